/*
 * Holds one trip record: project and serial identifiers, start and end station names, times, start
 * day, free-form info and extra parameters, every field nullable.
 */
package com.qualerel.android.module.smart.entity

data class Data(
    val projectTag: String?,
    val serialId: String?,
//  出发车站名称
    val startStationName: String?,
//  到达车站名称
    val endStationName: String?,
//  出发时间
    val startTime: String?,
//  到达时间
    val endTime: String?,
//  出发日期
    val startDay: String?,
    val info: String?,
    val otherParams: ArrayList<OtherParam>?
)
