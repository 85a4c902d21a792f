/*
 * EditText base that shows an optional icon in the right compound-drawable slot and reports
 * touches on it. On ACTION_DOWN, onTouchEvent records the selection and sets isClickInIcon when
 * the subclass's precondition holds and the touch falls in the icon's padded hit rectangle.
 * performClick, run on a tap or by onFocusChanged when such a touch gave the field focus, then
 * calls notifyEvent, the icon listener and doAfterClick in that order. Subclasses decide what the
 * icon does and when it is active, and switch it with showIcon and hideIcon.
 */
package com.qualerel.widget.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.utils.LogCat;

/**
 * 自带回调事件功能的EditText
 * 通过在右端添加一个图片功能按钮,实现自定义功能的扩展
 *
 */
public abstract class AutoNotifyEditText extends EditText {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View.OnClickListener mIconClickListener;
    private Drawable mIconDrawable;
    /**
     * Extra pixels added on every side of the icon when hit-testing, so touches just outside the
     * drawn icon still count.
     */
    private int mExpandAreaPadding = CLICK_PADDING;
    private static final int CLICK_PADDING = 20;
    private Rect mIconRect;
    /**
     * Set only by openDebugMode; enables the hit-rectangle outline in onDraw and the touch log in
     * clickInIcon.
     */
    private boolean openDebugMode;

    /**
     * Point of the last icon touch, drawn once by onDraw in debug mode and then cleared.
     */
    private Point mClickPoint;
    private Paint mDebugPaint;
    /**
     * Set on each ACTION_DOWN and read by performClick and onFocusChanged. It keeps its value
     * until the next DOWN or until focus is lost.
     */
    private boolean isClickInIcon;

    /**
     * Selection before the current touch was handed to the framework, so subclasses can restore
     * the cursor after a touch moved it.
     */
    private int mPreSelectionStart;
    private int mPreSelectionEnd;

    public AutoNotifyEditText(Context context) {
        super(context);
    }

    public AutoNotifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoNotifyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Hit test in content coordinates (scroll already added); false when no icon is set or the
     * right slot is empty, that is, the icon is hidden.
     */
    private boolean clickInIcon(int x, int y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 38245, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (mIconDrawable == null || getCompoundDrawables()[2] == null) {
            return false;
        }
        updateRect();
        if (openDebugMode) {
            LogCat.error("test", "click in (" + x + "," + y + "), rect is [" +
                    mIconRect.left + "," + mIconRect.right + "] & [" +
                    mIconRect.top + "," + mIconRect.bottom + "]");
        }
        return mIconRect.contains(x, y);
    }

