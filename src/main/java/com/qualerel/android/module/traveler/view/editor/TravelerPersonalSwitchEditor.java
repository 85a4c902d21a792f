/*
 * Shows a labelled switch for a traveler's personal flag, stored as "1" when on and "0" when off.
 * A tap on the row turns the switch on directly, but turning it off goes through a confirm dialog
 * whose buttons, showing and dismissal each send a tracking event. Checked changes send further
 * events when the host is TravelerEditorActivity. setTraveler binds a Traveler, updateView loads
 * its flag into the switch, updateValue writes the switch back into it, and getValue fills a
 * reused scratch Traveler. isChanged treats an empty stored flag as off.
 */
package com.qualerel.android.module.traveler.view.editor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.traveler.TravelerEditorActivity;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.traveler.view.TitleContentDialog;
import com.qualerel.android.serv.R;
import com.qualerel.track.Track;

public class TravelerPersonalSwitchEditor extends LinearLayout implements ITravelerPersonalSwitchEditor {
    /**
     * Hot-patch redirect slot read by the PatchProxy.proxy calls below; a supported patch replaces
     * the method's result and skips the rest of its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView mTvLabel;
    private SwitchCompat mSwitch;

    /**
     * Bound traveler with no default, so setTraveler has to run before updateView, updateValue or
     * isChanged read it.
     */
    private Traveler mTraveler;
    /**
     * Scratch object created on first getValue call and reused afterwards.
     */
    private Traveler mTempTraveler;

    /**
     * Each constructor ends in initView, so a view built in code and one inflated from XML get the
     * same children and listeners.
     */
    public TravelerPersonalSwitchEditor(Context context) {
        super(context);
        initView();
    }

    public TravelerPersonalSwitchEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TravelerPersonalSwitchEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29356,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflates into this layout as its root, so tv_label and switch_personal become children
        // that the findViewById calls below can reach.
        LinearLayout.inflate(getContext(), R.layout.traveler_switch_editor, this);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        mTvLabel = (TextView) findViewById(R.id.tv_label);
        mSwitch = (SwitchCompat) findViewById(R.id.switch_personal);
        // Fires whenever the checked state actually changes, including changes made by setPersonal
        // during updateView, so loading a traveler whose flag is "1" also sends the on event.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29365,
                        new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // Events go only through TravelerEditorActivity.trackEvent; any other host gets no
                // event for a switch change.
                if (getContext() instanceof TravelerEditorActivity) {
                    TravelerEditorActivity context = (TravelerEditorActivity) getContext();
                    if (isChecked) {
                        context.trackEvent("benren");
                    } else {
                        context.trackEvent("benren_quxiao");
                    }
                }
            }
        });

        int padding = getResources().getDimensionPixelSize(R.dimen.traveler_15dp);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.traveler_56dp));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29366,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Off turns on without asking; on opens the confirm dialog, and the switch stays
                // on unless the right button is chosen.
                if (!mSwitch.isChecked()) {
                    mSwitch.setChecked(true);
                } else {
                    showConfirmDialog();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    private void showConfirmDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29357,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TitleContentDialog dialog = new TitleContentDialog(getContext());
        dialog.setTitle("确定关闭本人设置吗？");
        dialog.setContent("关闭后可能会影响产品购买，不建议关闭哟~");

        // The left button only records a tracking event and leaves the switch on.
        dialog.setLeftBtn("我再想想", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29367,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                Track.getInstance(getContext()).trackActivity((Activity) getContext(), "a_1072", "^本人设置^弹框^0^");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        dialog.setRightBtn("确定关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29368,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The only place here where a tap leads to the switch turning off; the
                // checked-change listener then sends its off event as well as this dialog event.
                mSwitch.setChecked(false);
                Track.getInstance(getContext()).trackActivity((Activity) getContext(), "a_1072", "^本人设置^弹框^1^");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Showing and dismissing the dialog each send their own event, separate from the button
        // events.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 29369,
                        new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }

                Track.getInstance(getContext()).trackActivity((Activity) getContext(), "a_1072", "^本人设置^弹框^曝光^");

            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 29370,
                        new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                Track.getInstance(getContext()).trackActivity((Activity) getContext(), "a_1072", "^本人设置^弹框^关闭^");
            }
        });

        dialog.showDialog();
    }


    @Override
    public String getPersonal() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29359,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Converts the switch into the stored string form, so the result is never empty.
        return mSwitch.isChecked() ? "1" : "0";
    }

    @Override
    public Traveler getValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29363,
                new Class[0], Traveler.class);
        if (result.isSupported) {
            return (Traveler) result.result;
        }
        if (this.mTempTraveler == null) {
            this.mTempTraveler = new Traveler();
        }
        // Only the personal flag is set; the bound traveler is left untouched, unlike updateValue.
        this.mTempTraveler.personal = getPersonal();
        return this.mTempTraveler;
    }

    @Override
    public boolean isChanged() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29364,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // An empty stored flag with the switch off counts as unchanged. Example: stored null and
        // switch off gives false; stored "0" and switch on compares "1" with "0" and gives true;
        // stored "2" and switch off compares "0" with "2" and gives true.
        if (TextUtils.isEmpty(mTraveler.personal) && TextUtils.equals("0", getPersonal())) {
            return false;
        }

        return !TextUtils.equals(getPersonal(), mTraveler.personal);
    }

    @Override
    public boolean isValid() {
        // The switch has no invalid state, so it never blocks saving.
        return true;
    }

    public void setLabel(String label) {
        if (PatchProxy.proxy(new Object[]{label}, this, changeQuickRedirect, false, 29358,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mTvLabel.setText(label);
    }

    @Override
    public void setPersonal(String personal) {
        if (PatchProxy.proxy(new Object[]{personal}, this, changeQuickRedirect, false, 29360,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only exactly "1" turns the switch on; null, empty and every other value turn it off.
        // Example: "1" is on, while "0" or "true" is off.
        if (TextUtils.isEmpty(personal)) {
            mSwitch.setChecked(false);
        } else if (TextUtils.equals("1", personal)) {
            mSwitch.setChecked(true);
        } else {
            mSwitch.setChecked(false);
        }
    }

    /**
     * This editor handles no results; the empty body satisfies the interface.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void setTraveler(Traveler traveler) {
        // A null traveler is ignored and the previous binding stays.
        if (traveler == null) return;
        mTraveler = traveler;
    }

    @Override
    public Traveler updateValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29362,
                new Class[0], Traveler.class);
        if (result.isSupported) {
            return (Traveler) result.result;
        }
        // Writes into the bound object itself, so the Traveler passed to setTraveler is modified
        // and returned.
        mTraveler.personal = getPersonal();
        return mTraveler;
    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29361,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Goes through setPersonal, so if the checked state changes here the tracking listener
        // fires too.
        setPersonal(mTraveler.personal);
    }
}
