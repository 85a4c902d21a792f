/*
 * Builds and immediately shows long-form dialog fragments through fluent builders. Each builder
 * stores its own button, colour and image settings on top of the shared fields it inherits from
 * BaseDialogBuilder. Its build() copies everything into a fresh CustomDialogArgBuilder and calls
 * showDialog with a fixed type constant. createDialog maps that type to a fragment class, hands it
 * the arguments and shows it on the Activity's fragment manager, so building and displaying happen
 * in one call. Every newInstance, build and resource-based text setter, plus createDialog, first
 * asks PatchProxy.proxy; when it reports isSupported, its result is returned and the body is
 * skipped.
 */
package com.velralio.lib.ui.view.dialog.te;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.te.proxy.R;
import android.util.Log;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.velralio.base.dialog.BaseDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用弹窗, 根据业务场景按需选择
 */
public class TELongDialog {

    /**
     * Passed to PatchProxy.proxy by createDialog; it is public, static and never assigned in this
     * class, so its value is set from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tag used by the nested builders when they log a failed string resource lookup.
     */
    public static String getLogTag() {
        return logTag;
    }

    private static final String logTag = "TELongDialog";

    /**
     * 弹窗类型
     */
    private static final int TYPE_CUSTOM = 0;
    /**
     * Type codes that createDialog switches on: TYPE_INFO and TYPE_CONFIRM both open
     * TELongConfirmFragment, and any value outside 0 to 4 produces no dialog. Each builder passes
     * exactly one of these codes.
     */
    private static final int TYPE_INFO = 1;
    private static final int TYPE_CONFIRM = 2;
    private static final int TYPE_IMAGE_INFO = 3;
    private static final int TYPE_MULTI_BUTTON = 4;

    /**
     * Public entry that only delegates. The type constants are private, so outside callers must
     * pass the matching raw int; for example 7 returns null and shows nothing.
     */
    public static BaseDialogFragment showDialog(Context context, CustomDialogArgBuilder customBuilder, int dialogType) {
        return createDialog(context, customBuilder, dialogType);
    }

    /**
     * Returns the fragment that was shown, or null when the context is not an Activity or the type
     * matches no case. For example, an Application context with TYPE_CONFIRM returns null and
     * nothing appears.
     */
    private static BaseDialogFragment createDialog(Context context, CustomDialogArgBuilder argBuilder, int dialogType) {
        BaseDialogFragment dialog = null;

        // The proxy gets the boxed arguments, a null target and true for this static call, plus
        // the parameter and return classes; a supported result is cast and returned unchanged.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, argBuilder, new Integer(dialogType)}, null, changeQuickRedirect, true, 6729, new Class[]{Context.class, CustomDialogArgBuilder.class, Integer.TYPE}, BaseDialogFragment.class);
        if (result.isSupported) {
            return (BaseDialogFragment) result.result;
        }
        // An Activity is required because showing needs its fragment manager; any other context
        // skips the switch and the method returns the still-null dialog.
        if (context instanceof Activity) {
            switch (dialogType) {
                case TYPE_INFO:
                case TYPE_CONFIRM:
                    // Info and confirm dialogs share one fragment class; they differ only in which
                    // argument fields their builders fill.
                    dialog = new TELongConfirmFragment().setDialogArguments(argBuilder);
                    break;
                case TYPE_IMAGE_INFO:
                    dialog = new TELongImageInfoFragment().setDialogArguments(argBuilder);
                    break;
                case TYPE_MULTI_BUTTON:
                    dialog = new TEMultiButtonFragment().setDialogArguments(argBuilder);
                    break;
                // Last case of the switch, so the missing break has no effect.
                case TYPE_CUSTOM:
                    dialog = new TELongDialogFragment().setDialogArguments(argBuilder);
            }
            // Stays null for an unmatched type, in which case show is skipped.
            if (dialog != null) {
                // The fragment tag is the current millisecond clock value as text, so two dialogs
                // shown within the same millisecond get the same tag.
                dialog.show(((Activity) context).getFragmentManager(), System.currentTimeMillis() + "");
            }
        }
        return dialog;
    }

