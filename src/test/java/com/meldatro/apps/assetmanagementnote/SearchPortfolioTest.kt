/*
 * Covers search and the asset portfolio screen, using notes stored by seedGroups before launch.
 * Search text goes into the search fragment's input, and the results are read as card amounts once
 * the filter has caught up. A title match, a description match and a search with no match each
 * give a different result. The portfolio test opens the screen twice, once with ads and once with
 * the remove_ads preference on, and counts the fragment results sent back each time the screen is
 * left. The last test leaves the portfolio at once and expects no throwables to be collected.
 */
package com.meldatro.apps.assetmanagementnote

import android.os.Bundle
import android.view.View
import com.google.android.gms.ads.AdView
import com.meldatro.apps.assetmanagementnote.AppTestSupport.mainFragment
import com.meldatro.apps.assetmanagementnote.AppTestSupport.startApp
import com.meldatro.apps.assetmanagementnote.AppTestSupport.waitUntil
import com.meldatro.apps.assetmanagementnote.ui.main.main.MainActivity
import com.meldatro.apps.assetmanagementnote.ui.main.main.MainFragment
import com.meldatro.apps.assetmanagementnote.ui.main.note.NoteViewerFragment
import com.meldatro.apps.assetmanagementnote.ui.main.portfolio.AssetPortfolioFragment
import com.meldatro.apps.assetmanagementnote.ui.main.search.SearchFragment
import common.utils.AppInfoUtils
import constant.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search and the portfolio chart, over the notes of seedGroups(). */
@RunWith(RobolectricTestRunner::class)
class SearchPortfolioTest {
    @Before
    fun setUp() = AppTestSupport.resetDatabase()

    @After
    fun tearDown() = AppTestSupport.resetDatabase()

    /**
     * T is reified so that the check "is T" works at run time. Waiting first keeps the cast from
     * meeting the fragment that is on its way out.
     */
    private inline fun <reified T> front(main: MainActivity): T {
        waitUntil { main.getCurrentFragment() is T }
        return main.getCurrentFragment() as T
    }

    @Test
    fun searchByTitleOrDescriptionAndOpenAResult() {
        seedGroups()
        val main = startApp()
        mainFragment(main).binding!!.searchButton.performClick()
        val search = front<SearchFragment>(main).binding!!
        val input = search.searchView.binding.searchInput
        // Bit matches one note worth 300, and "la memo" matches one worth 900. The 300 note is
        // missing from the home list read at the end, so search reaches notes beyond that list.
        input.setText("Bit")
        waitUntil { noteAmounts(search.recyclerView) == listOf("300") }
        input.setText("la memo")
        waitUntil { noteAmounts(search.recyclerView) == listOf("900") }
        // Gold matches nothing, so the list's empty view appears.
        input.setText("Gold")
        waitUntil { search.recyclerView.adapter!!.itemCount == 0 }
        assertEquals(View.VISIBLE, search.recyclerView.emptyBinding!!.root.visibility)

        input.setText("Tesla")
        waitUntil { noteAmounts(search.recyclerView) == listOf("900") }
        // Child 0 is the card itself, so tapping it opens the viewer on Tesla.
        search.recyclerView.getChildAt(0).performClick() // the card
        assertEquals("Tesla", front<NoteViewerFragment>(main).binding!!.titleText.text.toString())

        // Back goes to search first and then to the main list. sorted() makes the final check
        // independent of card order.
        main.onBackPressedDispatcher.onBackPressed()
        front<SearchFragment>(main)
        main.onBackPressedDispatcher.onBackPressed()
        val home = front<MainFragment>(main).binding!!
        waitUntil { noteAmounts(home.noteRecyclerView).sorted() == listOf("600", "900") }
    }

    @Test
    fun portfolioChartsTheSelectedGroupsNotesByTypeAndAmount() {
        seedGroups()
        val main = startApp()
        val results = mutableListOf<Bundle>()
        // The first pass runs with ads and the second with remove_ads set to true. The ad
        // container's first child is an AdView only in the first pass.
        for (removeAds in listOf(false, true)) {
            AppInfoUtils.putPrefBoolean(main, "remove_ads", removeAds)
            mainFragment(main).binding!!.totalAmountText.performClick()
            val portfolio = front<AssetPortfolioFragment>(main)
            // The listener is registered with the activity as lifecycle owner and collects one
            // bundle each time the portfolio is left.
            portfolio.parentFragmentManager.setFragmentResultListener("REQUEST_ASSET_PORTFOLIO", main) { _, bundle -> results.add(bundle) }
            val chart = portfolio.binding!!.pieChart
            waitUntil { chart.data != null }
            val slices = chart.data.dataSet.values
            assertEquals(listOf("stock", "stock"), slices.map { it.label })
            // Each slice's share of the sum is rounded to a percent. The shares fit the home
            // list's 600 and 900: 600 / 1500 = 40% and 900 / 1500 = 60%.
            assertEquals(listOf(40, 60), slices.map { Math.round(it.value / chart.data.yValueSum * 100) }.sorted())
            assertEquals(!removeAds, portfolio.binding!!.adContainer.getChildAt(0) is AdView)

            main.onBackPressedDispatcher.onBackPressed()
            front<MainFragment>(main)
            // The bundle sent on leaving carries 0 under the type key. The -1 default makes a
            // missing key fail.
            assertEquals(0, results.last().getInt(Constants.getTypeKey(), -1))
        }
        // One result per visit, over two visits.
        assertEquals(2, results.size)
    }

    @Test
    fun leavingThePortfolioBeforeItsNotesLoadIsNoCrash() {
        seedGroups()
        val main = startApp()
        // The returned list must be empty: the portfolio is opened by the first block and left by
        // the second straight away, before its notes load.
        assertEquals(emptyList<Throwable>(), AppTestSupport.crashesLeavingAtOnce(main, { mainFragment(main).binding!!.totalAmountText.performClick() }) {
            assertTrue(main.getCurrentFragment() is AssetPortfolioFragment)
            main.onBackPressedDispatcher.onBackPressed()
        })
    }
}
