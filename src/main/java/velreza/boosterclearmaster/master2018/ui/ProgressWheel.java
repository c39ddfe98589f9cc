/*
 * Draws a full rim circle, then a bar arc over it whose sweep in degrees equals the progress,
 * starting at the top and running clockwise, and finally a centred text. Each setter stores its
 * value and calls postInvalidate, so it can be called from any thread. onDraw picks up the values
 * on the next frame.
 */
package velreza.boosterclearmaster.master2018.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A wheel whose arc shows a progress from 0 to 360 degrees, with a text in its middle.
 */
public class ProgressWheel extends View {
    /**
     * Stroke width in pixels for both the rim and the bar.
     */
    private static final float BAR_WIDTH = 12f;
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Sweep angle in degrees: 90 draws a quarter of the circle and 360 the full circle. It is
     * volatile because it is written off the UI thread and read in onDraw.
     */
    private volatile int progress = 0;
    private String text = "";

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        this.rimPaint.setStyle(Paint.Style.STROKE);
        this.rimPaint.setStrokeWidth(BAR_WIDTH);
        this.rimPaint.setColor(Color.parseColor("#334A5A"));
        this.barPaint.setStyle(Paint.Style.STROKE);
        this.barPaint.setStrokeWidth(BAR_WIDTH);
        this.barPaint.setColor(Color.parseColor("#15E900"));
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize(36f);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    /**
     * Called from background threads, so it asks for the redraw through postInvalidate.
     */
    public void incrementProgress() {
        this.progress++;
        postInvalidate();
    }

    public void setText(String text) {
        this.text = text;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so half the width plus one pixel (7 for a 12-pixel
        // stroke) keeps it from being clipped at the view's edges.
        float inset = BAR_WIDTH / 2 + 1;
        this.bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(this.bounds, 0, 360, false, this.rimPaint);
        // -90 degrees is the top of the circle; a positive sweep runs clockwise from there.
        canvas.drawArc(this.bounds, -90, this.progress, false, this.barPaint);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the text sits centred vertically.
        canvas.drawText(this.text, getWidth() / 2f,
                getHeight() / 2f - (this.textPaint.descent() + this.textPaint.ascent()) / 2, this.textPaint);
    }
}
