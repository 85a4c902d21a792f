/*
 * Holds two per-row flags: whether the row is selected and whether its route control is selected.
 * Both start false and are only read and set through accessors.
 */
package com.fenvadex.module.hotel.baidulbs.MapBean;

import com.meituan.robust.ChangeQuickRedirect;

public class SelectBean {
  public static ChangeQuickRedirect changeQuickRedirect;
  private boolean selected;
  private boolean routeSelected;

  public boolean getRouteSelected() {
    return routeSelected;
  }

  public boolean getSelected() {
    return selected;
  }


  public void setRouteSelected(boolean routeSelected) {
    this.routeSelected = routeSelected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }
}
