/*
 * Static UI helpers. There are 500 ms alpha fades that switch a view's visibility, two of which
 * also block clicks on a second view while animating. Others size drawables in dp, read screen
 * metrics, measure text, force font scale back to 1.0, and show toasts. The toast methods pick
 * between ToastUtil and the system Toast by the static useCustomToast flag, which
 * setUseCustomToast changes for all later calls. Every method except setUseCustomToast and
 * showToast first lets PatchProxy handle the call and returns early when a redirect supports it.
 */
package com.qualerel.utils.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.utils.LogCat;

/**
 * UiKit be used to operate the UI
 *
 */
public class UiKit {
    /**
     * Read by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts false, so toasts use the plain system Toast until setUseCustomToast(true) is called.
     */
    private static boolean useCustomToast = false;

    /**
     * 用渐隐效果显示view
     *
     * @param view
     */
    public static void fadeIn(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 37311, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null view is ignored and no animator is created.
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(500L);
        animator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 37321, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Visibility changes only when the animator starts, with alpha already driven to
                // 0, so the view does not flash fully opaque first.
                view.setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animator animation) {
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * 用渐隐效果让view消失
     *
     * @param view
     */
    public static void fadeOut(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 37312, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(500L);
        animator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAnimationStart(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 37322, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A cancelled ObjectAnimator also calls onAnimationEnd, so the view is hidden even
                // when this fade is cut short.
                view.setVisibility(View.GONE);
            }

            public void onAnimationCancel(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * 用渐隐效果显示view，并激活可点击区域
     *
     * @param view
     * @param actionView
     */
    public static void fadeInAndEnable(final View view, final View actionView) {
        if (PatchProxy.proxy(new Object[]{view, actionView}, null, changeQuickRedirect, true, 37313, new Class[]{View.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both views are required; if either is null nothing animates.
        if (!(view == null || actionView == null)) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(500L);
            animator.addListener(new Animator.AnimatorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onAnimationStart(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 37323, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    view.setVisibility(View.VISIBLE);
                    // actionView stops responding to clicks for the 500 ms fade and becomes
                    // clickable again in onAnimationEnd.
                    actionView.setClickable(false);
                }

                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 37324, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    actionView.setClickable(true);
                }

                public void onAnimationCancel(Animator animation) {
                }

                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        }
    }

    /**
     * 用渐隐效果让view消失，并使可点击区域消失
     *
     * @param view
     * @param actionView
     */
    public static void fadeOutAndDisable(final View view, final View actionView) {
        if (PatchProxy.proxy(new Object[]{view, actionView}, null, changeQuickRedirect, true, 37314, new Class[]{View.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(view == null || actionView == null)) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(500L);
            animator.addListener(new Animator.AnimatorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onAnimationStart(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 37325, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Clicks on actionView are blocked while view fades out.
                    actionView.setClickable(false);
                }

                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 37326, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    view.setVisibility(View.GONE);
                    // Clickability comes back once view is GONE, so the disabled state lasts only
                    // for the fade itself.
                    actionView.setClickable(true);
                }

                public void onAnimationCancel(Animator animation) {
                }

                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        }
    }

    /**
     * 得到帶尺寸的Drawable
     *
     * @param ctx
     * @param resourceId
     * @param width      dp
     * @param height     dp
     * @return
     */
    public static Drawable getScaledDrawable(Context ctx, int resourceId, int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx, new Integer(resourceId), new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 37318, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        } else if (ctx == null) {
            return null;
        } else {
            // Uses the unthemed getDrawable(int) overload, which throws
            // Resources.NotFoundException for an unknown id.
            Drawable myDrawable = ctx.getResources().getDrawable(resourceId);
            if (myDrawable == null) {
                return myDrawable;
            }
            // A zero size keeps the drawable's minimum width or height; a non-zero size is treated
            // as dp and converted by DimenUtils.dpToPx. Example: width 0 and height 20 give bounds
            // (0, 0, getMinimumWidth(), dpToPx(ctx, 20)).
            myDrawable.setBounds(0, 0, width == 0 ? myDrawable.getMinimumWidth() : DimenUtils.dpToPx(ctx, width), height == 0 ? myDrawable.getMinimumHeight() : DimenUtils.dpToPx(ctx, height));
            return myDrawable;
        }
    }

    /**
     * 获取屏幕分级等级：宽度不大于540时为2，不小于1080时为6，其余为1
     *
     * @param activity
     * @return
     */
    public static int getScreenLevel(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 37316, new Class[]{Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (activity == null) {
            // A null activity is treated as the middle level 1.
            return 1;
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int level = 1;
            int screenWidth = dm.widthPixels;
            // Width is in pixels for the current orientation. Example: 540 gives 2, 720 gives 1,
            // 1080 and 1440 give 6.
            if (screenWidth <= 540) {
                level = 2;
            } else if (screenWidth >= 1080) {
                level = 6;
            }
            return level;
        }
    }

    /**
     * 获得当前状态栏的高度
     *
     * @param act
     * @return
     */
    public static int getStatusBarHeight(Activity act) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{act}, null, changeQuickRedirect, true, 37315, new Class[]{Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Looks up the platform dimen by name; getIdentifier returns 0 when no such resource
        // exists, and then the height is 0.
        int resourceId = act.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return act.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * measureTextWidth
     *
     * @param view 用于綁定显示内容的View
     * @param text 要显示在view中的内容
     * @return
     */
    public static float measureTextWidth(TextView view, String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, text}, null, changeQuickRedirect, true, 37317, new Class[]{TextView.class, String.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // A null view or null text measures as 0.
        if (view == null || text == null) {
            return 0.0f;
        }
        // Pixel width under the view's current Paint, so text size and typeface set on the view
        // count; line wrapping does not.
        return view.getPaint().measureText(text);
    }

    /**
     * 重置ContextThemeWrapper的字体倍数
     *
     * @param context
     * @param conf
     */
    public static void resetWrapperFontScale(ContextThemeWrapper context, Configuration conf) {
        // applyOverrideConfiguration exists from API 17. It must be called before the wrapper's
        // resources are first used, or the platform throws IllegalStateException.
        if (!PatchProxy.proxy(new Object[]{context, conf}, null, changeQuickRedirect, true, 37319, new Class[]{ContextThemeWrapper.class, Configuration.class}, Void.TYPE).isSupported && context != null && conf != null && Build.VERSION.SDK_INT >= 17) {
            LogCat.errorFormat("Configuration17", "Got system font scale:%s", String.valueOf(conf.fontScale));
            if (conf.fontScale != 1.0f) {
                LogCat.errorFormat("Configuration17", "The system font scale will be changed to 1.0f!!");
                // Copies conf so that the caller's Configuration object keeps its own font scale.
                Configuration newConf = new Configuration(conf);
                newConf.fontScale = 1.0f;
                context.applyOverrideConfiguration(newConf);
                return;
            }
            LogCat.errorFormat("Configuration17", "The system font scale is not need to change!!");
        }
    }

    /**
     * 如果系统设置字体放大了，就强制将字体倍数设置为1.0f
     *
     * @param res
     */
    public static void resetResourcesFontScale(Resources res) {
        // Only runs below API 25, where Resources.updateConfiguration is not yet deprecated. The
        // change applies in place to this Resources object.
        if (!PatchProxy.proxy(new Object[]{res}, null, changeQuickRedirect, true, 37320, new Class[]{Resources.class}, Void.TYPE).isSupported && res != null && Build.VERSION.SDK_INT < 25) {
            Configuration conf = res.getConfiguration();
            LogCat.errorFormat("Configuration", "Got system font scale:%s", String.valueOf(conf.fontScale));
            if (conf.fontScale != 1.0f) {
                LogCat.errorFormat("Configuration", "The system font scale will be changed to 1.0f!!");
                Configuration newConf = new Configuration(conf);
                newConf.fontScale = 1.0f;
                res.updateConfiguration(newConf, res.getDisplayMetrics());
                return;
            }
            LogCat.errorFormat("Configuration", "The system font scale is not need to change!!");
        }
    }

    /**
     * 设置是否使用ToastUtil展示toast
     *
     * @param enable
     */
    public static void setUseCustomToast(boolean enable) {
        // Not guarded by PatchProxy; later toast calls read the new value.
        UiKit.useCustomToast = enable;
    }

    /**
     * 展示简短的toast
     *
     * @param text
     */
    public static void showShortToast(CharSequence text, Context context) {
        // A null context shows nothing; text is passed on unchecked, and ToastUtil ignores empty
        // text.
        if (!PatchProxy.proxy(new Object[]{text, context}, null, changeQuickRedirect, true, 37309, new Class[]{CharSequence.class, Context.class}, Void.TYPE).isSupported && context != null) {
            if (useCustomToast) {
                // ToastUtil.showToast uses duration 0, the short 2000 ms display on its
                // in-activity path.
                ToastUtil.showToast(context, text);
            } else {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** A short toast, under the name the hotel order pages call. */
    public static void showToast(CharSequence text, Context context) {
        showShortToast(text, context);
    }

    /**
     * 展示比较久的toast
     *
     * @param text
     */
    public static void showLongToast(CharSequence text, Context context) {
        if (!PatchProxy.proxy(new Object[]{text, context}, null, changeQuickRedirect, true, 37310, new Class[]{CharSequence.class, Context.class}, Void.TYPE).isSupported && context != null) {
            if (useCustomToast) {
                // Toast.LENGTH_LONG is 1, which makes ToastUtil keep its in-activity toast for
                // 3500 ms.
                ToastUtil.showToastWithDuration(context, text, Toast.LENGTH_LONG);
            } else {
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            }
        }
    }
}
