package com.velralio.android.hotelcontainer.collect.upload;

/** Told about the sensor data that SensorDataCore sends. */
public interface UploadCallBack {
}
