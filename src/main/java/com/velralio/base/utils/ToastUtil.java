/*
 * Shows short on-screen messages, either plain text or a caller-supplied view, through one Toast
 * held in a static field. Every public entry point funnels into showToast, which always builds
 * toasts from the application context, applies gravity and offsets, and drops a request that comes
 * 300 ms or less after the last shown one. displayToast is the one place a toast is shown, and it
 * first calls hookHandler. On API 25 hookHandler swaps the toast's internal Handler for a
 * SafelyHandlerWarpper, using reflective fields resolved once in the static initializer. Each
 * method first asks PatchProxy for a replacement and returns that result instead when one is
 * supported.
 */
package com.velralio.base.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.velralio.base.BaseApplication;
import com.velralio.base.utils.encrypt.Base64;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

/**
 * <p/>
 * 前台提示工具类
 */
public class ToastUtil {

    /**
     * Passed to every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns the proxied result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Elapsed-realtime milliseconds of the last accepted request; showToast compares it with
     * lastRequestTime to drop repeats within 300 ms.
     */
    private static long lastShowTime;
    /**
     * Elapsed-realtime milliseconds of the latest request; while it is 0 the next request passes
     * the throttle unconditionally.
     */
    private static long lastRequestTime;
    /**
     * Text requests reuse this one toast; after a view toast is shown it is cleared, so the next
     * request builds a fresh toast.
     */
    private static Toast toast;

    /**
     * True when the last toast shown carried a custom view; it decides which timestamp a newly
     * created toast stamps.
     */
    private static boolean isViewToast;
    /**
     * Base64-encoded field name on Toast, decoded once in the static initializer.
     */
    private static final String toastInnerFieldName = "bVRO";
    private static final String handlerFieldName = "bUhhbmRsZXI=";
    /**
     * Resolved only on API 25; they stay null on other API levels, or wherever the lookup below
     * stopped if it failed.
     */
    private static Field toastInnerField;
    private static Field handlerField;

    static {
        // Resolves the inner-object field on Toast, then the Handler field on that field's type,
        // and makes both accessible; any reflection failure is swallowed.
        try {
            if (Build.VERSION.SDK_INT == 25) {
                toastInnerField = Toast.class.getDeclaredField(new String(Base64.decode(toastInnerFieldName)));
                toastInnerField.setAccessible(true);
                handlerField = toastInnerField.getType().getDeclaredField(new String(Base64.decode(handlerFieldName)));
                handlerField.setAccessible(true);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Builds a new text toast from the given context; every public path passes duration 0
     * (Toast.LENGTH_SHORT) except showTextWithGravity, which forwards its own value.
     */
    private static Toast makeToast(Context context, String text, int duration) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, text, new Integer(duration)}, null, changeQuickRedirect, true, 5384,
                new Class[]{Context.class, String.class, Integer.TYPE}, Toast.class);
        if (result.isSupported) {
            return (Toast) result.result;
        }

        return Toast.makeText(context, text, duration);
    }

