/*
 * Shows the hotel-list "area and location" filter panel: an area tree (business districts and
 * administrative districts) plus a distance list, both fed from one parsed filter-info JSON.
 * loadFilterData takes that JSON from the in-memory field, then from the per-city disk state, and
 * only when both are missing calls requestFilterInfo; onTaskPost parses the reply, re-enters
 * loadFilterData and saves the JSON to disk. Both sub-views and the click handlers read and edit
 * the single selectedItems list, which the confirm button hands to the host activity. onCreateView
 * must run initContentView, then initListener, then refreshView, because each step uses views
 * found by the one before it.
 */
package com.fenvadex.module.hotel.hotellist.filter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.constans.AreaType;
import com.velralio.android.hotelcontainer.dialog.DialogUtils;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.android.hotelcontainer.utils.CollectionUtil;
import com.velralio.android.hotelcontainer.utils.HotelGlobalFlagUtil;
import com.velralio.android.hotelproxy.common.LogWriter;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.hotellist.HotelListAreaDistance;
import com.fenvadex.module.hotel.apposeapiculture.entity.ApposeApicultureEntitf;
import com.fenvadex.module.hotel.apposeapiculture.entity.ApposeApicultureEntity;
import com.fenvadex.module.hotel.base.PluginBaseNetFragment;
import com.fenvadex.module.hotel.constans.HotelAPI;
import com.fenvadex.module.hotel.constans.HotelFilterConstants;
import com.fenvadex.module.hotel.engine.HotelFilterUtils;
import com.fenvadex.module.hotel.engine.HotelListStateUtil;
import com.fenvadex.module.hotel.entity.FilterItemResult;
import com.fenvadex.module.hotel.entity.Group;
import com.fenvadex.module.hotel.entity.HotelFilterInfoResp;
import com.fenvadex.module.hotel.entity.HotelFilterRemakeInfo;
import com.fenvadex.module.hotel.entity.HotelSearchChildDataInfo;
import com.fenvadex.module.hotel.entity.NetErrorHandler;
import com.fenvadex.module.hotel.entity.RecordTrackBean;
import com.fenvadex.module.hotel.hotellist.HotelListViewModel;
import com.fenvadex.module.hotel.request.GetHotelFilterInfoReq;
import com.fenvadex.module.hotel.ui.HotelFilterAreaView;
import com.fenvadex.module.hotel.utils.CityUtils;
import com.fenvadex.module.hotel.utils.HotelDotUtils;
import com.fenvadex.module.hotel.utils.HotelSearchUtils;
import com.fenvadex.module.hotel.utils.HotelUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 添加筛选弹窗-区域位置
 */
@NBSInstrumented
public class TCHotelListAreaFragment extends PluginBaseNetFragment<StringResponse> {

    /**
     * Tag set on the filter-info request; onTaskPost only handles responses that carry this value.
     */
    private final int filterInfoRequestTag = 2;

    /**
     * Set in onAttach only when the host activity implements the interface; stays null otherwise,
     * and then confirming sends nothing.
     */
    private OnHotelAreaSelectedListener listener;

    private HotelFilterAreaView areaView;
    private ProgressBar progressBar;
    private View netErrorView;
    private TextView clearTextView;
    private TextView sureTextView;
    private TextView netErrorTextView;
    private HotelListAreaDistance distanceView;
    /**
     * In-memory copy of the filter-info response, checked before the disk state; clearing it
     * forces a reload on the next loadFilterData.
     */
    private JSONObject filterInfoJson;

    /**
     * Rebuilt on every loadFilterData: cleared by clearSelections, then filled by
     * HotelFilterUtils.buildAreaData and buildDistanceData.
     */
    private final Group<HotelSearchChildDataInfo> areaGroup = new Group<>();
    private final Group<HotelSearchChildDataInfo> distanceGroup = new Group<>();


    /**
     * 距离筛选置灰的类型id
     */
    private List<Integer> distanceGreyFilterIds;

    /**
     * Items that were already checked in the view model's remake info; the build helpers use them
     * to pre-select entries.
     */
    private List<FilterItemResult> checkedFilterItems;

