/*
 * Loads the Play Store product catalogue, stored as JSON under PLAY_STORE_BILLING_INFO, into one
 * static map keyed by string and shared through INSTANCE. getPlayStoreBillingInfo refreshes the
 * map, and getInventoryProductMap reads it without reloading.
 */
package com.meldatro.apps.assetmanagementnote.manager;

import android.content.Context;

import common.utils.AppInfoUtils;
import common.utils.JsonUtils;

import java.util.HashMap;

import log.Logger;

import notification.NotificationValidator;

public final class BillingManager {

    public static final BillingManager INSTANCE;

    public static HashMap inventoryProductMap;

    public final HashMap getInventoryProductMap() {
        return inventoryProductMap;
    }

    public final HashMap getPlayStoreBillingInfo(Context context) {
        String billingInfo = AppInfoUtils.getString(context, "PLAY_STORE_BILLING_INFO", "");
        Logger.d("playStoreBillingInfo : " + billingInfo);
        // An empty stored string keeps the earlier map, which is the empty map from the static
        // block until a load succeeds. A missing JsonUtils instance sets the map to null.
        if(!NotificationValidator.isEmpty(billingInfo)) {
            JsonUtils jsonUtils = JsonUtils.Companion.getInstance();
            inventoryProductMap = jsonUtils != null ? (HashMap) jsonUtils.fromJson(billingInfo, new PlayStoreBillingInfoTypeReference()) : null;
        }
        Logger.d("inventoryProductMap : " + inventoryProductMap);
        return inventoryProductMap;
    }

    static {
        BillingManager billingManager = new BillingManager();
        INSTANCE = billingManager;
        inventoryProductMap = new HashMap();
    }

}
