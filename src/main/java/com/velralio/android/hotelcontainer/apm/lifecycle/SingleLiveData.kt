/*
 * Wraps MutableLiveData so each set is delivered at most once. setValue raises the shared pending
 * flag. Every observer registered through observe is wrapped so it fires only if it can atomically
 * clear that flag. With several observers, only the first wrapper to run after a set receives the
 * value.
 */
package com.velralio.android.hotelcontainer.apm.lifecycle

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**********************************************************
 * @Description: // 单项LiveData
 */
class SingleLiveData<T> : MutableLiveData<T>() {

    //原子类，保证对原子属性增、删、改等操作的原子性。解决的就是多线程并发访问的同步问题。
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w(TAG, "有多个观察者时，只有一个被通知到数据更新")
        }

        // 只在有待分发的新值时通知观察者
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    @MainThread
    fun clearValue() {
        // This goes through the setValue override, so it also raises pending and delivers null to
        // one observer.
        value = null
    }

    companion object {
        const val TAG = "SingleLiveData"
    }
}
