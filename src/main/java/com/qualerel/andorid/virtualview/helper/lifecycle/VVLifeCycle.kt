/*
 * Lifecycle observer contract with resume, pause and destroy hooks; requireCycle does nothing by
 * default.
 */
package com.qualerel.andorid.virtualview.helper.lifecycle

import androidx.lifecycle.LifecycleObserver

interface VVLifeCycle : LifecycleObserver {

    fun onResume()

    fun onPause()

    fun onDestroy()

    fun requireCycle() {
    }
}
