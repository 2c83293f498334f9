// Stand-in for Google Mobile Ads' MobileAds: not the real SDK. Starting the SDK only marks it
// started; the stand-in banners need nothing else.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
