package com.google.android.gms.ads;

/**
 * STAND-IN for the Google Mobile Ads request that an {@link AdView} loads; it carries nothing.
 */
public class AdRequest {

    public static class Builder {

        /**
         * Builds an empty request, unlike the SDK's, which carries targeting.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
