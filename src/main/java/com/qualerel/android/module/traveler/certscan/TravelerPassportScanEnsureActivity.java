/*
 * Shows passport fields read by a scan so the user can check and edit them, then hands the edited
 * record back to the caller. A caller launches it through startActivityForResult with a
 * PassportScanResBody. onCreate builds and wires the input views, reads the record and a project
 * tag from the intent, and then copies the record into the views. Focus, gender and date changes
 * send tracking events tagged with the field name and project tag. The confirm button validates
 * the required fields, writes every view back into the same record object, and finishes with
 * RESULT_OK and the record under the scan_result key.
 */
package com.qualerel.android.module.traveler.certscan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.traveler.certscan.view.CertScanBirthdayInfoItem;
import com.qualerel.android.module.traveler.certscan.view.CertScanCredentialInfoItem;
import com.qualerel.android.module.traveler.certscan.view.CertScanEnsureGenderItem;
import com.qualerel.android.module.traveler.certscan.view.CertScanEnsureInfoItem;
import com.qualerel.android.module.traveler.certscan.view.CertScanEnsureSelectorItem;
import com.qualerel.android.module.traveler.entity.obj.TravelerCertScanEvent;
import com.qualerel.android.module.traveler.entity.resbody.PassportScanResBody;
import com.qualerel.android.module.traveler.utils.GivenNameKeyListener;
import com.qualerel.android.module.traveler.view.editor.TravelerNameMobileEditor;
import com.qualerel.android.serv.R;
import com.qualerel.immersion.ImmersionBar;
import com.qualerel.track.Track;
import com.qualerel.utils.input.AllCapTransformationMethod;
import com.qualerel.utils.input.CharacterListener;
import com.qualerel.utils.ui.UiKit;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

/**
 * Edit screen for a scanned passport record. Each view field below holds one passport attribute,
 * and scanResBody is the single record that is read in and written back out.
 */
@NBSInstrumented
public class TravelerPassportScanEnsureActivity extends BaseActivity {

    /**
     * The same key carries the incoming scan record, in startActivityForResult and initFromBundle,
     * and the outgoing result in ensureInfo. Callers read the result with this constant.
     */
    public static final String BUNDLE_PASSPORT_SCAN_RESULT = "scan_result";
    /**
     * Has the same value as the literal key that initFromBundle uses to read the project tag.
     */
    private static final String BUNDLE_PROJECT_TAG = "projectTag";
    /**
     * Passed to every PatchProxy.proxy call in this class. When the returned result reports
     * isSupported, the method returns at once and its own body does not run; checkInfo returns the
     * proxy's result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    private CertScanEnsureInfoItem name_ch;
    private CertScanEnsureInfoItem name_family;
    private CertScanEnsureInfoItem name_en;
    private CertScanEnsureInfoItem num;
    private CertScanEnsureGenderItem gender;
    private CertScanCredentialInfoItem valid_time;
    private CertScanBirthdayInfoItem birthday;
    private CertScanEnsureSelectorItem country;
    private Button btn_ensure;

    // 扫描结果
    private PassportScanResBody scanResBody;
    /**
     * Null when the launching intent has no projectTag extra. The startActivityForResult helper
     * never sets one, so in that case sendTrack puts null as the last element of every tracking
     * array.
     */
    private String projectTag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the proxy check so that the early-return path still closes it with
        // activityCreateEndIns.
        NBSTraceEngine.startTracing(getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 28674, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traveler_passport_ensure_layout);

        // The order matters. initData needs both the views found by initView and the record loaded
        // by initFromBundle, so it must run last.
        initView();
        initFromBundle();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28675, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Toolbar toolbar = findViewById(R.id.tb_setting);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 28682, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        final View shadowView = findViewById(R.id.view_setting_shadow);
        final AppBarLayout appBarLayout = findViewById(R.id.abl_setting);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (PatchProxy.proxy(new Object[]{appBarLayout, new Integer(verticalOffset)}, this, changeQuickRedirect, false, 28686, new Class[]{AppBarLayout.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The shadow is visible only when the bar is fully collapsed. For example, with a
                // scroll range of 120, an offset of -60 gives 60 < 120, so the shadow is hidden;
                // an offset of -120 gives 120 < 120, which is false, so it is shown.
                boolean isOffset = Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange();
                shadowView.setVisibility(isOffset ? View.GONE : View.VISIBLE);
            }
        });

