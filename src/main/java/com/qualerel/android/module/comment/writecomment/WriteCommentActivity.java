/*
 * Abstract base screen for writing a review. It gathers an overall score, sub-scores held in five
 * point fields, review text, photos or a video, trip choices and an optional recommendation (NPS)
 * score into one shared CommentSubmitReqBody. getBundleData fills that body from the launching
 * Intent, builds a draft key, restores any saved draft and then requests the server config;
 * disposeResBody applies the response to the minimum text length, header tips, upload tips and the
 * NPS panel. Rating, text and NPS listeners write into the body and call changeSubmit, which
 * restyles the submit buttons from the silent checks in validateSubmit, while
 * checkSubmitCommentDate runs the same checks with scrolling and toasts at submit time. Back and
 * onPause store a non-empty body as a local draft, and subclasses pick the product data type
 * through the generic parameter and override hooks such as getEvaluationSubKey,
 * getBottomExpandData and isHasBonus.
 */
package com.qualerel.android.module.comment.writecomment;

import android.Manifest;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.entity.obj.DefaultProjectData;
import com.qualerel.android.module.comment.entity.obj.ExtraChooseObject;
import com.qualerel.android.module.comment.entity.obj.LocalCommentObject;
import com.qualerel.android.module.comment.entity.reqbody.CommentGetConfigContentReqBody;
import com.qualerel.android.module.comment.entity.reqbody.CommentSubmitReqBody;
import com.qualerel.android.module.comment.entity.resbody.CommentGetConfigContentResBody;
import com.qualerel.android.module.comment.entity.webservice.CommentCenterParameter;
import com.qualerel.android.module.comment.tools.CommentDraftTool;
import com.qualerel.android.module.comment.view.CommentEvaluationView;
import com.qualerel.android.module.comment.view.CommentNpsView;
import com.qualerel.android.module.comment.view.CommentRatingStarView;
import com.qualerel.android.module.comment.view.CommentReadMeView;
import com.qualerel.android.module.media.MediaViewerActivity;
import com.qualerel.android.module.media.entity.Media;
import com.qualerel.android.module.media.utils.MyVideoThumbLoader;
import com.qualerel.android.widget.dialog.LoadingDialog;
import com.qualerel.android.widget.tcactionbar.ActionbarMenuItemView;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.permission.PermissionConfig;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.string.StringConversionUtil;
import com.qualerel.utils.string.style.StringFormatBuilder;
import com.qualerel.utils.string.style.StyleString;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.utils.ui.ViewHolder;
import com.qualerel.widget.gridview.NoScrollGridView;
import com.qualerel.widget.helper.FullScreenWindow;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 点评
 */
public abstract class WriteCommentActivity<T extends DefaultProjectData> extends BaseCommentActivity {
    /**
     * Set only by setNeedEvaluation; when true, every sub-rating star view must pass validate() in
     * validateAll, validateSubmit and checkSubmitCommentDate.
     */
    public boolean isNeedEvaluation;
    /**
     * Set only by setNeedAdditional; when true, an empty getBottomExpandData() blocks submission
     * and turns the trip-type label red.
     */
    public boolean isNeedAdditional;
    /**
     * Server config from getContentConfig; it stays null until onSuccess hands a body to
     * disposeResBody, so readers check it for null first.
     */
    public CommentGetConfigContentResBody configContentResBody;
    /**
     * One mutable body shared by every listener; restoreCommentFromLocal may swap in a draft's
     * body object, so no code should keep a reference taken before getBundleData finishes.
     */
    public CommentSubmitReqBody mCommentSubmitReqBody = new CommentSubmitReqBody();//点评提交reqbody
    /**
     * Position i matches sub-score field i (0 → firstPoint … 4 → fifthPoint); the list is rebuilt
     * by createSubKeyEvaluationView.
     */
    public ArrayList<CommentRatingStarView> ratingStarViewList = new ArrayList<>();//评价列表
    /**
     * Link taken from the config response; when non-empty, refreshHeadTip shows the header arrow
     * and the header-top click opens it.
     */
    public String mNeedContentUrl;
    public ArrayList<String> sceneryPictureList;
    /**
     * Redirect hook consulted at the start of most methods: when PatchProxy reports a call as
     * supported, the method returns the hook's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in createUploadPictureView; photoControllerChanged and resetUploadTips call
     * notifyDataSetChanged on it, so they expect that view to have been built.
     */
    private UploadPictureAdapter mPictureAdapter;
    /**
     * Rule page opened from the action bar by initTopSwimCoinView when the config gives no rule
     * URL but the body holds an order id.
     */
    private static final String ruleUrl = "https://app.example/lion/static/commentrule?wvc3=1";
    /**
     * mMinNum is the minimum review length in characters, reset by disposeResBody; mGridItemWidth
     * is the cell size in pixels computed in createUploadPictureView.
     */
    private int mMinNum = DEFAULT_NUM, mGridItemWidth;
    /**
     * DEFAULT_NUM applies when the config's isTraffic equals "0"; TRAFFIC_NUM applies for any
     * other value, including null.
     */
    private static final int DEFAULT_NUM = 10, TRAFFIC_NUM = 3;
    /**
     * Cached on-screen Y of mScrollView used by scrollToTarget; 0 means it has not been measured
     * yet.
     */
    private int scrollViewY = 0;
    /**
     * Cleared the first time resetUploadTips hides the tip block, so after that a non-empty
     * isLiCheng alone can no longer bring the tip back.
     */
    private boolean canShowLiChengTips = true;

