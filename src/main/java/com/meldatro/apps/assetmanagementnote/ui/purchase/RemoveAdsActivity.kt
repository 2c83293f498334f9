/*
 * Purchase screen for the remove_ads product. onCreate fills in the title, description and price
 * from the stored billing info. It sets the flag when BillingStandIn already reports the product
 * as bought, then shows the state. The purchase callback sets the flag and RESULT_OK only when
 * paid. showState reads the flag again every time, and nothing here ever clears it.
 */
package com.meldatro.apps.assetmanagementnote.ui.purchase

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.BillingStandIn
import com.meldatro.apps.assetmanagementnote.R
import com.meldatro.apps.assetmanagementnote.data.ProductDetailsData
import com.meldatro.apps.assetmanagementnote.manager.BillingManager
import common.utils.AppInfoUtils

/**
 * The "remove ads" purchase: shows the product from the stored billing info and starts the
 * purchase; only a paid purchase sets remove_ads, which hides the banners.
 */
class RemoveAdsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remove_ads)

        // If the info is missing or has another type, product is null and the layout's own texts
        // stay.
        val product = BillingManager.INSTANCE.getPlayStoreBillingInfo(this)?.get(PRODUCT_ID) as? ProductDetailsData
        if (product != null) {
            findViewById<TextView>(R.id.titleText).text = product.title
            // If there is no price entry, the price line is empty.
            val price = product.oneTimePurchaseOfferDetails["formattedPrice"] ?: ""
            findViewById<TextView>(R.id.noteText).text = "${product.description}\n$price"
        }
        // A purchase made earlier is recognised on opening, even without buying again.
        if (BillingStandIn.isPurchased(PRODUCT_ID)) {
            AppInfoUtils.putPrefBoolean(this, "remove_ads", true)
        }
        showState()
        findViewById<Button>(R.id.purchaseButton).setOnClickListener {
            BillingStandIn.launchPurchase(this, PRODUCT_ID) { _, paid ->
                if (paid) {
                    AppInfoUtils.putPrefBoolean(this, "remove_ads", true)
                    setResult(RESULT_OK)
                }
                // The state is refreshed even after an unpaid result, so the screen always matches
                // the stored flag.
                showState()
            }
        }
    }

    private fun showState() {
        val removed = AppInfoUtils.getPrefBoolean(this, "remove_ads", false)
        findViewById<TextView>(R.id.statusText).setText(if (removed) R.string.remove_ads_done else R.string.remove_ads_not_paid)
        // Once the flag is set, the button is disabled, so no second purchase can start from here.
        findViewById<Button>(R.id.purchaseButton).isEnabled = !removed
    }

    companion object {
        const val PRODUCT_ID = "remove_ads"
    }
}
