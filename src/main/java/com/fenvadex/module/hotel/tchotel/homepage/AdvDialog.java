/*
 * A full-screen dialog pages through promotion items in a ViewPager with a dot indicator. It
 * counts how often each item is shown in shared preferences and sends taps to a web popup or a
 * URL. onCreate builds the views in initView, fills the pager and dots in initData, then wires the
 * close button. Page callbacks feed setCacheInfo, which reads, updates and rewrites the JSON list
 * stored under "homeAdvsInfoNew". cacheInfoList is shared state: the constructor supplies it,
 * initData may cut it to three entries, and the click handlers, the dots and handleResult all
 * index into it.
 */
package com.fenvadex.module.hotel.tchotel.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.android.hotelcontainer.utils.HotelJumpUtils;
import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.tchotel.homepage.adapter.HomeAdvsViewPagerAdapter;
import com.fenvadex.module.hotel.tchotel.homepage.entity.HomePagePushCacheInfo;
import com.fenvadex.module.hotel.tchotel.utils.SpUtils;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.fenvadex.module.hotel.utils.StringUtils;
import com.qualerel.urlroute.URLBridge;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@NBSInstrumented
public class AdvDialog extends Dialog implements View.OnClickListener {

    /**
     * Request code for the login route that the adapter click listener starts when an item needs
     * login.
     */
    public static int HOME_DIALOG_LOGIN_REQUEST_CODE = 30000;
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewPager advs_vp;
    private ImageView close_iv;
    private String imagPath;
    private LinearLayout ll_dot;
    private Activity mContext;
    private HomeAdvsViewPagerAdapter advsAdapter;
    private SimpleDateFormat dateFormat;
    /**
     * Positions already recorded during this showing, held as boxed Integers, so each page's show
     * count is written at most once per dialog.
     */
    private ArrayList temp;
    private Bitmap bitmap;
    /**
     * Starts as an empty list so size checks work; the five-argument constructor replaces it when
     * its list argument is non-null.
     */
    private List<HomePagePushCacheInfo> cacheInfoList = new ArrayList<>();
    /**
     * Position saved before the login route starts; handleResult later acts on this item, and it
     * stays 0 until a login-gated tap happens.
     */
    private int selectPostion = 0;

