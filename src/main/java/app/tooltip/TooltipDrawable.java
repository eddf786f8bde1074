/*
 * Shape drawable that draws a tooltip: one line of centered text inside a shape whose bottom edge
 * can carry an arrow. The body is shifted sideways to keep it within the anchor rectangle, and the
 * arrow is offset by the opposite amount so it stays over its point. Scale, pivot and alpha fields
 * are applied at draw time.
 */
package app.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import app.camera3.ArrowShapeModel;
import app.camera3.ShapeAppearanceBuilder;
import app.camera3.ShapeDrawable;
import app.text.TextHelper;
import app.text.TextHelperListener;

import ui.layout.LayoutChangeListener;

import app.camera3.g_2;

public final class TooltipDrawable extends ShapeDrawable
		implements TextHelperListener {

	public CharSequence text;

	public final Context context;
	public final Paint.FontMetrics fontMetrics =
			new Paint.FontMetrics();

	public final TextHelper textHelper =
			new TextHelper(this);

	public final LayoutChangeListener stateListener =
			new LayoutChangeListener(this, 1);

	public final android.graphics.Rect anchorRect =
			new android.graphics.Rect();

	public int arrowSize;
	public int horizontalPadding;
	public int minWidth;
	public int minHeight;
	public int edgeMargin;

	public boolean arrowEnabled;
	public int arrowMargin;

	/* scale animation fields */
	public float scaleX = 1f;
	public float scaleY = 1f;
	public float pivotFractionX = 0.5f;
	public float pivotFractionY = 0.5f;

	public float alpha = 1f;

	public TooltipDrawable(Context context, int defStyleRes) {
		super(context, null, 0, defStyleRes);
		this.context = context;

		float density =
				context.getResources().getDisplayMetrics().density;
		textHelper.textPaint.density = density;
		textHelper.textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public final float getHorizontalShift() {
		// If the right edge, less margins, overruns the anchor's right, shift left by the overrun.
		// For example, anchor right 280, bounds right 300, edge margin 8 and arrow margin 0 give
		// -28. Otherwise the left side is checked the same way, else the shift is 0.
		if (anchorRect.right - getBounds().right - edgeMargin
				- arrowMargin < 0) {
			return anchorRect.right - getBounds().right - edgeMargin
					- arrowMargin;
		}
		if (anchorRect.left - getBounds().left - edgeMargin
				+ arrowMargin > 0) {
			return anchorRect.left - getBounds().left - edgeMargin
					+ arrowMargin;
		}

		return 0;
	}

	public final ArrowShapeModel createArrowShapeModel() {
		float horizontalOffset = -getHorizontalShift();
		// The arrow offset is the negated body shift, clamped to half the width less √2 times the
		// arrow size. A width of 100 and an arrow size of 10 allow about ±42.9.
		float maxArrowOffset =
				(float) ((getBounds().width()
						- Math.sqrt(2) * arrowSize) / 2);
		horizontalOffset =
				Math.min(Math.max(horizontalOffset, -maxArrowOffset),
						maxArrowOffset);

		return new ArrowShapeModel(
				new g_2(arrowSize), horizontalOffset);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();

		float horizontalOffset = getHorizontalShift();
		// Lifts the drawing by (√2 − 1) times the arrow size, about 4.1 px for an arrow size of
		// 10.
		float verticalOffset = (float) -(Math.sqrt(2) * arrowSize - arrowSize);
		canvas.scale(
				scaleX, scaleY,
				getBounds().left + getBounds().width() * pivotFractionX,
				getBounds().top + getBounds().height() * pivotFractionY);
		canvas.translate(horizontalOffset, verticalOffset);
		super.draw(canvas);

		if (text != null) {
			Rect b = getBounds();
			float centerY = b.centerY();
			TextPaint p = textHelper.textPaint;

			p.getFontMetrics(fontMetrics);
			// Ascent is negative, so this centers the glyphs vertically: center 50, ascent -12 and
			// descent 4 give a baseline of 54.
			int textBaseline =
					(int) (centerY - ((fontMetrics.descent + fontMetrics.ascent) / 2f));

			if (textHelper.textAppearance != null) {
				p.drawableState = getState();
				textHelper.textAppearance.d(
						context, textHelper.textPaint, textHelper.fontCallback);
				// Set after the text appearance is applied to the paint, so the drawable's alpha
				// is the value in effect for the text.
				p.setAlpha((int) (255 * alpha));
			}

			canvas.drawText(
					text, 0, text.length(),
					b.centerX(), textBaseline, p);
		}

		canvas.restore();
	}

	@Override
	public int getIntrinsicWidth() {
		float textWidth =
				text == null ? 0
						: textHelper.getTextWidth(text.toString());

		// For example, padding 16 and text 50 wide give 82, which is raised to a minimum width of
		// 100.
		return (int) Math.max(2 * horizontalPadding + textWidth, minWidth);
	}

	@Override
	public int getIntrinsicHeight() {
		return (int) Math.max(textHelper.textPaint.getTextSize(), minHeight);
	}

	@Override
	public void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		// The arrow's clamp depends on the bounds width, so the bottom edge is rebuilt after every
		// bounds change while the arrow is enabled.
		if (arrowEnabled) {
			ShapeAppearanceBuilder builder = state.shapeModel.toBuilder();
			builder.bottomEdge = createArrowShapeModel();
			setShapeAppearanceModel(builder.build());
		}
	}


}
