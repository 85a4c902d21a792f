// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.core.RouteStep (the Baidu map SDK is not served). One step of a route.
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

public class RouteStep implements Parcelable {
    protected String instructions;

    public RouteStep() {
    }

    protected RouteStep(Parcel in) {
        instructions = in.readString();
    }

    private int distance;
    private int duration;
    private RouteNode entrance;
    private RouteNode exit;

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

    public RouteNode getEntrance() {
        return entrance;
    }

    public void setEntrace(RouteNode entrance) {
        this.entrance = entrance;
    }

    public RouteNode getExit() {
        return exit;
    }

    public void setExit(RouteNode exit) {
        this.exit = exit;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the instructions are parcelled; distance, duration, entrance and exit read back as
        // zero or null, unlike the SDK's step.
        dest.writeString(instructions);
    }
}
