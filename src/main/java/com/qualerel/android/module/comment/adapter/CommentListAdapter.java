/*
 * Builds the rows of a review list from CommentObject data: author and badges, highlighted and
 * foldable review text, up to four media tiles, reply thread, thumbs-up control and a source
 * marker. getView inflates or reuses a row and bindCommentData resets and refills every child
 * view, since a recycled row still holds the previous review's state. Per-review UI state lives on
 * the CommentObject itself (dpContentShowState, isPraised, markedPraised), so it survives
 * recycling and rebinding. A thumbs-up tap stores the row's object, position and view in adapter
 * fields, then thumbUp() reads them, updates local state and sends the praise request. Reply
 * rendering is delegated to a lazily created ShowReplyListTools, whose change callback calls
 * notifyDataSetChanged.
 */
package com.qualerel.android.module.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.comment.ImageDetailActivity;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.entity.model.CommentReplyInfo;
import com.qualerel.android.module.comment.entity.model.ReplyTraceInfo;
import com.qualerel.android.module.comment.entity.obj.CommentImageUrl;
import com.qualerel.android.module.comment.entity.obj.CommentLabel;
import com.qualerel.android.module.comment.entity.obj.CommentObject;
import com.qualerel.android.module.comment.entity.obj.CommentVideoUrl;
import com.qualerel.android.module.comment.entity.obj.ConsultantImpression;
import com.qualerel.android.module.comment.entity.obj.LabelWidgetAttributes;
import com.qualerel.android.module.comment.entity.obj.UserLabelListObject;
import com.qualerel.android.module.comment.entity.reqbody.CommentPraiseReqBody;
import com.qualerel.android.module.comment.entity.webservice.CommentParameter;
import com.qualerel.android.module.comment.listener.ReplyViewControllerListener;
import com.qualerel.android.module.comment.prot.ICommentOperate;
import com.qualerel.android.module.comment.tools.CommentTrackTool;
import com.qualerel.android.module.comment.tools.ImageDataConvert;
import com.qualerel.android.module.comment.tools.ShowReplyListTools;
import com.qualerel.android.module.comment.view.CommentSubKeyView;
import com.qualerel.android.module.comment.view.CommentThumbUpView;
import com.qualerel.android.module.comment.view.LabelWidget;
import com.qualerel.android.module.photo.PhotoShowActivityWithName;
import com.qualerel.imageloader.ImageLoadTarget;
import com.qualerel.imageloader.ImageLoader;
import com.qualerel.lib.picasso.Picasso;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.string.style.StyleString;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.utils.ui.ViewHolder;
import com.qualerel.widget.roundedimage.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * ListView adapter over an owned list of CommentObject; display options are set through the
 * setters and take effect on the next bind.
 */
public class CommentListAdapter extends BaseAdapter {
    /**
     * Redirect hook consulted by every PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method returns the proxied result and skips its own body, so each method's
     * real logic sits behind that check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These four values match the literal codes written to CommentObject.dpContentShowState: 0 not
     * yet measured, 1 short enough that no fold toggle is shown, 2 expanded with an up arrow, 3
     * collapsed to mMaxLines with a down arrow.
     */
    private static final int COMMENT_CONTENT_DEFAULT = 0;
    private static final int COMMENT_CONTENT_NO = 1;
    private static final int COMMENT_CONTENT_OPEN = 2;
    private static final int COMMENT_CONTENT_CLOSE = 3;
    /**
     * Owned copy of the rows; setAdapterData replaces its contents rather than keeping the
     * caller's list.
     */
    private ArrayList<CommentObject> mCommentList = new ArrayList();
    /**
     * Together with mShowResourceName picks what tv_resource_name shows: false shows roomTypeName,
     * true plus mShowResourceName shows DPItemName, true alone shows productPriceDesc.
     */
    private boolean mShowResourceInfo = false;
    private boolean mShowResourceName = false;
    private boolean mEnterCommentCenter = false;
    private boolean mShowThumbUp = true;
    private String mProjectTag;
    private String mProjectId = "";
    private int mImageItemWidth;
    /**
     * Line cap for collapsed review text; 0 means the text is never limited.
     */
    private int mMaxLines = 0;
    /**
     * Line count at which folding starts; 0 with a non-zero mMaxLines means a plain clamp with no
     * expand toggle.
     */
    private int mMaxLimitLineNum = 0;
    private INotLoginListener mNotLoginListener;
    private BaseActionBarActivity mActivity;
    /**
     * Holds image-loader targets keyed by tile slot ("0" to "3" for images, "3" for the video
     * cover), keeping each target reachable while its load runs.
     */
    private HashMap<String, ImageLoadTarget> targetHolderMap = new HashMap();
    /**
     * mCommentObject, mThumbUpView and mItemPosition record the last tapped thumbs-up row;
     * thumbUp() reads them, so they must be set before it is called.
     */
    private CommentObject mCommentObject;
    private CommentThumbUpView mThumbUpView;
    private int mItemPosition;
    private CommentLabel mCommentLabel;
    private ICommentOperate mCommentOperate;
    /**
     * Tag that identifies this adapter instance in every CommentReplyInfo it builds, taken from
     * hashCode in the constructor.
     */
    private String replyMark;
    /**
     * Empty or null means the zan and pic tracking events report source "1"; any other value
     * reports "2".
     */
    private String reFrom;
    private ShowReplyListTools showReplyListTools;

    /**
     * The activity's dm field must already hold display metrics, because the tile width is
     * computed here from its widthPixels.
     */
    public CommentListAdapter(BaseActionBarActivity activity, String projectTag) {
        this.mActivity = activity;
        this.mProjectTag = projectTag;
        this.calculateImageWidth(activity.dm.widthPixels);
        this.replyMark = "" + this.hashCode();
    }

