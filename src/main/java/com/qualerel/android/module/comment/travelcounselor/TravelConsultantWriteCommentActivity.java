/*
 * Lets a member give a travel consultant a 1–5 star rating, pick tags for the matching tier and
 * write text, then submit it as a comment. On start, intent extras are read first, then a local
 * draft keyed by member, consultant and project id, then the views are bound and consultant info
 * is requested. The response fills the header, the highlighted tip text and the three tag lists,
 * then restores the draft's score and text. Star changes map to a good, moderate or bad tier that
 * swaps the visible tags. The submit button is re-checked after every input change, and a submit
 * or success opens a result page. Leaving with unsent input asks first and can save a draft, which
 * a successful submit clears.
 */
package com.qualerel.android.module.comment.travelcounselor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.mytcjson.reflect.TypeToken;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.adapter.LabelWidgetAdapter;
import com.qualerel.android.module.comment.entity.obj.LabelWidgetAttributes;
import com.qualerel.android.module.comment.entity.obj.LocalCommentObject;
import com.qualerel.android.module.comment.entity.reqbody.CommentSubmitReqBody;
import com.qualerel.android.module.comment.entity.reqbody.GetConsultantSimpleInfoReqBody;
import com.qualerel.android.module.comment.entity.resbody.CommentSubmitResBody;
import com.qualerel.android.module.comment.entity.resbody.GetConsultantSimpleInfoResBody;
import com.qualerel.android.module.comment.entity.webservice.CommentParameter;
import com.qualerel.android.module.comment.observer.CommentResultObservable;
import com.qualerel.android.module.comment.prot.IBaseLabelClickListener;
import com.qualerel.android.module.comment.tools.CommentDraftTool;
import com.qualerel.android.module.comment.view.LabelWidget;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.widget.load.error.LoadErrLayout;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Interceptor;
import com.qualerel.urlroute.annotation.Interceptors;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.utils.string.StringConversionUtil;
import com.qualerel.utils.string.style.StringFormatUtils;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.widget.dialog.CommonDialogFactory;
import com.qualerel.widget.roundedimage.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：在线顾问点评
 */
@Router(module = "consultantWrite", visibility = Visibility.OUTER, project = "comment")
@Interceptors({@Interceptor(name = "login")})
public class TravelConsultantWriteCommentActivity extends BaseActionBarActivity implements View.OnClickListener {

    // Shown once consultant info loads; loading and error states hide it.
    private ScrollView mScrollView;//非loadingView页面容器

    private LinearLayout mLoadLayout;//loadingView

    private LoadErrLayout mErrorLayout;//errorView

    private RoundedImageView mHeadView;//导购头像

    private TextView mConsultantNameView;//导购名称

    private RatingBar mRatingBar;//点评的分数

    private EditText mCommentContent;//点评的内容

    private TextView mWordNum;//字数

    private TextView mSubMit;//提交按钮

    private LabelWidget mCounselorLabel;//导购标签

    private TextView mEvaluate;//标签的显示文字：好评，中评，差评

    // Passed to the result page as a string so it can tell where the comment came from.
    private boolean mIsFromOrderComment;//是否从订单点评

    private String mProjectId;//订单编号OrderId

    private String mProjectName;// 支付单Name

    private String mProjectType;// 支付单类型

    private String mProductTag;// 支付单Type

    private String mOrderId;//点评ConsultantOrderId

    private String mOrderSerialId;//点评ConsultantOrderSerialId

    private String mOrderMajorKey;//点评ConsultantOrderMajorKey

    private String mConsultantId;//点评ConsultantProductId

    private String mConsultantName;//导购名称

    // Coin and bonus values come straight from intent extras and are only copied into the submit
    // body.
    private String mConsultantCoin;//导购铜钱

    private String mConsultantJiangJin;//导购奖金

    private boolean mHasDoubleBonus;//是否双倍奖励

    // Tags of the tier now on screen; the adapter reads this list live, so showLabelWidget refills
    // it before calling notifyChangeLabel.
    private ArrayList<String> labelList = new ArrayList<String>();//标签显示列表

    // Tier tag pools filled from the consultant info response by buildLabelListData; labelList is
    // copied from one of these.
    private ArrayList<String> mGoodLabels = new ArrayList<String>();//好评标签

    private ArrayList<String> mModerateLabels = new ArrayList<String>();//中评标签

    private ArrayList<String> mBadLabels = new ArrayList<String>();//差评标签

    // Starts empty so setSaveData restores nothing when there is no draft; replaced by the draft
    // in getNotSubmitData and rebuilt from scratch by setReqData before each submit or draft save.
    private CommentSubmitReqBody mReqBody = new CommentSubmitReqBody();

    // Tag positions the user picked in the tier now shown, as indices into labelList; set only by
    // the label click listener.
    private ArrayList<Integer> mSelectedLabelList = new ArrayList<Integer>();//标签选中位置

