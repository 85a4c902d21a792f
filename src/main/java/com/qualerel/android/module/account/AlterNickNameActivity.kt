/*
 * Lets the user edit their nickname. It loads the cached profile, shows its nickname in an input,
 * and offers suggested names from a pool fetched in the background. On save it sends the new name
 * through UserInfoNetUpdate, writes it into the cached profile on success, and finishes with
 * RESULT_OK. The suggestion pool is consumed from the front and refilled when it runs low.
 * Lifecycle overrides wrap the super calls with NBS instrumentation calls, and most methods start
 * with a PatchProxy check that can replace their body.
 */
package com.qualerel.android.module.account

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.qualerel.android.R
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.account.cache.impl.ProfileCacheHandler
import com.qualerel.android.module.account.entity.Profile
import com.qualerel.android.module.account.util.UserInfoNetUpdate
import com.qualerel.android.module.setting.SettingUtil
import com.qualerel.immersion.ImmersionBar
import com.qualerel.kotlinextensions.setOnThrottledClickListener
import com.qualerel.netframe.IRequestCallback
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import com.qualerel.urlroute.annotation.Interceptor
import com.qualerel.urlroute.annotation.Interceptors
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.utils.ui.UiKit

@NBSInstrumented
@Interceptors(Interceptor(name = "login"))
@Router(
        module = "nickname",
        project = "account",
        visibility = Visibility.OUTER
)
class AlterNickNameActivity : BaseActivity(), AlterNickNameTrack {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    private lateinit var mTitleBar: RelativeLayout
    private lateinit var mBackButton: ImageView
    private lateinit var mNickInput: EditText
    private lateinit var mNickAuto: ImageView
    private lateinit var mNickSave: TextView

    private val mProfileHandler = ProfileCacheHandler()
    private var mProfile: Profile? = null
    /**
     * Nickname as loaded on open. Saving an identical name counts as success without any network
     * call.
     */
    private var mInitNickName: String? = null

