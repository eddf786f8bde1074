/*
 * Draws a spirit-level display in one of two modes chosen by the portrait flag, and calls
 * invalidate() at the end of every onDraw so it redraws continuously. Portrait mode crossfades two
 * circle drawables and two pointer drawables by the progress value, and the pointers are rotated
 * about the view centre. Lying mode draws a white disc, clears its inside with an XOR mask to
 * leave a ring, and XOR-draws the angle text on top. When the lying angle is below 2 it adds an
 * outline ring. Haptic feedback fires once each time the view becomes level; static and instance
 * flags keep it from repeating on every frame.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.sprintMeter.spiritView;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import app.camera3.CameraHelper;

import com.lanlelio.smart.compass.qibla.digial.compass.direction.R;

import java.util.Locale;

public class ViewTestingView extends View {
    /**
     * Static, so one flag is shared by every instance; each constructor call resets it to false.
     */
    public static boolean vibrated = false;
    public Drawable circlePortrait1;
    public Drawable circlePortrait2;
    public Drawable pointerPortrait1;
    public Drawable pointerPortrait2;
    public boolean portrait;
    public int centerX;
    public String angleText = "";
    public int circleCenterX;
    public boolean levelVibrated = false;

    public final Paint fillPaint;
    public final Paint maskPaint;
    public final Paint strokePaint;
    public final TextPaint textPaint;
    public final Vibrator vibrator;
    /**
     * Pixels the lying circle moves per unit of angle; centerX is the view centre minus angle ×
     * lyingRadius.
     */
    public final float lyingRadius = getResources().getDimension(R.dimen.circle_lying_radius);
    /**
     * Blend factor for the portrait crossfade: 0 shows only the first drawable of each pair, and 1
     * shows only the second.
     */
    public final Float progress = 0.0F;

    public ViewTestingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        vibrated = false;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // Circle Bitmap
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.gradienter_circle_portrait1, options);


        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        fillPaint.setColor(Color.WHITE);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint();
        maskPaint.setColor(Color.WHITE);
        maskPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(5);

        textPaint = new TextPaint(TextPaint.LINEAR_TEXT_FLAG | TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        // 57 dp converted to pixels; for example, density 2.0 gives a 114 px text size.
        textPaint.setTextSize(57 * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.WHITE);
        textPaint.setStrokeWidth(1);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // A software layer draws the view into an offscreen bitmap, so the XOR transfer modes in
        // onDraw combine with pixels this view has already drawn.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (portrait) {
            // Drawables are loaded on the first portrait draw because centerBounds needs
            // getWidth/getHeight, which are still 0 in the constructor; the bounds are not
            // recomputed if the size later changes.
            if (circlePortrait1 == null) {
                final Drawable circlePortrait1Drawable = getResources().getDrawable(R.drawable.gradienter_circle_portrait1);
                circlePortrait1 = circlePortrait1Drawable;
                circlePortrait1.setBounds(centerBounds(circlePortrait1.getIntrinsicWidth(), circlePortrait1.getIntrinsicHeight()));
            }
            if (circlePortrait2 == null) {
                final Drawable circlePortrait2Drawable = getResources().getDrawable(R.drawable.gradienter_circle_portrait2);
                circlePortrait2 = circlePortrait2Drawable;
                circlePortrait2.setBounds(centerBounds(circlePortrait2.getIntrinsicWidth(), circlePortrait2.getIntrinsicHeight()));
            }
            if (pointerPortrait1 == null) {
                final Drawable pointerPortrait1Drawable = getResources().getDrawable(R.drawable.gradienter_pointer_portrait1);
                pointerPortrait1 = pointerPortrait1Drawable;
                pointerPortrait1.setBounds(centerBounds(pointerPortrait1.getIntrinsicWidth(), pointerPortrait1.getIntrinsicHeight()));
            }
            if (pointerPortrait2 == null) {
                final Drawable pointerPortrait2Drawable = getResources().getDrawable(R.drawable.gradienter_pointer_portrait2);
                pointerPortrait2 = pointerPortrait2Drawable;
                pointerPortrait2.setBounds(centerBounds(pointerPortrait2.getIntrinsicWidth(), pointerPortrait2.getIntrinsicHeight()));
            }
            final Float progressValue = progress;
            // Alpha is (1 − progress) × 255 for the first drawable and progress × 255 for the
            // second; for example, 0.5 gives 127 each, so the pair always sums to about full
            // opacity.
            circlePortrait1.setAlpha((int) ((1 - (progressValue)) * 255));
            circlePortrait1.draw(canvas);
            circlePortrait2.setAlpha((int) (progressValue * 255));
            circlePortrait2.draw(canvas);
            final float angle = 0;
            // save/restore keeps the rotation limited to the pointers, so it does not carry into
            // later frames.
            canvas.save();
            canvas.rotate(-angle, (float) getWidth() / 2, (float) getHeight() / 2);
            pointerPortrait1.setAlpha((int) ((1 - (progressValue)) * 255));
            pointerPortrait1.draw(canvas);
            pointerPortrait2.setAlpha((int) (progressValue * 255));
            pointerPortrait2.draw(canvas);
            // Feedback fires only when progress is exactly 1 and has not already fired; any other
            // value rearms it.
            if (progressValue != 1) {
                vibrated = false;
            } else if (!vibrated) {
                vibrated = true;
                CameraHelper.getInstance().performHapticFeedback(vibrator, this);
            }
            canvas.restore();
        } else {
            float angle = 0;
            // With angle 0 the offset is zero, so the disc sits at the view centre, for example
            // (200, 200) in a 400×400 view.
            centerX = (int) (getWidth() / 2.0f + (-angle * lyingRadius));
            int centerY = (int) (getHeight() / 2.0f + (0 * lyingRadius));
            canvas.drawCircle(centerX, centerY, 150, fillPaint);

            // getDirectionLying() returns the angle; below 2 counts as level

            if (getDirectionLying() < 2) {
                // levelVibrated fires the feedback only on the frame the view becomes level, and
                // clears once the angle reaches 2 or more.
                if(!levelVibrated){
                    CameraHelper.getInstance().performHapticFeedback(vibrator, this);
                    levelVibrated=true;
                }

            } else {
                levelVibrated=false;
            }

            PorterDuffXfermode pdMode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
            maskPaint.setXfermode(pdMode);

            circleCenterX = (int) (getWidth() / 2.0f + (-angle * lyingRadius));
            int circleCenterY = (int) (getHeight() / 2.0f + (0 * lyingRadius));
            // XOR of an opaque white source over opaque white clears those pixels, so the 145 px
            // mask empties the 150 px disc and leaves a 5 px white ring.
            canvas.drawCircle(circleCenterX, circleCenterY, 145, maskPaint);

            if (getDirectionLying() < 2) {
                // The check above has already set levelVibrated in this frame, so this block does
                // not fire a second time.
                if(!levelVibrated){
                    CameraHelper.getInstance().performHapticFeedback(vibrator, this);
                    levelVibrated=true;
                }

            } else{
                levelVibrated=false;
            };

            if (getDirectionLying() < 2) {
                angleText = String.format(Locale.US, getContext().getString(R.string.angleClass), 0.0f);
            } else {
                float direction = getDirectionLying();
                // angles that round to zero are shown as exactly zero
                float shownAngle = Math.round(direction) != 0 ? direction : 0.0f;
                angleText = String.format(Locale.US, getContext().getString(R.string.angleClass), shownAngle);
            }

            PorterDuffXfermode pdMode2 = new PorterDuffXfermode(PorterDuff.Mode.XOR);
            // With XOR, text over the cleared centre is drawn white, and any part over the
            // remaining ring is cleared instead.
            textPaint.setXfermode(pdMode2);
            float x = getWidth() / 2.0f;
            float y = getHeight() / 2;
            // ascent is negative, so this moves the baseline to centre the glyphs vertically; for
            // example, ascent −80 and descent 20 move y down by 30.
            y -= (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(angleText + "°", x, (int) y, textPaint);

            if (getDirectionLying() < 2) {
                float centeredView_x= getWidth() / 2.0f;
                float centeredView_y= getHeight() / 2.f;
                canvas.drawCircle(centeredView_x,centeredView_y,150,strokePaint);

                // The paint colours are fields, so this choice takes effect on the next frame's
                // disc and mask, not the ones already drawn.
                maskPaint.setColor(Color.TRANSPARENT);
                fillPaint.setColor(Color.TRANSPARENT);

            } else {
                maskPaint.setColor(Color.WHITE);
                fillPaint.setColor(Color.WHITE);
            }
        }
        invalidate();
    }

    /**
     * Example: a 400x400 view with a 100x60 drawable gives (150, 170, 250, 230). Left is derived
     * from half the width and top from half the height.
     */
    public final Rect centerBounds(final int intrinsicWidth, final int intrinsicHeight) {
        // Integer halving rounds odd sizes down, but right and bottom are computed as left or top
        // plus the full size, so the rectangle keeps the exact intrinsic dimensions.
        final int halfWidth = getWidth() / 2;
        final int halfHeight = getHeight() / 2;
        final int left = halfWidth - (intrinsicWidth / 2);
        final int top = halfHeight - (intrinsicHeight / 2);
        final int right = left + intrinsicWidth;
        final int bottom = top + intrinsicHeight;
        return new Rect(left, top, right, bottom);
    }

    public void setIsPortrait(final boolean portrait) {
        // Takes effect on the next onDraw, which selects the branch from this flag.
        this.portrait = portrait;
    }

    public float getDirectionLying() {
        // Returns 0.0, which each check in onDraw reads as level because it is below 2.
        return 0.0f;
    }
}
