/*
 * Draws a radar: a disc filled with a sweep gradient that turns about the view's centre, plus
 * pulsing dots. After init, rotateTask runs every 100 ms, advancing sweepAngle and rotationMatrix
 * by 8 degrees while running is set. onMeasure sets radius, and onDraw reads radius,
 * rotationMatrix, dotRadius and dots. The first draw after each attach starts the animator that
 * drives dotRadius. The handler turns sweepAngle and radius into a point relative to the centre,
 * stored in dotX and dotY.
 */
package com.evsator.dianwan.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.evsator.dianwan.R;

import java.util.ArrayList;
import java.util.List;

public class RadarSweepView extends View {

    private String logTag = "zoneLog";
    private Handler dotUpdater = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The offset x runs from 60 to radius + 39. With radius 140, range is 120 and x is
            // 60..179. y equals x, so both start on the diagonal before the 20-pixel pull against
            // the sweep angle.
            if (msg.what == 0) {
                int angle = sweepAngle % 360;
                double range = radius - 20;
                double x = (int) (range * Math.random()) + 60;
                double y = x;
                dotX = (int) (x - 20 * Math.cos(Math.toRadians(angle)));
                dotY = (int) (y - 20 * Math.sin(Math.toRadians(angle)));

                // The sign of each coordinate comes from the sweep quadrant, with y pointing down.
                // At 30 degrees and x = 100, dotX = 100 - 17 = 83 and dotY = 100 - 10 = 90, both
                // kept positive (below right of centre).
                if (angle > 0 && angle < 90) {
                    dotX = Math.abs(dotX);
                    dotY = Math.abs(dotY);
                } else if (angle > 90 && angle < 180) {
                    dotX = -Math.abs(dotX);
                    dotY = Math.abs(dotY);
                } else if (angle > 180 && angle < 270) {
                    dotX = -Math.abs(dotX);
                    dotY = -Math.abs(dotY);
                } else if (angle > 270 && angle < 360) {
                    dotX = Math.abs(dotX);
                    dotY = -Math.abs(dotY);
                } else if (angle == 0 || angle == 360) {
                    dotX = Math.abs(dotX);
                    dotY = 0;
                } else if (angle == 90) {
                    dotX = 0;
                    dotY = Math.abs(dotY);
                } else if (angle == 180) {
                    dotX = -Math.abs(dotX);
                    dotY = 0;
                } else if (angle == 270) {
                    dotX = 0;
                    dotY = -Math.abs(dotY);
                }
            }
        }
    };

    /**
     * Holds a dot centre relative to the view centre. onDraw draws it at the shared dotRadius, not
     * at size.
     */
    class RadarDot {
        int x;
        int y;
        float size;

        public RadarDot(int x, int y, float size) {
            this.x = x;
            this.y = y;
            this.size = size;
        }
    }

    private Matrix rotationMatrix;
    /**
     * Starts true, so the disc turns as soon as the view exists.
     */
    private boolean running = true;

    public RadarSweepView(Context context) {
        super(context);
        init();
    }

    public RadarSweepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadarSweepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RadarSweepView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        rotationMatrix = new Matrix();
        post(rotateTask);
        dotUpdater.sendEmptyMessageDelayed(0, 200);
        // Lets the first onDraw start the pulse animator.
        animationPending = true;
        dots = new ArrayList<>();
    }

    public RadarDot createDot(int x, int y, float size) {
        return new RadarDot(x, y, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(getResources().getColor(R.color.huaweiClockView));

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#fe9202"));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Null positions spread the three colours evenly around the centre, starting at 0 degrees
        // and going clockwise. The first colour is nearly transparent black, which fades the
        // trailing edge.
        int[] colors = {0x10000000, Color.parseColor("#feb630"), Color.parseColor("#fe9c12")};
        SweepGradient sweepGradient = new SweepGradient(0, 0, colors, null);
        paint.setShader(sweepGradient);

        // Everything drawn after this point in onDraw goes into this layer at alpha 180, including
        // the dots.
        canvas.saveLayerAlpha(new RectF(0, 0, getWidth(), getHeight()), 180, Canvas.ALL_SAVE_FLAG);
        canvas.save();
        // The rotation comes before the translate because postRotate pivots on the centre in
        // untranslated view coordinates. After that, the translate moves the disc's origin, and
        // the gradient centre, to the centre.
        canvas.concat(rotationMatrix);
        canvas.translate(getWidth() / 2, getHeight() / 2);

        canvas.drawCircle(0, 0, radius, paint);

        // Undoes the rotation and the translate, so the dots are neither rotated nor offset twice.
        canvas.restore();

        Paint dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(Color.parseColor("#fe9202"));
        dotPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Starts once per attachment. Every update invalidates, and dotRadius runs 15 to 30 and back
        // every 800 ms until the view is detached.
        if (animationPending) {
            animationPending = false;
            valueAnimator = ValueAnimator.ofInt(15, 30);
            valueAnimator.setDuration(800);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    dotRadius = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
            valueAnimator.start();
        }

        canvas.translate(getWidth() / 2, getHeight() / 2);

        for (int i = 0; i < dots.size(); i++) {
            canvas.drawCircle(dots.get(i).x, dots.get(i).y, dotRadius
                    , dotPaint);
        }
    }

    private int sweepAngle;

    private int radius;
    private boolean animationPending;

    private int dotX;
    private int dotY;

    private int dotRadius;

    private ValueAnimator valueAnimator;

    /**
     * Stops the pulse with the view. A view attached again starts it on its next draw.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
            animationPending = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Leaves a 10-pixel margin. For 400x300, radius = (300 - 20) / 2 = 140.
        radius = (Math.min(getMeasuredWidth(), getMeasuredHeight()) - 20) / 2;
    }

    private Runnable rotateTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // sweepAngle grows without bound, and its readers take it modulo 360. Eight
                // degrees per 100 ms is a full turn every 4.5 s.
                sweepAngle += 8;
                rotationMatrix.postRotate(8, getWidth() / 2, getHeight() / 2);
                postInvalidate();
            }
            // Reposts even while paused, so setRun(true) resumes without posting again.
            postDelayed(this, 100);

        }
    };
    private float gap;

    /**
     * Pauses or resumes the rotation. The pulse keeps running either way.
     */
    public void setRun(boolean yes) {
        running = yes;
    }

    /**
     * Drawn in order each frame. An empty list draws no dots.
     */
    private List<RadarDot> dots;
}
