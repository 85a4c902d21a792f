// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.TransitRouteLine (the Baidu map SDK is not served).
package com.baidu.mapapi.search.route;

import android.os.Parcel;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {
    public TransitRouteLine() {
    }

    public static class TransitStep extends RouteStep {
        public TransitStep() {
        }

        protected TransitStep(Parcel in) {
            super(in);
        }

        public static final Creator<TransitStep> CREATOR = new Creator<TransitStep>() {
            @Override
            public TransitStep createFromParcel(Parcel in) {
                return new TransitStep(in);
            }

            @Override
            public TransitStep[] newArray(int size) {
                return new TransitStep[size];
            }
        };
    }
}
