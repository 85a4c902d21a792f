// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.TransitRouteLine (the Baidu map SDK is not served).
package com.baidu.mapapi.search.route;

import android.os.Parcel;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

/**
 * Only the parent's fields come from the parcel here; the SDK's transit step also restores its
 * step type and vehicle, which stay null in this stub.
 */
public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {
    public TransitRouteLine() {
    }

    public static class TransitStep extends RouteStep {
        public enum TransitRouteStepType {
            BUSLINE, SUBWAY, WAKLING
        }

        private TransitRouteStepType stepType;
        private com.baidu.mapapi.search.core.VehicleInfo vehicleInfo;

        public TransitStep() {
        }

        public TransitRouteStepType getStepType() {
            return stepType;
        }

        public void setStepType(TransitRouteStepType stepType) {
            this.stepType = stepType;
        }

        public com.baidu.mapapi.search.core.VehicleInfo getVehicleInfo() {
            return vehicleInfo;
        }

        public void setVehicleInfo(com.baidu.mapapi.search.core.VehicleInfo vehicleInfo) {
            this.vehicleInfo = vehicleInfo;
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
