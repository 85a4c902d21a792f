package com.qualerel.widget.stay.entity

import com.qualerel.simplebridge.base.BaseParamsObject
import com.qualerel.utils.annotation.NotProguard

/**
 * 类描述：停留时间输入数据实体
 */

@NotProguard
class StayTimeParamEntity : BaseParamsObject() {
    //停留类型  0 酒店 1其他
    var rpy: String? = null
    //任务Id  (h5 传任务Id 卖家秀 发表点评传rpy Id) 卖家秀任务是 0
    var taskId: String? = null
    //发表点评传rpy Id;
    var refId: String? = null
    /**
     * Held as text like the other fields; nothing here checks its unit or format.
     */
    var stayTime: String? = null
    //倒计时文字
    var processText: String? = null
    //发放积分文字
    var finishText: String? = null
}