    /**
     * 根据needContentUrl显示头部箭头
     */
    @Override
    public void refreshHeadTip(String privilegeTips, String highLight) {
        if (PatchProxy.proxy(new Object[]{privilegeTips, highLight}, this, changeQuickRedirect, false, 21830, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both parameters are ignored; only mNeedContentUrl decides the arrow, so the error
        // callbacks' call with empty strings passes false while the URL is still empty.
        showHeadArrow(!TextUtils.isEmpty(mNeedContentUrl));
    }

    /**
     * 点评奖金提示
     */
    @Override
    public CharSequence getHeadTopTip(String score) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{score}, this, changeQuickRedirect, false, 21829, new Class[]{String.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // The score is embedded in the sentence and also handed to StringFormatBuilder together
        // with the main orange color to build the spannable.
        String content = "点评成功后，您将获得" + score + "的点评奖金";
        return new StringFormatBuilder(content, score).setColor(getResources().getColor(R.color.main_orange)).getSpannableBuilder();
    }

    /**
     * 顶部奖金tip点击事件
     */
    @Override
    public void setHeadTopOnClick(View head_top_tips) {
        if (PatchProxy.proxy(new Object[]{head_top_tips}, this, changeQuickRedirect, false, 21828, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        head_top_tips.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Every enter call is paired with an exit call, including on the early-return path
                // below, so the click instrumentation never sees an unclosed event.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21878, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Before the config supplies needContentUrl a tap does nothing; the tracking event
                // is sent only when the link is actually opened.
                if (!TextUtils.isEmpty(mNeedContentUrl)) {
                    Track.getInstance(mActivity).trackActivity(mActivity, "a_1080", "tips_0" + "_" + mCommentSubmitReqBody.projectTag);
                    URLBridge.createOuterRouter(mNeedContentUrl).open(mActivity);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 顶部提示tip点击事件
     */
    public void setHeadTipsViewOnClick(View tipsView) {
        if (PatchProxy.proxy(new Object[]{tipsView}, this, changeQuickRedirect, false, 21820, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        tipsView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21877, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Needs both the config response and its dpPreContentUrl; a tap before the
                // response arrives is ignored.
                if (configContentResBody != null && !TextUtils.isEmpty(configContentResBody.dpPreContentUrl)) {
                    Track.getInstance(mActivity).trackActivity(mActivity, "a_1080", "tips_1" + "_" + mCommentSubmitReqBody.projectTag);
                    URLBridge.createOuterRouter(configContentResBody.dpPreContentUrl).open(mActivity);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 默认奖金提示view
     */
    private View defaultHeadView(String score) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{score}, this, changeQuickRedirect, false, 21827, new Class[]{String.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated without a parent, so the XML root's layout params are not applied until a
        // caller adds the view to a container.
        View headTopTipsView = LayoutInflater.from(mActivity).inflate(R.layout.comment_top_tips, null);
        TextView head_top_tips = (TextView) headTopTipsView.findViewById(R.id.tv_dianping_jiangjin);
        head_top_tips.setText(getHeadTopTip(score));
        return headTopTipsView;
    }

    /**
     * 初始化评价总体评分view
     */
    @Override
    public View createTotalEvaluationView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21837, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        CommentEvaluationView mCommentEvaluationView = new CommentEvaluationView(mActivity);
        mCommentEvaluationView.setBackgroundColor(getResources().getColor(R.color.main_white));
        mCommentEvaluationView.setClickNotifyListener(new CommentEvaluationView.OnRatingItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(int ratingScore) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(ratingScore)}, this, changeQuickRedirect, false, 21879, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Stored as a string; validateSubmit and checkSubmitCommentDate treat an empty
                // resultPoint as "no overall rating".
                mCommentSubmitReqBody.resultPoint = String.valueOf(ratingScore);
                // Clears the red error color that validateAll sets when no overall score was
                // chosen.
                tv_tab.setTextColor(getResources().getColor(R.color.main_primary));
                // The sub-rating panel is revealed only if createSubKeyEvaluationView added at
                // least one star row.
                if (mSubKeyEvaluationView.getChildCount() > 0) {
                    ll_evaluation.setVisibility(View.VISIBLE);
                    // Once the user has touched any sub-rating, later overall clicks stop
                    // overwriting the sub-scores.
                    if (!mCommentSubmitReqBody.isSubRatingStarModify) {
                        // 总评分映射为子项默认星级
                        int score = 0;
                        // Example: overall 3 sets every sub star and its point field to 4 ("4");
                        // overall 5 sets 5; any other value sets 0.
                        switch (ratingScore) {
                            case 3:
                                score = 4;
                                break;
                            case 5:
                                score = 5;
                                break;
                            default:
                                score = 0;
                                break;
                        }
                        // Only the first five star views have a matching point field; a sixth
                        // would show the score on screen but store nothing.
                        for (int i = 0; i < ratingStarViewList.size(); i++) {
                            CommentRatingStarView commentRatingStarView = ratingStarViewList.get(i);
                            commentRatingStarView.setRatingBarCount(score);
                            switch (i) {
                                case 0:
                                    mCommentSubmitReqBody.firstPoint = String.valueOf(score);
                                    break;
                                case 1:
                                    mCommentSubmitReqBody.secondPoint = String.valueOf(score);
                                    break;
                                case 2:
                                    mCommentSubmitReqBody.thirdPoint = String.valueOf(score);
                                    break;
                                case 3:
                                    mCommentSubmitReqBody.fourthPoint = String.valueOf(score);
                                    break;
                                case 4:
                                    mCommentSubmitReqBody.fifthPoint = String.valueOf(score);
                                    break;
                            }
                        }
                    }
                }
                // Re-evaluates the submit button after every overall-score change, whether or not
                // sub-scores were touched.
                changeSubmit();
            }
        });
        mCommentEvaluationView.initView();
        // Restores a drafted overall score; a null or non-numeric resultPoint shows 0 stars.
        mCommentEvaluationView.setRatingBarCount(StringConversionUtil.parseInt(mCommentSubmitReqBody.resultPoint, 0));
        return mCommentEvaluationView;
    }

    /**
     * 初始化展开view
     */
    @Override
    public View createEvaluationAdditional(LayoutInflater layoutInflater) {
        // The base screen has no expandable section; subclasses return their own view.
        return null;
    }

    @Override
    public BaseAdapter createAdapter() {
        // No list adapter in the base screen; subclasses supply one if they need it.
        return null;
    }

    /**
     * 初始化评价子项label和星级view
     */
    @Override
    public void createSubKeyEvaluationView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21838, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base getEvaluationSubKey returns null, so the base screen builds no star rows;
        // subclasses return the row labels.
        ArrayList<String> subKeys = getEvaluationSubKey();
        if (subKeys != null && !subKeys.isEmpty()) {
            int len = subKeys.size();
            // The list is cleared so indexes restart at 0 and keep matching firstPoint through
            // fifthPoint.
            ratingStarViewList.clear();
            for (int i = 0; i < len; i++) {
                final CommentRatingStarView mSubKeyEvaluation = new CommentRatingStarView(mActivity);
                mSubKeyEvaluation.initViews(0);
                mSubKeyEvaluation.setAppraisal(true);
                mSubKeyEvaluation.setRatingBarDesc(subKeys.get(i));
                // Final copy of i so each row's listener writes its own point field.
                final int index = i;
                mSubKeyEvaluation.setClickNotifyListenter(new CommentRatingStarView.OnRatingItemClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v, int position) {
                        if (PatchProxy.proxy(new Object[]{v, Integer.valueOf(position)}, this, changeQuickRedirect, false, 21880, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Marks sub-scores as user-set, which stops the overall-score listener
                        // from overwriting them.
                        mCommentSubmitReqBody.isSubRatingStarModify = true;
                        setCommentScore(index, String.valueOf(position));
                        changeSubmit();
                    }
                });
                // Applies the drafted sub-score before the row is added to the screen.
                restoreRatingFromLocal(i, mSubKeyEvaluation);
                mSubKeyEvaluation.setBackgroundColor(getResources().getColor(R.color.main_white));
                mSubKeyEvaluationView.addView(mSubKeyEvaluation);
                ratingStarViewList.add(mSubKeyEvaluation);
            }
        }
    }

    /**
     * Copies the drafted point field for index into the star view. For indexes 0–3,
     * Integer.valueOf throws on null or non-numeric text and the catch leaves the star at its
     * initViews(0) state; index 4 parses with a default of 0 instead; indexes above 4 are left
     * untouched.
     */
    private void restoreRatingFromLocal(int index, CommentRatingStarView ratingStar) {
        if (PatchProxy.proxy(new Object[]{index, ratingStar}, this, changeQuickRedirect, false, 21839, new Class[]{Integer.TYPE, CommentRatingStarView.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (index) {
            case 0:
                try {
                    ratingStar.setRatingBarCount(Integer.valueOf(mCommentSubmitReqBody.firstPoint));
                } catch (Exception ignored) {
                }
                break;
            case 1:
                try {
                    ratingStar.setRatingBarCount(Integer.valueOf(mCommentSubmitReqBody.secondPoint));
                } catch (Exception ignored) {
                }
                break;
            case 2:
                try {
                    ratingStar.setRatingBarCount(Integer.valueOf(mCommentSubmitReqBody.thirdPoint));
                } catch (Exception ignored) {
                }
                break;
            case 3:
                try {
                    ratingStar.setRatingBarCount(Integer.valueOf(mCommentSubmitReqBody.fourthPoint));
                } catch (Exception ignored) {
                }
                break;
            case 4:
                try {
                    ratingStar.setRatingBarCount(StringConversionUtil.parseInt(mCommentSubmitReqBody.fifthPoint, 0));
                } catch (Exception ignored) {
                }
                break;
        }
    }

    /**
     * 初始化上传照片view
     */
    @Override
    public View createUploadPictureView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21840, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A subclass that turns uploads off gets no photo section; the base showUploadPicture
        // returns true.
        if (!showUploadPicture()) {
            return null;
        }
        // Four cells across after 56dp of spacing: 1080px wide at density 3 gives (1080 − 168) / 4
        // = 228px per cell.
        mGridItemWidth = (int) ((dm.widthPixels - dm.density * 56) / 4);
        View photoView = LayoutInflater.from(mActivity).inflate(R.layout.comment_picture_grid, null);
        uploadGridView = (NoScrollGridView) photoView.findViewById(R.id.gv);
        rl_upload_tips = (RelativeLayout) photoView.findViewById(R.id.rl_upload_tips);
        iv_upload_tips = (ImageView) photoView.findViewById(R.id.iv_upload_tips);
        ViewGroup.LayoutParams upLoadTipsLayoutParams = iv_upload_tips.getLayoutParams();
        // The empty-state tile is made square at exactly one grid cell's size.
        upLoadTipsLayoutParams.height = upLoadTipsLayoutParams.width = mGridItemWidth;
        iv_upload_tips.setLayoutParams(upLoadTipsLayoutParams);
        tv_upload_tips = (TextView) photoView.findViewById(R.id.tv_upload_tips);
        // The empty-state tile opens the picker, just like the grid's trailing add cell.
        iv_upload_tips.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21881, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Track.getInstance(mActivity).trackActivity(mActivity, "a_1080", "tupian" + "_" + mCommentSubmitReqBody.projectTag);
                getPicture();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        iv_comment_upload_hint = (ImageView) photoView.findViewById(R.id.iv_comment_upload_hint);
        // When videos may be uploaded, the hint image and scenery icon show and the text tip
        // hides; photo-only mode shows the camera selector and the text tip.
        iv_comment_upload_hint.setVisibility(isCanUploadVideo ? View.VISIBLE : View.GONE);
        if (isCanUploadVideo) {
            iv_upload_tips.setImageResource(R.drawable.icon_comment_scenery);
        } else {
            iv_upload_tips.setImageResource(R.drawable.selector_comment_camera);
        }
        tv_upload_tips.setVisibility(isCanUploadVideo ? View.GONE : View.VISIBLE);
        iv_upload_img_for_mileage_hint = (ImageView) photoView.findViewById(R.id.iv_upload_img_for_mileage_hint);
        // The adapter reads getMediaData().selectMedias on every call, so a refresh is enough
        // after the selection changes.
        mPictureAdapter = new UploadPictureAdapter();
        uploadGridView.setAdapter(mPictureAdapter);
        uploadGridView.setOnItemLongClickListener(longClickListener);
        // Taps on grid cells open the media viewer; the add cell has its own click handler set in
        // getView.
        uploadGridView.setOnItemClickListener(writeItemClickListener);
        return photoView;
    }

    /**
     * 点评输入框默认提示
     */
    @Override
    public String getCommentContentDefaultTips() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21841, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getResources().getString(R.string.write_comment_edittext_hit);
    }

    /**
     * True only for a non-empty price whose first character is "￥" or the string_symbol_dollar_ch
     * resource; for example "￥128" gives true and "128" gives false.
     */
    public boolean isShowPrice(String price) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 21860, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !TextUtils.isEmpty(price) && (price.startsWith("￥") || price.startsWith(getResources().getString(R.string.string_symbol_dollar_ch)));
    }

    /**
     * 组装价格
     */
    public Spanned buildPriceStyle(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 21859, new Class[]{String.class}, Spanned.class);
        if (result.isSupported) {
            return (Spanned) result.result;
        }
        StringFormatBuilder builder = new StringFormatBuilder();
        // A recognized symbol is stripped; with no currencyCode the dollar resource symbol is put
        // back in hint size, so "￥128" renders as that symbol followed by "128".
        if (isShowPrice(content)) {
            content = content.substring(1, content.length());
            if (TextUtils.isEmpty(mCommentSubmitReqBody.currencyCode)) {
                builder.appendStyle(new StyleString(mActivity, getResources()
                        .getString(R.string.string_symbol_dollar_ch))
                        .absoluteSizeDimen(R.dimen.text_size_hint));
            }
        }
        // A currency code, when present, prefixes the amount in place of the symbol: code "USD"
        // with "￥50" gives "USD" then "50"; amounts without a symbol are prefixed too.
        if (!TextUtils.isEmpty(mCommentSubmitReqBody.currencyCode)) {
            builder.appendStyle(new StyleString(mActivity, mCommentSubmitReqBody.currencyCode)
                    .absoluteSizeDimen(R.dimen.text_size_hint));
        }
        builder.appendString(content);
        return builder.getSpanned();
    }

    /**
     * 初始化topTips的view
     */
    public View createHeadTipsView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21819, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Returns null when there is no config or no dpPreContent, and resetHeadView then adds
        // nothing.
        if (configContentResBody == null || TextUtils.isEmpty(configContentResBody.dpPreContent)) {
            return null;
        }
        View headTopTipsView = LayoutInflater.from(mActivity).inflate(R.layout.comment_top_tips, null);
        TextView head_top_tips = (TextView) headTopTipsView.findViewById(R.id.tv_dianping_jiangjin);
        head_top_tips.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_comment_gift_title, 0, 0, 0);
        head_top_tips.setCompoundDrawablePadding(DimenUtils.dpToPx(mActivity, 6.0F));
        head_top_tips.setText(configContentResBody.dpPreContent);
        // Returns the TextView found in the inflated layout rather than the inflated root.
        return head_top_tips;
    }

    /**
     * 初始化分享奖金的view
     */
    private View createHeadShareView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21821, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // No config or no dpShareTips gives null, and resetHeadViewShareTips then leaves the
        // header alone.
        if (configContentResBody == null || TextUtils.isEmpty(configContentResBody.dpShareTips)) {
            return null;
        }
        View headTopTipsView = LayoutInflater.from(mActivity).inflate(R.layout.comment_top_tips, null);
        TextView head_top_tips = (TextView) headTopTipsView.findViewById(R.id.tv_dianping_jiangjin);
        head_top_tips.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_comment_gift_title, 0, 0, 0);
        head_top_tips.setCompoundDrawablePadding(DimenUtils.dpToPx(mActivity, 6.0F));
        head_top_tips.setText(configContentResBody.dpShareTips);
        return head_top_tips;
    }

