/*
 * Base screen shown after a payment succeeds, with subclasses supplying the UI config, the
 * recommendation request, the share info and the left-button action. onCreate runs a fixed
 * sequence: the base class creates the web view, then intent extras are read, and initUI builds a
 * header and a button area from the config and stacks them with the web view in one container.
 * loadRecommendH5 then asks the server for a recommendation URL and loads it into the web view,
 * the share info is taken, and initCache may add a PaySuccessView inside the button area.
 * initHeaderView and initButtonView store their views in a shared ViewHolder, which updateUI later
 * uses to change text, icon and visibility. The class also offers sharing, a red-package share
 * dialog with close and share callbacks, a message request and tracking helpers.
 */
package com.qualerel.android.module.payment.paysuccess;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.pay.view.PaySuccessView;
import com.qualerel.android.module.payment.entity.GetRecUrlResBody;
import com.qualerel.android.module.payment.entity.SendRedPackageMessageReqBody;
import com.qualerel.android.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.android.module.recommend.entity.reqbody.GetRecUrlReqBody;
import com.qualerel.android.module.recommend.entity.webservice.RecommendParameter;
import com.qualerel.android.module.redpackage.entity.obj.RedPackageShareObj;
import com.qualerel.android.module.redpackage.widget.RedPackageShareDialog;
import com.qualerel.android.module.share.ShareUtil;
import com.qualerel.android.module.webapp.utils.cbhandler.WebInfoHandler;
import com.qualerel.android.serv.R;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.share.ShareAPIEntry;
import com.qualerel.share.model.ShareData;
import com.qualerel.track.TraceTag;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;

import java.util.HashMap;
import java.util.List;

/**
 * 支付成功抽象Activity
 */
public abstract class BasePaySuccessActivity extends BasePayWebViewActivity {
    /**
     * Hook passed to the PatchProxy.proxy check that opens most methods here; when that check
     * reports isSupported, the method returns, or returns the proxied result, without running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * UI view holder
     */
    public class ViewHolder {
        /**
         * Filled by initHeaderView and initButtonView; updateUI later writes through these
         * references.
         */
        public ImageView headerIconView;
        public TextView headerTitleView;
        public TextView headerContentView;
        public Button leftButton;
        public Button rightButton;

        /**
         * Private, so outside code cannot create a holder; initUI creates one before initViews
         * fills its fields.
         */
        private ViewHolder() {
        }
    }

    /**
     * 主容器
     */
    public LinearLayout mMainContainer;

    /**
     * Stays null until initUI runs; while it is null, updateUI returns without changing anything.
     */
    private ViewHolder mViewHolder;


    /**
     * 支付成功界面UI配置
     */
    public PaySuccessUIConfig mUIConfig;


    /**
     * 头部View
     */
    public View mHeaderView;

    /**
     * 按钮View
     */
    public View mButtonView;
    /**
     * 分享信息
     */
    public PaySuccessShareInfo mShareInfo;
    /**
     * Receives the scrollable value from the web page through the WebInfoHandler set in initUI.
     */
    private ScrollViewNoScroll scrollViewNoScroll;


    //景点红包
    public RelativeLayout mSceneryRedPackageView;

    /**
     * Replaced by each call to the String-image showRedPackageShareDialog; notifyShared dismisses
     * whatever dialog this holds.
     */
    public RedPackageShareDialog mRedPackageShareDialog;

