/*
 * Built through the Builder from an Activity or a framework Fragment. show() parks the cancel
 * action in a static field and starts the holder activity for a result. The holder activity
 * rebuilds the dialog with fromIntent from the parcel, which carries only the texts and the theme,
 * and points host and context at itself. showDialog then takes the parked action and clears it. So
 * show() must come before showDialog. If show() is called again before the holder reads the
 * action, the newer action replaces the older one.
 */
package com.velralio.utils.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.velralio.base.interfaces.IAction;

/**
 * Dialog that sends the user to the system settings of this app after permissions were refused.
 * show() starts {@link AppSettingsDialogHolderActivity}, which shows the dialog and passes the
 * settings screen's result back to the host with DEFAULT_SETTINGS_REQ_CODE.
 */
public class AppSettingsDialog implements Parcelable {
    /**
     * The same code is used for startActivityForResult in show(). The host's result handling must
     * compare against this value.
     */
    public static final int DEFAULT_SETTINGS_REQ_CODE = 7533;

    /**
     * The cancel action cannot travel in the intent, so it waits here for the holder activity
     * that show() starts.
     */
    private static IAction pendingCancelAction;

    /**
     * Only these final fields are written to the parcel. An instance read back from a parcel has
     * null host, context and cancelAction until fromIntent sets host and context.
     */
    private final String rationale;
    private final String title;
    private final String positiveButtonText;
    private final String negativeButtonText;
    private final int themeResId;
    private Object host;
    private Context context;
    private IAction cancelAction;

    private AppSettingsDialog(Builder builder) {
        this.host = builder.host;
        this.context = builder.context;
        this.rationale = builder.rationale;
        this.title = builder.title;
        this.positiveButtonText = builder.positiveButtonText;
        this.negativeButtonText = builder.negativeButtonText;
        this.themeResId = builder.themeResId;
        this.cancelAction = builder.cancelAction;
    }

    /**
     * Reads four strings and then one int, in the order writeToParcel writes them. Changing the
     * order on one side alone would swap the texts.
     */
    private AppSettingsDialog(Parcel in) {
        this.rationale = in.readString();
        this.title = in.readString();
        this.positiveButtonText = in.readString();
        this.negativeButtonText = in.readString();
        this.themeResId = in.readInt();
    }

    /**
     * getParcelableExtra returns null when "extra_app_settings" is absent, and the next line would
     * then throw NullPointerException. cancelAction stays null here, because the action reaches
     * the holder through pendingCancelAction instead.
     */
    static AppSettingsDialog fromIntent(Intent intent, Activity activity) {
        AppSettingsDialog dialog = intent.getParcelableExtra("extra_app_settings");
        dialog.host = activity;
        dialog.context = activity;
        return dialog;
    }

    public void show() {
        // The action is stored before the intent is started, so it is already in place when the
        // holder activity calls showDialog.
        pendingCancelAction = cancelAction;
        Intent intent = AppSettingsDialogHolderActivity.createShowDialogIntent(context, this);
        // The Builder accepts only an Activity or a Fragment, so one branch runs for any built
        // dialog. A Fragment host receives the result in its own onActivityResult.
        if (host instanceof Activity) {
            ((Activity) host).startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
        } else if (host instanceof Fragment) {
            ((Fragment) host).startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
        }
    }

    /**
     * The negative button runs the cancel action given to the builder before the listener.
     */
    AlertDialog showDialog(Activity activity, final DialogInterface.OnClickListener listener) {
        // Reading and then clearing means the action belongs to one dialog only. A second
        // showDialog without a new show() gets null. The local final copy is what the anonymous
        // listener captures.
        final IAction cancel = pendingCancelAction;
        pendingCancelAction = null;
        // A themeResId of 0 (the default) or below uses the platform's default dialog theme.
        AlertDialog.Builder builder = themeResId > 0 ? new AlertDialog.Builder(activity, themeResId) : new AlertDialog.Builder(activity);
        // With setCancelable(false), back and outside touches do not dismiss the dialog, so it
        // closes only through one of the two buttons. Each button reaches the listener.
        return builder.setCancelable(false)
                .setTitle(title)
                .setMessage(rationale)
                .setPositiveButton(positiveButtonText, listener)
                .setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel is null when the builder was given no cancel action.
                        if (cancel != null) {
                            cancel.action();
                        }
                        // The listener runs on every negative click, after the cancel action.
                        listener.onClick(dialog, which);
                    }
                })
                .show();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rationale);
        dest.writeString(title);
        dest.writeString(positiveButtonText);
        dest.writeString(negativeButtonText);
        dest.writeInt(themeResId);
    }

    /**
     * Android looks up this CREATOR field to unparcel the dialog. It delegates to the parcel
     * constructor.
     */
    public static final Creator<AppSettingsDialog> CREATOR = new Creator<AppSettingsDialog>() {
        @Override
        public AppSettingsDialog createFromParcel(Parcel in) {
            return new AppSettingsDialog(in);
        }

        @Override
        public AppSettingsDialog[] newArray(int size) {
            return new AppSettingsDialog[size];
        }
    };

    public static class Builder {
        private final Object host;
        private final Context context;
        private String rationale;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private int themeResId;
        private IAction cancelAction;

        public Builder(Activity activity) {
            this.host = activity;
            this.context = activity;
        }

        public Builder(Fragment fragment) {
            this.host = fragment;
            // getActivity() is read once, here. For a fragment that is not attached it is null,
            // and setNegativeButton(int) would then throw.
            this.context = fragment.getActivity();
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String text) {
            this.positiveButtonText = text;
            return this;
        }

        public Builder setNegativeButton(String text) {
            this.negativeButtonText = text;
            return this;
        }

        public Builder setNegativeButton(int textResId) {
            // The resource is resolved at once with the builder's context and stored as plain
            // text.
            this.negativeButtonText = context.getString(textResId);
            return this;
        }

        public Builder setThemeResId(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }

        public Builder setCancelAction(IAction cancelAction) {
            this.cancelAction = cancelAction;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
