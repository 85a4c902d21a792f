/*
 * Lets a user edit a comment they already posted. The existing comment arrives through intent
 * extras, either as one JSON string or as separate extras. onCreate reads those extras first, then
 * builds the action bar, the product block, the rating view, the text box and the picture grid,
 * and asks the server for a content config that sets the minimum length. The grid shows
 * mEditUpLoadPictureList, which notifyChange rebuilds as the server pictures in mUpLoadPictureList
 * followed by the newly picked media in localPictureList. commentDataChange recolours the submit
 * button after each text or agreement change. A successful edit request opens the result screen,
 * notifies observers, hands the picked media to UploadVideoTools and finishes.
 */
package com.qualerel.android.module.comment.center;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.comment.CommentSubmitResultActivity;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.entity.obj.CommentResourceInfo;
import com.qualerel.android.module.comment.entity.obj.DetailsUpLoadPicture;
import com.qualerel.android.module.comment.entity.obj.EditCommentInfoObject;
import com.qualerel.android.module.comment.entity.obj.EditPicture;
import com.qualerel.android.module.comment.entity.obj.PictureImage;
import com.qualerel.android.module.comment.entity.reqbody.CommentGetConfigContentReqBody;
import com.qualerel.android.module.comment.entity.reqbody.DianPingEditReqBody;
import com.qualerel.android.module.comment.entity.resbody.CommentGetConfigContentResBody;
import com.qualerel.android.module.comment.entity.resbody.DianPingEditResBody;
import com.qualerel.android.module.comment.entity.webservice.CommentCenterParameter;
import com.qualerel.android.module.comment.listener.ICommentReadMeListener;
import com.qualerel.android.module.comment.observer.CommentResultObservable;
import com.qualerel.android.module.comment.observer.EditObservable;
import com.qualerel.android.module.comment.prot.IEditObserver;
import com.qualerel.android.module.comment.tools.UploadVideoTools;
import com.qualerel.android.module.comment.view.CommentEvaluationView;
import com.qualerel.android.module.comment.view.CommentReadMeView;
import com.qualerel.android.module.comment.view.CommentResourcesInfoView;
import com.qualerel.android.module.media.BaseMediaUploadActivity;
import com.qualerel.android.module.media.entity.Media;
import com.qualerel.android.module.media.utils.MyVideoThumbLoader;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.widget.tcactionbar.ActionbarMenuItemView;
import com.qualerel.android.widget.tcactionbar.TCActionBarInfo;
import com.qualerel.android.widget.tcactionbar.TCActionbarSelectedView;
import com.qualerel.immersion.ImmersionBar;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.utils.string.StringConversionUtil;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.utils.ui.ViewHolder;
import com.qualerel.widget.gridview.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements IEditObserver so that EditObservable can push edited picture lists into
 * onNotifyChangePicture; the registration lasts from onCreate to onDestroy.
 */
@NBSInstrumented
@Router(module = "editComment", project = "comment", visibility = Visibility.OUTER)
public class CommentEditActivity extends BaseMediaUploadActivity implements IEditObserver {

    /**
     * Read by the PatchProxy.proxy guard at the top of each method. When a guard reports
     * isSupported, the method returns at once, or returns the guard's result, without running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    /**
     * Server-side pictures of the comment, all with localPicture false. onNotifyChangePicture
     * replaces the whole list. Its size also limits how many new items the camera cell may add.
     */
    private ArrayList<PictureImage> mUpLoadPictureList = new ArrayList<>();
    /**
     * Newly picked local media. photoControllerChanged rebuilds it from the base class's selected
     * medias.
     */
    private ArrayList<PictureImage> localPictureList = new ArrayList<>();
    private GridView gv_uploadPic;
    private ImageAdapter mAdapter;
    private EditText mCommentContent;
    private Button btn_submit;
    private TextView mWordsNum;

    private TCActionbarSelectedView actionbarView;

    private String mProjectName;
    private String mProjectImage;
    private String mProjectPrice;
    private String mProjectId;
    private String mProjectType;
    private String mDpContent;
    private String mLinePoint;
    private String mProjectTag;
    private String mDpId;
    /**
     * Built in findViews once the extras are known. Rating clicks set editTotalResult, deleted
     * pictures are appended to imgUrlList, and editCommentContent is written only after every
     * submit check passes.
     */
    private DianPingEditReqBody mReqBody;
    /**
     * What the grid displays: server pictures first, then local ones. It starts as a copy of the
     * pictures from setPicture and is rebuilt by notifyChange.
     */
    private ArrayList<PictureImage> mEditUpLoadPictureList = new ArrayList<>();

    private String mWmGuId;

    /**
     * Starts at 10 so checks work before the config reply arrives; setData later sets it to 10 or
     * 3.
     */
    private int mMinNum = 10; //最少点评文字

    private static final int TRAFFIC_NUM = 3; //交通最少点评文字

    private static final int DEFAULT_NUM = 10; //其他，最少点评文字

    private static final int maxContentLength = 500;//点评内容最多输入字数

    /**
     * Pixel height given to every grid cell; computed in findViews from the screen width.
     */
    private int gridItemWidth;

    /**
     * Default 9; getBundleData replaces it with a positive maxImageNum from the JSON extra.
     */
    private int maxImageNum = 9;

