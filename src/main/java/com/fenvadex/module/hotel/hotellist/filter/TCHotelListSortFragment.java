/*
 * Shows the hotel list's sort options in a single-choice ListView and reports a tapped option to
 * the hosting activity. The host sets the filter data through setFilterRemakeInfo before the view
 * is built. onCreateView then wires the click handler in initContentView and builds the adapter
 * and initial check in refreshView. A click forwards the chosen item to the activity, which must
 * implement OnHotelSortSelectedListener. The click is then recorded twice: as a tracking entity
 * carrying the city from the shared HotelListViewModel, and as a dot event. The remaining
 * lifecycle overrides wrap the superclass calls with NBSFragmentSession tracing.
 */
package com.fenvadex.module.hotel.hotellist.filter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.android.hotelcontainer.utils.HotelGlobalFlagUtil;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.apposeapiculture.entity.ApposeApicultureEntitf;
import com.fenvadex.module.hotel.apposeapiculture.entity.ApposeApicultureEntity;
import com.fenvadex.module.hotel.base.PluginBaseNetFragment;
import com.fenvadex.module.hotel.entity.FilterItemResult;
import com.fenvadex.module.hotel.entity.HotelFilterRemakeInfo;
import com.fenvadex.module.hotel.hotellist.HotelListViewModel;
import com.fenvadex.module.hotel.utils.HotelDotUtils;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class TCHotelListSortFragment extends PluginBaseNetFragment<StringResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The hosting activity implements this callback. It receives the same FilterItemResult object
     * from sortingItems that was tapped.
     */
    public interface OnHotelSortSelectedListener {
        public void onHotelSortSelected(FilterItemResult FilterItemResult);
    }

    /**
     * Set from the activity in onAttach. It stays null when the activity does not implement the
     * interface, and item clicks are then ignored.
     */
    private OnHotelSortSelectedListener listener;

    private ListView listView;

    private TCHotelListSortAdapter adapter;

    private HotelFilterRemakeInfo filterRemakeInfo;

    /**
     * The click handler reads this list to map a row position to an item. refreshView replaces it
     * with the filter info's list when that list exists. Otherwise the value from setSortingItems
     * stays, while the adapter shows no rows.
     */
    private List<FilterItemResult> sortingItems;

    public NBSTraceUnit traceUnit;

    @Override
    public void onTabRestart() {

    }

    /**
     * Only refreshView reads this value. A new value therefore appears after the next refreshView
     * call, and onCreateView makes that call once.
     */
    public void setFilterRemakeInfo(HotelFilterRemakeInfo filterRemakeInfo) {
        this.filterRemakeInfo = filterRemakeInfo;
    }

    public void setSortingItems(List<FilterItemResult> sortingItems) {
        this.sortingItems = sortingItems;
    }

    /**
     * Obtained with the activity as owner in onCreate, so it is the same instance any other caller
     * scoped to that activity gets. trackSortClick dereferences it, so clicks must come after
     * onCreate.
     */
    private HotelListViewModel viewModel;

    @Override
    public void initContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // parentView must already be inflated, which onCreateView does just before calling this
        // method.
        listView = (ListView) this.parentView.findViewById(R.id.hotel_sort_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                NBSActionInstrumentation.onItemClickEnter(view, i, this);
                if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(i), new Long(j)}, this, changeQuickRedirect, false, 13252, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                // A click is dropped silently when there is no listener, no adapter or no list, or
                // when the position is past the list's end. Otherwise the listener is told first,
                // then the click is tracked and the dot is sent with the item's sorting name.
                if (null != listener && adapter != null && sortingItems != null && i < sortingItems.size()) {
                    listener.onHotelSortSelected(sortingItems.get(i));
                    trackSortClick(sortingItems.get(i));
                    sendDot("listFilter_intellSort", sortingItems.get(i).getSortingName());
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }


    /**
     * Builds a click-tracking entity for the chosen sort and sends it with the current activity. A
     * null item sends nothing.
     */
    public void trackSortClick(FilterItemResult FilterItemResult) {
        if (PatchProxy.proxy(new Object[]{FilterItemResult}, this, changeQuickRedirect, false, 13249, new Class[]{FilterItemResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (FilterItemResult == null) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("pageSource", "1");
        // JSON.toJSONString turns the name into a JSON string literal, quotes included. The order
        // field therefore holds quoted text nested inside the outer JSON value.
        object.put("order", JSON.toJSONString(FilterItemResult.getSortingName()));
        HotelTrackEntity hotelTrackEntity = new HotelTrackEntity();
        hotelTrackEntity.category = "国内酒店-列表页";
        hotelTrackEntity.label = "排序";
        hotelTrackEntity.value = object.toJSONString();
        hotelTrackEntity.leadlabel = "排序";
        // The city name comes from the shared view model, and an empty string is sent when no city
        // info is set.
        hotelTrackEntity.rCity = viewModel.getCityInfo() != null ? viewModel.getCityInfo().CityName : "";
        hotelTrackEntity.isConvertMvt = true;
        HotelTCTrackTools.trackClickEntityWithActivityPage(getActivity(), hotelTrackEntity);
    }


    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 13245, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        // If the host does not implement the interface, the cast failure is only logged, and
        // listener keeps its previous value.
        try {
            listener = (OnHotelSortSelectedListener) activity;
        } catch (ClassCastException e) {
            Log.e("HotelListSortFragment", e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13246, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
            return;
        }
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(HotelListViewModel.class);

        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.fenvadex.module.hotel.hotellist.filter.TCHotelListSortFragment", container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13247, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View result = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.fenvadex.module.hotel.hotellist.filter.TCHotelListSortFragment");
            return result;
        }

        // Inflated with attachToRoot false, because onCreateView must return a view not yet
        // attached. The inherited parentView field holds it for initContentView.
        parentView = inflater.inflate(R.layout.ih_fragment_hotel_list_sort, container, false);

        // initContentView must run before refreshView, because refreshView calls methods on
        // listView, which is still null until initContentView assigns it.
        initContentView();
        refreshView();
        View result = parentView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.fenvadex.module.hotel.hotellist.filter.TCHotelListSortFragment");
        return result;
    }

    /**
     * 发送dot
     */
    private void sendDot(String tri, String content) {
        if (PatchProxy.proxy(new Object[]{tri, content}, this, changeQuickRedirect, false, 13250, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The page type comes from the hosting activity's simple class name, and the biz flag
        // comes from HotelGlobalFlagUtil. The tapped content goes into the nested
        // ApposeApicultureEntitf.
        ApposeApicultureEntity entity = new ApposeApicultureEntity();
        entity.setPt(HotelDotUtils.getPageType(requireActivity().getClass().getSimpleName()));
        entity.setTri(tri);
        entity.setEventType(4);
        entity.setSubEventType(1);

        entity.setBiz(HotelGlobalFlagUtil.Companion.getFlag(this.getActivity()));

        ApposeApicultureEntitf entitf = new ApposeApicultureEntitf();
        entitf.setContent(content);
        entity.setEtinf(entitf);

        HotelDotUtils.sendDotEvent(4L, entity);
    }


    /**
     * Rebuilds the adapter from filterRemakeInfo and restores the checked row. It does nothing
     * while the fragment has no activity.
     */
    public void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == getActivity()) {
            return;
        }
        // With no filter info or no sorting list, the adapter gets an empty list and the list
        // shows no rows.
        if (filterRemakeInfo == null || filterRemakeInfo.getSortingItems() == null) {
            adapter = new TCHotelListSortAdapter(getActivity(), new ArrayList<FilterItemResult>());
        } else {
            this.sortingItems = filterRemakeInfo.getSortingItems();
            adapter = new TCHotelListSortAdapter(getActivity(), filterRemakeInfo.getSortingItems());
        }

        // getSelectedIndex returns -1 when nothing matches or either list is empty, and max clamps
        // that to 0, so the first row is checked by default. If the checked items match position
        // 3, row 3 is checked and scrolled to.
        int selectIndex = Math.max(adapter.getSelectedIndex(filterRemakeInfo == null ? null : filterRemakeInfo.getCheckedItems()), 0);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setItemChecked(selectIndex, true);
        listView.setSelection(selectIndex);
        // The adapter's selectedPos drives the green highlight and check mark, separately from the
        // ListView's own checked state set above. Both therefore need the same index.
        adapter.setSelectedPos(selectIndex);
        // A new adapter is set on every refresh, so the old rows are replaced rather than updated.
        listView.setAdapter(adapter);
    }

    /**
     * Each lifecycle override from here on only reports to NBSFragmentSession around the
     * superclass call.
     */
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this);
        super.onPause();
    }

    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.fenvadex.module.hotel.hotellist.filter.TCHotelListSortFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.fenvadex.module.hotel.hotellist.filter.TCHotelListSortFragment");
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.fenvadex.module.hotel.hotellist.filter.TCHotelListSortFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.fenvadex.module.hotel.hotellist.filter.TCHotelListSortFragment");
    }
}
