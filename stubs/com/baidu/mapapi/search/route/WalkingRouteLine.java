// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.WalkingRouteLine (the Baidu map SDK is not served).
package com.baidu.mapapi.search.route;

import android.os.Parcel;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {
    public WalkingRouteLine() {
    }

    public static class WalkingStep extends RouteStep {
        public WalkingStep() {
        }

        /**
         * Reads only RouteStep's part; the SDK step also restores direction, entrance and exit.
         */
        protected WalkingStep(Parcel in) {
            super(in);
        }

        public static final Creator<WalkingStep> CREATOR = new Creator<WalkingStep>() {
            @Override
            public WalkingStep createFromParcel(Parcel in) {
                return new WalkingStep(in);
            }

            @Override
            public WalkingStep[] newArray(int size) {
                return new WalkingStep[size];
            }
        };
    }
}
