/*
 * Extension helpers that read the orientation and the visible position range from a RecyclerView's
 * linear, grid or staggered layout manager, with fallbacks for any other. findVisibleRange returns
 * [first, last]. For staggered grids it gathers per-span positions and merges them with mergeTo.
 */
package com.velralio.track.exposure

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlin.math.max
import kotlin.math.min

val RecyclerView.orientation2: Int
    get() = layoutManager?.let {
        when (it) {
            is LinearLayoutManager -> it.orientation
            is GridLayoutManager -> it.orientation
            is StaggeredGridLayoutManager -> it.orientation
            else -> null
        }
    } ?: RecyclerView.VERTICAL


/**
 * 识别出当前屏幕内的所有可见的控件始位置
 */
fun RecyclerView.findVisibleRange(): IntArray {
    layoutManager?.let {
        when (it) {
            is LinearLayoutManager -> {
                return intArrayOf(it.findFirstVisibleItemPosition(), it.findLastVisibleItemPosition())
            }
            is GridLayoutManager -> {
                return intArrayOf(it.findFirstVisibleItemPosition(), it.findLastVisibleItemPosition())
            }
            is StaggeredGridLayoutManager -> {
                val lastPos = IntArray(it.spanCount)
                val firstPos = IntArray(it.spanCount)
                it.findFirstVisibleItemPositions(firstPos)
                it.findLastVisibleItemPositions(lastPos)
                return mergeTo(firstPos, lastPos)
            }
            else -> Unit
        }
    }
    // [0, -1] makes a caller's first..last loop run zero times.
    return intArrayOf(0, -1)
}

/**
 * 合并各列的可见范围：起始取最小值，结束取最大值
 */
fun mergeTo(startPos: IntArray, endPos: IntArray): IntArray {
    // Both arrays must be non-empty, since index 0 is read unchecked. Example: starts [4, 2, 7]
    // and ends [9, 11, 8] merge to [2, 11].
    var minor = startPos[0]
    var major = endPos[0]
    for (index in 1 until startPos.size) {
        minor = min(minor, startPos[index])
    }
    for (index in 1 until endPos.size) {
        major = max(major, endPos[index])
    }
    return intArrayOf(minor, major)
}
