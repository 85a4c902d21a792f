/*
 * Presents a scanned identity card's name and number so the user can check and correct them, then
 * hands them back to the caller as an activity result. A caller launches it through the static
 * starter, which packs both strings into the intent. onCreate inflates the layout, wires the views
 * in initView and only then fills them from the intent in initFromBundle. Pressing confirm posts a
 * scan-confirm event on the bus and runs checkInfo; on success it returns the edited name and
 * number with RESULT_OK and closes. Most methods first ask PatchProxy whether a patch handles the
 * call and, if so, skip their own body.
 */
package com.qualerel.android.module.traveler.certscan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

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
import com.qualerel.android.module.account.format.CharFilterFormatter;
import com.qualerel.android.module.account.format.DivisionFormatter;
import com.qualerel.android.module.traveler.certscan.view.CertScanEnsureInfoItem;
import com.qualerel.android.module.traveler.entity.obj.TravelerCertScanEvent;
import com.qualerel.android.module.traveler.utils.ResidenceCardValidator;
import com.qualerel.android.module.traveler.utils.TravelerTextAutoFormatter;
import com.qualerel.android.serv.R;
import com.qualerel.immersion.ImmersionBar;
import com.qualerel.utils.input.AllCapTransformationMethod;
import com.qualerel.utils.ui.UiKit;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 扫描结果确认页面
 */
@NBSInstrumented
public class TravelerIDCardScanEnsureActivity extends BaseActivity {
    /**
     * Extra keys shared by the launch intent and the result intent, so the caller reads the result
     * with the same keys it used to launch.
     */
    public static final String BUNDLE_EXTRA_NAME = "name";
    public static final String BUNDLE_EXTRA_NUM = "num";
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    private Button btn_ensure;
    /**
     * Custom input rows for the name and the card number; both are null until initView assigns
     * them.
     */
    private CertScanEnsureInfoItem name_ch, id_num;

