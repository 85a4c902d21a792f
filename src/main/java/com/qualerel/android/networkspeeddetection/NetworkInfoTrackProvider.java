package com.qualerel.android.networkspeeddetection;

import com.qualerel.networktrack.DetectionInfoProvider;

/**
 * App, user, device and location fields that the speed detection puts in each trail entry: the same
 * fields as the network tracker's {@link DetectionInfoProvider}.
 */
public interface NetworkInfoTrackProvider extends DetectionInfoProvider {
}
