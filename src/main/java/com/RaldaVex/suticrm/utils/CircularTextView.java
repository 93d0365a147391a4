/*
 * Draws a filled circle behind a TextView's text, sized to the view's larger side, with an
 * optional inner inset given in dp.
 */
package com.RaldaVex.suticrm.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.RaldaVex.suticrm.R;

public class CircularTextView extends TextView {
    private float strokeWidth;

    public CircularTextView(Context context) {
        super(context);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The diameter is the larger of height and width: a 40×60 view gives diameter 60 and radius
     * 30, with both circles centred at (30,30). The text is drawn last by super.draw, so it sits
     * on top.
     */
    @Override
    public void draw(Canvas canvas) {

        Paint circlePaint = new Paint();
        circlePaint.setColor(getColor(R.color.appTheamBlueColor));
        circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        Paint circleBorderPaint = new Paint();
        circleBorderPaint.setColor(getColor(R.color.appTheamBlueColor));
        circleBorderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        int h = this.getHeight();
        int w = this.getWidth();

        int diameter = ((h > w) ? h : w);
        int radius = diameter / 2;

        this.setHeight(diameter);
        this.setWidth(diameter);

        canvas.drawCircle(radius, radius, radius, circleBorderPaint);
        // Until setStrokeWidth is called, strokeWidth is 0, so this circle exactly covers the
        // first.
        canvas.drawCircle(radius, radius, radius - strokeWidth, circlePaint);

        super.draw(canvas);
    }

    private int getColor(int id) {
        return getContext().getResources().getColor(id);
    }

    /**
     * Converts dp to pixels with the display density: 2 dp at density 3.0 gives 6 px.
     */
    public void setStrokeWidth(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        strokeWidth = dp * scale;
    }

}
