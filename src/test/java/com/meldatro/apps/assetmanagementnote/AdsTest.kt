/*
 * Checks the ad banners on three screens and the remove-ads flow under Robolectric. bannersShown
 * walks the main screen, the note editor and the portfolio in that order. For each screen it
 * reports whether the ad container holds a visible banner. The purchase test seeds the stored
 * billing info and opens RemoveAdsActivity from the main screen's button. It buys once while
 * unpaid and once while paid, then restarts the app to check that the banners are gone. Each test
 * starts and ends with a fresh database.
 */
package com.meldatro.apps.assetmanagementnote

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import com.android.billingclient.BillingStandIn
import com.google.android.gms.ads.AdView
import com.meldatro.apps.assetmanagementnote.AppTestSupport.mainFragment
import com.meldatro.apps.assetmanagementnote.AppTestSupport.settle
import com.meldatro.apps.assetmanagementnote.ui.main.main.MainActivity
import com.meldatro.apps.assetmanagementnote.ui.main.note.NoteInputFragment
import com.meldatro.apps.assetmanagementnote.ui.main.portfolio.AssetPortfolioFragment
import com.meldatro.apps.assetmanagementnote.ui.purchase.RemoveAdsActivity
import common.utils.AppInfoUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Banners on the main screen, the note editor and the portfolio, and the remove-ads purchase. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @Before
    fun setUp() = AppTestSupport.resetDatabase()

    @After
    fun tearDown() {
        // Resets the paid state, so a purchase in one test does not hide the banners in the next.
        BillingStandIn.setPaidForTest(RemoveAdsActivity.PRODUCT_ID, false)
        AppTestSupport.resetDatabase()
    }

    /**
     * A banner counts only if its container is visible and holds an AdView whose first child reads
     * "AD".
     */
    private fun hasBanner(container: ViewGroup) = container.visibility == View.VISIBLE &&
        container.children.any { it is AdView && (it.getChildAt(0) as TextView).text == "AD" }

    /** Visits the main screen, the note editor and the portfolio; tells which of them shows a banner. */
    private fun bannersShown(main: MainActivity): List<Boolean> {
        val home = mainFragment(main).binding!!
        val shown = mutableListOf(hasBanner(home.adContainer))
        home.newNoteButton.performClick()
        settle()
        shown += hasBanner((main.getCurrentFragment() as NoteInputFragment).binding!!.adContainer)
        // Navigating up returns to the main screen, and the portfolio is then opened from the
        // total amount.
        main.onSupportNavigateUp()
        settle()
        mainFragment(main).binding!!.totalAmountText.performClick()
        settle()
        shown += hasBanner((main.getCurrentFragment() as AssetPortfolioFragment).binding!!.adContainer)
        return shown
    }

    @Test
    fun bannersShowWhileAdsAreNotRemoved() {
        assertEquals(listOf(true, true, true), bannersShown(AppTestSupport.startApp()))
    }

    @Test
    fun removeAdsShowsTheProductAndOnlyAPaidPurchaseHidesTheBanners() {
        // This is stored before startApp, so the shop reads this product's title, description and
        // price.
        AppInfoUtils.putString(RuntimeEnvironment.getApplication(), "PLAY_STORE_BILLING_INFO",
            """{"remove_ads":{"productId":"remove_ads","title":"No ads","description":"Hides the banners",""" +
                """"oneTimePurchaseOfferDetails":{"formattedPrice":"$1.99"}}}""")
        val main = AppTestSupport.startApp()
        mainFragment(main).binding!!.removeAdsButton.performClick()
        // The shop is built from the intent that the main screen started for a result.
        val shop = Robolectric.buildActivity(RemoveAdsActivity::class.java,
            shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        val text = { id: Int -> shop.findViewById<TextView>(id).text.toString() }
        // The description and the formatted price share one text, separated by a newline.
        assertEquals(listOf("No ads", "Hides the banners\n$1.99"), listOf(text(R.id.titleText), text(R.id.noteText)))

        val buy = shop.findViewById<Button>(R.id.purchaseButton)
        buy.performClick()
        // While the product is unpaid, a purchase only shows remove_ads_not_paid and leaves the
        // "remove_ads" pref false.
        assertEquals(shop.getString(R.string.remove_ads_not_paid), text(R.id.statusText))
        assertFalse(AppInfoUtils.getPrefBoolean(shop, "remove_ads", false))

        BillingStandIn.setPaidForTest(RemoveAdsActivity.PRODUCT_ID, true)
        buy.performClick()
        assertEquals(shop.getString(R.string.remove_ads_done), text(R.id.statusText))
        // Once the product is paid, the button is disabled and a fresh app start shows no banner
        // on any of the three screens.
        assertFalse(buy.isEnabled)
        assertEquals(listOf(false, false, false), bannersShown(AppTestSupport.startApp()))
    }
}
