/*
 * Draws a static spirit-level face with the same layering as SpiritLevelAnimView, but the tilt is
 * held in the local angleDeg rather than in a field. The level branch fills the area below the
 * center line, draws two scale marks in COLOR_SCALE and a degree label in COLOR_BACKGROUND, then
 * clips to the fill outline and redraws them in white. The other branch lays out two circles and
 * an XOR-blended label. onSizeChanged must run first, because draw reads the corner points,
 * center, scale and text size it sets.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sprintMeter.spiritView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

import graphics.CanvasClipper;

public class SpiritLevelView extends View {
    /**
     * ARGB color ints shared with SpiritLevelAnimView.
     */
    public static final int COLOR_BACKGROUND = -15000021;
    public static final int COLOR_SCALE = -16777216;
    public static final int COLOR_WHITE = -1;
    public final Path bottomCirclePath;
    public final Paint bgPaint;
    public final Paint circlePaint;
    public Point leftBottom;

    public Point leftMid;
    /**
     * Boxed horizontal positions for the two label passes; draw sets both to centerX.
     */
    public Float leftValue;
    public Point rightBottom;
    public Point rightMid;
    public Float rightValue;
    public final float[] pts;
    public final Path bubblePath;
    public final Path topCirclePath;
    public float scale;
    public int width;
    public int height;
    public float centerX;
    public float centerY;
    public float textSize;
    public final Paint strokePaint;
    public final Paint textPaint;
    public final Matrix matrix;

    public SpiritLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(COLOR_BACKGROUND);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setAntiAlias(true);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        textPaint.setDither(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);

        matrix = new Matrix();
        pts = new float[2];

        bubblePath = new Path();
        topCirclePath = new Path();
        bottomCirclePath = new Path();

        new DecimalFormat("0.0");
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);

        // With angleDeg at 0.0, absAngle is 0 and the level branch runs; every translate and
        // rotate in it then leaves the geometry unchanged.
        float angleDeg = 0.0f;
        float absAngle = Math.abs(angleDeg);
        textPaint.setTextSize(textSize);

        if (absAngle <= 45) {
            canvas.drawColor(COLOR_WHITE);

            // Bubble graphic transformations
            matrix.reset();
            // At angle 0 the matrix is the identity, so bubblePath is the rectangle from the
            // center line down to 1.45 × height across the full width.
            matrix.postTranslate(0, ((float) getMeasuredHeight()) * angleDeg);
            matrix.postRotate(angleDeg, centerX, centerY);
            bubblePath.reset();
            pts[0] = leftMid.x;
            pts[1] = leftMid.y;
            matrix.mapPoints(pts);
            bubblePath.moveTo(pts[0], pts[1]);
            pts[0] = rightMid.x;
            pts[1] = rightMid.y;
            matrix.mapPoints(pts);
            bubblePath.lineTo(pts[0], pts[1]);
            pts[0] = rightBottom.x;
            pts[1] = rightBottom.y;
            matrix.mapPoints(pts);
            bubblePath.lineTo(pts[0], pts[1]);
            pts[0] = leftBottom.x;
            pts[1] = leftBottom.y;
            matrix.mapPoints(pts);
            bubblePath.lineTo(pts[0], pts[1]);
            bubblePath.close();

            // Draw bubble graphic
            canvas.save();
            canvas.rotate(angleDeg, centerX, centerY);
            canvas.translate(0, ((float) height) * angleDeg);
            bgPaint.setColor(COLOR_BACKGROUND);
            // The fill runs from the center line past the left, right and bottom edges, so the
            // lower half of the view takes COLOR_BACKGROUND.
            canvas.drawRect(0 - width, centerY, width * 2, height * 3, bgPaint);
            canvas.restore();

            // Scale marks and value label
            float absComplement = 180 - Math.abs(angleDeg);
            float strokeWidth = scale * 4.0f;
            strokePaint.setStrokeWidth(strokeWidth);
            // Mark length in design units: 140 × scale, or about 137.5 px when scale is 0.982.
            float interval = scale * 140.0f;

            if (!(absComplement > 135)) {
                int orientation = absComplement < 45 ? -1 : absComplement == 45 ? 0 : 1;
            }
            // The rounded angle plus a degree sign; at 0 this reads 0°.
            String leftDegree = (Math.round(angleDeg) + "\u00b0").replace('-', '-');

            canvas.save();
            strokePaint.setColor(COLOR_SCALE);
            canvas.drawLine(0.0f, centerY, interval, centerY, strokePaint);
            canvas.drawLine((float) (width - interval), centerY, (float) width, centerY, strokePaint);

            canvas.rotate(angleDeg, centerX, centerY);

            textPaint.setColor(COLOR_BACKGROUND);
            leftValue = centerX;
            String leftValueTxt = leftDegree;
            canvas.drawText(leftValueTxt, leftValue.floatValue(), centerY + (60.0f * scale), textPaint);

            canvas.restore();

            // Redraw marks and label in white inside the bubble
            canvas.clipPath(bubblePath);
            strokePaint.setColor(COLOR_WHITE);
            canvas.drawLine(0f, centerY, interval, centerY, strokePaint);
            canvas.drawLine((float) (width - interval), centerY, (float) width, centerY, strokePaint);
            canvas.save();
            canvas.rotate(angleDeg, centerX, centerY);
            textPaint.setColor(COLOR_WHITE);
            rightValue = centerX;
            String rightValueTxt = leftDegree;
            canvas.drawText(rightValueTxt, rightValue.floatValue(), centerY + (60.0f * scale), textPaint);
            canvas.restore();
        } else {
            // Integer division: height 1250 gives a step of 20, not 20.83. The top circle's center
            // is offset (angle - 90) × step from the center, the bottom circle's (angle + 90) ×
            // step.
            float step = height / 60;
            canvas.drawColor(COLOR_WHITE);

            // Top circle
            canvas.save();
            canvas.rotate(angleDeg, centerX, centerY);
            topCirclePath.reset();
            topCirclePath.addCircle(centerX, centerY + (((int)angleDeg - 90) * step), ((float) height) / 6.8f, Path.Direction.CW);
            circlePaint.setColor(COLOR_BACKGROUND);
            canvas.drawPath(topCirclePath, circlePaint);

            // Bottom circle
            bottomCirclePath.reset();
            // height / 7 is also integer division, so the bottom radius drops the fraction, while
            // the top radius uses height / 6.8 as a float.
            bottomCirclePath.addCircle(centerX, centerY + (((int)angleDeg + 90) * step), height / 7, Path.Direction.CW);
            circlePaint.setColor(COLOR_WHITE);
            canvas.drawPath(bottomCirclePath, circlePaint);
            canvas.restore();

            String sign2;
            if (absAngle > 89.0) {
                sign2 = "0\u00b0";
            } else {
                // Reports 90 minus the rounded magnitude, always negated, so 60 reads -30°; above
                // 89 it is 0°.
                sign2 = (-(90 - Math.abs(Math.round(angleDeg))) + "\u00b0").replace('-', '-');
            }

            // Fill the bottom circle outside the top circle
            canvas.save();
            canvas.rotate(angleDeg, centerX, centerY);
            canvas.clipPath(topCirclePath, Region.Op.DIFFERENCE);

            circlePaint.setColor(COLOR_BACKGROUND);
            canvas.drawPath(bottomCirclePath, circlePaint);
            canvas.restore();

            canvas.save();
            canvas.rotate(angleDeg, centerX, centerY);
            textPaint.setColor(COLOR_WHITE);
            // The XOR transfer mode stays set on textPaint after this, so it also applies to later
            // text drawn with this paint, including the level branch in later frames.
            textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

            canvas.drawText(sign2, centerX, centerY + (60.0f * scale), textPaint);
            canvas.restore();

            // Draw the text outside both circles
            canvas.save();
            canvas.rotate(angleDeg, centerX, centerY);
            // API 26 and later clip out each circle through CanvasClipper; older versions pass
            // each circle to clipPath with Region.Op.XOR.
            if (Build.VERSION.SDK_INT >= 26) {
                CanvasClipper.clipOutPath(canvas, topCirclePath);
                CanvasClipper.clipOutPath(canvas, bottomCirclePath);
            } else {
                canvas.clipPath(topCirclePath, Region.Op.XOR);
                canvas.clipPath(bottomCirclePath, Region.Op.XOR);
            }
            textPaint.setColor(COLOR_BACKGROUND);
            circlePaint.setColor(COLOR_BACKGROUND);
            textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
            canvas.drawText(sign2, centerX, centerY + (60.0f * scale), textPaint);

            canvas.restore();
        }
    }

    @Override
    public final void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        this.width = newWidth;
        this.height = newHeight;
        // Scale is the shorter side over 1100 design units; a square view takes the height branch,
        // which gives the same value.
        if (newHeight > newWidth) {
            float newScale = newWidth / 1100.0f;
            if (this.scale != newScale) {
                this.scale = newScale;
            }
        } else {
            float newScale = newHeight / 1100.0f;
            if (this.scale != newScale) {
                this.scale = newScale;
            }
        }
        // Integer division happens before the float cast: width 1081 gives centerX 540.0.
        this.centerX = (float) (this.width / 2);
        this.centerY = (float) (this.height / 2);
        this.leftMid = new Point(0, (int) this.centerY);
        this.rightMid = new Point(this.width, (int) this.centerY);
        // The fill outline reaches 1.45 × height, so height 2000 puts its bottom corners at y =
        // 2900.
        this.rightBottom = new Point(this.width, (int) Math.round(this.height * 1.45));
        this.leftBottom = new Point(0, (int) Math.round(this.height * 1.45));
        // textSize is 250 design units, or about 245.5 px when scale is 0.982.
        this.textSize = this.scale * 250.0f;
    }
}