    /**
     * Suggestion pool: the auto button removes entries one at a time from the front, and every
     * pool request appends to it without clearing it first.
     */
    private var mNickNamePool = arrayListOf<String>()
    private lateinit var mInfoUpdater: UserInfoNetUpdate

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        // On the patched path activityCreateEndIns is still called, so the tracing started above
        // is closed.
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 18494, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_alter_nickname)
        // Order matters. initView must precede initConfig, which uses the lateinit views, and
        // initData must precede initConfig, which reads mProfile; otherwise an
        // UninitializedPropertyAccessException is thrown.
        initView()
        initData()
        initConfig()
        // Prefetches suggestions; with needTips false, a failure here shows no toast.
        requestNickNamePool()

        ImmersionBar.with(this)
                .setFitStatusBar(true)
                .setCustomView(mTitleBar)
                .reset()

        trackPageShow()

        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyDown(keyCode, event)
    }


    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)  //开启onRestart活动周期
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()  //结束onRestart活动周期
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)  //开启onResume活动周期
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()  //结束onResume活动周期
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name); //开启onStart活动周期
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()  //结束onStart活动周期
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name); //开启onStop活动周期
        super.onStop()
    }


    private fun initView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 18495, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        mTitleBar = findViewById<RelativeLayout>(R.id.rl_title_bar)
        mBackButton = findViewById<ImageView>(R.id.img_back)
        mNickInput = findViewById<EditText>(R.id.edit_modify_nick)
        mNickAuto = findViewById<ImageView>(R.id.img_auto_nick)
        mNickSave = findViewById<TextView>(R.id.tv_save)
    }

    private fun initData() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 18496, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        mInfoUpdater = UserInfoNetUpdate(this)
        // load may give null. In that case mInitNickName is null and the input starts empty.
        mProfile = mProfileHandler.load()
        mInitNickName = mProfile?.nickName
    }

    private fun initConfig() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 18497, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        mBackButton.setOnClickListener { onBackPressed() }

        mNickInput.setText(mProfile?.nickName ?: "")
        // The auto button is shown only when the setting randomNickName equals "1";
        // TextUtils.equals treats null as unequal.
        mNickAuto.visibility = if (TextUtils.equals(SettingUtil.getInstance().switchObject.randomNickName, "1")) View.VISIBLE else View.GONE
        mNickAuto.setOnThrottledClickListener(100L) {
            trackClickRefreshNick()
            // size is read before removal. With 6 entries, one is used and 5 remain, but no
            // request is made. With 3, one is used and a silent refill is requested. With 0, the
            // input is unchanged and a refill with tips is requested, so a failure is reported to
            // the user.
            val size = mNickNamePool.size
            if (size > 0) mNickInput.setText(mNickNamePool.removeAt(0))
            if (size <= 5) requestNickNamePool(needTips = size == 0)
        }
        mNickSave.setOnClickListener {
            trackClickSave()
            saveProfile()
        }
    }

    private fun requestNickNamePool(needTips: Boolean = false) {
        if (PatchProxy.proxy(arrayOf<Any>((if (needTips) 1 else 0).toByte()), this, changeQuickRedirect, false, 18499, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }

        // Successful results append every non-null nickname; failures show a toast only when
        // needTips is true.
        NickNamePoolQuery.queryNickNamePool(MemoryCache.Instance.memberId) { result ->
            if (result.isSuccess) mNickNamePool.addAll(result.getOrThrow().mapNotNull { it.nickname })

            if (result.exceptionOrNull() != null && needTips) showToast("请稍后再试")
        }
    }

    private fun saveProfile() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 18498, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        // Local helpers shared by the unchanged-name path and the network callbacks below.
        fun saveSuccess() {
            if (PatchProxy.proxy(arrayOf<Any>(this), null, changeQuickRedirect, true, 18503, arrayOf<Class<*>>(AlterNickNameActivity::class.java), Void.TYPE).isSupported) {
                return
            }
            showToast("保存成功")
            trackResultSave("保存成功")
            setResult(Activity.RESULT_OK)
            finish()
        }

        fun saveFailure(message: String) {
            if (PatchProxy.proxy(arrayOf<Any>(this, message), null, changeQuickRedirect, true, 18504, arrayOf<Class<*>>(AlterNickNameActivity::class.java, String::class.java), Void.TYPE).isSupported) {
                return
            }
            showToast(message)
            trackResultSave(message)
        }

        // Surrounding whitespace is dropped, so a name made only of spaces counts as empty and is
        // rejected with a toast.
        val nameText = mNickInput.text.toString().trim()
        if (TextUtils.isEmpty(nameText)) {
            showToast("请填写昵称后保存")
            return
        }
        // An unchanged name finishes the page as a success without calling updateNickName.
        if (TextUtils.equals(mInitNickName, nameText)) {
            saveSuccess()
            return
        }
        mInfoUpdater.updateNickName(nameText, R.string.uploading_profile_info, object : IRequestCallback() {

            override fun onSuccess(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
                if (PatchProxy.proxy(arrayOf<Any>(jsonResponse, requestInfo), this, changeQuickRedirect, false, 18507, arrayOf<Class<*>>(JsonResponse::class.java, RequestInfo::class.java), Void.TYPE).isSupported) {
                    return
                }

                // If no profile was loaded, a server success leaves the cache untouched, shows no
                // toast and keeps the page open.
                mProfile?.let {
                    it.nickName = nameText
                    mProfileHandler.save(it)//更新缓存
                    saveSuccess()
                }
            }

            override fun onBizError(jsonResponse: JsonResponse?, requestInfo: RequestInfo) {
                if (PatchProxy.proxy(arrayOf<Any?>(jsonResponse, requestInfo), this, changeQuickRedirect, false, 18508, arrayOf<Class<*>>(JsonResponse::class.java, RequestInfo::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Prefers the server's rspDesc text and falls back to the generic failure message
                // when the response is null or has no description.
                saveFailure(jsonResponse?.rspDesc ?: "保存失败")
            }

            override fun onError(err: ErrorInfo?, requestInfo: RequestInfo?) {
                if (PatchProxy.proxy(arrayOf<Any?>(err, requestInfo), this, changeQuickRedirect, false, 18509, arrayOf<Class<*>>(ErrorInfo::class.java, RequestInfo::class.java), Void.TYPE).isSupported) {
                    return
                }
                saveFailure("保存失败")
            }
        })
    }

    private fun showToast(message: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(message), this, changeQuickRedirect, false, 18500, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null message is ignored rather than shown.
        message?.let { UiKit.showShortToast(it, this) }
    }
}
