/*
 * Builds a configurable dialog in three steps. setDialogArguments copies a CustomDialogArgBuilder
 * into a fresh arguments Bundle and keeps its two click listeners on the instance. onCreate reads
 * that Bundle back into the public fields, and initDataAndView then finds the views and binds
 * those fields to them. The layout and the ids of the title, info, two buttons and close icon come
 * from overridable getters, so subclasses can swap layouts while binding and onClick keep working.
 * Display settings reach the base class through getShowGravity, getWidthPercent and the other
 * overrides, and the Bundle is read only once, in onCreate.
 */
package com.velralio.lib.ui.view.dialog.te;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.te.proxy.R;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.velralio.base.utils.DensityUtil;
import com.flyco.roundview.RoundTextView;

/**
 * Dialog with a title, an info text, up to two buttons and a close icon. All settings travel in
 * the arguments Bundle, while the two button listeners are kept in this instance.
 */
public class TELongDialogFragment extends TELongBaseDialogFragment {
    private static final String TAG = TELongDialogFragment.class.getSimpleName();
    /**
     * Keys shared by setDialogArguments, which writes them, and initArguments, which reads them;
     * changing a key on one side alone silently drops that setting back to its fallback.
     */
    private static final String BUNDLE_KEY_IS_CANCELABLE = "isCancelable";
    private static final String BUNDLE_KEY_IS_CANCELED_TOUCH_OUTSIDE = "isCanceledTouchOutside";
    private static final String BUNDLE_KEY_SHOW_GRAVITY = "showGravity";
    private static final String BUNDLE_KEY_WIDTH_PERCENT = "widthPercent";
    private static final String BUNDLE_KEY_HEIGHT_PERCENT = "heightPercent";
    private static final String BUNDLE_KEY_MAX_HEIGHT_PERCENT = "maxHeightPercent";
    private static final String BUNDLE_KEY_TITLE = "title";
    private static final String BUNDLE_KEY_INFO = "info";
    private static final String BUNDLE_KEY_FIRST_BTN_TEXT = "firstBtnText";
    private static final String BUNDLE_KEY_SECOND_BTN_TEXT = "secondBtnText";
    private static final String BUNDLE_KEY_IS_SHOW_CLOSE = "isShowClose";
    private static final String BUNDLE_KEY_IS_SHOW_FIRST_BTN = "isShowFirstBtn";
    private static final String BUNDLE_KEY_IS_SHOW_SECOND_BTN = "isShowSecondBtn";
    private static final String BUNDLE_KEY_IMAGE = "imageBitmap";
    private static final String BUNDLE_KEY_SECOND_BTN_BG_COLOR = "secondBtnBgColor";
    private static final String BUNDLE_KEY_FIRST_BTN_BG_COLOR = "firstBtnBgColor";
    private static final String BUNDLE_KEY_FIRST_BTN_TEXT_COLOR = "firstBtnTextColor";
    private static final String BUNDLE_KEY_SECOND_BTN_TEXT_COLOR = "secondBtnTextColor";
    private static final String BUNDLE_KEY_BUTTONS = "buttons";

    /**
     * Filled by initArguments; with no arguments Bundle they keep Java defaults (false, 0, null),
     * and no default title is applied.
     */
    public boolean isCancelable;
    public boolean isCanceledTouchOutside;
    public int showGravity;
    public float widthPercent;
    public float heightPercent;
    public float maxHeightPercent;
    public CharSequence title;
    public CharSequence info;
    public CharSequence firstBtnText;
    public CharSequence secondBtnText;
    public boolean isShowClose;
    public boolean isShowFirstBtn;
    public boolean isShowSecondBtn;
    public Bitmap imageBitmap;

    @ColorInt
    public int firstBtnTextColor;
    @ColorInt
    public int secondBtnTextColor;
    @ColorInt
    public int firstBtnBgColor;
    @ColorInt
    public int secondBtnBgColor;

    /**
     * Looked up by initView; any of them is null when the current layout lacks that id, and every
     * use checks for that.
     */
    public TextView titleTv;
    public TextView infoTv;
    public TextView firstBtnTv;
    public TextView secondBtnTv;
    public ImageView closeIv;
    /**
     * Non-null only when the builder held at least one button.
     */
    public TeButtonsContainer container;


