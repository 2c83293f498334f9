/*
 * Shows the saved notes as a pie chart of their amounts, one slice per note labelled by its
 * category, with an optional banner ad above it. onViewReady registers the back handler and then
 * reaches setupToolbar, which loads the ad unless the remove_ads preference is set and then starts
 * loadAssets. loadAssets queries the notes on the IO dispatcher into assetItems, then switches to
 * the main thread, where configureChart styles the chart and populateChart turns assetItems into
 * entries. Pressing back while selectedType is 0 posts a fragment result and then leaves the
 * screen.
 */
package com.meldatro.apps.assetmanagementnote.ui.main.portfolio

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.meldatro.apps.assetmanagementnote.R
import com.meldatro.apps.assetmanagementnote.room.database.DatabaseManager
import com.bumptech.glide.Glide
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import common.utils.AppInfoUtils
import constant.Constants
import app.databinding.AssetPortfolioBinding
import entity.Note
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import app.ui.list.MainViewModel
import app.ui.list.NoteSwipeDragAdapter

class AssetPortfolioFragment: BaseFragment<AssetPortfolioBinding, MainViewModel>(R.layout.asset_portfolio, MainViewModel::class), OnChartValueSelectedListener {

    /**
     * Forwarded as the query's sort and pop arguments when setupToolbar starts the load.
     */
    private var sortType = 0
    private var popType = 0
    /**
     * Chooses the back-press branch: at 0 a back press posts a result and leaves the screen, and
     * any other value swallows the press.
     */
    private var selectedType = 0

    private val noteAdapter by lazy { NoteSwipeDragAdapter(viewModel, Glide.with(this)) }

    /**
     * Shared by the load coroutine and the chart code: it is written on the IO thread and read on
     * the main thread only after withContext switches there, so the chart sees the fresh list; it
     * starts empty rather than null.
     */
    private var assetItems: MutableList<Note>? = ArrayList()

    /**
     * Created enabled, so it takes over the system back press for as long as it stays registered.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            Timber.d("onBackPressedCallback")

            when (selectedType) {
                0 -> {
                    // 종료
                    // 이전화면으로 이동
                    val bundle = Bundle()
                    // Type 0 is stored under the key from Constants.getTypeKey() for whoever
                    // listens on REQUEST_ASSET_PORTFOLIO.
                    bundle.putInt(Constants.getTypeKey(), 0)

                    // The result is set before popping, so it is already queued for its listener
                    // when the previous destination comes back.
                    this@AssetPortfolioFragment.setFragmentResult("REQUEST_ASSET_PORTFOLIO", bundle)

                    this@AssetPortfolioFragment.findNavController().popBackStack()
                }
                else -> {
                    // 나머지
                }
            }
        }
    }

    private fun setupObservers() {
    }

    private fun setupLayout() {
    }

    /**
     * The sortType and popType parameters shadow the fields of the same name, so the query uses
     * whatever the caller passes and defaults to 0.
     */
    private fun loadAssets(fetch: Boolean = true, sortType: Int = 0, popType: Int = 0) {

        // Tied to the view: leaving the screen cancels the load, so no chart is built without it.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            if (fetch) {
                val databaseManager = DatabaseManager.getDatabase(context)
                // The query result replaces assetItems on the IO
                // thread. If the database manager or DAO is null, assetItems becomes null, which
                // configureChart later dereferences.
                assetItems = databaseManager?.getNoteDao()?.getSelectedGroupNotes(sortType, popType)
                Timber.d("# assetItems size : " + assetItems?.size)
            }

