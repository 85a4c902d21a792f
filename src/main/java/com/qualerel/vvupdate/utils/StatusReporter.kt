/*
 * Passes status events to the observer set on the VVConfig singleton. Codes are grouped by module,
 * with update events from 1000 and load events from 2000, so the range of a code shows its source.
 * When no observer is set, reports are dropped without error.
 */
package com.qualerel.vvupdate.utils

import com.qualerel.vvupdate.entity.obj.PackageInfo
import com.qualerel.vvupdate.interfaces.IStatusObserver

/**
 * 状态上报
 */
object StatusReporter {

    private const val UPDATE_BASE_CODE = 1000
    private const val LOAD_BASE_CODE = 2000

    enum class Status(val code: Int) {
        // update模块: 1000开始
        UPDATE_SUCCESS(UPDATE_BASE_CODE),
        /**
         * Codes count up from the module base, so UPDATE_ERR_ZIP is 1003 and LOAD_NO_ASSETS is
         * 2005.
         */
        UPDATE_ERR_DOWNLOAD(UPDATE_BASE_CODE + 1),
        UPDATE_ERR_MD5(UPDATE_BASE_CODE + 2),
        UPDATE_ERR_ZIP(UPDATE_BASE_CODE + 3),

        // load模块: 2000开始
        LOAD_TEMPLATE(LOAD_BASE_CODE),
        LOAD_NO_PACKAGES(LOAD_BASE_CODE + 1),
        LOAD_NO_TEMPLATE(LOAD_BASE_CODE + 2),
        LOAD_NO_FIELD(LOAD_BASE_CODE + 3),
        LOAD_PRELOAD_ASSET(LOAD_BASE_CODE + 4),
        LOAD_NO_ASSETS(LOAD_BASE_CODE + 5)
    }


    /**
     * 状态
     *
     * @param status          事件
     * @param desc            描述
     */
    fun report(status: StatusReporter.Status, packageInfo: PackageInfo?, desc: String? = "") {
        val observer: IStatusObserver? = VVConfig.getInstance().observer
        // A null desc reaches the observer as an empty string.
        observer?.observe(status, packageInfo, desc ?: "")
    }
}
