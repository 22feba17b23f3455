// Stand-in for the Google Mobile Ads SDK (an ad service that can't be reached here): only what the app calls.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** No ad server is here, so every request fails with no fill; only a test's own call sets this to fill them. */
    public static boolean fill = false;

    public static class Builder {
        public Builder addKeyword(String keyword) {
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
