package com.vivo.mobilead.splash;

/**
 * Stand-in for the ad service's splash parameters: it keeps what the Builder is given.
 */
public class SplashAdParams {

    private final String posId;
    private final int fetchTimeout;
    private final String appTitle;
    private final String appDesc;
    private final int splashOrientation;

    private SplashAdParams(Builder builder) {
        posId = builder.posId;
        fetchTimeout = builder.fetchTimeout;
        appTitle = builder.appTitle;
        appDesc = builder.appDesc;
        splashOrientation = builder.splashOrientation;
    }

    public int getFetchTimeout() {
        return fetchTimeout;
    }

    public static class Builder {
        private final String posId;
        private int fetchTimeout;
        private String appTitle;
        private String appDesc;
        private int splashOrientation;

        public Builder(String posId) {
            this.posId = posId;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setAppTitle(String appTitle) {
            this.appTitle = appTitle;
            return this;
        }

        public Builder setAppDesc(String appDesc) {
            this.appDesc = appDesc;
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            this.splashOrientation = splashOrientation;
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(this);
        }
    }
}
