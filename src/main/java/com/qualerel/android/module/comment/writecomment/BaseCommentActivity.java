/*
 * Runs an abstract screen for writing and submitting a comment; subclasses supply the request
 * body, intent data, validation and result handling through abstract and overridable hooks.
 * onCreate configures the window, initializes media data, reads intent data through getBundleData,
 * builds the action bar and then calls findViews, which binds the layout and fills each section
 * container from the create hooks. Both the bottom button and the action-bar menu item lead to
 * submitComment. It fills the shared request body from getReqBody(), sends it and, on success,
 * notifies observers, clears the draft, uploads the selected media and opens either the consultant
 * screen or the subclass result screen. Failures notify observers and show the error text.
 */
package com.qualerel.android.module.comment.writecomment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.controller.CommentQuickInputController;
import com.qualerel.android.module.comment.controller.CommentTopicController;
import com.qualerel.android.module.comment.entity.reqbody.CommentSubmitReqBody;
import com.qualerel.android.module.comment.entity.resbody.CommentLocalReqInfo;
import com.qualerel.android.module.comment.entity.resbody.CommentSubmitResBody;
import com.qualerel.android.module.comment.entity.webservice.CommentParameter;
import com.qualerel.android.module.comment.listener.ICommentReadMeListener;
import com.qualerel.android.module.comment.observer.CommentResultObservable;
import com.qualerel.android.module.comment.tools.CommentDraftTool;
import com.qualerel.android.module.comment.tools.MemberProfileHandler;
import com.qualerel.android.module.comment.tools.UploadVideoTools;
import com.qualerel.android.module.comment.travelcounselor.TravelConsultantWriteCommentActivity;
import com.qualerel.android.module.comment.view.CommentReadMeView;
import com.qualerel.android.module.comment.view.ICommentNpsViewListener;
import com.qualerel.android.module.comment.view.PullScrollView;
import com.qualerel.android.module.media.BaseMediaUploadActivity;
import com.qualerel.android.module.media.entity.Media;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.widget.tcactionbar.ActionbarMenuItemView;
import com.qualerel.android.widget.tcactionbar.TCActionBarInfo;
import com.qualerel.android.widget.tcactionbar.TCActionbarSelectedView;
import com.qualerel.immersion.ImmersionBar;
import com.qualerel.immersion.keyboardvisibilityevent.KeyboardVisibilityEvent;
import com.qualerel.immersion.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.widget.dialog.CommonDialogFactory;
import com.qualerel.widget.gridview.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论Activity
 */
public abstract class BaseCommentActivity extends BaseMediaUploadActivity implements ICommentView, IWriteCommentData {
    /**
     * Created in initActionBarView; setActionBarInfo dereferences it, so it must be built before
     * that method runs.
     */
    private TCActionbarSelectedView mActionbarView;

    /**
     * Read only together with isDoubleBonus in startConsultantComment, where "commentHasDouble" is
     * true only when both flags are true.
     */
    public boolean isCanGood;
    public boolean isDoubleBonus;

    // general
    public NoScrollGridView uploadGridView;
    /**
     * The consultant follow-up screen opens only when this is true and a non-empty "consultantId"
     * extra exists; the value is also forwarded as "fromOrderComment".
     */
    public boolean mIsFromOrder = false;
    /**
     * Filled from the "commentBonus" extra in getHeadTopHint. At submit the currency symbols are
     * stripped from this field itself and the result is sent as dpJiangJin.
     */
    public String mTipBonus = "";

    /**
     * Set to true only when a successful response carries a parsed body.
     */
    public boolean isCommentSuccess = false;

    /**
     * Its visibility follows getReadMeViewVisibility and is refreshed in photoControllerChanged,
     * because it depends on how many media items are selected.
     */
    public CommentReadMeView commentReadMeView;
    public LinearLayout ll_quick_input;

    public ImageView iv_upload_img_for_mileage_hint;
    public RelativeLayout rl_upload_tips;
    public ImageView iv_comment_upload_hint;
    public TextView tv_upload_tips;
    public ImageView iv_upload_tips;

    public TextView tv_tab;
    private TextView mWordsNum;
    public TextView tv_count;
    private TextView tv_count_tips;

    /**
     * Default listener whose status checks always pass and whose view getters return null, so
     * keyboardChanged skips the edit-tips view. As a public non-final field it can be replaced.
     */
    public ICommentNpsViewListener iCommentNpsViewListener = new ICommentNpsViewListener() {
        public boolean checkStatusStriking(boolean isShowToast) {
            return true;
        }

        public boolean checkStatusSilent() {
            return true;
        }

        public EditText getEditText() {
            return null;
        }

        public TextView getEditTipsView() {
            return null;
        }

        public View getScrollTarget() {
            return null;
        }
    };