    /**
     * Runs last in onCreate because it reaches into mButtonView; when PaySuccessView.needShow() is
     * true, a PaySuccessView is added inside the button area's pay_success_info layout, and
     * PaySuccessView.cleanData() runs in either case.
     */
    private void initCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26757, new Class[0], void.class).isSupported) {
            return;
        }
        if (PaySuccessView.needShow()) {
            RelativeLayout mParent = (RelativeLayout) mButtonView.findViewById(R.id.pay_success_info);
            PaySuccessView view = new PaySuccessView(mActivity);
            mParent.addView(view);
        }
        PaySuccessView.cleanData();
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26759, new Class[0], void.class).isSupported) {
            return;
        }
        // mViewHolder must exist before initViews, because initHeaderView and initButtonView store
        // their views into it.
        mViewHolder = new ViewHolder();
        // The config is read before any view is built, because the action bar title, the header
        // and the buttons all take their text from it and fall back to string resources when it is
        // null or a field is empty.
        mUIConfig = initUIConfig();
        // setContentView comes before the findViewById calls below, which look in this layout.
        setContentView(R.layout.activity_pay_success);
        mMainContainer = (LinearLayout) findViewById(R.id.ll_pay_success_container);
        mSceneryRedPackageView = (RelativeLayout) findViewById(R.id.rl_scenery_redpackage_cell);
        String defaultTitle = getResources().getString(R.string.payment_success_actonbar_title);
        // For example, a config whose actionBarTitle is empty gives the
        // payment_success_actonbar_title resource as the title.
        setActionBarTitle(mUIConfig != null && !TextUtils.isEmpty(mUIConfig.actionBarTitle) ? mUIConfig.actionBarTitle : defaultTitle);

        // initViews builds the header and button views, and addViews then appends them to
        // mMainContainer before the web view.
        initViews();
        addViews();

        // The handler below writes to this field whenever the page reports a scrollable value.
        scrollViewNoScroll = (ScrollViewNoScroll) findViewById(R.id.sv_nocroll);
        // mPayWebview already exists here, because BasePayWebViewActivity.onCreate creates it
        // during super.onCreate, before initUI runs.
        mPayWebview.setWebInfoHandler(new WebInfoHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void setScrollable(String scrollable) {
                if (PatchProxy.proxy(new Object[]{scrollable}, this, changeQuickRedirect, false, 26772,
                        new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                //根据h5标示
                scrollViewNoScroll.scrollAble = scrollable;
            }

            // Height reports from the page are ignored.
            @Override
            public void setWebViewHeight(int h) {
            }
        });
    }


    /**
     * 获取推荐内容，在WebView中显示
     */
    private void loadRecommendH5() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26765, new Class[0], void.class).isSupported) {
            return;
        }
        // The subclass decides whether to fetch recommendations: when it returns null, no request
        // is sent and the web view loads nothing.
        GetRecUrlReqBody reqBody = initGetRecUrlReqbody();
        if (reqBody == null) {
            return;
        }
        // Member and location fields are filled here and overwrite anything the subclass set; the
        // location and selected places are dereferenced directly, so they must be non-null in
        // MemoryCache.
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.cityId = MemoryCache.Instance.getLocationPlace().getCityId();
        reqBody.selcityId = MemoryCache.Instance.getSelectPlace().getCityId();
        reqBody.latitude = String.valueOf(MemoryCache.Instance.getLocationPlace().getLatitude());
        reqBody.longitude = String.valueOf(MemoryCache.Instance.getLocationPlace().getLongitude());
        // The request is sent without a progress dialog, and only onSuccess is overridden here.
        sendRequestWithNoDialog(RequesterFactory.createWithResponseType(new WebService(RecommendParameter.GET_ORDER_SUCCESS_RECURL), reqBody, GetRecUrlResBody.class), new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 26775,
                        new Class[]{JsonResponse.class, RequestInfo.class}, void.class).isSupported) {
                    return;
                }
                // The body arrives pre-parsed as GetRecUrlResBody because the request was created
                // with that response type.
                GetRecUrlResBody resBody = (GetRecUrlResBody) response.getPreParseResponseBody();
                // The web view is made visible only when a non-empty orderRecUrl arrives.
                if (resBody != null && !TextUtils.isEmpty(resBody.orderRecUrl)) {
                    mPayWebview.setVisibility(View.VISIBLE);
                    // 加载url
                    mPayWebview.loadUrl(resBody.orderRecUrl);
                }
            }
        });
    }


    /**
     * Appends the header, the button area and the web view to mMainContainer in that order, which
     * fixes their order on screen; initUI calls it after initViews, so mHeaderView and mButtonView
     * are already set.
     */
    public void addViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26761, new Class[0], void.class).isSupported) {
            return;
        }
        mMainContainer.addView(mHeaderView);
        mMainContainer.addView(mButtonView);
        mMainContainer.addView(mPayWebview);
    }

    /**
     * Inflates the button area, connects both buttons to the onLeftBtnClick and onRightBtnClick
     * hooks, sets their text from mUIConfig with resource fallbacks, and records them in
     * mViewHolder.
     */
    public View initButtonView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26763, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The view is inflated against mMainContainer without being attached, so it gets the
        // container's layout params and addViews can add it once.
        View view = layoutInflater.inflate(R.layout.pay_success_button_view, mMainContainer, false);
        Button leftBtn = (Button) view.findViewById(R.id.btn_pay_success_left);
        Button rightBtn = (Button) view.findViewById(R.id.btn_pay_success_right);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Each enter call is matched by an exit call, on the early-return path as well as
                // after the handler.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26773, new Class[]{View.class},
                        void.class).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Click handling goes to the abstract onLeftBtnClick, which each subclass
                // supplies.
                onLeftBtnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26774, new Class[]{View.class},
                        void.class).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // onRightBtnClick has a default that opens the assistant main page, and subclasses
                // may override it.
                onRightBtnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        String defaultLeftText = getResources().getString(R.string.payment_success_left_btn);
        String defaultRightText = getResources().getString(R.string.payment_success_right_btn);
        if (mUIConfig != null) {
            // For example, a config with an empty leftBtnText and rightBtnText "Done" shows the
            // payment_success_left_btn text on the left and "Done" on the right.
            String leftBtnText = TextUtils.isEmpty(mUIConfig.leftBtnText) ? defaultLeftText : mUIConfig.leftBtnText;
            String rightBtnText = TextUtils.isEmpty(mUIConfig.rightBtnText) ? defaultRightText : mUIConfig.rightBtnText;
            // This code only hides the right button; otherwise, and whenever there is no config,
            // both buttons keep the visibility set in the layout.
            if (!mUIConfig.isShowRightBtn) {
                rightBtn.setVisibility(View.GONE);
            }
            leftBtn.setText(leftBtnText);
            rightBtn.setText(rightBtnText);
        } else {
            leftBtn.setText(defaultLeftText);
            rightBtn.setText(defaultRightText);
        }

        // Stored so that updateUI can later change text and visibility without looking the buttons
        // up again.
        mViewHolder.leftButton = leftBtn;
        mViewHolder.rightButton = rightBtn;

        return view;
    }

    /**
     * Inflates the header unattached and fills its icon, title and content from mUIConfig, keeping
     * the layout's icon and falling back to resource strings for empty text.
     */
    public View initHeaderView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26762, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = layoutInflater.inflate(R.layout.pay_success_header, mMainContainer, false);
        ImageView iconView = (ImageView) view.findViewById(R.id.iv_pay_success_icon);
        TextView titleView = (TextView) view.findViewById(R.id.tv_pay_success_title);
        TextView contentView = (TextView) view.findViewById(R.id.tv_pay_success_content);
        String defaultTitle = getResources().getString(R.string.payment_success_header_title);
        String defaultContent = getResources().getString(R.string.payment_success_header_content);
        if (mUIConfig != null) {
            String title = TextUtils.isEmpty(mUIConfig.headerTitle) ? defaultTitle : mUIConfig.headerTitle;
            String content = TextUtils.isEmpty(mUIConfig.headerContent) ? defaultContent : mUIConfig.headerContent;
            // -1 means no icon; any other value is passed on as a drawable resource id.
            if (mUIConfig.headerIconId != -1) {
                iconView.setImageResource(mUIConfig.headerIconId);
            }

            // When isShowHeaderTitle is false the title is hidden, but its text is still set, so a
            // later updateUI that shows it displays that text.
            titleView.setVisibility(mUIConfig.isShowHeaderTitle ? View.VISIBLE : View.GONE);
            titleView.setText(title);
            contentView.setText(content);
        } else {
            titleView.setText(defaultTitle);
            contentView.setText(defaultContent);
        }

        // These references feed updateUI, which works only after initViews has stored them.
        mViewHolder.headerIconView = iconView;
        mViewHolder.headerTitleView = titleView;
        mViewHolder.headerContentView = contentView;
        return view;
    }

    /**
     * The header is built before the buttons; both read mUIConfig and write into mViewHolder, so
     * initUI must have set both first.
     */
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26760, new Class[0], void.class).isSupported) {
            return;
        }
        mHeaderView = initHeaderView();
        mButtonView = initButtonView();
    }

    /**
     * 初始化UI配置
     */
    public abstract PaySuccessUIConfig initUIConfig();

    /**
     * Supplies the base request for the recommendation URL; a null result turns off
     * loadRecommendH5, and the member id and location fields are overwritten afterwards.
     */
    public abstract GetRecUrlReqBody initGetRecUrlReqbody();


    /**
     * 初始化分享信息
     */
    public abstract PaySuccessShareInfo initShareInfo();

    /**
     * super.onCreate must run first because it creates mPayWebview, which initUI and
     * loadRecommendH5 use; after that, the UI is built before the request is sent, and initCache
     * comes last because it needs mButtonView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 26756,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        initFromBundle(getIntent());
        initUI();
        loadRecommendH5();
        mShareInfo = initShareInfo();
        initCache();
    }

    /**
     * 从Intent.getExtras 中初始化数据
     */
    public void initFromBundle(Intent intent) {
    }

    /**
     * Runs after BasePayWebViewActivity.onResume, which also resumes the web view, so the tracking
     * level is reset each time the screen returns to the front.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26758, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        // 清除埋点的level
        TraceTag.clearLevel(TraceTag.ETagLevel._level0);
    }

    /**
     * Called by the left button's listener; there is no default behaviour.
     */
    public abstract void onLeftBtnClick(View v);

    /**
     * Default right-button action: it opens the inner assistant/main route with backToMine "0" and
     * request "1" and does not finish this activity.
     */
    public void onRightBtnClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26767, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("backToMine", "0");
        bundle.putString("request", "1");
        URLBridge.createInnerRouter("assistant", "main").withBundle(bundle).open(mActivity);

    }

    /**
     * 更新UI
     *
     * @param uiConfig
     */
    public void updateUI(PaySuccessUIConfig uiConfig) {
        if (PatchProxy.proxy(new Object[]{uiConfig}, this, changeQuickRedirect, false, 26764,
                new Class[]{PaySuccessUIConfig.class}, void.class).isSupported) {
            return;
        }
        // A null config, or a UI that is not built yet because mViewHolder is still null, leaves
        // everything unchanged.
        if (uiConfig == null) {
            return;
        }
        if (mViewHolder == null) {
            return;
        }
        // Unlike initHeaderView and initButtonView, this code keeps the current text for an empty
        // field instead of falling back to the defaults.
        if (!TextUtils.isEmpty(uiConfig.actionBarTitle)) {
            setActionBarTitle(uiConfig.actionBarTitle);
        }
        if (!TextUtils.isEmpty(uiConfig.headerTitle)) {
            mViewHolder.headerTitleView.setText(uiConfig.headerTitle);
        }
        if (!TextUtils.isEmpty(uiConfig.headerContent)) {
            mViewHolder.headerContentView.setText(uiConfig.headerContent);
        }
        if (!TextUtils.isEmpty(uiConfig.leftBtnText)) {
            mViewHolder.leftButton.setText(uiConfig.leftBtnText);
        }
        if (!TextUtils.isEmpty(uiConfig.rightBtnText)) {
            mViewHolder.rightButton.setText(uiConfig.rightBtnText);
        }

        if (uiConfig.headerIconId != -1) {
            mViewHolder.headerIconView.setImageResource(uiConfig.headerIconId);
        }

        // Visibility is always applied, so a config with isShowRightBtn false hides the right
        // button even when all its text fields are empty.
        mViewHolder.rightButton.setVisibility(uiConfig.isShowRightBtn ? View.VISIBLE : View.GONE);
        mViewHolder.headerTitleView.setVisibility(uiConfig.isShowHeaderTitle ? View.VISIBLE : View.GONE);
    }

    /**
     * 分享
     */
    public void share() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26768, new Class[0], void.class).isSupported) {
            return;
        }
        // Nothing happens before onCreate has stored the result of initShareInfo, or when that
        // result is null or fails isValid.
        if (mShareInfo == null) {
            return;
        }
        if (!mShareInfo.isValid()) {
            return;
        }
        // The tracking event is sent only when both the id and the parameter are non-empty, and
        // the share goes ahead either way.
        if (!TextUtils.isEmpty(mShareInfo.umengEventId) && !TextUtils.isEmpty(mShareInfo.umengParam)) {
            Track.getInstance(mActivity).trackActivity(mActivity, mShareInfo.umengEventId, mShareInfo.umengParam);
        }
        ShareData data = ShareData.create(mShareInfo.shareTitle, mShareInfo.shareContent, mShareInfo.imageUrl, mShareInfo.url);
        ShareUtil.share(this, data, null, null);
    }

    /**
     * Deprecated no-op; the two-argument overload below sends the message.
     */
    @Deprecated
    public void sendPMMessage() {

    }

    /**
     * 发送PM消息
     *
     * @param projectTag
     * @param mActivityId
     */
    public void sendPMMessage(String projectTag, String mActivityId) {
        if (PatchProxy.proxy(new Object[]{projectTag, mActivityId}, this, changeQuickRedirect, false, 26771,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        SendRedPackageMessageReqBody body = new SendRedPackageMessageReqBody();
        body.memberId = MemoryCache.Instance.getMemberId();
        body.projectTag = projectTag;
        body.activityId = mActivityId;
        // The request is sent without a dialog and with a null callback, so its response is not
        // handled here.
        sendRequestWithNoDialog(RequesterFactory.create(new WebService(CommunalPaymentParameter.SEND_REDPACKAGE_MESSSAGE), body), null);
    }

    /**
     * Deprecated Bitmap overload that does nothing; the String-image overload below builds and
     * shows the dialog.
     */
    @Deprecated
    public void showRedPackageShareDialog(final String projectTag, List<RedPackageShareObj> shareObjList, String shareUrl, String shareTitle, String shareContent, Bitmap shareImage) {

    }

    /**
     * Each call builds a new dialog and replaces any earlier mRedPackageShareDialog reference
     * before showing it with shareObjList.
     */
    public void showRedPackageShareDialog(final String projectTag, List<RedPackageShareObj> shareObjList, String shareUrl, String shareTitle, String shareContent, String shareImage) {
        if (PatchProxy.proxy(new Object[]{projectTag, shareObjList, shareUrl, shareTitle, shareContent, shareImage}, this,
                changeQuickRedirect, false, 26770,
                new Class[]{String.class, List.class, String.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        mRedPackageShareDialog = new RedPackageShareDialog(this);
        mRedPackageShareDialog.setProjectTag(projectTag);
        mRedPackageShareDialog.setShareInfo(shareUrl, shareTitle, shareContent, shareImage);
        mRedPackageShareDialog.setShareCallback(new ShareAPIEntry.PlatformActionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                if (PatchProxy.proxy(new Object[]{platform, new Integer(action), res}, this, changeQuickRedirect, false,
                        26776, new Class[]{Platform.class, int.class, HashMap.class}, void.class).isSupported) {
                    return;
                }
                // A completed share on any platform dismisses the dialog through notifyShared.
                notifyShared();
            }
        });
        mRedPackageShareDialog.setCloseListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26777, new Class[]{View.class},
                        void.class).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The dialog is dismissed first, and redpackageShareDialogDismissCallback runs
                // only when hasShared() is false.
                mRedPackageShareDialog.dismiss();
                if (!mRedPackageShareDialog.hasShared()) {
                    redpackageShareDialogDismissCallback();
                }
                // The close is tracked under event a_1259 with the label hb_share_X_ followed by
                // the tag, for example hb_share_X_abc for tag abc; nothing is tracked when the tag
                // is null.
                if (projectTag != null) {
                    Track.getInstance(mActivity).trackActivity(mActivity, "a_1259", "hb_share_X_" + projectTag);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mRedPackageShareDialog.show(shareObjList);
    }

    /**
     * Empty hook that runs when the red-package dialog is closed with its close button while
     * hasShared() is false; subclasses can override it.
     */
    public void redpackageShareDialogDismissCallback() {

    }

    /**
     * Called from the dialog's share callback; it dismisses the current dialog without a null
     * check, so a dialog must have been created by showRedPackageShareDialog.
     */
    public void notifyShared() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26769, new Class[0], void.class).isSupported) {
            return;
        }
        mRedPackageShareDialog.dismiss();
    }

    /**
     * 设置埋点值
     *
     * @param eventId
     * @param projectTag
     */
    public void setUmengEvent(String eventId, String projectTag) {
        if (PatchProxy.proxy(new Object[]{eventId, projectTag}, this, changeQuickRedirect, false, 26766,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // The label joins eventId, projectTag and the login flag with underscores, with "1" when
        // logged in and "0" when not; for example, "e" and "t" for a logged-in user give "e_t_1",
        // and a null argument appears as the text null.
        builder.append(eventId).append("_").append(projectTag).append("_").append(MemoryCache.Instance.isLogin() ? "1" : "0");
        Track.getInstance(mActivity).trackActivity(mActivity, "a_1083", builder.toString());
    }
}