    /**
     * Two-button builder whose buttons start hidden and without text, because the boolean and
     * CharSequence fields keep their Java defaults until a setter runs. It does not change
     * showClose, so the close button keeps whatever value BaseDialogBuilder supplies.
     */
    public static class CustomBuilder extends BaseDialogBuilder<CustomBuilder> {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * build copies this value into the arguments' firstButtonColor.
         */
        @ColorInt
        private int titleColor;
        /**
         * build copies this value into the arguments' secondButtonColor.
         */
        @ColorInt
        private int buttonColor;
        /**
         * Colour fields stay 0 unless set, and build passes 0 on as is.
         */
        @ColorInt
        private int firstBtnTextColor;
        @ColorInt
        private int secondBtnTextColor;

        private TELongDialogInterface.OnClickListener firstClickListener;
        private CharSequence firstBtnText;
        private CharSequence secondBtnText;
        /**
         * Both default to false, so a button is shown only after its setVisible call.
         */
        private boolean firstBtnVisible;
        private boolean secondBtnVisible;
        private TELongDialogInterface.OnClickListener secondClickListener;

        /**
         * Only the context is set here; the other shared fields keep the values BaseDialogBuilder
         * gives them.
         */
        private CustomBuilder(Context context) {
            this.context = context;
        }

        /**
         * Sole way to obtain the builder, because the constructor is private.
         */
        public static CustomBuilder newInstance(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6734, new Class[]{Context.class}, CustomBuilder.class);
            if (result.isSupported) {
                return (CustomBuilder) result.result;
            }
            return new CustomBuilder(context);
        }

