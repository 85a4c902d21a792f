/*
 * Shows the signed-in member's profile screen and lets each profile field be viewed or changed.
 * onCreate reads the launch extras, loads the cached Profile into mProfile and then builds every
 * row from it, so initBundle and initData must run before initView. Tapping a row either opens
 * another screen with a request code, whose result reloads the cache and redraws that row in
 * onActivityResult, or edits birthday or sex in place through UserInfoNetUpdate and saves the
 * cache once the request succeeds. Each onResume asks the server for fresh member info and redraws
 * from the reloaded cache, and a RealNameAuthEvent redraws the real-name row. Logout asks for
 * confirmation, sends a trace request, routes to the logout screen and closes this one.
 */
package com.qualerel.android.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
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
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.base.BaseAccountActivity;
import com.qualerel.android.module.account.base.DefaultRequestCallback;
import com.qualerel.android.module.account.cache.impl.ProfileCacheHandler;
import com.qualerel.android.module.account.entity.AccountParameter;
import com.qualerel.android.module.account.entity.Profile;
import com.qualerel.android.module.account.entity.reqbody.TraceOutLoginReqBody;
import com.qualerel.android.module.account.util.AccountQuery;
import com.qualerel.android.module.account.util.AccountUtil;
import com.qualerel.android.module.account.util.UserInfoNetUpdate;
import com.qualerel.android.module.payment.event.RealNameAuthEvent;
import com.qualerel.android.module.setting.SettingUtil;
import com.qualerel.datepicker.DatePickerPopWindow;
import com.qualerel.immersion.ImmersionBar;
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
import com.qualerel.urlroute.core.URI;
import com.qualerel.utils.Network;
import com.qualerel.utils.date.DateGetter;
import com.qualerel.utils.date.DateTimeUtils;
import com.qualerel.utils.string.PrivacyProtectionUtils;
import com.qualerel.utils.string.StringBoolean;
import com.qualerel.utils.string.StringConversionUtil;
import com.qualerel.utils.validate.DataCheckTools;
import com.qualerel.widget.dialog.CommonDialogFactory;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */
@NBSInstrumented
@Router(module = "profile", visibility = Visibility.OUTER, project = "account")
@Interceptors({
        @Interceptor(name = "login")
})
public class ProfileActivity extends BaseAccountActivity implements View.OnClickListener {

    // Static hook read by every PatchProxy.proxy call below. When a call reports isSupported, the
    // method returns at once, with the proxied result where it has one, and its normal body is
    // skipped. Each anonymous class declares its own field of the same name, so its callbacks are
    // checked separately from the activity's methods.
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    //修改昵称
    private static final int REQUEST_CODE_NICK_NAME = 3;
    //实名认证
    private static final int REQUEST_CODE_REAL_NAME = 4;
    //修改邮箱
    private static final int REQUEST_CODE_EMAIL = 5;
    //修改常住地
    private static final int REQUEST_CODE_ADDRESS = 6;
    //修改手机
    private static final int REQUEST_CODE_BIND_MOBILE = 7;
    //修改头像
    private static final int REQUEST_CODE_FACE = 8;

    // Both keys are read as strings from the launch extras in initBundle. EXTRA_SHOW_LOGOUT is
    // parsed into mIsShowLogout, and EXTRA_EDIT is stored in mEditBirthday.
    private static final String EXTRA_SHOW_LOGOUT = "showLogout";
    private static final String EXTRA_EDIT = "edit";
    //编辑从生日编辑
    private static final String EDIT_BIRTHDAY = "birthday";
    // Sex values as they are kept in Profile.sex and compared in setSexInfo. updateSex sends "M"
    // or "W" to the server but saves these digit strings in the cache.
    private static final String SEX_MALE = "0";
    private static final String SEX_FEMALE = "1";
    // Date the picker starts on when the cached profile has no birthday.
    private static final String DEFAULT_BIRTHDAY = "1985-01-01";
    // Fallback route for changing an existing mobile when the profile has no modifyMobileJumpUrl.
    private static final String RESET_PHONE_URL = "tctclient://member/modifyMobile";


