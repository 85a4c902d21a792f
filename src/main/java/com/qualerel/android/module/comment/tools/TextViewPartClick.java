/*
 * Builds the styled text of one comment reply from a ReplyInfo. buildReplyText joins the reply
 * user, an optional "回复" with the replied-to user and a full-width colon, and the content, noting
 * where each name starts and ends. Those offsets become Clickable spans, each forwarding taps to a
 * caller's listener and drawing its range in the main_link color with no underline. For type 1 the
 * text instead gets a prefix in the hint color, ending at the first colon found.
 */
package com.qualerel.android.module.comment.tools;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.entity.model.ReplyInfo;

public class TextViewPartClick {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static SpannableString buildReplyText(Context context, ReplyInfo replyInfo, View.OnClickListener replayListener, View.OnClickListener beReplayListener) {
        // When PatchProxy reports that the redirect in changeQuickRedirect supports this call, its
        // result is returned instead of running the body below; the same guard opens each method
        // here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, replyInfo, replayListener, beReplayListener}, null, changeQuickRedirect, true, 21501, new Class[]{Context.class, ReplyInfo.class, View.OnClickListener.class, View.OnClickListener.class}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        // A null replyInfo gives null rather than empty text, so callers must check before using
        // the result.
        if (replyInfo == null) {
            return null;
        }
        int replyEndIndex;
        // Both stay -1 unless a non-empty beReplyUser is appended, so no second span is made
        // without one.
        int beReplyStartIndex = -1;
        int beReplyEndIndex = -1;

        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(replyInfo.replyUser)) {
            builder.append(replyInfo.replyUser);
        }
        replyEndIndex = builder.length();
        // Only type 0 gets the "回复" part and the colon. Example: replyUser "A", beReplyUser "B",
        // content "hi" gives "A回复B：hi", with replyEndIndex 1, beReplyStartIndex 3 and
        // beReplyEndIndex 4.
        if (replyInfo.type == 0) {
            if (!TextUtils.isEmpty(replyInfo.beReplyUser)) {
                builder.append("回复");
                beReplyStartIndex = builder.length();
                builder.append(replyInfo.beReplyUser);
                beReplyEndIndex = builder.length();
            }
            builder.append("：");
        }
        if (!TextUtils.isEmpty(replyInfo.content)) {
            builder.append(replyInfo.content);
        }
        SpannableString textSpannable = new SpannableString(builder.toString());
        // Every type other than 1 makes the reply user clickable, including types besides 0 that
        // got no colon or second name.
        if (replyInfo.type != 1) {//不是1的情况
            textSpannable.setSpan(new Clickable(context, replayListener), 0, replyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // When set, beReplyStartIndex is at least 2 because "回复" comes first, so this test
            // means the second name was appended.
            if (beReplyStartIndex > 0) {
                textSpannable.setSpan(new Clickable(context, beReplayListener), beReplyStartIndex, beReplyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {//是1的情况 首先拿到这个textSpannable里面的内容 h5：hello 或者 h5：二次回复，h5在textview里面一个颜色，hello或者二次回复在另外一个颜色
            String contentText = textSpannable.toString();
            if (!TextUtils.isEmpty(contentText)) {
                int englishCompositionIndex = contentText.indexOf(":");
                int chineseCompositionIndex = contentText.indexOf("：");
                int index; // ： 冒号
                // The ASCII ':' wins when it comes before a full-width '：' or when there is no
                // full-width '：'. Otherwise the full-width index, possibly -1, is used.
                if (englishCompositionIndex > 0 && (chineseCompositionIndex < 0 || englishCompositionIndex < chineseCompositionIndex)) {
                    index = englishCompositionIndex;
                } else {
                    index = chineseCompositionIndex;
                }
                // The prefix is colored only when the chosen colon sits at index 1 to 6;
                // "h5：hello" gives 2 and colors "h5", while a colon past index 6 leaves the text
                // plain.
                if (index > 0 && index <= 6) {
                    textSpannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_hint)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return textSpannable;
    }

    @NBSInstrumented
    public static class Clickable extends ClickableSpan {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private final View.OnClickListener listener;

        public Clickable(Context context, View.OnClickListener listener) {
            this.listener = listener;
            this.context = context;
        }

        @Override
        public void onClick(View view) {
            // Both the early return and the normal path end with onClickEventExit, keeping enter
            // and exit paired.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21503, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (listener != null) {
                listener.onClick(view);
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        @Override
        public void updateDrawState(TextPaint drawState) {
            if (PatchProxy.proxy(new Object[]{drawState}, this, changeQuickRedirect, false, 21502, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                return;
            }
            drawState.setColor(context.getResources().getColor(R.color.main_link));
            drawState.setUnderlineText(false);
        }
    }
}
