/*
 * A Gallery that shapes each child from its offset to the gallery's center. In
 * getChildStaticTransformation the signed center distance, divided by the action distance and
 * clamped to [-1, 1], drives a linear fade toward unselectedAlpha, a Y-axis camera rotation up to
 * maxRotation and a scale toward unselectedScale about a pivot chosen by scaleDownGravity.
 * Reflection settings are stored here but applied by ScaleAnimAdapter, so their setters notify the
 * adapter. Only ScaleAnimAdapter is accepted, and a fling moves one item through onKeyDown.
 */
package com.qualerel.widget.gallery.scaleanimgallery;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

/**
 * 简化 {@link Gallery} 实现 scaleanim Gallery <br>
 * 具体做法：在 getChildStaticTransformation 回调中设置每个子View的变换参数 <br>
 * 动画原理：这里没有采用 {@link Gallery} 源码里的 onScroll 方法进行动画，取而代之的是 getChildStaticTransformation 这个 callback
 */
public class ScaleAnimGallery extends Gallery {

	/**
	 * Fractions of the child's height used as the vertical scaling pivot: top edge, middle and
	 * bottom edge.
	 */
	public static final float SCALEDOWN_GRAVITY_TOP = 0.0f;
	public static final float SCALEDOWN_GRAVITY_CENTER = 0.5f;
	public static final float SCALEDOWN_GRAVITY_BOTTOM = 1.0f;
	/**
	 * Sentinel that makes the action distance follow the layout: half of the gallery width plus
	 * the child width.
	 */
	public static final int ACTION_DISTANCE_AUTO = Integer.MAX_VALUE;
	/**
	 * Shared by all children; save and restore around each rotation keep one child's rotation out
	 * of the next.
	 */
	private Camera transformationCamera;

	/**
	 * Mirrors the value given to setUnselectedAlpha and stays 0 until that is called, so by
	 * default a child at full distance gets alpha 0.
	 */
	private float unselectedAlpha;


	private float reflectionRatio = 0.4f;
	private int reflectionGap = 20;
	private boolean reflectionEnabled = false;
	private int maxRotation = 0;
	/**
	 * Defaults to 0, so unless set, scaleAmount is 1 - |moveFactor| and a child at the action
	 * distance is drawn at zero size.
	 */
	private float unselectedScale;
	private float scaleDownGravity = SCALEDOWN_GRAVITY_CENTER;
	private int actionDistance = ACTION_DISTANCE_AUTO;

	public ScaleAnimGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public ScaleAnimGallery(Context context) {
		super(context);
		initialize();
	}