    /**
     * Fits four square media tiles in one row: screen width minus 12dp side margins on both sides,
     * minus three 6dp gaps, minus a 44dp offset, divided by 4. Example on a 1080px screen where
     * dpToPx returns 36, 18 and 132: (1080 - 72 - 54 - 132) / 4 = 822 / 4 = 205px, with the
     * integer division dropping the remainder.
     */
    private void calculateImageWidth(int screenWidth) {
        if (PatchProxy.proxy(new Object[]{new Integer(screenWidth)}, this, changeQuickRedirect, false, 21081, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mImageItemWidth = (screenWidth - DimenUtils.dpToPx(this.mActivity, 12.0F) * 2 - DimenUtils.dpToPx(this.mActivity, 6.0F) * 3 - DimenUtils.dpToPx(this.mActivity, 44.0F)) / 4;
    }

    public void setCommentOperate(ICommentOperate commentOperate) {
        this.mCommentOperate = commentOperate;
    }

    public void setShowThumbUp(boolean visable) {
        this.mShowThumbUp = visable;
    }

    public void setMaxLimitLineNum(int maxLine) {
        this.mMaxLimitLineNum = maxLine;
    }

    public void setMaxLine(int maxLine) {
        this.mMaxLines = maxLine;
    }

    public void setCanEnterCommentCenter(boolean canEnter) {
        this.mEnterCommentCenter = canEnter;
    }

    public void setCommentLabel(CommentLabel label) {
        this.mCommentLabel = label;
    }

    /**
     * Replaces the whole list and reports the count to the activity's reply controller; it does
     * not call notifyDataSetChanged, so the caller has to do that afterwards to refresh the list.
     */
    public void setAdapterData(ArrayList<CommentObject> commentList) {
        if (PatchProxy.proxy(new Object[]{commentList}, this, changeQuickRedirect, false, 21079, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Must run before the clear, since it needs the old size to compute the count it reports.
        this.checkCommentCount(this.mCommentList.size(), commentList.size());
        this.mCommentList.clear();
        this.mCommentList.addAll(commentList);
        // Clears the reply tool's cached status map so entries recorded for the previous list are
        // not applied to the new one.
        this.getShowReplyListTools().replyInfoCache.mapReplyStatus.clear();
    }

    /**
     * Only acts when the activity implements ReplyViewControllerListener. When a previous list
     * existed and the new one has more than 10 rows and did not shrink, only the difference is
     * reported. Examples: old 20, new 30 gives 10; old 0, new 30 gives 30; old 20, new 5 gives 5;
     * old 20, new 15 gives 15.
     */
    private void checkCommentCount(int oldCount, int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(oldCount), new Integer(count)}, this, changeQuickRedirect, false, 21080, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        BaseActionBarActivity activity;
        if (this.mActivity instanceof ReplyViewControllerListener) {
            if (oldCount != 0 && count > 10 && count >= oldCount) {
                count -= oldCount;
            }

            activity = this.mActivity;
            ((ReplyViewControllerListener) activity).getReplyViewController().updateCommentCount(count);
        }

    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21082, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The count tracks mCommentList only, so a new list shows up after setAdapterData and a
        // notifyDataSetChanged.
        return this.mCommentList.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 21083, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return this.mCommentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the list is replaced.
        return (long) position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 21084, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mActivity).inflate(R.layout.comment_item_list, parent, false);
        }

        this.bindCommentData(convertView, position);
        return convertView;
    }

    /**
     * Binds one review to its row: header, badges, text, media, resource line, replies, thumbs-up
     * and source marker. A null entry leaves the row exactly as it was recycled.
     */
    private void bindCommentData(View convertView, final int position) {
        if (!PatchProxy.proxy(new Object[]{convertView, new Integer(position)}, this, changeQuickRedirect, false, 21085, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            final CommentObject commentObject = this.mCommentList.get(position);
            if (commentObject != null) {
                // The row-wide click is attached only when an ICommentOperate is set, and it calls
                // openCommentList with an empty Bundle.
                if (this.mCommentOperate != null) {
                    convertView.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21101, new Class[]{View.class}, Void.TYPE).isSupported) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }

                            Bundle dd = new Bundle();
                            CommentListAdapter.this.mCommentOperate.openCommentList(dd);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }

                TextView tv_comment_name = (TextView) ViewHolder.getCachedView(convertView, R.id.tv_comment_name);
                tv_comment_name.setText(commentObject.dpUserName);
                // Tapping the name opens the author's comment center only when
                // setCanEnterCommentCenter(true) was called; otherwise the click ends after the
                // instrumentation exit.
                tv_comment_name.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21110, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }

                        // Every early return inside these click handlers calls onClickEventExit,
                        // so each onClickEventEnter stays paired.
                        if (!CommentListAdapter.this.mEnterCommentCenter) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }

                        // Tracking label is "nickname_" plus the project id; the avatar handler
                        // below uses "face_" for the same jump.
                        Track.getInstance(CommentListAdapter.this.mActivity).trackActivity(CommentListAdapter.this.mActivity, "a_1079", "nickname_" + CommentListAdapter.this.mProjectId);
                        CommentListAdapter.this.jumpToCommentCenter(commentObject);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                ArrayList<UserLabelListObject> dpUserLableList = commentObject.dpUserLabelList;
                ImageView iv_user_label1 = (ImageView) ViewHolder.getCachedView(convertView, R.id.iv_user_label1);
                ImageView iv_user_label2 = (ImageView) ViewHolder.getCachedView(convertView, R.id.iv_user_label2);
                // Shows at most the first two user labels. Each label starts INVISIBLE and is
                // shown only after its bitmap loads, so a failed load keeps the slot's space while
                // an absent label is GONE.
                if (dpUserLableList != null && dpUserLableList.size() > 0) {
                    iv_user_label1.setVisibility(View.INVISIBLE);
                    this.loadUserLabelImage(iv_user_label1, dpUserLableList.get(0).labelImgUrl);
                    if (dpUserLableList.size() >= 2) {
                        this.loadUserLabelImage(iv_user_label2, dpUserLableList.get(1).labelImgUrl);
                    } else {
                        iv_user_label2.setVisibility(View.GONE);
                    }
                } else {
                    iv_user_label1.setVisibility(View.GONE);
                    iv_user_label2.setVisibility(View.GONE);
                }

