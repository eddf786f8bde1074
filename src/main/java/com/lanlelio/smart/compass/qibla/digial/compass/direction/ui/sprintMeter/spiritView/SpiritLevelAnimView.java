/*
 * Draws an animated spirit-level screen in one of two modes chosen by sensorAngle. At 45 degrees
 * or less, a fill below the center line is shifted by offsetY and turned by rotation, with scale
 * marks and a degree label drawn dark outside it and white inside it. Beyond 45 degrees, two
 * circles whose centers separate as the angle moves away from 90 are drawn, and the label is
 * inverted to match. onSizeChanged must run before draw, because it sets the center, scale, text
 * size and outline corner points. The two animate methods start ValueAnimator color transitions
 * that report frames to ColorAnimationListener.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sprintMeter.spiritView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Region;
import android.os.Build;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.R;

import java.text.DecimalFormat;

import compat.ColorResolver;

import graphics.CanvasClipper;

import animation.AnimationEndListener;
import animation.ColorAnimationListener;

public class SpiritLevelAnimView extends View {
    /**
     * Mode codes stored in targetMode; currentMode stays MODE_PRIMARY, set once in the
     * constructor.
     */
    private static final int MODE_ACTIVE = 4;
    private static final int MODE_PRIMARY = 3;
    private static final int MODE_RED = 1;
    public final int currentMode;
    public final int activeColor;
    public final int primaryColor;
    public final int restAccentColor;
    public boolean animating;
    public int targetMode;
    /**
     * Vertical shift of the fill in units of height/78: offsetY 7.8 on a 1000 px view moves it
     * down 100 px.
     */
    public float offsetY;
    public final Paint labelPaint;
    public int currentColor;
    public final Paint primaryPaint;
    /**
     * Tilt in degrees; a magnitude above 45 switches draw to the two-circle mode, and its sign
     * picks the color scheme there.
     */
    public float sensorAngle;
    public float rotation;
    public int animStep;
    /**
     * Recomputed on every draw. In circle mode it means sensorAngle is above 45; in level mode it
     * means |rotation| is between 45 and 135.
     */
    public boolean flipped;
    public float innerRotation;
    public float pivotOffset;
    public final Vibrator vibrator;
    public boolean highlighted;
    public int accentColor;
    public float[] samples;
    public boolean hapticFired;
    /**
     * Both circle paths persist across frames, and draw clips with lowerCircle before it rebuilds
     * that path.
     */
    public final Path upperCircle;
    public final Path lowerCircle;
    public final Paint circlePaint;
    /**
     * Scratch pair reused by matrix.mapPoints to transform one corner point at a time without
     * allocating.
     */
    public final float[] pts;
    public final Path bubblePath;
    public final boolean useClipOutApi;
    public float scale;
    public int width;
    public int height;
    public float centerX;
    public float centerY;
    public float textSize;
    public final Paint strokePaint;
    public final Paint textPaint;
    public final Paint bgPaint;
    public final Matrix matrix;
    public Point leftMid;

    public Point leftBottom;
    public Point rightMid;
    public Point rightBottom;

    public SpiritLevelAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);

        currentMode = MODE_PRIMARY;
        targetMode = MODE_RED;
        sensorAngle = 0.0f;
        innerRotation = 0.0f;
        animStep = 0;
        highlighted = false;

        vibrator = (Vibrator) context.getSystemService("vibrator");
        animating = false;
        hapticFired = false;
        useClipOutApi = Build.VERSION.SDK_INT >= 26;

        primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        primaryColor = currentColor = getResources().getColor(R.color.colorPrimary_charcoal);
        accentColor = 0xFFF44336;
        restAccentColor = 0xFFF44336;
        activeColor = ColorResolver.getColor(context, R.color.activeColor);

        primaryPaint.setColor(primaryColor);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setAntiAlias(true);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        textPaint.setDither(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        samples = new float[40];
        outlinePaint.setStyle(Paint.Style.STROKE);

        matrix = new Matrix();
        new Path();
        upperCircle = new Path();
        lowerCircle = new Path();
        new DecimalFormat("0.0");
        bubblePath = new Path();
        new Path();
        new Path();
        pts = new float[2];

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(SpiritLevelView.COLOR_BACKGROUND);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        labelPaint.setDither(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Starts a 100 ms transition from currentColor to primaryColor when they differ, reporting
     * frames to ColorAnimationListener variant 4. The accent transition back to restAccentColor is
     * reached only when currentMode is not MODE_PRIMARY.
     */
    public final void animateToPrimary() {
        targetMode = MODE_PRIMARY;
        int tColor = primaryColor;

        if (currentMode != MODE_PRIMARY || currentColor != tColor) {
            ValueAnimator valAnim = ValueAnimator.ofArgb(currentColor, tColor);
            valAnim.setDuration(100L);
            valAnim.addUpdateListener(new ColorAnimationListener(this, 4));
            valAnim.setRepeatCount(0);
            valAnim.start();

            if (currentMode == MODE_PRIMARY) return;

            if (accentColor != restAccentColor) {
                ValueAnimator accentAnim = ValueAnimator.ofArgb(accentColor, restAccentColor);
                accentAnim.setDuration(100L);
                accentAnim.addUpdateListener(new ColorAnimationListener(this, 0));
                accentAnim.setRepeatCount(0);
                accentAnim.start();
                return;
            }
        }

        // Reached when no color transition was needed, or when currentMode is not primary and
        // accentColor already equals restAccentColor; targetMode then ends as MODE_RED.
        targetMode = MODE_RED;
    }

    /**
     * Works like animateToPrimary but targets activeColor over 200 ms after a delay given in
     * milliseconds, with AnimationEndListener variant 0 attached. The accent transition also
     * starts only when currentMode is not MODE_PRIMARY and the accent differs.
     */
    public final void animateToActive(int delay) {
        targetMode = MODE_ACTIVE;

        // Set before the color check, so it becomes true even when no animator is started.
        animating = true;

        int tColor = activeColor;

        if (currentMode != MODE_PRIMARY || currentColor != tColor) {
            ValueAnimator valAnim = ValueAnimator.ofArgb(currentColor, tColor);
            valAnim.setDuration(200L);
            valAnim.addUpdateListener(new ColorAnimationListener(this, 3));
            valAnim.addListener(new AnimationEndListener(this, 0));
            valAnim.setRepeatCount(0);
            valAnim.setStartDelay((long) delay);
            valAnim.start();

            if (currentMode != MODE_PRIMARY) {
                if (accentColor != tColor) {
                    ValueAnimator accentAnim = ValueAnimator.ofArgb(accentColor, tColor);
                    accentAnim.setDuration(200L);
                    accentAnim.addUpdateListener(new ColorAnimationListener(this, 1));
                    accentAnim.addListener(new AnimationEndListener(this, 1));
                    accentAnim.setRepeatCount(0);
                    accentAnim.setStartDelay((long) delay);
                    accentAnim.start();
                }
            }
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);

        float sensorAngleAbs = Math.abs(sensorAngle);
        textPaint.setTextSize(textSize);

        if (sensorAngleAbs > 45.0f) {
            // Because |sensorAngle| exceeds 45 here, this is true exactly when sensorAngle is
            // above +45. When flipped, currentColor is the background and white the contrast
            // color; otherwise it is the reverse.
            flipped = sensorAngle >= -45.0f;

            // Worked example: height 1200 gives degreeStep 20 px per degree. sensorAngle 60 gives
            // degreeOffset 60 - 90 = -30, so the upper circle sits 600 px above center and the
            // lower one 600 px below. At ±90 both centers meet at the view center.
            float degreeStep = ((float) height) / 60.0f;
            float degreeOffset;
            if (flipped) {
                canvas.drawColor(currentColor);
                degreeOffset = sensorAngle;
            } else {
                canvas.drawColor(SpiritLevelView.COLOR_WHITE);
                degreeOffset = -sensorAngle;
            }

            degreeOffset -= 90.0f;

            canvas.save();
            canvas.rotate(innerRotation, centerX, centerY);

            // lowerCircle still holds the previous frame's circle here because it is rebuilt
            // further down; on the first frame it is empty, so nothing is clipped.
            if (useClipOutApi) {
                CanvasClipper.clipOutPath(canvas, lowerCircle);
            } else {
                canvas.clipPath(lowerCircle, Region.Op.DIFFERENCE);
            }

            upperCircle.reset();
            upperCircle.addCircle(
                    centerX,
                    centerY + degreeStep * degreeOffset,
                    scale * 322.0f,
                    Path.Direction.CW
            );

            int circleColor = flipped ? SpiritLevelView.COLOR_WHITE : currentColor;
            circlePaint.setColor(circleColor);
            canvas.drawPath(upperCircle, circlePaint);

            // Restricting drawing to the upper circle means the lower circle drawn next paints
            // only the overlap, in the background color, so the overlap reads as background.
            canvas.clipPath(upperCircle);

            lowerCircle.reset();
            lowerCircle.addCircle(
                    centerX,
                    centerY + degreeStep * (-degreeOffset),
                    scale * 332.0f,
                    Path.Direction.CW
            );

            circleColor = flipped ? currentColor : SpiritLevelView.COLOR_WHITE;
            circlePaint.setColor(circleColor);
            canvas.drawPath(lowerCircle, circlePaint);

            canvas.restore();

            String angleText;
            // Shows the distance from vertical: sensorAngle 60 gives 90 - 60 = 30, negated to -30
            // when flipped, and sensorAngle -70 gives 20. Above 89 the label is fixed at 0.
            if (sensorAngleAbs > 89.0f) {
                angleText = "0";
            } else {
                int angleVal = 90 - Math.abs(Math.round(sensorAngle));
                if (flipped) {
                    angleVal = -angleVal;
                }
                angleText = String.valueOf(angleVal);
            }

            // Appends a degree sign and swaps the ASCII hyphen for the Unicode minus sign.
            angleText = (angleText + "\u00b0").replace('-', '\u2212');

            canvas.save();
            canvas.rotate(innerRotation, centerX, centerY);
            if (useClipOutApi) {
                CanvasClipper.clipOutPath(canvas, upperCircle);
            } else {
                canvas.clipPath(upperCircle, Region.Op.DIFFERENCE);
            }

            // Paints the part of the lower circle outside the upper one in the contrast color, so
            // the non-overlapping parts of both circles share that color.
            circleColor = flipped ? SpiritLevelView.COLOR_WHITE : currentColor;
            circlePaint.setColor(circleColor);
            canvas.drawPath(lowerCircle, circlePaint);
            canvas.restore();

            canvas.save();
            canvas.rotate(innerRotation, centerX, centerY);

            // The first pass draws the label everywhere in the background color, so it shows only
            // over the contrast-colored parts.
            int textColor = flipped ? currentColor : SpiritLevelView.COLOR_WHITE;
            textPaint.setColor(textColor);

            canvas.drawText(angleText, centerX, centerY + scale * 60.0f, textPaint);

            // The later passes use the contrast color and are clipped to the area outside both
            // circles and to the overlap, which are both background-colored, so the label inverts
            // at every boundary.
            textPaint.setColor(flipped ? SpiritLevelView.COLOR_WHITE : currentColor);

            if (useClipOutApi) {
                CanvasClipper.clipOutPath(canvas, upperCircle);
                CanvasClipper.clipOutPath(canvas, lowerCircle);
            } else {
                canvas.clipPath(upperCircle, Region.Op.DIFFERENCE);
                canvas.clipPath(lowerCircle, Region.Op.DIFFERENCE);
            }

            canvas.drawText(angleText, centerX, centerY + scale * 60.0f, textPaint);
            canvas.restore();

            canvas.save();
            canvas.rotate(innerRotation, centerX, centerY);
            canvas.clipPath(upperCircle);
            canvas.clipPath(lowerCircle);
            canvas.drawText(angleText, centerX, centerY + scale * 60.0f, textPaint);
            canvas.restore();
        } else {
            canvas.drawColor(SpiritLevelView.COLOR_WHITE);

            // The canvas gets the same shift and rotation below for the fill, so bubblePath
            // follows the filled area between x = 0 and x = width.
            matrix.reset();
            matrix.postTranslate(0, ((float) getMeasuredHeight()) * (offsetY / 78.0f));
            matrix.postRotate(rotation, centerX, centerY);

            bubblePath.reset();
            // Corners are mapped one at a time through pts: two points on the center line and two
            // at twice the diagonal below them, forming a quad that reaches well past the view
            // bottom.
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

            canvas.save();
            canvas.rotate(rotation, centerX, centerY);
            canvas.translate(0, ((float) height) * (offsetY / 78.0f));

            if (highlighted) {
                bgPaint.setColor(activeColor);
            } else {
                bgPaint.setColor(SpiritLevelView.COLOR_BACKGROUND);
            }

            // The rectangle starts at the center line and reaches beyond the view's left, right
            // and bottom edges before the rotate and shift are applied.
            canvas.drawRect(0 - width, centerY, width * 2, height * 3, bgPaint);
            canvas.restore();

            float complement = 180f - Math.abs(rotation);

            float strokeWidth = scale * 4.0f;
            strokePaint.setStrokeWidth(strokeWidth);

            // For a portrait view, yOffset is where a centered square would begin: 1080x2000 gives
            // (2000 - 1080) / 2 = 460 px. interval is the mark length of 140 design units.
            float yOffset = ((float) (height - width)) / 2.0f;
            float interval = scale * 140.0f;

            // |rotation| between 45 and 135 switches to vertical marks; otherwise horizontal marks
            // are shown.
            flipped = complement <= 135 && complement >= 45;

            String angleText = (Math.round(rotation) + "\u00b0").replace('-', '-');

            canvas.save();
            strokePaint.setColor(SpiritLevelView.COLOR_SCALE);

            // Vertical mode draws one mark down from the top of that square and one up from its
            // bottom; horizontal mode draws one in from each side along the center line.
            if (flipped) {
                canvas.drawLine(centerX, yOffset, centerX, yOffset + interval, strokePaint);
                canvas.drawLine(centerX, (float) (height - yOffset), centerX, (float) (height - yOffset) - interval, strokePaint);
            } else {
                canvas.drawLine(0f, centerY, interval, centerY, strokePaint);
                canvas.drawLine((float) (width - interval), centerY, (float) width, centerY, strokePaint);
            }

            canvas.rotate(rotation, centerX, centerY);

            labelPaint.setColor(SpiritLevelView.COLOR_BACKGROUND);
            labelPaint.setTextSize(textSize);
            canvas.drawText(angleText, centerX, centerY + (60.0f * scale), labelPaint);

            canvas.restore();

            // Everything after this is limited to the fill outline and drawn in white, so marks
            // and label read white over the fill and dark elsewhere. The clip is never restored,
            // so this pass must stay last in draw.
            canvas.clipPath(bubblePath);
            strokePaint.setColor(SpiritLevelView.COLOR_WHITE);

            if (flipped) {
                canvas.drawLine(centerX, yOffset, centerX, yOffset + interval, strokePaint);
                canvas.drawLine(centerX, (float) (height - yOffset), centerX, (float) (height - yOffset) - interval, strokePaint);
            } else {
                canvas.drawLine(0f, centerY, interval, centerY, strokePaint);
                canvas.drawLine((float) (width - interval), centerY, (float) width, centerY, strokePaint);
            }

            canvas.save();
            canvas.rotate(rotation, centerX, centerY);
            labelPaint.setColor(SpiritLevelView.COLOR_WHITE);
            canvas.drawText(angleText, centerX, centerY + (60.0f * scale), labelPaint);
            canvas.restore();
        }
    }

    @Override
    public final void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        width = newWidth;
        height = newHeight;

        // 1100 design units map onto the shorter side: 1080x2000 gives scale 1080/1100 ≈ 0.982 and
        // textSize 240 × 0.982 ≈ 235.6.
        int viewSize = Math.min(height, width);
        scale = ((float) viewSize) / 1100.0f;
        // The diagonal is rounded up: 1080x2000 gives sqrt(5166400) ≈ 2272.97, so 2273, which puts
        // the bottom corners at y = 4546.
        int viewDiagonal = (int) Math.ceil(Math.sqrt(height * height + width * width));
        Math.ceil((viewDiagonal - width) / 2.0f);

        centerX = width / 2.0f;
        centerY = height / 2.0f;

        // These are the unrotated corners of the fill outline that draw maps. They must exist
        // before the first level-mode draw.
        leftMid = new Point(0, (int) centerY);
        rightMid = new Point(width, (int) centerY);
        float viewHeightDouble = ((float) viewDiagonal) * 2.0f;
        rightBottom = new Point(width, Math.round(viewHeightDouble));
        leftBottom = new Point(0, Math.round(viewHeightDouble));

        textSize = scale * 240.0f;
    }
}
