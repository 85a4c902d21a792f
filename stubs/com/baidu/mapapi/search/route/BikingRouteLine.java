// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.BikingRouteLine (the Baidu map SDK is not served).
package com.baidu.mapapi.search.route;

import android.os.Parcel;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

/**
 * Has no CREATOR of its own, so once parcelled it reads back as a plain RouteLine, unlike the SDK
 * class.
 */
public class BikingRouteLine extends RouteLine<BikingRouteLine.BikingStep> {
    public BikingRouteLine() {
    }

    public static class BikingStep extends RouteStep {
        public BikingStep() {
        }

        protected BikingStep(Parcel in) {
            super(in);
        }

        public static final Creator<BikingStep> CREATOR = new Creator<BikingStep>() {
            @Override
            public BikingStep createFromParcel(Parcel in) {
                return new BikingStep(in);
            }

            @Override
            public BikingStep[] newArray(int size) {
                return new BikingStep[size];
            }
        };
    }
}
