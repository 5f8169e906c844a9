/*
 * Draws one breadcrumb separator: a light grey block with a right-pointing tip, a darker chevron
 * band along that tip, and optionally a fill behind the chevron plus a top line. Sizes are read in
 * init, shapes are rebuilt in pixels on each size change, and onDraw only paints the cached
 * shapes.
 */
package com.selnobex.tote.ui.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.selnobex.tote.R;

/**
 * A view that draws a separation item for the breadcrum.
 */
public class BreadCrumBGView extends View {

    private int triangleWidth = 0;
    private int gapWidth = 0;

    private boolean fillEnabled = true;

    private Paint paint;

    /**
     * Built only by initPaths on a size change; before the first layout they are empty, so onDraw
     * paints nothing from them.
     */
    private Path bgViewPath = new Path();
    private Paint strokePaint;
    private Path bgFillPath = new Path();
    private Path arrowPath = new Path();
    private Rect topLineRect = new Rect();
    private Rect bottomLineRect = new Rect();

    public BreadCrumBGView(Context context) {
        super(context);
        init(context);
    }

    public BreadCrumBGView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BreadCrumBGView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        triangleWidth = context.getResources().getDimensionPixelSize(R.dimen.size_8dp);
        // getDimensionPixelOffset truncates, so at density 0.75 the 1dp gap becomes 0 px, while
        // getDimensionPixelSize rounds and keeps a nonzero size at least one pixel.
        gapWidth = context.getResources().getDimensionPixelOffset(R.dimen.size_1dp);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#ebebeb"));

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.parseColor("#d7d7d7"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawPath(bgViewPath, paint);

        if (fillEnabled) {
            canvas.drawPath(bgFillPath, paint);
            canvas.drawRect(topLineRect, strokePaint);
        }
        canvas.drawPath(arrowPath, strokePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        initPaths(w, h);
    }

    private void initPaths(int w, int h) {
        // Drop the contours built for the previous size
        bgViewPath.reset();
        bgFillPath.reset();
        arrowPath.reset();

        // Example with w=100, h=24, triangleWidth=8, gapWidth=1: the block runs (0,0) to (91,0),
        // tips at (99,12), returns via (91,24) to (0,24); h/2 is integer division, so h=25 also
        // tips at y=12.
        bgViewPath.moveTo(0, 0);
        bgViewPath.lineTo(w - triangleWidth - gapWidth, 0);
        bgViewPath.lineTo(w - gapWidth, h / 2);
        bgViewPath.lineTo(w - triangleWidth - gapWidth, h);
        bgViewPath.lineTo(0, h);
        bgViewPath.lineTo(0, 0);
        bgViewPath.close();


        // With the same numbers this is the strip x=92..100 with a notch cut from its left side to
        // (100,12), leaving the two corners right of the chevron.
        bgFillPath.moveTo(w - triangleWidth, 0);
        bgFillPath.lineTo(w, 0);
        bgFillPath.lineTo(w, h);
        bgFillPath.lineTo(w - triangleWidth, h);
        bgFillPath.lineTo(w, h / 2);
        bgFillPath.lineTo(w - triangleWidth, 0);

        // A band gapWidth wide: its outer edge runs (92,0) to the tip (100,12), its inner edge
        // (91,0) to (99,12).
        arrowPath.moveTo(w - triangleWidth - gapWidth, 0);
        arrowPath.lineTo(w - triangleWidth, 0);
        arrowPath.lineTo(w, h / 2);
        arrowPath.lineTo(w - triangleWidth, h);
        arrowPath.lineTo(w - triangleWidth - gapWidth, h);
        arrowPath.lineTo(w - gapWidth, h / 2);
        arrowPath.lineTo(w - triangleWidth - gapWidth, 0);

        topLineRect = new Rect(0, 0, w, gapWidth);
        bottomLineRect = new Rect(0, h - gapWidth, w, h);
    }

    /**
     * A flag to set if the background fill is enabled for the view.
     * When this is set, the area behind the arrow is filled with background color: #ebebeb and the top line is drawn.
     *
     * @param fillEnabled If the fill is enabled for the view.
     */
    public void setFillEnabled(boolean fillEnabled) {
        this.fillEnabled = fillEnabled;
        // The paths do not change here, so invalidate is what makes onDraw run again with the new
        // flag.
        invalidate();
    }
}
