package com.qualerel.track.data;

/**
 * Extra fields of a page view: the resource id and the city it belongs to.
 */
public class PageExtra {
    public String resourceId;
    public String city;
}
