/*
 * Keeps one shared header for account screens. bindLayout looks up the title and back views in an
 * activity, and the two setters then change that bound header. Because this is a singleton, it
 * holds the views in fields only until they detach from their window, and a later bindLayout
 * replaces them. So the setters act on the most recently bound screen, and they do nothing before
 * binding or after detach.
 */
package com.qualerel.android.module.account.verify

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.R

/**
 *  header protocol impl
 */
object AccountHeaderImpl : IAccountHeader<BaseActivity> {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * back icon
     */
    private var backView: ImageView? = null

    /**
     * title
     */
    private var titleView: TextView? = null

    /**
     * drops a held view once it leaves its window
     */
    private val releaseOnDetach = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}

        // The check compares by identity. If a second bindLayout has already put in another
        // screen's view, the old view detaching leaves the new reference in place.
        override fun onViewDetachedFromWindow(v: View) {
            if (titleView === v) titleView = null
            if (backView === v) backView = null
        }
    }

    /**
     * bind layout
     */
    override fun BaseActivity.bindLayout() {
        if (PatchProxy.proxy(arrayOf(this), this@AccountHeaderImpl, changeQuickRedirect, false, 20148, arrayOf(BaseActivity::class.java), Void.TYPE).isSupported) {
            return
        }
        // findViewById yields null if the layout lacks the id or has not been set yet, so call
        // this after setContentView; the nullable chains below then skip missing views.
        titleView = findViewById(R.id.title)
        backView = findViewById(R.id.back)
        titleView?.addOnAttachStateChangeListener(releaseOnDetach)
        backView?.addOnAttachStateChangeListener(releaseOnDetach)
        // The click lambda captures this activity, so the back icon closes the screen it was bound
        // in.
        backView?.setOnClickListener {
            onBackClick(this, it)
        }
    }

    /**
     * set header back title
     * @param title
     */
    override fun setHeaderBackTitle(title: String) {
        if (PatchProxy.proxy(arrayOf(title), this, changeQuickRedirect, false, 20150, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        titleView?.text = title
    }

    /**
     * set header back icon
     * @param id
     */
    override fun setHeaderBackIcon(id: Int) {
        if (PatchProxy.proxy(arrayOf(id), this, changeQuickRedirect, false, 20149, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        backView?.setImageResource(id)
    }

    /**
     * on back click
     * @param activity
     * @param view
     */
    @JvmStatic
    private fun onBackClick(activity: BaseActivity, view: View) {
        if (PatchProxy.proxy(arrayOf(activity, view), null, changeQuickRedirect, true, 20151, arrayOf(BaseActivity::class.java, View::class.java), Void.TYPE).isSupported) {
            return
        }
        activity.onBackPressed()
    }
}
