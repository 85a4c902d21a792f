/*
 * Renders the reply rows under one comment in a list item and handles replying to a comment,
 * replying to a reply, deleting your own reply, and expanding or collapsing long reply lists.
 * bindReplyList merges three sources into one ordered list: at most one customer-service reply,
 * the server reply list, and locally added replies kept in replyInfoCache. It then builds a
 * TextView for each visible row and returns the count of replies not marked deleted. Per-comment
 * state (expand flag, deleted ids, local replies, local-to-server id map) is keyed by dpGuid in
 * replyInfoCache. Any change to that state is followed by notifyListChanged, so the owning list
 * rebinds the row and reads the new state.
 */
package com.qualerel.android.module.comment.tools;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.global.entity.EmptyObject;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.entity.model.CommentReplyInfo;
import com.qualerel.android.module.comment.entity.model.ReplyInfo;
import com.qualerel.android.module.comment.entity.model.ReplyTraceInfo;
import com.qualerel.android.module.comment.entity.obj.CommentReply;
import com.qualerel.android.module.comment.entity.reqbody.DianPingReplyReqBody;
import com.qualerel.android.module.comment.entity.webservice.CommentParameter;
import com.qualerel.android.module.comment.list.controller.ReplyInfoCache;
import com.qualerel.android.module.comment.listener.ReplyViewControllerListener;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.utils.ui.ViewHolder;
import com.qualerel.widget.dialog.CommonDialogFactory;

import java.util.ArrayList;

/**
 * Each public and private method starts with a PatchProxy.proxy call carrying its own numeric id.
 * When the redirect in changeQuickRedirect supports that id, its result is returned and the method
 * body is skipped. restoreDeletedReply, the constructor and the onCanceled, onBizError and onError
 * callbacks have no such call.
 */
public class ShowReplyListTools {

    /**
     * Static redirect handed to every PatchProxy.proxy call in this class; while it leaves a call
     * unsupported, the normal method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared per-comment reply state, keyed by dpGuid, read by every bind and changed by the
     * expand, collapse and delete handlers. It lives for as long as this object does, so expand
     * and delete marks survive view recycling.
     */
    public ReplyInfoCache replyInfoCache = new ReplyInfoCache();
    private BaseActionBarActivity activity;
    private LocalReplyListListener localListener;
    private ReplyViewControllerListener viewControllerListener;

    /**
     * The activity is used as the context for views, dialogs, routing and requests. localListener
     * is told to redraw after state changes. When viewControllerListener is null, bindReplyList
     * hides the reply entry and returns 0 before building any rows.
     */
    public ShowReplyListTools(BaseActionBarActivity mActivity, LocalReplyListListener mLocalReplyListListener, ReplyViewControllerListener replyViewControllerListener) {
        activity = mActivity;
        localListener = mLocalReplyListListener;
        viewControllerListener = replyViewControllerListener;
    }

    /**
     * Builds the ReplyInfo passed to the reply input for a reply to the comment itself. It copies
     * the comment's identifying and trace fields and marks the current member as the author.
     * Callers then add position, viewHeight and, for a reply to a reply, the replied-to ids.
     */
    private ReplyInfo createReplyInfo(final CommentReplyInfo commentObject) {
        // The returned replyTraceInfo is the same object the comment holds, so callers that set
        // traceFormat on it also change the comment's copy.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{commentObject}, this, changeQuickRedirect, false, 21473, new Class[]{CommentReplyInfo.class}, ReplyInfo.class);
        if (result.isSupported) {
            return (ReplyInfo) result.result;
        }
        ReplyInfo info = new ReplyInfo();
        info.wmHomeId = commentObject.wmHomeId;
        info.productName = commentObject.productName;
        info.wmGuidUserName = commentObject.wmGuidUserName;
        info.replyMark = commentObject.replyMark;
        info.replyTraceInfo = commentObject.replyTraceInfo;
        info.dpGuid = commentObject.dpGuid;
        info.projectTag = commentObject.projectTag;
        // The author id comes from the logged-in member, so this is only called after
        // checkLoginOrRedirect has returned true.
        info.replyMemberId = MemoryCache.Instance.getMemberId();
        info.replyUser = new MemberProfileHandler(activity).nickName;
        return info;
    }

