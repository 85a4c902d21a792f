/*
 * Exposes the repository's shared welfare LiveData to the UI without starting a request itself.
 */
package com.qualerel.android.module.mine.welfare

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.qualerel.android.module.mine.entity.resbody.MineWelfareResBody

class MineWelfareViewModel : ViewModel() {
    private lateinit var welfareData: LiveData<MineWelfareResBody>

    fun getWelfareData(): LiveData<MineWelfareResBody> {
        return welfareData
    }

    /**
     * Must run before getWelfareData, because reading the uninitialized lateinit field throws.
     */
    fun loadWelfareData() {
        welfareData = MineWelfareRepository.getWelfareData()
    }
}
