package com.qualerel.android.networkspeeddetection;

import com.qualerel.networktrack.DetectionTrackSender;

/**
 * Sends the detection data of a speed detection, as the network tracker's {@link DetectionTrackSender}
 * does.
 */
public interface DetectionDataSender extends DetectionTrackSender {
}
