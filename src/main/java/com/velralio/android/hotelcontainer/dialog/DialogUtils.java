/*
 * Static helpers that build and show the app's dialogs and toasts through the TELongDialog
 * builders and ToastUtil. Most public methods first hand their arguments to PatchProxy.proxy with
 * the shared changeQuickRedirect field and return at once when the result reports isSupported, so
 * a loaded Robust patch can take over the call. After that, most dialog methods skip the work when
 * the Context is an Activity that is finishing, fill a ConfirmBuilder (two buttons), InfoBuilder
 * (one button) or MultiButtonDialogBuilder, and call build(). The convenience methods resolve
 * string resources or defaults and pass through to showCancelableDialogWithButtonRes,
 * showConfirmInfoDialog and showInfoDialogWithButton, so a change in those three reaches every
 * caller above them.
 */
package com.velralio.android.hotelcontainer.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;

import com.velralio.android.hotelcontainer.R;
import com.velralio.android.hotelproxy.common.interfaces.TELongDialogInterface;
import com.velralio.android.hotelproxy.view.dialog.CusDialogButton;
import com.velralio.android.hotelproxy.view.dialog.TELongDialog;
import com.velralio.base.utils.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Every member is static, and the only state is changeQuickRedirect, which each PatchProxy call in
 * the static methods reads.
 */
public class DialogUtils {
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final void showConfirmDialog(Context context, CharSequence info,
            TELongDialogInterface.OnClickListener listener) {
        // When PatchProxy reports the call as supported, the body is skipped. The Object and Class
        // arrays list the parameters in declaration order, so keep both in step with the signature
        // if it changes.
        if (PatchProxy.proxy(new Object[] { context, info, listener }, null,
                changeQuickRedirect, true, 1829, new Class[] { Context.class, CharSequence.class, TELongDialogInterface.OnClickListener.class }, Void.TYPE).isSupported) {
            return;
        }
        // A Context that is not an Activity passes this check. Only a finishing Activity stops the
        // dialog from being built.
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        TELongDialog.ConfirmBuilder builder = TELongDialog.ConfirmBuilder.create(context);
        builder.setInfo(info);
        builder.setFirstButtonTextRes(R.string.hc_cancel_button);
        builder.setSecondButtonTextRes(R.string.hc_confirm);
        // Both buttons share one listener, so the listener must tell them apart by the which value
        // it receives.
        builder.setFirstListener(listener);
        builder.setSecondListener(listener);
        // This overload is always built with cancelable false, and setCanceledOnTouchOutside is
        // never called here.
        builder.setCancelable(false);
        builder.build();
    }

