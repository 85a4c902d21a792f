/*
 * Shows and hides the soft keyboard for a given View. The delayed variants post a Runnable on the
 * view that later calls showSoftInput, which first makes the view focusable and focused and then
 * asks the input method manager to show the keyboard for it. hideSoftInput uses the view's window
 * token instead. Each method, and the posted Runnable, first asks PatchProxy.proxy and skips its
 * own body when that reports isSupported.
 */
package com.qualerel.utils.input;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * <pre>
 * Title : 输入法相关
 * </pre>
 */
public class InputMethodHelper {
    /**
     * Delay in milliseconds that showSoftInputWithDefaultDelay passes on to View.postDelayed.
     */
    private static final int defaultDelay = 200;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 显示键盘,带延迟
     */
    public static void showSoftInputWithDefaultDelay(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 37182, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        showSoftInputWithDelay(view, defaultDelay);
    }

    /**
     * 显示键盘,带延迟
     */
    public static void showSoftInputWithDelay(final View view, int delay) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(delay)}, null, changeQuickRedirect, true, 37183, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The Runnable runs on the view's UI thread once delay milliseconds have passed. The view
        // is captured from the enclosing call, which is why the parameter is final.
        view.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37185, new Class[0], Void.TYPE).isSupported) {
                    InputMethodHelper.showSoftInput(view);
                }
            }
        }, delay);
    }

    /**
     * 显示键盘
     */
    public static void showSoftInput(final View view) {
        if (!PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 37181, new Class[]{View.class}, Void.TYPE).isSupported) {
            // showSoftInput acts on the focused view, so the view is made focusable and takes
            // focus before the request.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
        }
    }

    public static void hideSoftInput(View view) {
        // Hiding goes by the view's window token, not by focus, so any view in the same window can
        // close the keyboard.
        if (!PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 37184, new Class[]{View.class}, Void.TYPE).isSupported) {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
