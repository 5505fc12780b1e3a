/*
 * Builds a view for a loaded Facebook native ad from layout rectangles supplied by the base
 * helper. It creates a FrameLayout at the root rectangle inside the given container. Inside it, it
 * places a plain call-to-action tracker view, a MediaView and an optional icon MediaView, each
 * positioned relative to the root. It then registers these views with the SDK ad for interaction.
 * When a required rectangle is empty or the ad isn't loaded, nothing is added and null is
 * returned.
 */
package com.utility.ad.facebook;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.utility.ad.nativead.NativeAdPopulateHelper;

import java.util.ArrayList;

public class FacebookNativePopulateHelper extends NativeAdPopulateHelper {
    private FacebookNativeAd nativeAd;

    FacebookNativePopulateHelper(FacebookNativeAd facebookNativeAd) {
        this.nativeAd = facebookNativeAd;
    }

    /**
     * A null rectangle and one with zero or negative width or height are both treated as absent.
     */
    private boolean isEmptyRect(Rect rect) {
        return rect == null || rect.isEmpty();
    }

    @Override
    public View populate(Context context, ViewGroup rootViewGroup) {
        Rect rootViewRect = getRootView();
        Rect mediaViewRect = getMediaView();
        Rect iconViewRect = getIconView();
        Rect ctaViewRect = getCtaView();
        // The root, media and call-to-action rectangles are required; the icon rectangle is
        // optional.
        if (!isEmptyRect(rootViewRect) && !isEmptyRect(mediaViewRect) && !isEmptyRect(ctaViewRect)) {
            if (nativeAd._isLoaded()) {
                FrameLayout rootViewLayout = new FrameLayout(context);

                rootViewLayout.setX(rootViewRect.left);
                rootViewLayout.setY(rootViewRect.top);
                // The root layout takes the root rectangle's size and is moved to its top-left
                // corner through x/y translation inside the container.
                rootViewLayout.setLayoutParams(new ViewGroup.LayoutParams(rootViewRect.width(), rootViewRect.height()));
                rootViewGroup.addView(rootViewLayout);

                // Child rectangles are converted with getRelativeRect against the root rectangle,
                // because the children are placed inside rootViewLayout rather than the outer
                // container.
                Rect relativeCtaViewRect = getRelativeRect(rootViewRect, ctaViewRect);
                View ctaTrackerView = new View(context);
                ctaTrackerView.setX(relativeCtaViewRect.left);
                ctaTrackerView.setY(relativeCtaViewRect.top);
                ctaTrackerView.setLayoutParams(new FrameLayout.LayoutParams(relativeCtaViewRect.width(), relativeCtaViewRect.height()));
                rootViewLayout.addView(ctaTrackerView);

                // Only the call-to-action tracker goes in this list; the media and icon views are
                // not added to it.
                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(ctaTrackerView);

                Rect relativeMediaViewRect = getRelativeRect(rootViewRect, mediaViewRect);
                MediaView mediaView = new MediaView(context);
                mediaView.setX(relativeMediaViewRect.left);
                mediaView.setY(relativeMediaViewRect.top);
                mediaView.setLayoutParams(new FrameLayout.LayoutParams(relativeMediaViewRect.width(), relativeMediaViewRect.height()));
                rootViewLayout.addView(mediaView);

                NativeAd nativeAdData = (NativeAd)nativeAd.getNativeAdData();
                // With no icon rectangle, the SDK overload without an icon view is used.
                if(isEmptyRect(iconViewRect)) {
                    // Registration uses the outer container passed in, not the new FrameLayout.
                    nativeAdData.registerViewForInteraction(rootViewGroup, mediaView, clickableViews);
                }else{
                    Rect relativeIconViewRect = getRelativeRect(rootViewRect, iconViewRect);
                    MediaView iconMediaView = new MediaView(context);
                    iconMediaView.setX(relativeIconViewRect.left);
                    iconMediaView.setY(relativeIconViewRect.top);
                    iconMediaView.setLayoutParams(new FrameLayout.LayoutParams(relativeIconViewRect.width(), relativeIconViewRect.height()));
                    rootViewLayout.addView(iconMediaView);
                    nativeAdData.registerViewForInteraction(rootViewGroup, mediaView, iconMediaView, clickableViews);
                }
                return rootViewLayout;
            }
        }

        return null;
    }
}
