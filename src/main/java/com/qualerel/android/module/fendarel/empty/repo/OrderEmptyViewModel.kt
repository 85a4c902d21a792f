/*
 * Shares the repository's liveData, so observers see each value that fetchRecommend posts.
 */
package com.qualerel.android.module.fendarel.empty.repo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class OrderEmptyViewModel : ViewModel() {
    val repo = OrderEmptyRepo()
    val liveData: MutableLiveData<Any> = repo.liveData
}
