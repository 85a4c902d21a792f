/*
 * Shows the app's about screen: version text, an optional first-use intro entry, a rating entry
 * gated by a remote switch, company-introduction, related-apps, privacy and phone entries, and a
 * share button in the action bar. onCreate inflates the layout, binds views and listeners in
 * initView, fills fixed text in initData, then getApp fetches a company-introduction link and app
 * icons over the network. That response writes corpIntroUrl, which onClick later reads, falling
 * back to a built-in link while it is empty. Most methods start with a patch-proxy check that,
 * when a replacement reports itself supported, skips the rest of the body.
 */
package com.qualerel.android.module.member;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.qualerel.android.R;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.account.entity.AccountParameter;
import com.qualerel.android.module.launch.util.FirstIntroChecker;
import com.qualerel.android.module.member.entity.reqbody.GetAppReqBody;
import com.qualerel.android.module.member.entity.resbody.GetAppResBody;
import com.qualerel.android.module.setting.SettingUtil;
import com.qualerel.android.module.setting.entity.obj.CopyWritingList;
import com.qualerel.android.module.setting.entity.obj.ShareInfoEntity;
import com.qualerel.android.module.share.ShareUtil;
import com.qualerel.android.widget.tcactionbar.ActionbarInfo;
import com.qualerel.android.widget.tcactionbar.TCActionBarMIManager;
import com.qualerel.imageloader.ImageLoader;
import com.qualerel.immersion.ImmersionBar;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.share.model.ShareData;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.utils.AppUtils;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.string.StringBoolean;
import com.qualerel.utils.ui.DimenUtils;

import java.util.ArrayList;

