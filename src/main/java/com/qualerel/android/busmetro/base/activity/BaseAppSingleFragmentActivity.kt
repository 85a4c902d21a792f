/*
 * Hosts one fragment as the whole page. onCreate may hide the action bar, installs a bare
 * FrameLayout container and, on a fresh start only, builds the subclass's fragment with the launch
 * extras as its arguments. Later intents replace the activity's intent and are passed on to that
 * fragment.
 */
package com.qualerel.android.busmetro.base.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.qualerel.android.busmetro.R
import com.qualerel.android.busmetro.base.data.repository.IHttpService
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.poet.android.framework.app.fragment.BaseAppFragment

/**
 * 单 Fragment 页面：页面内容由 [getFragmentClass] 的 Fragment 提供，启动参数即 Fragment 参数
 *
 * - 作为 [IHttpService]，页面内的仓库经它发请求
 * - 作为 [IPermissionOwner]，页面内可检查权限
 */
abstract class BaseAppSingleFragmentActivity<F : Fragment?> : BaseActivity(), IHttpService, IPermissionOwner {

    /**
     * 页面承载的 Fragment 类型
     */
    abstract fun getFragmentClass(): Class<out F>

    /**
     * 是否显示标题栏
     */
    open fun needTitleBar(): Boolean = true

    /**
     * Permission checks run against this activity itself.
     */
    override val activity: Activity
        get() = this

    override fun checkPermissions(activity: Activity, vararg permissions: String): IntArray {
        return super.checkPermissions(activity, arrayOf(*permissions))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!needTitleBar()) {
            supportActionBar?.hide()
        }
        setContentView(FrameLayout(this).apply { id = R.id.bus3_fragment_container })
        // A restored activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // Building through the fragment manager's factory by class name lets any factory set
            // on that manager create the fragment.
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, getFragmentClass().name)
            fragment.arguments = intent.extras
            // commitNow attaches the fragment before onCreate returns, so findFragmentById in
            // onNewIntent can find it.
            supportFragmentManager.beginTransaction().add(R.id.bus3_fragment_container, fragment).commitNow()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so later getIntent calls see it; a fragment that is not a
        // BaseAppFragment receives nothing.
        setIntent(intent)
        (supportFragmentManager.findFragmentById(R.id.bus3_fragment_container) as? BaseAppFragment)?.onNewIntent(intent)
    }
}
