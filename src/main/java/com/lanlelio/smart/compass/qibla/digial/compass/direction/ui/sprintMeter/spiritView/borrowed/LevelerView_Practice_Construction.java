/*
 * A view that sets up a large centred white text paint and a software layer, and records its
 * centre point whenever its size changes. Its onDraw only saves and restores the canvas, and
 * getXAngle returns 0.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sprintMeter.spiritView.borrowed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.R;

public class LevelerView_Practice_Construction extends View {
    public final TextPaint textPaint;
    /**
     * View center, set in {@link #onSizeChanged}
     */
    public int centerX, centerY;

    public LevelerView_Practice_Construction(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final Paint centerLinePaint = new Paint();
        final Paint sideLinePaint = new Paint();
        final Paint levelLinePaint = new Paint();
        final Paint labelPaint = new Paint();
        final int centerLineColor = getResources().getColor(R.color.centered_lines_color);
        final int sideLineColor = getResources().getColor(R.color.side_lines_color);
        final int levelLineColor = getResources().getColor(R.color.level_line_color);
        final int labelColor = getResources().getColor(R.color.text_color);
        centerLinePaint.setStrokeWidth(14);
        centerLinePaint.setColor(centerLineColor);
        sideLinePaint.setStrokeWidth(500);
        sideLinePaint.setColor(sideLineColor);
        levelLinePaint.setStrokeWidth(1.0f);
        levelLinePaint.setColor(levelLineColor);
        levelLinePaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(labelColor);
        labelPaint.setTextSize(35);
        labelPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        textPaint = new TextPaint(TextPaint.LINEAR_TEXT_FLAG | TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        // 57 dp scaled by the screen density; for example, density 3.0 gives 171 px.
        textPaint.setTextSize(57 * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.WHITE);
        textPaint.setStrokeWidth(1);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Forces software rendering, so this view draws into an offscreen bitmap instead of using
        // hardware acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        final Resources rsrc = getResources();
        final String portrait = rsrc.getString(R.string.orientation_portrait);
        final String lying = rsrc.getString(R.string.orientation_horizontal);
    }

    @Override
    public final void
    onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // getWidth/getHeight already equal w and h here; integer halving rounds down, so a width
        // of 1081 gives centerX 540.
        centerX = this.getWidth() / 2;
        centerY = this.getHeight() / 2;

        final int width2 = getWidth();
        final int height2 = getHeight();
        final double xsq = Math.pow(centerX, 2.0d);
        final double ysq = Math.pow(centerY, 2.0d);
        final double hypotenuse = Math.sqrt(xsq + ysq);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // The canvas is saved and restored with nothing drawn in between, so the canvas state is
        // left unchanged after this view draws.
        canvas.save();

        canvas.restore();
    }


    /**
     * @return angle on X axis
     */
    public int getXAngle() {
        // Always 0, regardless of sensor or view state.
        return 0;
    }
}
