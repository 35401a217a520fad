// Stand-in for the quick RecyclerView adapter library's spacing decoration (obfuscated names
// kept), which no registry serves: only the members this app calls, written from its callers.
package com.o.b.b.c;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts spacing around each row, as given by {@link #a(int)}, and fills the gaps with a colour.
 */
public abstract class a_2 extends RecyclerView.ItemDecoration {

    /**
     * Spacing of one row in px: a = left, b = right, c = top, d = bottom; f = ARGB colour the
     * gaps are filled with (fully transparent, the default, leaves them unpainted).
     */
    public static class b_2 {
        public int a;
        public int b;
        public int c;
        public int d;
        public int f;
    }

    /**
     * Plain spacing config.
     */
    public static class a_3 extends b_2 {
    }

    private final Paint paint = new Paint();

    /**
     * Returns the spacing config of the row at the given adapter position, or null for none.
     */
    public abstract b_2 a(int position);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        b_2 config = configOf(view, parent);
        if (config == null) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(config.a, config.c, config.b, config.d);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            b_2 config = configOf(child, parent);
            if (config == null || Color.alpha(config.f) == 0) {
                continue;
            }
            paint.setColor(config.f);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            float left = child.getLeft() - lp.leftMargin + child.getTranslationX();
            float top = child.getTop() - lp.topMargin + child.getTranslationY();
            float right = child.getRight() + lp.rightMargin + child.getTranslationX();
            float bottom = child.getBottom() + lp.bottomMargin + child.getTranslationY();
            canvas.drawRect(left - config.a, top - config.c, right + config.b, top, paint);
            canvas.drawRect(left - config.a, bottom, right + config.b, bottom + config.d, paint);
            canvas.drawRect(left - config.a, top, left, bottom, paint);
            canvas.drawRect(right, top, right + config.b, bottom, paint);
        }
    }

    private b_2 configOf(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        return position == RecyclerView.NO_POSITION ? null : a(position);
    }
}
