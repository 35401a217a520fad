/*
 * Implements a four-way touch pad. onMeasure sizes the view and builds four quarter wedges, and
 * their hit regions, around the view centre. A press maps the touch point into that centre-origin
 * space, picks the wedge that holds it and reports the direction to the listener. Release or
 * cancel reports STOP. The regions exist only after onMeasure has run.
 */
package com.evsator.dianwan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class RemoteView1 extends View {
    /**
     * Size in pixels used on any axis whose measure mode is not EXACTLY.
     */
    private static final int DEFAULT_SIZE = 200;
    Path leftPath;
    Path upPath;
    Path rightPath;
    Path downPath;
    Path centerPath;
    Region leftRegion;
    Region upRegion;
    Region rightRegion;
    Region downRegion;
    Region centerRegion;
    double centerX;
    double centerY;
    RectF arcBounds;
    RectF circleBounds;
    DirectionListener listener;
    /**
     * Sizes only the centre circle.
     */
    int innerRadius = 10;
    Direction direction = Direction.STOP;
    Context context;

    public RemoteView1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void updateDirection(int x, int y) {
        // With the default 200x200 view, a touch at (150,100) becomes (50,0), which lies in the
        // right wedge.
        int newx = x - (int) centerX;
        int newy = y - (int) centerY;
        matchingRegion(newx, newy);
    }

    /**
     * 判断当前点落在哪个区域
     *
     * @param x 相对于中心点的x坐标
     * @param y 相对于中心点的y坐标
     */
    private void matchingRegion(int x, int y) {
        // The first matching region wins, so a point on a shared edge goes to the earlier check. A
        // point in no wedge leaves direction unchanged from its last value.
        if (leftRegion.contains(x, y)) {
            direction = Direction.LEFT;
            return;
        }
        if (upRegion.contains(x, y)) {
            direction = Direction.UP;
            return;
        }
        if (rightRegion.contains(x, y)) {
            direction = Direction.RIGHT;
            return;
        }
        if (downRegion.contains(x, y)) {
            direction = Direction.DOWN;
            return;
        }
        Log.e("TAG", "matchingRegion: " + direction);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 该方法在onDraw方法之前执行
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // AT_MOST and UNSPECIFIED both fall back to DEFAULT_SIZE, so wrap_content gives 200x200.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else {
            width = DEFAULT_SIZE;
        }

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else {
            height = DEFAULT_SIZE;
        }

        setMeasuredDimension(width, height);

        // Integer division happens before widening, so a width of 201 gives centerX 100.
        centerX = width / 2;
        centerY = height / 2;
        float left = (float) -centerX;
        float top = (float) -centerY;
        float right = (float) centerX;
        float bottom = (float) centerY;
        // With centerX 100, r is about 70.7, so the corner (r, r) lies 100 pixels from the origin.
        float r = (float) (centerX * Math.cos(Math.toRadians(45)));
        // The pad's own square around the origin, so each wedge's arc runs along the pad's edge.
        arcBounds = new RectF(left, top, right, bottom);//距离中心点左上角的距离：-centerX/-centerY，右下角：centerX/centerY

        leftPath = new Path();
        // A new Path starts at (0,0). Each wedge runs to a corner, along 90 degrees of the outer
        // arc, and back, in one contour. With y pointing down, left covers 135..225 degrees, up
        // 225..315, right 315..45 and down 45..135. r puts each corner 45 degrees off the axes.
        leftPath.lineTo(-r, r);
        leftPath.arcTo(arcBounds, 135, 90);
        leftPath.lineTo(0, 0);

        upPath = new Path();
        upPath.lineTo(-r, -r);
        upPath.arcTo(arcBounds, 225, 90);
        upPath.lineTo(0, 0);

        rightPath = new Path();
        rightPath.lineTo(r, -r);
        rightPath.arcTo(arcBounds, 315, 90);
        rightPath.lineTo(0, 0);

        downPath = new Path();
        downPath.lineTo(r, r);
        downPath.arcTo(arcBounds, 45, 90);
        downPath.lineTo(0, 0);

        // 区域化边界
        //region初始化
        leftRegion = new Region();
        //计算路径边界，写入arcBounds
        leftPath.computeBounds(arcBounds, true);
        //设置主要路径和剪切区域
        leftRegion.setPath(leftPath, new Region((int) arcBounds.left,
                (int) arcBounds.top, (int) arcBounds.right, (int) arcBounds.bottom));
        // computeBounds has already overwritten arcBounds with the left wedge's box. Each region
        // is clipped to its own wedge's bounding box. onMeasure rebuilds the pad square on every
        // pass.
        upRegion = new Region();
        upPath.computeBounds(arcBounds, true);
        upRegion.setPath(upPath, new Region((int) arcBounds.left,
                (int) arcBounds.top, (int) arcBounds.right, (int) arcBounds.bottom));

        rightRegion = new Region();
        rightPath.computeBounds(arcBounds, true);
        rightRegion.setPath(rightPath, new Region((int) arcBounds.left,
                (int) arcBounds.top, (int) arcBounds.right, (int) arcBounds.bottom));

        downRegion = new Region();
        downPath.computeBounds(arcBounds, true);
        downRegion.setPath(downPath, new Region((int) arcBounds.left,
                (int) arcBounds.top, (int) arcBounds.right, (int) arcBounds.bottom));

        // With innerRadius 10, the circle has radius 4 and is clipped to -4..4.
        float circleRadius = (float) (innerRadius * 0.4);
        float circleLeft = -circleRadius;
        float circleTop = -circleRadius;
        float circleRight = circleRadius;
        float circleBottom = circleRadius;
        circleBounds = new RectF(circleLeft, circleTop, circleRight, circleBottom);
        centerPath = new Path();
        centerPath.addCircle(0, 0, circleRadius, Path.Direction.CW);
        centerRegion = new Region();
        centerPath.computeBounds(circleBounds, true);
        centerRegion.setPath(centerPath, new Region((int) circleBounds.left,
                (int) circleBounds.top,
                (int) circleBounds.right,
                (int) circleBounds.bottom));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only press, release and cancel change direction. Moves fall to default and return true
        // without recomputing, so the direction is fixed at press. Returning true keeps the
        // gesture coming to this view.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Reports on every press, even when no wedge matched and direction kept its old
                // value.
                updateDirection((int) event.getX(), (int) event.getY());
                if (listener != null) {
                    listener.onDirectionChanged(direction);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release, or a parent taking the gesture, always reports STOP, wherever the finger
                // is.
                direction = Direction.STOP;
                if (listener != null) {
                    listener.onDirectionChanged(direction);
                }
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }

    /**
     * May be null. Each report checks for null first.
     */
    public void setListener(DirectionListener listener) {
        this.listener = listener;
    }

    public interface DirectionListener {
        void onDirectionChanged(Direction direction);
    }
    /**
     * STOP is both the starting value and the value reported on release.
     */
    public enum Direction {
        UP, DOWN, LEFT, RIGHT, STOP
    }
}
