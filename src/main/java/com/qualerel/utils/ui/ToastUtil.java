/*
 * Shows short messages in one of two ways. When the app's notifications are enabled it uses the
 * system Toast. Otherwise it puts a toast layout in the current activity's content view, fades it
 * in, and fades it out after 2 or 3.5 seconds. That fallback shares static state: the toast view,
 * one Handler, and the latest fade-out animator. A newer message therefore cancels the pending
 * fade of an older one and reuses the tagged view. When the latest fade-out ends, the container is
 * hidden and removeToastView drops pending posts and the stored view.
 */
package com.qualerel.utils.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.utils.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Shows a system Toast when notifications are enabled, otherwise draws a toast-like view
 * inside the activity's content view.
 */
public class ToastUtil {
    private static final String TOAST_TAG = "TOAST_TAG";
    /**
     * Read by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Milliseconds for each of the fade-in and the fade-out.
     */
    private static final int ANIMATION_DURATION = 300;
    /**
     * Created in static initialisation, so it is bound to the looper of the thread that first
     * loads this class. It is shared by every toast, and removeCallbacksAndMessages(null) on it
     * drops all pending fade-out posts at once.
     */
    private static Handler handler = new Handler();
    private static Object notificationService;
    /**
     * Set on each in-activity toast to the tagged view and cleared by removeToastView.
     */
    private static View toastView;
    /**
     * Fade-out of the most recent in-activity toast; only its end hides the container.
     */
    private static ObjectAnimator fadeOutAnimator;

    public static View getToastView() {
        return toastView;
    }

    public static Object getNotificationService() {
        return notificationService;
    }

