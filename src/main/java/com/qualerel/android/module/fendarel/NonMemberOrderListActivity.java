/*
 * Shows a menu of order categories for users who are not logged in. Each row opens that business
 * line's own order list through the URL router and logs a click event under a_1003. onCreate sets
 * the title, then initView inflates the layout, binds the fixed rows to the shared onClick
 * handler, hides some rows, and appends one row per project from NonLoginOrderTools. The scenery
 * row's label is then set from the launch extra. Pressing back logs a return event and, unless the
 * launch intent set KEY_BACK_TRACK to true, routes the user to the home page.
 */
package com.qualerel.android.module.fendarel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.android.R;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.webapp.entity.project.params.NonLoginOrdersParamsObject;
import com.qualerel.android.module.webapp.utils.NonLoginOrderTools;
import com.qualerel.android.module.webapp.view.navbar.WebappNavbarIconTools;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;

import java.util.List;

/**
 * Registers this screen with the URL router under module nonMember and project orderCenter with
 * outer visibility. A router launch does not go through startActivity below, so the scenery extra
 * may be absent.
 */
@Router(module = "nonMember", project = "orderCenter", visibility = Visibility.OUTER)
public class NonMemberOrderListActivity extends BaseActionBarActivity implements View.OnClickListener {

    /**
     * Intent extra read in onBackPressed: true skips the jump to the home page, and false or
     * absent keeps it.
     */
    public static final String KEY_BACK_TRACK = "backTrack";
    /**
     * Extra key whose value startActivity stores as the string "true" or "false", not as a
     * boolean.
     */
    private static final String IS_SCENERY_TIP = "isSceneryTip";
    private LinearLayout ll_order_hotel;
    private LinearLayout ll_order_flight;
    private LinearLayout ll_order_train;
    private LinearLayout ll_order_home;
    private LinearLayout ll_order_travel;
    private LinearLayout ll_order_scenery;
    private LinearLayout ll_order_vacation;
    private LinearLayout ll_order_cruiseship;
    private LinearLayout ll_order_inter_flight;
    private LinearLayout ll_order_traffic;
    private LinearLayout ll_order_bus;
    private LinearLayout ll_order_movie;
    private LinearLayout ll_order_inland_travel;
    private LinearLayout ll_webapp_nonlogin_order;
    private ViewGroup myMainlayout;
    /**
     * Set in initView and reused by setWebappNonLoginProjects to inflate the dynamic rows, so
     * initView must run before any row is built.
     */
    private LayoutInflater layoutInflater;
    private TextView text_movie_line;
    /**
     * Separator under the train row. It is hidden at first and shown again only when at least one
     * dynamic project row follows it.
     */
    private TextView tv_train_line;
    private TextView tv_traffic_line;
    private TextView tv_bus_line;
    private TextView tv_order_scenery;

