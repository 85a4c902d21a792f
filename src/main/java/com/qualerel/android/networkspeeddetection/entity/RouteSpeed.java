package com.qualerel.android.networkspeeddetection.entity;

/**
 * The response time in milliseconds of one route of a domain.
 */
public class RouteSpeed {
    public String route;
    public long speed;

    public RouteSpeed(String route, long speed) {
        this.route = route;
        this.speed = speed;
    }
}