    /**
     * Detaches view from viewGroup only when both are non-null. It then always drops every pending
     * post on the shared handler and forgets toastView, so a fade-out scheduled before this call
     * never runs.
     */
    public static void removeToastView(ViewGroup viewGroup, View view) {
        if (PatchProxy.proxy(new Object[]{viewGroup, view}, null, changeQuickRedirect, true, 37303, new Class[]{ViewGroup.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(viewGroup == null || view == null)) {
            viewGroup.removeView(view);
        }
        handler.removeCallbacksAndMessages(null);
        toastView = null;
    }

    private static boolean areNotificationsEnabled2(Context applicationContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{applicationContext}, null, changeQuickRedirect, true, 37305, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Reflects the app-wide notification switch the user controls in system settings.
        return NotificationManagerCompat.from(applicationContext).areNotificationsEnabled();
    }

    public static void showToast(Context context, CharSequence text) {
        if (PatchProxy.proxy(new Object[]{context, text}, null, changeQuickRedirect, true, 37300, new Class[]{Context.class, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // Duration 0 is Toast.LENGTH_SHORT, which gives 2000 ms on the in-activity path.
        showToastWithDuration(context, text, 0);
    }

    public static void showToastWithDuration(Context context, CharSequence text, int duration) {
        if (PatchProxy.proxy(new Object[]{context, text, new Integer(duration)}, null, changeQuickRedirect, true, 37301, new Class[]{Context.class, CharSequence.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty text shows nothing on either path.
        if (!TextUtils.isEmpty(text)) {
            if (areNotificationsEnabled2(context)) {
                Toast systemToast = Toast.makeText(context, null, duration);
                systemToast.setText(text);
                systemToast.show();
                return;
            }
            // Fallback used whenever notifications are disabled for the app.
            showInActivityToast(context, text, duration);
        }
    }

    private static void showInActivityToast(Context context, final CharSequence text, final int duration) {
        if (PatchProxy.proxy(new Object[]{context, text, new Integer(duration)}, null, changeQuickRedirect, true, 37302, new Class[]{Context.class, CharSequence.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Non-Activity contexts show nothing here, because the view needs an activity's content
        // frame to live in.
        if (context instanceof Activity) {
            final ViewGroup contentView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            // A view tagged by an earlier call is reused instead of inflating the layout a second
            // time.
            View rootView = contentView.findViewWithTag("TOAST_TAG");
            if (rootView == null) {
                // inflate with a root attaches the layout to contentView and returns that root,
                // which is then tagged.
                toastView = LayoutInflater.from(context).inflate(R.layout.layout_toast, contentView);
                toastView.setTag("TOAST_TAG");
            } else {
                toastView = rootView;
            }
            final LinearLayout container = (LinearLayout) toastView.findViewById(R.id.ll_toast_container);
            ((TextView) toastView.findViewById(R.id.txt_msg)).setText(text);
            // Example: duration 1 (Toast.LENGTH_LONG) waits 3500 ms before fading out. Any other
            // value, such as 0, waits 2000 ms. The 300 ms fade-in runs inside that wait.
            int visibleTime = 2000;
            if (duration == 1) {
                visibleTime = 3500;
            }
            // Drops the previous toast's pending fade-out post so it cannot start fading the new
            // text early.
            handler.removeCallbacksAndMessages(null);
            // The field is cleared before cancel() on purpose. Cancelling a running animator also
            // calls onAnimationEnd, and the old listener then fails its identity check, so the
            // container is not hidden under the new message.
            ObjectAnimator previousFadeOut = fadeOutAnimator;
            fadeOutAnimator = null;
            if (previousFadeOut != null) {
                previousFadeOut.cancel();
            }
            // Forced visible because an earlier fade-out end may have set it GONE.
            container.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat((Object)container, "alpha", 0f, 1f).setDuration(ANIMATION_DURATION).start();
            // Built now but started only by the delayed post below, so its listener can compare
            // itself against fadeOutAnimator.
            final ObjectAnimator animator = ObjectAnimator.ofFloat((Object)container, "alpha", 1f, 0f).setDuration(ANIMATION_DURATION);
            fadeOutAnimator = animator;
            animator.addListener(new Animator.AnimatorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onAnimationEnd(Animator animator) {
                    if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 37306, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only the latest fade-out may hide the container. An older animator that ends
                    // or is cancelled stops here.
                    if (animator != fadeOutAnimator) {
                        return;
                    }
                    fadeOutAnimator = null;
                    container.setVisibility(View.GONE);
                    ToastUtil.removeToastView(contentView, ToastUtil.getToastView());
                }

                public void onAnimationCancel(Animator animator) {
                }

                public void onAnimationRepeat(Animator animator) {
                }

                public void onAnimationStart(Animator animator) {
                }
            });
            // Each call posts its own delayed fade-out; earlier pending posts were cancelled
            // above.
            handler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37307, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Runs on the shared handler's looper after visibleTime ms unless
                    // removeCallbacksAndMessages has dropped it first.
                    animator.start();
                }
            }, (long) visibleTime);
        }
    }

    private static void hookToastService(Toast toast) {
        if (PatchProxy.proxy(new Object[]{toast}, null, changeQuickRedirect, true, 37304, new Class[]{Toast.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Method getServiceMethod = Toast.class.getDeclaredMethod("getService");
            getServiceMethod.setAccessible(true);
            if (notificationService == null) {
                notificationService = getServiceMethod.invoke(null);
                Class<?> iNotificationManagerClass = Class.forName("android.app.INotificationManager");
                // Proxy the notification service so that toasts are enqueued under the "android" package
                Object proxyService = Proxy.newProxyInstance(toast.getClass().getClassLoader(), new Class[]{iNotificationManagerClass}, (InvocationHandler) new InvocationHandler() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 37308, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
                        if (result.isSupported) {
                            return result.result;
                        }
                        if ("enqueueToast".equals(method.getName()) || "enqueueToastEx".equals(method.getName())) {
                            args[0] = "android";
                        }
                        return method.invoke(ToastUtil.getNotificationService(), args);
                    }
                });
                Field sServicesFiled = Toast.class.getDeclaredField("sService");
                sServicesFiled.setAccessible(true);
                sServicesFiled.set(null, proxyService);
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
