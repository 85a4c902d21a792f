package com.qualerel.tablayout

/** Registered with [TabStateRegister] to follow the tab page's resume, pause and selection. */
interface TabStateObserver {
    fun onTabResume()

    fun onTabPause()

    fun onTabSelected()

    fun onTabUnSelected()
}
