/*
 * Maps Android layout resource ids and layout tag strings to data binding objects for this
 * module's bus, metro, real-time bus and route planning layouts. getDataBinder turns a layout
 * resource id into a small internal number through INTERNAL_LAYOUT_ID_LOOKUP, checks that the root
 * view carries the matching tag string, and builds the matching binding class. getLayoutId goes
 * the other way, from tag string to resource id, through InnerLayoutIdLookup. convertBrIdToString
 * reads InnerBrLookup, and collectDependencies returns the base adapters mapper. Each public
 * method first calls PatchProxy.proxy with the static changeQuickRedirect and, when the result
 * reports isSupported, returns that result instead of running its own body.
 */
package com.qualerel.android.busmetro;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.busmetro.databinding.CpSearchViewBindingImpl;
import com.qualerel.android.busmetro.databinding.TcBusMetroCityListFragmentBindingImpl;
import com.qualerel.android.busmetro.databinding.TcBusMetroLocationAnchorBindingImpl;
import com.qualerel.android.busmetro.databinding.TcBusMetroMainFragmentBindingImpl;
import com.qualerel.android.busmetro.databinding.TcBusMetroQrCodeFragmentBindingImpl;
import com.qualerel.android.busmetro.databinding.TcBusMetroTravelHistoryCommonItemBindingImpl;
import com.qualerel.android.busmetro.databinding.TcBusMetroTravelHistoryFragmentBindingImpl;
import com.qualerel.android.busmetro.databinding.TcBusSearchPoiItemBindingImpl;
import com.qualerel.android.busmetro.databinding.TcQrCodeRealTimeItemBindingImpl;
import com.qualerel.android.busmetro.databinding.TcRealTimeBusLineDetailBindingImpl;
import com.qualerel.android.busmetro.databinding.TcRealTimeBusLineItemBindingImpl;
import com.qualerel.android.busmetro.databinding.TcRealTimeBusLineLocationAnchorBindingImpl;
import com.qualerel.android.busmetro.databinding.TcRealTimeBusMainHeaderUiBindingImpl;
import com.qualerel.android.busmetro.databinding.TcRealTimeBusMainUiBindingImpl;
import com.qualerel.android.busmetro.databinding.TcRealTimeBusPoiSearchUiBindingImpl;
import com.qualerel.android.busmetro.databinding.TcRealTimeBusRunningItemBindingImpl;
import com.qualerel.android.busmetro.databinding.TcRealTimeBusRunningUiBindingImpl;
import com.qualerel.android.busmetro.databinding.TcRealTimeBusSearchGroupItemBindingImpl;
import com.qualerel.android.busmetro.databinding.TcRealTimeBusSearchUiBindingImpl;
import com.qualerel.android.busmetro.databinding.TcRealTimeBusStationDetailBindingImpl;
import com.qualerel.android.busmetro.databinding.TcRealTimeBusStationDetailLineItemBindingImpl;
import com.qualerel.android.busmetro.databinding.TcRealTimeBusStationItemBindingImpl;
import com.qualerel.android.busmetro.databinding.TcRealTimeBusSwitchStationItemBindingImpl;
import com.qualerel.android.busmetro.databinding.TcRealTimeBusSwitchStationUiBindingImpl;
import com.qualerel.android.busmetro.databinding.TcRoutePlanningBusMetroListBindingImpl;
import com.qualerel.android.busmetro.databinding.TcRoutePlanningDetailBindingImpl;
import com.qualerel.android.busmetro.databinding.TcRoutePlanningDetailPlaceBindingImpl;
import com.qualerel.android.busmetro.databinding.TcRoutePlanningDetailVehicleBindingImpl;
import com.qualerel.android.busmetro.databinding.TcRoutePlanningDetailWalkBindingImpl;
import com.qualerel.android.busmetro.databinding.TcRoutePlanningLineItemFlexBindingImpl;
import com.qualerel.android.busmetro.databinding.TcRoutePlanningLineItemNewBindingImpl;
import com.qualerel.android.busmetro.databinding.TcRoutePlanningResultBindingImpl;
import com.qualerel.android.busmetro.databinding.TcRoutePlanningSingleItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Layout ids are mapped in three places that must agree: the LAYOUT_ constants with
 * INTERNAL_LAYOUT_ID_LOOKUP, the switch cases in getDataBinder with their expected tag strings,
 * and InnerLayoutIdLookup. A new layout needs an entry in each of them. If one is missing,
 * getDataBinder returns null for that layout, or getLayoutId returns 0 for its tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers run from 1 to 33 with no gaps. They start at 1 because SparseIntArray.get
   * returns 0 for a missing key, so 0 has to stay free to mean "not one of this module's layouts".
   */
  private static final int LAYOUT_CPSEARCHVIEW = 1;

  private static final int LAYOUT_TCBUSMETROCITYLISTFRAGMENT = 2;

  private static final int LAYOUT_TCBUSMETROLOCATIONANCHOR = 3;

  private static final int LAYOUT_TCBUSMETROMAINFRAGMENT = 4;

  private static final int LAYOUT_TCBUSMETROQRCODEFRAGMENT = 5;

  private static final int LAYOUT_TCBUSMETROTRAVELHISTORYCOMMONITEM = 6;

  private static final int LAYOUT_TCBUSMETROTRAVELHISTORYFRAGMENT = 7;

  private static final int LAYOUT_TCBUSSEARCHPOIITEM = 8;

  private static final int LAYOUT_TCQRCODEREALTIMEITEM = 9;

  private static final int LAYOUT_TCREALTIMEBUSLINEDETAIL = 10;

  private static final int LAYOUT_TCREALTIMEBUSLINEITEM = 11;

  private static final int LAYOUT_TCREALTIMEBUSLINELOCATIONANCHOR = 12;

  private static final int LAYOUT_TCREALTIMEBUSMAINHEADERUI = 13;

  private static final int LAYOUT_TCREALTIMEBUSMAINUI = 14;

  private static final int LAYOUT_TCREALTIMEBUSPOISEARCHUI = 15;

  private static final int LAYOUT_TCREALTIMEBUSRUNNINGITEM = 16;

  private static final int LAYOUT_TCREALTIMEBUSRUNNINGUI = 17;

  private static final int LAYOUT_TCREALTIMEBUSSEARCHGROUPITEM = 18;

  private static final int LAYOUT_TCREALTIMEBUSSEARCHUI = 19;

  private static final int LAYOUT_TCREALTIMEBUSSTATIONDETAIL = 20;

  private static final int LAYOUT_TCREALTIMEBUSSTATIONDETAILLINEITEM = 21;

  private static final int LAYOUT_TCREALTIMEBUSSTATIONITEM = 22;

  private static final int LAYOUT_TCREALTIMEBUSSWITCHSTATIONITEM = 23;

  private static final int LAYOUT_TCREALTIMEBUSSWITCHSTATIONUI = 24;

  private static final int LAYOUT_TCROUTEPLANNINGBUSMETROLIST = 25;

  private static final int LAYOUT_TCROUTEPLANNINGDETAIL = 26;

  private static final int LAYOUT_TCROUTEPLANNINGDETAILPLACE = 27;

  private static final int LAYOUT_TCROUTEPLANNINGDETAILVEHICLE = 28;

  private static final int LAYOUT_TCROUTEPLANNINGDETAILWALK = 29;

  private static final int LAYOUT_TCROUTEPLANNINGLINEITEMFLEX = 30;

  private static final int LAYOUT_TCROUTEPLANNINGLINEITEMNEW = 31;

  private static final int LAYOUT_TCROUTEPLANNINGRESULT = 32;

  /**
   * This is the highest internal number, and it equals the entry count of 33 that sizes both
   * lookup tables.
   */
  private static final int LAYOUT_TCROUTEPLANNINGSINGLEITEM = 33;

  /**
   * The key is the R.layout resource id and the value is one of the LAYOUT_ constants above. The
   * capacity of 33 matches the number of put calls, so the array does not need to grow while the
   * static block runs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(33);

  static {
    // Resource ids come from R and can differ between builds, so the switch in getDataBinder
    // cannot use them as case labels. This table translates them into the fixed constants those
    // cases use.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cp_search_view, LAYOUT_CPSEARCHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_bus_metro_city_list_fragment, LAYOUT_TCBUSMETROCITYLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_bus_metro_location_anchor, LAYOUT_TCBUSMETROLOCATIONANCHOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_bus_metro_main_fragment, LAYOUT_TCBUSMETROMAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_bus_metro_qr_code_fragment, LAYOUT_TCBUSMETROQRCODEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_bus_metro_travel_history_common_item, LAYOUT_TCBUSMETROTRAVELHISTORYCOMMONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_bus_metro_travel_history_fragment, LAYOUT_TCBUSMETROTRAVELHISTORYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_bus_search_poi_item, LAYOUT_TCBUSSEARCHPOIITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_qr_code_real_time_item, LAYOUT_TCQRCODEREALTIMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_real_time_bus_line_detail, LAYOUT_TCREALTIMEBUSLINEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_real_time_bus_line_item, LAYOUT_TCREALTIMEBUSLINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_real_time_bus_line_location_anchor, LAYOUT_TCREALTIMEBUSLINELOCATIONANCHOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_real_time_bus_main_header_ui, LAYOUT_TCREALTIMEBUSMAINHEADERUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_real_time_bus_main_ui, LAYOUT_TCREALTIMEBUSMAINUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_real_time_bus_poi_search_ui, LAYOUT_TCREALTIMEBUSPOISEARCHUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_real_time_bus_running_item, LAYOUT_TCREALTIMEBUSRUNNINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_real_time_bus_running_ui, LAYOUT_TCREALTIMEBUSRUNNINGUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_real_time_bus_search_group_item, LAYOUT_TCREALTIMEBUSSEARCHGROUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_real_time_bus_search_ui, LAYOUT_TCREALTIMEBUSSEARCHUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_real_time_bus_station_detail, LAYOUT_TCREALTIMEBUSSTATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_real_time_bus_station_detail_line_item, LAYOUT_TCREALTIMEBUSSTATIONDETAILLINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_real_time_bus_station_item, LAYOUT_TCREALTIMEBUSSTATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_real_time_bus_switch_station_item, LAYOUT_TCREALTIMEBUSSWITCHSTATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_real_time_bus_switch_station_ui, LAYOUT_TCREALTIMEBUSSWITCHSTATIONUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_route_planning_bus_metro_list, LAYOUT_TCROUTEPLANNINGBUSMETROLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_route_planning_detail, LAYOUT_TCROUTEPLANNINGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_route_planning_detail_place, LAYOUT_TCROUTEPLANNINGDETAILPLACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_route_planning_detail_vehicle, LAYOUT_TCROUTEPLANNINGDETAILVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_route_planning_detail_walk, LAYOUT_TCROUTEPLANNINGDETAILWALK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_route_planning_line_item_flex, LAYOUT_TCROUTEPLANNINGLINEITEMFLEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_route_planning_line_item_new, LAYOUT_TCROUTEPLANNINGLINEITEMNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_route_planning_result, LAYOUT_TCROUTEPLANNINGRESULT);
    // The last entry here pairs with the last switch case and the last entry in
    // InnerLayoutIdLookup. The three lists are kept in the same order.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tc_route_planning_single_item, LAYOUT_TCROUTEPLANNINGSINGLEITEM);
  }

  /**
   * The static field is shared by all instances and is passed to every PatchProxy.proxy call in
   * this class. The shown code never assigns it, so it keeps whatever value other code gives it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Builds the binding for a single root view. It returns null when layoutId is not one of the 33
   * layouts here. It throws RuntimeException when the view has no tag, and
   * IllegalArgumentException when the tag does not match the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // The arguments are boxed into an Object array, and their types are listed so the proxy can
    // match this exact overload. layoutId is passed as Integer.TYPE because the parameter is a
    // primitive int.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bindingComponent, view, new Integer(layoutId)}, this, changeQuickRedirect, false, 17432, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, ViewDataBinding.class);
    // When isSupported is true, the proxy's result replaces the whole method body. In that case
    // none of the lookups or tag checks below run.
    if (proxyResult.isSupported) {
        return (ViewDataBinding) proxyResult.result;
        }
    // For an unknown layoutId, SparseIntArray.get returns 0. For example,
    // R.layout.tc_route_planning_result maps to 32, but a layout from another module maps to 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The 0 sentinel skips the switch entirely and falls through to return null. This lets another
    // mapper handle the layout.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of ours. A view from a foreign
      // layout with no tag therefore returns null instead of throwing.
      final Object tag = view.getTag();
      // Every layout in this table is expected to carry a tag string on its root view. A missing
      // tag means the view was not inflated from one of these layouts.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case follows the same pattern: the tag must equal "layout/<layout name>_0" or the
      // case throws, so no case falls through to the next. Every value that
      // INTERNAL_LAYOUT_ID_LOOKUP can return has a case here.
      switch(localizedLayoutId) {
        // Constant 1 comes from R.layout.cp_search_view. The tag is compared with String.equals,
        // so a non-String tag never matches and reaches the throw below.
        case  LAYOUT_CPSEARCHVIEW: {
          // The literal is put first in the comparison, so equals is called on the constant and
          // never on the tag object.
          if("layout/cp_search_view_0".equals(tag)) {
            return new CpSearchViewBindingImpl(bindingComponent, view);
          }
          // The message includes the tag that was received, which shows which root view went to
          // the wrong layout id.
          throw new IllegalArgumentException("The tag for cp_search_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TCBUSMETROCITYLISTFRAGMENT: {
          if("layout/tc_bus_metro_city_list_fragment_0".equals(tag)) {
            return new TcBusMetroCityListFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_bus_metro_city_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TCBUSMETROLOCATIONANCHOR: {
          if("layout/tc_bus_metro_location_anchor_0".equals(tag)) {
            return new TcBusMetroLocationAnchorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_bus_metro_location_anchor is invalid. Received: " + tag);
        }
        case  LAYOUT_TCBUSMETROMAINFRAGMENT: {
          if("layout/tc_bus_metro_main_fragment_0".equals(tag)) {
            return new TcBusMetroMainFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_bus_metro_main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TCBUSMETROQRCODEFRAGMENT: {
          if("layout/tc_bus_metro_qr_code_fragment_0".equals(tag)) {
            return new TcBusMetroQrCodeFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_bus_metro_qr_code_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TCBUSMETROTRAVELHISTORYCOMMONITEM: {
          if("layout/tc_bus_metro_travel_history_common_item_0".equals(tag)) {
            return new TcBusMetroTravelHistoryCommonItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_bus_metro_travel_history_common_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TCBUSMETROTRAVELHISTORYFRAGMENT: {
          if("layout/tc_bus_metro_travel_history_fragment_0".equals(tag)) {
            return new TcBusMetroTravelHistoryFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_bus_metro_travel_history_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TCBUSSEARCHPOIITEM: {
          if("layout/tc_bus_search_poi_item_0".equals(tag)) {
            return new TcBusSearchPoiItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_bus_search_poi_item is invalid. Received: " + tag);
        }
        // Like the other cases, this tag string must stay identical to its key in
        // InnerLayoutIdLookup. Otherwise a tag found through getLayoutId would then be rejected
        // here.
        case  LAYOUT_TCQRCODEREALTIMEITEM: {
          if("layout/tc_qr_code_real_time_item_0".equals(tag)) {
            return new TcQrCodeRealTimeItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_qr_code_real_time_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TCREALTIMEBUSLINEDETAIL: {
          if("layout/tc_real_time_bus_line_detail_0".equals(tag)) {
            return new TcRealTimeBusLineDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_real_time_bus_line_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_TCREALTIMEBUSLINEITEM: {
          if("layout/tc_real_time_bus_line_item_0".equals(tag)) {
            return new TcRealTimeBusLineItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_real_time_bus_line_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TCREALTIMEBUSLINELOCATIONANCHOR: {
          if("layout/tc_real_time_bus_line_location_anchor_0".equals(tag)) {
            return new TcRealTimeBusLineLocationAnchorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_real_time_bus_line_location_anchor is invalid. Received: " + tag);
        }
        case  LAYOUT_TCREALTIMEBUSMAINHEADERUI: {
          if("layout/tc_real_time_bus_main_header_ui_0".equals(tag)) {
            return new TcRealTimeBusMainHeaderUiBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_real_time_bus_main_header_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_TCREALTIMEBUSMAINUI: {
          if("layout/tc_real_time_bus_main_ui_0".equals(tag)) {
            return new TcRealTimeBusMainUiBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_real_time_bus_main_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_TCREALTIMEBUSPOISEARCHUI: {
          if("layout/tc_real_time_bus_poi_search_ui_0".equals(tag)) {
            return new TcRealTimeBusPoiSearchUiBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_real_time_bus_poi_search_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_TCREALTIMEBUSRUNNINGITEM: {
          if("layout/tc_real_time_bus_running_item_0".equals(tag)) {
            return new TcRealTimeBusRunningItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_real_time_bus_running_item is invalid. Received: " + tag);
        }
        // Constant 17 is the running UI layout, and constant 16 just above it is the running item.
        // Each case is reached only through its own resource id.
        case  LAYOUT_TCREALTIMEBUSRUNNINGUI: {
          if("layout/tc_real_time_bus_running_ui_0".equals(tag)) {
            return new TcRealTimeBusRunningUiBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_real_time_bus_running_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_TCREALTIMEBUSSEARCHGROUPITEM: {
          if("layout/tc_real_time_bus_search_group_item_0".equals(tag)) {
            return new TcRealTimeBusSearchGroupItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_real_time_bus_search_group_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TCREALTIMEBUSSEARCHUI: {
          if("layout/tc_real_time_bus_search_ui_0".equals(tag)) {
            return new TcRealTimeBusSearchUiBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_real_time_bus_search_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_TCREALTIMEBUSSTATIONDETAIL: {
          if("layout/tc_real_time_bus_station_detail_0".equals(tag)) {
            return new TcRealTimeBusStationDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_real_time_bus_station_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_TCREALTIMEBUSSTATIONDETAILLINEITEM: {
          if("layout/tc_real_time_bus_station_detail_line_item_0".equals(tag)) {
            return new TcRealTimeBusStationDetailLineItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_real_time_bus_station_detail_line_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TCREALTIMEBUSSTATIONITEM: {
          if("layout/tc_real_time_bus_station_item_0".equals(tag)) {
            return new TcRealTimeBusStationItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_real_time_bus_station_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TCREALTIMEBUSSWITCHSTATIONITEM: {
          if("layout/tc_real_time_bus_switch_station_item_0".equals(tag)) {
            return new TcRealTimeBusSwitchStationItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_real_time_bus_switch_station_item is invalid. Received: " + tag);
        }
        // The switch station UI and the switch station item are separate layouts with separate
        // tags and bindings, so their cases must not share a tag string.
        case  LAYOUT_TCREALTIMEBUSSWITCHSTATIONUI: {
          if("layout/tc_real_time_bus_switch_station_ui_0".equals(tag)) {
            return new TcRealTimeBusSwitchStationUiBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_real_time_bus_switch_station_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_TCROUTEPLANNINGBUSMETROLIST: {
          if("layout/tc_route_planning_bus_metro_list_0".equals(tag)) {
            return new TcRoutePlanningBusMetroListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_route_planning_bus_metro_list is invalid. Received: " + tag);
        }
        case  LAYOUT_TCROUTEPLANNINGDETAIL: {
          if("layout/tc_route_planning_detail_0".equals(tag)) {
            return new TcRoutePlanningDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_route_planning_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_TCROUTEPLANNINGDETAILPLACE: {
          if("layout/tc_route_planning_detail_place_0".equals(tag)) {
            return new TcRoutePlanningDetailPlaceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_route_planning_detail_place is invalid. Received: " + tag);
        }
        case  LAYOUT_TCROUTEPLANNINGDETAILVEHICLE: {
          if("layout/tc_route_planning_detail_vehicle_0".equals(tag)) {
            return new TcRoutePlanningDetailVehicleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_route_planning_detail_vehicle is invalid. Received: " + tag);
        }
        case  LAYOUT_TCROUTEPLANNINGDETAILWALK: {
          if("layout/tc_route_planning_detail_walk_0".equals(tag)) {
            return new TcRoutePlanningDetailWalkBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_route_planning_detail_walk is invalid. Received: " + tag);
        }
        case  LAYOUT_TCROUTEPLANNINGLINEITEMFLEX: {
          if("layout/tc_route_planning_line_item_flex_0".equals(tag)) {
            return new TcRoutePlanningLineItemFlexBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_route_planning_line_item_flex is invalid. Received: " + tag);
        }
        case  LAYOUT_TCROUTEPLANNINGLINEITEMNEW: {
          if("layout/tc_route_planning_line_item_new_0".equals(tag)) {
            return new TcRoutePlanningLineItemNewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_route_planning_line_item_new is invalid. Received: " + tag);
        }
        // Worked example: R.layout.tc_route_planning_result looks up to 32 and lands here. A root
        // tag of "layout/tc_route_planning_result_0" yields a TcRoutePlanningResultBindingImpl,
        // and any other non-null tag throws IllegalArgumentException.
        case  LAYOUT_TCROUTEPLANNINGRESULT: {
          if("layout/tc_route_planning_result_0".equals(tag)) {
            return new TcRoutePlanningResultBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_route_planning_result is invalid. Received: " + tag);
        }
        // This is the last case and matches constant 33, the highest value the lookup can return.
        case  LAYOUT_TCROUTEPLANNINGSINGLEITEM: {
          if("layout/tc_route_planning_single_item_0".equals(tag)) {
            return new TcRoutePlanningSingleItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tc_route_planning_single_item is invalid. Received: " + tag);
        }
      }
    }
    // This line is reached only when localizedLayoutId is 0. Every matched case either returns a
    // binding or throws.
    return null;
  }

  /**
   * This overload handles layouts whose root is several views. It returns null when views is null
   * or empty. For one of the 33 known layouts it throws RuntimeException if the first view has no
   * tag, and in every other case it returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // The argument types are declared as View[].class, so the proxy can tell this overload apart
    // from the single-view one.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bindingComponent, views, new Integer(layoutId)}, this, changeQuickRedirect, false, 17433, new Class[]{DataBindingComponent.class, View[].class, Integer.TYPE}, ViewDataBinding.class);
    if (proxyResult.isSupported) {
        return (ViewDataBinding) proxyResult.result;
        }
    // This guard runs before views[0] is read, so an empty array never causes an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same lookup as in the single-view overload is used, so a layoutId from another module
    // gives 0 and skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The other elements of the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this overload never returns a binding.
    return null;
  }

  /**
   * Resolves a tag string such as "layout/tc_route_planning_detail_0" to its R.layout resource id.
   * It returns 0 for a null tag or a tag not in the table, and 0 is also the "unknown" value in
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  @Override
  public int getLayoutId(String tag) {
    // The declared return type is Integer.TYPE, and the proxy's result is unboxed by the cast
    // below. A patched result must therefore be a non-null Integer.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 17434, new Class[]{String.class}, Integer.TYPE);
    if (proxyResult.isSupported) {
        return (Integer) proxyResult.result;
        }
    // A null tag is answered early, so the HashMap is never asked for a null key.
    if (tag == null) {
      return 0;
    }
    // The first access here loads InnerLayoutIdLookup and runs its static initializer, which fills
    // the table before get runs.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing only happens when the value is non-null. A missing key becomes 0 instead of
    // throwing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name. SparseArray.get returns null for a missing key, so
   * every id except 0 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(localId)}, this, changeQuickRedirect, false, 17435, new Class[]{Integer.TYPE}, String.class);
    if (proxyResult.isSupported) {
        return (String) proxyResult.result;
        }
    // InnerBrLookup holds only id 0, mapped to "_all", so convertBrIdToString(0) returns "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers that the framework should also ask about layouts and ids that this
   * mapper does not know.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17436, new Class[0], List.class);
    if (proxyResult.isSupported) {
        return (List<DataBinderMapper>) proxyResult.result;
        }
    // A new list is built on every call, so callers may change it without affecting later calls.
    // Its capacity of 1 matches the single entry added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is given by its fully qualified name because this class has the
    // same simple name, DataBinderMapperImpl.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the table that convertBrIdToString reads. It is loaded separately from the outer class,
   * on first access.
   */
  public static class InnerBrLookup {
    /**
     * The key is a binding variable id and the value is its name. The capacity of 1 matches the
     * single entry.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only key filled, so it is the only id with a name.
      sKeys.put(0, "_all");
    }

    /**
     * The private constructor blocks instances, so the class is used only through its static
     * sKeys.
     */
    private InnerBrLookup() {}
  }

  /**
   * Holds the tag-to-resource table that getLayoutId reads. Its keys must be exactly the tag
   * strings that getDataBinder accepts.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The key is the root view tag string and the value is the R.layout id. The capacity of 33
     * matches the number of put calls.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(33);

    static {
      // Every key has the form "layout/<layout name>_0", and every value is the same resource id
      // that INTERNAL_LAYOUT_ID_LOOKUP uses as its key. So getDataBinder(component, view,
      // getLayoutId(tag)) goes to the case that accepts that tag.
      sKeys.put("layout/cp_search_view_0", R.layout.cp_search_view);
      sKeys.put("layout/tc_bus_metro_city_list_fragment_0", R.layout.tc_bus_metro_city_list_fragment);
      sKeys.put("layout/tc_bus_metro_location_anchor_0", R.layout.tc_bus_metro_location_anchor);
      sKeys.put("layout/tc_bus_metro_main_fragment_0", R.layout.tc_bus_metro_main_fragment);
      sKeys.put("layout/tc_bus_metro_qr_code_fragment_0", R.layout.tc_bus_metro_qr_code_fragment);
      sKeys.put("layout/tc_bus_metro_travel_history_common_item_0", R.layout.tc_bus_metro_travel_history_common_item);
      sKeys.put("layout/tc_bus_metro_travel_history_fragment_0", R.layout.tc_bus_metro_travel_history_fragment);
      sKeys.put("layout/tc_bus_search_poi_item_0", R.layout.tc_bus_search_poi_item);
      sKeys.put("layout/tc_qr_code_real_time_item_0", R.layout.tc_qr_code_real_time_item);
      sKeys.put("layout/tc_real_time_bus_line_detail_0", R.layout.tc_real_time_bus_line_detail);
      sKeys.put("layout/tc_real_time_bus_line_item_0", R.layout.tc_real_time_bus_line_item);
      sKeys.put("layout/tc_real_time_bus_line_location_anchor_0", R.layout.tc_real_time_bus_line_location_anchor);
      sKeys.put("layout/tc_real_time_bus_main_header_ui_0", R.layout.tc_real_time_bus_main_header_ui);
      sKeys.put("layout/tc_real_time_bus_main_ui_0", R.layout.tc_real_time_bus_main_ui);
      sKeys.put("layout/tc_real_time_bus_poi_search_ui_0", R.layout.tc_real_time_bus_poi_search_ui);
      sKeys.put("layout/tc_real_time_bus_running_item_0", R.layout.tc_real_time_bus_running_item);
      sKeys.put("layout/tc_real_time_bus_running_ui_0", R.layout.tc_real_time_bus_running_ui);
      sKeys.put("layout/tc_real_time_bus_search_group_item_0", R.layout.tc_real_time_bus_search_group_item);
      sKeys.put("layout/tc_real_time_bus_search_ui_0", R.layout.tc_real_time_bus_search_ui);
      sKeys.put("layout/tc_real_time_bus_station_detail_0", R.layout.tc_real_time_bus_station_detail);
      sKeys.put("layout/tc_real_time_bus_station_detail_line_item_0", R.layout.tc_real_time_bus_station_detail_line_item);
      sKeys.put("layout/tc_real_time_bus_station_item_0", R.layout.tc_real_time_bus_station_item);
      sKeys.put("layout/tc_real_time_bus_switch_station_item_0", R.layout.tc_real_time_bus_switch_station_item);
      sKeys.put("layout/tc_real_time_bus_switch_station_ui_0", R.layout.tc_real_time_bus_switch_station_ui);
      sKeys.put("layout/tc_route_planning_bus_metro_list_0", R.layout.tc_route_planning_bus_metro_list);
      sKeys.put("layout/tc_route_planning_detail_0", R.layout.tc_route_planning_detail);
      sKeys.put("layout/tc_route_planning_detail_place_0", R.layout.tc_route_planning_detail_place);
      sKeys.put("layout/tc_route_planning_detail_vehicle_0", R.layout.tc_route_planning_detail_vehicle);
      sKeys.put("layout/tc_route_planning_detail_walk_0", R.layout.tc_route_planning_detail_walk);
      sKeys.put("layout/tc_route_planning_line_item_flex_0", R.layout.tc_route_planning_line_item_flex);
      sKeys.put("layout/tc_route_planning_line_item_new_0", R.layout.tc_route_planning_line_item_new);
      sKeys.put("layout/tc_route_planning_result_0", R.layout.tc_route_planning_result);
      // Together with INTERNAL_LAYOUT_ID_LOOKUP, this completes the pair: tag to resource id here,
      // and resource id to internal number there.
      sKeys.put("layout/tc_route_planning_single_item_0", R.layout.tc_route_planning_single_item);
    }

    /**
     * The private constructor blocks instances, so the table is reached only through the static
     * sKeys field.
     */
    private InnerLayoutIdLookup() {}
  }
}