    /**
     * Shared selection list that both sub-views render from; it is also the list passed to the
     * listener on confirm, so later edits reach whatever the listener kept.
     */
    private List<HotelSearchChildDataInfo> selectedItems = new ArrayList<>();
    /**
     * True only when the list's city id is non-empty and equals the device location city id; it
     * decides whether "my location" is the default distance origin.
     */
    private boolean isSameCity;
    private NetErrorHandler netErrorHandler;
    /**
     * Reset to false by refreshView and set to true by any selection click, clear or reset, so the
     * listener can tell whether anything was touched.
     */
    private boolean hasSelectionChanged;

    private HotelListViewModel viewModel;

    /**
     * Wires the clear and confirm buttons to onClick and installs callbacks on both sub-views; it
     * needs the views that initContentView has already found.
     */
    private void initListener() {
        clearTextView.setOnClickListener(this);
        sureTextView.setOnClickListener(this);
        areaView.setOnSelectLeafListener(new HotelFilterAreaView.OnHotelAreaViewListener() {
            @Override
            public void exeNoAreaData() {
                // The area tree hides itself when it reports that it has no data.
                areaView.setVisibility(View.GONE);
            }

            @Override
            public void exeSelectLeaf(HotelSearchChildDataInfo childInfo) {
                if (childInfo == null) {
                    return;
                }
                hasSelectionChanged = true;
                handleAreaSelect(childInfo);
            }
        });
        // The distance view pulls its state through this callback rather than having it pushed, so
        // it always sees the current selectedItems and isSameCity.
        distanceView.setDistanceDescListener(new HotelListAreaDistance.DistanceDescListener() {
            @Override
            public boolean getDistanceMeData() {
                return isDistanceMeChecked();
            }

            @Override
            public void setDistanceDesc(TextView titleTextView, final TextView contentTextView) {
                if (titleTextView == null || contentTextView == null) {
                    return;
                }
                updateDistanceDesc(titleTextView, contentTextView);
            }
        });
        distanceView.setDistanceItemClickListener(new HotelListAreaDistance.DistanceItemClickListener() {
            @Override
            public void onDistanceItemClick(HotelSearchChildDataInfo childInfo, int curSelIndex) {
                if (childInfo == null) {
                    return;
                }
                hasSelectionChanged = true;
                if (selectedItems == null) {
                    selectedItems = new ArrayList<>();
                }
                // The tag is read before the loop; it is only dereferenced when an item is being
                // selected and is not "不限".
                FilterItemResult result = (FilterItemResult) childInfo.getTag();
                // 距离类型筛选项为单选
                for (Iterator<HotelSearchChildDataInfo> it = selectedItems.iterator(); it.hasNext(); ) {
                    HotelSearchChildDataInfo curData = it.next();
                    if (curData == null) {
                        continue;
                    }
                    FilterItemResult tag = (FilterItemResult) curData.getTag();
                    if (tag != null) {
                        if (tag.getTypeId() == HotelFilterConstants.AreaType.DISTANCE.getFilterType()
                                || tag.getTypeId() == HotelFilterConstants.AreaType.DISTANCE_ME.getFilterType()) {
                            it.remove();
                        }
                    }
                }
                // Toggle: tapping a selected item deselects it, and since the old distance entry
                // has just been removed, no distance remains selected.
                if (childInfo.isSelect()) {// 点击取消
                    childInfo.setSelect(false);
                } else {// 点击选中
                    childInfo.setSelect(true);
                    // The "不限" (no limit) entry is marked selected but never added to the list, so
                    // choosing it leaves no distance filter.
                    if (!"不限".equals(childInfo.getName())) {
                        result.showPosition = 2;
                        selectedItems.add(childInfo);
                    }
                }
                // The grey-out flag comes from the first non-distance selection's type id; see
                // getFirstSelectedTypeId.
                distanceView.refreshViewAndData(selectedItems, isTypeIdChecked(getFirstSelectedTypeId()));
                refreshClearViewState();
            }
        });
    }

    /**
     * Call this when the city changes, so that the next loadFilterData reads the new city's disk
     * state or the network instead of the old city's JSON.
     */
    public void clearHotelFilteInfosCacheOnCityChange() {
        //清除缓存
        filterInfoJson = null;
    }