    private void initView() {
        layoutInflater = LayoutInflater.from(mActivity);
        // Inflated with no parent and then made the content view, so the whole screen is this
        // single root.
        myMainlayout = (ViewGroup) layoutInflater.inflate(R.layout.activity_non_member_order, null);
        setContentView(myMainlayout);

        ll_order_hotel = (LinearLayout) myMainlayout.findViewById(R.id.ll_order_hotel);
        ll_order_flight = (LinearLayout) myMainlayout.findViewById(R.id.ll_order_flight);
        ll_order_scenery = (LinearLayout) myMainlayout.findViewById(R.id.ll_order_scenery);
        ll_order_travel = (LinearLayout) myMainlayout.findViewById(R.id.ll_order_travel);//周边游
        ll_order_vacation = (LinearLayout) myMainlayout.findViewById(R.id.ll_order_vacation);//度假
        ll_order_cruiseship = (LinearLayout) myMainlayout.findViewById(R.id.ll_order_cruiseship);//邮轮
        ll_order_train = (LinearLayout) myMainlayout.findViewById(R.id.ll_order_train);//火车票
        ll_order_inland_travel = (LinearLayout) myMainlayout.findViewById(R.id.ll_order_inland_travel);//国内当地参团
        ll_order_inter_flight = (LinearLayout) myMainlayout.findViewById(R.id.ll_order_inter_flight);//国际机票
        ll_order_traffic = (LinearLayout) myMainlayout.findViewById(R.id.ll_order_traffic);
        ll_order_bus = (LinearLayout) myMainlayout.findViewById(R.id.ll_order_bus);//汽车票
        ll_order_movie = (LinearLayout) myMainlayout.findViewById(R.id.ll_order_movie);//电影票
        ll_order_home = (LinearLayout) myMainlayout.findViewById(R.id.ll_order_home);

        ll_webapp_nonlogin_order = (LinearLayout) myMainlayout.findViewById(R.id.ll_webapp_nonlogin_order);

        tv_train_line = (TextView) myMainlayout.findViewById(R.id.tv_train_line);
        tv_traffic_line = (TextView) myMainlayout.findViewById(R.id.text_traffic_line);
        tv_bus_line = (TextView) myMainlayout.findViewById(R.id.text_bus_line);
        text_movie_line = (TextView) myMainlayout.findViewById(R.id.text_movie_line);

        tv_order_scenery = (TextView) myMainlayout.findViewById(R.id.tv_order_scenery);

        // Every fixed row shares this activity's onClick, which picks the route by view id.
        ll_order_inland_travel.setOnClickListener(this);
        ll_order_hotel.setOnClickListener(this);
        ll_order_flight.setOnClickListener(this);
        ll_order_scenery.setOnClickListener(this);
        ll_order_travel.setOnClickListener(this);
        ll_order_vacation.setOnClickListener(this);
        ll_order_cruiseship.setOnClickListener(this);
        ll_order_train.setOnClickListener(this);
        ll_order_inter_flight.setOnClickListener(this);
        ll_order_traffic.setOnClickListener(this);
        ll_order_bus.setOnClickListener(this);
        ll_order_movie.setOnClickListener(this);
        ll_order_home.setOnClickListener(this);

        //电影、巴士、交通、国际机票入口隐藏
        ll_order_movie.setVisibility(View.GONE);
        ll_order_bus.setVisibility(View.GONE);
        ll_order_traffic.setVisibility(View.GONE);
        ll_order_inter_flight.setVisibility(View.GONE);

        // Hidden before setWebappNonLoginProjects runs because that method may show it again, so
        // this line must stay ahead of that call.
        tv_train_line.setVisibility(View.GONE);

        //动态添加的非登录订单项目
        setWebappNonLoginProjects(ll_webapp_nonlogin_order);

    }

