// Stand-in for Google Mobile Ads' MobileAds: not the real SDK. The stand-in banners need no SDK
// start-up, so initialize has nothing to do.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
