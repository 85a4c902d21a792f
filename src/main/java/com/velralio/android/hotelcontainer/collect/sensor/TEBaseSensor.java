package com.velralio.android.hotelcontainer.collect.sensor;

import android.hardware.SensorEventListener;

/** A sensor listener that TESensorManager registers; each subclass keeps its latest reading. */
public abstract class TEBaseSensor implements SensorEventListener {
}
