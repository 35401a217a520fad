/*
 * Hands a url string to a drawee view, which loads and shows the image. A null view or an empty
 * url returns without touching the view.
 */
package com.join.android.app.common.utils;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.join.mgps.Util.StringUtils;

/**
 * Loads images from a url into drawee views.
 */
public class MyImageLoader {

    private MyImageLoader() {
    }

    /**
     * Shows the image at url. An empty url leaves the view as it is.
     */
    public static void loadImage(SimpleDraweeView view, String url) {
        if (view == null || StringUtils.isEmpty(url)) {
            return;
        }
        view.setImageURI(Uri.parse(url));
    }
}