    private IPageSelectListener pageSelectListener;
    private void addCircle() {
        // When PatchProxy reports the call as supported, the redirected body has already run and
        // the local code is skipped; most methods here begin with this guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14727,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Adds one dot ImageView per item with 12 px left padding, then marks the first dot. For
        // example, three items give three dots with dot 0 selected, while a single item hides the
        // dot row. With zero items no dots are added, the row is made visible, and
        // setImageCircle(0) loops zero times.
        int j = getDataSize();
        if (j == 1) {
            this.ll_dot.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < j; i++) {
            ImageView imageView = new ImageView(this.mContext);
            imageView.setPadding(12, 0, 0, 0);
            this.ll_dot.addView(imageView);
        }
        this.ll_dot.setVisibility(View.VISIBLE);
        setImageCircle(0);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 14728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must be set before any page callback, because setLocalAdvInfos formats the last-shown
        // time with it.
        this.dateFormat = HotelUtils.getDateFormat( "yyyy-MM-dd HH:mm:ss");
        this.temp = new ArrayList();

            if (this.advsAdapter == null) {
                // Only the first three items are kept. For example, with five items, entries 0 to
                // 2 are copied and cacheInfoList is replaced by that copy, so getDataSize, the
                // dots and click positions all match what the adapter shows.
                if (cacheInfoList.size() > 3) {
                    List<HomePagePushCacheInfo> list = new ArrayList<>();
                    for (int i = 0; i < 3; i++) {
                        list.add(cacheInfoList.get(i));
                    }

                    this.advsAdapter = new HomeAdvsViewPagerAdapter(this.mContext, list, this.advsClickListener, this.bitmap);
                    cacheInfoList = list;
                }
                // Binds the adapter to cacheInfoList, which now holds at most three entries when
                // the list started longer.
                this.advsAdapter = new HomeAdvsViewPagerAdapter(this.mContext, cacheInfoList, this.advsClickListener, this.bitmap);
            }
            this.advs_vp.setAdapter(this.advsAdapter);
            this.advsAdapter.notifyDataSetChanged();
            // The dots are built after the adapter is set; both use the same trimmed list size.
            addCircle();
            this.advs_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onPageScrollStateChanged(int paramAnonymousInt) {}

                public void onPageScrolled(int paramAnonymousInt1, float paramAnonymousFloat, int paramAnonymousInt2) {

                    if (PatchProxy.proxy(new Object[]{new Integer(paramAnonymousInt1), new Float(paramAnonymousFloat), new Integer(paramAnonymousInt2)}, this, changeQuickRedirect, false, 14737, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Page 0 is recorded here because ViewPager shows its first page without
                    // dispatching onPageSelected; the temp check keeps repeated scroll callbacks
                    // from counting it again.
                    if ((paramAnonymousInt1 == 0) && (AdvDialog.this.temp.indexOf(Integer.valueOf(paramAnonymousInt1)) < 0)) {
                        AdvDialog.this.temp.add(Integer.valueOf(paramAnonymousInt1));
                        AdvDialog.this.setCacheInfo(paramAnonymousInt1);
                    }

                }

                public void onPageSelected(int paramAnonymousInt) {
                    // Every exit path calls onPageSelectedExit so the instrumentation enter and
                    // exit calls stay paired, including the early PatchProxy return.
                    NBSActionInstrumentation.onPageSelectedEnter(paramAnonymousInt, this);
                    if (PatchProxy.proxy(new Object[]{new Integer(paramAnonymousInt)}, this, changeQuickRedirect, false, 14738, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onPageSelectedExit();
                        return;
                    }
                    // Each page's show count is persisted only the first time it is selected;
                    // swiping back to a seen page only moves the dot.
                    if (AdvDialog.this.temp.indexOf(Integer.valueOf(paramAnonymousInt)) < 0) {
                        AdvDialog.this.temp.add(Integer.valueOf(paramAnonymousInt));
                        AdvDialog.this.setCacheInfo(paramAnonymousInt);
                    }
                    AdvDialog.this.setImageCircle(paramAnonymousInt);

                    // The external listener is optional and is told the position after the dots
                    // are updated.
                    if (null != pageSelectListener) {
                        pageSelectListener.onPageSelect(paramAnonymousInt);
                    }
                    NBSActionInstrumentation.onPageSelectedExit();
                }
            });

    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 14726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        close_iv.setOnClickListener(this);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 14729, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.advs_vp = ((ViewPager)findViewById(R.id.advs_vp));
        this.close_iv = ((ImageView)findViewById(R.id.close_iv));
        this.ll_dot = ((LinearLayout)findViewById(R.id.ll_dot));

        // Sizes the pager to 50% of the screen width on devices of 7 inches or more and 80%
        // otherwise, keeping a 640:840 width-to-height ratio. For example, a 1080 px wide phone
        // gives 864 px wide and 864*840/640 = 1134 px high. Multiplying before dividing limits
        // loss from integer division.
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (isPad(getContext())) {
            int i = (int)(HotelUtils.getScreenWidth() * 0.5D);
            localLayoutParams.width = i;
            localLayoutParams.height = (i * 840 / 640);
            this.advs_vp.setLayoutParams(localLayoutParams);
        } else {
            int i = (int)(HotelUtils.getScreenWidth() * 0.8D);
            localLayoutParams.width = i;
            localLayoutParams.height = (i * 840 / 640);
            this.advs_vp.setLayoutParams(localLayoutParams);
        }
    }

    /**
     * Depends on addCircle having added one child per item: the child at the selected position
     * gets the selected drawable and every other child the normal one.
     */
    private void setImageCircle(int paramInt) {
        if (PatchProxy.proxy(new Object[]{new Integer(paramInt)}, this, changeQuickRedirect, false, 14731, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int j = getDataSize();
        for (int i = 0; i < j; i++) {
            ImageView localImageView = (ImageView)this.ll_dot.getChildAt(i);
            if (paramInt == i) {
                localImageView.setImageResource(R.drawable.ih_banner_dot_selected);
            } else {
                localImageView.setImageResource(R.drawable.ih_banner_dot_normal);
            }
        }
    }

    public int getDataSize() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14730, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer)patchProxyResult.result).intValue();
        }