    private ScrollView mScrollView;
    /**
     * Cached screen Y of the scroll view. Zero means not measured yet, so a measured 0 is stored
     * as 1 to avoid measuring again.
     */
    private int scrollViewY = 0;
    private CommentReadMeView commentReadMeView;

    private MyVideoThumbLoader myVideoThumbLoader = new MyVideoThumbLoader();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // When the guard takes over, the create trace is still closed before returning so the
        // tracing calls stay paired.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21146, new Class[]{Bundle.class}, void.class).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_edit);

        ImmersionBar.with(this).setTransparentNavigation(true).setFitStatusBar(true).reset();

        // Must run first: maxImageNum, the project tag, the content and the pictures read here are
        // used by every following step.
        getBundleData(getIntent());
        // Passes the picture limit from the extras to the base media class, so the picker cap
        // matches the grid.
        initMediaData(maxImageNum);
        // Unregistered in onDestroy; until then picture edits made elsewhere arrive in
        // onNotifyChangePicture.
        EditObservable.getInstance().registerObserver(this);

        initActionBarView();

        findViews();

        // Asynchronous; until the reply arrives mMinNum stays 10 and the hint text is the local
        // default.
        getContentConfig();

        // Sets the first button colour; it relies on btn_submit and mCommentContent, which
        // findViews creates.
        commentDataChange();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public BaseAdapter createAdapter() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 监听用户输入的字符，更新字数提示及提交按钮状态
     */
    private TextWatcher commentContentWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The count below uses trimmed text, so leading and trailing spaces do not count: "
            // abc  " counts 3.
            if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 21176, new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class).isSupported)
                return;
            showWordsNum(mWordsNum, s.toString().trim().length());
            // Resets the hint and counter to the disabled colour, undoing the red that undoneWarn
            // may have set on a failed submit.
            mCommentContent.setHintTextColor(getResources().getColor(R.color.main_disable));
            mWordsNum.setTextColor(getResources().getColor(R.color.main_disable));
            // Re-checks length and agreement so the button colour follows each keystroke.
            commentDataChange();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 获取根据Activity传递过来的数据
     */
    private void getBundleData(Intent bundle) {
        // Accepts two forms of input: a JSON string under "commentInfo", or separate extras when
        // that string is absent or empty.
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 21155, new Class[]{Intent.class}, void.class).isSupported)
            return;
        if (bundle == null) {
            return;
        }
        // JSON form. The picture list is copied field by field into DetailsUpLoadPicture objects
        // so both forms reach setPicture the same way.
        String extras = bundle.getStringExtra("commentInfo");
        if (!TextUtils.isEmpty(extras)) {
            EditCommentInfoObject info = JsonHelper.getInstance().fromJson(extras, EditCommentInfoObject.class);
            ArrayList<DetailsUpLoadPicture> upLoadPictureList = new ArrayList<>();
            // A null piclist leaves the list empty, and setPicture then adds nothing.
            if (info.piclist != null) {
                for (EditCommentInfoObject.PicListBean picture : info.piclist) {
                    DetailsUpLoadPicture detailPicture = new DetailsUpLoadPicture();
                    detailPicture.imgId = picture.imgid;
                    detailPicture.imgUrl = picture.imgurl;
                    detailPicture.smallImgUrl = picture.smallimgurl;
                    upLoadPictureList.add(detailPicture);
                }
            }

            setPicture(upLoadPictureList);

            mDpId = info.dpid;
            mProjectName = info.productname;
            mProjectImage = info.productimage;
            mProjectPrice = info.productprice;
            mProjectId = info.productid;
            mProjectType = info.projecttype;
            mDpContent = info.dpcontent;
            mLinePoint = info.linePoint;
            mProjectTag = info.projecttag;
            mWmGuId=info.wmguid;
            // parseInt falls back to 0, and 0 or less becomes 9: "12" gives 12, while "" or "-1"
            // gives 9.
            int photoMax=StringConversionUtil.parseInt(info.maxImageNum,0);
            maxImageNum=photoMax<=0?9:photoMax;

        }else{
            // Separate-extras form. Pictures come as a serializable list, and maxImageNum keeps
            // its default of 9.
            ArrayList<DetailsUpLoadPicture> upLoadPictureList = (ArrayList<DetailsUpLoadPicture>) bundle.getSerializableExtra("editUpLoadPicture");

            if (upLoadPictureList != null) {
                setPicture(upLoadPictureList);
            }

            mDpId = bundle.getStringExtra("detailDpId");
            mProjectName = bundle.getStringExtra("editProjectName");
            mProjectImage = bundle.getStringExtra("editProjectImage");
            mProjectPrice = bundle.getStringExtra("editProjectPrice");
            mProjectId = bundle.getStringExtra("editProjectId");
            mProjectType = bundle.getStringExtra("detailProjectType");
            mDpContent = bundle.getStringExtra("editCommentContent");
            mLinePoint = bundle.getStringExtra("editCommentEvaluation");
            mProjectTag = bundle.getStringExtra("detailProjectTag");
            mWmGuId = bundle.getStringExtra("editWmGuId");

        }
    }

    /**
     * 处理上传图片
     */
    private void setPicture(ArrayList<DetailsUpLoadPicture> upLoadPictureList) {
        if (PatchProxy.proxy(new Object[]{upLoadPictureList}, this, changeQuickRedirect, false, 21156, new Class[]{ArrayList.class}, void.class).isSupported)
            return;
        // Each picture is marked as a server record (localPicture false), so the grid loads its
        // small URL instead of a file.
        for (DetailsUpLoadPicture picture : upLoadPictureList) {
            PictureImage pictureImage = new PictureImage();
            pictureImage.localPicture = false; //标记，标识线上的记录
            pictureImage.imgUrl = picture.imgUrl; //大图
            pictureImage.smallImageUrl = picture.smallImgUrl; //小图
            pictureImage.imageId = picture.imgId;
            mUpLoadPictureList.add(pictureImage);
        }
        // The displayed list starts as a copy of the server pictures. Later changes go through
        // notifyChange.
        mEditUpLoadPictureList.addAll(mUpLoadPictureList);
    }

    private void initActionBarView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21149, new Class[0], void.class).isSupported)
            return;
        actionbarView = new TCActionbarSelectedView(mActivity);
        // For the "jiudian" tag the product name becomes the title, and findViews hides the
        // product block; other tags get the string resource title.
        if (TextUtils.equals(mProjectTag, "jiudian")) {
            actionbarView.setTitle(mProjectName);
        } else {
            actionbarView.setTitle(getResources().getString(R.string.write_comment_title));
        }
    }

    private void findViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21147, new Class[0], void.class).isSupported)
            return;
        LinearLayout ll_product_view = (LinearLayout) findViewById(R.id.ll_product_view);
        LinearLayout ll_total_evaluation = (LinearLayout) findViewById(R.id.ll_total_evaluation);
        LinearLayout ll_comment_content = (LinearLayout) findViewById(R.id.ll_comment_content);
        gv_uploadPic = (NoScrollGridView) findViewById(R.id.upload_picture);
        mScrollView = (ScrollView) findViewById(R.id.scrollView);

        btn_submit=(Button)findViewById(R.id.btn_submit);
        // The button submits only through editComment, which runs all checks first.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21175, new Class[]{View.class}, void.class).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                editComment();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // createProjectView returns null when name, price and image are all empty. In that case
        // the product block keeps its layout state and nothing is added.
        if (createProjectView() != null) {
            if (TextUtils.equals(mProjectTag, "jiudian")) {
                ll_product_view.setVisibility(View.GONE);
            } else {
                ll_product_view.addView(createProjectView());
                ll_product_view.setVisibility(View.VISIBLE);
            }
        }

        if (createTotalEvaluationView() != null) {
            ll_total_evaluation.addView(createTotalEvaluationView());
        }

        // Besides returning the view, createCommentContentView assigns mWordsNum and
        // mCommentContent. The watcher, validation and setData all depend on them, so this must
        // run before commentDataChange.
        if (createCommentContentView() != null) {
            ll_comment_content.addView(createCommentContentView());
        }

        // Four columns after 56 dp of margins and spacing. For example, widthPixels 1080 and
        // density 3 give (1080 - 168) / 4 = 228 px.
        gridItemWidth = (int) ((dm.widthPixels - dm.density * 56) / 4);
        // For the four tags in showUpLoadPicture the grid is hidden and mAdapter is never created.
        // Code that touches mAdapter depends on this branch having run.
        if (showUpLoadPicture()) {
            gv_uploadPic.setVisibility(View.GONE);
        } else {
            mAdapter = new ImageAdapter();
            gv_uploadPic.setAdapter(mAdapter);
            gv_uploadPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 21178, new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) {
                        NBSActionInstrumentation.onItemClickExit();
                        return;
                    }
                    // Opens the media editor with request code 101, passing the selected media,
                    // the server pictures and the tapped index.
                    CommentEditMediaActivity.runActivityForResult3(mActivity,getMediaData(),mUpLoadPictureList,position,101, false);
                    NBSActionInstrumentation.onItemClickExit();
                }
            });
            gv_uploadPic.setVisibility(View.VISIBLE);
        }

        // Filled here rather than in getBundleData because it needs the member id and all extras
        // to be read already.
        mReqBody = new DianPingEditReqBody();
        mReqBody.dpId = mDpId;
        mReqBody.memberId = MemoryCache.Instance.getMemberId();
        mReqBody.projectTag = mProjectTag;
        mReqBody.wmGuid = mWmGuId;

        // The listener supplies a checked-change callback that refreshes the button, the project
        // tag, and the visibility rule from getReadMeViewVisibility.
        commentReadMeView=new CommentReadMeView(mActivity,findViewById(R.id.ll_comment_readme));
        commentReadMeView.setListener(new ICommentReadMeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public CompoundButton.OnCheckedChangeListener getListener() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21180, new Class[0], CompoundButton.OnCheckedChangeListener.class);
                if (result.isSupported)
                    return (CompoundButton.OnCheckedChangeListener) result.result;
                return new CompoundButton.OnCheckedChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 21182, new Class[]{CompoundButton.class, boolean.class}, void.class).isSupported)
                            return;
                        // Ticking or unticking the agreement changes validateCommentData's result,
                        // so the button colour is refreshed.
                        commentDataChange();
                    }
                };
            }

            @Override
            public String getProjectTag() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21181, new Class[0], String.class);
                if (result.isSupported)
                    return (String) result.result;
                return mProjectTag;
            }

            @Override
            public int getVisibility() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21179, new Class[0], int.class);
                if (result.isSupported)
                    return (Integer) result.result;
                return getReadMeViewVisibility();
            }
        });
    }

    /**
     * 设置事件参数
     */
    private void setActionBarInfo() {
        // Builds a right-hand menu item that submits through the same editComment path as the
        // button.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21150, new Class[0], void.class).isSupported)
            return;

        TCActionBarInfo tcActionBarInfo = new TCActionBarInfo();
        tcActionBarInfo.setTitle(getResources().getString(R.string.write_comment_submit));
        tcActionBarInfo.setOnMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuItemClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21183, new Class[0], void.class).isSupported)
                    return;
                editComment();
            }
        });
        actionbarView.setRightMenuItemInfo(tcActionBarInfo);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21166, new Class[0], void.class).isSupported)
            return;
        // Drops the observer registration made in onCreate before the base teardown.
        EditObservable.getInstance().unregisterObserver(this);
        super.onDestroy();
    }

    /**
     * 上传点评数据
     */
    private void editComment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21151, new Class[0], void.class).isSupported)
            return;
        // isCanSubmitCommentData has already shown its own toast or dialog when it returns false.
        if (!isCanSubmitCommentData()) {
            return;
        }
        // The cancelable dialog lets the user dismiss the wait. The response body is parsed as
        // DianPingEditResBody.
        sendRequestWithDialog(RequesterFactory.createWithResponseType(new WebService(CommentCenterParameter.EDIT_COMMENT), mReqBody, DianPingEditResBody.class),
                new DialogConfig.Builder().setCancelable(true).build(), new IRequestCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(JsonResponse response, RequestInfo request) {
                        if (PatchProxy.proxy(new Object[]{response, request}, this, changeQuickRedirect, false, 21184, new Class[]{JsonResponse.class, RequestInfo.class}, void.class).isSupported)
                            return;
                        // A missing response or body leaves the screen as it is, with no toast.
                        if (response == null || response.getPreParseResponseBody() == null) {
                            return;
                        }
                        DianPingEditResBody resBody = (DianPingEditResBody) response.getPreParseResponseBody();
                        // Only a reply carrying shareInfo counts as success; without it nothing is
                        // shown and the screen stays open.
                        if (resBody.shareInfo == null) {
                            return;
                        }
                        Track.getInstance(mActivity).trackActivity(mActivity, "a_1081", "success_bj");
                        // Order matters: the result screen is started, observers are told, and the
                        // picked media are queued before finish() closes this screen. The upload
                        // key joins project id and comment id, for example "p1" + "d2" gives
                        // "p1d2".
                        EditResult(true, resBody.shareInfo.content, resBody.shareInfo.title);
                        CommentResultObservable.getInstance().notifyCommentSuccess();
                        upLoadCommentImages(mDpId, mProjectTag, mProjectId, mProjectName, mProjectId + mDpId,mWmGuId);
                        finish();
                    }

                    @Override
                    public void onError(ErrorInfo error, RequestInfo request) {
                        if (PatchProxy.proxy(new Object[]{error, request}, this, changeQuickRedirect, false, 21185, new Class[]{ErrorInfo.class, RequestInfo.class}, void.class).isSupported)
                            return;
                        super.onError(error, request);
                        // Shows the error description from the network layer after the default
                        // handling.
                        UiKit.showShortToast(error.getDesc(), mActivity);
                    }

                    @Override
                    public void onBizError(JsonResponse bizError, RequestInfo request) {
                        if (PatchProxy.proxy(new Object[]{bizError, request}, this, changeQuickRedirect, false, 21186, new Class[]{JsonResponse.class, RequestInfo.class}, void.class).isSupported)
                            return;
                        super.onBizError(bizError, request);
                        // A business error shows the text carried in shareInfo.content, and only
                        // when it is present.
                        if (bizError == null || bizError.getPreParseResponseBody() == null) {
                            return;
                        }
                        DianPingEditResBody resBody = (DianPingEditResBody) bizError.getPreParseResponseBody();
                        if (resBody.shareInfo == null) {
                            return;
                        }
                        UiKit.showShortToast(resBody.shareInfo.content, mActivity);
                    }
                });
    }

    /**
     * 判断数据是否能提交
     */
    private boolean isCanSubmitCommentData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21153, new Class[0], boolean.class);
        if (result.isSupported)
            return (Boolean) result.result;
        // Runs first so that a short text turns red, whichever check fails.
        undoneWarn();
        // Checks run in order: empty text, then shorter than mMinNum, then over 500. The first
        // failure scrolls to the text box where noted and returns false.
        if (mCommentContent.getText().toString().trim().length() == 0) {
            scrollToTarget(mCommentContent);
            UiKit.showShortToast("\u70b9\u8bc4\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a", this);
            return false;
        }

        if (mCommentContent.getText().toString().trim().length() < mMinNum) {
            scrollToTarget(mCommentContent);
            UiKit.showShortToast("\u70b9\u8bc4\u5185\u5bb9\u4e0d\u80fd\u5c11\u4e8e" + mMinNum + "\u4e2a\u5b57", this);
            return false;
        }
        if (mCommentContent.getText().toString().trim().length() > maxContentLength) {
            UiKit.showShortToast("\u70b9\u8bc4\u5185\u5bb9\u4e0d\u80fd\u8d85\u8fc7500\u4e2a\u5b57", this);
            return false;
        }

        // When the agreement is not ticked, the screen scrolls to it and a dialog opens. Its
        // confirm callback clicks submit again after 100 ms, which re-runs this whole check.
        if(!commentReadMeView.checkAgreed()){
            scrollToTarget(commentReadMeView.getParentView());
            commentReadMeView.showChooseDialog(mActivity, new CommentReadMeView.ChooseCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void right() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21187, new Class[0], void.class).isSupported)
                        return;
                    btn_submit.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21188, new Class[0], void.class).isSupported)
                                return;
                            btn_submit.performClick();
                        }
                    },100);
                }
            });
            return false;
        }

        // The trimmed text goes into the request only when every check has passed.
        mReqBody.editCommentContent = mCommentContent.getText().toString().trim();

        return true;
    }

    /**
     * 不能达标的提示
     */
    private void undoneWarn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21154, new Class[0], void.class).isSupported)
            return;

        // Uses the same trimmed length as validation, so the red warning and the disabled button
        // agree.
        if (mCommentContent.getText().toString().trim().length() < mMinNum) {
            mCommentContent.setHintTextColor(getResources().getColor(R.color.main_red));
            mWordsNum.setTextColor(getResources().getColor(R.color.main_red));
        }

        // Null before findViews creates the view; after that, the view recolours its own text.
        if(commentReadMeView!=null){
            commentReadMeView.updateTextColor();
        }
    }

    /**
     * 显示点评内容输入框数字变化
     *
     * @param num  输入字数
     * @param view 显示控件
     */
    private void showWordsNum(TextView view, int num) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(num)}, this, changeQuickRedirect, false, 21162, new Class[]{TextView.class, int.class}, void.class).isSupported)
            return;
        if (view == null) {
            return;
        }
        // With mMinNum 10: 0 characters shows tip01 with 10, 4 shows tip02 with 6, 120 shows tip04
        // with 380, and 500 shows tip05. Counts above 500 leave the text unchanged.
        if (num == 0) {
            view.setText(String.format(getResources().getString(R.string.comment_num_tip01), "" + StringConversionUtil.parseInt(mMinNum + "", 0)));
        } else if (num < mMinNum) {
            view.setText(String.format(getResources().getString(R.string.comment_num_tip02), "" + StringConversionUtil.parseInt((mMinNum - num) + "", 0)));
        } else if (num < maxContentLength) {
            view.setText(String.format(getResources().getString(R.string.comment_num_tip04), "" + StringConversionUtil.parseInt(( maxContentLength - num) + "", 0)));
        } else if (num == maxContentLength) {
            view.setText(getResources().getString(R.string.comment_num_tip05));
        }
    }

    /**
     * 判断按钮的显示状态，任何数据变化后都需要调用
     */
    private void commentDataChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21163, new Class[0], void.class).isSupported)
            return;
        // Only the background changes; the button stays clickable, and editComment does the real
        // checks.
        if (validateCommentData()) {
            btn_submit.setBackgroundResource(R.drawable.selector_btn_red_common_full);
        } else {
            btn_submit.setBackgroundResource(R.drawable.btn_common_disable);
        }
    }

    /**
     * 点评数据的验证，任何数据变化后都需要调用
     */
    private boolean validateCommentData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21164, new Class[0], boolean.class);
        if (result.isSupported)
            return (Boolean) result.result;

        // Passes only when the trimmed length reaches mMinNum and the agreement, if its view
        // exists, is ticked. While commentReadMeView is still null, only the length counts.
        if (mCommentContent.getText().toString().trim().length() < mMinNum) {
            return false;
        }

        if (commentReadMeView != null && !commentReadMeView.isAgreed()) {
            return false;
        }
        return true;
    }

    /**
     * 获取点评内容配置
     */
    private void getContentConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21157, new Class[0], void.class).isSupported)
            return;
        CommentGetConfigContentReqBody reqBody = new CommentGetConfigContentReqBody();
        reqBody.projectTag = mProjectTag;
        reqBody.productType = mProjectType;
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        // Always flagged as an update, since this screen only edits.
        reqBody.isUpdateComment = "1";
        // No dialog. Failures get only the default callback handling, and mMinNum then stays at
        // 10.
        sendRequestWithNoDialog(RequesterFactory.createWithResponseType(new WebService(CommentCenterParameter.GET_CONTENT_CONFIG), reqBody, CommentGetConfigContentResBody.class),
                new IRequestCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(JsonResponse response, RequestInfo request) {
                        if (PatchProxy.proxy(new Object[]{response, request}, this, changeQuickRedirect, false, 21189, new Class[]{JsonResponse.class, RequestInfo.class}, void.class).isSupported)
                            return;
                        // A null body leaves the defaults in place.
                        if (response == null || response.getPreParseResponseBody() == null) {
                            return;
                        }
                        setData((CommentGetConfigContentResBody) response.getPreParseResponseBody());
                    }

                    @Override
                    public void onError(ErrorInfo error, RequestInfo request) {
                        if (PatchProxy.proxy(new Object[]{error, request}, this, changeQuickRedirect, false, 21191, new Class[]{ErrorInfo.class, RequestInfo.class}, void.class).isSupported)
                            return;
                        super.onError(error, request);
                    }

                    @Override
                    public void onBizError(JsonResponse bizError, RequestInfo request) {
                        if (PatchProxy.proxy(new Object[]{bizError, request}, this, changeQuickRedirect, false, 21190, new Class[]{JsonResponse.class, RequestInfo.class}, void.class).isSupported)
                            return;
                        super.onBizError(bizError, request);
                    }
                }
        );
    }

    /**
     * 设置数据
     */
    private void setData(CommentGetConfigContentResBody resbody) {
        if (PatchProxy.proxy(new Object[]{resbody}, this, changeQuickRedirect, false, 21158, new Class[]{CommentGetConfigContentResBody.class}, void.class).isSupported)
            return;
        // isTraffic "0" gives 10; any other value, including null, gives 3.
        mMinNum = "0".equals(resbody.isTraffic) ? DEFAULT_NUM : TRAFFIC_NUM;
        // The server hint replaces the local one only when it is non-empty.
        if (!TextUtils.isEmpty(resbody.guideContent)) {
            mCommentContent.setHint(resbody.guideContent);
        }
        // Refreshes the counter only for empty text; otherwise the next keystroke shows the new
        // minimum.
        if(mCommentContent.getText().length()==0){
            mWordsNum.setText(String.format(getResources().getString(R.string.comment_num_tip01), "" + StringConversionUtil.parseInt(mMinNum + "", 0)));
        }

    }

    /**
     * 产品相关信息
     */
    public View createProjectView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21159, new Class[0], View.class);
        if (result.isSupported)
            return (View) result.result;
        CommentResourceInfo resourceInfo = new CommentResourceInfo();
        resourceInfo.commentResourceInfoName = mProjectName;
        resourceInfo.commentResourceInfoPrice = mProjectPrice;
        resourceInfo.commentResourceInfoNameImage = mProjectImage;
        // Null when there is nothing to show, so findViews adds no product block.
        if (TextUtils.isEmpty(resourceInfo.commentResourceInfoName) && TextUtils.isEmpty(resourceInfo.commentResourceInfoPrice) && TextUtils.isEmpty(resourceInfo.commentResourceInfoNameImage)) {
            return null;
        }
        CommentResourcesInfoView resourcesInfoView = new CommentResourcesInfoView(mActivity);
        resourcesInfoView.setData(resourceInfo, true);
        return resourcesInfoView;
    }

    /**
     * 总点评相关信息
     */
    private View createTotalEvaluationView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21160, new Class[0], View.class);
        if (result.isSupported)
            return (View) result.result;
        CommentEvaluationView commentEvaluationView = new CommentEvaluationView(mActivity);

        commentEvaluationView.setBackgroundColor(getResources().getColor(R.color.main_white));
        commentEvaluationView.setClickNotifyListener(new CommentEvaluationView.OnRatingItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(int actionType) {
                if (PatchProxy.proxy(new Object[]{new Integer(actionType)}, this, changeQuickRedirect, false, 21192, new Class[]{int.class}, void.class).isSupported)
                    return;
                // Each rating tap stores its action type as a string, for example 4 becomes "4".
                mReqBody.editTotalResult=String.valueOf(actionType);
            }
        });
        commentEvaluationView.initView();
        // mLinePoint must be a decimal integer string here, for example "4", because
        // Integer.parseInt throws NumberFormatException on other text.
        if (!TextUtils.isEmpty(mLinePoint)) {
            commentEvaluationView.setRatingBarCount(Integer.parseInt(mLinePoint));
        }
        return commentEvaluationView;
    }


    /**
     * 评论内容相关
     */
    public View createCommentContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21161, new Class[0], View.class);
        if (result.isSupported)
            return (View) result.result;
        View view = LayoutInflater.from(mActivity).inflate(R.layout.comment_content_view, null);
        mWordsNum = (TextView) view.findViewById(R.id.tv_count);
        mWordsNum.setVisibility(View.VISIBLE);
        mCommentContent = (EditText) view.findViewById(R.id.et_content);
        // Caps the raw text at 500 characters, the same as maxContentLength.
        mCommentContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxContentLength)});
        // Added before setText, so loading mDpContent fires the watcher and sets the counter and
        // button for the existing comment.
        mCommentContent.addTextChangedListener(commentContentWatcher);
        mCommentContent.setHint(getResources().getString(R.string.write_comment_edittext_hit));
        mCommentContent.setText(mDpContent);
        // Puts the cursor after the loaded text.
        mCommentContent.setSelection(mCommentContent.getText().toString().length());

        /**
         * 解决scrollView中嵌套EditText导致不能滚动的问题
         */
        mCommentContent.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 21193, new Class[]{View.class, MotionEvent.class}, boolean.class);
                if (result.isSupported)
                    return (Boolean) result.result;
                // When the text has more lines than fit, the parent scroll view stops taking the
                // touch so the box scrolls itself. For example, height 300 and line height 50 give
                // 6 visible lines, so a 7th line triggers this. Returning false keeps normal
                // editing.
                if (mCommentContent.getLineCount() > mCommentContent.getHeight() / mCommentContent.getLineHeight()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onNotifyChangePicture(ArrayList<PictureImage> pictureImages, ArrayList<PictureImage> toDeleteImages) {
        if (PatchProxy.proxy(new Object[]{pictureImages, toDeleteImages}, this, changeQuickRedirect, false, 21172, new Class[]{ArrayList.class, ArrayList.class}, void.class).isSupported)
            return;
        // The observer sends the full list of kept server pictures, so the old list is replaced
        // rather than merged.
        mUpLoadPictureList.clear();
        mUpLoadPictureList.addAll(pictureImages);
        createReqBody(toDeleteImages);
    }

    /**
     * 创建要删除图片数据
     */
    private void createReqBody(ArrayList<PictureImage> toDeleteImages) {
        if (PatchProxy.proxy(new Object[]{toDeleteImages}, this, changeQuickRedirect, false, 21173, new Class[]{ArrayList.class}, void.class).isSupported)
            return;
        // A null or empty list adds nothing to the request.
        if (toDeleteImages == null || toDeleteImages.isEmpty()) {
            return;
        }
        List<EditPicture> deletePicture = new ArrayList<>();
        for (int j = 0; j < toDeleteImages.size(); j++) {
            EditPicture picture=new EditPicture();
            picture.imgId=toDeleteImages.get(j).imageId;
            picture.imgUrl=toDeleteImages.get(j).imgUrl;
            deletePicture.add(picture);
        }
        // Appends rather than replaces, so deletions from several notifications accumulate in the
        // same request.
        mReqBody.imgUrlList.addAll(deletePicture);
    }

    /**
     * Grid cells are the displayed pictures plus one trailing camera cell while below the limit.
     */
    public class ImageAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21194, new Class[0], int.class);
            if (result.isSupported)
                return (Integer) result.result;
            int count = mEditUpLoadPictureList.size();
            // With 3 pictures and a limit of 9 there are 4 cells; with 9 pictures there are 9 and
            // no camera cell.
            if (count < maxImageNum) {
                count++;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 21195, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
            if (result.isSupported)
                return (View) result.result;
            // The camera cell sits at index size(), which exists only while size() is below
            // maxImageNum, matching getCount.
            if (position == mEditUpLoadPictureList.size() && mEditUpLoadPictureList.size() < maxImageNum) {
                View cameraView = layoutInflater.inflate(R.layout.media_grid_item, null);
                cameraView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gridItemWidth));
                ImageView imageCameraItem = (ImageView) cameraView.findViewById(R.id.image_item);
                imageCameraItem.setScaleType(ImageView.ScaleType.FIT_XY);
                imageCameraItem.setImageResource(R.drawable.selector_comment_camera);
                imageCameraItem.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21196, new Class[]{View.class}, void.class).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        for (PictureImage pictureImage : mUpLoadPictureList) {
                            if (pictureImage.isVideo()) {
                                break;
                            }
                        }
                        // Remaining slots count only server pictures: with 2 of them and a limit
                        // of 9, the picker allows 7.
                        getMediaData().maxMedia = maxImageNum - mUpLoadPictureList.size();

                        // Videos are not offered for new picks from this screen.
                        getMediaData().maxVideo = 0;
                        getPicture();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                return cameraView;
            }
            PictureImage pictureImage = mEditUpLoadPictureList.get(position);
            View view = layoutInflater.inflate(R.layout.media_grid_item, null);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gridItemWidth));
            ImageView imageItem = (ImageView) view.findViewById(R.id.image_item);
            ProgressBar mPbVideoCompress = ViewHolder.getCachedView(view, R.id.pb_video_compress);
            ImageView mIvVideoTips = ViewHolder.getCachedView(view, R.id.iv_video_tips);
            // The progress bar and video tip appear only for video items.
            mPbVideoCompress.setVisibility(pictureImage.isVideo() ? View.VISIBLE : View.GONE);
            mIvVideoTips.setVisibility(pictureImage.isVideo() ? View.VISIBLE : View.GONE);

            // Local items load from the device, with videos through the thumbnail loader. Server
            // items load their small URL with a default placeholder.
            if (pictureImage.localPicture) {
                if (pictureImage.isVideo()) {
                    myVideoThumbLoader.loadThumbnail(pictureImage.imgUrl,imageItem);
                } else {
                    imageLoader.displayImage(new File(pictureImage.imgUrl), imageItem);
                }
            } else {
                imageLoader.displayImage(pictureImage.smallImageUrl, imageItem, R.drawable.bg_default_common);
            }
            return view;
        }
    }

    @Override
    public void photoControllerChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21167, new Class[0], void.class).isSupported)
            return;
        // Called when the base class's selection changes. The local list is rebuilt from it, the
        // grid is refreshed and the read-me visibility is recomputed.
        ArrayList<Media> data = getMediaData().selectMedias;
        localPictureList.clear();
        localPictureList.addAll(buildListFromMedias(data));
        notifyChange();
        if(commentReadMeView!=null){
            commentReadMeView.setVisibility(getReadMeViewVisibility());
        }
    }

    /**
     * Returns true for the four tags listed; callers treat true as hiding the grid and the read-me
     * view.
     */
    private boolean showUpLoadPicture() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21148, new Class[0], boolean.class);
        if (result.isSupported)
            return (Boolean) result.result;
        return "guoneijipiao".equals(mProjectTag) || "guojijipiao".equals(mProjectTag) || "huoche".equals(mProjectTag) || "lvyouguwen".equals(mProjectTag);
    }

    private ArrayList<PictureImage> buildList(ArrayList<String> data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 21171, new Class[]{ArrayList.class}, ArrayList.class);
        if (result.isSupported)
            return (ArrayList) result.result;
        ArrayList<PictureImage> picturePathList = new ArrayList<PictureImage>();
        for (String path : data) {
            PictureImage pictureImage = new PictureImage();
            pictureImage.imgUrl = path;
            pictureImage.smallImageUrl = path;
            pictureImage.localPicture = true;
            picturePathList.add(pictureImage);
        }
        return picturePathList;
    }

    /**
     * The media path serves as both URLs, and the media type is copied so isVideo can tell videos
     * apart.
     */
    private ArrayList<PictureImage> buildListFromMedias(ArrayList<Media> pictureList){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pictureList}, this, changeQuickRedirect, false, 21170, new Class[]{ArrayList.class}, ArrayList.class);
        if (result.isSupported)
            return (ArrayList) result.result;
        ArrayList<PictureImage> picturePathList = new ArrayList<PictureImage>();
        for (Media media : pictureList) {
            PictureImage pictureImage = new PictureImage();
            pictureImage.imgUrl = media.path;
            pictureImage.smallImageUrl = media.path;
            pictureImage.localPicture = true;
            pictureImage.mediaType = media.mediaType;
            picturePathList.add(pictureImage);
        }
        return picturePathList;
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Tracing calls wrap each lifecycle step around the base implementation.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    private int getReadMeViewVisibility(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21168, new Class[0], int.class);
        if (result.isSupported)
            return (Integer) result.result;
        // Hidden when the grid is hidden or shows no pictures. One or more shown pictures make it
        // visible.
        return showUpLoadPicture()||mEditUpLoadPictureList.size()<1?View.GONE:View.VISIBLE;
    }

    private void scrollToTarget(final View view){
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21174, new Class[]{View.class}, void.class).isSupported)
            return;

        if(view!=null && mScrollView!=null){
            // Posted so positions are read after layout. The scroll amount is the target's screen
            // Y minus the scroll view's: with the scroll view at 200 and the target at 900, it
            // scrolls down 700, and a negative result scrolls up.
            mScrollView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21177, new Class[0], void.class).isSupported)
                        return;
                    int screenLocationY[]=new int[2];
                    if(scrollViewY==0){
                        mScrollView.getLocationOnScreen(screenLocationY);
                        scrollViewY=screenLocationY[1];
                        scrollViewY = scrollViewY > 0 ? scrollViewY : 1;
                    }
                    view.getLocationOnScreen(screenLocationY);
                    int scroolY=screenLocationY[1]-scrollViewY;

                    mScrollView.smoothScrollBy(0,scroolY);
                }
            });
        }
    }

    /**
     * 通知
     */
    private void notifyChange(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21169, new Class[0], void.class).isSupported)
            return;
        // Keeps server pictures before local ones, which is the order getView indexes. mAdapter
        // exists only when the grid was set up in findViews.
        mEditUpLoadPictureList.clear();
        mEditUpLoadPictureList.addAll(mUpLoadPictureList);
        mEditUpLoadPictureList.addAll(localPictureList);
        mAdapter.notifyDataSetChanged();
    }

    private void upLoadCommentImages(String dpId, String productTag, String projectId, String projectName, String key,String wmGuid) {
        if (PatchProxy.proxy(new Object[]{dpId, productTag, projectId, projectName, key,wmGuid}, this, changeQuickRedirect, false, 21165, new Class[]{String.class, String.class, String.class, String.class, String.class,String.class}, void.class).isSupported)
            return;
        // Hands the selected media to UploadVideoTools with two empty strings and the activity's
        // toString as an identifier.
        UploadVideoTools.uploadMedia(this, dpId, productTag, projectId, projectName, key,wmGuid, "", "", mActivity.toString(), getMediaData().selectMedias);
    }

    private void EditResult(boolean editcomment, String content, String title) {
        if (PatchProxy.proxy(new Object[]{new Byte(editcomment ? (byte)1 : (byte)0), content, title}, this, changeQuickRedirect, false, 21152, new Class[]{boolean.class, String.class, String.class}, void.class).isSupported)
            return;
        Intent intent = new Intent(this, CommentSubmitResultActivity.class);
        // The flag is sent as text, so true becomes "true", alongside the share text, title and
        // project tag.
        intent.putExtra("commentResult", String.valueOf(editcomment));
        intent.putExtra("commentResultContent", content);
        intent.putExtra("commentProjectTag", mReqBody.projectTag);
        intent.putExtra("commentResultTitle", title);
        startActivity(intent);
    }

}
