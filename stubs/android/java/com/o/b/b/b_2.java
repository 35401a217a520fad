// Stand-in for the quick RecyclerView adapter library (obfuscated names kept), which no registry
// serves: only the members this app calls, written from its callers.
package com.o.b.b;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder that finds child views by id (caching them) and sets their content.
 */
public class b_2 extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public b_2(View itemView) {
        super(itemView);
    }

    /**
     * Sets the image resource of the ImageView with the given id.
     */
    public b_2 x(int viewId, int imageResId) {
        ImageView view = (ImageView) findView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /**
     * Sets the text of the TextView with the given id.
     */
    public b_2 K(int viewId, CharSequence text) {
        TextView view = (TextView) findView(viewId);
        view.setText(text);
        return this;
    }

    private View findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view == null) {
                throw new IllegalArgumentException("No view with id 0x" + Integer.toHexString(viewId)
                        + " in this row");
            }
            views.put(viewId, view);
        }
        return view;
    }
}