    /**
     * Returns the bottom edge of subView in parentView's coordinates. It adds the top of each
     * ancestor between them to subView's own bottom. For example, a view with bottom 40 inside a
     * child whose top is 100 in the parent gives 140. When either view is null, the result is 0.
     */
    private int computeBottomOffset(View subView, View parentView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{subView, parentView}, this, changeQuickRedirect, false, 21475, new Class[]{View.class, View.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int offsetY = 0;
        // getBottom is relative to the direct parent only, so the loop adds each enclosing
        // container's offset until parentView is reached.
        if (subView != null && parentView != null) {
            offsetY = subView.getBottom();
            View parent = (View) subView.getParent();
            // parentView's own top is not added, because the result is measured from parentView's
            // top edge.
            while (parent != null && parent != parentView) {
                offsetY += parent.getTop();
                parent = (View) parent.getParent();
            }
        }
        return offsetY;
    }

    /**
     * Formats a reply count for the reply button. Values below 10000 are printed as digits. Larger
     * values are shown in units of 万 (ten thousand) with one truncated decimal: 12345 gives
     * "1.2万", 20999 gives "2万". A negative count gives an empty string.
     */
    private String formatReplyCount(final int replyCount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(replyCount)}, this, changeQuickRedirect, false, 21474, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String number = "";
        // Values 0 through 9999 are appended as plain decimal digits.
        if (replyCount >= 0 && replyCount < 10000) {
            number += replyCount;
        } else if (replyCount >= 10000) {
            // Whole units of ten thousand. The remainder divided by 1000 gives the single decimal
            // digit, truncated rather than rounded.
            int tensMillion = replyCount / 10000;
            int thousandMillion = (replyCount - 10000 * tensMillion) / 1000;
            // A zero decimal is dropped, so 20000 shows "2万" rather than "2.0万".
            if (thousandMillion == 0) {
                number += tensMillion + "万";
            } else {
                number += tensMillion + "." + thousandMillion + "万";
            }
        }
        return number;
    }

    /**
     * Returns whether a member is logged in. When none is, it opens the login page first. With a
     * reply view controller present, the click type (1 for tap, 2 for long press) and the clicked
     * view are stored as a pending action, and login opens with jump code 153, so the controller
     * can resume the action later.
     */
    private boolean checkLoginOrRedirect(View v, int clickType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(clickType)}, this, changeQuickRedirect, false, 21478, new Class[]{View.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both branches only start navigation; they do not wait for login to finish.
        if (!MemoryCache.Instance.isLogin()) {
            if (viewControllerListener != null) {
                viewControllerListener.getReplyViewController().pendingAction = clickType;
                viewControllerListener.getReplyViewController().pendingView = v;
                URLBridge.createInnerRouter("account", "login").setJumpCode(153).open(activity);
            } else {
                URLBridge.createInnerRouter("account", "login").open(activity);
            }
        }
        // Read again after the redirect is started; callers stop their click handling when this is
        // false.
        return MemoryCache.Instance.isLogin();
    }