    /**
     * 添加动态的非登录订单项目
     *
     * @param ll_parent 项目条目的父布局
     */
    private void setWebappNonLoginProjects(LinearLayout ll_parent) {
        List<NonLoginOrdersParamsObject> orders = NonLoginOrderTools.getInstance().getProjects(null);
        View itemLayout;
        ImageView iv_project_icon;
        TextView tv_project_name;
        Drawable image;
        // Stays null when no row is added. Otherwise it ends holding the separator of the last row
        // added.
        TextView text_line = null;
        //创建新的布局
        for (final NonLoginOrdersParamsObject order : orders) {
            // Entries that are null or have an empty projectTag get no row, because the tag feeds
            // both the fallback URL and the tracking label.
            if (order != null && !TextUtils.isEmpty(order.projectTag)) {
                // attachToRoot is false, so the row takes its layout params from ll_parent but is
                // attached only by the addView call below.
                itemLayout = layoutInflater.inflate(R.layout.item_nonlogin_project, ll_parent, false);

                iv_project_icon = (ImageView) itemLayout.findViewById(R.id.iv_webapp_project_icon);
                tv_project_name = (TextView) itemLayout.findViewById(R.id.tv_webapp_project_name);
                text_line = (TextView) itemLayout.findViewById(R.id.tv_webapp_line);

                // Tries the inline image data first and falls back to the image file path, both at
                // size 24. If both return null, the layout's default icon stays.
                image = WebappNavbarIconTools.createDataImageDrawable(mActivity, order.dataImage, 24);
                if (image == null) {
                    image = WebappNavbarIconTools.createFileImageDrawable(mActivity, order.imagePath, 24);
                }
                if (image != null) {
                    iv_project_icon.setImageDrawable(image);
                    // The background is cleared only when a drawable was found, so the placeholder
                    // background stays on rows without an icon.
                    iv_project_icon.setBackgroundResource(0);
                }

                tv_project_name.setText(order.projectShowName);
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String jumpUrl = order.jumpUrl;
                        // With no jumpUrl, the order list URL is built from the tag, so tag X
                        // gives projectTag=X&showOver=false. The click is logged as dd_X.
                        if (TextUtils.isEmpty(jumpUrl)) {
                            jumpUrl = "tctclient://mine/orders?subtype=nonLogin&projectTag=" + order.projectTag + "&showOver=false";
                        }
                        //统计
                        Track.getInstance(mActivity).trackActivity(mActivity, "a_1003", "dd_" + order.projectTag);
                        URLBridge.createOuterRouter(jumpUrl).open(mActivity);
                    }
                });
                ll_parent.addView(itemLayout);
            }
        }
        //最后一条横线隐藏
        if (text_line != null) {
            // Hides the separator after the last dynamic row and restores the train row's
            // separator, so a line still divides the fixed rows from the dynamic ones.
            text_line.setVisibility(View.GONE);
            tv_train_line.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 需要跳转的页面
     *
     * @param isShowSceneryTip 显示景点活动门票
     */
    public static void startActivity(Activity context, boolean isShowSceneryTip) {
        // Launch helper for callers inside the app. It never sets KEY_BACK_TRACK, so backing out
        // of a screen started this way routes to the home page.
        Intent intent = new Intent(context, NonMemberOrderListActivity.class);
        // onCreate 以字符串形式读取该参数
        intent.putExtra(IS_SCENERY_TIP, String.valueOf(isShowSceneryTip));
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and the home page route, when taken, is opened
        // after it.
        super.onBackPressed();
        Track.getInstance(mActivity).trackActivity(mActivity, "a_1003", "fanhui");

        // A missing extra reads as false, so the home page jump is the default.
        if (!getIntent().getBooleanExtra(KEY_BACK_TRACK, false)) {
            Bundle b = new Bundle();
            b.putString("tag", "mytc");
            // CLEAR_TOP with SINGLE_TOP returns to an existing home page instance, if one is in
            // the task, and clears the screens above it. The home page receives tag mytc and the
            // OK jump code.
            URLBridge.createInnerRouter("homepage", "homePage").putExtras(b).setJumpCode(Activity.RESULT_OK).setJumpFlag(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).open(mActivity);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        // Each branch that logs an event uses a dd_ label before routing. The inland branch routes
        // without logging.
        int viewId = v.getId();
        if (viewId == R.id.ll_order_hotel)// 酒店订单
        {
            Track.getInstance(mActivity).trackActivity(mActivity, "a_1003", "dd_jiudian");
            URLBridge.createInnerRouter("hotel", "hotelOrderList").open(mActivity);
        } else if (viewId == R.id.ll_order_flight)// 机票订单
        {
            Track.getInstance(mActivity).trackActivity(mActivity, "a_1003", "dd_guoneijipiao");
            Bundle b = new Bundle();
            // Tells the flight order list that it was opened from this list.
            b.putString("from", "orderList");
            URLBridge.createInnerRouter("flight", "localOrderList").putExtras(b).open(mActivity);
        } else if (viewId == R.id.ll_order_scenery)// 景区门票
        {
            Track.getInstance(mActivity).trackActivity(mActivity, "a_1003", "dd_jingdian");
            URLBridge.createInnerRouter("scenery", "orderList").open(mActivity);
        } else if (viewId == R.id.ll_order_travel) // 周边游
        {
            Track.getInstance(mActivity).trackActivity(mActivity, "a_1003", "dd_zhoubianyou");
            URLBridge.createInnerRouter("travel", "orderListTravel").open(mActivity);
        } else if (viewId == R.id.ll_order_vacation) // 度假旅游
        {
            Track.getInstance(mActivity).trackActivity(mActivity, "a_1003", "dd_chujingyou");
            URLBridge.createInnerRouter("vacation", "nonMemberOrderList").open(mActivity);
        } else if (viewId == R.id.ll_order_cruiseship) // 邮轮
        {
            Track.getInstance(mActivity).trackActivity(mActivity, "a_1003", "dd_youlun");
            URLBridge.createInnerRouter("cruise", "nonMemberOrderList").open(mActivity);
        } else if (viewId == R.id.ll_order_train) {
            Track.getInstance(mActivity).trackActivity(mActivity, "a_1003", "dd_huoche");
            Bundle bundle = new Bundle();
            // Passed as the string "true", not as a boolean.
            bundle.putString("backToClose", "true");
            URLBridge.createInnerRouter("train", "nonMemberOrderList").putExtras(bundle).open(mActivity);
        } else if (viewId == R.id.ll_order_inland_travel) {
            // 国内当地参团
            Bundle bundle = new Bundle();
            URLBridge.createInnerRouter("inland", "orderList").putExtras(bundle).open(mActivity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("非会员订单");
        // initView must run before showSceneryOrderTips because tv_order_scenery is assigned
        // there.
        initView();
        // parseBoolean returns false for null, so a launch without the extra, such as one from the
        // router, shows the plain label.
        showSceneryOrderTips(Boolean.parseBoolean(getIntent().getStringExtra(IS_SCENERY_TIP)));
    }

    public void showSceneryOrderTips(boolean isShowSceneryTip) {

        // True adds the day-tour suffix to the scenery row label.
        if (isShowSceneryTip) {
            tv_order_scenery.setText("景点门票订单（跟团一日游）");
        } else {
            tv_order_scenery.setText("景点门票订单");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }
}