    // Per-tier memory of picked positions, so switching stars from good to bad and back restores
    // the good picks; also stored in and loaded from the draft.
    private ArrayList<Integer> mGoodSelectedLabels = new ArrayList<Integer>();//好评选中标签

    private ArrayList<Integer> mModerateSelectedLabels = new ArrayList<Integer>();//中评选中位置

    private ArrayList<Integer> mBadSelectedLabels = new ArrayList<Integer>();//差评选中位置

    // Empty at start, so the first real star value always passes the same-tier guard in
    // showLabelWidget.
    private String mCurrentAppraisal = ""; //当前评价 good  moderate  bad

    // 0 means no star picked yet; checkSubButton keeps submit disabled while it is 0, and
    // onBackPressed treats a nonzero value as unsaved input.
    private int mSelectedScore;//选中分数

    // Copied from the intent and forwarded unchanged to the result page.
    private String mRelateConsultant = "0";//对应导购计划:1，其余0

    // Drives the tip views' visibility, the request type sent for consultant info, the tip text
    // colors, and whether leaving refreshes the order center comment page.
    private boolean mShowTips;//是否展示点评tips

    private TextView secondTitleTip;//评论tips

    private static final String PAGE_TAG = "a_1080";
    private static final String GOOD_APPRAISAL = "good";
    private static final String MIDDLE_APPRAISAL = "moderate";
    private static final String BAD_APPRAISAL = "bad";
    private static final String RELATE_CONSULTAN = "relateConsultant";

    // Feeds LabelWidget from labelList, so the count and strings always match the tier last chosen
    // in showLabelWidget.
    private LabelWidgetAdapter mLabelAdapter = new LabelWidgetAdapter() {

        @Override
        public int getCount() {
            return labelList.size();
        }

        @Override
        public String getLabelString(int position) {
            return labelList.get(position);
        }

        @Override
        public LabelWidgetAttributes getLabelAttributes(int position) {
            // Each tag gets 15dp side padding, 5dp top and 4dp bottom, with a selector drawable
            // and color list so its look follows its selected state.
            LabelWidgetAttributes attributes = new LabelWidgetAttributes();
            attributes.left = DimenUtils.dpToPx(mActivity, 15f);
            attributes.right = DimenUtils.dpToPx(mActivity, 15f);
            attributes.top = DimenUtils.dpToPx(mActivity, 5f);
            attributes.bottom = DimenUtils.dpToPx(mActivity, 4f);
            attributes.stateColor = getResources().getColorStateList(R.color.selector_label_click);
            attributes.textSize = getResources().getDimensionPixelSize(R.dimen.text_size_hint);
            attributes.backGroundDrawable = getResources().getDrawable(R.drawable.selector_label_impression);
            return attributes;
        }

        @Override
        public boolean selectedMode() {
            return false;
        }

        @Override
        public LinearLayout.LayoutParams getLabelParams() {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only a 10dp right margin, which spaces tags horizontally.
            layoutParams.setMargins(0, 0, DimenUtils.dpToPx(mActivity, 10f), 0);
            return layoutParams;
        }
    };

    // Called by LabelWidget with the full current selection, not a single toggle, so the list is
    // replaced rather than edited.
    private IBaseLabelClickListener labelClickListener = new IBaseLabelClickListener() {

        @Override
        public void onLabelClick(ArrayList<Integer> selectedLabels) {
            mSelectedLabelList.clear();
            mSelectedLabelList.addAll(selectedLabels);
            // Stored under the current tier so the picks survive a move to another star tier and
            // back.
            saveSelectedLabel(mCurrentAppraisal);
            // A tag pick can be the last missing condition for enabling submit.
            checkSubButton();
        }
    };

    // The no-result action reloads consultant info; the no-network action does nothing here.
    private LoadErrLayout.ErrorClickListener errorClickListener = new LoadErrLayout.ErrorClickListener() {

        @Override
        public void noWifiState() {

        }

        @Override
        public void noResultState() {
            resetLoadData();
        }
    };