        // A null or empty list both count as zero items.
        if ((cacheInfoList == null) || (cacheInfoList.size() == 0)) {
            return 0;
        }
        return cacheInfoList.size();
    }

    /**
     * Returns the stored per-activity show history parsed from JSON. It returns null when the key
     * is missing or empty, or when parsing throws; the exception is only logged.
     */
    public List<HomePagePushCacheInfo> getLocalAdvInfos() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14734, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List<HomePagePushCacheInfo>) patchProxyResult.result;
        }
        String cacheStr = SpUtils.getString4("homeAdvsInfoNew", null);
        if (!TextUtils.isEmpty(cacheStr)) {
            try {
                return JSON.parseArray(cacheStr, HomePagePushCacheInfo.class);

            } catch (Exception ex) {
                Log.e("HomeAdvsInfo", "", ex);
            }

        }
        return null;
    }

    public void handleResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14735, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts on the item saved in selectPostion by the login-gated tap. Jump type 1 opens a
        // popup web page, type 2 routes to the URL, and any other type navigates nowhere.
        if (mContext == null) {
            return;
        }

        if (cacheInfoList.isEmpty()) {
            return;
        }
        if (1 == cacheInfoList.get(selectPostion).getJumpType()) {
            HotelJumpUtils.openPopupWeb(mContext, cacheInfoList.get(selectPostion).getJumpPath(), false, false);
        } else if (2 == cacheInfoList.get(selectPostion).getJumpType()) {
            HotelJumpUtils.jumpToUrl(mContext, cacheInfoList.get(selectPostion).getJumpPath());

        }


        // With several items the dialog stays open so the others can still be viewed; one item or
        // fewer closes it.
        if (cacheInfoList.size() <= 1) {
            dismiss();
        }

    }

    public boolean isPad(Context paramContext) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{paramContext}, this, changeQuickRedirect, false, 14736, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean)patchProxyResult.result).booleanValue();
        }

        // Computes the diagonal in inches as sqrt((widthPx/xdpi)^2 + (heightPx/ydpi)^2); int
        // divided by float gives float division. For example, 1080x1920 at 400 dpi gives
        // sqrt(2.7^2 + 4.8^2) ≈ 5.5, so that device is not treated as a pad.
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        ((WindowManager)paramContext.getSystemService("window")).getDefaultDisplay().getMetrics(localDisplayMetrics);
        return Math.sqrt(Math.pow(localDisplayMetrics.widthPixels / localDisplayMetrics.xdpi, 2.0D) + Math.pow(localDisplayMetrics.heightPixels / localDisplayMetrics.ydpi, 2.0D)) >= 7.0D;
    }

    public void onClick(View paramView) {
        // The instrumentation exit is called on both the PatchProxy return and the normal path, so
        // enter and exit stay paired.
        NBSActionInstrumentation.onClickEventEnter(paramView, this);
        if (PatchProxy.proxy(new Object[]{paramView}, this, changeQuickRedirect, false, 14724, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Only the close button is handled. Tracking is sent for the first item, whatever page is
        // showing, and only when the context and item exist. The dialog is dismissed even when
        // tracking is skipped.
        if (paramView.getId() == R.id.close_iv) {
            if (mContext != null) {
                if (cacheInfoList.size() > 0) {
                    HomePagePushCacheInfo info = cacheInfoList.get(0);
                    if (info != null) {
                        // 运营位弹窗埋点
                        HotelTrackEntity trackEntity = new HotelTrackEntity();
                        trackEntity.category = "国内酒店-首页";
                        trackEntity.label = "运营弹窗-关闭";
                        trackEntity.leadlabel = "运营位";
                        trackEntity.ch = "hotel_tanceng";

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("activityId", info.getActivityId());
                        jsonObject.put("activityCode", info.getActivityCode());
                        jsonObject.put("sceneId", info.getSceneId());
                        jsonObject.put("sceneCode", info.getSceneCode());
                        jsonObject.put("xianzhiId", info.getXianzhiId());
                        jsonObject.put("crowdList", info.getCrowdList());
                        jsonObject.put("type", "native");
                        trackEntity.value = jsonObject.toJSONString();
                        LogUtil.verbose("adv dialog click close 0 -> " + trackEntity.value);
                        HotelTCTrackTools.trackClickEntityWithActivityPage(mContext, trackEntity);

                        // imagPath comes unchanged from the constructor and is handed to the
                        // tracking tools after the close event is sent.
                        HotelTCTrackTools.applyInnerFromFromUrl(imagPath);
                    }
                }
            }
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void onCreate(Bundle paramBundle) {
        if (PatchProxy.proxy(new Object[] { paramBundle }, this, changeQuickRedirect, false, 14725, new Class[] { Bundle.class }, Void.TYPE).isSupported) {
            return;
        }
        // setContentView must come before initView, which looks up views in this layout, and
        // initView must run before initData, which uses advs_vp.
        super.onCreate(paramBundle);
        setContentView(R.layout.ih_tc_hotel_home_activity_advs);
        // Touching outside does not cancel the dialog, so the close button and the click handlers
        // are the dismissal paths shown here.
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Below API 19 the window goes full screen; from 19 on, the status and navigation bars are
        // made translucent instead.
        if (Build.VERSION.SDK_INT < 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        initView();
        initData();
        initListener();
    }

    /**
     * position must be a valid index into cacheInfoList; callers pass pager positions, which match
     * the adapter's list.
     */
    public void setCacheInfo(int position) {
        if (PatchProxy.proxy(new Object[] { new Integer(position) }, this, changeQuickRedirect, false, 14732, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        setLocalAdvInfos(cacheInfoList.get(position));
    }

    /**
     * Reads, changes and writes back the whole stored history, matching entries by activityId. The
     * incoming activityId is the receiver of equals, so it must be non-null.
     */
    public void setLocalAdvInfos(HomePagePushCacheInfo paramHomePagePushInfo) {
        if (PatchProxy.proxy(new Object[]{paramHomePagePushInfo}, this, changeQuickRedirect, false, 14733, new Class[]{HomePagePushCacheInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        List cacheInfos = getLocalAdvInfos();
        // With no stored history a new list is started whose only entry has count 1, the incoming
        // frequency type, and the current time as last shown.
        if ((cacheInfos == null) || (cacheInfos.isEmpty())) {
            if (cacheInfos == null) {
                cacheInfos = new ArrayList();
            }
            HomePagePushCacheInfo localCacheInfo = new HomePagePushCacheInfo();
            localCacheInfo.setActivityId(paramHomePagePushInfo.getActivityId());
            localCacheInfo.setActivityPushTimes(1);
            localCacheInfo.setFrequencyType(paramHomePagePushInfo.getFrequencyType());
            localCacheInfo.setActivityLatestTime(this.dateFormat.format(Long.valueOf(System.currentTimeMillis())));
            cacheInfos.add(localCacheInfo);
        } else {
            boolean isFind = false;
            Iterator it = cacheInfos.iterator();
            while (it.hasNext()) {
                HomePagePushCacheInfo localCacheInfo = (HomePagePushCacheInfo)it.next();
                // Only the first entry with a matching activityId is changed, because of the break
                // below.
                if (!paramHomePagePushInfo.getActivityId().equals(localCacheInfo.getActivityId())) {
                    continue;
                }
                isFind = true;
                // Increments the count, for example from 2 to 3. When the item asks for a
                // cache-time update, the time is set to now and the count restarts at 1,
                // overriding the increment.
                localCacheInfo.setActivityPushTimes(localCacheInfo.getActivityPushTimes() + 1);
                if (paramHomePagePushInfo.isUpdateCacheTime()) {
                    localCacheInfo.setActivityLatestTime(dateFormat.format(Long.valueOf(System.currentTimeMillis())));
                    localCacheInfo.setActivityPushTimes(1);
                }
                break;

            }
            // An activity not yet stored is appended with the same starting values used for an
            // empty history.
            if (!isFind) {
                HomePagePushCacheInfo localCacheInfo = new HomePagePushCacheInfo();
                localCacheInfo.setActivityId(paramHomePagePushInfo.getActivityId());
                localCacheInfo.setActivityPushTimes(1);
                localCacheInfo.setFrequencyType(paramHomePagePushInfo.getFrequencyType());
                localCacheInfo.setActivityLatestTime(dateFormat.format(Long.valueOf(System.currentTimeMillis())));
                cacheInfos.add(localCacheInfo);
            }

        }
        // The full list is serialized and written back, so getLocalAdvInfos sees this change on
        // its next read.
        SpUtils.putString("homeAdvsInfoNew", JSON.toJSONString(cacheInfos));
    }

    /**
     * Replaces any earlier listener; passing null stops page notifications.
     */
    public void setPageSelectListener(IPageSelectListener pageSelectListener) {

        this.pageSelectListener = pageSelectListener;
    }

    /**
     * Handles a tap on a pager item: it may route to login, sends tracking, then navigates
     * according to the item's jump type.
     */
    public HomeAdvsViewPagerAdapter.OnAdvsClickListener advsClickListener = new HomeAdvsViewPagerAdapter.OnAdvsClickListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        public void onAdvsClick(int position) {

            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14739, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A login-gated item saves its position for handleResult and starts the login route;
            // tracking and navigation for this tap are skipped.
            if (cacheInfoList.get(position).isNeedLogin()) {
                selectPostion = position;
                URLBridge.route("account", "login").requestCode(HOME_DIALOG_LOGIN_REQUEST_CODE).start(mContext);
                return;
            }

            // A tap on a dialog that is no longer showing, or that has no context or items, does
            // nothing further.
            if (!isShowing()) {
                return;
            }
            if (mContext == null) {
                return;
            }
            if (cacheInfoList.isEmpty()) {
                return;
            }
            if (mContext != null) {
                if (cacheInfoList.size() > 0) {
                    // Tracking describes the first item, whatever position was tapped.
                    HomePagePushCacheInfo info = cacheInfoList.get(0);
                    if (info != null) {
                        // 运营位弹窗埋点
                        HotelTrackEntity trackEntity = new HotelTrackEntity();
                        trackEntity.category = "国内酒店-首页";
                        trackEntity.label = "运营弹窗";
                        trackEntity.leadlabel = "运营位";

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("activityId", info.getActivityId());
                        jsonObject.put("activityCode", info.getActivityCode());
                        jsonObject.put("sceneId", info.getSceneId());
                        jsonObject.put("sceneCode", info.getSceneCode());
                        jsonObject.put("xianzhiId", info.getXianzhiId());
                        jsonObject.put("crowdList", info.getCrowdList());
                        jsonObject.put("type", "native");
                        trackEntity.value = jsonObject.toJSONString();
                        LogUtil.verbose("adv dialog click close 1 -> " + trackEntity.value);
                        HotelTCTrackTools.trackClickEntityWithActivityPage(mContext, trackEntity);
                    }
                }
            }

            // Jump type 1 opens a popup web page only when the item has a non-empty path and
            // dismisses otherwise; type 2 routes to the path as a URL; other types navigate
            // nowhere.
            if (1 == cacheInfoList.get(position).getJumpType()) {



                if (cacheInfoList.get(position) != null && StringUtils.isNotEmpty(cacheInfoList.get(position).getJumpPath())) {
                    HotelJumpUtils.openPopupWeb(mContext, cacheInfoList.get(position).getJumpPath(), false, false);
                } else {
                    dismiss();
                }

            } else if (2 == cacheInfoList.get(position).getJumpType()) {
                HotelJumpUtils.jumpToUrl(mContext, cacheInfoList.get(position).getJumpPath());
            }


            // As in handleResult, a dialog with several items stays open after navigation.
            if (cacheInfoList.size() <= 1) {
                dismiss();
            }

        }

    };

    /**
     * This constructor and the three-argument one leave mContext null and cacheInfoList empty, so
     * the tracking in onClick and the navigation in handleResult are skipped.
     */
    public AdvDialog(@NonNull Context context) {
        super(context);
    }

    public AdvDialog(@NonNull Context context, int resID, String imagPath, Bitmap bitmap, List<HomePagePushCacheInfo> cacheInfoListParam) {
        super(context, resID);
        // The context is cast to Activity, so callers must pass an Activity or the cast throws
        // ClassCastException.
        this.mContext = ((Activity)context);
        this.bitmap = bitmap;
        if (cacheInfoListParam != null) {
            // The caller's list is used directly, not copied, and each entry is logged for
            // inspection.
            cacheInfoList = cacheInfoListParam;
            for (HomePagePushCacheInfo cacheInfo : cacheInfoList) {
                LogUtil.verbose("首页运营弹层传参 2 3 " + cacheInfo.toString());
            }
        }

        this.imagPath = imagPath;

    }

    public AdvDialog(@NonNull Context context, boolean flag, @Nullable DialogInterface.OnCancelListener listener) {
        super(context, flag, listener);
    }
    /**
     * Callback that receives the pager position after each page selection.
     */
    public interface IPageSelectListener{
         void onPageSelect(int index);
    }

}
