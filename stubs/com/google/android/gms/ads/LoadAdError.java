// Stand-in for Google Mobile Ads' LoadAdError: not the real SDK; the error type AdListener.onAdFailedToLoad takes.
package com.google.android.gms.ads;

public class LoadAdError {
}