    // basic views init
    public PullScrollView mScrollView;
    /**
     * Section containers; addViews fills each one with the view its matching create hook returns.
     */
    public LinearLayout mHeadView;
    public LinearLayout mProductView;
    public LinearLayout mTotalEvaluationView;
    public LinearLayout mSubKeyEvaluationView;
    public LinearLayout mCommentContentView;
    public LinearLayout mUploadPictureView;
    /**
     * Created in createCommentContentView. submitComment, keyboardChanged and the quick-input
     * callback dereference it without a null check.
     */
    public EditText mCommentContent;
    /**
     * Points at the action bar's right menu text view and is assigned in setActionBarInfo.
     */
    public TextView submitTv;

    // additional view init
    public RelativeLayout mAdditionalHeaderRl;
    public TextView mAdditionalTv;
    public TextView mAdditionalSelectorTv;
    public LinearLayout mAdditionalContentView;
    public LinearLayout mAdditionalEvaluationView;

    // bottom submit button
    public Button btn_submit;

    // recommend and desire
    public LinearLayout ll_recommend_desire;
    public LinearLayout ll_evaluation;

    /**
     * Made visible only when createHeadTopView returns a view. The arrow inside it is toggled
     * through showHeadArrow.
     */
    public RelativeLayout mHeadContainer;
    private ImageView mArrowView;
    /**
     * Handed to CommentTopicController at creation. The topic callback then replaces this
     * reference with the list it receives instead of filling the original list.
     */
    public ArrayList<String> selectedTopicIds = new ArrayList<String>();
    /**
     * Key of the local draft that is cleared after a successful submit.
     */
    public String mCommentCacheKey;

    /**
     * 构建请求体
     */
    public abstract CommentSubmitReqBody getReqBody();

    /**
     * 获取上层传递过来的数据
     */
    public abstract void getBundleData(Intent intent);

    /**
     * 项目标识
     */
    public String getProjectTag() {
        // The empty default flows into tracking labels and into the readme, quick-input and topic
        // controllers.
        return "";
    }

    /**
     * 设置头布局的点击事件
     */
    public abstract void setHeadTopOnClick(View headContainer);

    /**
     * 查看验证
     *
     * @param justCheck 是否为假验证
     */
    public abstract void validateContent(String content, boolean justCheck);

    /**
     * 提交前数据验证
     */
    public abstract boolean checkSubmitCommentDate(CommentSubmitReqBody reqBody);

    /**
     * 评论成功
     */
    public abstract void startCommentSuccessResultActivity(CommentSubmitResBody commentSubmitResBody, String getProjectTag);

    /**
     * 强提示监测
     */
    public abstract void promptMessage(int str, TextView tv);