            // The chart touches views, so it is built back on the main thread after the query. It
            // runs even when fetch is false, reusing the items already held.
            withContext(Dispatchers.Main) {
                configureChart()
            }
        }
    }

    private fun loadBannerAd() {
        // Read once into a local so the null check below also covers every later use in this
        // method.
        val context: Context? = context // null-safe context
        if (context == null) {
            // Fragment not attached to activity, handle gracefully
            return
        }

        // Clear previous views
        binding?.adContainer?.removeAllViews()

        // 1. Create the AdView instance and configure it
        val adView = AdView(context)
        // The listener only logs each ad lifecycle event under its callback name and changes no
        // state.
        adView.setAdListener(object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                Timber.d("onAdClosed")
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                Timber.d("onAdFailedToLoad")
            }

            override fun onAdImpression() {
                super.onAdImpression()
                Timber.d("onAdImpression")
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                Timber.d("onAdLoaded")
            }

            override fun onAdOpened() {
                super.onAdOpened()
                Timber.d("onAdOpened")
            }

            override fun onAdClicked() {
                super.onAdClicked()
                Timber.d("onAdClicked")
            }
        })
        // Size and unit id have to be set before loadAd; the unit id is looked up by the name
        // admob_banner_ad_unitId.
        adView.setAdSize(AppInfoUtils.getAdSize(requireActivity())) // Calculate banner size
        adView.setAdUnitId(AppInfoUtils.getLocalizedName(context, "admob_banner_ad_unitId"))

        // 2. Set layout parameters for the AdView inside your layout
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // Centres the full-width banner in the container, so in practice it is centred vertically.
        layoutParams.addRule(
            RelativeLayout.CENTER_IN_PARENT
        )

        // 3. Place the AdView inside a layout (e.g., RelativeLayout) directly
        binding?.adContainer?.addView(adView, layoutParams)

        // 4. Load a fresh ad
        val request = AdRequest.Builder().build()
        // Loading runs asynchronously, and its outcome arrives through the listener set above.
        adView.loadAd(request)
    }

    private fun setupToolbar() {
        binding?.toolbar.let {
            setupToolbar(it, binding?.titleText)
        }

        // Flattens the toolbar so no shadow separates it from the content below.
        binding?.toolbar?.elevation = 0f

        // A missing preference reads as false, so the banner shows until remove_ads is stored as
        // true.
        val remove_ads = AppInfoUtils.getPrefBoolean(context, "remove_ads", false)

        if (!remove_ads) {
            // 배너 광고 세팅
            loadBannerAd()
        }

        // Both query values are still 0 here, because nothing in this class assigns them before
        // this call.
        loadAssets(sortType = sortType, popType = popType)
    }

    private fun setupExtras() {
    }

    /**
     * Back handling is registered with this fragment as lifecycle owner, so it is dropped when the
     * fragment is destroyed; setupToolbar runs last and is what triggers the ad and data loads.
     */
    override fun onViewReady(savedInstanceState: Bundle?) {

        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
        setupLayout()
        setupObservers()
        setupExtras()
        setupToolbar()
    }

    // 선택한거 없을때
    override fun onNothingSelected() {
        Timber.tag("PieChart").i("nothing selected")
    }

    /**
     * Called when a value has been selected inside the chart.
     *
     * @param e The selected Entry.
     * @param h The corresponding highlight object that contains information
     * about the highlighted position such as dataSetIndex,
     * ...
     */
    // 선토한거
    override fun onValueSelected(e: Entry?, h: Highlight) {
        // The chart library can report a null entry; nothing is logged in that case.
        if (e == null) {
            return
        }

        // The logged Y is the scaled slice value from populateChart, not the displayed percentage:
        // with amounts 30 and 70 the second slice logs about 0.007.
        Timber.tag("VAL SELECTED").i(
            "Value: " + e.getY() + ", xIndex: " + e.getX()
                    + ", DataSet index: " + h.getDataSetIndex()
        )
    }

    /**
     * Must run on the main thread after assetItems is loaded; it styles the chart, fills it
     * through populateChart and then starts the animation so the new slices animate in.
     */
    private fun configureChart() {
        binding?.pieChart?.setUsePercentValues(true)
        binding?.pieChart?.getDescription()?.setEnabled(false)

        binding?.pieChart?.setExtraOffsets(5f, 10f, 5f, 5f)

        binding?.pieChart?.setDragDecelerationFrictionCoef(0.95f)

        // Overrides the offsets set a few lines earlier, leaving 20 on the left and right and 0 at
        // the top and bottom.
        binding?.pieChart?.setExtraOffsets(20f, 0f, 20f, 0f)
        binding?.pieChart?.setDrawHoleEnabled(true)
        binding?.pieChart?.setHoleColor(        ContextCompat.getColor(requireContext(), R.color.main_background))
        binding?.pieChart?.setTransparentCircleColor(Color.WHITE)
        binding?.pieChart?.setTransparentCircleAlpha(110)
        // With the transparent circle at 61, a translucent ring three percent wide shows around
        // the 58 percent hole.
        binding?.pieChart?.setHoleRadius(58f)
        binding?.pieChart?.setTransparentCircleRadius(61f)
        binding?.pieChart?.setDrawCenterText(true)
        binding?.pieChart?.setRotationAngle(0f)

        binding?.pieChart?.setRotationEnabled(true)
        binding?.pieChart?.setHighlightPerTapEnabled(true)
        // Tap selections arrive in this fragment's onValueSelected and onNothingSelected.
        binding?.pieChart?.setOnChartValueSelectedListener(this)

        // Asks for one slice per loaded note.
        populateChart(assetItems?.size!!, 100.0f)

        // Slices sweep in over 1400 ms with ease-in-out timing.
        binding?.pieChart?.animateY(1400,
            Easing.EaseInOutQuad)
        // The legend sits outside the pie at the top left and lists the labels vertically.
        val legend: Legend = binding?.pieChart?.getLegend()!!
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP)
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT)
        legend.setOrientation(Legend.LegendOrientation.VERTICAL)
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT)
        legend.setDrawInside(false)
        legend.setEnabled(true)
        legend.setXEntrySpace(7f)
        legend.setYEntrySpace(0f)
        legend.setXOffset(16f)
        legend.setYOffset(16f)
        legend.setTextSize(14f)
        legend.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.primary_text_color))

        binding?.pieChart?.setEntryLabelColor(
            ContextCompat.getColor(requireContext(), R.color.primary_text_color))
        binding?.pieChart?.setEntryLabelTextSize(12f)
    }

    /**
     * Builds one PieEntry per note rather than per category, so two notes that share a category
     * give two slices with the same label.
     */
    private fun populateChart(entries: Int, range: Float) {
        val values = ArrayList<PieEntry>()

        try {
            // Null or blank categories are labelled with a dash, so every slice has a visible
            // label.
            val categories = assetItems?.map { note ->
                if (note.category.isNullOrBlank()) "-" else note.category!!
            }?.toList()!!

            val amounts = assetItems?.map { it.amount }?.toList()!!

            // Each value is the note's share of the total times 0.01; because the chart uses
            // percent values, it divides each entry by the sum of all entries and the factor
            // cancels. For amounts 30 and 70 the entries are 0.003 and 0.007, and the labels read
            // 30% and 70%.
            for (i in 0 until entries) {
                values.add(PieEntry(amounts[i].toFloat() / amounts.sum().toFloat() * 0.01f, categories[i % categories.size]))
            }
        } catch (e: Exception) {
            // Any failure here, such as a null list, is printed and leaves values partly or wholly
            // empty, and the chart is still set with whatever entries were built.
            e.printStackTrace()
        }

        val dataSet = PieDataSet(values, "")

        dataSet.setSliceSpace(3f)
        dataSet.setSelectionShift(5f)
        // The palette is shuffled on every call, so slice colours change each time the chart is
        // rebuilt; when there are more slices than colours, the library repeats them in the
        // shuffled order.
        dataSet.setColors(
            listOf(ContextCompat.getColor(requireContext(), R.color.library_roundedimageview_border_color), ContextCompat.getColor(requireContext(), R.color.book_color2),
                ContextCompat.getColor(requireContext(), R.color.deep_purple), ContextCompat.getColor(requireContext(), R.color.red_400),ContextCompat.getColor(requireContext(), R.color.deep_orange_400),
                ContextCompat.getColor(requireContext(), R.color.yellow_400),ContextCompat.getColor(requireContext(), R.color.green_400),ContextCompat.getColor(requireContext(), R.color.purple_400),ContextCompat.getColor(requireContext(), R.color.deep_purple_400),
                ContextCompat.getColor(requireContext(), R.color.blue_400),ContextCompat.getColor(requireContext(), R.color.ming_400),ContextCompat.getColor(requireContext(), R.color.pink_400),ContextCompat.getColor(requireContext(), R.color.purple_200),
                ContextCompat.getColor(requireContext(), 2131099700),ContextCompat.getColor(requireContext(), R.color.blue_500),ContextCompat.getColor(requireContext(), R.color.blue_600),ContextCompat.getColor(requireContext(), R.color.cyan_500_cc),ContextCompat.getColor(requireContext(), R.color.ming_600),
                ContextCompat.getColor(requireContext(), R.color.yellow_A700),ContextCompat.getColor(requireContext(), R.color.yellow_600),ContextCompat.getColor(requireContext(), R.color.grey_400),ContextCompat.getColor(requireContext(), R.color.grey_500),ContextCompat.getColor(requireContext(), R.color.orange_A700)).shuffled())

        // Leader lines run from each slice to its outside value label: they start at 80 percent of
        // the radius, and the two lengths size the two segments.
        dataSet.setValueLinePart1OffsetPercentage(80f)
        dataSet.setValueLinePart1Length(0.2f)
        dataSet.setValueLinePart2Length(0.4f)

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
        val data = PieData(dataSet)
        // PercentFormatter adds a percent sign to the values the chart has already turned into
        // percentages.
        data.setValueFormatter(PercentFormatter())
        data.setValueTextSize(11f)
        data.setValueTextColor(ContextCompat.getColor(requireContext(), R.color.primary_text_color))
        binding?.pieChart?.setData(data)

        // undo all highlights
        binding?.pieChart?.highlightValues(null)
        // Forces an immediate redraw with the new data and the cleared selection.
        binding?.pieChart?.invalidate()
    }
}
