// Stand-in for Aliyun one-tap phone login (com.mobile.auth.gatewayauth, not served): the look of
// the login page, kept as named values (the page itself is never shown on this host, see
// PhoneNumberAuthHelper).
package com.mobile.auth.gatewayauth;

import java.util.HashMap;
import java.util.Map;

public class AuthUIConfig {

    /**
     * The setter values are only kept in this map and nothing reads them back, whereas the SDK's
     * config exposes each one through a getter that its login page uses.
     */
    private final Map<String, Object> values;

    private AuthUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public Builder setAppPrivacyOne(String name, String url) {
            values.put("appPrivacyOne", new Object[]{name, url});
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            values.put("appPrivacyTwo", new Object[]{name, url});
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            values.put("appPrivacyColor", new Object[]{baseColor, linkColor});
            return this;
        }

        public Builder setWebNavReturnImgPath(String path) {
            values.put("webNavReturnImgPath", path);
            return this;
        }

        public Builder setWebNavColor(int color) {
            values.put("webNavColor", color);
            return this;
        }

        public Builder setWebNavTextColor(int color) {
            values.put("webNavTextColor", color);
            return this;
        }

        public Builder setWebNavTextSize(int size) {
            values.put("webNavTextSize", size);
            return this;
        }

        public Builder setNavHidden(boolean hidden) {
            values.put("navHidden", hidden);
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            values.put("logoHidden", hidden);
            return this;
        }

        public Builder setSloganHidden(boolean hidden) {
            values.put("sloganHidden", hidden);
            return this;
        }

        public Builder setSwitchAccHidden(boolean hidden) {
            values.put("switchAccHidden", hidden);
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            values.put("privacyState", checked);
            return this;
        }

        public Builder setCheckboxHidden(boolean hidden) {
            values.put("checkboxHidden", hidden);
            return this;
        }

        public Builder setLightColor(boolean light) {
            values.put("lightColor", light);
            return this;
        }

        public Builder setSloganTextColor(int color) {
            values.put("sloganTextColor", color);
            return this;
        }

        public Builder setSloganTextSize(int size) {
            values.put("sloganTextSize", size);
            return this;
        }

        public Builder setSloganOffsetY(int offsetY) {
            values.put("sloganOffsetY", offsetY);
            return this;
        }

        public Builder setStatusBarColor(int color) {
            values.put("statusBarColor", color);
            return this;
        }

        public Builder setStatusBarUIFlag(int flag) {
            values.put("statusBarUIFlag", flag);
            return this;
        }

        public Builder setNumberSize(int size) {
            values.put("numberSize", size);
            return this;
        }

        public Builder setNumberColor(int color) {
            values.put("numberColor", color);
            return this;
        }

        public Builder setVendorPrivacyPrefix(String prefix) {
            values.put("vendorPrivacyPrefix", prefix);
            return this;
        }

        public Builder setVendorPrivacySuffix(String suffix) {
            values.put("vendorPrivacySuffix", suffix);
            return this;
        }

        public Builder setPageBackgroundPath(String path) {
            values.put("pageBackgroundPath", path);
            return this;
        }

        public Builder setLogoImgPath(String path) {
            values.put("logoImgPath", path);
            return this;
        }

        public Builder setLogoHeight(int height) {
            values.put("logoHeight", height);
            return this;
        }

        public Builder setLogoWidth(int width) {
            values.put("logoWidth", width);
            return this;
        }

        public Builder setLogBtnBackgroundPath(String path) {
            values.put("logBtnBackgroundPath", path);
            return this;
        }

        public Builder setLogBtnText(String text) {
            values.put("logBtnText", text);
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            values.put("logBtnTextColor", color);
            return this;
        }

        public Builder setScreenOrientation(int orientation) {
            values.put("screenOrientation", orientation);
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(new HashMap<>(values));
        }
    }
}
