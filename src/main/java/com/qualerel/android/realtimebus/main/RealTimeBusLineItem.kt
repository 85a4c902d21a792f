/*
 * Shows the line's running text, or the same no-vehicle text that RealTimeRunningBusModel uses
 * when the line carries no running model.
 */
package com.qualerel.android.realtimebus.main

import com.qualerel.android.busmetro.databinding.TcRealTimeBusLineItemBinding
import com.qualerel.android.routeplanning.detail.RoutePlanningDetailModel

/**
 * 线路行的实时车辆信息
 */
fun TcRealTimeBusLineItemBinding.bindLineItem(line: RoutePlanningDetailModel.Line) {
    runningView.text = line.runningBusModel?.runningTxt ?: "暂无车辆信息"
}