    // Working copy of the cached profile that every row reads. updateRealName and onActivityResult
    // replace it with a fresh load, and the request callbacks change its fields before saving it
    // back through mProfileCacheHandler.
    private Profile mProfile;
    private RadioGroup sexGroup;
    private TextView mNickNameView;
    private TextView mRealNameView;
    private TextView mMobileView;
    private TextView mBirthDayView;
    private TextView mEmailView;
    private TextView mAddressView;
    private TextView mDisabilityView;
    // Loads and saves the profile cache. Every change made here is written back through it, so
    // later reloads see the change.
    private ProfileCacheHandler mProfileCacheHandler;

    //性别选中回调计数，小于2时忽略回调（初始化选中触发）
    private int mSexInit;

    // Sends the birthday and sex changes to the server. It is built with this activity in initData
    // and reports back through DefaultRequestCallback subclasses.
    private UserInfoNetUpdate mUserInfoNetUpdate;
    //是否展示退出登录按钮
    private boolean mIsShowLogout;

    // The next four views make up the header. The app bar offset listener fades them as the bar
    // collapses.
    private TextView mSubTitleView;
    private ImageView mFaceView;
    private View mPicView;
    private View mHeaderLine;
    // When this equals EDIT_BIRTHDAY, initBirthday opens the date picker as soon as the screen is
    // built.
    private String mEditBirthday;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18740, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById in the init methods below, or those
        // lookups return null.
        setContentView(R.layout.personal_center_activity);
        // Registration is paired with the unregister in onDestroy. While registered,
        // onEventMainThread receives RealNameAuthEvent.
        EventBus.getDefault().register(this);

        // Must run before initView, because initBirthday reads mEditBirthday and initLogout reads
        // mIsShowLogout.
        initBundle();

