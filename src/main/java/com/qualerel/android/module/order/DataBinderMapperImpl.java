/*
 * Lets the data binding runtime build bindings for four order-module layouts. layoutIds maps each
 * layout resource to a local constant. getDataBinder checks the inflated root's tag and constructs
 * the matching binding class, while getLayoutId turns a tag string back into a resource id.
 * collectDependencies adds the baseAdapters mapper so its bindings are reachable too, and
 * convertBrIdToString serves the single BR name in InnerBrLookup. Each overridden method first
 * gives a Robust patch the chance to supply its result.
 */
package com.qualerel.android.module.order;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.order.databinding.OrderRecommendActivityBindingImpl;
import com.qualerel.android.module.order.databinding.OrderRecommendFragmentBindingImpl;
import com.qualerel.android.module.order.databinding.OrderSearchHomeActivityBindingImpl;
import com.qualerel.android.module.order.databinding.OrderSearchStatefulLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder treats 0 as an unknown layout.
   */
  private static final int LAYOUT_RECOMMENDACTIVITY = 1;

  private static final int LAYOUT_RECOMMENDFRAGMENT = 2;

  private static final int LAYOUT_SEARCHHOMEACTIVITY = 3;

  private static final int LAYOUT_SEARCHSTATEFULLAYOUT = 4;

  /**
   * Keyed by generated layout resource id, with one of the four local constants as the value. It
   * is filled once in the static block below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(4);

  static {
    layoutIds.put(R.layout.order_recommend_activity, LAYOUT_RECOMMENDACTIVITY);
    layoutIds.put(R.layout.order_recommend_fragment, LAYOUT_RECOMMENDFRAGMENT);
    layoutIds.put(R.layout.order_search_home_activity, LAYOUT_SEARCHHOMEACTIVITY);
    layoutIds.put(R.layout.order_search_stateful_layout, LAYOUT_SEARCHSTATEFULLAYOUT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23418, new Class[0], List.class);
    if (proxyResult.isSupported) {
      return (List)proxyResult.result;
    } else {
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
      // The dependency list holds exactly one mapper, so binding lookups can also reach the data
      // binding library's own base adapters mapper.
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return result;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{localId}, this, changeQuickRedirect, false, 23417, new Class[]{int.class}, String.class);
    // Only id 0 is known. SparseArray.get returns null for any other id.
    return result.isSupported ? (String)result.result : InnerBrLookup.brNames.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{bindingComponent, view, layoutId}, this, changeQuickRedirect, false, 23414, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, ViewDataBinding.class);
    if (result.isSupported) {
      return (ViewDataBinding)result.result;
    } else {
      // An unregistered layout gives 0, skips the switch and ends in return null.
      int localizedLayoutId = layoutIds.get(layoutId);
      if(localizedLayoutId > 0) {
        // The tag must be the exact string recorded for that layout, ending in _0. A null tag
        // throws RuntimeException, and any other tag throws IllegalArgumentException naming the
        // layout.
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(localizedLayoutId) {
          case  LAYOUT_RECOMMENDACTIVITY: {
            if("layout/order_recommend_activity_0".equals(tag)) {
              return new OrderRecommendActivityBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for order_recommend_activity is invalid. Received: " + tag);
          }
          case  LAYOUT_RECOMMENDFRAGMENT: {
            if("layout/order_recommend_fragment_0".equals(tag)) {
              return new OrderRecommendFragmentBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for order_recommend_fragment is invalid. Received: " + tag);
          }
          case  LAYOUT_SEARCHHOMEACTIVITY: {
            if("layout/order_search_home_activity_0".equals(tag)) {
              return new OrderSearchHomeActivityBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for order_search_home_activity is invalid. Received: " + tag);
          }
          case  LAYOUT_SEARCHSTATEFULLAYOUT: {
            if("layout/order_search_stateful_layout_0".equals(tag)) {
              return new OrderSearchStatefulLayoutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for order_search_stateful_layout is invalid. Received: " + tag);
          }
        }
      }
      return null;
    }
  }

  @Override
  public int getLayoutId(String tag) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 23416, new Class[]{String.class}, int.class);
    if (result.isSupported) {
      return (Integer)result.result;
    } else if (tag == null) {
      return 0;
    } else {
      Integer tmpVal = InnerLayoutIdLookup.layoutIdMap.get(tag);
      return tmpVal != null ? tmpVal : 0;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{bindingComponent, view, layoutId}, this, changeQuickRedirect, false, 23415, new Class[]{DataBindingComponent.class, View[].class, Integer.TYPE}, ViewDataBinding.class);
    if (result.isSupported) {
      return (ViewDataBinding)result.result;
    } else {
      // This overload never builds a binding. It returns null when the array is null or empty, the
      // layout is unknown, or the first view has a tag, and it throws only for a known layout
      // whose first view has no tag.
      if(view == null || view.length == 0 || layoutIds.get(layoutId) <= 0 || view[0].getTag() != null) {
        return null;
      }
      throw new RuntimeException("view must have a tag");
    }
  }

  /**
   * Holds the single BR name, "_all" at id 0, for convertBrIdToString. The private constructor
   * keeps it static-only.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> brNames = new SparseArray<String>(1);

    static {
      brNames.put(0, "_all");
    }

    private InnerBrLookup() {
    }
  }

  /**
   * Reverse of the tag check in getDataBinder: each tag string maps to its layout resource. Keys
   * must match those strings exactly, or getLayoutId returns 0.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(4);

    static {
      layoutIdMap.put("layout/order_recommend_activity_0", R.layout.order_recommend_activity);
      layoutIdMap.put("layout/order_recommend_fragment_0", R.layout.order_recommend_fragment);
      layoutIdMap.put("layout/order_search_home_activity_0", R.layout.order_search_home_activity);
      layoutIdMap.put("layout/order_search_stateful_layout_0", R.layout.order_search_stateful_layout);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
