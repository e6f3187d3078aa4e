/*
 * Stand-in for the carrier one-tap login SDK (com.chuanglan.shanyan_sdk), a sign-in service that no
 * registry serves: the members the app calls, under the names it calls them by.
 */
package com.chuanglan.shanyan_sdk;

/** The auth page's theme: its title and its login button's text. */
public class ShanYanUIConfig {
    final String navText;
    final String logBtnText;

    private ShanYanUIConfig(Builder builder) {
        navText = builder.navText;
        logBtnText = builder.logBtnText;
    }

    public static class Builder {
        private String navText = "";
        private String logBtnText = "";

        public Builder setNavText(String navText) {
            this.navText = navText;
            return this;
        }

        public Builder setLogBtnText(String logBtnText) {
            this.logBtnText = logBtnText;
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