    /**
     * Launches this screen so the confirmed values come back to the activity's onActivityResult
     * under requestCode. A null or empty name or cardNo simply leaves that row blank.
     */
    public static void startActivityForResult(Activity activity, String name, String cardNo, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, name, cardNo, new Integer(requestCode)}, null, changeQuickRedirect, true, 28669, new Class[]{Activity.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, TravelerIDCardScanEnsureActivity.class);
        intent.putExtra(BUNDLE_EXTRA_NAME, name);
        intent.putExtra(BUNDLE_EXTRA_NUM, cardNo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the patch check so that the early-return path still closes it with
        // activityCreateEndIns.
        NBSTraceEngine.startTracing(getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 28663, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traveler_id_card_scan_ensure_layout);
        // initView must run before initFromBundle, which writes into name_ch and id_num; in the
        // reverse order those fields would still be null.
        initView();
        initFromBundle();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only forwards to the superclass, so back-key handling is unchanged.
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28664, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Toolbar toolbar = findViewById(R.id.tb_setting);
        // The navigation icon finishes without setting a result, so the caller receives
        // RESULT_CANCELED.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28670, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        final View shadowView = findViewById(R.id.view_setting_shadow);
        AppBarLayout appBarLayout = findViewById(R.id.abl_setting);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (PatchProxy.proxy(new Object[]{appBarLayout, new Integer(verticalOffset)}, this, changeQuickRedirect, false, 28671, new Class[]{AppBarLayout.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The shadow shows only once the bar has scrolled its full range; with a scroll
                // range of 120 px, an offset of -120 shows it and -119 hides it.
                boolean showShadow = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                shadowView.setVisibility(showShadow ? View.VISIBLE : View.GONE);
            }
        });

        // Runs after the toolbar lookup because the toolbar is handed to ImmersionBar as its
        // custom view, with status-bar fitting turned on.
        ImmersionBar.with(this).setFitStatusBar(true).setCustomView(toolbar).reset();


        name_ch = findViewById(R.id.name_ch);
        id_num = findViewById(R.id.id_num);
        btn_ensure = findViewById(R.id.btn_ensure);

        // The name is displayed through an all-caps transformation and capped at 25 characters.
        // textWatcher is an instance field set at construction, so it is already non-null when
        // onCreate reaches this line.
        name_ch.setTransformationMethod(new AllCapTransformationMethod());
        name_ch.addTextWatcher(textWatcher);
        name_ch.setInputMaxLength(25);
        name_ch.setLabel("");

        // The card number is capped at 20 characters and restricted to the characters built by
        // getCardInputLimit.
        id_num.setInputMaxLength(20);
        id_num.setLabel("");
        id_num.setInputLimit(getCardInputLimit());
        // Both formatters are registered on the auto-formatter before attachListener hooks it to
        // the id_num edit text.
        TravelerTextAutoFormatter formatter = new TravelerTextAutoFormatter(id_num.getEditText());
        formatter.addFormatter(new CharFilterFormatter(new char[]{}));
        formatter.addFormatter(new DivisionFormatter(""));
        formatter.attachListener();
        btn_ensure.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28672, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The event is posted on every tap, before validation, so it fires even when
                // checkInfo fails and the screen stays open.
                EventBus.getDefault().post(TravelerCertScanEvent.idCardEnsure());

                // On failure checkInfo has already shown a toast, so nothing more happens here.
                if (checkInfo()) {
                    Intent intent = new Intent();
                    intent.putExtra(BUNDLE_EXTRA_NAME, name_ch.getContent());
                    intent.putExtra(BUNDLE_EXTRA_NUM, id_num.getContent());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Checks the fields in order and stops at the first failure, showing a short toast and
     * returning false. It fails on an empty name, then on a number that is empty after character
     * filtering, then on a number rejected by ResidenceCardValidator. True means both values may
     * be returned.
     */
    private boolean checkInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28667, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String strname = name_ch.getContent().toString();
        if (TextUtils.isEmpty(strname)) {
            UiKit.showShortToast("\u8bf7\u586b\u5199\u4e2d\u6587\u59d3\u540d", getApplicationContext());
            return false;
        }
        String number = id_num.getContent().toString();
        String strRealNumber = number;
        // Validation runs on a filtered copy of the number, while the confirm handler returns
        // id_num's unfiltered content.
        CharFilterFormatter formatter = new CharFilterFormatter(new char[]{});
        strRealNumber = formatter.format(strRealNumber);

        if (TextUtils.isEmpty(strRealNumber)) {
            UiKit.showShortToast("", getApplicationContext());

            return false;
        }

        if (!new ResidenceCardValidator().isValid(strRealNumber)) {
            UiKit.showShortToast("", getApplicationContext());

            return false;
        }

        return true;
    }

    /**
     * Builds the allowed-character string for the card number: 26 lower-case letters, 26
     * upper-case letters, the ten digits, an asterisk and a space, 64 characters in all.
     */
    private String getCardInputLimit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28665, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer sb = new StringBuffer();
        for (char i = 'a'; i <= 'z'; i++) {
            sb.append(i);
        }
        for (char i = 'A'; i <= 'Z'; i++) {
            sb.append(i);
        }
        // Appending an int writes its decimal text, so 0 through 9 add the characters '0' to '9'.
        for (int i = 0; i <= 9; i++) {
            sb.append(i);
        }
        sb.append('*');
        sb.append(' ');
        return sb.toString();
    }

    /**
     * Applies two regex replacements to str one after the other and returns the result. The name
     * watcher compares this result with the raw text to decide whether to rewrite the field.
     */
    public static String stringFilter(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 28666, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String regEx = "";

        Matcher m = Pattern.compile(regEx).matcher(str);

        String s = m.replaceAll("");
        Matcher n = Pattern.compile("").matcher(s);

        return n.replaceAll("");
    }

    /**
     * Prefills both rows from the launch extras; TextUtils.isEmpty treats a missing extra as
     * empty, so that row is left untouched. The cursor is moved to the end of the name so typing
     * continues after the scanned text.
     */
    private void initFromBundle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28668, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String name = getIntent().getStringExtra(BUNDLE_EXTRA_NAME);
        String idNum = getIntent().getStringExtra(BUNDLE_EXTRA_NUM);
        if (!TextUtils.isEmpty(name)) {
            name_ch.setContent(name);
            name_ch.setSelection(name_ch.getContent().length());
        }
        if (!TextUtils.isEmpty(idNum)) {
            id_num.setContent(idNum);
        }
    }

    @Override
    public void onRestart() {
        // The lifecycle overrides only bracket the superclass call with the monitoring agent's
        // begin and end hooks.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Filters the name while the user types. When stringFilter changes the text, the field is
     * rewritten and the cursor is moved to its end. When the filtered text is the same, nothing is
     * written back, so the field is not updated needlessly.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 28673, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The whole current text is filtered, not just the inserted range given by start and
            // count.
            String content = s.toString();

            String contentStr = stringFilter(content);

            if (!content.equals(contentStr)) {
                name_ch.setContent(contentStr);
                name_ch.setSelection(contentStr.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}