    public static final void showDialogWithButtonRes(Context context, String title,
            CharSequence info, int firstButtonTextRid, int secondButtonTextRid,
            TELongDialogInterface.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{context, title, info, firstButtonTextRid, secondButtonTextRid, listener}, null,
                changeQuickRedirect, true, 1831, new Class[]{Context.class, String.class, CharSequence.class, int.class, int.class, TELongDialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with cancelable fixed at false. Because of that, the touch-outside setter
        // below is not reached for these callers.
        showCancelableDialogWithButtonRes(context, title, info, firstButtonTextRid, secondButtonTextRid,
                false, listener);
    }

    public static final void showCancelableDialogWithButtonRes(Context context, String title,
            CharSequence info, int firstButtonTextRid, int secondButtonTextRid, boolean cancelable, final TELongDialogInterface.OnClickListener listener) {
        // The boolean goes into the Object array boxed as a Byte of 1 or 0, while the Class array
        // still lists boolean.class for that slot.
        if (PatchProxy.proxy(new Object[]{context, title, info, firstButtonTextRid, secondButtonTextRid, new Byte(cancelable ? (byte) 1 : (byte) 0), listener}, null,
                changeQuickRedirect, true, 1832, new Class[]{Context.class, String.class, CharSequence.class, int.class, int.class, boolean.class, TELongDialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        TELongDialog.ConfirmBuilder builder = TELongDialog.ConfirmBuilder.create(context);
        // A null title leaves the builder's own title setting untouched instead of passing null
        // in.
        if (title != null) builder.setTitle(title);
        builder.setInfo(info);
        builder.setFirstButtonTextRes(firstButtonTextRid);
        builder.setSecondButtonTextRes(secondButtonTextRid);
        builder.setFirstListener(listener);
        builder.setSecondListener(listener);
        builder.setCancelable(cancelable);
        // Touch-outside dismissal is only switched on for cancelable dialogs. With false, nothing
        // is set and the builder's default stands.
        if (cancelable)
            builder.setCanceledOnTouchOutside(true);
        builder.build();
    }

    /** As showCancelableDialogWithButtonRes, with the buttons' texts given as they are. */
    public static void showConfirmDialog(Context context, String title, CharSequence info, String firstButtonText,
            String secondButtonText, boolean cancelable, TELongDialogInterface.OnClickListener listener) {
        // The body matches showCancelableDialogWithButtonText step for step, but this overload has
        // no PatchProxy check in front of it.
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        TELongDialog.ConfirmBuilder builder = TELongDialog.ConfirmBuilder.create(context);
        if (title != null) builder.setTitle(title);
        builder.setInfo(info);
        builder.setFirstButtonText(firstButtonText);
        builder.setSecondButtonText(secondButtonText);
        builder.setFirstListener(listener);
        builder.setSecondListener(listener);
        builder.setCancelable(cancelable);
        if (cancelable)
            builder.setCanceledOnTouchOutside(true);
        builder.build();
    }

    /**
     * 多按钮的dialog
     * @param context
     * @param title
     * @param info
     * @param bts
     */
    public static void showMultiButtonDialog(Context context, String title, CharSequence info, List<CusDialogButton> bts) {
        if (PatchProxy.proxy(new Object[]{context, title, info, bts}, null,
                changeQuickRedirect, true, 1830, new Class[]{Context.class, String.class, CharSequence.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The size values are fractions: 0.6f caps the height at 60 percent and 0.8f sets the
        // width to 80 percent. As with the other dialogs here, a finishing Activity is skipped
        // before building.
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        // Unlike the other builders here, title and info are passed without a null check. No
        // listener is set, so any button behaviour comes from the CusDialogButton list itself.
        TELongDialog.MultiButtonDialogBuilder.create(context).setCancelable(true).setCanceledOnTouchOutside(true).setMaxHeightPercent(0.6f)
                .setWidthPercent(0.8f).setGravity(Gravity.CENTER).setTitle(title).setInfo(info).setButtons(bts).build();
    }

    /**
     * This is the same flow as showCancelableDialogWithButtonRes, but the button labels are taken
     * as literal strings instead of resource ids.
     */
    public static final void showCancelableDialogWithButtonText(Context context, String title,
            CharSequence info, String firstButtonText, String secondButtonText, boolean cancelable, final TELongDialogInterface.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{context, title, info, firstButtonText, secondButtonText, new Byte(cancelable ? (byte) 1 : (byte) 0), listener}, null,
                changeQuickRedirect, true, 1833, new Class[]{Context.class, String.class, CharSequence.class, String.class, String.class, boolean.class, TELongDialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        TELongDialog.ConfirmBuilder builder = TELongDialog.ConfirmBuilder.create(context);
        if (title != null) builder.setTitle(title);
        builder.setInfo(info);
        builder.setFirstButtonText(firstButtonText);
        builder.setSecondButtonText(secondButtonText);
        builder.setFirstListener(listener);
        builder.setSecondListener(listener);
        builder.setCancelable(cancelable);
        if (cancelable)
            builder.setCanceledOnTouchOutside(true);
        builder.build();
    }

    /**
     * @description 根据资源Id弹框.
     * @param context
     * @param titleid
     * @param infoid
     */
    public static void showDialogByResIds(Context context, int titleid, int infoid) {
        if (PatchProxy.proxy(new Object[]{context, titleid, infoid}, null,
                changeQuickRedirect, true, 1834, new Class[]{Context.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // A titleid of -1 means no title. For example, (ctx, -1, R.string.x) shows only the
        // resolved info with a null title. Any other titleid is resolved with getString, which
        // throws Resources.NotFoundException for an id that does not exist.
        if (titleid != -1) {
            showSimpleDialog(context, context.getString(titleid), context.getString(infoid));
        } else {
            showSimpleDialog(context, null, context.getString(infoid));
        }
    }

    public static void showDialogByResIdsWithListener(Context context, int titleid, int infoid, TELongDialogInterface.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{context, titleid, infoid, listener}, null,
                changeQuickRedirect, true, 1836, new Class[]{Context.class, int.class, int.class, TELongDialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same -1 rule as showDialogByResIds, but it goes to showConfirmInfoDialog, so a
        // non-null listener makes the dialog not cancelable.
        if (titleid != -1) {
            showConfirmInfoDialog(context, context.getString(titleid), context.getString(infoid), listener);
        } else {
            showConfirmInfoDialog(context, null, context.getString(infoid), listener);
        }
    }

    /**
     * @description 拨打电话对话框.
     * @param context
     * @param info
     * @param listener
     */
    public static void showCallPhoneDialog(Context context, String info, final TELongDialogInterface.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{context, info, listener}, null,
                changeQuickRedirect, true, 1842, new Class[]{Context.class, String.class, TELongDialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The title is a fixed string rather than a resource. The buttons use the shared cancel
        // and confirm labels, and the dialog is not cancelable because it goes through
        // showDialogWithButtonRes.
        DialogUtils.showDialogWithButtonRes(context, "拨打电话", info, R.string.hc_cancel_button,
                R.string.hc_confirm, new TELongDialogInterface.OnClickListener() {
                    // This anonymous listener has its own changeQuickRedirect, separate from the
                    // outer class field. Since onClick is an instance method, it passes this with
                    // isStatic set to false.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(int which) {
                        if (PatchProxy.proxy(new Object[]{which}, this, changeQuickRedirect, false, 1845, new Class[]{int.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only which == -2 reaches the caller's listener. Every other value is
                        // dropped here, so the caller sees a single kind of click.
                        if (which == -2) {
                            listener.onClick(which);
                        }
                    }
                });
    }

    /**
     * @description 简单的提示框，只有一个标题、一个提示内容和一个确定按钮.
     * @param context
     * @param title
     * @param info
     */
    public static void showSimpleDialog(Context context, String title, String info) {
        if (PatchProxy.proxy(new Object[]{context, title, info}, null,
                changeQuickRedirect, true, 1835, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing a null listener makes showConfirmInfoDialog build a cancelable dialog with the
        // confirm label and no close button.
        showConfirmInfoDialog(context, title, info, null);
    }

    /**
     * @description 点击确定弹框.
     * @param context
     * @param title
     * @param info
     * @param listener
     */
    public static void showConfirmInfoDialog(Context context, String title, String info,
                                             TELongDialogInterface.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{context, title, info, listener}, null,
                changeQuickRedirect, true, 1838, new Class[]{Context.class, String.class, String.class, TELongDialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        // Cancelable is derived from the listener. showSimpleDialog passes null, so cancelable is
        // true. A caller that supplies a listener gets cancelable false. The close button is
        // always off on this path.
        showInfoDialogWithButton(context, title, info, context.getResources().getString(R.string.hc_confirm),
                listener == null, false, listener);
    }

    /**
     * @description 点击确定弹框.
     * @param context
     * @param title
     * @param info
     * @param oneButtonStr
     * @param listener
     */
    public static void showOneButtonDialog(Context context, String title, String info, String oneButtonStr,
            TELongDialogInterface.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{context, title, info, oneButtonStr, listener}, null,
                changeQuickRedirect, true, 1837, new Class[]{Context.class, String.class, String.class, String.class, TELongDialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        // The same rule as showConfirmInfoDialog applies (cancelable only when listener is null),
        // but the caller chooses the button text.
        showInfoDialogWithButton(context, title, info, oneButtonStr, listener == null, false, listener);
    }

    public static final void showInfoDialog(Context context, String info) {
        if (PatchProxy.proxy(new Object[]{context, info}, null,
                changeQuickRedirect, true, 1841, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        // Only the info is set. Title, button text, listener and cancelable are all left at the
        // InfoBuilder defaults.
        TELongDialog.InfoBuilder builder = TELongDialog.InfoBuilder.create(context);
        builder.setInfo(info);
        builder.build();
    }

    public static final void showInfoDialogWithButton(Context context, String title,
            CharSequence info, String btnRes, boolean cancelable, boolean showCloseButton, final TELongDialogInterface.OnClickListener clickListener) {
        if (PatchProxy.proxy(new Object[]{context, title, info, btnRes, new Byte(cancelable ? (byte) 1 : (byte) 0), new Byte(showCloseButton ? (byte) 1 : (byte) 0), clickListener}, null,
                changeQuickRedirect, true, 1839, new Class[]{Context.class, String.class, CharSequence.class, String.class, boolean.class, boolean.class, TELongDialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        TELongDialog.InfoBuilder builder = TELongDialog.InfoBuilder.create(context);
        if (title != null) builder.setTitle(title);
        builder.setInfo(info);
        // The close button is set on its own and is not tied to cancelable. Any combination of the
        // two flags reaches the builder unchanged.
        builder.setShowClose(showCloseButton);
        builder.setButtonText(btnRes);
        builder.setClickListener(clickListener);
        builder.setCancelable(cancelable);
        builder.build();
    }

    /**
     * 和showInfoDialogWithButton相比，可以设置按钮的颜色等样式
     * @param context
     * @param title
     * @param info
     * @param btnRes
     * @param cancelable
     * @param showCloseButton
     * @param btnBgColor
     * @param btnTextColor
     * @param clickListener
     */
    public static final void showStyledInfoDialog(Context context, String title,
                                                  String info, String btnRes, boolean cancelable, boolean showCloseButton,
                                                  int btnBgColor, int btnTextColor, final TELongDialogInterface.OnClickListener clickListener) {
        if (PatchProxy.proxy(new Object[]{context, title, info, btnRes, new Byte(cancelable ? (byte) 1 : (byte) 0), new Byte(showCloseButton ? (byte) 1 : (byte) 0), btnBgColor, btnTextColor, clickListener}, null,
                changeQuickRedirect, true, 1840, new Class[]{Context.class, String.class, String.class, String.class, boolean.class, boolean.class, int.class, int.class, TELongDialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        TELongDialog.InfoBuilder builder = TELongDialog.InfoBuilder.create(context);
        if (title != null) builder.setTitle(title);
        builder.setInfo(info);
        builder.setShowClose(showCloseButton);
        builder.setButtonText(btnRes);
        // The two colour ints are passed straight to the builder. Apart from these two calls, the
        // steps match showInfoDialogWithButton in the same order.
        builder.setButtonColor(btnBgColor);
        builder.setButtonTextColor(btnTextColor);
        builder.setClickListener(clickListener);
        builder.setCancelable(cancelable);
        builder.build();
    }

    /**
     * @description 网络不可用弹框.
     * @param activity
     */
    public static void showNetworkUnavailableDialog(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null,
                changeQuickRedirect, true, 1843, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The title and prompt are resolved from the activity before the dialog is built, so the
        // activity must be non-null here. The dialog is not cancelable because it goes through
        // showDialogWithButtonRes.
        DialogUtils.showDialogWithButtonRes(activity, activity.getString(R.string.hc_network_unavailable),
                activity.getString(R.string.hc_network_unavailable_prompt), R.string.hc_cancel_button,
                R.string.hc_network_setting, new TELongDialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(int which) {
                        if (PatchProxy.proxy(new Object[]{which}, this, changeQuickRedirect, false, 1846, new Class[]{int.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only which == -2 starts an Activity, opening the system Settings screen.
                        // Other values start nothing here.
                        if (which == -2) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);//"android.settings.SETTINGS"
                            activity.startActivity(intent);
                        }
                    }
                });
    }

    /**
     * @description toast.
     * @param context
     * @param tip
     * @param isCenter
     */
    public static void showToast(Context context, String tip, boolean isCenter) {
        if (PatchProxy.proxy(new Object[]{context, tip, new Byte(isCenter ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 1844, new Class[]{Context.class, String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A centered toast returns right after its call, so each invocation makes exactly one
        // ToastUtil call.
        if (isCenter) {
            ToastUtil.showTextAtCenter(context, tip);
            return;
        }
        ToastUtil.showTextWithContext(context, tip);
    }
}