        /**
         * Copies every setting into a new argument object and shows the dialog at once, so each
         * call creates and displays a separate fragment. It returns null under the same conditions
         * as createDialog.
         */
        @Override
        public BaseDialogFragment build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6737, new Class[0], BaseDialogFragment.class);
            if (result.isSupported) {
                return (BaseDialogFragment) result.result;
            }
            CustomDialogArgBuilder dialogArgBuilder = new CustomDialogArgBuilder();
            dialogArgBuilder.cancelable = cancelable;
            dialogArgBuilder.canceledOnTouchOutside = canceledOnTouchOutside;
            dialogArgBuilder.gravity = gravity;
            dialogArgBuilder.widthPercent = widthPercent;
            dialogArgBuilder.heightPercent = heightPercent;
            dialogArgBuilder.maxHeightPercent = maxHeightPercent;
            dialogArgBuilder.title = title;
            dialogArgBuilder.info = info;
            dialogArgBuilder.firstButtonText = firstBtnText;
            dialogArgBuilder.secondButtonText = secondBtnText;
            dialogArgBuilder.showCloseButton = showClose;
            dialogArgBuilder.showFirstButton = firstBtnVisible;
            dialogArgBuilder.showSecondButton = secondBtnVisible;
            dialogArgBuilder.firstClickListener = firstClickListener;
            dialogArgBuilder.secondClickListener = secondClickListener;
            dialogArgBuilder.firstButtonColor = titleColor;
            dialogArgBuilder.secondButtonColor = buttonColor;
            dialogArgBuilder.firstButtonTextColor = firstBtnTextColor;
            dialogArgBuilder.secondButtonTextColor = secondBtnTextColor;

            // Uses TYPE_CUSTOM, which selects TELongDialogFragment.
            return TELongDialog.showDialog(context, dialogArgBuilder, TYPE_CUSTOM);
        }

        public CustomBuilder setTitleColor(@ColorInt int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public CustomBuilder setFirstClickListener(final TELongDialogInterface.OnClickListener firstClickListener) {
            this.firstClickListener = firstClickListener;
            return this;
        }

        /**
         * Resolves the string at once through the builder's context. If the lookup throws, the
         * error is logged and the earlier text is kept. This setter also catches any other
         * exception, unlike the single-button builders.
         */
        public CustomBuilder setFirstBtnTextRes(@StringRes int textRes) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(textRes)}, this, changeQuickRedirect, false, 6735, new Class[]{Integer.TYPE}, CustomBuilder.class);
            if (result.isSupported) {
                return (CustomBuilder) result.result;
            }
            try {
                firstBtnText = context.getResources().getString(textRes);
            } catch (Resources.NotFoundException e) {
                Log.e(TELongDialog.getLogTag(), e.getMessage());
            } catch (Exception e) {
                Log.e(TELongDialog.getLogTag(), e.getMessage());
            }
            return this;
        }

        /**
         * Shares its field with setFirstBtnTextRes, so whichever of the two is called last wins.
         */
        public CustomBuilder setFirstBtnText(CharSequence text) {
            this.firstBtnText = text;
            return this;
        }

        public CustomBuilder setFirstBtnTextColor(@ColorInt int firstBtnTextColor) {
            this.firstBtnTextColor = firstBtnTextColor;
            return this;
        }

        public CustomBuilder setButtonColor(@ColorInt int buttonColor) {
            this.buttonColor = buttonColor;
            return this;
        }

        public CustomBuilder setSecondClickListener(final TELongDialogInterface.OnClickListener secondClickListener) {
            this.secondClickListener = secondClickListener;
            return this;

        }

        /**
         * Same flow as setFirstBtnTextRes, writing secondBtnText. On any exception the earlier
         * text stays in place.
         */
        public CustomBuilder setSecondBtnTextRes(@StringRes int textRes) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(textRes)}, this, changeQuickRedirect, false, 6736, new Class[]{Integer.TYPE}, CustomBuilder.class);
            if (result.isSupported) {
                return (CustomBuilder) result.result;
            }
            try {
                secondBtnText = context.getResources().getString(textRes);
            } catch (Resources.NotFoundException e) {
                Log.e(TELongDialog.getLogTag(), e.getMessage());
            } catch (Exception e) {
                Log.e(TELongDialog.getLogTag(), e.getMessage());
            }
            return this;
        }

        /**
         * Overwrites any text resolved earlier by setSecondBtnTextRes.
         */
        public CustomBuilder setSecondBtnText(CharSequence text) {
            this.secondBtnText = text;
            return this;
        }

        public CustomBuilder setSecondBtnTextColor(@ColorInt int secondBtnTextColor) {
            this.secondBtnTextColor = secondBtnTextColor;
            return this;
        }

        /**
         * Must be called with true for the first button to appear, since the field defaults to
         * false.
         */
        public CustomBuilder setFirstBtnVisible(boolean isShow) {
            this.firstBtnVisible = isShow;
            return this;
        }

        /**
         * Must be called with true for the second button to appear, since the field defaults to
         * false.
         */
        public CustomBuilder setSecondBtnVisible(boolean isShow) {
            this.secondBtnVisible = isShow;
            return this;
        }

    }


    /**
     * Single-button builder. The close button is hidden by default, and the first button is
     * visible with default text read from resources when the builder is created.
     */
    public static class InfoBuilder extends BaseDialogBuilder<InfoBuilder> {

        public static ChangeQuickRedirect changeQuickRedirect;
        @ColorInt
        private int btnTextColor;
        @ColorInt
        private int titleColor;

        private boolean btnVisible = true;
        /**
         * No setter changes this, so build always passes false and the second button stays hidden.
         */
        private boolean secondBtnVisible = false;
        private TELongDialogInterface.OnClickListener clickListener;
        private TELongDialogInterface.OnClickListener secondClickListener;
        private CharSequence btnText;
        private CharSequence message;

        /**
         * Reads the default button text from resources, so the context must be non-null and have
         * resources available.
         */
        private InfoBuilder(@NonNull Context context) {
            this.context = context;
            this.showClose = false;
            btnText = context.getResources().getString(R.string.te_dialog_info_btn_default_str);
        }

        public static InfoBuilder newInstance(@NonNull Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6741, new Class[]{Context.class}, InfoBuilder.class);
            if (result.isSupported) {
                return (InfoBuilder) result.result;
            }
            return new InfoBuilder(context);
        }

        /**
         * Fills only the first-button slots. Second-button text, listener and colours keep
         * whatever defaults CustomDialogArgBuilder has.
         */
        @Override
        public BaseDialogFragment build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6743, new Class[0], BaseDialogFragment.class);
            if (result.isSupported) {
                return (BaseDialogFragment) result.result;
            }
            CustomDialogArgBuilder dialogArgBuilder = new CustomDialogArgBuilder();
            dialogArgBuilder.cancelable = cancelable;
            dialogArgBuilder.canceledOnTouchOutside = canceledOnTouchOutside;
            dialogArgBuilder.gravity = gravity;
            dialogArgBuilder.widthPercent = widthPercent;
            dialogArgBuilder.heightPercent = heightPercent;
            dialogArgBuilder.maxHeightPercent = maxHeightPercent;
            dialogArgBuilder.title = title;
            dialogArgBuilder.info = info;
            dialogArgBuilder.showCloseButton = showClose;

            dialogArgBuilder.showFirstButton = btnVisible;
            dialogArgBuilder.showSecondButton = secondBtnVisible;
            dialogArgBuilder.firstButtonText = btnText;
            dialogArgBuilder.firstClickListener = clickListener;
            // titleColor is sent as the first button's colour, and btnTextColor as its text
            // colour.
            dialogArgBuilder.firstButtonColor = titleColor;
            dialogArgBuilder.firstButtonTextColor = btnTextColor;

            // TYPE_INFO opens the same confirm fragment as ConfirmBuilder.
            return TELongDialog.showDialog(context, dialogArgBuilder, TYPE_INFO);
        }

        public InfoBuilder setTitleColor(@ColorInt int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public InfoBuilder setBtnTextColor(int btnTextColor) {
            this.btnTextColor = btnTextColor;
            return this;
        }

        public InfoBuilder setClickListener(final TELongDialogInterface.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;

        }

        /**
         * Catches only Resources.NotFoundException, so other exceptions from the lookup reach the
         * caller. On a missing resource the default or earlier text remains.
         */
        public InfoBuilder setBtnTextRes(@StringRes int textRes) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(textRes)}, this, changeQuickRedirect, false, 6742, new Class[]{Integer.TYPE}, InfoBuilder.class);
            if (result.isSupported) {
                return (InfoBuilder) result.result;
            }
            try {
                btnText = context.getResources().getString(textRes);
            } catch (Resources.NotFoundException e) {
                Log.e(TELongDialog.getLogTag(), e.getMessage());
            }
            return this;
        }

        /**
         * Replaces the default text; passing null clears it.
         */
        public InfoBuilder setBtnText(CharSequence text) {
            this.btnText = text;
            return this;
        }
    }

    /**
     * Builder for a dialog with an image and one button. The close button is hidden by default,
     * and the button starts visible with default text from resources.
     */
    @NBSInstrumented
    public static class ImageInfoBuilder extends BaseDialogBuilder<ImageInfoBuilder> {

        public static ChangeQuickRedirect changeQuickRedirect;
        @ColorInt
        private int btnTextColor;
        @ColorInt
        private int titleColor;

        private boolean btnVisible = true;
        private TELongDialogInterface.OnClickListener clickListener;
        private CharSequence btnText;
        private Drawable imageDrawable;
        /**
         * 0 means no resource id was set; build then falls back to imageDrawable.
         */
        private int imageResId;

        /**
         * Reads the default button text from resources, so the context must be non-null.
         */
        private ImageInfoBuilder(@NonNull Context context) {
            this.context = context;
            this.showClose = false;
            btnText = context.getResources().getString(R.string.te_dialog_image_info_btn_default_str);
        }

        public static ImageInfoBuilder newInstance(@NonNull Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6738, new Class[]{Context.class}, ImageInfoBuilder.class);
            if (result.isSupported) {
                return (ImageInfoBuilder) result.result;
            }
            return new ImageInfoBuilder(context);
        }

        @Override
        public BaseDialogFragment build() {
            // Same proxy check as the other build methods.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6740, new Class[0], BaseDialogFragment.class);
            if (result.isSupported) {
                return (BaseDialogFragment) result.result;
            }
            CustomDialogArgBuilder dialogArgBuilder = new CustomDialogArgBuilder();
            // Cancelability comes from the base builder's cancelable, as in the other builders.
            dialogArgBuilder.cancelable = cancelable;
            dialogArgBuilder.canceledOnTouchOutside = canceledOnTouchOutside;
            dialogArgBuilder.gravity = gravity;
            dialogArgBuilder.widthPercent = widthPercent;
            dialogArgBuilder.heightPercent = heightPercent;
            dialogArgBuilder.maxHeightPercent = this.maxHeightPercent;
            dialogArgBuilder.title = title;
            dialogArgBuilder.info = info;
            dialogArgBuilder.showCloseButton = showClose;

            // The single button is written into the second-button slots, and the first-button
            // fields are left at their defaults.
            dialogArgBuilder.showSecondButton = btnVisible;
            dialogArgBuilder.secondButtonText = btnText;
            dialogArgBuilder.secondClickListener = clickListener;
            // a resource id takes precedence over a drawable
            if (imageResId != 0) {
                // The resource is decoded into a bitmap on each build call, not when setImageResId
                // is called.
                dialogArgBuilder.image = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), imageResId);
            } else if (imageDrawable != null) {
                // The drawable must be a BitmapDrawable so its bitmap can be taken directly. If
                // neither source is set, image keeps its default.
                dialogArgBuilder.image = ((BitmapDrawable) imageDrawable).getBitmap();
            }
            // titleColor is sent as the second button's colour, and btnTextColor as its text
            // colour.
            dialogArgBuilder.secondButtonColor = titleColor;
            dialogArgBuilder.secondButtonTextColor = btnTextColor;
            // TYPE_IMAGE_INFO selects TELongImageInfoFragment.
            return TELongDialog.showDialog(context, dialogArgBuilder, TYPE_IMAGE_INFO);
        }

        public ImageInfoBuilder setTitleColor(@ColorInt int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public ImageInfoBuilder setBtnTextColor(int btnTextColor) {
            this.btnTextColor = btnTextColor;
            return this;
        }

        public ImageInfoBuilder setClickListener(final TELongDialogInterface.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;

        }

        /**
         * Catches only Resources.NotFoundException; on that failure the default or earlier text is
         * kept.
         */
        public ImageInfoBuilder setBtnTextRes(@StringRes int textRes) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(textRes)}, this, changeQuickRedirect, false, 6739, new Class[]{Integer.TYPE}, ImageInfoBuilder.class);
            if (result.isSupported) {
                return (ImageInfoBuilder) result.result;
            }

            try {
                btnText = context.getResources().getString(textRes);
            } catch (Resources.NotFoundException e) {
                Log.e(TELongDialog.getLogTag(), e.getMessage());
            }
            return this;
        }

        /**
         * Shares its field with setBtnTextRes, so whichever of the two is called last wins.
         */
        public ImageInfoBuilder setBtnText(CharSequence text) {
            this.btnText = text;
            return this;
        }

        /**
         * Any non-zero id wins over a drawable set through setImageDrawable.
         */
        public ImageInfoBuilder setImageResId(int imageResId) {
            this.imageResId = imageResId;
            return this;
        }

        /**
         * Used only while imageResId is still 0.
         */
        public ImageInfoBuilder setImageDrawable(Drawable drawable) {
            this.imageDrawable = drawable;
            return this;
        }
    }

    /**
     * Two-button builder with both buttons visible by default and both texts taken from resources
     * in the constructor. The close button is hidden by default.
     */
    public static class ConfirmBuilder extends BaseDialogBuilder<ConfirmBuilder> {

        public static ChangeQuickRedirect changeQuickRedirect;
        @ColorInt
        private int firstBtnColor;
        /**
         * build copies this value into the arguments' secondButtonColor.
         */
        @ColorInt
        private int accentColor;
        @ColorInt
        private int firstBtnTextColor;
        @ColorInt
        private int secondBtnTextColor;

        /**
         * Both buttons start visible, and no setter in this builder hides them.
         */
        private boolean firstBtnVisible = true;
        private boolean secondBtnVisible = true;
        private TELongDialogInterface.OnClickListener firstClickListener;
        private TELongDialogInterface.OnClickListener secondClickListener;
        private CharSequence firstBtnText;
        private CharSequence secondBtnText;

        /**
         * Reads two default strings from resources, so the context must be non-null.
         */
        private ConfirmBuilder(@NonNull Context context) {
            this.context = context;
            this.showClose = false;
            firstBtnText = context.getResources().getString(R.string.te_dialog_confirm_first_btn_default_str);
            secondBtnText = context.getResources().getString(R.string.te_dialog_confirm_second_btn_default_str);
        }

        public static ConfirmBuilder newInstance(@NonNull Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6730, new Class[]{Context.class}, ConfirmBuilder.class);
            if (result.isSupported) {
                return (ConfirmBuilder) result.result;
            }
            return new ConfirmBuilder(context);
        }


        @Override
        public BaseDialogFragment build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6733, new Class[0], BaseDialogFragment.class);
            if (result.isSupported) {
                return (BaseDialogFragment) result.result;
            }
            CustomDialogArgBuilder dialogArgBuilder = new CustomDialogArgBuilder();
            dialogArgBuilder.cancelable = cancelable;
            dialogArgBuilder.canceledOnTouchOutside = canceledOnTouchOutside;
            dialogArgBuilder.gravity = gravity;
            dialogArgBuilder.widthPercent = widthPercent;
            dialogArgBuilder.heightPercent = heightPercent;
            dialogArgBuilder.maxHeightPercent = maxHeightPercent;
            dialogArgBuilder.title = title;
            dialogArgBuilder.info = info;
            dialogArgBuilder.showCloseButton = showClose;
            dialogArgBuilder.showFirstButton = firstBtnVisible;
            dialogArgBuilder.showSecondButton = secondBtnVisible;
            dialogArgBuilder.firstButtonText = firstBtnText;
            dialogArgBuilder.secondButtonText = secondBtnText;
            dialogArgBuilder.firstClickListener = firstClickListener;
            dialogArgBuilder.secondClickListener = secondClickListener;
            dialogArgBuilder.firstButtonColor = firstBtnColor;
            dialogArgBuilder.secondButtonColor = accentColor;
            dialogArgBuilder.firstButtonTextColor = firstBtnTextColor;
            dialogArgBuilder.secondButtonTextColor = secondBtnTextColor;

            return TELongDialog.showDialog(context, dialogArgBuilder, TYPE_CONFIRM);
        }

        /**
         * Resolves the string at once. On a missing resource it logs and keeps the default or
         * earlier text; other exceptions are not caught.
         */
        public ConfirmBuilder setFirstBtnTextRes(@StringRes int textRes) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(textRes)}, this, changeQuickRedirect, false, 6731, new Class[]{Integer.TYPE}, ConfirmBuilder.class);
            if (result.isSupported) {
                return (ConfirmBuilder) result.result;
            }

            try {
                firstBtnText = context.getResources().getString(textRes);
            } catch (Resources.NotFoundException e) {
                Log.e(TELongDialog.getLogTag(), e.getMessage());
            }
            return this;
        }

        /**
         * Overrides the resource default or any text set earlier through setFirstBtnTextRes.
         */
        public ConfirmBuilder setFirstBtnText(CharSequence text) {
            this.firstBtnText = text;
            return this;
        }

        public ConfirmBuilder setFirstClickListener(final TELongDialogInterface.OnClickListener firstClickListener) {
            this.firstClickListener = firstClickListener;
            return this;

        }

        public ConfirmBuilder setSecondClickListener(final TELongDialogInterface.OnClickListener secondClickListener) {
            this.secondClickListener = secondClickListener;
            return this;

        }

        /**
         * Same flow as setFirstBtnTextRes, writing the second button's text.
         */
        public ConfirmBuilder setSecondBtnTextRes(@StringRes int textRes) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(textRes)}, this, changeQuickRedirect, false, 6732, new Class[]{Integer.TYPE}, ConfirmBuilder.class);
            if (result.isSupported) {
                return (ConfirmBuilder) result.result;
            }

            try {
                secondBtnText = context.getResources().getString(textRes);
            } catch (Resources.NotFoundException e) {
                Log.e(TELongDialog.getLogTag(), e.getMessage());
            }
            return this;
        }

        /**
         * Overrides the resource default or any text set earlier through setSecondBtnTextRes.
         */
        public ConfirmBuilder setSecondBtnText(CharSequence text) {
            this.secondBtnText = text;
            return this;
        }

        public ConfirmBuilder setFirstBtnColor(int firstBtnColor) {
            this.firstBtnColor = firstBtnColor;
            return this;
        }

        public ConfirmBuilder setFirstBtnTextColor(int firstBtnTextColor) {
            this.firstBtnTextColor = firstBtnTextColor;
            return this;
        }

        /**
         * Becomes the second button's colour in build.
         */
        public ConfirmBuilder setAccentColor(@ColorInt int accentColor) {
            this.accentColor = accentColor;
            return this;
        }

        public ConfirmBuilder setSecondBtnTextColor(int secondBtnTextColor) {
            this.secondBtnTextColor = secondBtnTextColor;
            return this;
        }
    }

    /**
     * Builder whose buttons come from a caller-supplied list instead of fixed first and second
     * slots.
     */
    public static class MultiButtonDialogBuilder extends BaseDialogBuilder<MultiButtonDialogBuilder> {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Starts as an empty list, so a build without setButtons passes no buttons.
         */
        private List<CusDialogButton> buttons = new ArrayList<>();

        /**
         * Only the context is set here; the shared fields keep their BaseDialogBuilder values.
         */
        private MultiButtonDialogBuilder(Context context) {
            this.context = context;
        }

        public static MultiButtonDialogBuilder newInstance(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6744, new Class[]{Context.class}, MultiButtonDialogBuilder.class);
            if (result.isSupported) {
                return (MultiButtonDialogBuilder) result.result;
            }
            return new MultiButtonDialogBuilder(context);
        }

        @Override
        public BaseDialogFragment build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6745, new Class[0], BaseDialogFragment.class);
            if (result.isSupported) {
                return (BaseDialogFragment) result.result;
            }
            CustomDialogArgBuilder dialogArgBuilder = new CustomDialogArgBuilder();
            dialogArgBuilder.cancelable = cancelable;
            dialogArgBuilder.canceledOnTouchOutside = canceledOnTouchOutside;
            dialogArgBuilder.gravity = gravity;
            dialogArgBuilder.widthPercent = widthPercent;
            dialogArgBuilder.heightPercent = heightPercent;
            dialogArgBuilder.maxHeightPercent = maxHeightPercent;
            dialogArgBuilder.title = title;
            dialogArgBuilder.info = info;
            dialogArgBuilder.showCloseButton = showClose;

            // The list reference itself is passed on, not a copy.
            dialogArgBuilder.buttons = buttons;

            return TELongDialog.showDialog(context, dialogArgBuilder, TYPE_MULTI_BUTTON);
        }

        /**
         * Stores the caller's list reference, so changes made to it before build are seen. Passing
         * null replaces the empty default.
         */
        public MultiButtonDialogBuilder setButtons(List<CusDialogButton> buttons) {
            this.buttons = buttons;
            return this;
        }
    }
}
