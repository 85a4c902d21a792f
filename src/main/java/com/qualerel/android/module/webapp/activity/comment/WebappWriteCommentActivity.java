/*
 * Lets the user write a comment on a web-app project by extending the shared write-comment screen.
 * It adds a bonus header, a head-arrow rule and the route to the result page. createHeadTopView
 * stores the alert text from the launch intent and whether a bonus exists, and refreshHeadTip and
 * isHasBonus read that state, so they reflect it only after the header has been built. After a
 * successful submit, startCommentSuccessResultActivity turns the response into JSON and routes to
 * the comment result page. The lifecycle overrides wrap the superclass calls in tracing markers.
 */
package com.qualerel.android.module.webapp.activity.comment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.mytcjson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.module.comment.entity.obj.DefaultProjectData;
import com.qualerel.android.module.comment.entity.resbody.CommentSubmitResBody;
import com.qualerel.android.module.comment.writecomment.WriteCommentActivity;
import com.qualerel.android.serv.R;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.string.style.StringFormatBuilder;
import com.qualerel.widget.dialog.CommonDialogFactory;

@NBSInstrumented
public class WebappWriteCommentActivity extends WriteCommentActivity<DefaultProjectData> {
    /**
     * Bundle keys under which startCommentSuccessResultActivity passes its outcome to the routed
     * result page.
     */
    public static final String COMMENT_RESULT_KEY = "commentResult";
    public static final String COMMENT_SHARE_OBJECT_KEY = "commentShareObject";
    public static final String COMMENT_FROM_ORDER_KEY = "commentFromOrder";
    public static final String COMMENT_PROJECT_TAG_KEY = "commentProjectTag";
    public static final String DIANPINGJIANGJIN = "DianPingJiangJin";
    /**
     * Intent extra with the alert text; when it is empty no alert icon is shown and refreshHeadTip
     * may show the head arrow instead.
     */
    public static final String DIANPING_ALERT = "DianPingAlert";
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    /**
     * Set by createHeadTopView; it stays null until then, and refreshHeadTip treats null as empty.
     */
    private String dianPingAlert;
    /**
     * Becomes true only when createHeadTopView receives a non-empty bonus, and nothing here sets
     * it back to false.
     */
    private boolean hasBonus = false;

    /*
     * (non-Javadoc)
     * @see com.qualerel.android.module.comment.writecomment.WriteCommentActivity#startCommentSuccessResultActivity(com
     * .tongcheng.android.module.comment.entity.resbody.CommentSubmitResBody, java.lang.String)
     */
    @Override
    public void startCommentSuccessResultActivity(CommentSubmitResBody body, String projectTag) {
        // When the proxy reports the call as handled, the body is skipped; the same guard opens
        // most methods in this class.
        if (PatchProxy.proxy(new Object[] {body, projectTag}, this, changeQuickRedirect, false, 30083,
                new Class[] {CommentSubmitResBody.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        // The anonymous TypeToken subclass fixes CommentSubmitResBody as the type, so the whole
        // response body is serialized into one JSON string.
        String commentShareObject = JsonHelper.getInstance().toJson(body,new TypeToken<CommentSubmitResBody>() {
        }.getType());
        // The success flag and the from-order flag are stored as the strings "true" or "false",
        // not as booleans.
        bundle.putString(COMMENT_RESULT_KEY, String.valueOf(true));
        // The JSON goes in through putSerializable, but the stored value is still a String.
        bundle.putSerializable(COMMENT_SHARE_OBJECT_KEY, commentShareObject);
        bundle.putString(COMMENT_FROM_ORDER_KEY, String.valueOf(mIsFromOrder));
        bundle.putString(COMMENT_PROJECT_TAG_KEY, projectTag);
        // Routes to the inner comment/result page with jump code 20 and the bundle as extras.
        URLBridge.createInnerRouter("comment", "result").putExtras(bundle).setJumpCode(20).routeFromContext(this);
    }

    @Override
    public View createHeadTopView(Intent intent, String commentBonus) {
        // Returns the proxy's view instead when the proxy handles the call.
        PatchProxyResult result = PatchProxy.proxy(new Object[] {intent, commentBonus}, this, changeQuickRedirect,
                false, 30084, new Class[] {Intent.class, String.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The alert comes from this activity's launch intent and is kept for the icon click and
        // for refreshHeadTip.
        dianPingAlert = getIntent().getStringExtra(DIANPING_ALERT);
        if (!TextUtils.isEmpty(commentBonus)) {
            hasBonus = true;
            // Example: bonus "5" becomes "¥5", and the sentence says the user will get ¥5 as a
            // comment bonus after commenting; StringFormatBuilder colours the "¥5" part in
            // main_orange.
            commentBonus = "¥" + commentBonus;
            String bonusStr = "点评成功后，您将获得" + commentBonus + "的点评奖金";
            SpannableStringBuilder mSpannableStringBuilder = new StringFormatBuilder(bonusStr, commentBonus)
                    .setColor(getResources().getColor(R.color.main_orange)).getSpannableBuilder();
            LayoutInflater layoutInflater = getLayoutInflater();
            // Inflated with a null parent, so the view is not attached here.
            View view = layoutInflater.inflate(R.layout.webapp_include_comment_headerview, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_dianping_jiangjin);
            textView.setText(mSpannableStringBuilder);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_toast);
            // The info icon shows only when there is alert text; tapping it opens a cancelable
            // dialog with that text.
            if (TextUtils.isEmpty(dianPingAlert)) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 30087,
                                new Class[] {View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // Reads dianPingAlert when the icon is tapped, so the dialog shows the
                        // field's value at that moment.
                        CommonDialogFactory.createDialogWithContent(mActivity, dianPingAlert).cancelable(true).show();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
            return view;
        }
        // Without a bonus no header is returned at all, even if alert text exists.
        return null;
    }

    @Override
    public View customProductView(DefaultProjectData projectData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {projectData}, this, changeQuickRedirect, false,
                30086, new Class[] {DefaultProjectData.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Keeps the superclass product view unchanged.
        return super.customProductView(projectData);
    }

    @Override
    public void refreshHeadTip(String privilegeMonery, String exclusive) {
        if (PatchProxy.proxy(new Object[] {privilegeMonery, exclusive}, this, changeQuickRedirect, false, 30085,
                new Class[] {String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The arrow shows only when there is no alert text and mNeedContentUrl is non-empty; the
        // two parameters do not change the result. Example: alert null and URL set gives true,
        // while alert "x" gives false.
        boolean showArrow = TextUtils.isEmpty(dianPingAlert) && !TextUtils.isEmpty(mNeedContentUrl);
        showHeadArrow(showArrow);
    }

    @Override
    public boolean isHasBonus() {
        // False until a non-empty bonus has passed through createHeadTopView.
        return hasBonus;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that creation is measured, and
        // activityCreateEndIns marks its end.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Like onResume, onStart and onStop, this only brackets the superclass call with
     * instrumentation markers.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
