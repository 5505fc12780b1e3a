package com.utility.ad.nativead;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts a native ad into the app's layout at the rectangles the app gives: the root, the media, the
 * icon (optional) and the call to action, each in the container's coordinates.
 */
public abstract class NativeAdPopulateHelper {
    private Rect rootView;
    private Rect mediaView;
    private Rect iconView;
    private Rect ctaView;

    public void setRects(Rect rootView, Rect mediaView, Rect iconView, Rect ctaView) {
        this.rootView = rootView;
        this.mediaView = mediaView;
        this.iconView = iconView;
        this.ctaView = ctaView;
    }

    public Rect getRootView() {
        return rootView;
    }

    public Rect getMediaView() {
        return mediaView;
    }

    public Rect getIconView() {
        return iconView;
    }

    public Rect getCtaView() {
        return ctaView;
    }

    /** The rectangle moved so that the root's top-left corner is its origin. */
    protected Rect getRelativeRect(Rect root, Rect rect) {
        Rect relative = new Rect(rect);
        relative.offset(-root.left, -root.top);
        return relative;
    }

    /** Adds the ad's views to the container; returns the ad's root view, or null if nothing was added. */
    public abstract View populate(Context context, ViewGroup adContainer);
}
