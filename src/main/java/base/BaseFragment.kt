/*
 * Base fragment whose binding lives only as long as its view. onCreateView inflates the layout,
 * sets the view model and then the fragment, and runs the bindings. onViewCreated then calls
 * onViewReady. onDestroyView sets binding back to null, so subclasses reach their views with safe
 * calls.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.meldatro.apps.assetmanagementnote.custom.toolbar.CustomToolbar
import kotlin.reflect.KClass

/**
 * Fragment with a data-bound layout and its own view model: the layout gets the fragment
 * (variable 2) and the view model (variable 6). Subclasses set up their views in onViewReady.
 */
abstract class BaseFragment<B : ViewDataBinding, VM : ViewModel>(
    private val layoutRes: Int,
    private val viewModelClass: KClass<VM>
) : Fragment() {

    /**
     * Null before onCreateView and after onDestroyView.
     */
    var binding: B? = null

    /**
     * Scoped to this fragment, so each fragment gets its own instance rather than the activity's.
     * It is created on first use in onCreateView.
     */
    val viewModel: VM by lazy { ViewModelProvider(this)[viewModelClass.java] }

    val baseActivity: BaseActivity<*, *>?
        get() = activity as? BaseActivity<*, *>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is not attached to the container here, because the fragment manager adds the
        // returned root itself.
        binding = DataBindingUtil.inflate(inflater, layoutRes, container, false)
        binding?.setVariable(6, viewModel)
        bindFragment(this)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding lets the old views be
        // released.
        binding = null
    }

    open fun onViewReady(savedInstanceState: Bundle?) {
    }

    fun bindFragment(fragment: Fragment) {
        binding?.setVariable(2, fragment)
        // Called last so that both variables are in place before the bindings run.
        binding?.executePendingBindings()
    }

    fun getActivityOrNull(): FragmentActivity? = activity

    /**
     * Shows the destination's label in titleView and, where MainActivity marked the destination
     * "toolbarIsBack", a back icon that goes back.
     */
    fun setupToolbar(toolbar: CustomToolbar?, titleView: TextView?) {
        val navController = findNavController()
        titleView?.text = navController.currentDestination?.label
        // When the key is missing or the entry is absent, get returns null, so the comparison
        // gives false and no back icon is shown.
        val isBack = navController.currentBackStackEntry?.savedStateHandle?.get<Boolean>("toolbarIsBack") == true
        toolbar?.setDisplayHomeAsUpEnabled(isBack)
        // The listener is set even when the icon is hidden, and it goes through the dispatcher so
        // the fragments' back callbacks still run.
        toolbar?.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

    interface ScrollToTopListener {
        fun scrollToTop()
    }
}
