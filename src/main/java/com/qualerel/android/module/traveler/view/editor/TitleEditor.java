/*
 * A title row whose icon and label both open an information dialog. Tapping the icon posts a
 * name-rule event on the default EventBus and then shows a full-screen dialog with the name info
 * layout. The dialog is created on the first tap and reused after that. A label tap simply
 * forwards to the icon's click, so both follow whatever listener the icon currently has.
 */
package com.qualerel.android.module.traveler.view.editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.android.module.traveler.entity.obj.TravelerNameMobileEvent;
import com.qualerel.android.serv.R;
import com.qualerel.immersion.ImmersionBar;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.widget.dialog.FullScreenCloseDialogFactory;

import de.greenrobot.event.EventBus;

public class TitleEditor extends LinearLayout implements ITitleEditor {
    private ImageView mIvIcon;
    private TextView mTvLabel;
    private FullScreenCloseDialogFactory.FullScreenCloseDialog mWindow;

    public TitleEditor(Context context) {
        super(context);
        initView();
    }

    public TitleEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public TitleEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * The content layout is inflated without a parent, so the dialog takes it as its content view.
     */
    private void initTravelerInfoWindow() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mWindow = FullScreenCloseDialogFactory.createFullScreenDialog(getContext())
                .setContentLayout(inflater.
                        inflate(R.layout.traveler_name_info, null));
    }

    private void initView() {
        inflate(getContext(), R.layout.traveler_title_editor, this);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // The padding is 15dp on the left, 16dp on top, none on the right and 5dp at the bottom,
        // converted to pixels for the current display.
        setPadding(DimenUtils.dpToPx(getContext(), 15), DimenUtils.dpToPx(getContext(), 16), 0, DimenUtils.dpToPx(getContext(), 5));
        mIvIcon = (ImageView) findViewById(R.id.iv_icon);
        mTvLabel = (TextView) findViewById(R.id.tv_label);
        mIvIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(TravelerNameMobileEvent.nameRuleEvent());
                showInfoWindow();
            }
        });
        mTvLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because this triggers the icon's click, a listener installed later through
                // setIconOnClickListener also runs when the label is tapped.
                mIvIcon.performClick();
            }
        });
    }

    /**
     * The dialog is built lazily on first use. getContext() must be an Activity, or the cast for
     * ImmersionBar throws ClassCastException.
     */
    private void showInfoWindow() {
        if (null == mWindow) {
            initTravelerInfoWindow();
        }
        // The status-bar settings are applied to the dialog before it is shown, so it fits below
        // the status bar.
        ImmersionBar.withDialog((Activity) getContext(), mWindow).setFitStatusBar(true).reset();
        mWindow.show();
    }

    public ImageView getIcon() {
        return mIvIcon;
    }

    public void setIcon(int resId) {
        mIvIcon.setImageResource(resId);

    }

    /**
     * This replaces the default listener that posts the event and opens the dialog, so taps on
     * both the icon and the label then run only the given listener.
     */
    public void setIconOnClickListener(OnClickListener listener) {
        mIvIcon.setOnClickListener(listener);
    }

    public void setIconVisibility(int visibility) {
        mIvIcon.setVisibility(visibility);

    }

    public void setLabel(String label) {
        mTvLabel.setText(label);
    }


    private OnLanguageChangeListener listener;

    @Override
    public void setLanguageChangeListener(OnLanguageChangeListener listener) {
        this.listener = listener;
    }

    public void setIcon(Drawable icon) {
        mIvIcon.setImageDrawable(icon);

    }
}