    /**
     * Only looks up views; the net-error handler is bound to the error view here, so it exists
     * before refreshView calls reset on it.
     */
    @Override
    public void initContentView() {
        areaView = parentView.findViewById(R.id.treeView);
        progressBar = parentView.findViewById(R.id.progress_bar);
        netErrorView = parentView.findViewById(R.id.hotel_neterror_view);
        netErrorHandler = new NetErrorHandler(getActivity(), netErrorView);

        clearTextView = parentView.findViewById(R.id.tv_area_pop_clear);
        sureTextView = parentView.findViewById(R.id.tv_area_pop_sure);
        sureTextView.setBackground(getActivity().getResources().getDrawable(R.drawable.ih_tc_filter_hotel_confirm_flutter_new));
        netErrorTextView = parentView.findViewById(R.id.tv_net_error);
        distanceView = parentView.findViewById(R.id.hotel_list_area_distance_view);
    }

    public void deleteFilterCache() {
        // 删除筛选项本地缓存
        if (getActivity() != null && getActivity().getCacheDir() != null) {
            // Removes a fixed-name cache file under the activity's cache directory; skipped when
            // the fragment has no activity.
            HotelFilterUtils.deleteCacheFile(getActivity().getCacheDir() + "/FilterItemResult_982");
        }
    }

    /**
     * Implemented by the host activity; it gets the change flag and the live selectedItems list
     * when the user confirms.
     */
    public interface OnHotelAreaSelectedListener {
        void onHotelAreaSelected(boolean hasSelectionChanged, List<HotelSearchChildDataInfo> selectedItems);
    }

    /**
     * Same effect as the clear button, but without the tracking event, for callers outside the
     * panel.
     */
    public void resetSelection() {
        if (selectedItems != null) {
            selectedItems.clear();
        }
        hasSelectionChanged = true;
        refreshClearViewState();
        areaView.refreshViewAndData(selectedItems);
        distanceView.refreshViewAndData(selectedItems, isTypeIdChecked(getFirstSelectedTypeId()));
    }

    /**
     * Empties the groups, the grey ids and the selection before a rebuild; the build helpers
     * append to these collections, so stale entries would remain otherwise.
     */
    private void clearSelections() {
        areaGroup.clear();
        distanceGroup.clear();
        if (distanceGreyFilterIds != null) {
            distanceGreyFilterIds.clear();
        }
        if (selectedItems != null) {
            selectedItems.clear();
        }
    }

