// Stand-in for the Facebook Audience Network SDK, which can't be had here: what a native ad holds.
// Its texts and icon URL are set in CONTENT by whoever uses the stand-in, and copied at each fill.
package com.facebook.ads;

import java.util.HashMap;
import java.util.Map;

public abstract class NativeAdBase implements Ad {
    /**
     * Keys: headline, body, call_to_action, advertiser, social_context, link_description,
     * translation, promoted_translation, sponsored_translation, ad_choices_image_url,
     * ad_choices_link_url, ad_choices_text, icon_url.
     */
    public static final Map<String, String> CONTENT = new HashMap<>();

    private Map<String, String> texts = new HashMap<>();

    void fill() {
        texts = new HashMap<>(CONTENT);
    }

    private String text(String key) {
        return texts.get(key);
    }

    public String getAdHeadline() {
        return text("headline");
    }

    public String getAdBodyText() {
        return text("body");
    }

    public String getAdCallToAction() {
        return text("call_to_action");
    }

    public String getAdvertiserName() {
        return text("advertiser");
    }

    public String getAdSocialContext() {
        return text("social_context");
    }

    public String getAdLinkDescription() {
        return text("link_description");
    }

    public String getAdTranslation() {
        return text("translation");
    }

    public String getPromotedTranslation() {
        return text("promoted_translation");
    }

    public String getSponsoredTranslation() {
        return text("sponsored_translation");
    }

    public String getAdChoicesImageUrl() {
        return text("ad_choices_image_url");
    }

    public String getAdChoicesLinkUrl() {
        return text("ad_choices_link_url");
    }

    public String getAdChoicesText() {
        return text("ad_choices_text");
    }

    /** Null when the ad has no icon. */
    public Image getAdIcon() {
        return text("icon_url") == null ? null : new Image(text("icon_url"));
    }

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class NativeLoadAdConfig {
        NativeAdListener listener;

        public NativeLoadAdConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return this;
        }
    }
}
