/*
 * Mutable holder for one position record: a city and a label, latitude and longitude as doubles, a
 * radius, and a long time value. Each setter stores its argument as given, with no range or null
 * checks. A fresh instance therefore reads null strings and zero numbers until its setters are
 * called.
 */
package com.velralio.base.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class PosiEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String city;

    private String label;

    private double latitude;

    private double longitude;

    private double radius;

    private long time;

    public String getCity() {
        return city;
    }

    public String getLabel() {
        return label;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getRadius() {
        return radius;
    }

    public long getTime() {
        return time;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
