// Stands in for the RxJava extensions of the com.midaza Android framework library (not in the first commit, not served).
package com.midaza.android.framework.rxjavaextk

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Subscribes on the IO scheduler and hands the results to the main thread. */
fun <T> Observable<T>.schedulesIoMain(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** The defaults of a page's request: work on the IO scheduler, results on the main thread. */
fun <T> Observable<T>.applyDefaults(): Observable<T> = schedulesIoMain()
