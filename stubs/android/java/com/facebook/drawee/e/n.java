// Stand-in for the Fresco image pipeline's colour drawable (obfuscated name kept), which is not
// rebuilt here: only the members this app calls, written from its callers.
package com.facebook.drawee.e;

import android.graphics.drawable.ColorDrawable;

/**
 * Drawable filled with one colour.
 */
public class n extends ColorDrawable {

    public n(int color) {
        super(color);
    }
}