    private void updateRect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mIconRect == null) {
            mIconRect = new Rect();
        }
        // Height left for drawables between the compound paddings; the icon is centred vertically
        // in it.
        int compoundHeight = getBottom() - getTop() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        Rect tempRect = new Rect();
        mIconDrawable.copyBounds(tempRect);
        // Example: width 300, right padding 10, icon 24x24, no scroll gives x = 266; height 100
        // with compound paddings of 10 gives compoundHeight 80 and y = 10 + (80 - 24) / 2 = 38.
        // With the default padding 20 the hit rect is [246, 310] by [18, 82].
        int x = getScrollX() + getRight() - getLeft() - getPaddingRight() - tempRect.width();
        int y = getScrollY() + getCompoundPaddingTop() + (compoundHeight - tempRect.height()) / 2;
        mIconRect.left = x - mExpandAreaPadding;
        mIconRect.right = x + mIconDrawable.getIntrinsicWidth() + mExpandAreaPadding;
        mIconRect.top = y - mExpandAreaPadding;
        mIconRect.bottom = y + mIconDrawable.getIntrinsicHeight() + mExpandAreaPadding;
    }

    public boolean clickInIcon() {
        return isClickInIcon;
    }

    /**
     * Lets callers override the hit result; performClick and onFocusChanged act on whatever value
     * is set.
     */
    public void setClickInIcon(boolean isClickInIcon) {
        this.isClickInIcon = isClickInIcon;
    }

    public void doAfterClick() {
    }

    public Drawable getIcon() {
        return mIconDrawable;
    }

    public int getPreSelectionEnd() {
        return mPreSelectionEnd;
    }

    public int getPreSelectionStart() {
        return mPreSelectionStart;
    }

    public void hideIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        drawables[2] = null;
        setCompoundDrawablesWithIntrinsicBounds(
                drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 38247, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (openDebugMode) {
            if (mDebugPaint == null) {
                mDebugPaint = new Paint();
                mDebugPaint.setColor(Color.GREEN);
                mDebugPaint.setStrokeWidth(1.0F);
                mDebugPaint.setStyle(Paint.Style.STROKE);
            }
            if (mClickPoint != null) {
                canvas.drawPoint(mClickPoint.x, mClickPoint.y, mDebugPaint);
                mClickPoint = null;
            }
            if (mIconDrawable != null) {
                updateRect();
                canvas.drawRect(mIconRect, mDebugPaint);
            }
        }
        super.onDraw(canvas);
    }

    /**
     * 点击右侧图标时触发的事件
     */
    public abstract void notifyEvent();

    /**
     * Losing focus forgets the icon touch; gaining focus from a touch that landed on the icon runs
     * performClick, so the first tap on an unfocused field still triggers the icon.
     */
    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (PatchProxy.proxy(new Object[]{new Byte(focused ? (byte) 1 : (byte) 0), new Integer(direction), previouslyFocusedRect}, this, changeQuickRedirect, false, 38244, new Class[]{Boolean.TYPE, Integer.TYPE, Rect.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) {
            isClickInIcon = false;
        }
        if (focused && isClickInIcon) {
            performClick();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 38243, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Captured before super.onTouchEvent, which can move the cursor, so getPreSelectionStart
        // and getPreSelectionEnd report the selection as it was when the touch arrived.
        mPreSelectionEnd = getSelectionEnd();
        mPreSelectionStart = getSelectionStart();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // precondition is checked first, so the hit test and its rectangle update are skipped
            // when the subclass has the icon inactive. Event coordinates are view-relative, so the
            // scroll is added to match updateRect.
            isClickInIcon = precondition() && clickInIcon((int) event.getX() + getScrollX(), (int) event.getY() + getScrollY());
            if (isClickInIcon) {
                mClickPoint = new Point();
                mClickPoint.x = (int) event.getX() + getScrollX();
                mClickPoint.y = (int) event.getY() + getScrollY();
            }
        }
        return super.onTouchEvent(event);
    }

    public abstract boolean precondition();

    public void openDebugMode() {
        this.openDebugMode = true;
    }

    @Override
    public boolean performClick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38242, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Icon actions run before super.performClick, which still runs for every click, icon or
        // not.
        if (isClickInIcon) {
            notifyEvent();
            if (mIconClickListener != null) {
                mIconClickListener.onClick(this);
            }
            doAfterClick();
        }
        return super.performClick();
    }

    public void setExpandAreaPadding(int mExpandAreaPadding) {
        this.mExpandAreaPadding = mExpandAreaPadding;
    }

    public void setIcon(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 38248, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setIcon(getResources().getDrawable(resId));
    }

    public void setIconClickListener(View.OnClickListener l) {
        this.mIconClickListener = l;
    }

    public void showIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        drawables[2] = mIconDrawable;
        setCompoundDrawablesWithIntrinsicBounds(
                drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * Stores the icon without showing it; call showIcon to place it. The drawable must not be
     * null, since its bounds are set at once to its intrinsic size, which updateRect later reads
     * back.
     */
    public void setIcon(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 38249, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mIconDrawable = drawable;
        mIconDrawable.setBounds(0, 0,
                mIconDrawable.getIntrinsicWidth(), mIconDrawable.getIntrinsicHeight());
    }
}
