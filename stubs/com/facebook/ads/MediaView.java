// Stand-in for the Facebook Audience Network SDK, which can't be had here: the view that shows an
// ad's media or icon.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
