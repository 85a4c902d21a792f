package com.qualerel.android.module.comment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.sharesdk.framework.Platform;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.comment.callback.ActivityResultManager;
import com.qualerel.android.module.comment.callback.IActivityResultManager;
import com.qualerel.android.module.comment.entity.obj.ShareEntity;
import com.qualerel.android.module.comment.entity.reqbody.CommentShareObject;
import com.qualerel.android.module.comment.result.ResultViewController;
import com.qualerel.android.module.comment.result.SubmitResultInfo;
import com.qualerel.android.module.comment.tools.CommentShareWindow;
import com.qualerel.immersion.ImmersionBar;
import com.qualerel.immersion.ImmersionUtil;
import com.qualerel.share.ShareAPIEntry;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.UiKit;

import java.util.HashMap;

/**
 * 点评提交结果页面
 */
@NBSInstrumented
@Router(module = "result", project = "comment",visibility = Visibility.OUTER)
public class CommentSubmitResultActivity extends BaseActionBarActivity implements IActivityResultManager {

    public static final String COMMENT_PROJECT_TAG_KEY = "commentProjectTag";
    public static final String COMMENT_FROM_ORDER_KEY = "commentFromOrder";
    public static final String COMMENT_RESULT_KEY = "commentResult";
    public static final String COMMENT_RESULT_CONTENT_KEY = "commentResultContent";
    public static final String COMMENT_RESULT_TITLE_KEY = "commentResultTitle";
    public static final String COMMENT_RESULT_CONTENT_RSPCODE = "commentResultRspCode";
    public static final String COMMENT_SHARE_OBJECT_KEY = "commentShareObject";

    public static final String COMMENT_HAS_DOUBLE = "commentHasDouble";
    /**
     * These share keys are read only by createShareBody.
     */
    private static final String COMMENT_SHARE_TITLE_KEY = "commentShareTitle";
    private static final String COMMENT_SHARE_CONTENT_KEY = "commentShareContent";
    private static final String COMMENT_SHARE_URL_KEY = "commentShareUrl";
    private static final String COMMENT_SHARE_ICON_KEY = "commentShareIcon";
    public NBSTraceUnit _nbs_trace;
    private CommentShareWindow mShareWindow;
    private SubmitResultInfo mSubmitResultInfo;

    private LinearLayout ll_comment_bar;
    private ImageView iv_comment_actionbar_icon;
    private TextView tv_comment_bar_title;
    private NestedScrollView sv_comment_result;

