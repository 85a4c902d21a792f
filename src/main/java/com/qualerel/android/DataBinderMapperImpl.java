/*
 * Maps layout resource ids and view tags to data-binding classes for one layout,
 * activity_order_center. getLayoutId turns a tag into a resource id through InnerLayoutIdLookup.
 * getDataBinder turns that id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the
 * view's tag and builds ActivityOrderCenterBindingImpl. collectDependencies lists three further
 * mappers, and convertBrIdToString maps property ids back to names.
 */
package com.qualerel.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.databinding.ActivityOrderCenterBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Must stay above zero, because SparseIntArray.get returns 0 for unknown ids and getDataBinder
   * treats 0 as not found.
   */
  private static final int LAYOUT_ACTIVITYORDERCENTER = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_center, LAYOUT_ACTIVITYORDERCENTER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17376, new Class[0], List.class);
    if (proxyResult.isSupported) {
      return (List<DataBinderMapper>) proxyResult.result;
    }
    // Capacity 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.qualerel.android.module.order.DataBinderMapperImpl());
    result.add(new com.qualerel.android.module.pay.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{component, view, new Integer(layoutId)}, this, changeQuickRedirect, false, 17372, new Class[]{DataBindingComponent.class, View.class, int.class}, ViewDataBinding.class);
    if (proxyResult.isSupported) {
      return (ViewDataBinding) proxyResult.result;
    }
    // An id from another module yields 0 here, so the method skips to returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout without a tag is an error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYORDERCENTER: {
          // The tag must equal exactly the key stored in InnerLayoutIdLookup; any other tag throws
          // below.
          if("layout/activity_order_center_0".equals(tag)) {
            return new ActivityOrderCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_center is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 17374, new Class[]{String.class}, int.class);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // A null tag yields 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{component, views, new Integer(layoutId)}, this, changeQuickRedirect, false, 17373, new Class[]{DataBindingComponent.class, View[].class, int.class}, ViewDataBinding.class);
    if (proxyResult.isSupported) {
      return (ViewDataBinding) proxyResult.result;
    }
    // Null or empty input returns null before any lookup.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only views[0] is checked, and only for a missing tag; every path that
    // does not throw returns null.
    if (localizedLayoutId > 0) {
    final Object tag = views[0].getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(localId)}, this, changeQuickRedirect, false, 17375, new Class[]{int.class}, String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    // SparseArray.get returns null for ids other than 0.
    return InnerBrLookup.sKeys.get(localId);
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 matches BR._all.
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      // Maps the tag checked in getDataBinder back to its layout resource id.
      sKeys.put("layout/activity_order_center_0", R.layout.activity_order_center);
    }

    private InnerLayoutIdLookup() {}
  }
}
