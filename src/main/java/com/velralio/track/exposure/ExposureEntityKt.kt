/*
 * Measures elapsed milliseconds since inTime, and checks it against an inclusive threshold.
 */
@file:JvmName("ExposureEntityKt")

package com.velralio.track.exposure

fun ExposureEntity.costTime() = System.currentTimeMillis() - inTime

fun ExposureEntity.isDurationReached(duration: Long) = (costTime() >= duration)
