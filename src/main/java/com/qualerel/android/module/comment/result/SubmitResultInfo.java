/*
 * Turns the extras of the intent that opened the result screen into the fields its blocks display.
 * The constructor's order matters. parseIntent sets resBody and isSuccess. initSuccessContent then
 * fills title, content and icon only for a success. parseShareInfo runs last and derives the
 * home-page link and button text from the parsed body. After a failure, title, content and the
 * home-page fields keep their empty defaults and iconResId stays 0.
 */
package com.qualerel.android.module.comment.result;

import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.entity.reqbody.CommentShareObject;
import com.qualerel.android.module.comment.entity.resbody.CommentSubmitResBody;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.utils.string.StringConversionUtil;

public class SubmitResultInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String content = "";
    public String homePageButtonText = "";
    public String homePageUrl = "";
    public boolean hasDouble;
    public boolean hasHomePage;
    private Intent intent;
    public int iconResId;
    public boolean isSuccess = true;
    public boolean fromOrder = false;
    public String projectTag;
    /**
     * Starts as "0", but parseIntent overwrites it with the relateConsultant extra, which is null
     * when that extra is absent.
     */
    public String relatedConsultant = "0";
    public CommentSubmitResBody resBody;
    public String subtitle = "";
    public String title = "";
    /**
     * What a failed submission tells the user (the commentResultContent extra).
     */
    public String resultMessage;
    /**
     * Appended to the share tracking labels; the openers give none.
     */
    public String trackSource = "";
    public String trackTag = "";

    public SubmitResultInfo(Intent intent) {
        this.intent = intent;
        parseIntent();
        initSuccessContent();
        parseShareInfo();
    }

    private void parseShareInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skipped for a failed submission, leaving hasHomePage false and the URL and button text
        // empty.
        if (!this.isSuccess) {
            return;
        }
        CommentSubmitResBody commentSubmitResBody2 = this.resBody;
        if (commentSubmitResBody2 == null) {
            this.hasHomePage = false;
            return;
        }
        CommentShareObject commentShareObject = commentSubmitResBody2.dpShareInfo;
        if (commentShareObject != null) {
            this.hasHomePage = "1".equals(commentShareObject.isShowHomePage);
            this.hasHomePage = !TextUtils.isEmpty(this.resBody.dpShareInfo.homePageButton);
            this.homePageUrl = this.resBody.dpShareInfo.homePageUrl;
        }
        // This assignment decides the final value: hasHomePage is true only when a non-empty
        // homePageUrl came from the share info, whatever the two lines above set.
        this.hasHomePage = !TextUtils.isEmpty(this.homePageUrl);
        // Without a non-empty button label in the share info, homePageButtonText stays "".
        if (commentShareObject != null && !TextUtils.isEmpty(this.resBody.dpShareInfo.homePageButton)) {
            this.homePageButtonText = this.resBody.dpShareInfo.homePageButton;
        }
    }

    private void parseIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21395, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.projectTag = this.intent.getStringExtra("commentProjectTag");
        String stringExtra = this.intent.getStringExtra("commentShareObject");
        // A body that parses from the commentShareObject JSON marks the submission successful
        // regardless of the commentResult extra.
        this.resBody = JsonHelper.getInstance().fromJson(stringExtra, CommentSubmitResBody.class);
        if (this.resBody == null) {
            try {
                // Boolean.parseBoolean yields true only for "true" in any letter case; a missing
                // extra or any other text makes the result a failure.
                this.isSuccess = Boolean.parseBoolean(this.intent.getStringExtra("commentResult"));
            } catch (Exception unused) {
            }
        } else {
            this.isSuccess = true;
        }
        this.hasDouble = this.intent.getBooleanExtra("commentHasDouble", false);
        this.relatedConsultant = this.intent.getStringExtra("relateConsultant");
        this.fromOrder = StringConversionUtil.parseBoolean(this.intent.getStringExtra("commentFromOrder"), false);
        this.resultMessage = this.intent.getStringExtra("commentResultContent");
    }

    private void initSuccessContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21394, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.isSuccess) {
            this.iconResId = R.drawable.icon_comment_success;
            CommentSubmitResBody commentSubmitResBody = this.resBody;
            // With a response body, the success text comes from its share info's sucContent;
            // without share info, content stays "" here.
            if (!(commentSubmitResBody == null || commentSubmitResBody.dpShareInfo == null)) {
                this.content = this.resBody.dpShareInfo.sucContent;
            }
            // Without a body, the title and content come from extras; a missing extra gives null,
            // which the empty checks below catch.
            if (this.resBody == null && this.intent != null) {
                this.content = this.intent.getStringExtra("commentResultContent");
                this.title = this.intent.getStringExtra("commentResultTitle");
            }
            // Empty values fall back to fixed default text, so a successful result always ends
            // with a non-empty title and content.
            if (TextUtils.isEmpty(this.title)) {
                this.title = "点评提交成功";
            }
            if (TextUtils.isEmpty(this.content)) {
                this.content = "灰常感谢主人的点评，觉得还不错，就把ta分享给更多的朋友吧！";
            }
        }
    }
}