    // Rounds the rating down to a whole star with a floor of 1: 3.5 becomes 3 (moderate), 4.9
    // becomes 4 (good), and 0 or 0.5 becomes 1 (bad).
    private RatingBar.OnRatingBarChangeListener ratingBarChangeListener = new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rank, boolean fromUser) {
            int rate = rank < 1 ? 1 : (int) rank;
            // Writes the whole value back so the bar shows full stars; if this fires the listener
            // again, the value is already whole and maps to itself.
            mRatingBar.setRating(rate);
            setStar(rate);
        }
    };

    // Copies mSelectedLabelList into the list for the given tier; an empty or unknown tier stores
    // nothing.
    private void saveSelectedLabel(String currentAppraisal) {
        if (GOOD_APPRAISAL.equals(currentAppraisal)) {
            mGoodSelectedLabels.clear();
            mGoodSelectedLabels.addAll(mSelectedLabelList);
        } else if (MIDDLE_APPRAISAL.equals(currentAppraisal)) {
            mModerateSelectedLabels.clear();
            mModerateSelectedLabels.addAll(mSelectedLabelList);
        } else if (BAD_APPRAISAL.equals(currentAppraisal)) {
            mBadSelectedLabels.clear();
            mBadSelectedLabels.addAll(mSelectedLabelList);
        }
    }

    // Updates the counter text and submit state on every edit; the count uses the raw length,
    // spaces included, while checkSubButton trims first.
    private TextWatcher commentContentWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int len = s.length();

            checkSubButton();

            // With no order id there are two messages: under 10 chars a fixed prompt, else the
            // chars left out of 1000 (250 typed shows 750).
            if (TextUtils.isEmpty(mOrderId)) {
                if (len < 10) {
                    mWordNum.setText(getString(R.string.write_num_tips08));
                } else {
                    mWordNum.setText(String.format(
                            getResources().getString(R.string.write_num_tips09),
                            "" + StringConversionUtil.parseInt(String
                                    .valueOf(1000 - len), 0)));
                }
            } else {
                // With an order id: under 10 shows chars still needed (7 typed shows 3), 10–899
                // and 900–999 show the typed count with different strings, and 1000 or more shows
                // a fixed message.
                if (len >= 0 && len < 10) {
                    mWordNum.setText(String.format(getResources().getString(
                            R.string.write_num_tips10),
                            "" + StringConversionUtil.parseInt(
                                    String.valueOf(10 - len), 0)));
                } else if (len >= 10 && len < 900) {
                    mWordNum.setText(String.format(getResources().getString(
                            R.string.write_num_tips11),
                            "" + StringConversionUtil.parseInt(
                                    String.valueOf(len), 0)));
                } else if (len >= 900 && len < 1000) {
                    mWordNum.setText(String.format(getResources().getString(
                            R.string.write_num_tips12),
                            "" + StringConversionUtil.parseInt(
                                    String.valueOf(len), 0)));
                } else if (len >= 1000) {
                    mWordNum.setText(getString(R.string.write_num_tips13));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
    };

    // getBundle runs before getNotSubmitData because the draft key is built from the consultant
    // and project ids it reads. The draft must be in mReqBody before findViews starts the load
    // whose success calls setSaveData.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_consultant_comment);
        setActionBarTitle("旅游顾问点评");
        getBundle(getIntent());
        getNotSubmitData();
        findViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取intent参数
     *
     * @param data
     *            Intent
     */
    private void getBundle(Intent data) {
        // With no intent, every field keeps its default and the draft key and requests use null
        // ids.
        if (data == null)
            return;

        // 由订单Item进入还是由仅点评过的订单进入
        mIsFromOrderComment = StringConversionUtil.parseBoolean(
                data.getStringExtra("fromOrderComment"), false);

        // The tip and source flags arrive as string extras parsed to booleans with false as the
        // fallback; the double-bonus flag is a real boolean extra.
        mShowTips = StringConversionUtil.parseBoolean(data.getStringExtra("showTips"), false);

        mProjectId = data.getStringExtra("projectId");

        mProjectName = data.getStringExtra("projectName");

        mProjectType = data.getStringExtra("projectType");

        mProductTag = data.getStringExtra("productTag");

        mOrderId = data.getStringExtra("orderId");

        mOrderSerialId = data.getStringExtra("orderSerialId");

        mOrderMajorKey = data.getStringExtra("orderMajorKey");

        mConsultantId = data.getStringExtra("consultantId");

        // Overwrites the "0" default with whatever the extra holds.
        mRelateConsultant = data.getStringExtra(RELATE_CONSULTAN);

        mConsultantCoin = data.getStringExtra("project_coin");

        mConsultantJiangJin = data.getStringExtra("project_bonus");

        mHasDoubleBonus = data.getBooleanExtra("commentHasDouble", false);

    }

    /**
     * 初始化View
     */
    private void findViews() {
        // Binds views and listeners, sets the tip visibility, then starts the consultant info
        // load. The final checkSubButton disables submit at start, since no score or tag is set
        // yet.
        mScrollView = (ScrollView) findViewById(R.id.scrollView);

        mLoadLayout = (LinearLayout) findViewById(R.id.ll_loading);

        mHeadView = (RoundedImageView) findViewById(R.id.img_head_portrait);

        mConsultantNameView = (TextView) findViewById(R.id.tv_counselor_name);

        mRatingBar = (RatingBar) findViewById(R.id.star_ratingBar);

        RelativeLayout rlCommentContent = (RelativeLayout) findViewById(R.id.rl_comment_content);

        mSubMit = (TextView) findViewById(R.id.tv_submit);

        mEvaluate = (TextView) findViewById(R.id.tv_evaluate);

        mErrorLayout = (LoadErrLayout) findViewById(R.id.rl_err);

        mCounselorLabel = (LabelWidget) findViewById(R.id.label_item);

        mCounselorLabel.setLabelAdapter(mLabelAdapter);

        mCounselorLabel.setOnLabelClickListener(labelClickListener);

        mErrorLayout.setErrorClickListener(errorClickListener);

        mRatingBar.setOnRatingBarChangeListener(ratingBarChangeListener);

        mSubMit.setOnClickListener(this);

        TextView titleTip = (TextView) findViewById(R.id.tv_title_tips);

        secondTitleTip = (TextView) findViewById(R.id.tv_second_title);

        // Both tip views follow mShowTips here; setConsultantData later shows or hides the second
        // one again based on the response content.
        titleTip.setVisibility(mShowTips ? View.VISIBLE : View.GONE);

        secondTitleTip.setVisibility(mShowTips ? View.VISIBLE : View.GONE);

        findCommentView(rlCommentContent);

        getConsultantData();

        checkSubButton();
    }

    // Comment views sit inside a container, so they are looked up from it.
    private void findCommentView(RelativeLayout rlCommentContent) {
        mCommentContent = (EditText) rlCommentContent.findViewById(R.id.et_content);

        mCommentContent.setHint("此次服务是否满意？快来告诉大家吧");

        mCommentContent.addTextChangedListener(commentContentWatcher);

        mWordNum = (TextView) rlCommentContent.findViewById(R.id.tv_count);

        // With an order id the counter starts with its own message before any typing; otherwise it
        // stays as the layout sets it.
        if (!TextUtils.isEmpty(mOrderId)) {
            mWordNum.setText(getString(R.string.write_num_tips14));
        }

        // When the text has more lines than fit (300px tall at 50px per line holds 6; a 7th line
        // qualifies), the parent chain is told not to intercept touches so drags scroll the text
        // and not the page.
        mCommentContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mCommentContent.getLineCount() > mCommentContent.getHeight()
                        / mCommentContent.getLineHeight()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false lets the EditText still handle the touch itself.
                return false;
            }
        });
    }


    /**
     * 恢复之前未提交的数据 @see getNotSubmitData
     */
    private void setSaveData() {

        // Runs after the tag lists are built so setStar can show the restored tier's tags and
        // picks. A score that fails to parse falls back to 0, which maps to no tier and hides the
        // tags.
        if (!TextUtils.isEmpty(mReqBody.resultPoint)) {
            try {
                mSelectedScore = Integer.parseInt(mReqBody.resultPoint);
                mRatingBar.setRating(mSelectedScore);
                setStar(mSelectedScore);
            } catch (NumberFormatException e) {
                mSelectedScore = 0;
                mRatingBar.setRating(mSelectedScore);
                setStar(mSelectedScore);
            }
        }

        // Setting the text fires the watcher, so the counter updates too; the cursor is then moved
        // to the end of the restored text.
        if (!TextUtils.isEmpty(mReqBody.commentContent)) {
            mCommentContent.setText(mReqBody.commentContent);
            mCommentContent.setSelection(mReqBody.commentContent.length());
        }

        // Re-checked at the end since the restored score and text may now meet the submit rules.
        checkSubButton();
    }

    /**
     * 获取本地缓存的草稿
     */
    private void getNotSubmitData() {
        // Restores both the saved request body and the three per-tier tag selections; with no
        // draft the empty defaults stay.
        LocalCommentObject draftObject = CommentDraftTool.loadDraft(mActivity, getKey());
        if (draftObject != null) {
            mReqBody = draftObject.body;
            mGoodSelectedLabels = draftObject.mGoodSelectedLabels;
            mModerateSelectedLabels = draftObject.mModerateSelectedLabels;
            mBadSelectedLabels = draftObject.mBadSelectedLabels;
        }
    }

    /**
     * 获取缓存Key
     *
     * @return String
     */
    private String getKey() {
        // Plain concatenation of member id, consultant id and project id; a missing id appears as
        // the text null in the key.
        String key = MemoryCache.Instance.getMemberId() + mConsultantId;
        return key + mProjectId;
    }

    /**
     * 获取导购数据
     */
    private void getConsultantData() {


        // Asks for consultant info by member, consultant and order item id; the type is "1" when
        // tips are shown and "2" otherwise.
        GetConsultantSimpleInfoReqBody reqBody = new GetConsultantSimpleInfoReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.consultantId = mConsultantId;
        reqBody.entrance = "3";
        reqBody.type = mShowTips ? "1" : "2";
        reqBody.orderItemId = mOrderId;

        // No blocking dialog is used; the loading layout in the page covers the wait.
        sendRequestWithNoDialog(RequesterFactory.createWithResponseType(
                        new WebService(CommentParameter.GET_COMMENT_CONSULTANT_INFO), reqBody
                        , GetConsultantSimpleInfoResBody.class),
                new IRequestCallback() {

                    @Override
                    public void onSuccess(JsonResponse mResponseJson,
                                          RequestInfo requestInfo) {
                        // The page leaves the loading state only when a parsed body exists; an
                        // empty success response leaves the loading view up.
                        if (mResponseJson != null && mResponseJson.getPreParseResponseBody() != null) {
                            GetConsultantSimpleInfoResBody resBody = (GetConsultantSimpleInfoResBody) mResponseJson.getPreParseResponseBody();
                            setConsultantData(resBody);
                            hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error,
                                        RequestInfo requestInfo) {
                        super.onError(error, requestInfo);
                        // Network or system failures show the error layout; business errors show
                        // the no-result view with the server description.
                        showErrorLayout(error);
                    }

                    @Override
                    public void onBizError(JsonResponse mResponseJson,
                                           RequestInfo requestInfo) {
                        super.onBizError(mResponseJson, requestInfo);
                        showNoResultView(mResponseJson.getRspDesc());
                    }
                });

    }

    /**
     * 填充导购数据
     *
     * @param resBody
     */
    private void setConsultantData(GetConsultantSimpleInfoResBody resBody) {
        // Fills the header, rating bar, tip text and tag pools from the response, then restores
        // the draft and hides the loading layout.
        imageLoader.displayImage(resBody.smallHeadImg, mHeadView, R.drawable.icon_mydefaultpic);

        mConsultantName = resBody.consultantNickName;

        mConsultantNameView.setText(mConsultantName);

        mRatingBar.setVisibility(View.VISIBLE);

        // With empty content the second tip is hidden, even when mShowTips showed it earlier.
        if (!TextUtils.isEmpty(resBody.content)) {
            List<String> impressionTexts = new ArrayList<>();
            List<Integer> impressionColors = new ArrayList<>();

            // 按高亮文字拆分，高亮部分标红
            while (!TextUtils.isEmpty(resBody.highLight) && resBody.content.indexOf(resBody.highLight) >= 0) {
                // Each pass moves the text before the next highlight into a normal piece and the
                // highlight into a red piece, then cuts resBody.content down to what follows.
                String text = resBody.content.substring(0, resBody.content.indexOf(resBody.highLight));
                if (!TextUtils.isEmpty(text)) {
                    impressionTexts.add(text);
                    if (!mShowTips) {
                        impressionColors.add(R.color.main_primary);
                    } else {
                        impressionColors.add(R.color.main_hint);
                    }
                }
                text = resBody.content.substring(resBody.content.indexOf(resBody.highLight) + resBody.highLight.length());
                resBody.content = text;
                impressionTexts.add(resBody.highLight);
                impressionColors.add(R.color.main_red);
            }

            // For content "abcXYdefXYg" and highlight "XY" the pieces are abc, XY, def, XY, g.
            // With an empty highlight no piece is added at all, so the colored text is built from
            // empty arrays.
            if (!TextUtils.isEmpty(resBody.highLight)){
                impressionTexts.add(resBody.content);
                if (!mShowTips) {
                    impressionColors.add(R.color.main_primary);
                } else {
                    impressionColors.add(R.color.main_hint);
                }
            }

            // Copies the color resource ids into the int array that buildColoredText takes, in the
            // same order as the texts.
            int[] colors = new int[impressionColors.size()];
            for (int i = 0; i < impressionColors.size(); i++) {
                colors[i] = impressionColors.get(i);
            }
            //不展示tips时调整字体大小和边距
            if (!mShowTips) {
                // Without tips the second title is set to 15sp with a 20dp top margin.
                final float textSize = 15f;
                secondTitleTip.setTextSize(textSize);

                ((RelativeLayout.LayoutParams) secondTitleTip.getLayoutParams()).setMargins(
                        0, DimenUtils.dpToPx(this, 20f), 0, 0);
            }

            secondTitleTip.setVisibility(View.VISIBLE);
            secondTitleTip.setText(StringFormatUtils.buildColoredText(this,
                    impressionTexts.toArray(new String[0]), colors));

        }else{
            secondTitleTip.setVisibility(View.GONE);
        }


        // Must come before setSaveData, which shows the restored tier using these lists.
        buildLabelListData(resBody);

        // Restoring after the data loads means the restored star value has tags to show.
        setSaveData();

        mLoadLayout.setVisibility(View.GONE);
    }

    /**
     * 构建标签列表数据
     */
    private void buildLabelListData(GetConsultantSimpleInfoResBody resBody) {
        // Each pool is cleared before adding, so a reload replaces the tags instead of adding
        // duplicates.
        mGoodLabels.clear();
        mGoodLabels.addAll(resBody.goodList);

        mModerateLabels.clear();
        mModerateLabels.addAll(resBody.moderateList);

        mBadLabels.clear();
        mBadLabels.addAll(resBody.badList);
    }

    /**
     * 显示错误提示信息
     *
     */
    private void showErrorLayout(ErrorInfo errorInfo) {
        // Hides both content and loading, then shows the error with its description and no network
        // button.
        mScrollView.setVisibility(View.GONE);
        mLoadLayout.setVisibility(View.GONE);
        mErrorLayout.showError(errorInfo, errorInfo.getDesc());
        mErrorLayout.setNoWifiBtnGone();
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 没有数据提示
     *
     * @param msg
     */
    private void showNoResultView(String msg) {
        // Same layout as the error case, but with the no-result icon and the server message.
        mScrollView.setVisibility(View.GONE);
        mLoadLayout.setVisibility(View.GONE);
        mErrorLayout.setNoResultIcon(R.drawable.icon_no_result_review);
        mErrorLayout.setNoResultBtnGone();
        mErrorLayout.showError(null, msg);
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 重新加载数据
     */
    private void resetLoadData() {
        // Loading view first, so the error layout is hidden while the request is in flight.
        showLoadingView();

        getConsultantData();
    }

    /**
     * 隐藏加载中的图标
     */
    private void hideLoadingView() {
        // Only the content is visible after this, so loading, content and error are shown one at a
        // time.
        mLoadLayout.setVisibility(View.GONE);
        mScrollView.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
    }

    /**
     * 显示加载中的图标
     */
    private void showLoadingView() {
        mLoadLayout.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
    }

    /**
     * 检测提交按钮
     */
    private void checkSubButton() {
        // Submit needs all three: at least one picked tag, at least 10 chars after trimming, and a
        // nonzero score. "   abc   " counts as 3 chars and keeps it disabled.
        boolean enable = mSelectedLabelList.size() > 0 && mCommentContent.getText().toString().trim().length() >= 10 && mSelectedScore != 0;
        mSubMit.setEnabled(enable);
    }

    /**
     * 跳转登录
     */
    private void login() {
        URLBridge.createInnerRouter("account", "login").open(this);
    }

    /**
     * 显示登录Dialog
     */
    private void showLoginDialog(String warningText) {
        // Shown when the server reports the member is not the principal; the single button opens
        // the logout route and then the login route.
        CommonDialogFactory.createSingleButtonDialogWithListener(this,
                warningText,
                "登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        URLBridge.createInnerRouter("account",
                                "logout").open(mActivity);
                        login();
                    }
                }).show();
    }

    /**
     * 根据选中的星级，显示评价标签
     *
     * @param num
     */
    private void setStar(int num) {
        // Stores the score and re-checks submit before switching tags, so the button state follows
        // the new score even when the tier stays the same.
        mSelectedScore = num;

        checkSubButton();

        String selectLabelType = countLabelType(num);

        showLabelWidget(selectLabelType);
    }

    /**
     * 计算评价级别
     *
     * @param num
     * @return GOOD_APPRAISAL = "good", MIDDLE_APPRAISAL = "moderate", BAD_APPRAISAL = "bad"
     */
    private String countLabelType(int num) {
        // 1–2 stars is bad, 3 moderate, 4–5 good; any other value, such as 0, returns the empty
        // string.
        String selectLabelType = "";
        switch (num) {
            case 1:
            case 2:
                selectLabelType = BAD_APPRAISAL;
                break;
            case 3:
                selectLabelType = MIDDLE_APPRAISAL;
                break;
            case 4:
            case 5:
                selectLabelType = GOOD_APPRAISAL;
                break;
        }
        return selectLabelType;
    }

    /**
     * 显示标签相关数据
     *
     * @param labelTpye
     */
    private void showLabelWidget(String labelTpye) {
        // The widget is made visible before the guard so a repeat tier still shows. Moving from 4
        // to 5 stars keeps the current tags and picks, since both are good.
        mCounselorLabel.setVisibility(View.VISIBLE);
        //防止重复渲染
        if (mCurrentAppraisal.equals(labelTpye)) {
            return;
        }

        // Cleared before refilling so the adapter never mixes tags from two tiers.
        labelList.clear();

        if (GOOD_APPRAISAL.equals(labelTpye)) {
            //1 设置评价标签
            mEvaluate.setText("好评");
            //2 设置选中列表
            mCounselorLabel.setSelectedLabel(mGoodSelectedLabels);
            //3 设置标签列表数据
            labelList.addAll(mGoodLabels);
        } else if (MIDDLE_APPRAISAL.equals(labelTpye)) {
            mEvaluate.setText("中评");
            mCounselorLabel.setSelectedLabel(mModerateSelectedLabels);
            labelList.addAll(mModerateLabels);
        } else if (BAD_APPRAISAL.equals(labelTpye)) {
            mEvaluate.setText("差评");
            mCounselorLabel.setSelectedLabel(mBadSelectedLabels);
            labelList.addAll(mBadLabels);
        } else {
            // The empty tier (score 0) clears the text and picks and hides the tags.
            mEvaluate.setText("");
            mCounselorLabel.setSelectedLabel(null);
            mCounselorLabel.setVisibility(View.GONE);
        }

        // Recorded before notifying so label clicks that follow are saved under the new tier.
        mCurrentAppraisal = labelTpye;

        mCounselorLabel.notifyChangeLabel();
    }

    /**
     * 组合显示选中的标签
     *
     * @return String
     */
    private String getConsultantLabel() {
        // Joins the picked tags with commas in pick order: labelList [A, B, C] with picks [2, 0]
        // gives "C,A".
        StringBuilder sb = new StringBuilder();
        int size = mSelectedLabelList.size();
        for (int i = 0; i < size; i++) {
            // Indices past the end of the current list are skipped instead of read.
            if (labelList.size() > mSelectedLabelList.get(i)) {
                sb.append(labelList.get(mSelectedLabelList.get(i)));
                if (i != size - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    /**
     * 提交点评
     */
    private void submitComment() {
        // The body is rebuilt from the current screen state right before sending; the request
        // shows a cancelable dialog.
        setReqData();

        sendRequestWithDialog(
                RequesterFactory.createWithResponseType(new WebService(CommentParameter.SUBMIT_COMMENT), mReqBody, CommentSubmitResBody.class),
                new DialogConfig.Builder().setCancelable(true).build(),
                new IRequestCallback() {

                    @Override
                    public void onSuccess(JsonResponse mResponseJson, RequestInfo requestInfo) {
                        CommentSubmitResBody resBody = null;
                        // With a parsed body the success page opens; an empty success response
                        // opens the failure result page with no message.
                        if (mResponseJson != null && mResponseJson.getPreParseResponseBody() != null) {
                            resBody = (CommentSubmitResBody) mResponseJson.getPreParseResponseBody();
                            handlerCommentSubmitSuccess( resBody, mReqBody.projectTag);
                        } else {
                            handlerCommentSubmitFailed(null);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error, RequestInfo requestInfo) {
                        super.onError(error, requestInfo);
                        // Network failures go to the failure result page with the error
                        // description.
                        handlerCommentSubmitFailed(error.getDesc());
                    }

                    @Override
                    public void onBizError(JsonResponse mResponseJson, RequestInfo requestInfo) {
                        super.onBizError(mResponseJson, requestInfo);

                        if (mResponseJson != null && mResponseJson.getPreParseResponseBody() != null) {
                            CommentSubmitResBody resBody = (CommentSubmitResBody) mResponseJson.getPreParseResponseBody();
                            // An isPrincipal of "0" asks the member to log in again; other
                            // business errors open the failure page with the header description.
                            if (resBody != null && "0".equals(resBody.isPrincipal)) {
                                showLoginDialog(resBody.warningText);
                            } else {
                                handlerCommentSubmitFailed(mResponseJson.getHeader().getRspDesc());
                            }
                        }
                    }
                });
    }

    /**
     * 封装上传数据
     */
    private void setReqData() {
        // Builds a fresh body each time, so nothing left over from a draft is sent. Order and
        // project values come from the intent, the name from the consultant info response, and the
        // text, score and tags from the screen.
        mReqBody = new CommentSubmitReqBody();
        mReqBody.productId = mConsultantId;
        mReqBody.productName = mConsultantName;
        // Trimmed text is sent, matching the 10-char rule in checkSubButton.
        mReqBody.commentContent = mCommentContent.getText().toString().trim();
        mReqBody.isUplodaPic = "0";
        mReqBody.projectTag = "lvyouguwen";
        mReqBody.consultantOrderId = mOrderId;
        mReqBody.consultantOrderSerialId = mOrderSerialId;
        mReqBody.consultantOrderMajorKey = mOrderMajorKey;
        mReqBody.orderItemId = mProjectId;
        mReqBody.orderItemName = mProjectName;
        mReqBody.orderItemType = mProjectType;
        mReqBody.orderProjectTag = mProductTag;
        mReqBody.consultantCoin = mConsultantCoin;
        mReqBody.consultantJiangJin = mConsultantJiangJin;
        // The score is sent as a string, so 0 becomes "0" when a draft is saved with no stars.
        mReqBody.resultPoint = String.valueOf(mSelectedScore);
        // A comma-joined string of the tag texts, built by getConsultantLabel.
        mReqBody.dpImpression = getConsultantLabel();                //导购标签
        mReqBody.memberId = MemoryCache.Instance.getMemberId();
    }


    /**
     * 点评结果页返回后关闭当前页
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 20 is the one used to open the success result page; when it returns, this
        // page sets result 30 and closes. The failure page is opened without a code, so the page
        // stays open for a retry.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 20:
                //点评结果页返回
                setResult(30, new Intent());
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving only when there is text or a score and at least one of order or
        // consultant id is set; otherwise it refreshes the order center if needed and goes back.
        if ((mCommentContent.getText().length() > 0 || mSelectedScore != 0)
                && (!TextUtils.isEmpty(mOrderId) || !TextUtils.isEmpty(mConsultantId))) {
            showCancleDialog();
        } else {
            refreshComment();
            super.onBackPressed();
        }
    }

    /**
     * 弹出返回提醒
     */
    private void showCancleDialog() {
        // The dialog cannot be dismissed by tapping outside. The first listener tracks, refreshes,
        // saves a draft and closes; the second only tracks, so the user stays on the page.
        CommonDialogFactory.createDialogWithListeners(this,
                "旅顾童鞋真的很期待您的点评，支持一下吧", "暂不",
                "继续点评", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tracking codes end with the product tag from the intent.
                        sendTrack("lg_back_qxdp_" + mProductTag);

                        refreshComment();

                        saveNotSubmitData();

                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendTrack("lg_back_jxdp_" + mProductTag);
                    }
                }).cancelable(false).show();
    }

    /**
     * 点评信息
     *
     * @param resBody        CommentSubmitResBody
     * @param projectTag     String
     */
    private void handlerCommentSubmitSuccess(CommentSubmitResBody resBody,
                                             String projectTag) {
        // Clears the draft first so a later visit to the same consultant and project starts empty.
        // Observers of the shared result observable are then told a comment succeeded.
        CommentDraftTool.clearDraft(mActivity, getKey());
        CommentResultObservable.getInstance().notifyCommentSuccess();
        Bundle bundle = new Bundle();
        // The response is turned into a JSON string and passed as a Serializable extra for the
        // result page.
        String jsonMessage = JsonHelper.getInstance().toJson(resBody,
                new TypeToken<CommentSubmitResBody>() {
                }.getType());

        // Boolean flags travel as strings, matching how this page reads its own flags from the
        // intent.
        bundle.putString("commentResult", String.valueOf(true));
        bundle.putSerializable("commentShareObject", jsonMessage);
        bundle.putString("commentFromOrder", String.valueOf(mIsFromOrderComment));
        bundle.putString("commentProjectTag", projectTag);
        bundle.putString(RELATE_CONSULTAN, mRelateConsultant);
        bundle.putBoolean("commentHasDouble", mHasDoubleBonus);

        // Opened with code 20 so onActivityResult can close this page when the result page
        // returns.
        URLBridge.createInnerRouter("comment", "result").putExtras(bundle).setJumpCode(20).open(this);
    }

    /**
     * 提交出现错误
     *
     * @param errorMsg
     */
    private void handlerCommentSubmitFailed(String errorMsg) {
        // The failure page gets the result false and, only when non-empty, the error text.
        Bundle bundle = new Bundle();

        bundle.putString("commentResult", String.valueOf(false));

        if (!TextUtils.isEmpty(errorMsg)) {
            bundle.putString("commentResultContent", errorMsg);
        }

        URLBridge.createInnerRouter("comment", "result").putExtras(bundle).open(this);
    }

    /**
     * 展示tips时,返回后需要刷新订单中心的点评页
     */
    private void refreshComment() {

        // Only the tips flow refreshes the order center comment page.
        if(!mShowTips){
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("needRefresh", String.valueOf(true));
        bundle.putString("keepIntact", String.valueOf(true));
        bundle.putString("backToMine", String.valueOf(0));

        // SINGLE_TOP with CLEAR_TOP brings an existing order center comment page forward and
        // clears activities above it in the task, instead of stacking a new one.
        URLBridge.createInnerRouter("orderCenter", "comment").putExtras(bundle).setJumpCode(-1).
                setJumpFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP).open(this);
    }

    /**
     * 本地缓存处理数据
     */
    private void saveNotSubmitData() {
        // Saves only when there is a score, a tag pick or any text; otherwise any existing draft
        // is left as it is.
        if (mSelectedScore != 0
                || mSelectedLabelList.size() != 0
                || !TextUtils.isEmpty(mCommentContent.getText().toString())) {
            //1 封装数据 Data
            setReqData();
            // The draft keeps the full request body plus all three tier selections, so the
            // restored page can show the last picks of each tier.
            LocalCommentObject uploadObject = new LocalCommentObject();
            uploadObject.body = mReqBody;
            uploadObject.mGoodSelectedLabels = mGoodSelectedLabels;
            uploadObject.mModerateSelectedLabels = mModerateSelectedLabels;
            uploadObject.mBadSelectedLabels = mBadSelectedLabels;
            //2 缓存数据
            CommentDraftTool.clearDraft(mActivity, getKey());
            // Clears the old draft under the same key before saving the new one.
            CommentDraftTool.saveDraft(mActivity, getKey(), uploadObject);
        }
    }

    /**
     * 发送监控数据
     * @param code BI Code
     */
    private void sendTrack(String code){
        // Tracks the event under this page's fixed tag with the given code.
        Track.getInstance(mActivity).trackActivity(mActivity,PAGE_TAG,code);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is wired to this listener.
        if (v.getId() == R.id.tv_submit) {
            submitComment();
        }
    }

}
