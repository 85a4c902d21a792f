// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.core.RouteLine (the Baidu map SDK is not served). A route as a list of steps; it travels in an intent.
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RouteLine<T extends RouteStep> implements Parcelable {
    private List<T> steps = new ArrayList<>();

    public RouteLine() {
    }

    protected RouteLine(Parcel in, ClassLoader stepLoader) {
        steps = new ArrayList<>();
        in.readList(steps, stepLoader);
    }

    private int distance;
    private int duration;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<T> getAllStep() {
        return steps;
    }

    public void setSteps(List<T> steps) {
        this.steps = steps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the steps are parcelled, so distance and duration read back as zero, while the
        // SDK's route line parcels them with its other fields.
        dest.writeList(steps);
    }

    public static final Creator<RouteLine> CREATOR = new Creator<RouteLine>() {
        @Override
        public RouteLine createFromParcel(Parcel in) {
            return new RouteLine(in, RouteLine.class.getClassLoader());
        }

        @Override
        public RouteLine[] newArray(int size) {
            return new RouteLine[size];
        }
    };
}
