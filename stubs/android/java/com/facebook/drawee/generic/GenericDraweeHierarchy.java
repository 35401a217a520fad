// Stand-in for the Fresco image pipeline's drawee hierarchy, which is not rebuilt here: only the
// members this app calls, written from its callers.
package com.facebook.drawee.generic;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Layers of a drawee view; here only the placeholder, drawn as the view's background.
 */
public class GenericDraweeHierarchy {

    private final View view;

    public GenericDraweeHierarchy(View view) {
        this.view = view;
    }

    /**
     * Sets the placeholder drawable shown behind the image.
     */
    public void y(Drawable placeholder) {
        view.setBackground(placeholder);
    }
}
