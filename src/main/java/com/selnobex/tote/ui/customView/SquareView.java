/*
 * Makes a plain View square by handing the measure spec of one chosen side to both dimensions in
 * onMeasure. init reads the side from the SquareView styleable's squareSide attribute. Every
 * constructor except the context-only one calls init, so that one keeps the width default.
 */
package com.selnobex.tote.ui.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.selnobex.tote.R;

public class SquareView extends View {

    /**
     * squareSide is compared only against 1; 0, the default, and any other integer choose width.
     */
    private final int SQUARE_SIDE_WIDTH = 0;
    private final int SQUARE_SIDE_HEIGHT = 1;
    private int squareSide = SQUARE_SIDE_WIDTH;

    public SquareView(@NonNull Context context) {
        super(context);
    }

    public SquareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SquareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SquareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.SquareView, 0, 0);
        // Reads the SquareView attribute; the default SQUARE_SIDE_WIDTH applies when it is unset.
        try {
            squareSide = typedArray.getInteger(R.styleable.SquareView_squareSide, SQUARE_SIDE_WIDTH);
        } finally {
            // Placed in finally so the TypedArray is recycled whether or not the read succeeds.
            typedArray.recycle();
        }
    }

    // Uses the spec of the chosen side for both dimensions to stay square
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a height spec of exactly 120 px and squareSide 1, View's default sizing receives
        // 120 for both axes, giving a 120 by 120 view.
        if(squareSide == SQUARE_SIDE_HEIGHT)
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        else
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