    /**
     * 初始化顶部奖金tips的view
     */
    @Override
    public View createHeadTopView(Intent bundle, String score) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle, score}, this, changeQuickRedirect, false, 21826, new Class[]{Intent.class, String.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // An empty score or the literal "0" gives no bonus header; "5" gives defaultHeadView("5").
        if (!TextUtils.isEmpty(score) && !TextUtils.equals(score, "0")) {
            return defaultHeadView(score);
        } else {
            return null;
        }
    }

    /**
     * The base screen has no bottom choices; with null here buildBottomExpandData falls back to
     * topic ids, and isCommentDataEmpty ignores this part.
     */
    @Override
    public ArrayList<ExtraChooseObject> getBottomExpandData() {
        return null;
    }

    @Override
    public ArrayList<String> getEvaluationSubKey() {
        // Null means no sub-rating rows; subclasses return the row labels.
        return null;
    }

    @Override
    public String getConfigType() {
        // The productType from the body becomes the config request's productType in getBundleData.
        return mCommentSubmitReqBody != null ? mCommentSubmitReqBody.productType : "";
    }

    /**
     * The base screen returns false; a subclass returns true to get the double-bonus hint branch
     * in promptMessage and to skip the tip07 branch.
     */
    public boolean isHasBonus() {
        return false;
    }

    /**
     * 初始化产品view
     */
    @Override
    public View createProductView(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 21831, new Class[]{Intent.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Builds the data from the Intent first, then lets customProductView (overridable) turn it
        // into a view.
        T productData = getProjectInfo(intent);
        return customProductView(productData);
    }

    /**
     * 自定义产品view
     */
    public View customProductView(T productData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{productData}, this, changeQuickRedirect, false, 21832, new Class[]{DefaultProjectData.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The default view shows only the product's first title.
        return createDefaultProductView(productData);
    }

    /**
     * 获取产品view数据协议
     */
    public T getProjectInfo(Intent intent) {
        // Parses the "projectData" extra as JSON into the subclass's generic type, then fills
        // blank fields from the resource extras; a null intent still yields a DefaultProjectData
        // with all fields null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 21833, new Class[]{Intent.class}, DefaultProjectData.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        T productData = null;
        if (intent != null) {
            String productJson = intent.getStringExtra("projectData");
            productData = JsonHelper.getInstance().fromJson(productJson, getGenericProjectClass());
        }
        return getProductData(productData, intent);
    }

    @Override
    public String getProjectTag() {
        return mCommentSubmitReqBody.projectTag;
    }

    /**
     * Reads T from the runtime class's direct superclass: for class X extends
     * WriteCommentActivity<HotelData> it returns HotelData. If that superclass is not
     * parameterized (for example a subclass of X) or its argument is not a plain Class,
     * DefaultProjectData is used.
     */
    private Class<T> getGenericProjectClass() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21858, new Class[0], Class.class);
        if (result.isSupported) {
            return (Class<T>) result.result;
        }
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            return (Class<T>) (Class) DefaultProjectData.class;
        }
        Type[] types = ((ParameterizedType) superclass).getActualTypeArguments();
        if (types.length < 0) {
            return (Class<T>) (Class) DefaultProjectData.class;
        }
        Type type = types[0];
        if (!(type instanceof Class)) {
            return (Class<T>) (Class) DefaultProjectData.class;
        }
        return (Class<T>) type;
    }

    /**
     * The extras map resourceName to the first title, resourcePrice to the second title and
     * resourceImage to the image URL.
     */
    private T getProductData(T projectData, Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{projectData, intent}, this, changeQuickRedirect, false, 21834, new Class[]{DefaultProjectData.class, Intent.class}, DefaultProjectData.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        String projectFirstTitle = null;
        String projectSecondTitle = null;
        String projectImageUrl = null;
        if (intent != null) {
            projectFirstTitle = intent.getStringExtra("resourceName");
            projectSecondTitle = intent.getStringExtra("resourcePrice");
            projectImageUrl = intent.getStringExtra("resourceImage");
        }
        if (projectData == null) {
            // With no parsed JSON, a plain DefaultProjectData is built from the extras and cast
            // unchecked to T.
            return (T) new DefaultProjectData(projectFirstTitle, projectSecondTitle, projectImageUrl);
        }
        return createProductData(projectData, projectFirstTitle, projectSecondTitle, projectImageUrl);
    }

    private T createProductData(T projectData, String MainTitle, String Price, String imgUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{projectData, MainTitle, Price, imgUrl}, this, changeQuickRedirect, false, 21835, new Class[]{DefaultProjectData.class, String.class, String.class, String.class}, DefaultProjectData.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Intent values only fill fields the JSON left empty: JSON title "A" with extra "B" keeps
        // "A", while an empty JSON title with extra "B" becomes "B".
        if (TextUtils.isEmpty(projectData.projectFirstTitle) && !TextUtils.isEmpty(MainTitle)) {
            projectData.projectFirstTitle = MainTitle;
        }
        if (TextUtils.isEmpty(projectData.projectSecondTitle) && !TextUtils.isEmpty(Price)) {
            projectData.projectSecondTitle = Price;
        }
        if (TextUtils.isEmpty(projectData.projectImageUrl) && !TextUtils.isEmpty(imgUrl)) {
            projectData.projectImageUrl = imgUrl;
        }
        return projectData;
    }

    private View createDefaultProductView(DefaultProjectData projectData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{projectData}, this, changeQuickRedirect, false, 21836, new Class[]{DefaultProjectData.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // With no first title there is no product section at all.
        if (projectData == null || TextUtils.isEmpty(projectData.projectFirstTitle)) {
            return null;
        }
        View mProductLayout = layoutInflater.inflate(R.layout.comment_resources_info_layout, null);
        // 产品Title
        TextView tv_resource_name = (TextView) mProductLayout.findViewById(R.id.tv_resource_name);
        tv_resource_name.setText(projectData.projectFirstTitle);
        return mProductLayout;
    }

    @Override
    public void getBundleData(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 21811, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null intent leaves the body at its defaults and sends no config request.
        if (intent == null) {
            return;
        }
        // The order matters: buildSubInfo sets memberId, which buildCommentCacheKey puts first in
        // the key; the key loads the draft; and the config request reads productType and orderId
        // from the body as it stands after the draft restore.
        buildSubInfo(intent);
        buildCommentCacheKey(intent);
        restoreCommentFromLocal(mCommentCacheKey);
        getContentConfig(getConfigType());
    }

    private void buildSubInfo(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 21812, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copies launch extras into the body; the member id comes from the in-memory login cache
        // rather than the Intent.
        mCommentSubmitReqBody.projectTag = intent.getStringExtra("projectTag");
        mCommentSubmitReqBody.productType = intent.getStringExtra("productType");
        mCommentSubmitReqBody.productName = intent.getStringExtra("resourceName");
        mCommentSubmitReqBody.subItemId = intent.getStringExtra("subItemId");
        mCommentSubmitReqBody.extendOrderType = intent.getStringExtra("extendOrderType");
        mCommentSubmitReqBody.orderMemberId = intent.getStringExtra("orderMemberID");
        mCommentSubmitReqBody.dPThemeId = intent.getStringExtra("themeId");
        String commentComeFrom = intent.getStringExtra("commentComeFrom");
        // A missing or empty commentComeFrom defaults to "client".
        mCommentSubmitReqBody.commentComeFrom = TextUtils.isEmpty(commentComeFrom) ? "client" : commentComeFrom;
        mCommentSubmitReqBody.memberId = MemoryCache.Instance.getMemberId();
        String cruiseVacationId = intent.getStringExtra("cruiseVacationId");
        // Each optional id overwrites the body only when present; productId set from tcHotelId
        // here can later be replaced by the "productId" extra in buildCommentCacheKey.
        if (!TextUtils.isEmpty(cruiseVacationId)) {
            mCommentSubmitReqBody.orderMajorKey = cruiseVacationId;
        }
        String hotelId = intent.getStringExtra("hotelID");
        if (!TextUtils.isEmpty(hotelId)) {
            mCommentSubmitReqBody.productIdELong = hotelId;
        }
        String tcHotelId = intent.getStringExtra("tcHotelId");
        if (!TextUtils.isEmpty(tcHotelId)) {
            mCommentSubmitReqBody.productId = tcHotelId;
        }
    }

    /**
     * Opens the media viewer on the tapped position with the current selection and request code
     * 101.
     */
    private AdapterView.OnItemClickListener writeItemClickListener = new AdapterView.OnItemClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item-click instrumentation enter and exit calls are paired on both return paths.
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            if (PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 21865, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            MediaViewerActivity.runActivityForResult2(mActivity, getMediaData(), position, 101, false);
            NBSActionInstrumentation.onItemClickExit();
        }
    };

    private void disposeResBody(CommentGetConfigContentResBody resBody) {
        if (PatchProxy.proxy(new Object[]{resBody}, this, changeQuickRedirect, false, 21815, new Class[]{CommentGetConfigContentResBody.class}, Void.TYPE).isSupported) {
            return;
        }
        // The config is kept so later tips, the NPS panel and the rule entry can read it.
        configContentResBody = resBody;
        // Example: isTraffic "0" sets a minimum of 10 characters; "1" or null sets 3.
        mMinNum = "0".equals(resBody.isTraffic) ? DEFAULT_NUM : TRAFFIC_NUM;
        // Flags count only when the value is exactly "1"; null or any other string gives false.
        isCanGood = "1".equals(resBody.isCanGood);
        isDoubleBonus = "1".equals(resBody.isDoubleBonus);
        disposeDefaultHint(resBody.guideContent);
        mCommentSubmitReqBody.isTcBao = resBody.isTcBao;
        mNeedContentUrl = resBody.needContentUrl;
        refreshHeadTip(resBody.expamtapply, resBody.highLight);
        // With no pre-content, video upload off and isLiCheng empty, only the share-tips header
        // can appear; otherwise the pre-content header and the upload-tip block are refreshed.
        if (TextUtils.isEmpty(resBody.dpPreContent) && !isCanUploadVideo && TextUtils.isEmpty(resBody.isLiCheng)) {
            if (!TextUtils.isEmpty(resBody.dpShareTips)) {
                resetHeadViewShareTips();
            }
        } else {
            resetHeadView();
            resetUploadTips();
        }
        // Rebuilt here because isShowNPSHotel is known only once the config has arrived.
        addRecommendDesireView();
    }

    /**
     * 点评期望度添加
     */
    @Override
    public void addRecommendDesireView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // NPS shows when the config flag is "1" or the project tag is one of the four listed.
        String type = getProjectTag();
        boolean isNeedShowNPS = (configContentResBody != null && "1".equals(configContentResBody.isShowNPSHotel))
                || "guoneiyou".equals(type)
                || "youlun".equals(type)
                || "chujing".equals(type)
                || "bashigentuan".equals(type);
        if (isNeedShowNPS) {
            // The event fires only once the config exists, so a call before the response adds the
            // panel without tracking.
            if (configContentResBody != null) {
                // 埋点
                Track.getInstance(mActivity).trackActivity(mActivity, "a_1080", "tuijiannps_" + type + "_1");
            }
            ll_recommend_desire.setVisibility(View.VISIBLE);
            // Clears any earlier panel so repeated calls keep a single NPS view.
            ll_recommend_desire.removeAllViews();
            if (configContentResBody != null && !TextUtils.isEmpty(configContentResBody.isShowNPSHotel)) {
                mCommentSubmitReqBody.isShowNPSHotel = configContentResBody.isShowNPSHotel;
            }
            CommentNpsView commentNpsView = new CommentNpsView(mActivity);
            commentNpsView.setProjectTag(getProjectTag());
            // Restores a drafted NPS index; a missing or non-numeric value gives -1.
            int index = StringConversionUtil.parseInt(mCommentSubmitReqBody.dpScoreNPS, -1);
            commentNpsView.setRightThumbIndex(index);
            commentNpsView.setNPSContent(mCommentSubmitReqBody.npsContent);
            // validateAll, validateSubmit and checkSubmitCommentDate call through
            // iCommentNpsViewListener without a null check, so they rely on this assignment having
            // run.
            iCommentNpsViewListener = commentNpsView;
            commentNpsView.setiNpsExChange(new CommentNpsView.INpsExChange() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public ScrollView getScrollView() {
                    // Gives the NPS view the page's scroll container.
                    return mScrollView;
                }

                @Override
                public void onIndexChangeListener(int index) {
                    if (PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 21872, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    LogCat.error("comment", "index:" + index);
                    // The index is stored as a string, so index 7 becomes "7", and the button
                    // state is refreshed.
                    mCommentSubmitReqBody.dpScoreNPS = index + "";
                    changeSubmit();
                }

                @Override
                public void onTextChanged(CharSequence charSequence) {
                    if (PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 21870, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The trimmed text is stored without rechecking the submit button.
                    mCommentSubmitReqBody.npsContent = charSequence.toString().trim();
                }

                @Override
                public void onTipsChanged(CharSequence charSequence) {
                    if (PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 21871, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Passes the tip text the NPS view produces to the base screen's text-tip
                    // display.
                    setTextTips(charSequence);
                }
            });
            ll_recommend_desire.addView(commentNpsView);
        } else {
            ll_recommend_desire.setVisibility(View.GONE);
            if (configContentResBody != null) {
                // 埋点
                Track.getInstance(mActivity).trackActivity(mActivity, "a_1080", "tuijiannps_" + type + "_0");
            }
        }
    }

    /**
     * Adds the share-tips header only while the header is still empty and dpShareTips exists; the
     * arrow is hidden and any container click handler removed because this tip has no link.
     */
    private void resetHeadViewShareTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21818, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mHeadView.getChildCount() > 0) {
            return;
        }
        View tipsView = createHeadShareView();
        if (tipsView == null) {
            return;
        }
        showHeadArrow(false);
        mHeadContainer.setOnClickListener(null);
        mHeadView.addView(tipsView);
        mHeadContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the pre-content header once; createHeadTipsView returns null without a config, which
     * protects the dpPreContentUrl read below, and a header that already has a child is left
     * unchanged.
     */
    private void resetHeadView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21817, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View tipsView = createHeadTipsView();
        if (tipsView == null) {
            return;
        }
        if (mHeadView.getChildCount() > 0) {
            return;
        }
        showHeadArrow(!TextUtils.isEmpty(configContentResBody.dpPreContentUrl));
        // A tap anywhere on the header container opens dpPreContentUrl when it is set.
        setHeadTipsViewOnClick(mHeadContainer);
        mHeadView.addView(tipsView);
        mHeadContainer.setVisibility(View.VISIBLE);
    }

    private void resetUploadTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The upload views exist only after createUploadPictureView and the config only after its
        // response; until both are ready this does nothing.
        if ((uploadGridView == null) || (rl_upload_tips == null) || (tv_upload_tips == null) || (configContentResBody == null)) {
            return;
        }
        // Example: no media, empty dpPrePicContent, video off, isLiCheng "1" and the tip not yet
        // dismissed shows the tip block; once a photo is added the else branch clears
        // canShowLiChengTips.
        boolean showSceneryTips = getMediaData().selectMedias.size() == 0
                && (!TextUtils.isEmpty(configContentResBody.dpPrePicContent) || isCanUploadVideo
                || (canShowLiChengTips && (!TextUtils.isEmpty(configContentResBody.isLiCheng))));
        if (showSceneryTips) {
            if (!TextUtils.isEmpty(configContentResBody.dpPrePicContent)) {
                tv_upload_tips.setText(configContentResBody.dpPrePicContent);
                tv_upload_tips.setVisibility(View.VISIBLE);
            } else {
                tv_upload_tips.setVisibility(View.GONE);
            }
            if (isCanUploadVideo) {
                iv_upload_tips.setImageResource(R.drawable.icon_comment_scenery);
            } else {
                iv_upload_tips.setImageResource(R.drawable.selector_comment_camera);
            }
            iv_comment_upload_hint.setVisibility(isCanUploadVideo ? View.VISIBLE : View.GONE);
            // The mileage hint image needs isLiCheng to be exactly "1"; other non-empty values can
            // still show the block without it.
            iv_upload_img_for_mileage_hint.setVisibility("1".equals(configContentResBody.isLiCheng) ? View.VISIBLE : View.GONE);
            rl_upload_tips.setVisibility(View.VISIBLE);
            uploadGridView.setVisibility(View.GONE);
        } else {
            // Clearing the flag here means whichever tip was shown first, both stay dismissed
            // after media is added.
            canShowLiChengTips = false;//在DISMISS时联动两个TIP，不管那个先提示OK
            rl_upload_tips.setVisibility(View.GONE);
            uploadGridView.setVisibility(View.VISIBLE);
            // Switches to the grid and redraws it from the current selection.
            mPictureAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 拼接本地点评草稿箱的key
     */
    private void buildCommentCacheKey(Intent redirectBundle) {
        // The key is memberId followed by each present id with no separator: member "m1", product
        // "p9", no order, serial "s3" gives "m1p9s3". The ids also go into the body, and an
        // orderId marks the screen as opened from an order.
        if (PatchProxy.proxy(new Object[]{redirectBundle}, this, changeQuickRedirect, false, 21813, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(mCommentSubmitReqBody.memberId);
        String productId = redirectBundle.getStringExtra("productId");
        if (!TextUtils.isEmpty(productId)) {
            mCommentSubmitReqBody.productId = productId;
            stringBuilder.append(productId);
        }
        String orderId = redirectBundle.getStringExtra("orderId");
        if (!TextUtils.isEmpty(orderId)) {
            mCommentSubmitReqBody.orderId = orderId;
            mIsFromOrder = true;
            stringBuilder.append(orderId);
        }
        String orderSerialId = redirectBundle.getStringExtra("orderSerialId");
        if (!TextUtils.isEmpty(orderSerialId)) {
            mCommentSubmitReqBody.orderSerialId = orderSerialId;
            stringBuilder.append(orderSerialId);
        }
        mCommentCacheKey = stringBuilder.toString();
    }

    private void restoreCommentFromLocal(String commentID) {
        if (PatchProxy.proxy(new Object[]{commentID}, this, changeQuickRedirect, false, 21823, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LocalCommentObject draft = CommentDraftTool.loadDraft(mActivity, commentID);
        if (draft != null && draft.body != null) {
            // The draft's body replaces the whole object, so from here on the values that
            // buildSubInfo and buildCommentCacheKey wrote are whatever the draft holds.
            mCommentSubmitReqBody = draft.body;
        }
        // Room type and currency from the Intent are applied after the draft, so a launch value
        // overrides the drafted one.
        if (getIntent() != null) {
            String dpRoomTypeId = getIntent().getStringExtra("dpRoomTypeId");
            if (!TextUtils.isEmpty(dpRoomTypeId)) {
                mCommentSubmitReqBody.dpRoomTypeId = dpRoomTypeId;
            }
            String dpRoomTypeName = getIntent().getStringExtra("dpRoomTypeName");
            if (!TextUtils.isEmpty(dpRoomTypeName)) {
                mCommentSubmitReqBody.dpRoomTypeName = dpRoomTypeName;
            }
            String currencyCode = getIntent().getStringExtra("currencyCode");
            if (!TextUtils.isEmpty(currencyCode)) {
                mCommentSubmitReqBody.currencyCode = currencyCode;
            }
        }
        if (draft != null && draft.mediaList != null) {
            // The loop walks a copy while removing from draft.mediaList, which avoids a
            // ConcurrentModificationException.
            ArrayList<Media> temp = new ArrayList<>();
            temp.addAll(draft.mediaList);
            boolean isGetStoragePermission = false;
            // 存储权限检查
            int[] permissionResult = checkPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            });

            // Read permission is checked once; if it is denied, every entry that has a path is
            // dropped below.
            if (permissionResult.length > 0 && permissionResult[0] == PermissionConfig.GRANTED) {
                isGetStoragePermission = true;
            }

            for (int i = 0; i < temp.size(); i++) {
                Media media = temp.get(i);
                String path = temp.get(i).path;
                if (!TextUtils.isEmpty(path)) {
                    File tFile = new File(path);
                    // An entry with a path is dropped when permission is missing, the file no
                    // longer exists or it is a video; an entry with an empty path is kept. With
                    // permission, [existing photo, existing video, deleted photo] leaves only the
                    // first photo.
                    if (!isGetStoragePermission || !tFile.exists() || media.isVideo()) {
                        draft.mediaList.remove(media);
                    }
                }

            }

            // Surviving media are appended to the current selection.
            if (draft.mediaList.size() > 0) {
                getMediaData().selectMedias.addAll(draft.mediaList);
            }
        }
        // Restores the chosen topic ids that buildBottomExpandData joins when there is no bottom
        // choice list.
        if (draft != null && draft.selectedTopicIds != null) {
            this.selectedTopicIds = draft.selectedTopicIds;
        }
    }

    /**
     * Writes a sub-score string into the point field for index 0–4; other indexes are ignored.
     */
    private void setCommentScore(int index, String score) {
        switch (index) {
            case 0:
                mCommentSubmitReqBody.firstPoint = score;
                break;
            case 1:
                mCommentSubmitReqBody.secondPoint = score;
                break;
            case 2:
                mCommentSubmitReqBody.thirdPoint = score;
                break;
            case 3:
                mCommentSubmitReqBody.fourthPoint = score;
                break;
            case 4:
                mCommentSubmitReqBody.fifthPoint = score;
                break;
        }
    }

    /**
     * Sets up the rules entry from the config. A rule URL is opened through the router from the
     * action bar; otherwise an order id opens ruleUrl; otherwise the rules text and inner title
     * fill a full-screen window opened from the action bar or the info text. A null config does
     * nothing.
     */
    public void initTopSwimCoinView(final CommentGetConfigContentResBody commentGetConfigContentResBody) {
        if (PatchProxy.proxy(new Object[]{commentGetConfigContentResBody}, this, changeQuickRedirect, false, 21856, new Class[]{CommentGetConfigContentResBody.class}, Void.TYPE).isSupported) {
            return;
        }
        if (commentGetConfigContentResBody == null) {
            return;
        }
        String content = commentGetConfigContentResBody.content;
        String contentMainTitle = commentGetConfigContentResBody.contentMainTitle;
        String contentInnerTitle = commentGetConfigContentResBody.contentInnerTitle;
        final String commentRuleUrl = commentGetConfigContentResBody.commentRuleUrl;
        TextView tv_swim_coin_info = (TextView) findViewById(R.id.tv_swim_coin_info);
        tv_swim_coin_info.setText(contentMainTitle);
        // The info text is filled but hidden, so only the action bar entry is reachable until
        // something shows it.
        tv_swim_coin_info.setVisibility(View.GONE);
        // The URL is captured in a final local so the listener keeps the value from this config.
        if (!TextUtils.isEmpty(commentRuleUrl)) {
            setActionBarInfo(new ActionbarMenuItemView.OnMenuItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onMenuItemClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21884, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Track.getInstance(mActivity).trackActivity(mActivity, "a_1080", Track.joinParams("rule", mCommentSubmitReqBody.projectTag));
                    URLBridge.createOuterRouter(commentRuleUrl).open(mActivity);
                }
            });
        } else if (!TextUtils.isEmpty(mCommentSubmitReqBody.orderId)) {
            setActionBarInfo(new ActionbarMenuItemView.OnMenuItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onMenuItemClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21866, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Track.getInstance(mActivity).trackActivity(mActivity, "a_1080", Track.joinParams("rule", mCommentSubmitReqBody.projectTag));
                    URLBridge.createOuterRouter(ruleUrl).open(mActivity);
                }
            });
        } else {
            // One window is built and shared by the close button, the info text and the action bar
            // item.
            final FullScreenWindow window = new FullScreenWindow(mActivity);
            View view = layoutInflater.inflate(R.layout.comment_give_conins_rules, null);
            TextView tv_rules = (TextView) view.findViewById(R.id.tv_rules);
            tv_rules.setText(content);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title.setText(contentInnerTitle);
            window.setContentView(view);
            view.findViewById(R.id.img_btn).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21867, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    window.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            tv_swim_coin_info.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21868, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    Track.getInstance(mActivity).trackActivity(mActivity, "a_1080", "guize" + "_" + mCommentSubmitReqBody.projectTag);
                    window.show();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            setActionBarInfo(new ActionbarMenuItemView.OnMenuItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onMenuItemClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21869, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Track.getInstance(mActivity).trackActivity(mActivity, "a_1080", Track.joinParams("rule", mCommentSubmitReqBody.projectTag));
                    window.show();
                }
            });
        }
    }

    /**
     * 获取点评配置
     */
    private void getContentConfig(String type) {
        // Requests the review config without a loading dialog; the response drives disposeResBody,
        // and either error path only recomputes the header arrow.
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 21814, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        CommentGetConfigContentReqBody reqBody = new CommentGetConfigContentReqBody();
        reqBody.orderId = mCommentSubmitReqBody.orderId;
        reqBody.projectTag = mCommentSubmitReqBody.projectTag;
        reqBody.productType = type;
        if (getIntent() != null) {
            // guideType comes only from the Intent; the other fields come from the body after the
            // draft restore.
            reqBody.guideType = getIntent().getStringExtra("guideType");
        }
        reqBody.memberId = MemoryCache.Instance.getMemberId();

        sendRequestWithNoDialog(RequesterFactory.createWithResponseType(new WebService(CommentCenterParameter.GET_CONTENT_CONFIG),
                        reqBody, CommentGetConfigContentResBody.class)
                , new IRequestCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 21874, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // An empty response is ignored entirely, leaving the header and tips as
                        // they were.
                        if (jsonResponse == null || jsonResponse.getPreParseResponseBody() == null) {
                            return;
                        }
                        // The event reads isTcBao before disposeResBody stores the new value, so
                        // it carries whatever the body held before the response.
                        Track.getInstance(mActivity).trackActivity(mActivity, "a_1080", "ttb" + "_" + mCommentSubmitReqBody.isTcBao + "_" + mCommentSubmitReqBody.projectTag);
                        disposeResBody((CommentGetConfigContentResBody) jsonResponse.getPreParseResponseBody());
                    }

                    @Override
                    public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 21875, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The default error handling runs first, then refreshHeadTip recomputes
                        // the arrow from mNeedContentUrl.
                        super.onBizError(jsonResponse, requestInfo);
                        refreshHeadTip("", "");
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                        if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 21876, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onError(errorInfo, requestInfo);
                        refreshHeadTip("", "");
                    }
                }
        );

    }

    /**
     * Uses the main orange color; the private overload below takes any color resource.
     */
    public SpannableStringBuilder createSpan(String result, String bonus) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result, bonus}, this, changeQuickRedirect, false, 21861, new Class[]{String.class, String.class}, SpannableStringBuilder.class);
        if (proxyResult.isSupported) {
            return (SpannableStringBuilder) proxyResult.result;
        }
        return createSpan(result, bonus, R.color.main_orange);
    }

    private SpannableStringBuilder createSpan(String result, String bonus, int colorRId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result, bonus, Integer.valueOf(colorRId)}, this, changeQuickRedirect, false, 21862, new Class[]{String.class, String.class, Integer.TYPE}, SpannableStringBuilder.class);
        if (proxyResult.isSupported) {
            return (SpannableStringBuilder) proxyResult.result;
        }
        // The full text and the part to highlight both go to StringFormatBuilder along with the
        // resolved color.
        StringFormatBuilder builder = new StringFormatBuilder(result, bonus).setColor(getResources().getColor(colorRId));
        return builder.getSpannableBuilder();
    }

    @Override
    public void photoControllerChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base class updates the selection first, so the grid and tips below read the new
        // media list.
        super.photoControllerChanged();
        mPictureAdapter.notifyDataSetChanged();
        ArrayList<Media> mMediaList = getMediaData().selectMedias;
        if (mMediaList.size() > 0) {
            if (mMediaList.get(0).isVideo()) {

            }
        }
        // Switches between the tip block and the grid to match the new media count.
        resetUploadTips();
    }

    @Override
    public CommentSubmitReqBody getReqBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21842, new Class[0], CommentSubmitReqBody.class);
        if (result.isSupported) {
            return (CommentSubmitReqBody) result.result;
        }
        // Trip fields are rebuilt first, so callers such as realBack and onPause see the current
        // choices.
        buildBottomExpandData();
        return mCommentSubmitReqBody;
    }

    /**
     * 组装bottom底部item提交的数据
     */
    private void buildBottomExpandData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21847, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getBottomExpandData() != null) {
            ArrayList<ExtraChooseObject> mExtraChooseObjectList = getBottomExpandData();
            StringBuilder stringBuilder = new StringBuilder();
            int len = mExtraChooseObjectList.size();
            for (int i = 0; i < len; i++) {
                // Example: values "car" and "train" with first key "chuxingfangshi" give
                // dpTripMode "car,train"; key "chuyouleixing" writes dpTripPurpose instead; any
                // other key writes neither.
                stringBuilder.append(mExtraChooseObjectList.get(i).pValue);
                if (i != len - 1) {
                    stringBuilder.append(",");
                }
            }
            // An empty list writes nothing, leaving the earlier trip values in place.
            if (!mExtraChooseObjectList.isEmpty()) {
                ExtraChooseObject item = mExtraChooseObjectList.get(0);
                if ("chuxingfangshi".equals(item.pKey)) {
                    mCommentSubmitReqBody.dpTripMode = stringBuilder.toString();
                } else if ("chuyouleixing".equals(item.pKey)) {
                    mCommentSubmitReqBody.dpTripPurpose = stringBuilder.toString();
                }
            }
        } else {
            // With no bottom choices, topic ids are joined: [3, 8] gives "3,8"; with none,
            // dpTripPurpose is cleared to null.
            if (selectedTopicIds != null && selectedTopicIds.size() > 0) {
                StringBuilder topicIds = new StringBuilder();
                topicIds.append(selectedTopicIds.get(0));
                for (int i = 1; i < selectedTopicIds.size(); i++) {
                    topicIds.append(",");
                    topicIds.append(selectedTopicIds.get(i));
                }
                mCommentSubmitReqBody.dpTripPurpose = topicIds.toString();
            } else {
                mCommentSubmitReqBody.dpTripPurpose = null;
            }
        }
    }

    /**
     * 显示字数提示
     */
    @Override
    public void promptMessage(int textLength, TextView mTextTips) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(textLength), mTextTips}, this, changeQuickRedirect, false, 21822, new Class[]{Integer.TYPE, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        CharSequence sequence;
        // Branches are tried in order. With mMinNum 10: length 0 gives tip01 with 10, length 4
        // gives tip02 with 6, and length 150 with isCanGood and no bonus gives tip07 with 50.
        if (textLength == 0) {
            sequence = String.format(getResources().getString(R.string.comment_num_tip01), "" + StringConversionUtil.parseInt(String.valueOf(mMinNum), 0));
        } else if (textLength < mMinNum) {
            sequence = String.format(getResources().getString(R.string.comment_num_tip02), "" + StringConversionUtil.parseInt(String.valueOf(mMinNum - textLength), 0));
        } else if (textLength < 200 && isCanGood && isDoubleBonus && isHasBonus()) {
            // Reached only if a subclass's isHasBonus returns true; the double-bonus words are
            // highlighted in orange.
            sequence = createSpan(String.format(getResources().getString(R.string.comment_num_tip06), "" + StringConversionUtil.parseInt(String.valueOf(200 - textLength), 0)), "双倍奖金");
        } else if (textLength < 200 && isCanGood && !isHasBonus()) {
            sequence = String.format(getResources().getString(R.string.comment_num_tip07), "" + StringConversionUtil.parseInt(String.valueOf(200 - textLength), 0));
        } else if (textLength < 500) {
            sequence = String.format(getResources().getString(R.string.comment_num_tip04), "" + StringConversionUtil.parseInt(String.valueOf(500 - textLength), 0));
        } else if (textLength == 500) {
            sequence = getResources().getString(R.string.comment_num_tip05);
        } else {
            // Above 500 the tip text is left as it was.
            return;
        }
        mTextTips.setText(sequence);
    }

    @Override
    public boolean showUploadPicture() {
        // Subclasses return false to drop the photo section; createUploadPictureView then returns
        // null.
        return true;
    }

    public void setEvaluationAdditional(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 21848, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the chosen trip type, marks the tab as filled and rechecks the submit button.
        setTabState(true);
        mAdditionalSelectorTv.setText(value);
        mAdditionalTv.setTextColor(getResources().getColor(R.color.main_primary));
        changeSubmit();
    }

    public void setNeedAdditional() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21824, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Turns on the trip-type requirement; the tab starts unfilled until
        // setEvaluationAdditional is called.
        mAdditionalTv.setText("出游类型");
        setTabState(false);
        isNeedAdditional = true;
    }

    public void setNeedEvaluation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21825, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the sub-rating panel and makes every star row required.
        ll_evaluation.setVisibility(View.VISIBLE);
        isNeedEvaluation = true;
    }

    /**
     * 校验并更新全部控件状态
     */
    public void validateAll(CommentSubmitReqBody mCommentSubmitReqBody) {
        if (PatchProxy.proxy(new Object[]{mCommentSubmitReqBody}, this, changeQuickRedirect, false, 21850, new Class[]{CommentSubmitReqBody.class}, Void.TYPE).isSupported) {
            return;
        }
        // Paints every required field red or normal in one pass without stopping at the first
        // failure; the final validateContent(…, true) colors the hint and counter but does not
        // call changeSubmit.
        if (TextUtils.isEmpty(mCommentSubmitReqBody.resultPoint)) {
            tv_tab.setTextColor(getResources().getColor(R.color.main_red));
        } else {
            tv_tab.setTextColor(getResources().getColor(R.color.main_primary));
        }
        if (isNeedEvaluation) {
            int len = ratingStarViewList.size();
            for (int i = 0; i < len; i++) {
                CommentRatingStarView commentRatingStarView = ratingStarViewList.get(i);
                if (commentRatingStarView.validate()) {
                    commentRatingStarView.setDefaultText();
                } else {
                    commentRatingStarView.setRedText();
                }
            }
        }
        if (isNeedAdditional) {
            if (ListUtils.isEmpty(getBottomExpandData())) {
                mAdditionalTv.setTextColor(getResources().getColor(R.color.main_red));
                setTabState(false);
            } else {
                mAdditionalTv.setTextColor(getResources().getColor(R.color.main_primary));
            }
        }
        iCommentNpsViewListener.checkStatusStriking(false);
        commentReadMeView.updateTextColor();
        // commentContent must be non-null here, since validateContent calls length() on it.
        validateContent(mCommentSubmitReqBody.commentContent, true);
    }


    /**
     * 校验点评内容的状态
     */
    @Override
    public void validateContent(String s, boolean isClickSubmit) {
        // Colors the text hint and counter from the text's length; s must be non-null.
        if (PatchProxy.proxy(new Object[]{s, Byte.valueOf(isClickSubmit ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 21851, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //为空判断
        if (s.length() == 0) {
            // An empty field turns red only on submit, not while typing.
            if (isClickSubmit) {
                mCommentContent.setHintTextColor(getResources().getColor(R.color.main_red));
            }
        } else {
            mCommentContent.setHintTextColor(getResources().getColor(R.color.main_disable));
        }
        // 少于最少字数
        if (s.length() < mMinNum) {
            // While typing, a short text does not turn the counter red; on submit it is also made
            // visible.
            if (isClickSubmit) {
                tv_count.setTextColor(getResources().getColor(R.color.main_red));
                tv_count.setVisibility(View.VISIBLE);
            }
        } else {
            tv_count.setTextColor(getResources().getColor(R.color.main_disable));
        }
        // The typing path re-evaluates the button; the submit path leaves that to the caller.
        if (!isClickSubmit) {
            changeSubmit();
        }
    }

    /**
     * 改变提交按钮
     */
    @Override
    public void changeSubmit() {
        // Only swaps backgrounds; it does not enable or disable btn_submit, and submitTv may be
        // null.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21852, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (validateSubmit()) {
            btn_submit.setBackgroundResource(R.drawable.selector_btn_red_common_full);
            if (submitTv != null) {
                submitTv.setBackgroundResource(R.drawable.shape_comment_submit_btn_pressed);
            }
        } else {
            btn_submit.setBackgroundResource(R.drawable.btn_common_disable);
            if (submitTv != null) {
                submitTv.setBackgroundResource(R.drawable.shape_comment_submit_btn_normal);
            }
        }
    }

    /**
     * 验证  默默地
     */
    public boolean validateSubmit() {
        // Same checks as checkSubmitCommentDate but silent, and it reads the live EditText text
        // trimmed rather than the body's commentContent; the 500-character limit is not checked
        // here.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21853, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(mCommentSubmitReqBody.resultPoint)) {
            return false;
        }
        if (isNeedEvaluation) {
            int len = ratingStarViewList.size();
            for (int i = 0; i < len; i++) {
                CommentRatingStarView commentRatingStarView = ratingStarViewList.get(i);
                if (!commentRatingStarView.validate()) {
                    return false;
                }
            }
        }
        if (isNeedAdditional) {
            if (ListUtils.isEmpty(getBottomExpandData())) {
                return false;
            } else {
                // A passing trip-type check also resets its label color.
                mAdditionalTv.setTextColor(getResources().getColor(R.color.main_primary));
            }
        }
        // Example with mMinNum 10: "  great trip  " trims to 10 characters and passes, while "ok"
        // returns false.
        String commentContent = mCommentContent.getText().toString().trim();
        // 为空判断
        if (commentContent.length() == 0) {
            return false;
        }
        // 少于最少字数
        if (commentContent.length() < mMinNum) {
            return false;
        }
        // The NPS view's silent check decides whether its part is complete.
        if (!iCommentNpsViewListener.checkStatusSilent()) {
            return false;
        }
        if (!commentReadMeView.isAgreed()) {
            return false;
        }
        return true;
    }

    /**
     * 提交点评时检查card的数据
     *
     * @param mCommentSubmitReqBody 点评提交reqbody
     */
    @Override
    public boolean checkSubmitCommentDate(CommentSubmitReqBody mCommentSubmitReqBody) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mCommentSubmitReqBody}, this, changeQuickRedirect, false, 21849, new Class[]{CommentSubmitReqBody.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (mCommentSubmitReqBody == null) {
            return false;
        }
        // All fields are colored first; then the first failing check scrolls to it, shows a toast
        // and returns false.
        validateAll(mCommentSubmitReqBody);
        // 总体评论是否空
        if (TextUtils.isEmpty(mCommentSubmitReqBody.resultPoint)) {
            scrollToTarget(tv_tab);
            UiKit.showShortToast("请总体评价", this);
            return false;
        }
        // 是否存在星级评论
        if (isNeedEvaluation) {
            int len = ratingStarViewList.size();
            for (int i = 0; i < len; i++) {
                CommentRatingStarView commentRatingStarView = ratingStarViewList.get(i);
                if (!commentRatingStarView.validate()) {
                    scrollToTarget(tv_tab);
                    UiKit.showShortToast("请评价" + commentRatingStarView.getRatingBarDesc(), this);
                    return false;
                }
            }
        }
        if (isNeedAdditional) {
            if (ListUtils.isEmpty(getBottomExpandData())) {
                scrollToTarget(mAdditionalTv);
                UiKit.showShortToast("请选择出游类型", this);
                return false;
            }
        }
        // Reads the body's text, which isCommentDataEmpty and saveComment fill from the EditText;
        // the 500-character limit is enforced only here.
        String commentContent = mCommentSubmitReqBody.commentContent;
        // 为空判断
        if (commentContent.length() == 0) {
            scrollToTarget(mCommentContent);
            UiKit.showShortToast("点评内容不能为空", this);
            return false;
        }
        // 少于最少字数
        if (commentContent.length() < mMinNum) {
            scrollToTarget(mCommentContent);
            UiKit.showShortToast("点评内容不能少于" + mMinNum + "个字", this);
            return false;
        }
        // 超过500字
        if (commentContent.length() > 500) {
            scrollToTarget(mCommentContent);
            UiKit.showShortToast("点评内容不能超过500个字", this);
            return false;
        }
        // With true the NPS view runs its visible check; this method only scrolls to the target it
        // names.
        if (!iCommentNpsViewListener.checkStatusStriking(true)) {
            scrollToTarget(iCommentNpsViewListener.getScrollTarget());
            return false;
        }
        if (!commentReadMeView.checkAgreed()) {
            scrollToTarget(commentReadMeView.getParentView());
            // If the user accepts in the dialog, submit is clicked again 100 ms later, so the
            // whole check runs once more.
            commentReadMeView.showChooseDialog(mActivity, new CommentReadMeView.ChooseCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void right() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21882, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    btn_submit.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21883, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            btn_submit.performClick();
                        }
                    }, 100);
                }
            });
            return false;
        }

        // More than one item gives "1"; a single item gives "0" if it is a video and "1" if it is
        // a photo; no media gives "0".
        if (getMediaData().selectMedias.size() > 1) {
            mCommentSubmitReqBody.isUplodaPic = "1";
        } else if (getMediaData().selectMedias.size() == 1) {
            Media media = getMediaData().selectMedias.get(0);
            mCommentSubmitReqBody.isUplodaPic = media.isVideo() ? "0" : "1";
        } else {
            mCommentSubmitReqBody.isUplodaPic = "0";
        }

        return true;
    }


    /**
     * scrollerView移动到targetView
     *
     * @param targetView 目标view
     */
    private void scrollToTarget(final View targetView) {
        // A null target or a supported redirect returns at once; posting waits until the views
        // have been laid out.
        if (PatchProxy.proxy(new Object[]{targetView}, this, changeQuickRedirect, false, 21864, new Class[]{View.class}, Void.TYPE).isSupported || targetView == null) {
            return;
        }
        if (mScrollView != null) {
            mScrollView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21873, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    int[] scrollViewLo = new int[2];
                    // The scroll view's screen Y is cached on first use; a measured value ≤ 0 is
                    // stored as 1 so 0 keeps meaning "unmeasured".
                    if (scrollViewY == 0) {
                        mScrollView.getLocationOnScreen(scrollViewLo);
                        scrollViewY = scrollViewLo[1];
                        if (scrollViewY <= 0) {
                            scrollViewY = 1;
                        }
                    }
                    int[] commentScoreEvaluationLo = new int[2];
                    targetView.getLocationOnScreen(commentScoreEvaluationLo);
                    int commentScoreEvaluationY = commentScoreEvaluationLo[1];
                    // Example: scroll view at y 200 and target at y 950 scrolls down by 750
                    // pixels, bringing the target to the top.
                    mScrollView.smoothScrollBy(0, commentScoreEvaluationY - scrollViewY);
                }
            });
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent}, this, changeQuickRedirect, false, 21857, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Request code 20 ends this screen with result 30; other codes are handled only by the
        // base class.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 20) {
            setResult(30, new Intent());
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21844, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Routes the system back key through realBack so the draft is saved before leaving.
        realBack();
    }

    /**
     * 点击返回按钮
     */
    private void realBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21845, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Track.getInstance(mActivity).trackActivity(mActivity, "a_1080", "fanhuianniu" + "_" + mCommentSubmitReqBody.projectTag);
        // A draft is saved only when something was entered; getReqBody also refreshes the trip
        // fields first.
        if (!isCommentDataEmpty(getReqBody())) {
            saveComment();
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21846, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Saves on every pause unless the review was already submitted, so a successful review is
        // not written back as a draft.
        if (!isCommentSuccess && !isCommentDataEmpty(getReqBody())) {
            saveComment();
        }
    }

    /**
     * 判断点评内容是否为空
     */
    private boolean isCommentDataEmpty(CommentSubmitReqBody mCommentSubmitReqBody) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mCommentSubmitReqBody}, this, changeQuickRedirect, false, 21854, new Class[]{CommentSubmitReqBody.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Side effect: the trimmed text is written into the body, which checkSubmitCommentDate
        // later reads.
        String commentContent = mCommentContent.getText().toString().trim();
        mCommentSubmitReqBody.commentContent = commentContent;
        // 总评分
        if (!TextUtils.isEmpty(mCommentSubmitReqBody.resultPoint)) {
            return false;
        }
        // 点评内容
        if (commentContent.length() > 0) {
            return false;
        }
        // 插入图片
        if (getMediaData().selectMedias.size() > 0) {
            return false;
        }
        // 底部布局
        return (getBottomExpandData() == null || getBottomExpandData().size() <= 0);
    }

    /**
     * 保存本地草稿
     */
    private void saveComment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LocalCommentObject commentObject = new LocalCommentObject();
        // Bottom choices and the trimmed text are copied into the body before it is stored.
        mCommentSubmitReqBody.pChooseList = getBottomExpandData();
        mCommentSubmitReqBody.commentContent = mCommentContent.getText().toString().trim();
        commentObject.body = mCommentSubmitReqBody;
        commentObject.mediaList = getMediaData().selectMedias;
        commentObject.selectedTopicIds = selectedTopicIds;
        // The old entry under the same key is cleared before the new one is saved.
        CommentDraftTool.clearDraft(mActivity, mCommentCacheKey);
        CommentDraftTool.saveDraft(mActivity, mCommentCacheKey, commentObject);
    }

    /**
     * Grid adapter for the selected media plus a trailing add cell; it reads getMediaData()
     * directly each time.
     */
    public class UploadPictureAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View videoView = null;
        private LoadingDialog mLoadingDialog;
        /**
         * Each adapter has its own thumbnail loader for video cells.
         */
        private MyVideoThumbLoader myVideoThumbLoader = new MyVideoThumbLoader();

        /**
         * Creates a non-cancelable loading dialog on first use and shows it only if it is not
         * already showing.
         */
        private void showLoading() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21885, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(WriteCommentActivity.this);
                mLoadingDialog.setLoadingText(WriteCommentActivity.this.getString(R.string.new_movie_edit_saving));
                mLoadingDialog.setCancelable(false);
                mLoadingDialog.setCanceledOnTouchOutside(false);
            }
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }

        /**
         * Description :隐藏loading
         */
        private void hideLoading() {
            // Dismisses the dialog if it was ever created; it is safe to call before showLoading.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21886, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21887, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Below nine items an add cell is appended: 3 media give 4 cells, and 9 media give 9
            // cells with no add cell.
            final int mediaSize = getMediaData().selectMedias.size();
            if (mediaSize < 9) {
                return mediaSize + 1;
            } else {
                return mediaSize;
            }
        }

        /**
         * Items are read from getMediaData() in getView, so no item object is returned here.
         */
        @Override
        public Object getItem(int paramInt) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), view, parent}, this, changeQuickRedirect, false, 21888, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            final int mediaSize = getMediaData().selectMedias.size();
            LogCat.error("wrn", "pos:" + position + " convertView:" + view);
            // 测量阶段直接复用第一个view
            if (position == 0 && parent instanceof NoScrollGridView) {
                if (((NoScrollGridView) parent).isOnMeasure && view != null) {
                    return view;
                }
            }
            LogCat.error("wrn", "pos:" + position);
            boolean isVideo = position < mediaSize && getMediaData().selectMedias.get(position).isVideo();
            // Only the last video cell's view is reused; photo and add cells are inflated fresh on
            // each call, and the passed-in view is reused only in the measuring case.
            View convertView = isVideo ? videoView : null;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.media_grid_item, null);
                // Cells span the column width and are mGridItemWidth pixels high.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mGridItemWidth);
                convertView.setLayoutParams(params);
            }
            final ImageView mImageView = (ImageView) ViewHolder.getCachedView(convertView, R.id.image_item);
            final ProgressBar mProgressBar = (ProgressBar) ViewHolder.getCachedView(convertView, R.id.pb_video_compress);
            final ImageView iv_video_tips = (ImageView) ViewHolder.getCachedView(convertView, R.id.iv_video_tips);
            // Reset first because a reused video view may still show the video badge.
            iv_video_tips.setVisibility(View.GONE);
            // Positions past the media list draw the add cell, whose icon follows the video
            // setting like the empty-state tile.
            if (position >= mediaSize) {
                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                if (isCanUploadVideo) {
                    mImageView.setImageResource(R.drawable.icon_comment_scenery);
                } else {
                    mImageView.setImageResource(R.drawable.selector_comment_camera);
                }
                mImageView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21889, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        Track.getInstance(mActivity).trackActivity(mActivity, "a_1080", "tupian" + "_" + mCommentSubmitReqBody.projectTag);
                        getPicture();
                        NBSActionInstrumentation.onClickEventExit();
                    }

                });
            } else {
                Media media = getMediaData().selectMedias.get(position);
                String mPath = media.path;
                mProgressBar.setVisibility(View.GONE);
                iv_video_tips.setVisibility(media.isVideo() ? View.VISIBLE : View.GONE);
                if (media.isVideo()) {
                    // Remembers this view so the next video cell can reuse it.
                    videoView = convertView;
                    // A placeholder is shown until the thumbnail loader fills the image.
                    mImageView.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_default_empty));
                    myVideoThumbLoader.loadThumbnail(media.path, mImageView);
                } else {
                    // Photos are loaded from their local file path by the base class's image
                    // loader.
                    imageLoader.displayImage(new File(mPath), mImageView);
                }
            }
            return convertView;
        }
    }
}
