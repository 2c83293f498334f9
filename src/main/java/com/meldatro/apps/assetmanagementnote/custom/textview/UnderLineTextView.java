/*
 * Text view that draws a horizontal line under each laid-out line of text, 10 dp below that line's
 * baseline and spanning the line's bounds from left to right. The paint is built once in the
 * constructor as a 1 dp stroke, and onDraw reuses it and one shared Rect for every line. The lines
 * are drawn before super.onDraw, so the text is painted on top of them.
 */
package com.meldatro.apps.assetmanagementnote.custom.textview;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import common.utils.AppInfoUtils;

import androidx.core.content.ContextCompat;

public final class UnderLineTextView extends AppCompatTextView {
    public UnderLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint(context);
    }

    public Paint underLinePaint;
    public Rect textBounds;
    public Context context;

    private void initPaint(Context context) {
        this.context = context;

        textBounds = new Rect();
        underLinePaint = new Paint();

        underLinePaint.setStyle(Paint.Style.STROKE);

        underLinePaint.setColor(
                ContextCompat.getColor(context, 2131100587));

        float width = AppInfoUtils.dpToPx(context, 1f);
        underLinePaint.setStrokeWidth(width);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int count = getLineCount();
        Rect textBounds = this.textBounds;
        Paint underLinePaint = this.underLinePaint;
        for (int i = 0; i < count; i++) {
            // getLineBounds fills textBounds with line i's box and returns its baseline y; with
            // baseline 40 and 10 dp equal to 30 px, the line is drawn at y 70.
            int baseLine = getLineBounds(i, textBounds);
            Intrinsics.checkNotNull(textBounds);
            float startXPos = textBounds.left;//왼쪽
            float startYPos = baseLine
                    +
                    AppInfoUtils.dpToPx(context, 10f);
            float stopXPos = textBounds.right;//오른쪽
            float stopYPos = baseLine
                    +
                    AppInfoUtils.dpToPx(context, 10f);
            Intrinsics.checkNotNull(underLinePaint);
            canvas.drawLine(startXPos, startYPos, stopXPos, stopYPos, underLinePaint);
        }
        super.onDraw(canvas);
    }

    /**
     * Invalidating makes the new color show on the next draw instead of waiting for some other
     * redraw.
     */
    public final void setUnderLineColor(int color) {
        underLinePaint.setColor(color);
        invalidate();
    }
}