    /**
     * 创建文本编辑组件
     */
    @Override
    public View createCommentContentView() {
        // Inflated without a parent; addCommentContentView attaches it to mCommentContentView.
        View contentView = LayoutInflater.from(mActivity)
                .inflate(R.layout.comment_content_view, null);
        mCommentContent = (EditText) contentView.findViewById(R.id.et_content);
        // Limits input to 500 characters. The quick-input callback also refuses text that would
        // reach 500.
        mCommentContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        tv_count = (TextView) contentView.findViewById(R.id.tv_count);
        mCommentContent.addTextChangedListener(commentContentWatcher);
        String commentHint = getCommentContentDefaultTips();
        mCommentContent.setHint(commentHint);
        // Refers to the same tv_count view as tv_count; promptMessage receives it as the counter
        // to update.
        mWordsNum = (TextView) contentView.findViewById(R.id.tv_count);
        // Restores content already present in the request body and puts the cursor at the end.
        if (!TextUtils.isEmpty(getReqBody().commentContent)) {
            mCommentContent.setText(getReqBody().commentContent);
            Editable mEditable = mCommentContent.getText();//获取EditText的文字
            if (mEditable != null) {
                Selection.setSelection(mEditable, mEditable.length());//光标移置最后
            }
        }
        // The counter shows only when there is text. keyboardChanged later forces it visible.
        tv_count.setVisibility(mCommentContent.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);

        mCommentContent.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Compares the line count with the visible line count (height / lineHeight). For
                // example, height 300 and lineHeight 50 give 6 visible lines, so 7 lines of text
                // stop the PullScrollView from taking the touch and let the editor scroll.
                // Returning false keeps normal touch handling.
                if (mCommentContent.getLineCount() > mCommentContent.getHeight() / mCommentContent.getLineHeight()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // Second watcher, added after commentContentWatcher. It validates the trimmed text with
        // justCheck false and then copies the counter text into tv_count_tips.
        mCommentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                BaseCommentActivity.this.validateContent(s.toString().trim(), false);
                setTextTips(tv_count.getText());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return contentView;
    }

    /**
     * Overridable title passed to the action bar in initActionBarView.
     */
    public String getActionbarTitle() {
        return getResources().getString(R.string.write_comment_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize mode shrinks the layout when the keyboard opens, and the keyboard starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.base_comment);
        ImmersionBar.with(this)
                .setTransparentNavigation(true)
                .setFitStatusBar(true)
                .reset();

        // Runs before the views are built because getReadMeViewVisibility and the submit path read
        // getMediaData().
        initMediaData(9);
        // Runs before initActionBarView and findViews, so any state it sets is in place when the
        // create hooks run.
        getBundleData(getIntent());
        initActionBarView();
        findViews();
    }

    @Override
    public void photoControllerChanged() {
        // Refreshes the counter with the untrimmed length whenever the media selection changes.
        if (mCommentContent != null) {
            promptMessage(mCommentContent.getText().length(), mWordsNum);
        }
        if (commentReadMeView != null) {
            commentReadMeView.setVisibility(getReadMeViewVisibility());
        }
    }

    private void findViews() {
        mScrollView = (PullScrollView) findViewById(R.id.scrollView);
        mHeadView = (LinearLayout) findViewById(R.id.ll_head_view);
        mProductView = (LinearLayout) findViewById(R.id.ll_product_view);
        mTotalEvaluationView = (LinearLayout) findViewById(R.id.ll_total_evaluation);
        tv_tab = (TextView) findViewById(R.id.tv_tab);
        ll_evaluation = (LinearLayout) findViewById(R.id.ll_evaluation);
        mSubKeyEvaluationView = (LinearLayout) findViewById(R.id.ll_sub_item_evaluation);
        mCommentContentView = (LinearLayout) findViewById(R.id.ll_comment_content);
        mUploadPictureView = (LinearLayout) findViewById(R.id.ll_upload_picture);

        // additional view
        mAdditionalTv = (TextView) findViewById(R.id.tv_additional_title);
        // The tag stores the open state as a Boolean. The click handler unboxes it, so it must be
        // set before any click.
        mAdditionalTv.setTag(false); // 初始化为隐藏
        mAdditionalSelectorTv = (TextView) findViewById(R.id.tv_additional_selector);
        mAdditionalContentView = (LinearLayout) findViewById(R.id.ll_additional_content);
        mAdditionalEvaluationView = (LinearLayout) findViewById(R.id.ll_additional_evaluation);
        mAdditionalHeaderRl = (RelativeLayout) findViewById(R.id.rl_additional_header);

        // 其他更多评价隐藏展开的button
        mAdditionalHeaderRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tracks only when expanding. setTabState(open) flips the state: a tag of false
                // leads to setTabState(false), which stores true, shows the content and shows the
                // up arrow.
                boolean open = (Boolean) mAdditionalTv.getTag();
                if (!open) { // 收起到展开
                    Track.getInstance(mActivity)
                            .trackActivity(mActivity, "a_1080", "cylx_arrow_" + getProjectTag());
                }
                BaseCommentActivity.this.setTabState(open);
            }
        });

        // 头部悬浮title布局
        mHeadContainer = (RelativeLayout) findViewById(R.id.rl_head_container);
        mArrowView = (ImageView) findViewById(R.id.iv_arrow);

        // 提交按钮
        btn_submit = (Button) findViewById(R.id.btn_submit);
        // The action-bar menu item performs a click on this button, so both entry points run
        // submitComment.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseCommentActivity.this.submitComment();
            }
        });

        ll_recommend_desire = (LinearLayout) findViewById(R.id.ll_recommend_desire);
        // Runs after mHeadContainer and btn_submit are bound, because addHeadView uses
        // mHeadContainer. tv_count_tips is bound afterwards, and setTextTips checks it for null.
        addViews(getIntent());

        tv_count_tips = (TextView) findViewById(R.id.tv_count_tips);

        mScrollView.setScrollListener(new PullScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Hides the keyboard only when the scroll offset drops by more than 20 px. For
                // example, oldt 300 and t 270 differ by 30 and trigger it.
                if (oldt > t && oldt - t > 20) { // 向上滑动
                    InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (systemService != null) {
                        systemService.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
            }
        });
        // Every keyboard open or close is forwarded to keyboardChanged.
        KeyboardVisibilityEvent.registerAutoUnregister(mActivity, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                LogCat.debug("Keyboard", "isOpen = [" + isOpen + "]");
                keyboardChanged(isOpen);
            }
        });
        // Wraps the ll_comment_readme layout. Toggling its checkbox calls changeSubmit, which does
        // nothing by default.
        commentReadMeView = new CommentReadMeView(mActivity, findViewById(R.id.ll_comment_readme));
        commentReadMeView.setListener(new ICommentReadMeListener() {
            @Override
            public CompoundButton.OnCheckedChangeListener getListener() {
                return new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        changeSubmit();
                    }
                };
            }

            @Override
            public int getVisibility() {
                return getReadMeViewVisibility();
            }

            @Override
            public String getProjectTag() {
                return BaseCommentActivity.this.getProjectTag();
            }
        });

        ll_quick_input = (LinearLayout) findViewById(R.id.ll_quick_input);
        // Appends to existing text as a newline, the label and a full-width colon. For example,
        // "abc" plus "X" gives "abc\nX：", 6 characters. A result of 500 or more characters is
        // dropped.
        new CommentQuickInputController(mActivity, ll_quick_input, getProjectTag(), new CommentQuickInputController.QuickInputCallback() {
            @Override
            public void callback(String text) {
                String current = "";
                if (mCommentContent.getText().length() > 0) {
                    current = mCommentContent.getText().toString() + "\n";
                }
                current += text + "：";
                if (current.length() >= 500)
                    return;
                mCommentContent.setText(current);
                // Moves the cursor to the end of the new text.
                mCommentContent.setSelection(mCommentContent.getText().length());
            }
        });

        LinearLayout ll_topics_block = (LinearLayout) findViewById(R.id.ll_topics_block);
        // Shows topic choices inside ll_topics_block and reports the selection back through the
        // callback.
        new CommentTopicController(mActivity
                , ll_topics_block
                , getProjectTag()
                , selectedTopicIds
                , new CommentTopicController.TopicCallback() {
            @Override
            public void callback(ArrayList<String> topicIds) {
                selectedTopicIds = topicIds;
            }
        });
    }

    /**
     * Each call fills its own container. addCommentContentView is the call that creates
     * mCommentContent and tv_count.
     */
    private void addViews(Intent intent) {
        addHeadView(intent);
        addProductView(intent);
        addTotalEvaluationView();
        addSubKeyEvaluationView();
        addAdditionalEvaluationView();
        addCommentContentView();
        addUploadPictureView();
        addRecommendDesireView();
    }

    /**
     * Empty hook for subclasses.
     */
    public void addRecommendDesireView() {
    }

    /**
     * Skips the section when the intent is null or the hook returns null; the container is made
     * visible only when a view is added.
     */
    public void addProductView(Intent intent) {
        if (intent == null)
            return;
        View view = createProductView(intent);
        if (view == null) {
            return;
        }
        mProductView.addView(view);
        mProductView.setVisibility(View.VISIBLE);
    }

    private void addHeadView(Intent intent) {
        if (intent == null)
            return;
        // Calling this also stores the bonus extra in mTipBonus.
        String headTopHint = getHeadTopHint(intent);

        View view = createHeadTopView(intent, headTopHint);
        if (view == null) {
            return;
        }
        // The click handler is attached to the whole container, not to the inflated view.
        setHeadTopOnClick(mHeadContainer);

        mHeadView.addView(view);
        mHeadContainer.setVisibility(View.VISIBLE);
    }

    public void showHeadArrow(boolean isShow) {
        if (mArrowView != null) {
            mArrowView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Overwrites mTipBonus with the extra, which is null when the extra is absent; submitComment's
     * isEmpty check covers that case.
     */
    private String getHeadTopHint(Intent intent) {
        if (intent != null) {
            mTipBonus = intent.getStringExtra("commentBonus");
        }
        return mTipBonus;
    }

    private void addTotalEvaluationView() {
        View startEvaluationView = createTotalEvaluationView();
        if (startEvaluationView == null)
            return;
        mTotalEvaluationView.addView(startEvaluationView);
    }

    /**
     * The hook returns nothing, so the subclass must add its own views.
     */
    private void addSubKeyEvaluationView() {
        createSubKeyEvaluationView();
    }

    private void addAdditionalEvaluationView() {
        // Builds the view with the inherited layoutInflater. The section is shown only when the
        // hook returns a view.
        View view = createEvaluationAdditional(layoutInflater);
        if (view == null)
            return;
        mAdditionalEvaluationView.setVisibility(View.VISIBLE);
        mAdditionalContentView.addView(view);
    }

    private void addCommentContentView() {
        View view = createCommentContentView();
        mCommentContentView.addView(view);
    }

    private void addUploadPictureView() {
        View uploadPictureView = createUploadPictureView();
        if (uploadPictureView == null)
            return;
        mUploadPictureView.addView(uploadPictureView);
    }

    /**
     * 提交评论转过去前对视频处理
     */
    private void upLoadCommentImages(String orderId, String projectTag, String projectId, String projectName, String uKey, String wmGuid) {
        // Runs after the comment exists and uses the ids from the response. The activity's
        // toString() and the selected media list are passed along.
        UploadVideoTools.uploadMedia(this, orderId, projectTag, projectId, projectName
                , uKey, wmGuid, getReqBody().extendOrderType, getReqBody().orderMemberId
                , mActivity.toString(), getMediaData().selectMedias);
    }

    /**
     * The right menu item only clicks btn_submit, so it shares the whole submit path.
     */
    private void initActionBarView() {
        mActionbarView = new TCActionbarSelectedView(mActivity);
        mActionbarView.setTitle(getActionbarTitle());
        setActionBarInfo(new ActionbarMenuItemView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick() {
                btn_submit.performClick();
            }
        });
    }

    public void setActionBarInfo(ActionbarMenuItemView.OnMenuItemClickListener listener) {
        TCActionBarInfo info = new TCActionBarInfo();
        info.setTitle(getResources().getString(R.string.write_comment_rule));
        info.setOnMenuItemClickListener(listener);
        mActionbarView.setRightMenuItemInfo(info);
        mActionbarView.getLeftMenuItem().showMenuItemDrawable(false);
        // Keeps a reference to the right menu text view, which the following lines style as a
        // publish button.
        submitTv = mActionbarView.getRightMenuItem().getMenuItemTextView();
        mActionbarView.getRightMenuItem().getMenuItemTextView().setText("发布");
        mActionbarView.getRightMenuItem().getMenuItemTextView().setBackgroundResource(com.qualerel.android.module.comment.R.drawable.shape_comment_submit_btn_normal);
        mActionbarView.getRightMenuItem().getMenuItemTextView().setPadding(DimenUtils.dpToPx(mActivity, 18.0F), DimenUtils.dpToPx(mActivity, 5.0F), DimenUtils.dpToPx(mActivity, 18.0F), DimenUtils.dpToPx(mActivity, 5.0F));
        mActionbarView.getRightMenuItem().getMenuItemTextView().setTextColor(getResources().getColor(R.color.main_white));
    }

    private void submitComment() {
        // 隐藏键盘的处理
        InputMethodManager imm = (InputMethodManager) mCommentContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard before any checks, so it closes even when the submit stops early.
        imm.hideSoftInputFromWindow(mCommentContent.getWindowToken(), 0);
        CommentSubmitReqBody reqBody = getReqBody();
        // The trimmed content is stored before validation, so checkSubmitCommentDate sees it.
        reqBody.commentContent = mCommentContent.getText().toString().trim();
        // Removes both currency symbols; for example, "￥20" becomes "20". mTipBonus keeps the
        // stripped value.
        if (!TextUtils.isEmpty(mTipBonus)) {
            if (mTipBonus.contains(getString(R.string.string_symbol_dollar_ch))) {
                mTipBonus = mTipBonus.replace(getString(R.string.string_symbol_dollar_ch), "");
            }
            if (mTipBonus.contains("￥")) {
                mTipBonus = mTipBonus.replace("￥", "");
            }
            reqBody.dpJiangJin = mTipBonus;
        }

        // Tracking fires before the login and validation checks, so it is recorded even when the
        // submit stops.
        setSubMitEvent(reqBody);

        // 如果未登录就不提交点评，引导登录
        if (!MemoryCache.Instance.isLogin()) {
            login();
            return;
        }
        // 检测数据的完整性, 由子类实现
        if (!checkSubmitCommentDate(reqBody)) {
            return;
        }
        // memberId is set only after validation passes.
        reqBody.memberId = MemoryCache.Instance.getMemberId();

        // 提交评论
        ArrayList<Media> selectMedias = getMediaData().selectMedias;
        // Counts the selected media and subtracts one when the first item is a video. Four items
        // led by a video give "3". A lone video gives 0, so picCount is not set. Only the first
        // item is checked.
        if (selectMedias != null && selectMedias.size() > 0) {
            int pics = selectMedias.size();
            if (selectMedias.get(0).isVideo()) {
                pics -= 1;
            }
            if (pics > 0) {
                reqBody.picCount = pics + "";
            }
        }

        // The member id list is attached only when it is non-empty.
        MemberProfileHandler handler = new MemberProfileHandler(mActivity);
        List<String> ids = handler.getMemberIds();
        if (!ListUtils.isEmpty(ids)) {
            reqBody.dpMemberIdList = ids;
        }
        // The response type is CommentSubmitResBody, which lets the callbacks cast
        // getPreParseResponseBody().
        Requester request = RequesterFactory.createWithResponseType(new WebService(CommentParameter.SUBMIT_COMMENT), reqBody, CommentSubmitResBody.class);
        Track.getInstance(mActivity)
                .trackActivity(mActivity, "a_1080", "tijiao_" + reqBody.projectTag);
        if (!TextUtils.isEmpty(reqBody.dpScoreNPS)) {
            Track.getInstance(mActivity).trackActivity(mActivity, "a_1080", "tuijianyiyuan_" + reqBody.projectTag + "_" + reqBody.dpScoreNPS);
        }
        // The loading dialog can be cancelled.
        sendRequestWithDialog(request, new DialogConfig.Builder().setCancelable(true).build(), new IRequestCallback() {

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                super.onBizError(response, requestInfo);
                // When the body is parsed and isPrincipal is "0", a login dialog shows
                // warningText; any other body takes the failure path. Without a body, the header
                // description is used. A null response does nothing here.
                if (response != null && response.getPreParseResponseBody() != null) {
                    CommentSubmitResBody submitResBody = (CommentSubmitResBody) response.getPreParseResponseBody();
                    if ("0".equals(submitResBody.isPrincipal)) {
                        String warningText = submitResBody.warningText;
                        showLoginDialog(warningText);
                    } else {
                        handlerCommentSubmitFailed(response.getRspCode(), response.getRspDesc());
                    }
                } else if (response != null) {
                    handlerCommentSubmitFailed(response.getRspCode(), response.getHeader().getRspDesc());
                }

            }

            @Override
            public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {
                super.onError(errInfo, requestInfo);
                // The numeric error code is turned into a String for the failure path.
                handlerCommentSubmitFailed(errInfo.getCode() + "", errInfo.getDesc());
            }

            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                // A missing parsed body counts as failure with null code and description, so no
                // toast or route follows.
                if (response != null && response.getPreParseResponseBody() != null) {
                    CommentSubmitResBody commentSubmitResBody = (CommentSubmitResBody) response.getPreParseResponseBody();
                    isCommentSuccess = true;
                    // Copies the result point and order identifiers from the request into the
                    // response for the result handling.
                    commentSubmitResBody.localResultPoint = reqBody.resultPoint;
                    CommentLocalReqInfo commentLocalReqInfo = new CommentLocalReqInfo();
                    commentSubmitResBody.commentLocalReqInfo = commentLocalReqInfo;
                    commentLocalReqInfo.orderId = reqBody.orderId;
                    commentLocalReqInfo.orderSerialId = reqBody.orderSerialId;
                    commentLocalReqInfo.orderMajorKey = reqBody.orderMajorKey;
                    commentLocalReqInfo.projectTag = reqBody.projectTag;
                    handlerCommentSubmitSuccess(commentSubmitResBody, reqBody.projectTag);
                } else {
                    handlerCommentSubmitFailed(null, null);
                }
            }
        });
    }

    /**
     * @param projectTag 产品类型
     */
    private void handlerCommentSubmitSuccess(CommentSubmitResBody commentSubmitResBody, String projectTag) {
        // 评论成功通知观察者
        CommentResultObservable.getInstance().notifyCommentSuccess();
        // Builds the label from the "writeCommentFrom" extra; an absent extra gives "null_success"
        // through string concatenation.
        Track.getInstance(mActivity).trackActivity(mActivity, "a_1081", getIntent().getStringExtra("writeCommentFrom") + "_success");
        Track.getInstance(mActivity).trackActivity(mActivity, "a_1081", "success");
        // 将本地保存的草稿删除
        CommentDraftTool.clearDraft(mActivity, mCommentCacheKey);
        upLoadCommentImages(commentSubmitResBody.dpId, projectTag, commentSubmitResBody.productId, commentSubmitResBody.productName, commentSubmitResBody.uKey, commentSubmitResBody.wmGuid);
        String consultantId = getIntent().getStringExtra("consultantId");
        // Needs both a non-empty consultantId and mIsFromOrder; otherwise the subclass shows its
        // own result screen.
        if (!TextUtils.isEmpty(consultantId) && mIsFromOrder) {
            startConsultantComment(consultantId, commentSubmitResBody);
        } else {
            startCommentSuccessResultActivity(commentSubmitResBody, projectTag);
        }
    }

    /**
     * Shows a toast only for a non-empty description. The error code "5400" also opens the order
     * center comment route with CLEAR_TOP and SINGLE_TOP flags and "true" for needRefresh and
     * keepIntact.
     */
    public void startCommentFailedResultActivity(String errCode, String errDesc) {
        if (!TextUtils.isEmpty(errDesc))
            UiKit.showShortToast(errDesc, this);
        if ("5400".equals(errCode)) {
            Bundle bundle = new Bundle();
            bundle.putString("needRefresh", String.valueOf(true));
            bundle.putString("keepIntact", String.valueOf(true));
            URLBridge.createInnerRouter("orderCenter", "comment")
                    .putExtras(bundle)
                    .setJumpCode(-1)
                    .setJumpFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .open(this);
        }
    }

    /**
     * Observers are notified first. The tracking label includes the description, which reads
     * "fail_null" when it is null.
     */
    private void handlerCommentSubmitFailed(String errCode, String errDesc) {
        // 评论失败通知观察者
        CommentResultObservable.getInstance().notifyCommentFailure();
        Track.getInstance(mActivity)
                .trackActivity(mActivity, "a_1081", "fail_" + errDesc);
        startCommentFailedResultActivity(errCode, errDesc);
    }

    private void login() {
        URLBridge.createInnerRouter("account", "login").open(BaseCommentActivity.this);
    }

    /**
     * The button logs out through the account route and then opens the login route.
     */
    private void showLoginDialog(String warningText) {
        CommonDialogFactory.createSingleButtonDialogWithListener(this, warningText, "登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                URLBridge.createInnerRouter("account", "logout").open(BaseCommentActivity.this.mActivity);
                login();
            }
        }).show();
    }

    /**
     * 绑定咨询师
     */
    private void startConsultantComment(String consultantId, CommentSubmitResBody commentSubmitResBody) {
        // Forwards product, order, bonus and coin data from the request and response, and starts
        // the screen with request code 20.
        Intent intent = new Intent(this, TravelConsultantWriteCommentActivity.class);
        CommentSubmitReqBody reqBody = getReqBody();
        intent.putExtra("fromOrderComment", String.valueOf(mIsFromOrder));
        intent.putExtra("projectId", reqBody.productId);
        intent.putExtra("projectName", reqBody.productName);
        intent.putExtra("projectType", reqBody.productType);
        intent.putExtra("productTag", reqBody.projectTag);
        intent.putExtra("orderId", reqBody.orderId);
        intent.putExtra("orderSerialId", reqBody.orderSerialId);
        intent.putExtra("orderMajorKey", reqBody.orderMajorKey);
        intent.putExtra("consultantId", consultantId);
        intent.putExtra("showTips", String.valueOf(true));
        intent.putExtra("relateConsultant", "1");
        intent.putExtra("project_bonus", reqBody.dpJiangJin);
        intent.putExtra("commentHasDouble", isCanGood && isDoubleBonus);
        // project_coin is added only when the response has a travelCoin object.
        if (commentSubmitResBody.travelCoin != null)
            intent.putExtra("project_coin", commentSubmitResBody.travelCoin.sendCoins);
        startActivityForResult(intent, 20);
    }

    /**
     * Does nothing until tv_count_tips is bound in findViews.
     */
    public void setTextTips(CharSequence ts) {
        if (tv_count_tips != null) {
            tv_count_tips.setText(ts);
        }
    }

    /**
     * 控制阅读须知View的显隐
     */
    private int getReadMeViewVisibility() {
        // 当不上传图片的时候 不显示
        if (!(showUploadPicture() && getMediaData().selectMedias.size() >= 1)) {
            return View.GONE;
        }
        return View.VISIBLE;
    }

    /**
     * open is the current state; the tag becomes its inverse. Content is hidden when open was true
     * and shown when it was false.
     */
    public void setTabState(boolean open) {
        mAdditionalTv.setTag(!open);
        mAdditionalSelectorTv.setCompoundDrawables(null, null, UiKit.getScaledDrawable(mActivity, open ? R.drawable.icon_details_arrows_down : R.drawable.icon_details_arrows_up, 0, 0), null);
        mAdditionalContentView.setVisibility(open ? View.GONE : View.VISIBLE);
    }

    // 发表点评的埋点
    private void setSubMitEvent(CommentSubmitReqBody reqBody) {
        // Adds one extra event for result points "5", "3" and "1"; other values get only the
        // generic event.
        Track.getInstance(mActivity)
                .trackActivity(mActivity, "a_1080", Track.joinParams("fabiao", reqBody.projectTag));
        if ("5".equals(reqBody.resultPoint)) {
            Track.getInstance(mActivity)
                    .trackActivity(mActivity, "a_1080", "zhengtipingjia_hp_" + reqBody.projectTag);
        } else if ("3".equals(reqBody.resultPoint)) {
            Track.getInstance(mActivity)
                    .trackActivity(mActivity, "a_1080", "zhengtipingjia_zp_" + reqBody.projectTag);
        } else if ("1".equals(reqBody.resultPoint)) {
            Track.getInstance(mActivity)
                    .trackActivity(mActivity, "a_1080", "zhengtipingjia_cp_" + reqBody.projectTag);
        }
    }

    /**
     * Counts the trimmed length, so whitespace at either end is not counted.
     */
    public TextWatcher commentContentWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 计算剩余数字
            promptMessage(s.toString().trim().length(), mWordsNum);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 键盘变化时调整布局
     */
    private void keyboardChanged(final boolean isOpen) {
        // While the keyboard is open, a focus listener is installed once. It calls keyboardChanged
        // again with the captured true, so focus moves show or hide quick input. Closing the
        // keyboard removes the listener.
        if (isOpen) {
            if (mCommentContent.getOnFocusChangeListener() == null) {
                mCommentContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    public void onFocusChange(View view, boolean hasFocus) {
                        keyboardChanged(isOpen);
                    }
                });
            }
        } else {
            mCommentContent.setOnFocusChangeListener(null);
        }

        // The submit button is hidden on every keyboard change, whether it opens or closes.
        btn_submit.setVisibility(View.GONE);
        //点评的字数统计一直显示
        tv_count.setVisibility(View.VISIBLE);

        // The default listener returns null, so this step is skipped unless the listener is
        // replaced.
        if (iCommentNpsViewListener.getEditTipsView() != null) {
            iCommentNpsViewListener.getEditTipsView().setVisibility(View.VISIBLE);
        }

        // Quick input shows only while the keyboard is open and the editor has focus.
        if (isOpen && mCommentContent.isFocused()) {
            //快速输入
            ll_quick_input.setVisibility(View.VISIBLE);
        } else {
            ll_quick_input.setVisibility(View.GONE);
        }
    }

    /**
     * The hint is replaced only for non-empty text, but the counter is always refreshed with the
     * untrimmed length.
     */
    public void disposeDefaultHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            mCommentContent.setHint(hint);
        }
        promptMessage(mCommentContent.getText().length(), mWordsNum);
    }

    /**
     * Empty hook called whenever the readme checkbox changes.
     */
    public void changeSubmit() {
    }

    /**
     * Acts only when all three views are non-null. When the editor has focus and the keyboard is
     * closed, the submit button returns and the tips view hides. When the keyboard is open, the
     * tips view takes tvOnEdit's text. Without focus, tvOnEdit shows only when there is text.
     */
    private void textShowCheck(boolean isKeyboardOpened, EditText editText, TextView showTips, TextView tvOnEdit) {
        if (editText != null && tvOnEdit != null && showTips != null) {
            if (editText.isFocused()) {
                if (!isKeyboardOpened) {
                    showTips.setVisibility(View.GONE);
                    this.btn_submit.setVisibility(View.VISIBLE);
                    tvOnEdit.setVisibility(editText.getText().length() != 0 ? View.VISIBLE : View.INVISIBLE);
                } else {
                    showTips.setVisibility(View.VISIBLE);
                    this.btn_submit.setVisibility(View.INVISIBLE);
                    showTips.setText(tvOnEdit.getText());
                    tvOnEdit.setVisibility(View.INVISIBLE);
                }
            } else {
                tvOnEdit.setVisibility(editText.getText().length() != 0 ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
