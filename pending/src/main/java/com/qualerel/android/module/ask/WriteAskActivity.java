package com.qualerel.android.module.ask;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.ask.controller.AskDetailProductViewController;
import com.qualerel.android.module.ask.data.AskDataHandler;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.callback.IActivityResult;
import com.qualerel.android.module.comment.entity.reqbody.CommentSubmitReqBody;
import com.qualerel.android.module.comment.entity.resbody.GetProjectInfoResBody;
import com.qualerel.android.widget.tcactionbar.ActionbarMenuItemView;
import com.qualerel.android.widget.tcactionbar.TCActionBarInfo;
import com.qualerel.android.widget.tcactionbar.TCActionbarSelectedView;
import com.qualerel.immersion.keyboardvisibilityevent.KeyboardVisibilityEvent;
import com.qualerel.immersion.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.ui.UiKit;

import java.util.HashMap;

/**
 * Screen for writing and submitting a question about one product. Unsent text is kept as a draft
 * in mapReplyCache per project tag and product id. The draft is restored when the screen opens
 * again for the same key and is dropped after a successful submit.
 */
@NBSInstrumented
public class WriteAskActivity extends  BaseAskActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    private TCActionbarSelectedView actionbarView;
    private EditText et_qa_content;
    private TextView tv_count_tips;
    private String cacheKey;
    private AskDetailProductViewController askDetailProductViewController;
    private boolean isSuccess = false;
    /**
     * Static, so drafts outlive this activity for the life of the process. Entries are keyed by
     * cacheKey.
     */
    private static HashMap<String, String> mapReplyCache = new HashMap<>();
    private String  content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20531,
                new Class[]{Bundle.class}, void.class).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        // Resizes the window when the soft keyboard opens, so the input and the counter are not
        // covered by it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.write_ask_layout);
        initView();
        initActionBarView();

        // doSubmitContent reads projectInfo from this controller. While that is still null, the
        // product name from the bundle is sent instead.
        askDetailProductViewController = new AskDetailProductViewController(this, (ViewGroup) findViewById(R.id.ll_product_view),askBundleInfo);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initActionBarView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20537, new Class[0],
                void.class).isSupported) {
            return;
        }
        actionbarView = new TCActionbarSelectedView(mActivity);
        actionbarView.setTitle(getString(R.string.ask__write_content_title));

        // The submit item is placed in the right menu slot.
        actionbarView.setRightMenuItemInfo(createLeftCommentBar());
    }


    private TCActionBarInfo createLeftCommentBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20538,
                new Class[0], TCActionBarInfo.class);
        if (result.isSupported) {
            return (TCActionBarInfo) result.result;
        }
        TCActionBarInfo barInfo = new TCActionBarInfo();
        barInfo.setTitle(getString(R.string.ask__content_submit));
        barInfo.setItemDrawableGravity(TCActionBarInfo.ItemDrawableGravity.TOP_RIGHT);

        barInfo.setOnMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuItemClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20544, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                // There are two separate checks: empty raw text and whitespace-only text show
                // different toasts. Only the trimmed text is submitted, so "  hi " is sent as
                // "hi".
                String content = et_qa_content.getText().toString();
                if(TextUtils.isEmpty(content)) {
                    UiKit.showShortToast("提交内容不能为空", mActivity);
                    return;
                }

                content = content.trim();
                if(TextUtils.isEmpty(content)){
                    UiKit.showShortToast("不能发送空白内容", mActivity);
                }else {
                    submitContent(content);
                }

            }
        });

        actionbarView.getLeftMenuItem().showMenuItemDrawable(false);

        return barInfo;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20532, new Class[0],
                void.class).isSupported) {
            return;
        }
        et_qa_content = (EditText) findViewById(R.id.et_qa_content);
        tv_count_tips = (TextView) findViewById(R.id.tv_count_tips);
        // A draft is restored only if content was filled before this runs. The counter is updated
        // by hand here because the watcher is not attached yet.
        if (!TextUtils.isEmpty(content)) {
            et_qa_content.setText(content);
            et_qa_content.setSelection(content.length());
            setCountTips();
        }

        et_qa_content.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;
            int changeStart;
            int changeCount;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                changeStart = start;
                changeCount = count;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)},
                        this, changeQuickRedirect, false, 20541,
                        new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class).isSupported) {
                    return;
                }
                // Overwrites the values from beforeTextChanged, so changeCount becomes the number
                // of inserted characters. changeStart + changeCount is then the end of the new
                // text, which afterTextChanged relies on.
                changeStart = start;
                changeCount = count;
                setCountTips();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 20542,
                        new Class[]{Editable.class}, void.class).isSupported) {
                    return;
                }
                // Overflow is trimmed from the end of the text just inserted, and the start of
                // that text is kept. For example, pasting 10 characters at position 20 into 95
                // gives length 105 and overflow 5, so range 25 to 30 is deleted and the first 5
                // pasted characters stay. The delete triggers the watcher again, but the length is
                // then 100, so nothing more is removed and the counter shows the final length.
                if (s.length() > 100) {
                    UiKit.showShortToast("最多输入100字", mActivity);
                    // 超出部分从本次输入的末尾删除
                    s.delete(changeStart + changeCount - (s.length() - 100),
                            changeStart + changeCount);
                }
            }
        });
    }

    private void setCountTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20534, new Class[0],
                void.class).isSupported) {
            return;
        }
        int length = et_qa_content.getText().toString().length();
        // Shows the current length over the limit, for example "37/100".
        tv_count_tips.setText(length + "/100");
    }


    private void submitContent(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 20539,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Tracking is sent before the login check, so it fires on every tap that passes
        // validation, even when login is still needed.
        Track.getInstance(mActivity).trackActivity(mActivity, "a_1079", "tiwen^1_" + askBundleInfo.projectTag);
        doSubmitContent(content);
    }

    private void doSubmitContent(final String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 20540,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // When not logged in, this opens login and, on return, retries with the same content only
        // if the user is now logged in. A cancelled login ends the submit, and the text stays in
        // the field.
        if (!MemoryCache.Instance.isLogin()) { // 未登录
            URLBridge.createInnerRouter("account", "login").setJumpCode(getActivityResultManager().registerCallback(new IActivityResult() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data},
                            this, changeQuickRedirect, false, 20545,
                            new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
                        return;
                    }
                    if (MemoryCache.Instance.isLogin()) {
                        doSubmitContent(content);
                    }
                }
            })).open(mActivity);
            return;
        }

        CommentSubmitReqBody paramBody = new CommentSubmitReqBody();
        paramBody.commentContent = content;
        paramBody.projectTag = askBundleInfo.projectTag;
        paramBody.productId = askBundleInfo.productId;
        paramBody.productName = askBundleInfo.productName;
        paramBody.productType = askBundleInfo.productType;
        // A product name from the loaded project info takes precedence over the bundle's. A null
        // or empty name is sent as "".
        GetProjectInfoResBody projectInfo = askDetailProductViewController.projectInfo;
        if(projectInfo!=null) {
            paramBody.productName = projectInfo.productName;
        }
        if(TextUtils.isEmpty(paramBody.productName)){
            paramBody.productName = "";
        }

        AskDataHandler.submitComment(this, paramBody, new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 20546,
                        new Class[]{JsonResponse.class, RequestInfo.class}, void.class).isSupported) {
                    return;
                }
                // Must be set before onBackPressed, so the draft is removed and RESULT_OK is
                // returned instead of the text being cached.
                isSuccess = true;
                UiKit.showShortToast("问题已发送，等待小伙伴回答", mActivity);
                onBackPressed();
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 20547,
                        new Class[]{ErrorInfo.class, RequestInfo.class}, void.class).isSupported) {
                    return;
                }
                super.onError(errorInfo, requestInfo);
                UiKit.showShortToast(errorInfo.getDesc(), mActivity);
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 20548,
                        new Class[]{JsonResponse.class, RequestInfo.class}, void.class).isSupported) {
                    return;
                }
                super.onBizError(response, requestInfo);
                UiKit.showShortToast(response.getRspDesc(), mActivity);
            }
        });
    }

    @Override
    public void initFromBundle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20535, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.initFromBundle();
        // The key is projectTag followed directly by productId, so "x" and "15" give "x15". This
        // fills content, which initView uses to restore the draft, so it has to run before
        // initView.
        cacheKey = askBundleInfo.projectTag + askBundleInfo.productId;

        content = mapReplyCache.get(cacheKey);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20536, new Class[0],
                void.class).isSupported) {
            return;
        }
        // On success the draft is removed and RESULT_OK lets the caller refresh. Otherwise a
        // non-empty trimmed text replaces the stored draft, while an empty field leaves any
        // earlier draft in place.
        if (isSuccess) {
            mapReplyCache.remove(cacheKey);
            setResult(RESULT_OK);
        }else {
            Track.getInstance(mActivity).trackActivity(mActivity, "a_1079", "tiwen^fanhui_" + askBundleInfo.projectTag);
            String s = et_qa_content.getText().toString().trim();
            if (s.length() > 0) {
                mapReplyCache.put(cacheKey, s);
            }
        }

        super.onBackPressed();
    }

    @Override
    public void setStatusBar(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20533, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.setStatusBar();
        // This listener only logs whether the keyboard is open.
        KeyboardVisibilityEvent.registerAutoUnregister(mActivity, new KeyboardVisibilityEventListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this,
                        changeQuickRedirect, false, 20543, new Class[]{boolean.class}, void.class).isSupported) {
                    return;
                }
                LogCat.debug("Keyboard", "isOpen = [" + isOpen + "]");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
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
}
