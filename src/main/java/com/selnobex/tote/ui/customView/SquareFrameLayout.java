/*
 * Keeps a FrameLayout square by feeding the measure spec of one chosen side into both dimensions
 * of onMeasure. init reads the side from the SquareView styleable's squareSide attribute, and each
 * constructor given attributes calls it; the context-only constructor skips init, so it always
 * measures from width.
 */
package com.selnobex.tote.ui.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.selnobex.tote.R;

public class SquareFrameLayout extends FrameLayout {

    /**
     * These are the codes squareSide is compared with: only 1 selects height, and 0 or any other
     * integer read from the attribute falls to the width branch.
     */
    private final int SQUARE_SIDE_WIDTH = 0;
    private final int SQUARE_SIDE_HEIGHT = 1;
    private int squareSide = SQUARE_SIDE_WIDTH;

    public SquareFrameLayout(@NonNull Context context) {
        super(context);
    }

    public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.SquareView, 0, 0);
        // Reads the SquareView attribute; when it is unset, the default SQUARE_SIDE_WIDTH selects width.
        try {
            squareSide = typedArray.getInteger(R.styleable.SquareView_squareSide, SQUARE_SIDE_WIDTH);
        } finally {
            // This runs in finally, so the TypedArray is released even when getInteger throws.
            typedArray.recycle();
        }
    }

    // Uses the spec of the chosen side for both dimensions to stay square
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a width spec of exactly 300 px is passed as both specs, so the layout measures
        // 300 by 300 whatever height was offered.
        if(squareSide == SQUARE_SIDE_HEIGHT)
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        else
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