    @Override
    public int getLayoutResId() {
        return R.layout.dialog_fragment_te_custom;
    }

    /**
     * Subclasses override these id getters for their own layouts; onClick compares the clicked id
     * against the same getters, so one override changes both view lookup and click routing.
     */
    @IdRes
    public int getCloseBtnResId(){
        return R.id.iv_close;
    }

    @IdRes
    public int getTitleResId() {
        return R.id.tv_custom_title;
    }

    @IdRes
    public int getInfoResId() {
        return R.id.tv_custom_info;
    }

    @IdRes
    public int getFirstBtnResId() {
        return R.id.tv_btn_first;
    }

    @IdRes
    public int getSecondBtnResId() {
        return R.id.tv_btn_second;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before the view exists, so the fields are ready when initDataAndView binds
        // them.
        initArguments();
    }

    private void initArguments() {
        // Background defaults are set before the Bundle is read, so they also hold when there is
        // no Bundle.
        firstBtnBgColor = getResources().getColor(R.color.common_white);
        secondBtnBgColor = getResources().getColor(R.color.te_dialog_theme_color);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Fallback values apply only to keys missing from the Bundle; setDialogArguments
            // writes every key, so through it the builder's values are used as given, including 0.
            isCancelable = bundle.getBoolean(BUNDLE_KEY_IS_CANCELABLE, false);
            isCanceledTouchOutside = bundle.getBoolean(BUNDLE_KEY_IS_CANCELED_TOUCH_OUTSIDE, false);
            showGravity = bundle.getInt(BUNDLE_KEY_SHOW_GRAVITY, Gravity.CENTER);
            widthPercent = bundle.getFloat(BUNDLE_KEY_WIDTH_PERCENT, 0.8f);
            heightPercent = bundle.getFloat(BUNDLE_KEY_HEIGHT_PERCENT, 0f);
            maxHeightPercent = bundle.getFloat(BUNDLE_KEY_MAX_HEIGHT_PERCENT, 0.6f);
            title = bundle.getCharSequence(BUNDLE_KEY_TITLE);
            info = bundle.getCharSequence(BUNDLE_KEY_INFO);
            firstBtnText = bundle.getCharSequence(BUNDLE_KEY_FIRST_BTN_TEXT);
            secondBtnText = bundle.getCharSequence(BUNDLE_KEY_SECOND_BTN_TEXT);
            isShowClose = bundle.getBoolean(BUNDLE_KEY_IS_SHOW_CLOSE, false);
            isShowFirstBtn = bundle.getBoolean(BUNDLE_KEY_IS_SHOW_FIRST_BTN, false);
            isShowSecondBtn = bundle.getBoolean(BUNDLE_KEY_IS_SHOW_SECOND_BTN, false);
            imageBitmap = bundle.getParcelable(BUNDLE_KEY_IMAGE);
            // A text color of 0 means keep the layout's own color, which bindDataToView checks.
            firstBtnTextColor = bundle.getInt(BUNDLE_KEY_FIRST_BTN_TEXT_COLOR, 0);
            secondBtnTextColor = bundle.getInt(BUNDLE_KEY_SECOND_BTN_TEXT_COLOR, 0);
            // A stored 0 counts as unset: fColor 0 keeps the white resource, any other value
            // replaces it.
            int fColor = bundle.getInt(BUNDLE_KEY_FIRST_BTN_BG_COLOR, 0);
            if (fColor != 0) {
                firstBtnBgColor = fColor;
            }
            int sColor = bundle.getInt(BUNDLE_KEY_SECOND_BTN_BG_COLOR, 0);
            if (sColor != 0) {
                secondBtnBgColor = sColor;
            }
            // A null or empty title falls back to the default title string resource.
            if (TextUtils.isEmpty(title)) {
                title = getResources().getString(R.string.te_dialog_title_default_str);
            }
            // Stays null when the builder had no buttons, because setDialogArguments skips this
            // key for a null or empty list.
            this.container = (TeButtonsContainer) bundle.getSerializable(BUNDLE_KEY_BUTTONS);
        }
    }


    @Override
    public void initDataAndView(View view) {
        super.initDataAndView(view);
        // Order matters: bindDataToView writes only to views that initView has already found.
        initView(view);
        bindDataToView();
    }


    @Override
    public int getShowGravity() {
        return showGravity;
    }

    @Override
    public boolean isDialogCancelable() {
        return isCancelable;
    }

    @Override
    public float getWidthPercent() {
        return widthPercent;
    }

    @Override
    public float getHeightPercent() {
        return heightPercent;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return isCanceledTouchOutside;
    }


    @Override
    public float getMaxHeightPercent() {
        return maxHeightPercent;
    }


    private void bindDataToView() {

        if (titleTv != null) {
            titleTv.setText(title);
        }

        if (infoTv != null) {
            infoTv.setText(info);
        }

        if (firstBtnTv != null) {
            firstBtnTv.setText(firstBtnText);
            // Visibility follows the show flag, not the text: a button with text but a false flag
            // is GONE.
            firstBtnTv.setVisibility(isShowFirstBtn ? View.VISIBLE : View.GONE);
            if (firstBtnTextColor != 0) {
                firstBtnTv.setTextColor(firstBtnTextColor);
            }

            // The background is applied only through a RoundTextView delegate; a plain TextView
            // keeps its layout background.
            if (firstBtnTv instanceof RoundTextView) {
                ((RoundTextView) firstBtnTv).getDelegate().setBackgroundColor(firstBtnBgColor);
            }
        }
        if (secondBtnTv != null) {
            secondBtnTv.setText(secondBtnText);
            secondBtnTv.setVisibility(isShowSecondBtn ? View.VISIBLE : View.GONE);
            if (secondBtnTextColor != 0) {
                secondBtnTv.setTextColor(secondBtnTextColor);
            }

            if (secondBtnTv instanceof RoundTextView) {
                ((RoundTextView) secondBtnTv).getDelegate().setBackgroundColor(secondBtnBgColor);
            }
        }
        if (closeIv != null) {
            closeIv.setVisibility(isShowClose ? View.VISIBLE : View.GONE);
        }

        // a single visible button wraps its content instead of sharing the row
        if (isShowFirstBtn && !isShowSecondBtn) {
            // Example: first shown and second hidden reshapes only the first button; with both or
            // neither shown the layout weights stay as inflated.
            handleBtnWidth(firstBtnTv);
        } else if (!isShowFirstBtn && isShowSecondBtn) {
            handleBtnWidth(secondBtnTv);
        }
    }


    /**
     * Clears margins and weight so the button wraps its text, with a floor of 148 dp converted to
     * pixels; layout params of any other type leave the view unchanged.
     */
    private void handleBtnWidth(View btnView) {
        if (btnView != null) {
            if (btnView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btnView.getLayoutParams();
                params.leftMargin = 0;
                params.rightMargin = 0;
                params.weight = 0;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Setting the params back makes the view lay out again with the changed values.
                btnView.setLayoutParams(params);
                btnView.setMinimumWidth(DensityUtil.dipToPx(getActivity(), 148));
            }

        }
    }

    /**
     * Public so subclasses can call super and then find their extra views; the two buttons and the
     * close icon all route clicks to onClick.
     */
    public void initView(View view) {
        titleTv = view.findViewById(getTitleResId());
        infoTv = view.findViewById(getInfoResId());
        firstBtnTv = view.findViewById(getFirstBtnResId());
        secondBtnTv = view.findViewById(getSecondBtnResId());
        closeIv = view.findViewById(getCloseBtnResId());

        if (firstBtnTv != null) {
            firstBtnTv.setOnClickListener(this);
        }
        if (secondBtnTv != null) {
            secondBtnTv.setOnClickListener(this);
        }
        if (closeIv != null) {
            closeIv.setOnClickListener(this);
        }
    }

    /**
     * Held by each instance. Each setDialogArguments call overwrites both, even with null.
     */
    public TELongDialogInterface.OnClickListener firstBtnListener;
    public TELongDialogInterface.OnClickListener secondBtnListener;

    @Override
    public void onClick(View v) {
        // While isWindowLocked() returns true, every click is ignored and the dialog stays open.
        if (isWindowLocked()) {
            return;
        }
        int id = v.getId();
        // The listener runs before dismissal and gets BUTTON_POSITIVE for the first button or
        // BUTTON_NEGATIVE for the second; both buttons dismiss even without a listener.
        if (id == getFirstBtnResId()) {
            if (firstBtnListener != null) {
                firstBtnListener.onClick(DialogInterface.BUTTON_POSITIVE);
            }
            // Unlike dismiss, this also works after the host has saved its state, at the cost of
            // that dismissal not being recorded.
            dismissAllowingStateLoss();
        } else if (id == getSecondBtnResId()) {
            if (secondBtnListener != null) {
                secondBtnListener.onClick(DialogInterface.BUTTON_NEGATIVE);
            }
            dismissAllowingStateLoss();
        } else if (id == getCloseBtnResId()) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Must run before the dialog is created, since onCreate reads the Bundle once. A null builder
     * leaves arguments and listeners untouched and still returns this for chaining.
     */
    public TELongDialogFragment setDialogArguments(CustomDialogArgBuilder builder) {
        if (builder != null) {
            // Listeners stay out of the Bundle, so a fragment the system re-creates from its
            // arguments starts with null listeners until they are set again.
            firstBtnListener = builder.firstClickListener;
            secondBtnListener = builder.secondClickListener;
            // A new Bundle replaces any earlier arguments entirely; setArguments throws
            // IllegalStateException once the fragment's state has been saved.
            Bundle bundle = new Bundle();
            bundle.putBoolean(BUNDLE_KEY_IS_CANCELABLE, builder.cancelable);
            bundle.putBoolean(BUNDLE_KEY_IS_CANCELED_TOUCH_OUTSIDE, builder.canceledOnTouchOutside);
            bundle.putInt(BUNDLE_KEY_SHOW_GRAVITY, builder.gravity);
            bundle.putFloat(BUNDLE_KEY_WIDTH_PERCENT, builder.widthPercent);
            bundle.putFloat(BUNDLE_KEY_HEIGHT_PERCENT, builder.heightPercent);
            bundle.putFloat(BUNDLE_KEY_MAX_HEIGHT_PERCENT, builder.maxHeightPercent);
            bundle.putCharSequence(BUNDLE_KEY_TITLE, builder.title);
            bundle.putCharSequence(BUNDLE_KEY_INFO, builder.info);
            bundle.putCharSequence(BUNDLE_KEY_FIRST_BTN_TEXT, builder.firstButtonText);
            bundle.putCharSequence(BUNDLE_KEY_SECOND_BTN_TEXT, builder.secondButtonText);
            bundle.putBoolean(BUNDLE_KEY_IS_SHOW_CLOSE, builder.showCloseButton);
            bundle.putBoolean(BUNDLE_KEY_IS_SHOW_FIRST_BTN, builder.showFirstButton);
            bundle.putBoolean(BUNDLE_KEY_IS_SHOW_SECOND_BTN, builder.showSecondButton);
            bundle.putParcelable(BUNDLE_KEY_IMAGE, builder.image);
            bundle.putInt(BUNDLE_KEY_FIRST_BTN_BG_COLOR, builder.firstButtonColor);
            bundle.putInt(BUNDLE_KEY_SECOND_BTN_BG_COLOR, builder.secondButtonColor);
            bundle.putInt(BUNDLE_KEY_FIRST_BTN_TEXT_COLOR, builder.firstButtonTextColor);
            bundle.putInt(BUNDLE_KEY_SECOND_BTN_TEXT_COLOR, builder.secondButtonTextColor);
            // Only a non-empty list is stored, wrapped in the Serializable container so it fits
            // into the Bundle.
            if (builder.buttons != null && builder.buttons.size() > 0) {
                TeButtonsContainer container = new TeButtonsContainer();
                container.setButtons(builder.buttons);
                bundle.putSerializable(BUNDLE_KEY_BUTTONS, container);
            }
            setArguments(bundle);
        }
        return this;
    }
}
