package base

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.MobileAds
import kotlin.reflect.KClass

/**
 * Activity with a data-bound layout and a view model: the layout gets the activity (variable 1)
 * and the view model (variable 6). An activity that takes intent extras implements IntentHandler,
 * which runs before onSetupComplete.
 */
abstract class BaseActivity<B : ViewDataBinding, VM : ViewModel>(
    private val layoutId: Int,
    private val viewModelClass: KClass<VM>
) : AppCompatActivity() {

    lateinit var binding: B

    /**
     * Scoped to this activity; it is created on first use, which here is the setVariable call in
     * onCreate.
     */
    val viewModel: VM by lazy { ViewModelProvider(this)[viewModelClass.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before any variable is set on it.
        binding = DataBindingUtil.setContentView(this, layoutId)
        binding.setVariable(1, this)
        binding.setVariable(6, viewModel)
        // Applies both variables before the extras handler and onSetupComplete run, so both see
        // bound views.
        binding.executePendingBindings()
        (this as? IntentHandler)?.handleIntentExtras(intent?.extras)
        onSetupComplete(savedInstanceState)
    }

    abstract fun onSetupComplete(savedInstanceState: Bundle?)

    /** Starts the ads SDK before any banner loads. */
    fun setupAds(activity: Activity) {
        MobileAds.initialize(activity)
    }

    interface IntentHandler {
        fun handleIntentExtras(extras: Bundle?)
    }
}