@NBSInstrumented
@Router(module = "about", project = "member", visibility = Visibility.OUTER)
public class MoreAboutActivity extends BaseActionBarActivity implements View.OnClickListener {
    /**
     * Shared by the patch-proxy checks below; each check passes its own numeric id alongside it to
     * pick out the method being redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static String PRIVACY_STATEMENT_URL = "https://appnew.trip.example/h5/html/serviceterms.html?wvc3=1";
    private final static String ABOUT_TC_URL = "https://wx.travel.example/pub/page/about?wvc3=1";
    public NBSTraceUnit _nbs_trace;
    private TextView mVersionText;
    private View mFirstIntro;
    private View mUpdateReddotView;
    private View mCorpintroLayout;
    private TextView mUpdateHintText;
    private TextView tv_privacy_statement;
    private TextView tv_go_to_score;
    /**
     * Stays null until getApp's onSuccess or onBizError stores the server's value; until then, or
     * if the server sends nothing, the company-introduction click uses ABOUT_TC_URL.
     */
    private String corpIntroUrl;
    private TextView tv_about_corpintro_hint;
    /**
     * Container that onSuccess fills with icons and dividers built in code, so its layout holds no
     * app entries of its own.
     */
    private LinearLayout ll_app_list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the patch check so that the early-return path can still close it
        // with activityCreateEndIns.
        NBSTraceEngine.startTracing(getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 22971, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there looks up a view
        // in this layout.
        setContentView(R.layout.member_more_about);
        setActionBarTitle("关于悦途");
        // initView has to run before initData and getApp, since both write to the view fields it
        // assigns.
        initView();
        ImmersionBar.with(this).setFullScreen(true).setFitStatusBar(true).reset();
        initData();
        // The request starts last, after ll_app_list is bound, because its callback adds child
        // views to that list.
        getApp();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mVersionText = findViewById(R.id.about_version_text);

        mCorpintroLayout = findViewById(R.id.about_corpintro_layout);
        mCorpintroLayout.setOnClickListener(this);
        findViewById(R.id.about_update_layout).setOnClickListener(this);
        mUpdateReddotView = findViewById(R.id.about_update_reddot);
        mUpdateHintText = findViewById(R.id.about_update_version_hint);
        mFirstIntro = findViewById(R.id.about_firstintro_text);
        mFirstIntro.setOnClickListener(this);
        tv_privacy_statement = findViewById(R.id.tv_privacy_statement);
        tv_privacy_statement.setOnClickListener(this);
        tv_go_to_score = findViewById(R.id.tv_go_to_score);
        tv_go_to_score.setOnClickListener(this);
        // The rating entry is visible only when the remote setting commentSwitchV836 reads as true
        // through StringBoolean; any other value hides it with GONE, so it takes no space.
        tv_go_to_score.setVisibility(StringBoolean.isTrue(SettingUtil.getInstance().getSwitchObject().commentSwitchV836) ? View.VISIBLE : View.GONE);
        tv_about_corpintro_hint = findViewById(R.id.tv_about_corpintro_hint);
        ((RelativeLayout) findViewById(R.id.about_app_layout)).setOnClickListener(this);
        ll_app_list = findViewById(R.id.ll_app_list);
        // This listener is a lambda, so `this` is the activity: its patch check shares the
        // activity's changeQuickRedirect and passes its own id.
        findViewById(R.id.ll_customer_phone).setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22981, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call,
            // so no call permission is used here.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "55555"));
            startActivity(intent);
        });
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22973, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The version name comes from AppUtils, so the label matches the installed package.
        mVersionText.setText("版本号" + AppUtils.getVersionName(mActivity));

        // Whether the dot shows depends only on canShowRedPoint, which returns false, so the
        // update dot is always hidden here.
        showUpgradeRedPoint();

        // The intro entry appears only when FirstIntroChecker reports that a first-use intro
        // exists to replay.
        mFirstIntro.setVisibility(isExistsTips() ? View.VISIBLE : View.GONE);
        // The privacy entry is hidden at start, so its click case below is reached only if
        // something makes the view visible again.
        tv_privacy_statement.setVisibility(View.GONE);
        tv_about_corpintro_hint.setText("服务协议及经营执照");
    }

    /**
     * 首次使用是否有过指引动画
     *
     * @return true 存在指引动画
     */
    private boolean isExistsTips() {
        // When the patch result is supported, its boxed Boolean is returned in place of the
        // checker's answer.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22976, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return FirstIntroChecker.INSTANCE.hasFirstIntro(mActivity);
    }

    @Override
    public void onClick(View v) {
        // Every return path must pair this enter call with onClickEventExit, which is why the
        // early-return branch calls exit before leaving.
        NBSActionInstrumentation.onClickEventEnter(v,this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22979, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        Bundle bundle;
        switch (v.getId()) {
            case R.id.about_corpintro_layout: {
                Track.getInstance(mActivity).trackActivity(mActivity, "a_1006", "wd_jieshao");

                bundle = new Bundle();
                bundle.putString("title", "公司介绍");
                // Picks the server link if getApp has stored a non-empty one, otherwise
                // ABOUT_TC_URL. For example, a click before the response arrives, or after
                // onError, opens ABOUT_TC_URL.
                bundle.putString("url", TextUtils.isEmpty(corpIntroUrl) ? ABOUT_TC_URL : corpIntroUrl);
                URLBridge.createInnerRouter("web", "main").putExtras(bundle).routeFromContext(this);
            }
            break;

            case R.id.about_update_layout: {
                // This case only records the tap; no update check or navigation follows.
                Track.getInstance(mActivity).trackActivity(mActivity, "a_1006", "wd_gengxin");
            }
            break;

            case R.id.about_firstintro_text: {
                Track.getInstance(mActivity).trackActivity(mActivity, "a_1006", "wd_huanying");

                bundle = new Bundle();
                // The "fromMore" flag tells the intro screen it was opened from here rather than
                // at launch.
                bundle.putString("fromMore", "true");
                FirstIntroChecker.INSTANCE.goToFirstIntro(mActivity, bundle);
            }
            break;

            case R.id.about_app_layout:
                Track.getInstance(mActivity).trackActivity(mActivity, "a_1006", "wd_xiangguanapp");
                String url = SettingUtil.getInstance().getCopyWritingList().erelatedAppUrl.url;
                // Uses the related-apps link from cached copywriting settings and falls back to
                // the built-in page when that link is empty; an outer router is used because the
                // target is a web address.
                URLBridge.createOuterRouter(TextUtils.isEmpty(url) ? "https://m.travel.example/propublic/erelatedapp?wvc3=1" : url).routeFromContext(mActivity);
                break;

            case R.id.tv_go_to_score:
                bundle = new Bundle();
                // The label passed to the score route is "a_1005", unlike the "a_1006" category
                // used by the tracking calls in this method.
                bundle.putString("label", "a_1005");
                URLBridge.createInnerRouter("common", "score").putExtras(bundle).routeFromContext(this);
                break;

            case R.id.tv_privacy_statement:
                bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                CopyWritingList list = SettingUtil.getInstance().getCopyWritingList();
                // getUrl resolves the privacyStatement entry of the copywriting list; an empty
                // result falls back to PRIVACY_STATEMENT_URL.
                url = list.getUrl(list.privacyStatement);
                bundle.putString("url", TextUtils.isEmpty(url) ? PRIVACY_STATEMENT_URL : url);
                URLBridge.createInnerRouter("web", "static").putExtras(bundle).routeFromContext(this);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void getApp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22980, new Class[0], Void.TYPE).isSupported)
            return;

        GetAppReqBody getAppReqBody = new GetAppReqBody();

        // No loading dialog is shown, so the screen stays usable while the app list loads; the
        // result is parsed as GetAppResBody.
        sendRequestWithNoDialog(RequesterFactory.createWithResponseType(new WebService(AccountParameter.GET_APP), getAppReqBody, GetAppResBody.class), new IRequestListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 22983, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported)
                    return;
                // The body is already parsed by the request layer, so a cast is enough; a null
                // body leaves both corpIntroUrl and the list unchanged.
                GetAppResBody resBody = (GetAppResBody) jsonResponse.getPreParseResponseBody();
                if (resBody != null) {
                    corpIntroUrl = resBody.companyintroduce;
                    // Icons are 27dp squares, and dividers get 10dp of margin on each side,
                    // converted to pixels for this device's density.
                    int size = DimenUtils.dpToPx(mActivity, 27f);
                    int margin = DimenUtils.dpToPx(mActivity, 10f);
                    LinearLayout.LayoutParams params;
                    // Entries with an empty icon are skipped entirely. A divider is added after an
                    // icon unless that icon is at the last index. With three icons the list gets
                    // icon, line, icon, line, icon, which is five views.
                    for (int i = 0; i < resBody.list.size(); i++) {
                        String url = resBody.list.get(i).icon;
                        if (!TextUtils.isEmpty(url)) {
                            params = new LinearLayout.LayoutParams(size, size);
                            ImageView iv = new ImageView(mActivity);
                            ImageLoader.getInstance().displayImage(url, iv);
                            ll_app_list.addView(iv, params);
                            if (i < resBody.list.size() - 1) {
                                // The divider is 2 pixels wide, not dp, and as tall as an icon.
                                params = new LinearLayout.LayoutParams(2, size);
                                params.setMargins(margin, 0, margin, 0);
                                TextView line = new TextView(mActivity);
                                line.setBackgroundColor(mActivity.getResources().getColor(R.color.main_line));
                                ll_app_list.addView(line, params);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {

            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 22984, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported)
                    return;
                // Even on a business error the body may still carry the company link, so it is
                // stored; the icon list is not built in this path.
                GetAppResBody resBody = (GetAppResBody) jsonResponse.getPreParseResponseBody();
                if (resBody != null) {
                    corpIntroUrl = resBody.companyintroduce;
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * 是否显示红点
     */
    private boolean canShowRedPoint() {
        // Returns false, so showUpgradeRedPoint always hides the dot.
        return false;
    }

    /**
     * 展示版本更新红点
     */
    private void showUpgradeRedPoint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // GONE rather than INVISIBLE, so the hidden dot takes no space in the row.
        mUpdateReddotView.setVisibility(canShowRedPoint() ? View.VISIBLE : View.GONE);
    }

    /**
     * 隐藏版本更新红点
     */
    private void hideUpgradeRedPoint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike showUpgradeRedPoint, this hides the dot without consulting canShowRedPoint.
        mUpdateReddotView.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{menu}, this, changeQuickRedirect, false, 22977, new Class[]{Menu.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // TCActionBarMIManager builds the action-bar item on the menu passed in; the share button
        // is placed through setupLeftItem.
        TCActionBarMIManager actionBar = new TCActionBarMIManager(this, menu);

        ActionbarInfo info = new ActionbarInfo();
        info.title = mActivity.getResources().getString(R.string.share);
        info.iconResId = R.drawable.icon_navi_share_rest;
        info.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                NBSActionInstrumentation.onMenuItemClickEnter(menuItem, this);
                PatchProxyResult result = PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 22982, new Class[]{MenuItem.class}, Boolean.TYPE);
                if (result.isSupported) {
                    boolean booleanValue = (Boolean) result.result;
                    NBSActionInstrumentation.onMenuItemClickExit();
                    return booleanValue;
                }
                share();
                NBSActionInstrumentation.onMenuItemClickExit();
                // Returns false after sharing, so the menu system is not told the click was
                // consumed.
                return false;
            }
        });
        actionBar.setupLeftItem(info).setVisible(true);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 分享
     */
    private void share() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The share content comes from the first entry of the cached appShareList; an empty or
        // null list gives a blank entity, and the title check below fills it in.
        ArrayList<ShareInfoEntity> shareApplist = SettingUtil.getInstance().getShareInfo().appShareList;
        ShareInfoEntity shareData;
        if (ListUtils.isEmpty(shareApplist)) {
            shareData = new ShareInfoEntity();
        } else {
            shareData = shareApplist.get(0);
        }
        // The fallback keys off the title alone: if the title is empty, title, content and link
        // are all replaced with fixed defaults, even when content or link were set.
        if (TextUtils.isEmpty(shareData.title)) {
            shareData.title = "发现一个很不错的APP“悦途”,提供机票、酒店、景区门票预定，出境、邮轮、团购等一站式服务";
            shareData.content = "发现一个很不错的APP“悦途”,提供机票、酒店、景区门票预定，出境、邮轮、团购等一站式服务";
            shareData.shareUrl = "https://m.travel.example/client/qr/26903196";
        }
        // The image argument is null, so the share carries only text and a link; tracking is
        // recorded after the share call returns.
        ShareUtil.share(mActivity, ShareData.create(shareData.title, shareData.content, null, shareData.shareUrl), null, null);
        Track.getInstance(mActivity).trackActivity(mActivity, "a_1006", "wd_share");
    }
}
