/*
 * Paints a filled rectangle or circle with a darker border and centred white text, enough for
 * ImageUtils' calls.
 */
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the TextDrawable library, which no registry here serves: only the members that
 * util/ImageUtils calls. It draws a filled rectangle or circle in the given colour, with a darker
 * border of the given width, and the text centred on it in white.
 */
public class TextDrawable extends Drawable {

    private final String text;
    private final int color;
    private final boolean round;
    private final int border;
    private final int fontSize;

    private TextDrawable(Builder builder, String text, int color, boolean round) {
        this.text = text;
        this.color = color;
        this.round = round;
        this.border = builder.border;
        this.fontSize = builder.fontSize;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        RectF shape = new RectF(bounds);
        shape.inset(border / 2f, border / 2f);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        drawShape(canvas, shape, paint);

        if (border > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(border);
            paint.setColor(Color.rgb((int) (Color.red(color) * 0.8f),
                    (int) (Color.green(color) * 0.8f), (int) (Color.blue(color) * 0.8f)));
            drawShape(canvas, shape, paint);
        }

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(fontSize > 0 ? fontSize : Math.min(bounds.width(), bounds.height()) / 2f);
        float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
    }

    private void drawShape(Canvas canvas, RectF shape, Paint paint) {
        if (round) {
            canvas.drawOval(shape, paint);
        } else {
            canvas.drawRect(shape, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Collects the border and font size, then builds the drawable for a text and a colour.
     */
    public static class Builder {

        private int border;
        private int fontSize = -1;

        public Builder beginConfig() {
            return this;
        }

        public Builder withBorder(int thickness) {
            this.border = thickness;
            return this;
        }

        public Builder fontSize(int size) {
            this.fontSize = size;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public TextDrawable buildRect(String text, int color) {
            return new TextDrawable(this, text, color, false);
        }

        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(this, text, color, true);
        }
    }
}