                // Requests a new layout for the name, whose text has just changed on a possibly
                // recycled row.
                tv_comment_name.requestLayout();
                RoundedImageView img_head_portrait = (RoundedImageView) ViewHolder.getCachedView(convertView, R.id.img_head_portrait);
                // Uses icon_head_critique as the placeholder while the avatar loads or when it
                // fails.
                ImageLoader.getInstance().displayImage(commentObject.memberHeaderImgUrl, img_head_portrait, R.drawable.icon_head_critique);
                img_head_portrait.setVisibility(View.VISIBLE);
                img_head_portrait.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21111, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }

                        if (!CommentListAdapter.this.mEnterCommentCenter) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }

                        Track.getInstance(CommentListAdapter.this.mActivity).trackActivity(CommentListAdapter.this.mActivity, "a_1079", "face_" + CommentListAdapter.this.mProjectId);
                        CommentListAdapter.this.jumpToCommentCenter(commentObject);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                ImageView img_member_level = (ImageView) ViewHolder.getCachedView(convertView, R.id.img_member_level);
                // Hidden first so a recycled row never keeps the previous review's grade icon;
                // shown again only when this review has a grade URL.
                img_member_level.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(commentObject.memberGradeUrl)) {
                    ImageLoader.getInstance().displayImage(commentObject.memberGradeUrl, img_member_level, -1);
                    img_member_level.setVisibility(View.VISIBLE);
                }

                TextView tv_type_comment = (TextView) ViewHolder.getCachedView(convertView, R.id.tv_type_comment);
                tv_type_comment.setText(commentObject.lineAccess);
                ImageView tv_essence_comment = (ImageView) ViewHolder.getCachedView(convertView, R.id.tv_essence_comment);
                // The elite marker uses INVISIBLE rather than GONE, so the header layout keeps the
                // same width for every review.
                tv_essence_comment.setVisibility("1".equals(commentObject.isElite) ? View.VISIBLE : View.INVISIBLE);
                String dateAndIp = commentObject.dpDate;
                // The date line is dpDate, then " IP:", then dpLocation, or a fixed placeholder
                // text when the location is empty.
                dateAndIp = dateAndIp + " IP:";
                TextView tv_comment_date = (TextView) ViewHolder.getCachedView(convertView, R.id.tv_comment_date);
                dateAndIp = TextUtils.isEmpty(commentObject.dpLocation) ? dateAndIp + "未知" : dateAndIp + commentObject.dpLocation;
                tv_comment_date.setText(dateAndIp);
                TextView tv_travel_type = (TextView) ViewHolder.getCachedView(convertView, R.id.tv_travel_type);
                tv_travel_type.setText(commentObject.dpTripPurpose);
                TextView tv_comment_from_ctrip = (TextView) ViewHolder.getCachedView(convertView, R.id.tv_comment_from_ctrip);
                CommentSubKeyView comment_sub_key = (CommentSubKeyView) ViewHolder.getCachedView(convertView, R.id.comment_sub_key);
                comment_sub_key.setData(commentObject.subList);
                LabelWidget label_item = (LabelWidget) ViewHolder.getCachedView(convertView, R.id.label_item);
                // Labels may use the whole screen width minus 12dp.
                label_item.setMaxWith(this.mActivity.dm.widthPixels - DimenUtils.dpToPx(this.mActivity, 12.0F));
                ArrayList<ConsultantImpression> dpImpressionList = commentObject.dpImpressionList;
                boolean isShowImpression = dpImpressionList != null && !dpImpressionList.isEmpty();
                // The impression labels are shown only when dpImpressionList is non-null and
                // non-empty.
                this.showConsultantLabel(label_item, commentObject.dpImpressionList, isShowImpression);
                TextView tv_comment_content = (TextView) ViewHolder.getCachedView(convertView, R.id.tv_comment_content);
                ImageView tv_comment_content_pack_up = (ImageView) ViewHolder.getCachedView(convertView, R.id.tv_comment_content_pack_up);
                // A review-specific highlight color is a hex string with "#ff" put in front,
                // making it fully opaque, for example "3399cc" becomes "#ff3399cc"; without one
                // the comment_list_label_bg color is used.
                int highLightColor = TextUtils.isEmpty(commentObject.highLightColor) ? this.mActivity.getResources().getColor(R.color.comment_list_label_bg) : Color.parseColor("#ff" + commentObject.highLightColor);
                tv_comment_content.setText(this.createHighlightText(commentObject.dpContent, commentObject.highLightList, highLightColor));
                // Resets the text to Integer.MAX_VALUE lines and clears the arrow (padding 0,
                // resource id 17170445) before the fold logic runs, so nothing from a recycled row
                // carries over and a first measurement sees the full text.
                tv_comment_content.setMaxLines(2147483647);
                tv_comment_content_pack_up.setPadding(0, 0, 0, 0);
                tv_comment_content_pack_up.setImageResource(17170445);
                // Folding applies only when both mMaxLines and mMaxLimitLineNum are non-zero; with
                // only mMaxLines set the text is simply cut at that many lines with no toggle.
                if (this.mMaxLines != 0) {
                    if (this.mMaxLimitLineNum != 0) {
                        if (commentObject.dpContentShowState == 0) {
                            // State 0 means the text has not yet been measured. The line count is
                            // known only after layout, so a one-shot global-layout listener stores
                            // the result on the CommentObject and later binds skip straight to
                            // setCommentContentShow.
                            tv_comment_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onGlobalLayout() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21112, new Class[0], Void.TYPE).isSupported) {
                                        // Fewer lines than the limit gives state 1 (no toggle);
                                        // otherwise state 3 (collapsed). Example: limit 4, a
                                        // 6-line review becomes 3 and is cut to mMaxLines with a
                                        // down arrow.
                                        commentObject.dpContentShowState = tv_comment_content.getLineCount() < CommentListAdapter.this.mMaxLimitLineNum ? 1 : 3;
                                        // Removes itself so the measurement runs once per bind,
                                        // not on every later layout pass.
                                        tv_comment_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                        CommentListAdapter.this.setCommentContentShow(commentObject, tv_comment_content, tv_comment_content_pack_up);
                                    }
                                }
                            });
                        } else {
                            this.setCommentContentShow(commentObject, tv_comment_content, tv_comment_content_pack_up);
                        }
                    } else {
                        tv_comment_content.setMaxLines(this.mMaxLines);
                    }
                }

                this.showImages(convertView, commentObject, position);
                TextView tv_resource_name = (TextView) ViewHolder.getCachedView(convertView, R.id.tv_resource_name);
                // Hidden by default, then shown by whichever branch below has text to display for
                // this row.
                tv_resource_name.setVisibility(View.GONE);
                if (!this.mShowResourceInfo) {
                    if (!TextUtils.isEmpty(commentObject.roomTypeName)) {
                        tv_resource_name.setVisibility(View.VISIBLE);
                        tv_resource_name.setText(commentObject.roomTypeName);
                        tv_resource_name.setTextColor(this.mActivity.getResources().getColor(R.color.main_green));
                        tv_resource_name.setCompoundDrawables((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
                    }
                } else if (this.mShowResourceName) {
                    if (!TextUtils.isEmpty(commentObject.DPItemName)) {
                        tv_resource_name.setVisibility(View.VISIBLE);
                        tv_resource_name.setText(commentObject.DPItemName);
                        tv_resource_name.setTextColor(this.mActivity.getResources().getColor(R.color.main_green));
                        tv_resource_name.setCompoundDrawables((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
                    }
                } else {
                    int priceVisibility;
                    // Price visibility uses platform values: 0 is View.VISIBLE and 8 is View.GONE;
                    // the line is shown only when productPriceDesc is non-empty.
                    if (this.mShowResourceInfo && !TextUtils.isEmpty(commentObject.productPriceDesc)) {
                        priceVisibility = 0;
                    } else {
                        priceVisibility = 8;
                    }

                    tv_resource_name.setVisibility(priceVisibility);
                    tv_resource_name.setText(commentObject.productPriceDesc);
                }

                TextView tv_customer_answer = (TextView) ViewHolder.getCachedView(convertView, R.id.tv_customer_answer);
                // Hidden on every bind; nothing below makes it visible again.
                tv_customer_answer.setVisibility(View.GONE);
                // Packs the review's reply data and this adapter's replyMark into a
                // CommentReplyInfo for ShowReplyListTools, which renders the reply list in the
                // row.
                CommentReplyInfo replyInfo = new CommentReplyInfo();
                replyInfo.csReplyList = commentObject.csReplyList;
                replyInfo.dpGuid = commentObject.dpGuid;
                replyInfo.isCanReply = commentObject.isCanReply;
                replyInfo.wmHomeId = commentObject.homeId;
                replyInfo.projectTag = this.mProjectTag;
                replyInfo.replyList = commentObject.replyList;
                replyInfo.replyCount = commentObject.replyCount;
                replyInfo.productName = commentObject.DPItemName;
                replyInfo.wmGuidUserName = commentObject.dpUserName;
                replyInfo.replyMark = this.getReplyMark();
                ReplyTraceInfo replyTraceInfo = new ReplyTraceInfo();
                // The trace info sent with replies carries page flag "1" with this list's project
                // id and tag.
                replyTraceInfo.pageFlag = "1";
                replyTraceInfo.productId = this.mProjectId;
                replyTraceInfo.projectTag = this.mProjectTag;
                replyInfo.replyTraceInfo = replyTraceInfo;
                // Passes the locally kept reply status through, so a reply state stored on the
                // CommentObject survives a rebind.
                replyInfo.localReplyInfoStatus = commentObject.localReplyInfoStatus;
                this.getShowReplyListTools().bindReplyList(position, convertView, replyInfo);
                CommentThumbUpView thumbUpView = (CommentThumbUpView) ViewHolder.getCachedView(convertView, R.id.thumb_up_view);
                this.showThumbUp(thumbUpView, commentObject, position);
                int supplierVisibility;
                // A dPSupplier of "2" shows the source marker view; the same value also hides the
                // thumbs-up in isHideReplyAndThumbUp and adds ids in jumpToCommentCenter. Values 0
                // and 8 are View.VISIBLE and View.GONE.
                if ("2".equals(commentObject.dPSupplier)) {
                    supplierVisibility = 0;
                } else {
                    supplierVisibility = 8;
                }

                tv_comment_from_ctrip.setVisibility(supplierVisibility);
            }
        }
    }

    /**
     * Sets the label widget's visibility and, when shown, gives it an adapter that reads the
     * captured impression list; a new adapter is built on every bind.
     */
    private void showConsultantLabel(LabelWidget label_item, final ArrayList<ConsultantImpression> dpImpressionList, boolean isShowImpression) {
        if (!PatchProxy.proxy(new Object[]{label_item, dpImpressionList, new Byte(isShowImpression ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 21090, new Class[]{LabelWidget.class, ArrayList.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            label_item.setVisibility(isShowImpression ? View.VISIBLE : View.GONE);
            if (isShowImpression) {
                label_item.setLabelAdapter(new LabelWidgetAdapter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public int getCount() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21118, new Class[0], Integer.TYPE);
                        if (result.isSupported) {
                            return (Integer) result.result;
                        }
                        return dpImpressionList.size();
                    }

                    @Override
                    public LabelWidgetAttributes getLabelAttributes(int position) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 21119, new Class[]{Integer.TYPE}, LabelWidgetAttributes.class);
                        if (result.isSupported) {
                            return (LabelWidgetAttributes) result.result;
                        }
                        LabelWidgetAttributes item = new LabelWidgetAttributes();
                        item.left = DimenUtils.dpToPx(CommentListAdapter.this.mActivity, 8.0F);
                        item.right = DimenUtils.dpToPx(CommentListAdapter.this.mActivity, 8.0F);
                        item.top = DimenUtils.dpToPx(CommentListAdapter.this.mActivity, 3.0F);
                        item.bottom = DimenUtils.dpToPx(CommentListAdapter.this.mActivity, 3.0F);
                        item.stateColor = CommentListAdapter.this.mActivity.getResources().getColorStateList(R.color.counselor_label_text);
                        item.textSize = CommentListAdapter.this.mActivity.getResources().getDimensionPixelSize(R.dimen.text_size_xsmall);
                        item.backGroundDrawable = CommentListAdapter.this.mActivity.getResources().getDrawable(R.drawable.bg_impression_comment_comment);
                        return item;
                    }

                    @Override
                    public LinearLayout.LayoutParams getLabelParams() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21122, new Class[0], LinearLayout.LayoutParams.class);
                        if (result.isSupported) {
                            return (LinearLayout.LayoutParams) result.result;
                        }
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // A 6dp right margin spaces labels within a row.
                        params.setMargins(0, 0, DimenUtils.dpToPx(CommentListAdapter.this.mActivity, 6.0F), 0);
                        return params;
                    }

                    @Override
                    public LinearLayout.LayoutParams getRowParams() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21121, new Class[0], LinearLayout.LayoutParams.class);
                        if (result.isSupported) {
                            return (LinearLayout.LayoutParams) result.result;
                        }
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // A 6dp top margin spaces wrapped rows of labels.
                        params.setMargins(0, DimenUtils.dpToPx(CommentListAdapter.this.mActivity, 6.0F), 0, 0);
                        return params;
                    }

                    @Override
                    public String getLabelString(int position) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 21120, new Class[]{Integer.TYPE}, String.class);
                        if (result.isSupported) {
                            return (String) result.result;
                        }
                        // Each label's text is the impressionName at the same index in
                        // dpImpressionList.
                        return dpImpressionList.get(position).impressionName;
                    }

                    @Override
                    public boolean clickMode() {
                        return false;
                    }
                });
            }

        }
    }

    /**
     * Hides the control for rows isHideReplyAndThumbUp rejects; otherwise wires the tap to
     * thumbUp() and shows the count text from getThumbResult.
     */
    private void showThumbUp(final CommentThumbUpView thumbUpView, final CommentObject commentObject, final int position) {
        if (!PatchProxy.proxy(new Object[]{thumbUpView, commentObject, new Integer(position)}, this, changeQuickRedirect, false, 21092, new Class[]{CommentThumbUpView.class, CommentObject.class, Integer.TYPE}, Void.TYPE).isSupported) {
            boolean hideThumbUp = this.isHideReplyAndThumbUp(commentObject);
            if (hideThumbUp) {
                thumbUpView.setVisibility(View.GONE);
            } else {
                thumbUpView.setVisibility(View.VISIBLE);
                this.mActivity.getResources();
                int zanCount = 0;
                // zanCount is a string; a null or non-numeric value makes Integer.valueOf throw,
                // and the catch leaves the count at 0.
                try {
                    zanCount = Integer.valueOf(commentObject.zanCount);
                } catch (Exception e) {
                }

                thumbUpView.setHasThumbUp("1".equals(commentObject.isPraised));
                thumbUpView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21102, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }

                        // Records this row in adapter fields before calling thumbUp(), which works
                        // only on those fields.
                        CommentListAdapter.this.mCommentObject = commentObject;
                        CommentListAdapter.this.mItemPosition = position;
                        CommentListAdapter.this.mThumbUpView = thumbUpView;
                        CommentListAdapter.this.thumbUp();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                // The listener needs a final copy of the count from before the tap; getThumbResult
                // with true then adds one for the new praise.
                final int finalZanCount = zanCount;
                thumbUpView.addThumbUpListener(new CommentThumbUpView.OnThumbUpListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onThumbUp() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21103, new Class[0], Void.TYPE).isSupported) {
                            // Runs when the view reports a thumbs-up: shows the count plus one and
                            // a short toast.
                            thumbUpView.setThumbUpContent(CommentListAdapter.this.getThumbResult(finalZanCount, true));
                            UiKit.showShortToast("您果然是个有态度的人",  mActivity);
                        }
                    }

                    @Override
                    public void onThumbUpEnd() {
                    }
                });
                // markedPraised decides whether the shown count includes the user's own praise, so
                // a rebind after a tap still shows the raised number.
                thumbUpView.setThumbUpContent(this.getThumbResult(zanCount, commentObject.markedPraised));
            }
        }
    }

    /**
     * Loads a label image through a target stored in the view's tag. The tag keeps the target
     * reachable during the load, and both callbacks clear it when the load ends.
     */
    private void loadUserLabelImage(final ImageView userLabelImg, final String imgUrl) {
        if (!PatchProxy.proxy(new Object[]{userLabelImg, imgUrl}, this, changeQuickRedirect, false, 21086, new Class[]{ImageView.class, String.class}, Void.TYPE).isSupported) {
            userLabelImg.setVisibility(View.INVISIBLE);
            ImageLoadTarget target = new ImageLoadTarget() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    if (!PatchProxy.proxy(new Object[]{bitmap, from}, this, changeQuickRedirect, false, 21113, new Class[]{Bitmap.class, Picasso.LoadedFrom.class}, Void.TYPE).isSupported) {
                        super.onBitmapLoaded(bitmap, from);
                        userLabelImg.setTag(null);
                        // Scales the label to 14dp tall and keeps the bitmap's aspect ratio,
                        // multiplying before dividing so integer math keeps precision. Example:
                        // with 14dp as 42px, a 60x20 bitmap gets 42 * 60 / 20 = 126px width.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtils.dpToPx(CommentListAdapter.this.mActivity, 14.0F) * bitmap.getWidth() / bitmap.getHeight(), DimenUtils.dpToPx(CommentListAdapter.this.mActivity, 14.0F));
                        params.setMargins(DimenUtils.dpToPx(CommentListAdapter.this.mActivity, 5.0F), 0, 0, 0);
                        userLabelImg.setLayoutParams(params);
                        userLabelImg.setImageBitmap(bitmap);
                        // Shows the label only when the bind left it INVISIBLE.
                        if (userLabelImg.getVisibility() == View.INVISIBLE) {
                            userLabelImg.setVisibility(View.VISIBLE);
                        }

                    }
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    if (!PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 21114, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                        super.onBitmapFailed(errorDrawable);
                        userLabelImg.setTag(null);
                    }
                }
            };
            userLabelImg.setTag(target);
            ImageLoader.getInstance().loadTarget(imgUrl, (ImageLoadTarget) userLabelImg.getTag());
        }
    }

    /**
     * Fills four media tiles. If there is a video, the first tile is taken for its cover and the
     * rest hold images. When there are more images than free tiles, the last free tile shows the
     * total and opens the full gallery.
     */
    private void showImages(View convertView, final CommentObject commentObject, int cur_position) {
        if (!PatchProxy.proxy(new Object[]{convertView, commentObject, new Integer(cur_position)}, this, changeQuickRedirect, false, 21095, new Class[]{View.class, CommentObject.class, Integer.TYPE}, Void.TYPE).isSupported) {
            LinearLayout ll_comment_pics = (LinearLayout) ViewHolder.getCachedView(convertView, R.id.ll_comment_pics);
            // dpImgUrl is read without a null check, unlike dpVideoUrl on the next line.
            int imgSize = commentObject.dpImgUrl.size();
            int videoNum = commentObject.dpVideoUrl != null ? commentObject.dpVideoUrl.size() : 0;
            if (imgSize > 0 || videoNum > 0) {
                ll_comment_pics.setVisibility(View.VISIBLE);
                ArrayList<TextView> tvViewList = new ArrayList();
                ArrayList<View> includeViewList = new ArrayList();
                View includeView1 = ViewHolder.getCachedView(convertView, R.id.include_media_1);
                View includeView2 = ViewHolder.getCachedView(convertView, R.id.include_media_2);
                View includeView3 = ViewHolder.getCachedView(convertView, R.id.include_media_3);
                View includeView4 = ViewHolder.getCachedView(convertView, R.id.include_media_4);
                includeViewList.add(includeView1);
                includeViewList.add(includeView2);
                includeViewList.add(includeView3);
                includeViewList.add(includeView4);
                Iterator<View> includeIterator = includeViewList.iterator();

                TextView tv_comment_image;
                ImageView iv_video_tips;
                // Resets every tile: sets the square size, clears text, removes clickability,
                // hides it and hides the video mark. A tile is then shown and made clickable again
                // only if the steps below give it content and a listener.
                while (includeIterator.hasNext()) {
                    View includeView = includeIterator.next();
                    tv_comment_image = (TextView) ViewHolder.getCachedView(includeView, R.id.tv_image);
                    iv_video_tips = (ImageView) ViewHolder.getCachedView(includeView, R.id.iv_video_tips);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_comment_image.getLayoutParams();
                    layoutParams.height = layoutParams.width = this.mImageItemWidth;
                    tv_comment_image.setLayoutParams(layoutParams);
                    tv_comment_image.setText("");
                    tv_comment_image.setClickable(false);
                    includeView.setVisibility(View.INVISIBLE);
                    iv_video_tips.setVisibility(View.GONE);
                    tvViewList.add(tv_comment_image);
                }

                if (commentObject.dpVideoUrl != null && commentObject.dpVideoUrl.size() >= 1) {
                    final CommentVideoUrl video = commentObject.dpVideoUrl.get(0);
                    // Removing the first entry from both lists keeps them aligned, so image index
                    // i maps to the same tile in tvViewList and includeViewList.
                    final TextView tvViewCover = tvViewList.remove(0);
                    final View includeViewCover = includeViewList.remove(0);
                    ImageLoadTarget videoCover = new ImageLoadTarget() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            if (!PatchProxy.proxy(new Object[]{placeHolderDrawable}, this, changeQuickRedirect, false, 21105, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                                super.onPrepareLoad(placeHolderDrawable);
                                if (placeHolderDrawable != null) {
                                    tvViewCover.setBackgroundDrawable(placeHolderDrawable);
                                }

                            }
                        }

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            if (!PatchProxy.proxy(new Object[]{bitmap, from}, this, changeQuickRedirect, false, 21104, new Class[]{Bitmap.class, Picasso.LoadedFrom.class}, Void.TYPE).isSupported) {
                                super.onBitmapLoaded(bitmap, from);
                                if (tvViewCover != null) {
                                    tvViewCover.setBackgroundDrawable(new BitmapDrawable(bitmap));
                                }

                            }
                        }
                    };
                    this.targetHolderMap.put("3", videoCover);
                    // Loads the cover into the first tile's background, with bg_default_common as
                    // the placeholder.
                    ImageLoader.getInstance().loadTarget(video.coverImageUrl, this.targetHolderMap.get("3"), R.drawable.bg_default_common);
                    includeViewCover.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21106, new Class[]{View.class}, Void.TYPE).isSupported) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }

                            Bundle bundle = new Bundle();
                            // Opens the inner "video/playVideo" route with the first video's URL.
                            bundle.putString("videoUrl", video.videoUrl);
                            URLBridge.createInnerRouter("video", "playVideo").putExtras(bundle).open(mActivity);
                            Track.getInstance(CommentListAdapter.this.mActivity).trackActivity(CommentListAdapter.this.mActivity, "a_1079", "shipin_" + CommentListAdapter.this.mProjectTag);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    iv_video_tips = (ImageView) ViewHolder.getCachedView(includeViewCover, R.id.iv_video_tips);
                    iv_video_tips.setVisibility(View.VISIBLE);
                    includeViewCover.setVisibility(View.VISIBLE);
                    tvViewCover.setVisibility(View.VISIBLE);
                }

                // maxCount is the smaller of the image count and the tiles left. Examples: 6
                // images with no video gives 4, so tiles 0 to 2 show images and tile 3 shows the
                // total; 5 images with a video gives 3, so two images plus the total tile; 3
                // images with a video gives 3, so all three are shown.
                int maxCount = imgSize;
                if (includeViewList.size() < imgSize) {
                    maxCount = includeViewList.size();
                }

                if (tvViewList.size() < maxCount) {
                    maxCount = tvViewList.size();
                }

                for (int i = 0; i < maxCount; ++i) {
                    tvViewList.get(i).setVisibility(View.VISIBLE);
                    includeViewList.get(i).setVisibility(View.VISIBLE);
                    // The photo index i points into the full list of image URLs, so the viewer
                    // opens on the tapped image.
                    ViewCommentPicturesListener picListener = new ViewCommentPicturesListener(i, cur_position, commentObject.dpId, commentObject.dpImgUrl, imgSize, commentObject.dpUserName, commentObject.dpDate);
                    tvViewList.get(i).setOnClickListener(picListener);
                    // more images than tiles: the last tile shows the total and opens the full gallery
                    if (imgSize != maxCount && i == maxCount - 1) {
                        // On the total tile, the photo-viewer listener set just above is replaced
                        // by this one, and the loop breaks before any image is loaded into it.
                        tvViewList.get(i).setText("共" + imgSize + "张");
                        tvViewList.get(i).setTextColor(this.mActivity.getResources().getColor(R.color.main_secondary));
                        tvViewList.get(i).setBackgroundColor(this.mActivity.getResources().getColor(R.color.bg_main));
                        tvViewList.get(i).setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21109, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    NBSActionInstrumentation.onClickEventExit();
                                    return;
                                }

                                Track.getInstance(CommentListAdapter.this.mActivity).trackActivity(CommentListAdapter.this.mActivity, "a_1079", "gengduotupian_" + CommentListAdapter.this.mProjectTag);
                                // Opens ImageDetailActivity with every image of the review, not
                                // just the ones that fit in the tiles.
                                ImageDetailActivity.innerStartActivity(mActivity, commentObject.dpImgUrl, commentObject.dpUserName, commentObject.dpDate);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                        break;
                    }

                    CommentImageUrl image = commentObject.dpImgUrl.get(i);
                    final TextView tvView = tvViewList.get(i);
                    ImageLoadTarget target = new ImageLoadTarget() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            if (!PatchProxy.proxy(new Object[]{placeHolderDrawable}, this, changeQuickRedirect, false, 21108, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                                super.onPrepareLoad(placeHolderDrawable);
                                if (placeHolderDrawable != null) {
                                    tvView.setBackgroundDrawable(placeHolderDrawable);
                                }

                            }
                        }

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            if (!PatchProxy.proxy(new Object[]{bitmap, from}, this, changeQuickRedirect, false, 21107, new Class[]{Bitmap.class, Picasso.LoadedFrom.class}, Void.TYPE).isSupported) {
                                super.onBitmapLoaded(bitmap, from);
                                if (tvView != null) {
                                    tvView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                                }

                            }
                        }
                    };
                    // Each target is stored under its tile index and loaded from the small image
                    // URL, with bg_default_common as the placeholder.
                    this.targetHolderMap.put("" + i, target);
                    ImageLoader.getInstance().loadTarget(image.smallImgUrl, this.targetHolderMap.get("" + i), R.drawable.bg_default_common);
                }

            } else {
                ll_comment_pics.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Formats the thumbs-up count. Zero gives "1" when praised or a fixed label otherwise. Counts
     * from 1 to 9999 give the number, plus one when praised, and 9999 praised gives "1万". From
     * 10000 up, the count (plus one when praised) is shown in units of 10000 with one truncated
     * decimal: 12345 gives "1.2万", 20500 gives "2万", 10999 praised gives 11000 and "1.1万".
     * Negative counts give an empty string.
     */
    private String getThumbResult(int count, boolean isPraised) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(count), new Byte(isPraised ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 21094, new Class[]{Integer.TYPE, Boolean.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result;
        if (count == 0) {
            if (isPraised) {
                result = "1";
            } else {
                result = "有用";
            }
        } else {
            int extrCount;
            int integerPart;
            if (count > 0 && count < 10000) {
                if (isPraised) {
                    if (count == 9999) {
                        result = "1万";
                    } else {
                        result = "" + (count + 1);
                    }
                } else {
                    return "" + count;
                }
            } else if (count >= 10000) {
                integerPart = count;
                if (isPraised) {
                    integerPart = count + 1;
                }

                extrCount = integerPart / 10000;
                // Subtracting the whole units and dividing by 1000 leaves the thousands digit,
                // which becomes the single decimal.
                integerPart = (integerPart - extrCount * 10000) / 1000;
                if (integerPart == 0) {
                    result = extrCount + "万";
                } else {
                    result = extrCount + "." + integerPart + "万";
                }
            } else {
                result = "";
            }
        }

        return result;
    }

    /**
     * Applies the stored fold state to the text and arrow, then sends taps on either view to
     * handleClick. State 1 shows the full text and clears the arrow; 2 shows the full text with an
     * up arrow; any other value is collapsed to mMaxLines with a down arrow and 5dp padding.
     */
    private void setCommentContentShow(final CommentObject commentObject, final TextView tv_comment_content, final ImageView tv_comment_content_pack_up) {
        if (!PatchProxy.proxy(new Object[]{commentObject, tv_comment_content, tv_comment_content_pack_up}, this, changeQuickRedirect, false, 21088, new Class[]{CommentObject.class, TextView.class, ImageView.class}, Void.TYPE).isSupported) {
            int padding = DimenUtils.dpToPx(this.mActivity, 5.0F);
            if (commentObject.dpContentShowState == 1) {
                tv_comment_content.setMaxLines(2147483647);
                tv_comment_content_pack_up.setPadding(0, 0, 0, 0);
                tv_comment_content_pack_up.setImageResource(17170445);
            } else if (commentObject.dpContentShowState == 2) {
                tv_comment_content.setMaxLines(2147483647);
                tv_comment_content_pack_up.setVisibility(View.VISIBLE);
                tv_comment_content_pack_up.setPadding(padding, padding, padding, padding);
                tv_comment_content_pack_up.setImageResource(R.drawable.arrow_list_common_up);
            } else {
                tv_comment_content.setMaxLines(this.mMaxLines);
                tv_comment_content_pack_up.setVisibility(View.VISIBLE);
                tv_comment_content_pack_up.setPadding(padding, padding, padding, padding);
                tv_comment_content_pack_up.setImageResource(R.drawable.arrow_list_common_down);
            }

            tv_comment_content.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21116, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    CommentListAdapter.this.handleClick(commentObject, tv_comment_content, tv_comment_content_pack_up);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            tv_comment_content_pack_up.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21117, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    CommentListAdapter.this.handleClick(commentObject, tv_comment_content, tv_comment_content_pack_up);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Wraps the text with StyleString, then adds a background-color span over every occurrence of
     * each selected word. Offsets are found in the raw text. Example: "good room, good view" with
     * the word "good" gets spans at [0,4) and [11,15).
     */
    private SpannableStringBuilder createHighlightText(String text, ArrayList<String> selectedWords, int highLightColor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text, selectedWords, new Integer(highLightColor)}, this, changeQuickRedirect, false, 21100, new Class[]{String.class, ArrayList.class, Integer.TYPE}, SpannableStringBuilder.class);
        if (proxyResult.isSupported) {
            return (SpannableStringBuilder) proxyResult.result;
        }
        SpannableStringBuilder oriSSB = (new StyleString(this.mActivity, text)).build();

        for (int i = 0; i < selectedWords.size(); ++i) {
            String word = selectedWords.get(i);
            int length = word.length();

            // Scanning resumes right after each match, so matches do not overlap; an empty word is
            // skipped by the length check, which also prevents an endless loop at the same index.
            for (int fromIndex = 0; length > 0 && text.indexOf(word, fromIndex) != -1; fromIndex = text.indexOf(word, fromIndex) + length) {
                int start = text.indexOf(word, fromIndex);
                int end = start + length;
                // Flag 33 is the platform's SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at a span edge
                // would not extend the highlight.
                oriSSB.setSpan(new BackgroundColorSpan(highLightColor), start, end, 33);
            }
        }

        return oriSSB;
    }

    /**
     * Flips between expanded (2) and collapsed (3) and updates the CommentObject so the choice
     * survives recycling; state 1 has no toggle and is left alone. Only the expand direction is
     * tracked.
     */
    private void handleClick(CommentObject commentObject, TextView tv_comment_content, ImageView tv_comment_content_pack_up) {
        if (!PatchProxy.proxy(new Object[]{commentObject, tv_comment_content, tv_comment_content_pack_up}, this, changeQuickRedirect, false, 21089, new Class[]{CommentObject.class, TextView.class, ImageView.class}, Void.TYPE).isSupported) {
            if (commentObject.dpContentShowState == 2) {
                commentObject.dpContentShowState = 3;
                tv_comment_content.setMaxLines(this.mMaxLines);
                tv_comment_content_pack_up.setImageResource(R.drawable.arrow_list_common_down);
            } else if (commentObject.dpContentShowState == 3) {
                Track.getInstance(this.mActivity).trackActivity(this.mActivity, "a_1079", "gengduoneirong_" + this.mProjectTag);
                commentObject.dpContentShowState = 2;
                tv_comment_content.setMaxLines(2147483647);
                tv_comment_content_pack_up.setImageResource(R.drawable.arrow_list_common_up);
            }

        }
    }

    /**
     * Hides the thumbs-up when it is turned off for the adapter, or when the review is the user's
     * own, has commentType "2", or has dPSupplier "2".
     */
    private boolean isHideReplyAndThumbUp(CommentObject commentObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{commentObject}, this, changeQuickRedirect, false, 21091, new Class[]{CommentObject.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return !this.mShowThumbUp || "1".equals(commentObject.isMyComments) || "2".equals(commentObject.commentType) || "2".equals(commentObject.dPSupplier);
    }

    /**
     * Sends the "dppage_zan" event. pageCode and location default to "0" unless a CommentLabel was
     * set, and the source field is "1" when reFrom is empty, otherwise "2".
     */
    private void setBigDataStatZan(String dpId, int position) {
        if (!PatchProxy.proxy(new Object[]{dpId, new Integer(position)}, this, changeQuickRedirect, false, 21099, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            String pageCode = "0";
            String location = "0";
            if (this.mCommentLabel != null) {
                pageCode = this.mCommentLabel.tagId;
                location = this.mCommentLabel.tagTest;
            }

            CommentTrackTool.trackPageEvent(this.mActivity, this.mProjectTag, "dppage_zan", new String[]{this.mProjectTag, TextUtils.isEmpty(this.reFrom) ? "1" : "2", dpId, position + "", this.mProjectId, pageCode, location});
        }
    }

    /**
     * Same fields as the zan event under "dppage_pic", plus the number of images in the review.
     */
    private void setBigDataStatPic(String dpId, int position, int currentImgSize) {
        if (!PatchProxy.proxy(new Object[]{dpId, new Integer(position), new Integer(currentImgSize)}, this, changeQuickRedirect, false, 21098, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            String pageCode = "0";
            String location = "0";
            if (this.mCommentLabel != null) {
                pageCode = this.mCommentLabel.tagId;
                location = this.mCommentLabel.tagTest;
            }

            CommentTrackTool.trackPageEvent(this.mActivity, this.mProjectTag, "dppage_pic", new String[]{this.mProjectTag, TextUtils.isEmpty(this.reFrom) ? "1" : "2", dpId, position + "", this.mProjectId, pageCode, location, currentImgSize + ""});
        }
    }

    /**
     * Opens the inner "comment/personalCenterUnLogin" route for the review's author with reqFrom
     * "2" and homeId; reviews with dPSupplier "2" also pass dpGuid, dpId and the project tag.
     */
    private void jumpToCommentCenter(CommentObject commentObject) {
        if (!PatchProxy.proxy(new Object[]{commentObject}, this, changeQuickRedirect, false, 21096, new Class[]{CommentObject.class}, Void.TYPE).isSupported) {
            Bundle bundle = new Bundle();
            bundle.putString("reqFrom", "2");
            bundle.putString("homeId", commentObject.homeId);
            if ("2".equals(commentObject.dPSupplier)) {
                bundle.putString("dpGuid", commentObject.dpGuid);
                bundle.putString("dpId", commentObject.dpId);
                bundle.putString("projectTag", this.mProjectTag);
            }

            URLBridge.createInnerRouter("comment", "personalCenterUnLogin").putExtras(bundle).open(this.mActivity);
        }
    }

    public void setProjectId(String id) {
        this.mProjectId = id;
    }

    public void setShowResourceInfo(boolean show) {
        this.mShowResourceInfo = show;
    }

    public void setShowResourceName(boolean show) {
        this.mShowResourceName = show;
    }

    /**
     * Acts on the row recorded by the last thumbs-up tap. When logged in and not yet praised, it
     * animates the view, tracks, marks the CommentObject praised (isPraised "1", markedPraised
     * true) before sending the request, and sends it. When not logged in, the INotLoginListener is
     * called if one is set.
     */
    public void thumbUp() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21093, new Class[0], Void.TYPE).isSupported) {
            if (MemoryCache.Instance.isLogin()) {
                // Nothing happens until a thumbs-up tap has stored a row.
                if (this.mCommentObject == null || this.mThumbUpView == null) {
                    return;
                }

                if ("1".equals(this.mCommentObject.isPraised)) {
                    UiKit.showShortToast("您已经点过了哦", this.mActivity);
                } else {
                    this.mThumbUpView.thumbUp();
                    this.setBigDataStatZan(this.mCommentObject.dpId, this.mItemPosition);
                    // Local state changes before the request is sent, so later binds show the
                    // praise without waiting for the server.
                    this.mCommentObject.isPraised = "1";
                    this.mCommentObject.markedPraised = true;
                    this.sendAddPraiseRequest(this.mCommentObject);
                    Track.getInstance(this.mActivity).trackActivity(this.mActivity, "a_1079", "dianzan_" + this.mProjectTag);
                }
            } else if (this.mNotLoginListener != null) {
                this.mNotLoginListener.notLogin(this.mActivity);
            }

        }
    }

    /**
     * Builds the praise body (ifGood "1", member id, review id and guid, project tag) and sends it
     * without a dialog; the success callback does nothing with the response.
     */
    private void sendAddPraiseRequest(CommentObject commentObject) {
        if (!PatchProxy.proxy(new Object[]{commentObject}, this, changeQuickRedirect, false, 21097, new Class[]{CommentObject.class}, Void.TYPE).isSupported) {
            CommentPraiseReqBody bodyData = new CommentPraiseReqBody();
            bodyData.dpId = commentObject.dpId;
            bodyData.ifGood = "1";
            bodyData.memberId = MemoryCache.Instance.getMemberId();
            bodyData.projectTag = this.mProjectTag;
            bodyData.wmGuid = commentObject.dpGuid;
            WebService service = new WebService(CommentParameter.PRAISE_COMMENT);
            // Returns before any request is created when there is no activity to send it through.
            if (this.mActivity == null) {
                return;
            }

            Requester request = RequesterFactory.create(service, bodyData);
            this.mActivity.sendRequestWithNoDialog(request, new IRequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(JsonResponse responseInfo, RequestInfo requestInfo) {
                }
            });
        }
    }

    public void setNotLoginListener(INotLoginListener listener) {
        this.mNotLoginListener = listener;
    }

    public String getReplyMark() {
        return this.replyMark;
    }

    /**
     * Creates the reply tool on first use; synchronized so that concurrent callers share one
     * instance. Its change callback calls notifyDataSetChanged, and the activity is passed as
     * reply controller only when it implements ReplyViewControllerListener.
     */
    public synchronized ShowReplyListTools getShowReplyListTools() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21087, new Class[0], ShowReplyListTools.class);
        if (proxyResult.isSupported) {
            return (ShowReplyListTools) proxyResult.result;
        }
        if (this.showReplyListTools == null) {
            this.showReplyListTools = new ShowReplyListTools(this.mActivity, new ShowReplyListTools.LocalReplyListListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void notifyChanged() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21115, new Class[0], Void.TYPE).isSupported) {
                        CommentListAdapter.this.notifyDataSetChanged();
                    }
                }
            }, this.mActivity instanceof ReplyViewControllerListener ? (ReplyViewControllerListener) this.mActivity : null);
        }

        return this.showReplyListTools;
    }

    public void setReFrom(String reFrom) {
        this.reFrom = reFrom;
    }

    /**
     * Opens the photo viewer for one image tile. It copies the full-size URL of each image when it
     * is built, so later changes to the review's list do not affect it.
     */
    @NBSInstrumented
    public class ViewCommentPicturesListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Index of the tapped image within the review's image list, given to the viewer as the
         * start position.
         */
        private int position;
        /**
         * Row position in the list, used only for the pic tracking event.
         */
        private int itemPosition;
        private int imageSize;
        private ArrayList<String> imageUrls = new ArrayList();
        private String userName;
        private String date;
        private String dpId;

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v,  this);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21123, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            CommentListAdapter.this.setBigDataStatPic(this.dpId, this.itemPosition, this.imageSize);
            Track.getInstance(CommentListAdapter.this.mActivity).trackActivity(CommentListAdapter.this.mActivity, "a_1079", "tupian_" + CommentListAdapter.this.mProjectTag);
            Intent intent = new Intent(CommentListAdapter.this.mActivity, PhotoShowActivityWithName.class);
            // Passes the review's URLs, author name and date as photo JSON, and sends the start
            // index as a String extra.
            intent.putExtra("photos", ImageDataConvert.toPhotoJsonFromUrls(this.imageUrls, this.userName, this.date));
            intent.putExtra("position", String.valueOf(this.position));
            CommentListAdapter.this.mActivity.startActivity(intent);
            NBSActionInstrumentation.onClickEventExit();
        }

        private ViewCommentPicturesListener(int position, int itemPosition, String dpId, ArrayList<CommentImageUrl> imageUrls, int imgSize, String userName, String date) {
            this.position = position;
            this.itemPosition = itemPosition;
            this.imageSize = imgSize;
            this.dpId = dpId;
            // Keeps imgUrl, the full-size URL; the tiles themselves load smallImgUrl.
            Iterator<CommentImageUrl> urlIterator = imageUrls.iterator();

            while (urlIterator.hasNext()) {
                CommentImageUrl itemUrl = urlIterator.next();
                this.imageUrls.add(itemUrl.imgUrl);
            }

            this.userName = userName;
            this.date = date;
        }
    }

    /**
     * Called by thumbUp when the user is not logged in, with the adapter's activity as the
     * context.
     */
    public interface INotLoginListener {
        void notLogin(Context context);
    }
}