        // Must run before initView, because every row reads mProfile. initToolBar comes before
        // initView, but its offset listener uses the header views that initTitleView assigns.
        initData();
        initToolBar();

        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // Reloads the cache and redraws only the real-name row. The EventBus method name makes it run
    // on the main thread.
    public void onEventMainThread(RealNameAuthEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 18782, new Class[]{RealNameAuthEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        updateRealName();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18741, new Class[0], Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        super.onResume();
        // Queries member info on every resume, including the first one after onCreate. On success
        // the real-name row and most other rows are redrawn from the reloaded cache. On error
        // nothing changes, and the screen keeps showing the cached values.
        AccountQuery.queryMemberInfo(new AccountQuery.QueryCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18785, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                updateRealName();
                updateOtherInfo();
            }

            @Override
            public void onError() {
            }
        }, this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18763, new Class[0], Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityStartEndIns();
            return;
        }
        super.onStart();
        // Closes the screen whenever it becomes visible while no one is signed in, for example
        // when returning to it after a logout.
        if (!MemoryCache.Instance.isLogin()) {
            finish();
        }
        NBSAppInstrumentation.activityStartEndIns();
    }

    private void initBundle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no extras at all, mIsShowLogout keeps its default false and mEditBirthday stays
        // null.
        Bundle bundle = getIntent().getExtras();
        //bundle没数据直接结束
        if (bundle == null) {
            return;
        }
        // A missing extra falls back to the default false, which hides the logout row.
        mIsShowLogout = StringConversionUtil.parseBoolean(bundle.getString(EXTRA_SHOW_LOGOUT), false);

        mEditBirthday = bundle.getString(EXTRA_EDIT);
    }


    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18757, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A fresh handler is created here, and the same instance is used for every later load and
        // save on this screen.
        mProfileCacheHandler = new ProfileCacheHandler();
        mProfile = mProfileCacheHandler.load();

        mUserInfoNetUpdate = new UserInfoNetUpdate(this);
    }

    private void initToolBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Toolbar toolbar = findViewById(R.id.tb_personal_center);
        // The navigation button finishes without calling setResult. onBackPressed instead reports
        // RESULT_OK with an empty Intent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18793, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The shadow view is shown only when the app bar is fully collapsed.
        final View shadowView = findViewById(R.id.view_personal_center_shadow);

        final AppBarLayout appBarLayout = findViewById(R.id.abl_personal_center);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (PatchProxy.proxy(new Object[]{appBarLayout, Integer.valueOf(verticalOffset)}, this, changeQuickRedirect, false, 18794, new Class[]{AppBarLayout.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // Collapse ratio: with a total scroll range of 300 and an offset of -150, v is
                // 0.5, so the header alpha becomes 0.5. At an offset of -300, v is 1 and the alpha
                // is 0.
                float v = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();

                // Within the scroll range the header fades in step with the ratio. The else branch
                // forces it fully hidden when the offset goes past the range.
                if (Math.abs(verticalOffset) <= appBarLayout.getTotalScrollRange()) {
                    float alpha = 1f - v;
                    if (alpha < 0) alpha = 0;
                    mSubTitleView.setAlpha(alpha);
                    mPicView.setAlpha(alpha);
                    // Once the avatar has faded out completely, its click listener is removed, so
                    // an invisible avatar cannot open the image screen. Any alpha above 0 puts
                    // this activity back as the listener.
                    mPicView.setOnClickListener(alpha == 0 ? null : ProfileActivity.this);
                    mHeaderLine.setAlpha(alpha);
                } else {
                    mSubTitleView.setAlpha(0);
                    mPicView.setAlpha(0);
                    mPicView.setOnClickListener(null);
                    mHeaderLine.setAlpha(0);
                }

                // 完全折叠时显示阴影
                boolean isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                // The test uses >=, so the shadow appears exactly at the full scroll range as well
                // as beyond it.
                shadowView.setVisibility(isCollapsed ? View.VISIBLE : View.GONE);
            }
        });

        // Lets the toolbar sit under the status bar. The toolbar is registered as the custom view
        // so the immersion helper can pad it.
        ImmersionBar.with(this)
                .setFitStatusBar(true)
                .setCustomView(toolbar)
                .reset();
    }


    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18756, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds every row from mProfile. The init order here is also the order in which the rows'
        // initial tracking events and the birthday auto-open happen.
        initTitleView();
        initNickName();
        initRealName();
        initMobile();
        initPassWord();
        initBirthday();
        initSex();
        initEmail();
        initAddress();
        initDisability();
        initLogout();
    }

    private void initTitleView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18744, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mSubTitleView = findViewById(R.id.tv_personal_center_subtitle);
        // The member level name is formatted into the subtitle string resource. updateOtherInfo
        // repeats this after each refresh.
        mSubTitleView.setText(getString(R.string.personal_center_subtitle, mProfile.levelName));
        mFaceView = findViewById(R.id.iv_personal_center_face);

        mPicView = findViewById(R.id.fl_personal_center_pic);
        mPicView.setOnClickListener(this);
        // Avatar thumbnail, with icon_mydefaultpic as the placeholder. onActivityResult and
        // updateOtherInfo reload it the same way.
        imageLoader.displayImage(AccountUtil.getThumbnailUrl(AccountUtil.getAvatarUri()), mFaceView, R.drawable.icon_mydefaultpic);
        mHeaderLine = findViewById(R.id.view_personal_center_header_line);
    }

    private void initNickName() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18745, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View nickNameView = findViewById(R.id.personal_center_nick_name);
        final TextView titleView = nickNameView.findViewById(R.id.tv_personal_center_item_title);
        mNickNameView = nickNameView.findViewById(R.id.tv_personal_center_item_content);
        titleView.setText(R.string.personal_center_nick_name);
        mNickNameView.setText(mProfile.nickName);
        nickNameView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18795, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The nickname screen is opened for a result. REQUEST_CODE_NICK_NAME later redraws
                // this row from the cache.
                gotoAlterNickName();
                sendCommonEvent("a_1027", "nicheng");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initRealName() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18746, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View nickNameView = findViewById(R.id.personal_center_real_name);
        final TextView titleView = nickNameView.findViewById(R.id.tv_personal_center_item_title);
        mRealNameView = nickNameView.findViewById(R.id.tv_personal_center_item_content);
        titleView.setText(R.string.personal_center_real_name);
        // updateRealName also reloads mProfile from the cache, so the isReal check on the next
        // line reads the freshly loaded profile.
        updateRealName();
        // Sends one tracking event per screen creation, recording whether the member is already
        // verified ("1") or not.
        sendCommonEvent("a_1027", "1".equals(mProfile.isReal) ? "name_authenticated" : "name_unauthorized");
        nickNameView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18796, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                gotoAlterTrueName();
                sendCommonEvent("a_1027", "xingming");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initMobile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View accountView = findViewById(R.id.personal_center_mobile);
        final TextView titleView = accountView.findViewById(R.id.tv_personal_center_item_title);
        mMobileView = accountView.findViewById(R.id.tv_personal_center_item_content);
        // The hint shows only when updateMobile leaves the text empty.
        mMobileView.setHint(R.string.personal_center_mobile_hint);
        titleView.setText(R.string.personal_center_mobile);
        // Passing null only redraws the row from the cache. Nothing is written to MemoryCache or
        // to the profile cache.
        updateMobile(null);
        accountView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18797, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                gotoUpdateMobile();
                sendCommonEvent("a_1027", "xgsjh");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initPassWord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View accountSecurityView = findViewById(R.id.personal_center_password);
        TextView titleView = accountSecurityView.findViewById(R.id.tv_personal_center_item_title);
        titleView.setText(R.string.personal_center_account_and_security);
        TextView contentView = accountSecurityView.findViewById(R.id.tv_personal_center_item_content);
        contentView.setText(R.string.personal_center_password_and_logout);
        // The account and security row is hidden when MemoryCache holds no mobile number. This is
        // decided once, when the screen is built.
        accountSecurityView.setVisibility(TextUtils.isEmpty(MemoryCache.Instance.getMobile()) ? View.GONE : View.VISIBLE);
        accountSecurityView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18798, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                goToAccountAndSecurity();
                sendCommonEvent("a_1027", "zhanghaoanquan");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initBirthday() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View birthdayView = findViewById(R.id.personal_center_birthday);
        final TextView titleView = birthdayView.findViewById(R.id.tv_personal_center_item_title);
        mBirthDayView = birthdayView.findViewById(R.id.tv_personal_center_item_content);
        titleView.setText(R.string.personal_center_birthday);
        mBirthDayView.setHint(R.string.personal_center_birthday_hint);
        mBirthDayView.setText(mProfile.birthday);
        // Opens the picker straight away when the screen was launched with the birthday edit
        // extra. A tap on the row opens it the same way.
        if (TextUtils.equals(EDIT_BIRTHDAY, mEditBirthday)) {
            gotoSelectBirthday();
        }
        birthdayView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18799, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                gotoSelectBirthday();
                sendCommonEvent("a_1027", "shengri");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initSex() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18750, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sexGroup = findViewById(R.id.rg_personal_center_sex);
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (PatchProxy.proxy(new Object[]{group, Integer.valueOf(checkedId)}, this, changeQuickRedirect, false, 18800, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Swallows the first two change callbacks after setSexInfo resets mSexInit to 0. A
                // single programmatic check can trigger the listener more than once, and these
                // callbacks must not be sent to the server as user choices.
                if (mSexInit < 2) {
                    mSexInit++;
                    return;
                }
                // Without a network connection a toast is shown and no request is sent. The radio
                // group keeps the new selection, and the tracking event below is still sent.
                if (checkNetwork()) {
                    updateSex(checkedId == R.id.rb_personal_center_man ? SEX_MALE : SEX_FEMALE);
                }
                sendCommonEvent("a_1027", "xingbie");
            }
        });
        // Called after the listener is attached, so the callbacks that setSexInfo triggers are
        // counted and ignored instead of starting an update.
        setSexInfo();
    }

    private void initEmail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18752, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View emailView = findViewById(R.id.personal_center_email);
        final TextView titleView = emailView.findViewById(R.id.tv_personal_center_item_title);
        mEmailView = emailView.findViewById(R.id.tv_personal_center_item_content);
        titleView.setText(R.string.personal_center_email);
        mEmailView.setHint(R.string.personal_center_email_hint);
        mEmailView.setText(getEncryptEmail());
        emailView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18786, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                gotoAlterEmail();
                sendCommonEvent("a_1027", "youxiang");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    private void initAddress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18753, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View addressView = findViewById(R.id.personal_center_address);
        final TextView titleView = addressView.findViewById(R.id.tv_personal_center_item_title);
        mAddressView = addressView.findViewById(R.id.tv_personal_center_item_content);
        titleView.setText(R.string.personal_center_address);
        mAddressView.setHint(R.string.personal_center_address_hint);
        mAddressView.setText(mProfile.address);
        addressView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18787, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                gotoSelectCity();
                sendCommonEvent("a_1027", "changzhudi");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initDisability() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18754, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View disabilityView = findViewById(R.id.personal_center_disability);
        final TextView titleView = disabilityView.findViewById(R.id.tv_personal_center_item_title);
        mDisabilityView = disabilityView.findViewById(R.id.tv_personal_center_item_content);
        titleView.setText(R.string.personal_center_disability);
        // Disability row: when the status is "0", the text is cleared and the hint shows
        // disabilityText if it has any, or the default hint otherwise. For any other status,
        // including null, the text shows disabilityText. updateOtherInfo repeats this logic, so
        // the two places must be changed together.
        boolean isShowInputHint = !TextUtils.isEmpty(mProfile.disabilityText) && TextUtils.equals(mProfile.disabilityStatus, "0");
        mDisabilityView.setHint(isShowInputHint ? mProfile.disabilityText : mActivity.getString(R.string.personal_center_disability_hint));
        boolean isShowSelectEmpty = TextUtils.equals(mProfile.disabilityStatus, "0");
        mDisabilityView.setText(isShowSelectEmpty ? null : mProfile.disabilityText);
        disabilityView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18788, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                gotoDisabilityAuth();
                sendCommonEvent("a_1027", "tzrz");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initLogout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View logoutView = findViewById(R.id.personal_center_logout);
        TextView titleView = logoutView.findViewById(R.id.tv_personal_center_item_title);
        titleView.setText(R.string.personal_center_logout);
        // The logout row is shown only when someone is signed in and the launch extra asked for
        // it.
        logoutView.setVisibility(MemoryCache.Instance.isLogin() && mIsShowLogout ? View.VISIBLE : View.GONE);
        logoutView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18789, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                logout();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * ******************* 业务方法区 *********************
     */
    private void setSexInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18751, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If the group already shows the wanted button, the counter is left alone, because check()
        // will fire no callback. Otherwise it is reset to 0 so the callbacks from the coming
        // check() are ignored.
        if (SEX_MALE.equals(mProfile.sex)) {
            mSexInit = sexGroup.getCheckedRadioButtonId() == R.id.rb_personal_center_man ? mSexInit : 0;
            sexGroup.check(R.id.rb_personal_center_man);
        } else if (SEX_FEMALE.equals(mProfile.sex)) {
            mSexInit = sexGroup.getCheckedRadioButtonId() == R.id.rb_personal_center_woman ? mSexInit : 0;
            sexGroup.check(R.id.rb_personal_center_woman);
        } else {
            // Unknown or empty sex: the group is set to id 0, which matches neither button. The
            // counter jumps to 2, so the very next callback is treated as the user's own choice.
            sexGroup.check(0);
            mSexInit = 2;
        }
    }

    /**
     * 获取加密的邮箱
     */
    private String getEncryptEmail() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18778, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The email row always shows the masked form from PrivacyProtectionUtils, never the raw
        // address.
        return PrivacyProtectionUtils.maskEmail(mProfile.email);
    }

    /**
     * 截取不超过16个字的名字，超出部分以省略号表示
     */
    private String getShowName(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 18762, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A 20-character name becomes its first 16 characters followed by "...". A name of 16 or
        // fewer characters is returned unchanged, and null or empty becomes "".
        if (!TextUtils.isEmpty(name)) {
            if (name.length() > 16) {
                name = name.substring(0, 16) + "...";
            }
        } else {
            name = "";
        }
        return name;
    }

    /**
     * 点击头像，打开图片选择界面
     */
    private void gotoImageShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18776, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(this, MemberHeadPortraitActivity.class);
        // Result code REQUEST_CODE_FACE reloads the avatar and the nickname in onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_FACE);
    }

    /**
     * 跳转至修改常住地
     */
    private void gotoSelectCity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18771, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens the residence route for a result. REQUEST_CODE_ADDRESS then redraws the address
        // row from the cache.
        URLBridge.createInnerRouter("member", "residence")
                .requestCode(REQUEST_CODE_ADDRESS)
                .start(mActivity);
    }

    /**
     * 跳转至修改邮箱
     */
    private void gotoAlterEmail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        URLBridge.createInnerRouter("member", "modifyEmail")
                .requestCode(REQUEST_CODE_EMAIL)
                .start(this);
    }

    /**
     * 跳转至实名认证
     */
    private void gotoAlterTrueName() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18769, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the real-name URL the profile carries, or a fixed fallback page when it is empty.
        String url = mProfile.realJumpUrl;
        if (TextUtils.isEmpty(url)) {
            url = "https://m.app.example/certification/tcRealName?wvc3=1&tcwvclogin";
        }
        URLBridge.with(url)
                .requestCode(REQUEST_CODE_REAL_NAME)
                .start(this);
    }

    /**
     * 跳转至修改生日
     */
    private void gotoSelectBirthday() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18774, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // This Calendar is captured by the listener below, so the chosen date is written into the
        // same instance that is shown as the start date.
        final Calendar calendar = DateGetter.getInstance().getCalendar();
        String birthday = mProfile.birthday;
        if (TextUtils.isEmpty(birthday)) {
            birthday = DEFAULT_BIRTHDAY;
        }
        // The cached birthday, or DEFAULT_BIRTHDAY when it is empty, becomes the picker's starting
        // date.
        calendar.setTime(DateTimeUtils.parseDate(birthday));
        DatePickerPopWindow window = new DatePickerPopWindow(this);
        window.setOnDateSelectedListener((year, month, day) -> onBirthdaySelected(calendar, year, month, day));
        // The picker's maximum date is the current time, so no future birthday can be chosen.
        window.setMaxDate(Calendar.getInstance().getTimeInMillis());
        // The picker takes a month from 1, while Calendar.MONTH counts from 0, hence the +1.
        // onBirthdaySelected undoes it.
        window.setDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        window.show();
    }

    /**
     * 生日选择回调，month 从 1 开始
     */
    private void onBirthdaySelected(Calendar calendar, int year, int month, int day) {
        if (PatchProxy.proxy(new Object[]{calendar, Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day)}, this, changeQuickRedirect, false, 18784, new Class[]{Calendar.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        calendar.set(Calendar.YEAR, year);
        // Example: a pick of (1990, 3, 15) sets Calendar.MONTH to 2, which is March.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        String updateDate = DateTimeUtils.formatDateOnly(calendar.getTime());
        // The update request is sent only when the formatted date differs from the cached
        // birthday. Picking the same day again sends nothing.
        if (!updateDate.equals(mProfile.birthday)) {
            updateBirthDay(updateDate);
        }
    }

    /**
     * 跳转修改手机号
     */
    private void gotoUpdateMobile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18775, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no mobile in MemoryCache, the bind screen opens. Otherwise the change flow opens
        // through the profile's URL or RESET_PHONE_URL. All three branches use
        // REQUEST_CODE_BIND_MOBILE, so onActivityResult handles their results the same way.
        if (TextUtils.isEmpty(MemoryCache.Instance.getMobile())) {
            Intent intent = new Intent(this, MobileBindActivity.class);
            startActivityForResult(intent, REQUEST_CODE_BIND_MOBILE);
        } else {
            if (mProfile != null && !TextUtils.isEmpty(mProfile.modifyMobileJumpUrl)) {
                URLBridge.with(mProfile.modifyMobileJumpUrl)
                        .requestCode(REQUEST_CODE_BIND_MOBILE)
                        .start(mActivity);
            } else {
                URLBridge.with(RESET_PHONE_URL)
                        .requestCode(REQUEST_CODE_BIND_MOBILE)
                        .start(mActivity);
            }
        }
    }

    /**
     * 跳转修改昵称
     */
    private void gotoAlterNickName() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18768, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(mActivity, AlterNickNameActivity.class);
        startActivityForResult(intent, REQUEST_CODE_NICK_NAME);
    }

    /**
     * 跳转残障申请
     */
    private void gotoDisabilityAuth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18772, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The disability route is started without a request code, so nothing in onActivityResult
        // responds to it. The row refreshes through onResume instead.
        URLBridge.with(URI.create("member", "disabilityAuth").toUriString()).start(mActivity);
    }

    /**
     * 跳转账户与安全
     */
    private void goToAccountAndSecurity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18773, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //打开账户与安全
        String url = SettingUtil.getInstance().getCopyWritingList().accountCancellationUrl.url;
        // The URL comes from the settings copywriting list, with a fixed page used when it is
        // empty.
        if (TextUtils.isEmpty(url)) {
            url = "https://m.app.example/propublic/logout?tcwvclogin&wvc3=1";
        }
        URLBridge.with(url).start(mActivity);
    }

    /**
     * 退出登录
     */
    private void logout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cancel button has a null listener, so cancelling only closes the dialog.
        CommonDialogFactory.createDialogWithListeners(this, "确认退出登录？", "取消", "确认", null, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18790, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The trace request is sent first, while MemoryCache still has the member id. Then
                // the logout route is started, the event is tracked, and this screen closes.
                traceOutLogin();
                URLBridge.createInnerRouter("account", "logout").start(mActivity);

                Track.getInstance(ProfileActivity.this).trackActivity(ProfileActivity.this, "a_1027", "tuichudenglu");
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }).show();
    }

    private void traceOutLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18766, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TraceOutLoginReqBody outLoginReqBody = new TraceOutLoginReqBody();
        // The member id is read from MemoryCache at the moment the request is built.
        outLoginReqBody.memberId = MemoryCache.Instance.getMemberId();
        // The request is sent without a progress dialog, and all three callbacks are empty, so its
        // outcome never affects the logout.
        sendRequestWithNoDialog(RequesterFactory.create(new WebService(AccountParameter.TRACE_OUT_LOGIN), outLoginReqBody), new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {

            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            }
        });
    }

    /**
     * 是否有网
     */
    private boolean checkNetwork() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18767, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Shows the connection-failed toast before returning false. Callers only need to skip
        // their request.
        if (!Network.isAvailable(this)) {
            showToast(com.qualerel.android.module.account.R.string.common_network_connect_failed_msg);
            return false;
        }
        return true;
    }


    /**
     * 修改生日
     *
     * @param birthday yyyy-mm-dd
     */
    private void updateBirthDay(final String birthday) {
        if (PatchProxy.proxy(new Object[]{birthday}, this, changeQuickRedirect, false, 18780, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only onSuccess is overridden, so the profile, the cache and the row change only after
        // the server accepts the new date.
        mUserInfoNetUpdate.updateBirthday(birthday, new DefaultRequestCallback(mActivity) {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 18792, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The cache is updated in memory and saved before the row text changes, so a later
                // reload matches what is displayed.
                mProfile.birthday = birthday;
                mProfileCacheHandler.save(mProfile);
                mBirthDayView.setText(birthday);
                sendCommonEvent("a_1095", "member_birthday");
            }
        });
    }

    /**
     * 修改性别
     *
     * @param sex 性别
     */
    private void updateSex(final String sex) {
        if (PatchProxy.proxy(new Object[]{sex}, this, changeQuickRedirect, false, 18779, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Maps "0" to "M" and any other value to "W" for the request. The success callback stores
        // the original digit string in the profile.
        mUserInfoNetUpdate.updateSex(SEX_MALE.equals(sex) ? "M" : "W", new DefaultRequestCallback(mActivity) {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 18791, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The radio group already shows the choice, so only the profile and cache are
                // updated here. If the request fails, the group still shows the new choice while
                // the cache keeps the old one.
                mProfile.sex = sex;
                mProfileCacheHandler.save(mProfile);
                sendCommonEvent("a_1095", "member_sex");
            }
        });
    }

    private void updateOtherInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18761, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Redraws every field that onResume's query may change, except the nickname and mobile
        // rows. The real-name row is redrawn separately just before this.
        mSubTitleView.setText(getString(R.string.personal_center_subtitle, mProfile.levelName));
        mAddressView.setText(mProfile.address);
        setSexInfo();
        mBirthDayView.setText(mProfile.birthday);
        imageLoader.displayImage(AccountUtil.getThumbnailUrl(AccountUtil.getAvatarUri()), mFaceView, R.drawable.icon_mydefaultpic);
        mEmailView.setText(getEncryptEmail());
        // Same disability hint and text rules as initDisability.
        boolean isShowInputHint = !TextUtils.isEmpty(mProfile.disabilityText) && TextUtils.equals(mProfile.disabilityStatus, "0");
        mDisabilityView.setHint(isShowInputHint ? mProfile.disabilityText : mActivity.getString(R.string.personal_center_disability_hint));
        boolean isShowSelectEmpty = TextUtils.equals(mProfile.disabilityStatus, "0");
        mDisabilityView.setText(isShowSelectEmpty ? null : mProfile.disabilityText);
    }

    private void updateRealName() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replaces mProfile with a fresh load, so every later reader of mProfile, including
        // updateOtherInfo in onResume, sees the cached values.
        mProfile = mProfileCacheHandler.load();
        // A verified member gets the has-real text in the secondary color. Anyone else gets the
        // prompt text in green.
        boolean hasRealName = StringBoolean.isTrue(mProfile.isReal);
        mRealNameView.setText(hasRealName ? R.string.personal_center_name_has_real
                : R.string.personal_center_goto_real_name);
        mRealNameView.setTextColor(getResources().getColor(hasRealName ? com.qualerel.android.module.account.R.color.main_secondary
                : R.color.main_green));
    }

    /**
     * 格式化手机号，中间部分脱敏显示
     */
    private String formatMobile(String mobile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mobile}, this, changeQuickRedirect, false, 18759, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A number that already passes the mobile check is masked directly.
        if (DataCheckTools.isMobile(mobile)) {
            return PrivacyProtectionUtils.maskPhone(mobile);
        }

        // A number in the form "+86 " followed by a valid mobile is masked without its prefix.
        if (mobile.startsWith("+86 ")) {
            String phone = mobile.replace("+86 ", "");
            if (DataCheckTools.isMobile(phone)) {
                return PrivacyProtectionUtils.maskPhone(phone);
            }
        }

        // Any other number is masked only if it has a space after its first character and the
        // length test passes. For "+1 2025550123", pos is 2 and 13 - 2 + 1 = 12 > 10, giving "+1
        // 202***0123". A shorter string is returned unchanged.
        int pos = mobile.indexOf(" ");
        if (pos > 0 && (mobile.length() - pos + 1) > 10) {
            mobile = mobile.substring(0, pos + 4) + "***" + mobile.substring(mobile.length() - 4);
        }
        return mobile;
    }

    private void updateMobile(String mobile) {
        if (PatchProxy.proxy(new Object[]{mobile}, this, changeQuickRedirect, false, 18758, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-empty number is written as both the mobile and the login name in MemoryCache, and
        // its masked form is saved in the profile cache. Null or empty only redraws the row.
        if (!TextUtils.isEmpty(mobile)) {
            MemoryCache.Instance.setMobile(mobile);
            MemoryCache.Instance.setLoginName(mobile);

            mProfile.loginNameView = formatMobile(mobile);
            mProfileCacheHandler.save(mProfile);
        }

        // The display prefers the saved masked form. Without one, it formats the current login
        // name from MemoryCache.
        if (mProfile.loginNameView == null) {
            mMobileView.setText(formatMobile(MemoryCache.Instance.getLoginName()));
        } else {
            mMobileView.setText(mProfile.loginNameView);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 18777, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The cache is reloaded on every result, whatever the code, so the cases below read what
        // the other screen saved. REQUEST_CODE_REAL_NAME has no case; that row is refreshed by the
        // event and by onResume.
        mProfile = mProfileCacheHandler.load();
        // Result code 110 is accepted the same way as RESULT_OK.
        if (resultCode == RESULT_OK
                || resultCode == 110) {
            switch (requestCode) {
                case REQUEST_CODE_NICK_NAME:
                    mNickNameView.setText(mProfile.nickName);
                    break;
                case REQUEST_CODE_BIND_MOBILE:
                    // The new number is read from a JSON string in the "result" extra. If that
                    // extra is missing or not valid JSON, mobile stays "" and updateMobile only
                    // redraws from the cache.
                    if (null != data) {
                        String mobile = "";
                        String result = data.getStringExtra("result");
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                mobile = jsonObject.getString("mobile");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs even when mobile is "". The row is then redrawn from the cache.
                        AccountUtil.saveLoginMobile(mobile);
                        updateMobile(mobile);
                    }
                    break;
                case REQUEST_CODE_EMAIL:
                    mEmailView.setText(getEncryptEmail());
                    break;
                case REQUEST_CODE_ADDRESS:
                    mAddressView.setText(mProfile.address);
                    break;
                case REQUEST_CODE_FACE:
                    // Both the avatar and the nickname are redrawn after the avatar screen
                    // returns.
                    imageLoader.displayImage(AccountUtil.getThumbnailUrl(AccountUtil.getAvatarUri()), mFaceView, R.drawable.icon_mydefaultpic);
                    mNickNameView.setText(mProfile.nickName);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18781, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Always reports RESULT_OK with an empty Intent to the screen that opened this one,
        // whatever changed.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Unlike the other lifecycle methods, onRestart and onStop have no PatchProxy check. They
        // only add instrumentation around the super call.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18764, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Only the avatar area is handled. The app bar listener detaches this handler while the
        // avatar is fully faded out.
        if (v == mPicView) {
            gotoImageShow();
            sendCommonEvent("a_1027", "wodetouxiang");
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
