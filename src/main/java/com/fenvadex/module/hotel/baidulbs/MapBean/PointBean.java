/*
 * Holds one named map point: a display name, a Baidu LatLng location and a city. Plain getters and
 * setters read and write the fields with no checks, so any of them may be null.
 */
package com.fenvadex.module.hotel.baidulbs.MapBean;

import com.baidu.mapapi.model.LatLng;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 锚点对象
 */
public class PointBean {
  public static ChangeQuickRedirect changeQuickRedirect;
  private String name;
  private LatLng location;
  private String city;

  public String getCity() {
    return city;
  }

  public LatLng getLocation() {
    return location;
  }

  public String getName() {
    return name;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setLocation(LatLng location) {
    this.location = location;
  }

  public void setName(String name) {
    this.name = name;
  }
}
