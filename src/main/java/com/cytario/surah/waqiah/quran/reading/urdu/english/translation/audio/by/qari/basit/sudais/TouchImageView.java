package com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudais;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The page view: its image fits the view, zooms with a pinch (1x to 4x) and, once zoomed, pans
 * with a drag. While it can pan no further, a horizontal drag is left to the ViewPager.
 */
public class TouchImageView extends ImageView {

	/**
	 * Caps the user zoom that sits on top of the fit, not the total scale. A 500 px image in a
	 * 1000 px view fits at 2x, so it can reach 2 × 4 = 8x on screen.
	 */
	private static final float MAX_ZOOM = 4f;

	/**
	 * Zoom and pan in view coordinates, applied after the image is fitted to the view.
	 */
	private final Matrix zoom = new Matrix();
	/**
	 * Sees every event first, so a pinch is tracked before the pan code looks at pointer counts.
	 */
	private final ScaleGestureDetector scaleDetector;
	/**
	 * The pointer position from the previous event, refreshed on every event, so each move pans
	 * only by the step since then.
	 */
	private float lastX, lastY;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only ScaleType.MATRIX makes ImageView draw through setImageMatrix. Any other scale type
		// would drop both the fit and the zoom.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = zoomValue(Matrix.MSCALE_X);
				// Clamps the resulting total zoom to 1..MAX_ZOOM, then turns it into a step
				// relative to the current zoom. For example 3.5 × 1.5 = 5.25 clamps to 4, so the
				// step is 4 / 3.5 ≈ 1.14. The zoom never drops below 1, so the division never
				// meets 0.
				float factor = Math.max(1f, Math.min(MAX_ZOOM, scale * detector.getScaleFactor())) / scale;
				// Scaling about the focus point keeps the spot between the fingers still.
				zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyZoom();
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Only one-finger moves pan; two-finger moves belong to the pinch. At zoom 1 the clamp in
		// applyZoom pins the translation to 0, so a drag does nothing.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
			zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
			applyZoom();
		}
		// When a finger of a pinch lifts, the drag goes on from the one that stays.
		int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
		lastX = event.getX(index);
		lastY = event.getY(index);
		// Consumes every event, including ACTION_DOWN, so the rest of the gesture keeps coming
		// here.
		return true;
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		float x = zoomValue(Matrix.MTRANS_X);
		// The page can move left while its left edge is off screen (x < 0). It can move right
		// while x is above the clamp's lower bound. At zoom 1 both tests are false, so the
		// ViewPager gets the swipe. Width 1000 at zoom 4 gives a lower bound of -3000.
		return direction < 0 ? x < 0 : x > getWidth() * (1 - zoomValue(Matrix.MSCALE_X));
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// A new image has its own intrinsic size, so the fit is worked out again.
		applyZoom();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		// Same as setImageDrawable: the fit depends on the new image's size.
		applyZoom();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The width is 0 before the first layout and applyZoom does nothing then. This call is
		// what first shows the fitted image, and it refits on every resize.
		applyZoom();
	}

	private float zoomValue(int index) {
		// Returns a fresh copy of the nine zoom values on each call.
		float[] values = new float[9];
		zoom.getValues(values);
		return values[index];
	}

	/**
	 * Keeps the zoomed page over the whole view, then shows the fitted image through the zoom.
	 */
	private void applyZoom() {
		float[] values = new float[9];
		zoom.getValues(values);
		float scale = values[Matrix.MSCALE_X];
		// Keeps the x translation in [width × (1 - scale), 0], so the zoomed view rectangle always
		// covers the view. Width 1000 at zoom 4 allows -3000..0. The bounds use the view size, not
		// the image size.
		values[Matrix.MTRANS_X] = Math.min(0, Math.max(getWidth() * (1 - scale), values[Matrix.MTRANS_X]));
		values[Matrix.MTRANS_Y] = Math.min(0, Math.max(getHeight() * (1 - scale), values[Matrix.MTRANS_Y]));
		// The clamp runs even with no image or no size. While the width is 0, both bounds are 0
		// and any pan is reset.
		zoom.setValues(values);

		Drawable drawable = getDrawable();
		if (drawable == null || getWidth() == 0)
			return;
		Matrix matrix = new Matrix();
		// CENTER shows the whole image at its own aspect ratio, centred in the view. A 500×500
		// image in 1000×1000 is scaled by 2.
		matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		// postConcat applies the zoom after the fit, so the zoom acts in view coordinates. The
		// total scale is fit × zoom.
		matrix.postConcat(zoom);
		setImageMatrix(matrix);
	}
}