    /**
     * Opens the personal center page for the given home id, with reqFrom set to "2". It is used
     * for both the replying user and the replied-to user in a row's text.
     */
    private void openPersonalCenter(final String homeId) {
        if (PatchProxy.proxy(new Object[]{homeId}, this, changeQuickRedirect, false, 21477, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("reqFrom", "2");
        bundle.putString("homeId", homeId);
        URLBridge.createInnerRouter("comment", "personalCenterUnLogin").putExtras(bundle).open(activity);
    }

    /**
     * Asks the owning list to redraw, which calls bindReplyList again with the updated cache. It
     * does nothing when no local listener was given.
     */
    private void notifyListChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (localListener != null) {
            localListener.notifyChanged();
        }
    }

    /**
     * Undoes an optimistic delete after a failed request. It removes the reply id from the
     * comment's deleted map, redraws so the row shows again, and shows a failure toast. When the
     * comment has no state entry, it only redraws and shows the toast.
     */
    private void restoreDeletedReply(ReplyInfo info) {
        ReplyInfoCache.ReplyInfoStatus status = replyInfoCache.mapReplyStatus.get(info.dpGuid);
        if (status != null) {
            status.mapDelReply.remove(info.replyId);
        }
        notifyListChanged();
        UiKit.showShortToast("删除失败", activity);
    }

    /**
     * Binds one list item: sets up the reply-to-comment button, rebuilds the reply rows in
     * ll_user_reply and sets the reply count text. It returns the number of replies not marked
     * deleted. It must run on every rebind, because it clears and recreates all row views from
     * current data and cache state.
     */
    public int bindReplyList(final int position, final View convertView, final CommentReplyInfo commentObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, commentObject}, this, changeQuickRedirect, false, 21472, new Class[]{Integer.TYPE, View.class, CommentReplyInfo.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Captured for the delete request built later inside a click handler.
        final String projectTag = commentObject.projectTag;

        LinearLayout llUserReply = (LinearLayout) ViewHolder.getCachedView(convertView, R.id.ll_user_reply);
        llUserReply.removeAllViews();
        RelativeLayout rlReplyContainer = (RelativeLayout) ViewHolder.getCachedView(convertView, R.id.rl_reply_container);
        final TextView tvReplyComment = (TextView) ViewHolder.getCachedView(convertView, R.id.tv_reply_comment);
        // If the item layout has no reply button, the button and container setup is skipped, but
        // the reply rows are still built.
        if (tvReplyComment != null) {
            // Without a view controller, replies cannot be shown or entered, so the whole reply
            // area is hidden and nothing is counted.
            if (viewControllerListener == null) {
                if (rlReplyContainer != null) {
                    rlReplyContainer.setVisibility(View.GONE);
                }
                tvReplyComment.setVisibility(View.GONE);
                return 0;
            }
            // Replying is allowed only when isCanReply is exactly "1"; null or any other value
            // hides the button. The rows below are still built either way.
            if (!"1".equals(commentObject.isCanReply)) {
                if (rlReplyContainer != null) {
                    rlReplyContainer.setVisibility(View.GONE);
                }
                tvReplyComment.setVisibility(View.GONE);
            } else {
                tvReplyComment.setVisibility(View.VISIBLE);
                // The listener closes over this bind's position, commentObject and convertView, so
                // it targets the item as it was when last bound.
                tvReplyComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21479, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // A String stored under TRACE_TAG_ID overrides the trace format for one
                        // click. It is cleared right away, so the next click falls back to the
                        // default.
                        String traceText = "huifu_pageFlag_projectTag";
                        Object tag = v.getTag(ReplyTraceInfo.TRACE_TAG_ID);
                        if (tag instanceof String) {
                            traceText = (String) tag;
                            v.setTag(ReplyTraceInfo.TRACE_TAG_ID, null);
                        }
                        // Type 1 is stored as the pending action if login is required.
                        if (!checkLoginOrRedirect(v, 1)) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        ReplyInfo info = createReplyInfo(commentObject);
                        info.position = position;
                        // The button's bottom in the item's coordinates, passed along with the
                        // reply so the controller can place its input relative to the item.
                        info.viewHeight = computeBottomOffset(tvReplyComment, convertView);
                        info.replyTraceInfo.traceFormat = traceText;
                        // This check is true whenever viewControllerListener is non-null; a null
                        // listener only logs.
                        if (viewControllerListener instanceof ReplyViewControllerListener) {
                            viewControllerListener.getReplyViewController().showReply(info);
                        } else {
                            LogCat.error("wrn reply", "回复点评 暂未处理");
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
        // State carried on the data object replaces any cached state for the same dpGuid, so
        // locally added replies attached to the comment take effect on this bind.
        ReplyInfoCache.ReplyInfoStatus localStatus = commentObject.localReplyInfoStatus;
        if (localStatus != null) {
            replyInfoCache.mapReplyStatus.put(commentObject.dpGuid, localStatus);
        }
        // May be null when the comment has no local replies, deletes or expand state yet.
        ReplyInfoCache.ReplyInfoStatus curStatus = replyInfoCache.mapReplyStatus.get(commentObject.dpGuid);

        // Only the first customer-service reply is ever shown, so this counts as one row however
        // long csReplyList is.
        int csReplyCount = 0;
        if (commentObject.csReplyList != null && commentObject.csReplyList.size() > 0) {
            csReplyCount = 1;
        }
        // Row index layout: [0, csReplyCount) is the service reply, [csReplyCount,
        // serverReplyCount) are server replies, [serverReplyCount, replyCount) are local replies
        // from curStatus, and index replyCount is the expand or collapse row.
        int serverReplyCount = csReplyCount;
        if (commentObject.replyList != null && commentObject.replyList.size() > 0) {
            serverReplyCount += commentObject.replyList.size();
        }
        // Local replies are added after server replies. For example, 1 service reply, 4 server
        // replies and 2 local ones give replyCount 7.
        int replyCount = 0;
        boolean isExpanded = false;
        if (curStatus != null) {
            isExpanded = curStatus.isExpand;
            replyCount = serverReplyCount + curStatus.replyInfoList.size();
        } else {
            replyCount = serverReplyCount;
        }
        // A comment flagged isExpend on the data object is always expanded, whatever the cached
        // flag says.
        if (commentObject.isExpend) {
            isExpanded = true;
        }

        // Up to three content rows show while collapsed.
        int maxShowLimited = 3;
        //重新计算 展示条数
        int showReplyCount = 0;
        // One extra index is looped for the toggle row, but only when there are more than three
        // replies and the data object does not force expansion. A forced-expanded list has no
        // toggle row.
        if (replyCount > maxShowLimited && !commentObject.isExpend) {
            showReplyCount = replyCount + 1;
        } else {
            showReplyCount = replyCount;
        }

        // ###删除操作###
        int delCount = 0;
        int expandedCount = 0;
        // delCount counts rows skipped as deleted. expandedCount counts content rows seen so far
        // and decides which of them are drawn while collapsed.
        for (int i = 0; i < showReplyCount; i++) {
            String replyId = i + "";
            ReplyInfo info = null;
            // Only the extra last index reaches this branch. It becomes a collapse row (type 3)
            // when expanded, or a "view all" row (type 2) whose count leaves out deleted replies.
            // All content rows have been looped by then, so delCount is final.
            if (i >= replyCount) {
                if (isExpanded) {
                    info = new ReplyInfo();
                    info.type = 3;
                    info.replyUser = "收起";
                } else {
                    info = new ReplyInfo();
                    info.type = 2;
                    info.replyUser = "查看全部" + (replyCount - delCount) + "条回复";
                }

                // no expand/collapse entry when at most three replies are shown
                if (expandedCount <= 3) {
                    // Also hides the toggle when deletions leave three or fewer counted rows, even
                    // though replyCount was above three.
                    break;
                }
            } else if (i >= serverReplyCount) {
                // Local replies are used as stored, including their own type and replyId. The
                // bounds check leaves info null if the list shrank.
                if (curStatus != null && (i - serverReplyCount) < curStatus.replyInfoList.size()) {
                    info = curStatus.replyInfoList.get(i - serverReplyCount);
                }
            }
            // Server rows start as a blank ReplyInfo filled below. Toggle and local rows use their
            // own object.
            ReplyInfo replyInfo = info != null ? info : new ReplyInfo();

            // ###对info容错处理###
            if (info == null) {
                // The service reply gets type 1 and only its content, so it has no tap, long-press
                // or delete handling.
                if (i < csReplyCount) {//接口返回的回复列表
                    CommentReply r = commentObject.csReplyList.get(i);
                    replyInfo.type = 1;
                    replyInfo.content = r.replyContent;
                } else if (commentObject.replyList != null && commentObject.replyList.size() + csReplyCount > i) {
                    // The server list is offset by csReplyCount, so with one service reply, index
                    // 1 reads replyList element 0.
                    CommentReply r = commentObject.replyList.get(i - csReplyCount);
                    replyInfo.replyId = r.replyGuid;
                    replyInfo.replyUserId = r.replyUserId;
                    replyInfo.replyUser = r.replyUserName;
                    replyInfo.replyMemberId = r.replyUserIdMember;
                    replyInfo.beReplyUserId = r.beResponsedUserId;
                    replyInfo.beReplyUser = r.beResponsedUserName;
                    replyInfo.content = r.replyContent;
                } else {
                    //模拟测试数据
                    replyInfo.replyId = i + "";
                    if (i % 2 == 0) {
                        replyInfo.beReplyUser = "bhf" + position;
                        replyInfo.beReplyUserId = i + "";
                    }
                    replyInfo.replyUser = "aaaa" + position;
                    replyInfo.content = "模拟测试数据 " + i;
                    if (i % 3 == 0) {
                        replyInfo.replyMemberId = MemoryCache.Instance.getMemberId();
                    }
                }
            }

            // Every row, including toggle and local ones, is stamped with this comment's guid and
            // list position. The click handlers use these to find cache state.
            replyInfo.dpGuid = commentObject.dpGuid;
            replyInfo.position = position;

            // A local reply can carry a "localId_" id, and the deleted map is keyed the same way,
            // so local and server rows are matched alike.
            String localReplyId = replyInfo.replyId;
            //delete flag
            if (curStatus != null) {
                // Any entry in mapDelReply hides the row. The stored value itself is never read.
                String tmp = curStatus.mapDelReply.get(localReplyId);
                if (tmp != null) {
                    delCount++;
                    continue;
                }
            }

            // Only server rows (info null) and type 0 local rows count toward the collapsed limit;
            // the toggle row never does.
            expandedCount = info == null || info.type == 0 ? expandedCount + 1 : expandedCount;
            // Toggle rows are always drawn. Content rows are drawn when expanded, or, while
            // collapsed, while they are among the first three counted. With 6 counted rows
            // collapsed, rows 1 to 3 are drawn and rows 4 to 6 are only counted.
            if (info != null && info.type != 0 || isExpanded || expandedCount <= 3) {
                final TextView view = new TextView(activity);
                final ReplyInfo itemInfo = replyInfo;

                // LinkMovementMethod lets the clickable spans built by TextViewPartClick receive
                // touches inside the text.
                view.setMovementMethod(LinkMovementMethod.getInstance());
                view.setClickable(true);
                view.setTextColor(activity.getResources().getColor(R.color.main_primary));
                view.setTextSize(13);
                view.setLineSpacing(DimenUtils.dpToPx(activity, 3), 1);
                view.setBackgroundResource(R.drawable.selector_cell_transparent);

                view.setPadding(DimenUtils.dpToPx(activity, 5), DimenUtils.dpToPx(activity, 5), DimenUtils.dpToPx(activity, 5), DimenUtils.dpToPx(activity, 5));

                final ReplyInfo textInfo = replyInfo;
                // buildReplyText is given two listeners. The first opens the replying user's page
                // for type 0 rows and toggles expansion for other types. The second opens the
                // replied-to user's page.
                view.setText(TextViewPartClick.buildReplyText(activity.getApplicationContext(), replyInfo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21480, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // For rows of any other type, the first span listener toggles the list, as
                        // set up below.
                        if (textInfo.type == 0) {
                            openPersonalCenter(textInfo.replyUserId);
                        } else {
                            // A type 2 ("view all") row expands and any other row collapses. The
                            // state entry is created if missing and stored back before the redraw.
                            ReplyInfoCache.ReplyInfoStatus curStatus = replyInfoCache.mapReplyStatus.get(textInfo.dpGuid);
                            curStatus = curStatus == null ? new ReplyInfoCache.ReplyInfoStatus() : curStatus;
                            curStatus.isExpand = 2 == textInfo.type;
                            replyInfoCache.mapReplyStatus.put(textInfo.dpGuid, curStatus);
                            notifyListChanged();
                            // Collapsing shrinks the item, so the controller's size listener for
                            // this replyMark is told, with the clicked row's info.
                            if (!curStatus.isExpand) {
                                viewControllerListener.getReplyViewController().findSizeChangedListener(commentObject.replyMark).onSizeChanged(textInfo);
                            }
                            // Sends a trace event that tells expand from collapse.
                            commentObject.replyTraceInfo.sendReplyEvent(activity, curStatus.isExpand ? "chakangengduohuifu_pageFlag_projectTag" : "shouqigengduohuifu_pageFlag_projectTag");
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21481, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        openPersonalCenter(textInfo.beReplyUserId);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }));
                // Only type 0 rows, the ordinary server and local replies, can be tapped to reply
                // or long-pressed to delete.
                if (replyInfo.type == 0) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21482, new Class[]{View.class}, Void.TYPE).isSupported) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            // A tap that ends a text selection is ignored, so selecting text does
                            // not open the reply input.
                            if (v instanceof TextView) {
                                TextView textView = (TextView) v;
                                if (textView.getSelectionStart() != textView.getSelectionEnd()) {
                                    NBSActionInstrumentation.onClickEventExit();
                                    return;
                                }
                            }
                            // Checked again at click time, since the listener may outlive the bind
                            // that created it.
                            if (!"1".equals(commentObject.isCanReply)) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            // Same pending-action type as the comment button, so login resumes a
                            // reply action.
                            if (!checkLoginOrRedirect(v, 1)) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            // A tap on your own reply does nothing. Your own replies are handled
                            // by the long-press delete instead.
                            if (itemInfo.isMySelf()) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            // The reply targets the tapped reply: its id becomes both replyId and
                            // beReplyId, and its author's ids become the replied-to user. The
                            // input is positioned from this row's bottom.
                            if (viewControllerListener instanceof ReplyViewControllerListener) {
                                ReplyInfo info = createReplyInfo(commentObject);
                                info.viewHeight = computeBottomOffset(view, convertView);
                                info.position = itemInfo.position;
                                info.replyId = itemInfo.replyId;
                                String traceFormat = "huifu_pageFlag_projectTag";
                                if (itemInfo.isMySelf()) {
                                    traceFormat = "huifu_self_pageFlag_projectTag";
                                } else {
                                    info.beReplyId = itemInfo.replyId;
                                    info.beReplyUser = itemInfo.replyUser;
                                    info.beReplyMemberId = itemInfo.replyMemberId;
                                    info.beReplyUserId = itemInfo.replyUserId;
                                    traceFormat = "huifu_other_pageFlag_projectTag";
                                }
                                info.replyTraceInfo.traceFormat = traceFormat;
                                viewControllerListener.getReplyViewController().showReply(info);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    // Long press always returns true, so no other long-click handling runs. Only
                    // your own replies, when replying is allowed and a member is logged in, reach
                    // the delete dialog.
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(final View v) {
                            NBSActionInstrumentation.onLongClickEventEnter(v, this);
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21483, new Class[]{View.class}, Boolean.TYPE);
                            if (result.isSupported) {
                                boolean handled = (Boolean) result.result;
                                NBSActionInstrumentation.onLongClickEventExit();
                                return handled;
                            }
                            // An active text selection takes the long press without showing the
                            // dialog.
                            if (v instanceof TextView) {
                                TextView textView = (TextView) v;
                                if (textView.getSelectionStart() != textView.getSelectionEnd()) {
                                    NBSActionInstrumentation.onLongClickEventExit();
                                    return true;
                                }
                            }
                            if (!"1".equals(commentObject.isCanReply)) {
                                NBSActionInstrumentation.onLongClickEventExit();
                                return true;
                            }
                            if (!checkLoginOrRedirect(v, 2)) {
                                NBSActionInstrumentation.onLongClickEventExit();
                                return true;
                            }
                            // Other users' replies cannot be deleted; the press is still consumed.
                            if (!itemInfo.isMySelf()) {
                                NBSActionInstrumentation.onLongClickEventExit();
                                return true;
                            }
                            // The dialog cannot be dismissed by back or outside touch. The first
                            // button only records the click and does nothing else.
                            CommonDialogFactory.createDialogWithListeners(activity, "确认删除该点评回复吗？", "取消", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21484, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        NBSActionInstrumentation.onClickEventExit();
                                        return;
                                    }
                                    // The reply is marked deleted and the list redrawn before the
                                    // request is sent, so the row disappears at once. A failed
                                    // response shows the row again with a toast.
                                    ReplyInfoCache.ReplyInfoStatus curStatus = replyInfoCache.mapReplyStatus.get(itemInfo.dpGuid);
                                    // A missing state entry is created here, so the delete mark
                                    // also applies to comments that had no cached state.
                                    curStatus = curStatus == null ? new ReplyInfoCache.ReplyInfoStatus() : curStatus;
                                    curStatus.mapDelReply.put(itemInfo.replyId, "");
                                    replyInfoCache.mapReplyStatus.put(itemInfo.dpGuid, curStatus);
                                    notifyListChanged();

                                    // The request needs the member id, project tag, comment guid
                                    // and the server-side reply guid.
                                    WebService ws = new WebService(CommentParameter.DIANPING_REPLY_DELETE);
                                    DianPingReplyReqBody body = new DianPingReplyReqBody();
                                    body.memberId = MemoryCache.Instance.getMemberId();
                                    body.projectTag = projectTag;
                                    body.wmGuid = itemInfo.dpGuid;
                                    String replyId = itemInfo.replyId;
                                    // A reply added in this session still holds a local "localId_"
                                    // id. It is swapped for the server id recorded when it was
                                    // posted; null results when none was recorded.
                                    if (!TextUtils.isEmpty(replyId) && replyId.startsWith("localId_")) {
                                        replyId = curStatus.mapReplyIdLocal2Server.get(replyId);
                                    }

                                    // With no server id the request is skipped. The row stays
                                    // marked deleted and the list has already redrawn.
                                    if (TextUtils.isEmpty(replyId)) {
                                        LogCat.error("wrn reply", "删除异常");
                                        NBSActionInstrumentation.onClickEventExit();
                                        return;
                                    }
                                    body.replyGuid = replyId;

                                    // The response body is parsed as EmptyObject; only success or
                                    // failure matters.
                                    Requester requester = RequesterFactory.createWithResponseType(ws, body, EmptyObject.class);
                                    // No progress dialog is shown; the optimistic redraw already
                                    // hid the row. A cancelled request leaves the row hidden.
                                    activity.sendRequestWithNoDialog(requester, new IRequestListener() {
                                        @Override
                                        public void onCanceled(CancelInfo cancelInfo) {

                                        }

                                        @Override
                                        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                                            if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 21485, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            UiKit.showShortToast("删除成功", activity);
                                        }

                                        @Override
                                        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                                            // Business errors and transport errors both restore
                                            // the row and show a failure toast.
                                            restoreDeletedReply(itemInfo);

                                        }

                                        @Override
                                        public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                                            restoreDeletedReply(itemInfo);

                                        }
                                    });
                                    // The delete trace is sent right after the request starts,
                                    // whatever its outcome.
                                    commentObject.replyTraceInfo.sendReplyEvent(activity, "huifu_delete_pageFlag_projectTag");
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            }).cancelable(false).show();
                            NBSActionInstrumentation.onLongClickEventExit();
                            return true;
                        }
                    });
                }
                llUserReply.addView(view);
            }
        }
        // Deleted replies are left out of the count used for the button label and the return
        // value.
        int nVisibledContentCount = replyCount - delCount;

        //bind
        if (tvReplyComment != null) {
            // With no visible replies, the container is hidden and the button shows its default
            // label instead of a count.
            if (nVisibledContentCount > 0) {
                tvReplyComment.setText(formatReplyCount(nVisibledContentCount));
                if (rlReplyContainer != null) {
                    rlReplyContainer.setVisibility(View.VISIBLE);
                }
            } else {
                tvReplyComment.setText("回复");
                if (rlReplyContainer != null) {
                    rlReplyContainer.setVisibility(View.GONE);
                }
            }
        }
        // Returns the visible reply count, the same number shown on the button.
        return nVisibledContentCount;
    }


    /**
     * Implemented by the owner of the list. notifyChanged should trigger a rebind so bindReplyList
     * redraws rows from the updated replyInfoCache.
     */
    public interface LocalReplyListListener {
        void notifyChanged();
    }

}
