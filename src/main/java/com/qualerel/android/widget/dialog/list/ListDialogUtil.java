/*
 * Builds lists of phone-number DialogBundles, each with uri type 0, and shows them in a ListDialog
 * backed by a new CommonDialListDialogAdapter. Tapping a row sends its number back to dialPhone.
 * The entry points differ only in how the list is built: raw numbers, one number, or a domestic
 * and international pair read from string resources. showDialogWithCallback also registers a
 * callback before showing the dialog, so type 2 bundles in its list can reach that callback.
 */
package com.qualerel.android.widget.dialog.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.qualerel.android.module.onlinecustom.R;
import com.qualerel.android.widget.dialog.list.model.DialogBundle;
import com.qualerel.android.widget.dialog.list.model.URI;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.widget.dialog.list.BaseListDialogAdapter;
import com.qualerel.widget.dialog.list.ListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表 Dialog 引导工具
 */
public class ListDialogUtil {

    /**
     * 创建 DialogBundle
     *
     * @param phoneNumber 电话号码
     */
    private static DialogBundle createBundle(String phoneNumber) {
        final DialogBundle bundle = new DialogBundle();
        // Display text and dial value are the same string, so the row shows the raw number.
        bundle.content = phoneNumber;
        bundle.uri = new URI(0, phoneNumber);
        return bundle;
    }

    /**
     * 创建 国内电话 DialogBundle
     *
     * @param activity 上下文
     */
    private static DialogBundle createDomesticBundle(Activity activity) {
        final DialogBundle bundle = new DialogBundle();
        final String phoneNumber = activity.getString(R.string.domestic_phone_number);
        // The label and number are joined with two spaces, while the uri keeps only the number.
        // For label "L" and number "N" the row reads "L  N" but dials "N".
        bundle.content = activity.getString(R.string.domestic) + "  " + phoneNumber;
        bundle.uri = new URI(0, phoneNumber);
        return bundle;
    }

    /**
     * 创建 国际电话 DialogBundle
     *
     * @param activity 上下文
     */
    private static DialogBundle createInternationalBundle(Activity activity) {
        final DialogBundle bundle = new DialogBundle();
        final String phoneNumber = activity.getString(R.string.international_phone_number);
        // Built the same way as the domestic entry, using the international resources.
        bundle.content = activity.getString(R.string.international) + "  " + phoneNumber;
        bundle.uri = new URI(0, phoneNumber);
        return bundle;
    }

    public static void showPhoneDialog(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException.
        showPhoneChoiceDialog((Activity) context);
    }

    /**
     * 拨打电话
     *
     * @param context 上下文
     * @param number  电话号码
     */
    public static void dialPhone(Context context, String number) {
        try {
            // The number is appended as given, so "12345" becomes "tel:12345". ACTION_DIAL opens
            // the dialer with the number filled in; it does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            context.startActivity(intent);
        } catch (Exception e) {
            // Any exception from starting the dialer, for example when no app handles ACTION_DIAL,
            // shows a short toast instead of crashing.
            UiKit.showShortToast(context.getString(R.string.err_phone_tip), context);
        }
    }

    /**
     * 显示号码的 Dialog
     *
     * @param activity 上下文
     * @param number   号码
     */
    public static void showNumberDialog(Activity activity, String number) {
        // The same string is used both as the row text and as the number to dial.
        showItemDialog(activity, number, number);
    }

    /**
     * 显示 单个Item 的 Dialog
     *
     * @param activity 上下文
     * @param number   号码
     * @param content  显示内容
     */
    private static void showItemDialog(Activity activity, String number, String content) {
        // This wraps one entry in a list so it can reuse the general showDialog path.
        final List<DialogBundle> bundles = new ArrayList<>();
        final DialogBundle bundle = new DialogBundle();
        bundle.content = content;
        bundle.uri = new URI(0, number);
        bundles.add(bundle);
        showDialog(activity, bundles);
    }

    /**
     * 显示 Dialog List
     *
     * @param activity 上下文
     * @param bundles  DialogBundles
     */
    public static void showDialog(final Activity activity, final List<DialogBundle> bundles) {
        // Each call builds a fresh adapter and dialog. No callback is set here, so type 2 bundles
        // do nothing when tapped.
        final BaseListDialogAdapter<DialogBundle> adapter = new CommonDialListDialogAdapter(activity);
        adapter.setData(bundles);
        new ListDialog.Builder(activity)
                .setAdapter(adapter)
                .build()
                .show();
    }

    public static void showDialogWithCallback(final Activity activity, final List<DialogBundle> bundles, HYCallBackInterface callBackInterface) {
        final CommonDialListDialogAdapter adapter = new CommonDialListDialogAdapter(activity);
        adapter.setData(bundles);
        // The callback is set before show(), so it is already in place for the first tap.
        adapter.setHYCallBacLinsten(callBackInterface);
        new ListDialog.Builder(activity)
                .setAdapter(adapter)
                .build()
                .show();
    }

    /**
     * 显示电话列表 Dialog
     *
     * @param activity 上下文
     * @param numbers  内容数组
     */
    public static void showDialogForNumbers(Activity activity, String[] numbers) {

        // Rows keep the order of the array. An empty array shows a dialog with no rows.
        ArrayList<DialogBundle> list = new ArrayList<>();
        for (String number : numbers) {
            list.add(createBundle(number));
        }

        showDialog(activity, list);
    }

    /**
     * 显示国内国外 DialogList
     *
     * @param activity 上下文
     */
    public static void showPhoneChoiceDialog(final Activity activity) {
        final List<DialogBundle> bundles = new ArrayList<>();
        // Domestic is added first, so it appears above international.
        bundles.add(createDomesticBundle(activity));
        bundles.add(createInternationalBundle(activity));
        showDialog(activity, bundles);
    }

}
