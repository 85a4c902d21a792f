package com.qualerel.android.module.comment.result;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.comment.CommentSubmitResultActivity;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.result.block.Header;
import com.qualerel.android.module.comment.result.block.RecommendAskList;
import com.qualerel.android.module.comment.result.block.Reward;
import com.qualerel.android.module.comment.result.block.StayList;
import com.qualerel.android.module.comment.sp.CommentSharedPrefsUtils;
import com.qualerel.android.module.setting.SettingUtil;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.date.DateGetter;
import com.qualerel.utils.storage.SharedPreferencesHelper;
import com.qualerel.utils.string.StringBoolean;

/**
 * Builds the submission result screen. The header is added at once and the other blocks shortly
 * after.
 */
public class ResultViewController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CommentSubmitResultActivity activity;
    private SubmitResultInfo resultInfo;

    public ResultViewController(CommentSubmitResultActivity commentSubmitResultActivity, SubmitResultInfo submitResultInfo) {
        this.activity = commentSubmitResultActivity;
        this.resultInfo = submitResultInfo;
        // initResultInfo overwrites the passed-in SubmitResultInfo with one rebuilt from the
        // activity intent. It must run before initViews, which reads resultInfo.
        initResultInfo();
        initViews();
    }

    private void initResultInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.resultInfo = new SubmitResultInfo(this.activity.getIntent());
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final LinearLayout linearLayout = (LinearLayout) this.activity.findViewById(R.id.ll_parent);
        RelativeLayout relativeLayout = (RelativeLayout) this.activity.findViewById(R.id.rl_header);
        Header header = new Header(this.activity);
        header.bindData(this.resultInfo);
        relativeLayout.addView(header.getView());
        // The remaining blocks are added 30 ms later through a Handler on this thread's Looper, so
        // this thread must have a Looper.
        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21392, new Class[0], Void.TYPE).isSupported) {
                    RecommendAskList recommendAskList = new RecommendAskList(ResultViewController.this.activity, ResultViewController.this.resultInfo);
                    linearLayout.addView(recommendAskList.getView());
                    Reward reward = new Reward(ResultViewController.this.activity);
                    reward.bindData(ResultViewController.this.resultInfo);
                    linearLayout.addView(reward.getView());
                    // The stay list and the score prompt appear only for a successful submission.
                    if (ResultViewController.this.resultInfo.isSuccess) {
                        StayList stayList = new StayList(ResultViewController.this.activity, ResultViewController.this.resultInfo);
                        linearLayout.addView(stayList.getView());
                        boolean z = false;
                        SharedPreferencesHelper commentSharedPrefs = CommentSharedPrefsUtils.getCommentSharedPrefs(ResultViewController.this.activity);
                        String string = commentSharedPrefs.getString("comment_score_tips", "");
                        long currentTime = DateGetter.getInstance().getCurrentTime();
                        // No stored timestamp means the prompt has never been shown, so it is
                        // allowed.
                        if (TextUtils.isEmpty(string)) {
                            z = true;
                        } else {
                            // If the stored value fails to parse, j stays 0, so the elapsed time
                            // exceeds the window and the prompt is allowed.
                            long j = 0;
                            try {
                                j = Long.parseLong(string);
                            } catch (Exception unused) {
                            }
                            // show the score prompt at most once every seven days
                            if (currentTime - j > 604800000) {
                                // 604800000 ms is 7 × 24 × 60 × 60 × 1000. The test is strict, so
                                // a gap of exactly seven days does not qualify.
                                z = true;
                            }
                        }
                        // The prompt also needs the switch to be on, a response body, and
                        // localResultPoint equal to "5".
                        if (z && StringBoolean.isTrue(SettingUtil.getInstance().getSwitchObject().commentSwitchV836) && ResultViewController.this.resultInfo.resBody != null && "5".equals(ResultViewController.this.resultInfo.resBody.localResultPoint)) {
                            // The timestamp is saved only when the prompt actually opens, so a
                            // blocked attempt does not restart the seven-day window.
                            commentSharedPrefs.putString("comment_score_tips", currentTime + "");
                            commentSharedPrefs.commit();
                            URLBridge.createOuterRouter("tctclient://common/score?label=a_1081").open(ResultViewController.this.activity);
                        }
                    }
                }
            }
        }, 30L);
    }
}
