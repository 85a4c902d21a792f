/*
 * Keeps one fragment per tab name and creates it from a class that ServiceProvider returns for the
 * alias, or for the name when there is no alias. It shows, hides or adds that fragment in the tab
 * container through the FragmentManager. Each name maps to an alias, and a changed alias drops the
 * cached fragment. Fragments added here that implement OnTabContentStateChangedListener are
 * registered under their name, and the notify methods forward tab events to them.
 */
package com.qualerel.tablayout

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.qualerel.provider.ServiceProvider

class TabContentSelectManager(fm: FragmentManager) {

    private val fragmentManager: FragmentManager = fm
    private var currentFragment: Fragment? = null
    private val listeners = hashMapOf<String, OnTabContentStateChangedListener>()
    private val fragments = hashMapOf<String, Fragment>()
    private val aliases = hashMapOf<String, String>()

    fun getFragmentManager(): FragmentManager {
        return fragmentManager
    }

    fun getCurrentFragment(): Fragment? {
        return currentFragment
    }

    private fun createFragment(type: String): Fragment {
        val clazz = ServiceProvider.getService<Class<*>>(type)
        // With no class registered, the result is EmptyFragment. A registered class that is not a
        // Fragment throws ClassCastException, and newInstance needs a no-argument constructor.
        return clazz?.newInstance() as Fragment? ?: EmptyFragment()
    }

    private fun registerAlias(name: String, alias: String?){
        val currentAlias = alias ?: name
        // For example, ("home", null) maps "home" to "home". A later ("home", "feed") differs, so
        // the cached fragment is removed and getFragment creates one for "feed".
        if (!TextUtils.equals(currentAlias, aliases[name])) {
            fragments.remove(name)
        }
        aliases[name] = currentAlias
    }

    fun getFragment(name: String, alias: String?): Fragment {
        registerAlias(name, alias)
        var fragment = fragments[name]
        if (fragment == null){
            fragment = createFragment(alias ?: name)
            fragments[name] = fragment
        }
        currentFragment = fragment
        return fragment
    }

    fun hideFragment(name: String) {
        val fragment = fragments[name]
        // Only an added fragment is hidden, and only then is its listener told it was unselected.
        if (fragment?.isAdded == true) {
            getFragmentManager().beginTransaction().hide(fragment).commitNowAllowingStateLoss()
            notifyTabUnselected(name)
        }
    }

    fun showOrAddFragment(fragment: Fragment, name: String, block: (Boolean) -> Unit){
        // The block gets true when an already added fragment is shown again, and false on the
        // first add. On the first add, the name is also used as the fragment's tag.
        if (fragment.isAdded) {
            fragmentManager.beginTransaction().show(fragment).commitNowAllowingStateLoss()
            block(true)
        } else {
            fragmentManager.beginTransaction().add(R.id.tab_container, fragment, name).commitNowAllowingStateLoss()
            val listener = fragment as? OnTabContentStateChangedListener
            if (listener != null) {
                addTabContentListener(name, listener)
            }
            block(false)
        }
    }

    fun addTabContentListener(type: String, listener: OnTabContentStateChangedListener) {
        listeners[type] = listener
    }

    fun removeTabContentListener(type: String) {
        listeners.remove(type)
    }

    fun clearListeners() {
        listeners.clear()
    }

    fun notifyTabSelected(type: String) {
        listeners[type]?.onTabContentSelected()
    }

    fun notifyTabUnselected(type: String) {
        listeners[type]?.onTabContentUnselected()
    }

    fun notifyTabReselected(type: String) {
        listeners[type]?.onTabContentReselected()
    }

    fun notifyTabDoubleClick(type: String) {
        listeners[type]?.onTabDoubleClick()
    }
}
