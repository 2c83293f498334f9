// Stand-in for Google Mobile Ads' AdRequest: not the real SDK; an empty request for the placeholder AdView.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