    /**
     * Replaces the Handler stored in the toast's inner object with a SafelyHandlerWarpper around
     * the original; any reflection failure leaves the toast as it was.
     */
    private static void hookHandler(Toast toast) {
        if (PatchProxy.proxy(new Object[]{toast}, null, changeQuickRedirect, true, 5369,
                new Class[]{Toast.class}, Void.TYPE).isSupported) {
            return;
        }

        // On API 25 the toast's internal handler is wrapped so that exceptions while dispatching are swallowed
        try {
            if (Build.VERSION.SDK_INT == 25) {
                Object inner = toastInnerField.get(toast);
                Handler preHandler = (Handler) handlerField.get(inner);
                // The instanceof check stops a reused text toast from being wrapped again on every
                // show, which would nest wrappers.
                if (!(preHandler instanceof SafelyHandlerWarpper)) {
                    handlerField.set(inner, new SafelyHandlerWarpper(preHandler));
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Handler that forwards handleMessage to the wrapped handler and discards any Exception raised
     * during dispatch. It is built with Handler's no-argument constructor, so it binds to the
     * Looper of the thread that calls hookHandler.
     */
    public static class SafelyHandlerWarpper extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Handler wrappedHandler;

        public SafelyHandlerWarpper(Handler wrappedHandler) {
            this.wrappedHandler = wrappedHandler;
        }

        @Override
        public void dispatchMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5386,
                    new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            try {
                // Handler.dispatchMessage runs the message's own callback if it has one, otherwise
                // handleMessage, which forwards to the wrapped handler; an Error is not caught and
                // still propagates.
                super.dispatchMessage(msg);
            } catch (Exception ignore) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5387,
                    new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            wrappedHandler.handleMessage(msg);
        }
    }


    /**
     * Requires a non-null toast, which showToast ensures by creating one before it gets here.
     */
    private static void displayToast() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5385,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        hookHandler(toast);
        toast.show();
    }

    /**
     * 在页面底部弹出自定义的toast控件
     *
     * @param ct         上下文
     * @param toast_view 自定义的view
     */
    public static void showViewWithContext(Context ct, View toast_view) {
        if (PatchProxy.proxy(new Object[]{ct, toast_view}, null, changeQuickRedirect, true, 5373,
                new Class[]{Context.class, View.class}, Void.TYPE).isSupported) {
            return;
        }

        // ct is used only by showViewAtBottom, to convert the 70 dp bottom offset into pixels.
        showViewAtBottom(ct, toast_view);
    }

    /**
     * 在页面中间弹出文本toast
     *
     * @param ct      上下文
     * @param toast_1 提示内容
     */
    public static void showTextWithContext(Context ct, String toast_1) {
        if (PatchProxy.proxy(new Object[]{ct, toast_1}, null, changeQuickRedirect, true, 5372,
                new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The context is dropped here: the text is shown centered with no offset.
        showTextWithOffset(toast_1, 0, 0);
    }

    /**
     * 显示传入的参数构建的toast
     *
     * @param ct        上下文
     * @param toast_str toast内容
     * @param gravity1  toast显示位置
     * @param length_1  toast显示时间
     */
    public static void showTextWithGravity(Context ct, String toast_str, final int gravity1, final int length_1) {
        if (PatchProxy.proxy(new Object[]{ct, toast_str, new Integer(gravity1), new Integer(length_1)}, null, changeQuickRedirect, true, 5382,
                new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // This is the only entry point that forwards its own duration, and makeToast uses it only
        // when it has to create a new toast.
        ToastUtil.showToast(ct, toast_str, null, gravity1, length_1, 0, 0);
    }

    /**
     * 显示传入的参数构建的toast
     *
     * @param gravity_1 toast显示位置
     * @param length_1  显示时长
     * @param offsetX   x便宜量
     * @param offsetY   y便宜量
     */
    public static void showToast(final Context ct, String toast_str, View toast_view,
                                 final int gravity_1, final int length_1, final int offsetX,
                                 final int offsetY) {
        if (PatchProxy.proxy(new Object[]{ct, toast_str, toast_view, new Integer(gravity_1),
                new Integer(length_1), new Integer(offsetX), new Integer(offsetY)}, null, changeQuickRedirect, true, 5383,
                new Class[]{Context.class, String.class, View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The ct argument is never read; toasts are always built from the application context.
        Application localContext = BaseApplication.getContext();
        // A new toast stamps lastRequestTime if the previous one showed a view, otherwise
        // lastShowTime; an existing toast always stamps lastRequestTime.
        if (toast == null) {
            toast = makeToast(localContext, toast_str, length_1);
            if (isViewToast) {
                lastRequestTime = SystemClock.elapsedRealtime();
            } else {
                lastShowTime = SystemClock.elapsedRealtime();
            }
        } else {
            lastRequestTime = SystemClock.elapsedRealtime();
        }

        toast.setGravity(gravity_1, offsetX, offsetY);
        // With lastShowTime at 10000, a request stamped 10200 is dropped and one stamped 10400 is
        // shown. A zero lastRequestTime always passes, and the assignment below then sets
        // lastShowTime to 0, so the next request passes as well.
        if (lastRequestTime == 0 || lastRequestTime - lastShowTime > 300) {
            // If both text and a view are given, the text wins; if neither is given, nothing is
            // shown but the timestamp still advances.
            if (!TextUtils.isEmpty(toast_str)) {
                isViewToast = false;
                toast.setText(toast_str);
                displayToast();
            } else if (toast_view != null) {
                isViewToast = true;
                toast.setView(toast_view);
                displayToast();
                // The toast now carrying a custom view is released, so a later text request makes
                // a new toast rather than calling setText on a view toast, which Toast rejects.
                toast = null;
            }
            lastShowTime = lastRequestTime;
        }
    }

    /**
     * 弹出自定义toast
     *
     * @param toast_view
     */
    public static void showView(View toast_view) {
        if (PatchProxy.proxy(new Object[]{toast_view}, null, changeQuickRedirect, true, 5371,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the view at the bottom with the default 70 dp offset, passing a null context down
        // the chain.
        showViewWithContext(null, toast_view);
    }

    /**
     * 弹出自定义toast,可以控制toast显示位置
     *
     * @param toast_view
     * @param offsetX
     * @param offsetY
     */
    public static void showViewWithOffset(View toast_view, int offsetX, int offsetY) {
        if (PatchProxy.proxy(new Object[]{toast_view, new Integer(offsetX), new Integer(offsetY)}, null, changeQuickRedirect, true, 5375,
                new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        showViewAtBottomWithOffset(toast_view, offsetX, offsetY);
    }

    /**
     * 显示自定义文本toast
     *
     * @param toast_1 显示文本
     */
    public static void showText(String toast_1) {
        if (PatchProxy.proxy(new Object[]{toast_1}, null, changeQuickRedirect, true, 5370,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The text is shown centered with no offset.
        showTextWithContext(null, toast_1);
    }

    /**
     * 显示文本toast（页面中间）
     *
     * @param toast_txt 文本内容
     * @param offsetX
     * @param offsetY
     */
    public static void showTextWithOffset(String toast_txt, int offsetX, int offsetY) {
        if (PatchProxy.proxy(new Object[]{toast_txt, new Integer(offsetX), new Integer(offsetY)}, null, changeQuickRedirect, true, 5374,
                new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        showToast(null, toast_txt, null, Gravity.CENTER, 0, offsetX, offsetY);
    }

    /**
     * 在页面底部显示自定义toast
     *
     * @param ct      上下文
     * @param toast_1 自定义view
     */
    public static void showViewAtBottom(Context ct, View toast_1) {
        if (PatchProxy.proxy(new Object[]{ct, toast_1}, null, changeQuickRedirect, true, 5379,
                new Class[]{Context.class, View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Default bottom margin of 70 dp, converted to pixels with the given context.
        showViewAtBottomWithOffset(toast_1, 0, DensityUtil.dipToPx(ct, 70.0F));
    }

    /**
     * 底部显示文案toast
     *
     * @param ct      上下文
     * @param toast_1 文案内容
     */
    public static void showTextAtBottom(Context ct, String toast_1) {
        if (PatchProxy.proxy(new Object[]{ct, toast_1}, null, changeQuickRedirect, true, 5378,
                new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        showTextAtBottomWithOffset(toast_1, 0, DensityUtil.dipToPx(ct, 70.0F));
    }

    /**
     * 在页面底部弹出自定义的toast控件
     *
     * @param toast_view 自定义的view
     * @param offsetX    x便宜量
     * @param offsetY    y便宜量
     */
    public static void showViewAtBottomWithOffset(View toast_view, int offsetX, int offsetY) {
        if (PatchProxy.proxy(new Object[]{toast_view, new Integer(offsetX), new Integer(offsetY)}, null, changeQuickRedirect, true, 5381,
                new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The empty text makes showToast take the custom-view branch.
        showToast(null, "", toast_view, Gravity.BOTTOM, 0, offsetX, offsetY);
    }

    /**
     * 页面底部显示自定义文案toast
     *
     * @param toast_txt 文案内容
     * @param offsetX   x便宜量
     * @param offsetY   y便宜量
     */
    public static void showTextAtBottomWithOffset(String toast_txt, int offsetX, int offsetY) {
        if (PatchProxy.proxy(new Object[]{toast_txt, new Integer(offsetX), new Integer(offsetY)}, null, changeQuickRedirect, true, 5380,
                new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        showToast(null, toast_txt, null, Gravity.BOTTOM, 0, offsetX, offsetY);
    }

    /**
     * 在页面中间显示自定义view的toast
     *
     * @param ct      上下文
     * @param toast_1 自定义view
     */
    public static void showViewAtCenter(Context ct, View toast_1) {
        if (PatchProxy.proxy(new Object[]{ct, toast_1}, null, changeQuickRedirect, true, 5377,
                new Class[]{Context.class, View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Unlike the bottom variants, this passes ct straight to showToast with zero offsets.
        showToast(ct, "", toast_1, Gravity.CENTER, 0, 0, 0);
    }

    /**
     * 页面中间显示文案toast
     *
     * @param ct      上下文
     * @param toast_1 文案字符串
     */
    public static void showTextAtCenter(Context ct, String toast_1) {
        if (PatchProxy.proxy(new Object[]{ct, toast_1}, null, changeQuickRedirect, true, 5376,
                new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        showToast(ct, toast_1, null, Gravity.CENTER, 0, 0, 0);
    }
}