        ImmersionBar.with(this)
                .setFitStatusBar(true)
                .setCustomView(toolbar)
                .reset();
        name_ch = findViewById(R.id.name_ch);
        name_ch.setLabel("中文姓名");
        name_ch.setInputMaxLength(25);
        name_ch.setTransformationMethod(new AllCapTransformationMethod());
        name_ch.setHint("如“张三”");
        // Only the Chinese-name field uses textWatcher, which rewrites its text through
        // TravelerNameMobileEditor.stringFilter.
        name_ch.addTextWatcher(textWatcher);
        name_ch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View view, boolean b) {
                if (PatchProxy.proxy(new Object[]{view, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28687, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Tracking fires only when the field gains focus, not when it loses it.
                if (b)
                    sendTrack("中文姓名");
            }
        });
        name_family = findViewById(R.id.name_family);
        name_family.setLabel("英文姓");
        name_family.setHint("如“ZHANG”");
        name_family.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        name_family.setInputKeyListener(new CharacterListener());
        name_family.setInputMaxLength(25);
        name_family.setTransformationMethod(new AllCapTransformationMethod());
        name_family.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View view, boolean b) {
                if (PatchProxy.proxy(new Object[]{view, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28688, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (b)
                    sendTrack("英文姓");
            }
        });
        name_en = findViewById(R.id.name_en);
        name_en.setLabel("英文名");
        name_en.setHint("如“SAN”");
        name_en.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        name_en.setInputKeyListener(new GivenNameKeyListener());
        name_en.setInputMaxLength(25);
        name_en.setTransformationMethod(new AllCapTransformationMethod());
        // givenNameTextWatcher removes a leading space from the given name after each change.
        name_en.addTextWatcher(givenNameTextWatcher);
        name_en.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View view, boolean b) {
                if (PatchProxy.proxy(new Object[]{view, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28689, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (b)
                    sendTrack("英文名");
            }
        });
        num = findViewById(R.id.num);
        num.setLabel("护照号码");
        num.setHint("如“GXXXXXX”");
        num.setInputMaxLength(35);
        num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View view, boolean b) {
                if (PatchProxy.proxy(new Object[]{view, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28690, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (b)
                    sendTrack("护照号码");
            }
        });
        gender = findViewById(R.id.gender);
        // Every checked change sends a tracking event, whichever gender is picked.
        gender.setCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (PatchProxy.proxy(new Object[]{radioGroup, new Integer(i)}, this, changeQuickRedirect, false, 28691, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                sendTrack("性别");
            }
        });
        valid_time = findViewById(R.id.valid_time);
        // The two date items send tracking events on each date change, but their values are only
        // read in checkInfo and ensureInfo.
        valid_time.setDateChangedListener(new CertScanEnsureSelectorItem.OnDateChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDateChanged(Calendar calendar) {
                if (PatchProxy.proxy(new Object[]{calendar}, this, changeQuickRedirect, false, 28692, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
                    return;
                }
                sendTrack("证件有效期");
            }
        });
        birthday = findViewById(R.id.birthday);
        birthday.setDateChangedListener(new CertScanEnsureSelectorItem.OnDateChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDateChanged(Calendar calendar) {
                if (PatchProxy.proxy(new Object[]{calendar}, this, changeQuickRedirect, false, 28693, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
                    return;
                }
                sendTrack("出生日期");
            }
        });
        // Nationality cannot be edited. There is no click listener and no right icon, and the text
        // is drawn in the disabled color, so its content comes only from the scan record and
        // ensureInfo passes it back unchanged.
        country = findViewById(R.id.country);
        country.setLabel("国籍");
        country.setHint("请选择国籍");
        country.showRightIcon(false);
        country.setOnClickListener(null);
        country.setContentColor(getResources().getColor(R.color.main_disable));
        btn_ensure = findViewById(R.id.btn_ensure);
        btn_ensure.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 28683, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Validation and returning the result both happen in ensureInfo; this handler only
                // forwards the tap.
                ensureInfo();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    private void sendTrack(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 28681, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds one event from a fixed label array, with the focused field name and projectTag as
        // the last two elements.
        Track.getInstance(this).trackActivity(this, "a_1027", Track.joinArray(new String[]{"cylk", "hz", "edit", key, projectTag}));
    }

    /**
     * 确认信息
     */
    private void ensureInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The event is posted before validation, so every tap on the button posts it, even when
        // checkInfo then stops at an empty field.
        EventBus.getDefault().post(TravelerCertScanEvent.passportEnsure());
        if (!checkInfo()) {
            return;
        }
        // The screen can be opened with no scan record. In that case a fresh record is filled
        // entirely from the views.
        if (scanResBody == null)
            scanResBody = new PassportScanResBody();
        scanResBody.name = name_ch.getContent();
        scanResBody.englishXin = name_family.getContent();
        scanResBody.englishMing = name_en.getContent();
        scanResBody.idNumber = num.getContent();
        // Maps the radio choice to a code: FEMALE becomes "0", and anything else becomes "1".
        // initData applies the reverse mapping.
        scanResBody.sex = (gender.getCheckResult() == CertScanEnsureGenderItem.GenderResult.FEMALE ? "0" : "1");
        scanResBody.validDate = valid_time.getContent();
        scanResBody.birthday = birthday.getContent();
        scanResBody.nation = country.getContent();

        Intent intent = new Intent();
        // The same record object that came in is mutated and sent back as a Serializable extra, so
        // any fields these views do not edit keep their scanned values.
        intent.putExtra(BUNDLE_PASSPORT_SCAN_RESULT, scanResBody);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 校验信息的完整性
     */
    private boolean checkInfo() {
        // When the proxy handles the call, its boxed Boolean is returned as the validation
        // verdict.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28680, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Fields are checked in screen order. Only the first empty one produces a toast, and the
        // method returns false there. Gender and nationality are never checked, so they can be
        // returned as chosen or as scanned.
        if (TextUtils.isEmpty(name_ch.getContent())) {
            UiKit.showShortToast("请完善" + name_ch.getLabel(), this);
            return false;
        }

        if (TextUtils.isEmpty(name_family.getContent())) {
            UiKit.showShortToast("请完善" + name_family.getLabel(), this);
            return false;
        }

        if (TextUtils.isEmpty(name_en.getContent())) {
            UiKit.showShortToast("请完善" + name_en.getLabel(), this);
            return false;
        }

        if (TextUtils.isEmpty(num.getContent())) {
            UiKit.showShortToast("请完善" + num.getLabel(), this);
            return false;
        }
        if (TextUtils.isEmpty(valid_time.getContent())) {
            UiKit.showShortToast("请完善" + valid_time.getLabel(), this);
            return false;
        }

        if (TextUtils.isEmpty(birthday.getContent())) {
            UiKit.showShortToast("请完善" + birthday.getLabel(), this);
            return false;
        }
        return true;
    }

    /**
     * 设置扫描结果
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28677, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a record, every view keeps its layout defaults, including the gender selection.
        if (scanResBody == null) return;
        name_ch.setContent(scanResBody.name);
        // Puts the cursor after the last character of the Chinese name, so editing continues at
        // the end.
        name_ch.setSelection(name_ch.getContent().length());
        name_family.setContent(scanResBody.englishXin);
        name_en.setContent(scanResBody.englishMing);
        num.setContent(scanResBody.idNumber);
        // Only the exact string "0" selects FEMALE. A null, empty or other sex value falls through
        // to MALE, so an unreadable value is returned as "1" if the user does not change it.
        if ("0".equals(scanResBody.sex))
            gender.setSelect(CertScanEnsureGenderItem.GenderResult.FEMALE);
        else
            gender.setSelect(CertScanEnsureGenderItem.GenderResult.MALE);
        valid_time.setContent(scanResBody.validDate);
        birthday.setContent(scanResBody.birthday);
        country.setContent(scanResBody.nation);
    }

    /**
     * 从bundle中初始化数据
     */
    private void initFromBundle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28676, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cast result is null when the intent has no extra under this key. initData and
        // ensureInfo both handle that case.
        scanResBody = (PassportScanResBody) getIntent().getSerializableExtra(BUNDLE_PASSPORT_SCAN_RESULT);
        projectTag = getIntent().getStringExtra("projectTag");
    }

    /**
     * Puts only the record into the intent and no project tag, so the opened screen's tracking
     * events carry a null projectTag.
     */
    public static void startActivityForResult(Activity activity, PassportScanResBody scanResBody, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, scanResBody, new Integer(requestCode)}, null, changeQuickRedirect, true, 28678, new Class[]{Activity.class, PassportScanResBody.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_PASSPORT_SCAN_RESULT, scanResBody);
        intent.setClass(activity, TravelerPassportScanEnsureActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Replaces the Chinese-name text with the output of TravelerNameMobileEditor.stringFilter
     * whenever the filter changes it.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 28684, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            String str = s.toString();
            String stringFilter = TravelerNameMobileEditor.stringFilter(str);
            // The text is rewritten only when filtering changed it. Without this guard, each
            // setContent would be another text change that this watcher would handle again.
            if (!str.equals(stringFilter)) {
                name_ch.setContent(stringFilter);
                // Replacing the text would otherwise leave the cursor at a stale position, so it
                // is moved to the end of the filtered string.
                name_ch.setSelection(stringFilter.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    /**
     * Passes every key, including Back, straight to the base class, which gives no result and so
     * leaves the caller without RESULT_OK.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Attached only to the English given-name field.
     */
    private TextWatcher givenNameTextWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 28685, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            //检查空格位置，如果存在前置空格，移除之
            if (editable.toString().startsWith(" ")) {
                try {
                    // Each call removes only the first character. Any exception from the delete is
                    // swallowed, so the text is then left as it was.
                    editable.delete(0, 1);
                } catch (Exception e) {
                }
            }
        }
    };

    @Override
    public void onRestart() {
        // Instrumentation begin and end calls bracket the superclass call so the measured time
        // covers only the base restart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        // Same bracketing as onRestart, here around the base resume.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The state monitor records the start before the base class runs, and activityStartEndIns
        // marks its end.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is recorded before the base class stop; no end marker follows it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
