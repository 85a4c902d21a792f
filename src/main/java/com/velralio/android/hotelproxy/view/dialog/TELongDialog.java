/*
 * Builds and shows long-form dialog fragments from chained builder calls. Each nested builder
 * keeps its own options beside the ones it inherits from BaseDialogBuilder. In build() it copies
 * them into a fresh CustomDialogArgBuilder and passes that, with a fixed type code, to create.
 * create picks the fragment class for the code, attaches the arguments and shows it through the
 * Activity's fragment manager. Most methods first ask PatchProxy.proxy whether a patched result
 * exists and, when isSupported is true, return that result instead of running their own body.
 */
package com.velralio.android.hotelproxy.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.velralio.android.hotelcontainer.R;
import com.velralio.android.hotelproxy.common.interfaces.TELongDialogInterface;
import com.velralio.base.dialog.BaseDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TELongDialog {
    /**
     * Used for the error logged when a string resource id cannot be resolved, and returned by
     * getTag for callers that log under the same tag.
     */
    private static final String TAG = "TELongDialog";

    /**
     * Static redirect handed to the outer class's PatchProxy.proxy call; each nested builder
     * declares its own field of the same name for its own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 信息提示dialog
     */
    private static final int TYPE_INFO = 10008;

    /**
     * 确认型dialog
     */
    private static final int TYPE_CONFIRM = 10007;

    /**
     * 图片信息提示dialog
     */
    private static final int TYPE_IMAGE_INFO = 10006;

    /**
     * 多按钮dialog
     */
    private static final int TYPE_MULTI_BUTTON = 10005;

    /**
     * 基础dialog
     */
    private static final int TYPE_DIALOG = 10009;

    /**
     * 获取日志Tag
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * create and show a DialogFragment
     *
     * @param context
     * @param builder create args
     * @param type    view type
     * @return Dialog
     */
    public static BaseDialogFragment create(Context context, CustomDialogArgBuilder builder, int type) {
        // Creating and showing are one step: the caller gets back a fragment that is already on
        // screen, or null when nothing could be shown.
        return createAndShow(context, builder, type);
    }

    private static BaseDialogFragment createAndShow(Context context, CustomDialogArgBuilder builder, int type) {
        // Arguments are boxed into an array, the receiver is null and the static flag true because
        // the method is static, and the parameter and return types are listed. A supported result
        // short-circuits everything below, including the Activity check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, builder, new Integer(type)}, null, changeQuickRedirect, true, 4822, new Class[]{Context.class, CustomDialogArgBuilder.class, int.class}, BaseDialogFragment.class);
        if (result.isSupported) {
            return (BaseDialogFragment) result.result;
        }
        BaseDialogFragment dialog = null;
        // Only an Activity supplies the fragment manager used for show below, so an application or
        // service context returns null before any fragment is created.
        if (!(context instanceof Activity)) {
            return null;
        }
        switch (type) {
            case TYPE_MULTI_BUTTON:
                dialog = new TEMultiButtonFragment().setDialogArguments(builder);
                break;
            case TYPE_IMAGE_INFO:
                dialog = new TELongImageInfoFragment().setDialogArguments(builder);
                break;
            // Confirm and info dialogs share TELongConfirmFragment; they differ only in the
            // argument fields their builders fill. For example, InfoBuilder asks for the first
            // button only, while ConfirmBuilder asks for both.
            case TYPE_CONFIRM:
            case TYPE_INFO:
                dialog = new TELongConfirmFragment().setDialogArguments(builder);
                break;
            case TYPE_DIALOG:
                dialog = new TELongDialogFragment().setDialogArguments(builder);
                break;
        }
        // A type code that matches no case leaves dialog null. For example, create(activity, args,
        // 0) shows nothing and returns null.
        if (dialog != null) {
            // The tag is the current time in milliseconds as a decimal string, so shows made at
            // different moments get different tags. This uses the framework getFragmentManager of
            // Activity.
            dialog.show(((Activity) context).getFragmentManager(), System.currentTimeMillis() + "");
        }
        return dialog;
    }

    /**
     * 图片dialog构造器
     */
    @NBSInstrumented
    public static class ImageInfoBuilder extends BaseDialogBuilder<ImageInfoBuilder> {
        /**
         * Separate from the outer class's redirect, so the patch proxy can tell this builder's
         * methods apart from the outer ones.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Colors left unset stay 0 and are copied into the arguments as 0, like any other value.
         */
        @ColorInt
        private int buttonColor;
        @ColorInt
        private int buttonTextColor;
        private CharSequence buttonText;
        private TELongDialogInterface.OnClickListener listener;
        private int imageResId;
        /**
         * Final and set to true in the only constructor, so every image dialog requests its single
         * button, which travels in the second-button slot of the arguments.
         */
        private final boolean showButton;
        private Drawable image;

        /**
         * Private, so instances come from create. The default button label is read here at once,
         * so the context must already resolve resources; the close icon starts off.
         */
        private ImageInfoBuilder(@NonNull Context context) {
            this.context = context;
            this.showClose = false;
            this.showButton = true;
            this.buttonText = this.context.getResources().getString(R.string.te_dialog_image_info_btn_default_str);
        }

        public static ImageInfoBuilder create(@NonNull Context context) {
            // Static factory: null receiver and static flag true. A supported patch result
            // replaces the new builder.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4827, new Class[]{Context.class}, ImageInfoBuilder.class);
            if (result.isSupported) {
                return (ImageInfoBuilder) result.result;
            }
            return new ImageInfoBuilder(context);
        }

        public BaseDialogFragment build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4829, new Class[0], BaseDialogFragment.class);
            if (result.isSupported) {
                return (BaseDialogFragment) result.result;
            }
            // A new argument object is filled on each call, so calling build twice creates and
            // shows two separate dialogs.
            CustomDialogArgBuilder builder = new CustomDialogArgBuilder();
            builder.cancelable = cancelable;
            builder.touchOutside = canceledOnTouchOutside;
            builder.gravity = gravity;
            builder.widthParam = widthPercent;
            builder.heightParam = heightPercent;
            builder.maxHeightParam = maxHeightPercent;
            builder.title = title;
            builder.info = info;
            builder.showClose = showClose;
            builder.showSecondBtn = showButton;
            builder.secondText = buttonText;
            // The image dialog's one listener, label and colors all go into the second-button
            // fields; no first-button field is set here.
            builder.secondListener = listener;

            // A nonzero resource id wins over a drawable passed to setImage. When both are unset,
            // bitmap is not assigned at all.
            if (imageResId != 0) {
                builder.bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), imageResId);
            } else if (image != null) {
                // The drawable is cast, so it must be a BitmapDrawable; any other Drawable
                // subclass throws ClassCastException here during build.
                builder.bitmap = ((BitmapDrawable) image).getBitmap();
            }
            builder.secondColor = buttonColor;
            builder.secondTextColor = buttonTextColor;
            // Routed through create, so a non-Activity context makes build return null.
            return TELongDialog.create(context, builder, TYPE_IMAGE_INFO);
        }

        public ImageInfoBuilder setButtonColor(@ColorInt int color) {
            this.buttonColor = color;
            return this;
        }

        public ImageInfoBuilder setButtonTextColor(int buttonTextColor) {
            this.buttonTextColor = buttonTextColor;
            return this;
        }

        public ImageInfoBuilder setOnClickListener(TELongDialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public ImageInfoBuilder setButtonTextRes(@StringRes int buttonTextResId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(buttonTextResId)}, this, changeQuickRedirect, false, 4828, new Class[]{Integer.TYPE}, ImageInfoBuilder.class);
            if (result.isSupported) {
                return (ImageInfoBuilder) result.result;
            }
            // If the id is not found, the error is logged and the label keeps its earlier value
            // (the default or a previous setter), so the chain still continues.
            try {
                this.buttonText = this.context.getResources().getString(buttonTextResId);
            } catch (Resources.NotFoundException e) {
                Log.e(TAG, e.getMessage());
            }
            return this;
        }

        public ImageInfoBuilder setButtonText(CharSequence buttonText) {
            // Whichever of setButtonText and setButtonTextRes runs last decides the label; a null
            // passed here replaces the default.
            this.buttonText = buttonText;
            return this;
        }

        public ImageInfoBuilder setImageResId(int imageResId) {
            this.imageResId = imageResId;
            return this;
        }

        /**
         * Ignored by build whenever a nonzero id was given to setImageResId.
         */
        public ImageInfoBuilder setImage(Drawable image) {
            this.image = image;
            return this;
        }
    }

    /**
     * 确认型dialog构造器
     */
    public static class ConfirmBuilder extends BaseDialogBuilder<ConfirmBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @ColorInt
        private int leftButtonColor;
        @ColorInt
        private int leftButtonTextColor;
        @ColorInt
        private int rightButtonColor;
        @ColorInt
        private int rightButtonTextColor;
        private CharSequence firstButtonText;
        private CharSequence secondButtonText;
        private TELongDialogInterface.OnClickListener firstListener;
        private TELongDialogInterface.OnClickListener secondListener;
        /**
         * Both flags are final and set to true in the constructor, so a confirm dialog always
         * requests two buttons.
         */
        private final boolean showFirstButton;
        private final boolean showSecondButton;

        private ConfirmBuilder(@NonNull Context context) {
            this.context = context;
            this.showClose = false;
            this.showFirstButton = true;
            this.showSecondButton = true;
            // Both default labels are loaded when the builder is created, so only a setter call
            // changes them.
            this.firstButtonText = this.context.getResources().getString(R.string.te_dialog_confirm_first_btn_default_str);
            this.secondButtonText = this.context.getResources().getString(R.string.te_dialog_confirm_second_btn_default_str);
        }

        public static ConfirmBuilder create(@NonNull Context context) {
            // Same proxy pattern as the other static factories; the builder comes from the patch
            // result when one is supported.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4823, new Class[]{Context.class}, ConfirmBuilder.class);
            if (result.isSupported) {
                return (ConfirmBuilder) result.result;
            }
            return new ConfirmBuilder(context);
        }

        public BaseDialogFragment build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4826, new Class[0], BaseDialogFragment.class);
            if (result.isSupported) {
                return (BaseDialogFragment) result.result;
            }
            CustomDialogArgBuilder builder = new CustomDialogArgBuilder();
            builder.cancelable = cancelable;
            builder.touchOutside = canceledOnTouchOutside;
            builder.gravity = gravity;
            builder.widthParam = widthPercent;
            builder.heightParam = heightPercent;
            builder.maxHeightParam = maxHeightPercent;
            builder.title = title;
            builder.info = info;
            builder.showClose = showClose;
            builder.showFirstBtn = showFirstButton;
            builder.showSecondBtn = showSecondButton;
            builder.firstText = firstButtonText;
            builder.secondText = secondButtonText;
            builder.firstListener = firstListener;
            builder.secondListener = secondListener;
            // Left values map to the first-button slot and right values to the second, so
            // left/first and right/second name the same two buttons.
            builder.firstColor = leftButtonColor;
            builder.secondColor = rightButtonColor;
            builder.firstTextColor = leftButtonTextColor;
            builder.secondTextColor = rightButtonTextColor;
            // TYPE_CONFIRM selects TELongConfirmFragment in createAndShow; a null return means the
            // context was not an Activity.
            return TELongDialog.create(context, builder, TYPE_CONFIRM);
        }

        /**
         * 设置第一个按钮文字（资源id）
         */
        public ConfirmBuilder setFirstButtonTextRes(@StringRes int buttonTextResId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(buttonTextResId)}, this, changeQuickRedirect, false, 4824, new Class[]{Integer.TYPE}, ConfirmBuilder.class);
            if (result.isSupported) {
                return (ConfirmBuilder) result.result;
            }
            // A missing id is logged and the first label stays as it was, so one bad id does not
            // break the chain.
            try {
                this.firstButtonText = this.context.getResources().getString(buttonTextResId);
            } catch (Resources.NotFoundException e) {
                Log.e(TAG, e.getMessage());
            }
            return this;
        }

        public ConfirmBuilder setFirstButtonText(CharSequence buttonText) {
            this.firstButtonText = buttonText;
            return this;
        }

        public ConfirmBuilder setFirstListener(TELongDialogInterface.OnClickListener listener) {
            this.firstListener = listener;
            return this;
        }

        public ConfirmBuilder setSecondListener(TELongDialogInterface.OnClickListener listener) {
            this.secondListener = listener;
            return this;
        }

        /**
         * 设置第二个按钮文字（资源id）
         */
        public ConfirmBuilder setSecondButtonTextRes(@StringRes int buttonTextResId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(buttonTextResId)}, this, changeQuickRedirect, false, 4825, new Class[]{Integer.TYPE}, ConfirmBuilder.class);
            if (result.isSupported) {
                return (ConfirmBuilder) result.result;
            }
            // Same rule as the first button: if the lookup fails, the second label keeps its
            // previous value.
            try {
                this.secondButtonText = this.context.getResources().getString(buttonTextResId);
            } catch (Resources.NotFoundException e) {
                Log.e(TAG, e.getMessage());
            }
            return this;
        }

        public ConfirmBuilder setSecondButtonText(CharSequence buttonText) {
            this.secondButtonText = buttonText;
            return this;
        }

        /**
         * Stored as given; 0 is passed on when never called.
         */
        public ConfirmBuilder setLeftButtonColor(int leftButtonColor) {
            this.leftButtonColor = leftButtonColor;
            return this;
        }

        public ConfirmBuilder setLeftButtonTextColor(int leftButtonTextColor) {
            this.leftButtonTextColor = leftButtonTextColor;
            return this;
        }

        public ConfirmBuilder setRightButtonColor(@ColorInt int color) {
            this.rightButtonColor = color;
            return this;
        }

        public ConfirmBuilder setRightButtonTextColor(int rightButtonTextColor) {
            this.rightButtonTextColor = rightButtonTextColor;
            return this;
        }
    }

    public static class InfoBuilder extends BaseDialogBuilder<InfoBuilder> {
        /**
         * Redirect used by this builder's factory, build and resource setter.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @ColorInt
        private int buttonColor;
        @ColorInt
        private int buttonTextColor;
        private CharSequence buttonText;
        private TELongDialogInterface.OnClickListener listener;
        private TELongDialogInterface.OnClickListener secondListener;
        private CharSequence message;
        private final boolean showFirstButton;
        /**
         * Final and false, so an info dialog requests only the first button, and build fills only
         * first-button fields.
         */
        private final boolean showSecondButton;

        private InfoBuilder(@NonNull Context context) {
            this.context = context;
            this.showClose = false;
            this.showFirstButton = true;
            this.showSecondButton = false;
            // The default label comes from the info-specific string resource, not the confirm one.
            this.buttonText = this.context.getResources().getString(R.string.te_dialog_info_btn_default_str);
        }

        public static InfoBuilder create(@NonNull Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4830, new Class[]{Context.class}, InfoBuilder.class);
            if (result.isSupported) {
                return (InfoBuilder) result.result;
            }
            return new InfoBuilder(context);
        }

        public BaseDialogFragment build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4832, new Class[0], BaseDialogFragment.class);
            if (result.isSupported) {
                return (BaseDialogFragment) result.result;
            }
            // The same shared options are copied as in the other builders; only the first-button
            // fields are added after them.
            CustomDialogArgBuilder builder = new CustomDialogArgBuilder();
            builder.cancelable = cancelable;
            builder.touchOutside = canceledOnTouchOutside;
            builder.gravity = gravity;
            builder.widthParam = widthPercent;
            builder.heightParam = heightPercent;
            builder.maxHeightParam = maxHeightPercent;
            builder.title = title;
            builder.info = info;
            builder.showClose = showClose;
            builder.showFirstBtn = showFirstButton;
            builder.showSecondBtn = showSecondButton;
            builder.firstText = buttonText;
            // The listener set through setClickListener becomes the first-button listener; it
            // stays null when that setter is never called.
            builder.firstListener = listener;
            builder.firstColor = buttonColor;
            builder.firstTextColor = buttonTextColor;
            // Sent with TYPE_INFO, which createAndShow routes to the same fragment class as
            // confirm dialogs.
            return TELongDialog.create(context, builder, TYPE_INFO);
        }

        public InfoBuilder setButtonColor(@ColorInt int color) {
            this.buttonColor = color;
            return this;
        }

        public InfoBuilder setButtonTextColor(int buttonTextColor) {
            this.buttonTextColor = buttonTextColor;
            return this;
        }

        public InfoBuilder setClickListener(TELongDialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public InfoBuilder setButtonTextRes(@StringRes int buttonTextResId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(buttonTextResId)}, this, changeQuickRedirect, false, 4831, new Class[]{Integer.TYPE}, InfoBuilder.class);
            if (result.isSupported) {
                return (InfoBuilder) result.result;
            }
            // A failed lookup is logged and the current label is kept.
            try {
                this.buttonText = this.context.getResources().getString(buttonTextResId);
            } catch (Resources.NotFoundException e) {
                Log.e(TAG, e.getMessage());
            }
            return this;
        }

        public InfoBuilder setButtonText(CharSequence buttonText) {
            this.buttonText = buttonText;
            return this;
        }
    }

    /**
     * 多按钮dialog
     */
    public static class MultiButtonDialogBuilder extends BaseDialogBuilder<MultiButtonDialogBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Starts as an empty list, so build without setButtons passes an empty list rather than
         * null.
         */
        private List<CusDialogButton> buttons = new ArrayList<>();

        private MultiButtonDialogBuilder(Context context) {
            // Unlike the other builders, this constructor sets no default label or close flag, so
            // showClose keeps whatever BaseDialogBuilder starts it with.
            this.context = context;
        }

        public static MultiButtonDialogBuilder create(Context context) {
            // Static factory with a null receiver; a supported patch result is returned instead of
            // a new builder.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4833, new Class[]{Context.class}, MultiButtonDialogBuilder.class);
            if (result.isSupported) {
                return (MultiButtonDialogBuilder) result.result;
            }
            return new MultiButtonDialogBuilder(context);
        }

        public BaseDialogFragment build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4834, new Class[0], BaseDialogFragment.class);
            if (result.isSupported) {
                return (BaseDialogFragment) result.result;
            }
            CustomDialogArgBuilder builder = new CustomDialogArgBuilder();
            builder.cancelable = cancelable;
            builder.touchOutside = canceledOnTouchOutside;
            builder.gravity = gravity;
            builder.widthParam = widthPercent;
            builder.heightParam = heightPercent;
            builder.maxHeightParam = maxHeightPercent;
            builder.title = title;
            builder.info = info;
            builder.showClose = showClose;
            // The list reference itself is assigned, so later changes to the caller's list are
            // visible through the arguments.
            builder.buttons = buttons;
            // TYPE_MULTI_BUTTON selects TEMultiButtonFragment; only the shared options and the
            // button list are set, with no first or second button fields.
            return TELongDialog.create(context, builder, TYPE_MULTI_BUTTON);
        }

        public MultiButtonDialogBuilder setButtons(List<CusDialogButton> buttons) {
            // Replaces the whole list rather than appending to it; a null argument is stored as is
            // and passed to build.
            this.buttons = buttons;
            return this;
        }
    }
}
