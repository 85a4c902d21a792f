/*
 * Detects soft keyboard visibility by comparing the root view's height with the window's visible
 * display frame; a gap larger than a threshold of keyboardThresholdDp dp counts as a shown
 * keyboard. registerListener installs a global layout listener on the activity's first content
 * child. On each layout pass, that listener sets the child's height to fit the visible area while
 * the keyboard is up and to match-parent once it is hidden, then reports visibility only when it
 * changes. The returned Unregistrar removes the listener. registerAutoUnregister registers a
 * listener and calls that Unregistrar from an application-level activity lifecycle callback when
 * the target activity is destroyed.
 */
package com.qualerel.immersion.keyboardvisibilityevent;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.immersion.keyboardvisibilityevent.util.UIUtil;

import java.util.Objects;

/**
 * Event for showing and hiding the keyboard.
 *
 * @see Unregistrar
 */
public class KeyboardVisibilityEvent {

    /**
     * Kept in dp and converted with UIUtil.convertDpToPx, then rounded, for each activity, so the
     * pixel threshold follows that screen's density.
     */
    private static final int keyboardThresholdDp = 100;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Determine if keyboard is visible
     *
     * @param activity Activity. Cannot be null.
     * @return whether keyboard is visible or not
     */
    public static boolean isKeyboardVisible(final Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 33775, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // For example, with a root height of 2000px and a visible frame 1200px tall, heightDiff is
        // 800px; that counts as visible whenever the converted threshold is below 800px.
        final Rect r = new Rect();
        final View contentView = getContentView(activity);
        final int thresholdPx = Math.round(UIUtil.convertDpToPx(activity, keyboardThresholdDp));
        contentView.getWindowVisibleDisplayFrame(r);
        int heightDiff = contentView.getRootView().getHeight() - r.height();
        return heightDiff > thresholdPx;
    }

    /**
     * Returns the first child of the android.R.id.content container, that is, the layout root set
     * by setContentView. If nothing has been set yet, getChildAt(0) returns null.
     */
    public static View getContentView(Activity activity){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 33776, new Class[]{Activity.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return content.getChildAt(0);
    }

    /**
     * Set a listener for when the keyboard visibility changes.
     * <p>
     * This requires the activity window to use adjustResize (or an unspecified soft input mode);
     * the content view height is resized to the visible area while the keyboard is shown.
     *
     * @param activity Activity. Cannot be null.
     * @param listener Keyboard visibility listener. Cannot be null.
     * @return Unregistrar; access to this allows unregistering the listener.
     */
    public static Unregistrar registerListener(final Activity activity,
                                               final KeyboardVisibilityEventListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, listener}, null, changeQuickRedirect, true, 33774, new Class[]{Activity.class, KeyboardVisibilityEventListener.class}, Unregistrar.class);
        if (proxy.isSupported) {
            return (Unregistrar) proxy.result;
        }
        //检查必须.
        Objects.requireNonNull(activity, "Parameter:activity must not be null");
        // Only the adjust bits of softInputMode are compared. ADJUST_RESIZE and ADJUST_UNSPECIFIED
        // pass; ADJUST_PAN or ADJUST_NOTHING throw.
        int softInputMode = activity.getWindow().getAttributes().softInputMode;
        // Is there a better way to do this? Perhaps read Theme data?
        if (android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE != (softInputMode & android.view.WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) && android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED != (softInputMode & android.view.WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST)) {
            throw new IllegalArgumentException("Parameter:activity window SoftInputMethod is not ADJUST_RESIZE");
        }
        // This check comes after the mode check, so a window in a wrong mode throws
        // IllegalArgumentException even when listener is null.
        Objects.requireNonNull(listener, "Parameter:listener must not be null");

        final View contentView = getContentView(activity);
        // The cast holds because the content container is a FrameLayout. These params are the
        // object the listener rewrites later, so height changes apply to the content child in
        // place.
        final FrameLayout.LayoutParams contentVewLayoutParams = (FrameLayout.LayoutParams) contentView
                .getLayoutParams();

        //先创建再使用,可以捕获,
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Per-registration state: the rect is reused across layout passes, and the threshold
            // is computed once.
            private final Rect windowVisibleDisplayFrame = new Rect();
            private final int thresholdPx = Math.round(UIUtil.convertDpToPx(activity, keyboardThresholdDp));
            // Starts false, so a first layout pass with the keyboard hidden reports nothing.
            private boolean keyboardVisible = false;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33778, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                contentView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
                int heightDiff = contentView.getRootView().getHeight() - windowVisibleDisplayFrame.height();
                boolean isVisible = (heightDiff > thresholdPx);
                int[] lo = new int[2];
                contentView.getLocationOnScreen(lo);
                Log.d("Keyboard", "x:" + lo[0] + " y:" + lo[1] + " paddingtop:"+contentView.getPaddingTop());
                int len = 0;
                if (isVisible) {
                    // Extends the visible height by the gap between the frame top and the view's
                    // screen y, so the view's bottom lands on the keyboard's top. For example,
                    // with the frame top at 80, frame height 1100 and the view at y 0, the result
                    // is 1180; with the view at y 80 it is 1100.
                    int contentHeight = windowVisibleDisplayFrame.height() + (windowVisibleDisplayFrame.top - lo[1]);
                    len = contentHeight;
                } else {
                    // -1 equals MATCH_PARENT, so hiding the keyboard restores the full height.
                    len = -1;
                }

                // requestLayout triggers another layout pass and therefore this listener again;
                // asking only when the height differs stops that repeat once the size settles.
                if (len != contentVewLayoutParams.height) {
                    contentVewLayoutParams.height = len;
                    contentView.requestLayout();
                }

                // Layout passes occur often, so the listener is called only on real transitions
                // between hidden and shown.
                if (isVisible == keyboardVisible) {
                    return;
                }
                keyboardVisible = isVisible;
                listener.onVisibilityChanged(isVisible);
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        return new SimpleUnregistrar(activity, onGlobalLayoutListener);

    }

    /**
     * Registration failures, such as a wrong soft input mode or a null argument, are caught and
     * logged, so nothing is registered and no lifecycle callback is added.
     */
    public static void registerAutoUnregister(final Activity activity, KeyboardVisibilityEventListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, null, changeQuickRedirect, true, 33773, new Class[]{Activity.class, KeyboardVisibilityEventListener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Unregistrar unregistrar = KeyboardVisibilityEvent.registerListener(activity, listener);
            // The callback is built with the target activity, and its onTargetActivityDestroyed
            // override removes the layout listener through the captured unregistrar.
            activity.getApplication().registerActivityLifecycleCallbacks(new AutoActivityLifecycleCallback(activity) {

                @Override
                public void onTargetActivityDestroyed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33777, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    unregistrar.unregister();
                }
            });
        } catch (Exception e) {
            Log.d("Keyboard", e.getMessage());
        }

    }


}
