/*
 * A Serializable record of a stay-time outcome that holds only strings: status, task id and
 * elapsed time.
 */
package com.qualerel.widget.stay.entity

import com.qualerel.utils.annotation.NotProguard
import java.io.Serializable

/**
 * 类描述：停留时间结果数据实体
 */
@NotProguard
class StayTimeResultEntity : Serializable {

    //结果状态  RESULT_FINISH 完成 RESULT_OTHER 其他
    var status: String? = null
    //任务Id
    var taskId: String? = null
    var wasteTime: String? = null

    /**
     * The values are strings, so compare status with equals and not as numbers.
     */
    companion object {
        const val RESULT_FINISH = "1"
        const val RESULT_OTHER = "0"
    }
}