    /**
     * Reports whether a type id is one of the ids for which the distance list should be greyed
     * out; null and zero entries are ignored. Example: grey ids [3, 5] with typeId 5 gives true,
     * and typeId 0 always gives false.
     */
    private boolean isTypeIdChecked(int typeId) {
        if (CollectionUtil.isCollectionEmpty(distanceGreyFilterIds)) {
            return false;
        }
        for (Integer id : distanceGreyFilterIds) {
            // Skipping 0 means the default value 0 from getFirstSelectedTypeId never matches.
            if (id == null || id == 0) {
                continue;
            }
            if (id == typeId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives the type id that decides distance grey-out. With an empty selection it returns 0 in
     * the same city (my location) and -100 elsewhere. Otherwise it returns the first item whose
     * type is not DISTANCE, so a distance-from-me entry also counts. If every item is DISTANCE it
     * returns 0.
     */
    private int getFirstSelectedTypeId() {
        // 选中项为空时，默认选中【我的位置】
        if (CollectionUtil.isCollectionEmpty(selectedItems)) {
            if (isSameCity) {
                return 0;
            }
            return -100;
        }
        // 循环遍历，获取选中项的类型id
        for (HotelSearchChildDataInfo curData : selectedItems) {
            if (curData == null) {
                continue;
            }
            FilterItemResult tag1 = (FilterItemResult) curData.getTag();
            if (tag1 != null && tag1.getTypeId() != HotelFilterConstants.AreaType.DISTANCE.getFilterType()) {
                return tag1.getTypeId();
            }
        }
        return 0;
    }

    /**
     * Steps: use the memory JSON, else the disk state for the city, else start a network request
     * and return; the request's reply re-enters this method once filterInfoJson is set. With JSON
     * in hand it rebuilds all groups and the selection and then shows them.
     */
    private void loadFilterData() {
        if (filterInfoJson == null) {
            // 内存也没有，才去硬盘取吧
            filterInfoJson = HotelListStateUtil.getFilterState(getActivity(), viewModel.getCityInfo() != null ? viewModel.getCityInfo().getCityID()
                    : "");
            if (filterInfoJson == null) { // 硬盘也没有，走联网吧
                requestFilterInfo();
                return;
            }
        }

        // 重新获取数据前，清空之前的数据
        clearSelections();

        // Parsed before any view is refreshed; the distance grey ids and both groups all come from
        // this response object.
        HotelFilterInfoResp hotelFilterInfoResp = HotelFilterUtils.parseFilterInfoResp(filterInfoJson);// 进行数据转换

        // 刷新清空按钮状态
        refreshClearViewState();
        // 选中数据，如果用户已经选中一些数据，显示数据
        if (checkedFilterItems == null) {
            checkedFilterItems = new ArrayList<>();
        } else {
            checkedFilterItems.clear();
        }
        if (getActivity() != null && viewModel.getFilterRemakeInfo() != null) {
            HotelFilterRemakeInfo remakeInfo = viewModel.getFilterRemakeInfo();
            // 已选中的筛选项信息
            if (remakeInfo != null && remakeInfo.getCheckedItems() != null
                    && remakeInfo.getCheckedItems().size() >= 1) {
                checkedFilterItems.addAll(remakeInfo.getCheckedItems());
            }
        }
        // 原城市为当前城市
        String s = CityUtils.getLocationCityId();
        // Worked case: list city "53" with location city "53" gives true; if either id is empty
        // the result is false, even when both are empty.
        isSameCity = viewModel.getCityInfo() != null
                && !TextUtils.isEmpty(viewModel.getCityInfo().getCityID()) && !TextUtils.isEmpty(s) && viewModel.getCityInfo().getCityID().equals(s);
        // 处理区域筛选数据（区域：商圈+行政区）
        HotelFilterUtils.buildAreaData(getActivity(), true, hotelFilterInfoResp, areaGroup,
                checkedFilterItems, isSameCity, selectedItems);
        // 设置距离筛选
        distanceGreyFilterIds = hotelFilterInfoResp.distanceGreyFilterIds;
        // Runs after buildAreaData and takes the same selectedItems, so pre-selected area and
        // distance entries end up in one list.
        HotelFilterUtils.buildDistanceData(getActivity(), hotelFilterInfoResp, distanceGroup, checkedFilterItems, selectedItems);

        // 显示区域、位置、附近的筛选结果
        showFilterResult();
    }

    /**
     * With no selection the origin defaults to "my location" only in the same city. Otherwise it
     * needs both the same city and a distance-from-me entry in the list.
     */
    private boolean isDistanceMeChecked() {
        // 当没有选中的项时，默认选中【我的位置】
        if (CollectionUtil.isCollectionEmpty(selectedItems)) {
            return isSameCity;
        }
        boolean isContain = HotelSearchUtils.getDistanceMeFilter(selectedItems) != null;
        return isSameCity && isContain;
    }

    private void refreshClearViewState() {
        // Clear is enabled only while at least one item is selected; "不限" picks are never stored,
        // so they leave it disabled.
        clearTextView.setEnabled(selectedItems != null && !selectedItems.isEmpty());
    }

    /**
     * Area selection is single choice across the whole panel: the list is emptied first, which
     * also drops any distance choice, and then at most the tapped item is added.
     */
    private void handleAreaSelect(HotelSearchChildDataInfo childInfo) {
        if (childInfo == null) {
            return;
        }

        // 区域筛选项为单选
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        selectedItems.clear();
        // 为当前选择的item赋值
        if (childInfo.isSelect()) {// 点击取消
            childInfo.setSelect(false);
        } else {// 点击选中
            childInfo.setSelect(true);
            if (!"不限".equals(childInfo.getName())) {
                FilterItemResult result = (FilterItemResult) childInfo.getTag();
                result.showPosition = 2;
                selectedItems.add(childInfo);
            }
        }
        // Both views are refreshed because the clear above may have removed a distance entry that
        // the distance view still shows.
        distanceView.refreshViewAndData(selectedItems, isTypeIdChecked(getFirstSelectedTypeId()));
        areaView.refreshViewAndData(selectedItems);
        refreshClearViewState();
    }

    private void showFilterResult() {
        if (areaGroup.size() > 0) {
            // The area view gets a clone rather than areaGroup itself.
            areaView.initData((Group<HotelSearchChildDataInfo>) areaGroup.clone());
            areaView.setVisibility(View.VISIBLE);
            distanceView.initDistanceData(distanceGroup, isTypeIdChecked(getFirstSelectedTypeId()), isDistanceMeChecked());
            // The distance list is shown only for mainland cities, though it is filled with data
            // in every case.
            if (viewModel.getAreaType() != AreaType.MAINLAND) {
                distanceView.setVisibility(View.GONE);
            } else {
                distanceView.setVisibility(View.VISIBLE);
            }
            refreshClearViewState();
            netErrorView.setVisibility(View.GONE);
        } else {
            netErrorHandler.setEMsg("对不起，没有可筛选的区域位置");
            areaView.setVisibility(View.VISIBLE);
            netErrorView.setVisibility(View.VISIBLE);
        }
        // Hidden on both paths, which ends the loading state that refreshView started.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Builds and sends the filter-info request for the current city. When the city id is missing,
     * it is looked up by city name, with the global flag set for GLOBAL area types.
     */
    private void requestFilterInfo() {
        String cityID;
        if (viewModel.getCityInfo() != null) {
            cityID = viewModel.getCityInfo().getCityID();
        } else {
            cityID = "";
        }
        // 城市id为空时，按城市名称查找
        if (HotelUtils.isEmptyString(cityID)) {
            cityID = CityUtils.getCityIdByName(viewModel.getAreaType() == AreaType.GLOBAL,
                    viewModel.getCityInfo() != null ? viewModel.getCityInfo().getCityName() : "");
        }
        if (HotelUtils.isEmptyString(cityID)) {
            // No usable city id: a dialog is shown and no request is sent.
            DialogUtils.showConfirmInfoDialog(getActivity(), "", "抱歉，暂无该城市信息", null);
            return;
        }
        GetHotelFilterInfoReq req = new GetHotelFilterInfoReq();
        req.cityId = cityID;
        if (viewModel.getAreaType() != AreaType.MAINLAND) {
            // Any area type other than mainland is sent as an inter-region request.
            req.interRegion = true;
        }
        req.setTag(filterInfoRequestTag);
        requestHttp(req, HotelAPI.getFilterItemSearch, StringResponse.class, false);
    }

    /**
     * Fills the distance origin text. With no selection it shows "my location" (same city) or a
     * city-wide text. With a distance-from-me entry in the same city it shows "my location".
     * Otherwise the first trade or district entry gives "<name>内，距离不限" with the title hidden, and
     * the first POI gives its name with the title shown. If no entry matches, the text is left as
     * it was.
     */
    private void updateDistanceDesc(TextView titleTextView, TextView contentTextView) {
        if (CollectionUtil.isCollectionEmpty(selectedItems)) {
            if (isSameCity) {
                contentTextView.setText("我的位置");
                titleTextView.setVisibility(View.VISIBLE);
            } else {
                contentTextView.setText("全市/全区域内");
                titleTextView.setVisibility(View.GONE);
            }
            return;
        }
        boolean isContain = HotelSearchUtils.getDistanceMeFilter(selectedItems) != null;
        if (isSameCity && isContain) {
            contentTextView.setText("我的位置");
            titleTextView.setVisibility(View.VISIBLE);
            return;
        }
        // Loop order matters: the first matching item in selectedItems decides the text.
        for (HotelSearchChildDataInfo curData : selectedItems) {
            FilterItemResult tag = (FilterItemResult) curData.getTag();
            if (tag.getTypeId() == HotelFilterConstants.AreaType.TRADE.getFilterType()
                    || tag.getTypeId() == HotelFilterConstants.AreaType.DISTRICT.getFilterType()) {
                contentTextView.setText(tag.getFilterName() + "内，距离不限");
                titleTextView.setVisibility(View.GONE);
                return;
            }
            if (tag.getTypeId() == HotelFilterConstants.AreaType.POI.getFilterType()) {
                contentTextView.setText(tag.getFilterName());
                titleTextView.setVisibility(View.VISIBLE);
                return;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnHotelAreaSelectedListener) activity;
        } catch (ClassCastException ex) {
            Log.e("hotellistareafragment", ex.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Clear empties the shared list in place, refreshes both views and the button state, and
        // sends a "清空" tracking event.
        if (id == R.id.tv_area_pop_clear) {//清空
            if (selectedItems != null) {
                selectedItems.clear();
            }
            hasSelectionChanged = true;
            refreshClearViewState();
            areaView.refreshViewAndData(selectedItems);
            distanceView.refreshViewAndData(selectedItems, isTypeIdChecked(getFirstSelectedTypeId()));
            trackSelection(false);
        } else if (id == R.id.tv_area_pop_sure) {
            // Confirm passes the live list rather than a copy. The nearby event is sent only when
            // something is selected and uses the first item's name. The confirm tracking event is
            // sent even when there is no listener.
            if (listener != null && selectedItems != null) {
                listener.onHotelAreaSelected(hasSelectionChanged, selectedItems);
                if (selectedItems != null && selectedItems.size() > 0) {
                    trackNearbyClick("listFilter_nearby", selectedItems.get(0).getName());
                }
            }
            trackSelection(true);
        }
    }

    @Override
    public void onTabRestart() {

    }

    /**
     * Sends one click event for clear or confirm. Each selected item becomes a record with three
     * name levels, using the parent name as level one when the group type name is null or empty.
     * The record list and page source are attached only on confirm.
     */
    private void trackSelection(boolean isEnsure) {
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "国内酒店-列表页";
        trackEntity.label = isEnsure ? "确定" : "清空";
        String select = "";
        List<RecordTrackBean> recordTrackBeans = new ArrayList<>();
        for (int i = 0; i < selectedItems.size(); i++) {
            RecordTrackBean tt = new RecordTrackBean();
            if (selectedItems.get(i).getGroupTypeName() == null || selectedItems.get(i).getGroupTypeName().equals("")) {
                tt.setFilterName1(selectedItems.get(i).getParentName());
            } else {
                tt.setFilterName1(selectedItems.get(i).getGroupTypeName());
            }
            tt.setFilterName2(selectedItems.get(i).getParentName());
            tt.setFilterName3(selectedItems.get(i).getName());
            FilterItemResult tag = (FilterItemResult) selectedItems.get(i).getTag();
            if (tag != null) {
                tt.setFilterId(tag.getFilterId());
                tt.setFilterTypeId(tag.getTypeId());
            }
            recordTrackBeans.add(tt);
        }
        JSONObject param = new JSONObject();
        if (isEnsure) {
            param.put("select", JSON.toJSONString(recordTrackBeans));
            param.put("pageSource", viewModel.getPageSource());
            trackEntity.value = param.toJSONString();
        }
        trackEntity.leadlabel = "区域位置";
        // Falls back to the empty string in select when the view model has no city.
        trackEntity.rCity = viewModel.getCityInfo() != null ? viewModel.getCityInfo().getCityName() : select;
        trackEntity.isConvertMvt = true;
        HotelTCTrackTools.trackClickEntityWithActivityPage(getActivity(), trackEntity);
    }

    /**
     * Sends a point event whose page type comes from the host activity's simple class name and
     * whose content is the passed text.
     */
    private void trackNearbyClick(String tri, String content) {
        ApposeApicultureEntity entity = new ApposeApicultureEntity();
        entity.setPt(HotelDotUtils.getPageType(getActivity().getClass().getSimpleName()));
        entity.setTri(tri);
        entity.setEventType(4);
        entity.setSubEventType(1);
        entity.setBiz(HotelGlobalFlagUtil.Companion.getFlag(getActivity()));
        ApposeApicultureEntitf etinf = new ApposeApicultureEntitf();
        etinf.setContent(content);
        entity.setEtinf(etinf);
        HotelDotUtils.sendDotEvent(4L, entity);

    }

    @Override
    public void onTaskError(ElongRequest mElongRequest,
                            NetFrameworkError e) {
        // The error text is shown only when the device is offline; on an error while connected,
        // this method returns without changing the views.
        if (DeviceInfoUtil.isNetworkConnected(getActivity())) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        netErrorTextView.setVisibility(View.VISIBLE);
        netErrorTextView.setText(R.string.ih_net_error_try_later);
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> objResponse) {
        // Only responses tagged with filterInfoRequestTag are handled; a parse or cast failure is
        // logged and the panel is left as it was.
        int curTag = (Integer) request.getOption().getTag();
        if (curTag == this.filterInfoRequestTag) {
            try {
                StringResponse filterResponse = (StringResponse) objResponse;
                filterInfoJson = (JSONObject) JSON.parse(filterResponse.getContent());
                if (filterInfoJson != null) {
                    // Loads before saving, so the panel is shown without waiting for the disk
                    // write, which is keyed by the city id or "" when there is no city.
                    loadFilterData();
                    HotelListStateUtil.saveFilterStateAsync(viewModel.getCityInfo() != null ? viewModel.getCityInfo().getCityID() : "", filterInfoJson);
                }
            } catch (Exception e) {
                LogWriter.e("BaseFragment", "", e);
            }
        }
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest mElongRequest) {
        super.onTaskTimeoutMessage(mElongRequest);
        // A timeout ends loading and shows the retry-later text, whatever the connection state.
        progressBar.setVisibility(View.GONE);
        netErrorTextView.setVisibility(View.VISIBLE);
        netErrorTextView.setText(R.string.ih_net_error_try_later);
    }

    /**
     * Runs on each show of the panel: resets the error handler and the change flag. Online, it
     * hides all content behind the progress bar and calls loadFilterData. Offline, it hides the
     * content and shows the retry-later text without loading anything.
     */
    public void refreshView() {
        if (getActivity() == null) {
            return;
        }

        netErrorHandler.reset();
        hasSelectionChanged = false;

        if (DeviceInfoUtil.isNetworkConnected(getActivity())) {
            clearTextView.setEnabled(false);
            areaView.setVisibility(View.GONE);
            distanceView.setVisibility(View.GONE);
            netErrorView.setVisibility(View.GONE);
            netErrorTextView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            loadFilterData();
        } else {
            progressBar.setVisibility(View.GONE);
            clearTextView.setEnabled(false);
            distanceView.setVisibility(View.GONE);
            areaView.setVisibility(View.GONE);
            netErrorTextView.setVisibility(View.VISIBLE);
            netErrorTextView.setText(R.string.ih_net_error_try_later);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Network-monitoring session hooks wrap the framework calls in this and the following
        // lifecycle methods.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the city, area type, page source and checked items are shared
        // with the hotel list; it must be set before onCreateView calls refreshView.
        viewModel = new ViewModelProvider(requireActivity()).get(HotelListViewModel.class);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.fenvadex.module.hotel.hotellist.filter.TCHotelListAreaFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.fenvadex.module.hotel.hotellist.filter.TCHotelListAreaFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.fenvadex.module.hotel.hotellist.filter.TCHotelListAreaFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.fenvadex.module.hotel.hotellist.filter.TCHotelListAreaFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.fenvadex.module.hotel.hotellist.filter.TCHotelListAreaFragment", container);
        // The layout is inflated before the init calls, which all look up views through
        // parentView.
        this.parentView = inflater.inflate(R.layout.ih_tc_hotel_filter_area, container, false);
        // 拦截触摸事件，避免穿透到下层视图
        this.parentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Order matters: views are found first, listeners are attached to them next, and only then
        // is data loaded into them.
        initContentView();
        initListener();
        refreshView();
        View parentView = this.parentView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.fenvadex.module.hotel.hotellist.filter.TCHotelListAreaFragment");
        return parentView;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this);
        super.onPause();
    }
}
