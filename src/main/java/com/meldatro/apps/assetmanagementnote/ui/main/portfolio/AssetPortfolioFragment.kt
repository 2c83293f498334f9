package com.meldatro.apps.assetmanagementnote.ui.main.portfolio

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.widget.RelativeLayout
import base.BaseFragment
import com.meldatro.apps.assetmanagementnote.R
import com.meldatro.apps.assetmanagementnote.room.database.DatabaseManager
import com.bumptech.glide.Glide
import common.utils.AppInfoUtils
import constant.Constants
import databinding.AssetPortfolioBinding
import entity.Note
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.list.MainViewModel
import app.ui.list.NoteSwipeDragAdapter

class AssetPortfolioFragment: BaseFragment<AssetPortfolioBinding, MainViewModel>(R.layout.asset_portfolio, MainViewModel::class), f3.c_2 {

    private var pageOffset = 0
    private var pageLimit = 0
    private var selectedType = 0

    private val viewModel by lazy { NoteSwipeDragAdapter(vm, Glide.with(this)) }

    private var assetItems: MutableList<Note>? = ArrayList()

    private val backPressedCallback = object : c.q_2(true) {

        override fun d() {
            v8.a_2.a.a("onBackPressedCallback")

            // Only type 0 closes the screen. Since selectedType is never changed in this class,
            // back always goes to the previous screen.
            when (selectedType) {
                0 -> {
                    // 종료
                    // 이전화면으로 이동
                    val bundle = Bundle()
                    // The type key is set to 0 in the result bundle sent under
                    // "REQUEST_ASSET_PORTFOLIO" before navigating back, so the receiving screen is
                    // told which state this screen left in.
                    bundle.putInt(Constants.getTypeKey(), 0)

                    q0.A_2.b(this@AssetPortfolioFragment, "REQUEST_ASSET_PORTFOLIO", bundle)

                    androidx.navigation.fragment.a_2.a(this@AssetPortfolioFragment).V()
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

    private fun loadAssets(firstClick : Boolean = true, pageOffset: Int = 0, pageLimit: Int = 0) {

        CoroutineScope(Dispatchers.IO).launch {
            if (firstClick) {
                val databaseManager = DatabaseManager.getInstance(y())
                // The query result is cast to MutableList and replaces assetItems on the IO
                // thread. If the database manager or DAO is null, assetItems becomes null, which
                // configureChart later dereferences.
                assetItems = databaseManager?.getCategoryDao()?.getNotesPage(pageOffset, pageLimit) as MutableList<Note>?
                v8.a_2.a.a("# mNotes size : " + assetItems?.size)
            }

            // The chart touches views, so it is built back on the main thread after the query. It
            // runs even when firstClick is false, reusing the items already held.
            withContext(Dispatchers.Main) {
                configureChart()
            }
        }
    }

    private fun loadBannerAd() {
        val context: Context? = y() // null-safe context
        // The context is read once and checked, because the ad view and the ad unit lookup both
        // need an attached context.
        if (context == null) {
            // Fragment not attached to activity, handle gracefully
            return
        }

        // Clear previous views
        binding?.rootLayout?.removeAllViews()

        // 1. Create the AdView instance and configure it
        val adView = x3.i_2(context)
        adView.setAdListener(object : x3.d_2() {
            override fun d() {
                super.d()
                v8.a_2.a.a("onAdClosed")
            }

            override fun e(loadAdError: x3.m_2) {
                super.e(loadAdError)
                v8.a_2.a.a("onAdFailedToLoad")
            }

            override fun g() {
                super.g()
                v8.a_2.a.a("onAdImpression")
            }

            override fun h() {
                super.h()
                v8.a_2.a.a("onAdLoaded")
            }

            override fun m() {
                super.m()
                v8.a_2.a.a("onAdOpened")
            }

            override fun z0() {
                super.z0()
                v8.a_2.a.a("onAdClicked")
            }
        })
        adView.setAdSize(AppInfoUtils.getAdSize(requireActivity())) // Calculate banner size
        adView.setAdUnitId(AppInfoUtils.getString(context, "admob_banner_ad_unitId"))

        // 2. Set layout parameters for the AdView inside your layout
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(
            RelativeLayout.CENTER_IN_PARENT
        )

        // 3. Place the AdView inside a layout (e.g., RelativeLayout) directly
        binding?.rootLayout?.addView(adView, layoutParams)

        // 4. Load a fresh ad
        val request = x3.g_2.a_2().g()
        adView.b(request)
    }

    private fun setupToolbar() {
        binding?.toolbar.let {
            initToolbar(it, binding?.titleText)
        }

        binding?.toolbar?.elevation = 0f

        // The banner is built only while the stored remove_ads flag is false. A missing flag
        // counts as false, so ads show by default.
        val remove_ads = AppInfoUtils.getBoolean(y(), "remove_ads", false)

        if (!remove_ads) {
            // 배너 광고 세팅
            loadBannerAd()
        }

        // Both paging values are still 0 here, because nothing in this class assigns them before
        // this call.
        loadAssets(pageOffset = pageOffset, pageLimit = pageLimit)
    }

    private fun setupExtras() {
    }

    override fun onCreated(savedInstanceState: Bundle?) {

        requireActivity().b().h(this, backPressedCallback)
        v()
        setupLayout()
        setupObservers()
        setupExtras()
        setupToolbar()
    }

    // 선택한거 없을때
    override fun h() {
        v8.a_2.a.e("PieChart", "nothing selected")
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
    override fun i(e: b3.e_2?, h: d3.b_2) {
        // A selection without an entry is ignored, so the log below never sees a null entry.
        if (e == null) {
            return
        }

        v8.a_2.a.e("VAL SELECTED",
            "Value: " + e.c() + ", xIndex: " + e.f()
                    + ", DataSet index: " + h.b()
        )
    }

    private fun configureChart() {
        binding?.pieChart?.setUsePercentValues(true)
        binding?.pieChart?.getDescription()?.g(false)

        binding?.pieChart?.n(5f, 10f, 5f, 5f)

        binding?.pieChart?.setDragDecelerationFrictionCoef(0.95f)

        // This second call overrides the offsets set just above it.
        binding?.pieChart?.n(20f, 0f, 20f, 0f)
        binding?.pieChart?.setDrawHoleEnabled(true)
        binding?.pieChart?.setHoleColor(        I.a_2.c(y1(), R.color.main_background))
        binding?.pieChart?.setTransparentCircleColor(Color.WHITE)
        binding?.pieChart?.setTransparentCircleAlpha(110)
        binding?.pieChart?.setHoleRadius(58f)
        binding?.pieChart?.setTransparentCircleRadius(61f)
        binding?.pieChart?.setDrawCenterText(true)
        binding?.pieChart?.setRotationAngle(0f)

        binding?.pieChart?.setRotationEnabled(true)
        binding?.pieChart?.setHighlightPerTapEnabled(true)
        binding?.pieChart?.setOnChartValueSelectedListener(this)

        // The entry count is the number of loaded notes. If the load left assetItems null, the
        // non-null assertion throws here on the main thread, outside the try block in
        // populateChart.
        populateChart(assetItems?.size!!, 100.0f)

        binding?.pieChart?.a(1400,
            Y2.b_2.d)
        val l: a3.e_2 = binding?.pieChart?.getLegend()!!
        l.N(a3.e_2.f_2.TOP)
        l.L(a3.e_2.d_2.LEFT)
        l.M(a3.e_2.e_3.VERTICAL)
        l.I(a3.e_2.b_2.LEFT_TO_RIGHT)
        l.J(false)
        l.g(true)
        l.O(7f)
        l.P(0f)
        l.j(16f)
        l.k(16f)
        l.i(14f)
        l.h(
            I.a_2.c(y1(), R.color.primary_text_color))

        binding?.pieChart?.setEntryLabelColor(
            I.a_2.c(y1(), R.color.primary_text_color))
        binding?.pieChart?.setEntryLabelTextSize(12f)
    }

    private fun populateChart(entries: Int, range: Float) {
        val values = ArrayList<b3.h_2>()

        // Any failure while building entries, such as a null list or an index past the list end,
        // is printed and swallowed. The chart is then still drawn with whatever entries were added
        // before the failure, possibly none.
        try {
            val categoryData = assetItems?.map { note ->
                if (note.category.isNullOrBlank()) "-" else note.category!!
            }?.toList()!!

            val dataAssetData = assetItems?.map { it.amount }?.toList()!!

            for (i in 0 until entries) {
                // Each slice value is this note's amount divided by the sum of all amounts, times
                // 0.01. With amounts 30 and 70 the values are 0.003 and 0.007, so only the ratios
                // between slices survive into the chart. An empty amount sum makes every value NaN
                // instead of throwing.
                values.add(b3.h_2(dataAssetData[i].toFloat() / dataAssetData.sum().toFloat() * 0.01f, categoryData[i % categoryData.size]))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val dataSet = b3.g_2(values, "")

        dataSet.T(3f)
        dataSet.S(5f)
        // The palette is shuffled on every populate, so slice colours change each time the chart
        // is rebuilt.
        dataSet.M(
            listOf(I.a_2.c(y1(), R.color.library_roundedimageview_border_color), I.a_2.c(y1(), R.color.book_color2),
                I.a_2.c(y1(), R.color.deep_purple), I.a_2.c(y1(), R.color.red_400),I.a_2.c(y1(), R.color.deep_orange_400),
                I.a_2.c(y1(), R.color.yellow_400),I.a_2.c(y1(), R.color.green_400),I.a_2.c(y1(), R.color.purple_400),I.a_2.c(y1(), R.color.deep_purple_400),
                I.a_2.c(y1(), R.color.blue_400),I.a_2.c(y1(), R.color.ming_400),I.a_2.c(y1(), R.color.pink_400),I.a_2.c(y1(), R.color.purple_200),
                I.a_2.c(y1(), 2131099700),I.a_2.c(y1(), R.color.blue_500),I.a_2.c(y1(), R.color.blue_600),I.a_2.c(y1(), R.color.cyan_500_cc),I.a_2.c(y1(), R.color.ming_600),
                I.a_2.c(y1(), R.color.yellow_A700),I.a_2.c(y1(), R.color.yellow_600),I.a_2.c(y1(), R.color.grey_400),I.a_2.c(y1(), R.color.grey_500),I.a_2.c(y1(), R.color.orange_A700)).shuffled())

        dataSet.V(80f)
        dataSet.U(0.2f)
        dataSet.W(0.4f)

        dataSet.X(b3.g_2.a_2.OUTSIDE_SLICE)
        val data = b3.f_2(dataSet)
        data.o(c3.b_2())
        data.q(11f)
        data.p(I.a_2.c(y1(), R.color.primary_text_color))
        binding?.pieChart?.setData(data)

        // undo all highlights
        binding?.pieChart?.i(null)
        binding?.pieChart?.invalidate()
    }
}