	public ScaleAnimGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	private void initialize() {
		transformationCamera = new Camera();
		setSpacing(0);

	}


	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		// Every child must be a ScaleAnimGalleryItemWrapper, which only ScaleAnimAdapter.getView
		// guarantees.
		if (!(adapter instanceof ScaleAnimAdapter)) {
			throw new ClassCastException(ScaleAnimGallery.class.getSimpleName() + " only works in conjunction with a " + ScaleAnimAdapter.class.getSimpleName());
		}
		super.setAdapter(adapter);
	}

	/**
	 * 根据手指的滑动距离的正负 来确定 手指的滑动方向
	 *
	 * @param e1
	 * @param e2
	 * @return
	 */
	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		// True when the finger ended to the right of where it started; onFling turns that into a
		// DPAD_LEFT step.
		return e2.getX() > e1.getX();
	}



	@Override
	public boolean getChildStaticTransformation(View child, Transformation transformation) {
		ScaleAnimGalleryItemWrapper cfWrapper = (ScaleAnimGalleryItemWrapper) child;
		if (Build.VERSION.SDK_INT >= 16) {
			cfWrapper.invalidate();// 触发 ScaleAnimGalleryItemWrapper#onDraw
		}

		// Calculate the distance from the center of the screen.
		final int galleryWidth = getWidth();
		final int galleryCenter = galleryWidth / 2;
		final int childWidth = cfWrapper.getWidth();
		final int childHeight = cfWrapper.getHeight();
		final int childCenter = cfWrapper.getLeft() + childWidth / 2;
		// Should be same as: final int distanceFromCenterOfGallery = Math.abs(childCenter - galleryCenter);
		// Except for the side order on which we precisely are ... (left <-> right)
		final int distanceFromCenterOfGallery = childCenter - galleryCenter;

		// Find max distance and corresponding current position as percentage (0 to 1.0)
		int ad = this.actionDistance;
		if (ad == ACTION_DISTANCE_AUTO) {
			// Example: a gallery 1080 wide with a child 360 wide gives ad = 720, reached when the
			// child's center is 1260 and its left edge has just passed the gallery's right edge at
			// 1080.
			ad = (int) ((galleryWidth + childWidth) / 2.0f);
		}
		// Calculate move factor 计算移动因子
		float f = (1.0f / ad) * distanceFromCenterOfGallery;
		// Sign keeps the side. Example: with ad 720, a child whose center is 360 px right of
		// center gets 0.5, and one 900 px right gets 1.
		float moveFactor = Math.min(1.0f, Math.max(-1.0f, f));

		// Now alter the Transformation  修改变换
		transformation.clear();

		// Set Scale
		transformation.setTransformationType(Transformation.TYPE_BOTH); // Need this to set alpha as well
		if (unselectedAlpha != 1.0f) {
			// Alpha is 1 at the center and unselectedAlpha at |moveFactor| = 1; unselectedAlpha
			// 0.4 with moveFactor -0.5 gives 0.7.
			float alphaAmount = (unselectedAlpha - 1.0f) * Math.abs(moveFactor) + 1.0f;
			transformation.setAlpha(alphaAmount);
		}
		// The camera overwrites this matrix with the rotation, and scaling then edits the same
		// matrix, so both reach the child.
		Matrix matrix = transformation.getMatrix();

		// Set Rotation
		int rotationAngle = this.maxRotation;
		if (rotationAngle != 0) {
			transformationCamera.save();
			// Children right of center turn by a negative angle and those left of it by a positive
			// one; maxRotation 40 with moveFactor 0.5 gives -20 degrees.
			transformationCamera.rotateY((int) (-moveFactor * rotationAngle));
			transformationCamera.getMatrix(matrix);
			transformationCamera.restore();
		}

		if (this.unselectedScale != 1.0f) {// 设置缩放
			// Scale the item
			float scaleAmount = (unselectedScale - 1.0f) * Math.abs(moveFactor) + 1.0f;
			float sw = childWidth / 2.0f;
			float sh = childHeight * scaleDownGravity;
			// Moving the pivot to the origin, scaling and moving it back scales about (half width,
			// height × scaleDownGravity); with gravity 1.0 the bottom edge stays in place.
			matrix.preTranslate(-sw, -sh);
			matrix.postScale(scaleAmount, scaleAmount);
			matrix.postTranslate(sw, sh);
		}

		// Returning true tells Gallery to apply this transformation when drawing the child.
		return true;
	}


	@Override
	public void setUnselectedAlpha(float unselectedAlpha) {
		super.setUnselectedAlpha(unselectedAlpha);
		this.unselectedAlpha = unselectedAlpha;
	}

	public int getActionDistance() {
		return actionDistance;
	}

	/**
	 * 设为 {@link #ACTION_DISTANCE_AUTO} 可启用自动进行动画计算 (这也是默认行为)
	 *
	 * @param actionDistance
	 */
	public void setActionDistance(int actionDistance) {
		this.actionDistance = actionDistance;
	}

	public int getMaxRotation() {
		return maxRotation;
	}

	/**
	 * 设置最大旋转角度
	 *
	 * @param maxRotationAngle
	 */
	public void setMaxRotation(int maxRotationAngle) {
		this.maxRotation = maxRotationAngle;
	}

	public void setScaleDownGravity(float scaleDownGravity) {
		this.scaleDownGravity = scaleDownGravity;
	}

	public float getScaleDownGravity() {
		return scaleDownGravity;
	}

	public float getUnselectedScale() {
		return unselectedScale;
	}

	/**
	 * 设置边缘锁到的缩放率
	 *
	 * @param unselectedScale
	 */
	public void setUnselectedScale(float unselectedScale) {
		this.unselectedScale = unselectedScale;
	}

	/**
	 * 获取反射的间隙。
	 */
	public int getReflectionGap() {
		return reflectionGap;
	}

	/**
	 * 反射距离元素。默认为20。
	 */
	public void setReflectionGap(int reflectionGap) {
		this.reflectionGap = reflectionGap;
		// Notifying the adapter makes the gallery request views again, and
		// ScaleAnimAdapter.getView copies the new gap into each wrapper.
		if (getAdapter() != null) {
			((ScaleAnimAdapter) getAdapter()).notifyDataSetChanged();
		}
	}

	/**
	 * 原始视图与其反映之间的比率。默认值为 0.4。
	 */
	public float getReflectionRatio() {
		return reflectionRatio;
	}

	/**
	 * 设置原始视图与其反射之间的比率。这必须在（0，0.5]这个区间，否则一个
	 * {@link IllegalArgumentException} （非法参数异常）将被抛出。默认值为 0.4。
	 *
	 * @param reflectionRatio 反射的比率，在（0，0.5]这个区间
	 */
	public void setReflectionRatio(float reflectionRatio) {

		// The check runs before assignment, so a rejected ratio leaves the old one in place.
		if (reflectionRatio <= 0 || reflectionRatio > 0.5f) {
			throw new IllegalArgumentException("reflectionRatio may only be in the interval (0, 0.5]");
		}

		this.reflectionRatio = reflectionRatio;

		if (getAdapter() != null) {
			((ScaleAnimAdapter) getAdapter()).notifyDataSetChanged();
		}
	}

	/**
	 * 是否开启了反射
	 */
	public boolean isReflectionEnabled() {
		return reflectionEnabled;
	}

	/**
	 * 启用或禁用倒影元素。默认是 {@code false}
	 */
	public void setReflectionEnabled(boolean reflectionEnabled) {
		this.reflectionEnabled = reflectionEnabled;
		// As with the gap, the rebuilt wrappers pick up the new flag through
		// ScaleAnimAdapter.getView.
		if (getAdapter() != null) {
			((ScaleAnimAdapter) getAdapter()).notifyDataSetChanged();
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int kevCode;
		if (isScrollingLeft(e1, e2)) {
			kevCode = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			kevCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		// A fling moves by one item, as a D-pad key press would, and both velocities are ignored;
		// returning true consumes the gesture.
		onKeyDown(kevCode, null);
		return true;
	}

	public static class LayoutParams extends Gallery.LayoutParams {
		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int w, int h) {
			super(w, h);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}
}
