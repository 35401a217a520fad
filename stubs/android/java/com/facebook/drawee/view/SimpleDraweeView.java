// Stand-in for the Fresco image pipeline's SimpleDraweeView, which is not rebuilt here: only the
// members this app calls, written from its callers. Nothing is fetched.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

/**
 * ImageView that shows its hierarchy's placeholder behind the image and fetches nothing for the
 * uri it is given.
 */
public class SimpleDraweeView extends ImageView {

    private final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy(this);

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }

    /**
     * No image is downloaded: the view keeps showing what it shows.
     */
    @Override
    public void setImageURI(Uri uri) {
    }
}
