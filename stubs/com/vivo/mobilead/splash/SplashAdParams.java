package com.vivo.mobilead.splash;

/**
 * Stand-in for the ad service's splash parameters. The stand-in ad uses only the fetch timeout;
 * the other settings are taken and not kept.
 */
public class SplashAdParams {

    private final int fetchTimeout;

    private SplashAdParams(Builder builder) {
        fetchTimeout = builder.fetchTimeout;
    }

    public int getFetchTimeout() {
        return fetchTimeout;
    }

    public static class Builder {
        private int fetchTimeout;

        public Builder(String posId) {
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setAppTitle(String appTitle) {
            return this;
        }

        public Builder setAppDesc(String appDesc) {
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(this);
        }
    }
}