    private final CommentShareWindow.IShareClick shareClick = new CommentShareWindow.IShareClick() {

        @Override
        public void onClick(int channelType) {
            // Only types 1 and 2 are tracked; any other channel is ignored. The label appends
            // trackSource and trackTag to a per-channel prefix.
            switch (channelType) {
                case 1:
                    Track.getInstance(mActivity).trackActivity(mActivity, "a_1081", "share_wxhy" + mSubmitResultInfo.trackSource + mSubmitResultInfo.trackTag);
                    break;
                case 2:
                    Track.getInstance(mActivity).trackActivity(mActivity, "a_1081", "share_fenxiangpyq" + mSubmitResultInfo.trackSource + mSubmitResultInfo.trackTag);
                    break;
                default:
                    break;
            }
        }
    };
    private ActivityResultManager activityResultManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_activity_comment_submit_result);
        ImmersionBar.with(this).setFitStatusBar(false).reset();
        mSubmitResultInfo = new SubmitResultInfo(getIntent());
        // A failed submit shows its message, if any, and finishes before any view or the share
        // window is set up. Code that runs later must therefore allow for missing views.
        if (!mSubmitResultInfo.isSuccess) {
            if (!TextUtils.isEmpty(mSubmitResultInfo.resultMessage)) {
                UiKit.showShortToast(mSubmitResultInfo.resultMessage, this);
            }
            finish();
            // The end marker is called on both exits so the trace opened above is always closed.
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        initViews();
        initShareDialog();
        new ResultViewController(this, mSubmitResultInfo);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initViews() {
        ll_comment_bar = findViewById(R.id.ll_comment_bar);
        iv_comment_actionbar_icon = findViewById(R.id.iv_comment_actionbar_icon);
        tv_comment_bar_title = findViewById(R.id.tv_comment_bar_title);
        sv_comment_result = findViewById(R.id.sv_comment_result);


        iv_comment_actionbar_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Stays 0 when immersion is unsupported, so the bar gets no top padding and fullTop is
        // just 90 dp.
        int topHeight = 0;

        if (ImmersionUtil.isImmersionSupported()) {
            topHeight = ImmersionUtil.getStatusBarHeight(mActivity);
            ll_comment_bar.setPadding(0, topHeight, 0, 0);
        }

        // The bar starts fully transparent and only appears through the scroll listener.
        ll_comment_bar.setAlpha(0);

        // 滚动到该距离时标题栏完全不透明
        final int fullTop = topHeight + DimenUtils.dpToPx(mActivity, 90);
        sv_comment_result.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha is scroll offset over fullTop and is not clamped here, so it goes past 1
                // once scrolled beyond fullTop. For example, a 24 px status bar plus 90 dp at
                // density 3 gives fullTop 294, and scrollY 147 gives 0.5.
                float alpha = 1f * scrollY / fullTop;
                ll_comment_bar.setAlpha(alpha);
                // At half opacity and above, the bar fits the status bar and switches to the dark
                // back icon and the title. Below that it reverts, so it flips both ways while
                // scrolling.
                if (alpha >= 0.5) {
                    ImmersionBar.with(mActivity).setFitStatusBar(true).computeStatusBarHeight();
                    iv_comment_actionbar_icon.setImageResource(R.drawable.selector_navi_back);
                    tv_comment_bar_title.setText("点评");
                } else {
                    ImmersionBar.with(mActivity).setFitStatusBar(false).computeStatusBarHeight();
                    iv_comment_actionbar_icon.setImageResource(R.drawable.icon_navi_arrow);
                    tv_comment_bar_title.setText("");
                }
            }
        });
    }

    private void initShareDialog() {
        String[] channelIds = {"wx_circle_friend", "wx_friend"};

        // 创建分享窗口
        mShareWindow = new CommentShareWindow(mActivity, 2);
        mShareWindow.loadChannels(channelIds);
        mShareWindow.setShareClickListener(shareClick);

        mShareWindow.setToastCallback(new ShareAPIEntry.ToastPlatformActionCallback(this) {
            @Override
            public void onComplete(Platform platform, int flag,
                                   HashMap<String, Object> result) {
                super.onComplete(platform, flag, result);
            }

        });
    }

    /**
     * On success the share data comes from the response's dpShareInfo, which must be non-null.
     * Otherwise it is read from the four share extras, which may each be null.
     */
    private ShareEntity createShareBody() {
        ShareEntity body = new ShareEntity();
        if (mSubmitResultInfo.isSuccess) {
            CommentShareObject shareObject = mSubmitResultInfo.resBody.dpShareInfo;
            body.title = shareObject.shareTitle;
            body.description = shareObject.shareContent;
            body.shareUrl = shareObject.shareUrl;
            body.imgUrl = shareObject.shareImgUrl;
        } else {
            body.title = getIntent().getStringExtra(COMMENT_SHARE_TITLE_KEY);
            body.description = getIntent().getStringExtra(COMMENT_SHARE_CONTENT_KEY);
            body.shareUrl = getIntent().getStringExtra(COMMENT_SHARE_URL_KEY);
            body.imgUrl = getIntent().getStringExtra(COMMENT_SHARE_ICON_KEY);
        }
        return body;
    }

    private void showShareDialog(ShareEntity body) {
        mShareWindow.setShareEntity(body);
        mShareWindow.show();
    }

    // 是否可以跳转到订单列表
    private boolean toOrderList() {
        return mSubmitResultInfo.fromOrder;
    }

    @Override
    public void onBackPressed() {
        // 点击返回，满足条件时返回到订单列表
        if ("5400".equals(mSubmitResultInfo.projectTag) || (toOrderList() && mSubmitResultInfo.isSuccess)) {
            Bundle bundle = new Bundle();
            // Flags are passed as the strings "true", not booleans.
            bundle.putString("needRefresh", String.valueOf(true));
            bundle.putString("keepIntact", String.valueOf(true));
            URLBridge.createInnerRouter("orderCenter", "comment")
                    .putExtras(bundle)
                    .setJumpCode(-1)
                    .setJumpFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .open(this);
        }
        // The back event label records whether the submit succeeded.
        if (mSubmitResultInfo.isSuccess) {
            Track.getInstance(mActivity).trackActivity(mActivity, "a_1081", "fanhui_cg");
        } else {
            Track.getInstance(mActivity).trackActivity(mActivity, "a_1081", "fanhui_sb");
        }
        // Runs in every case, so this page finishes even after routing to the order list.
        super.onBackPressed();
    }

    public void showShareDialog() {
        showShareDialog(createShareBody());
    }


    @Override
    public void onPause() {
        super.onPause();
        // mShareWindow is still null when onCreate finished early on failure, and onPause runs
        // anyway.
        if (null != mShareWindow) {
            mShareWindow.hide();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        // The state monitor is told before super runs; onStop does the same.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        
        super.onResume();
        
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        
        super.onRestart();
        
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        
        super.onStop();
    }

    /**
     * Created lazily and at most once. Synchronized so concurrent callers get the same instance.
     */
    @Override
    public synchronized ActivityResultManager getActivityResultManager() {
        if (null == activityResultManager) {
            activityResultManager = new ActivityResultManager();
        }
        return activityResultManager;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the manager after the base handling, whatever the request
        // code.
        getActivityResultManager().dispatchActivityResult(requestCode, resultCode, data);
    }
}
