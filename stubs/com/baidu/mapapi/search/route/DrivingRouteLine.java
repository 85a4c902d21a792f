// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.DrivingRouteLine (the Baidu map SDK is not served).
package com.baidu.mapapi.search.route;

import android.os.Parcel;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

/**
 * Has no CREATOR of its own, so once parcelled it reads back as a plain RouteLine, unlike the SDK
 * class.
 */
public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {
    public DrivingRouteLine() {
    }

    public static class DrivingStep extends RouteStep {
        public DrivingStep() {
        }

        protected DrivingStep(Parcel in) {
            super(in);
        }

        public static final Creator<DrivingStep> CREATOR = new Creator<DrivingStep>() {
            @Override
            public DrivingStep createFromParcel(Parcel in) {
                return new DrivingStep(in);
            }

            @Override
            public DrivingStep[] newArray(int size) {
                return new DrivingStep[size];
            }
        };
    }
}
