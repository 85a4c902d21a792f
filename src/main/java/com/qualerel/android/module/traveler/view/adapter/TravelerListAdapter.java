/*
 * Turns Traveler records into SelectTraveler rows for a RecyclerView and decides, from
 * TravelerConfig and TravelerInfoChecker, which detail lines each row shows and whether it can be
 * selected. setTravelers wraps each record, decorates it through initTraveler, and then rebuilds
 * the selection map, which is keyed by traveler id. The rules for row-level selection are in
 * isIdentificationSelectable and checkMobileSelectable, and the rules for picking a mobile or
 * certificate entry are in addSelectableInfos. The config and checker must be set, and earlier
 * selections added, before setTravelers; otherwise rows come out undecorated or unselected.
 * convert binds each row to a TravelerListItemWidget and forwards clicks to the listeners.
 */
package com.qualerel.android.module.traveler.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualerel.android.module.traveler.entity.IdentificationType;
import com.qualerel.android.module.traveler.entity.TravelerConfig;
import com.qualerel.android.module.traveler.entity.obj.Identification;
import com.qualerel.android.module.traveler.entity.obj.SelectInfo;
import com.qualerel.android.module.traveler.entity.obj.SelectTraveler;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.traveler.utils.TravelerEncryptUtils;
import com.qualerel.android.module.traveler.utils.TravelerInfoChecker;
import com.qualerel.android.module.traveler.utils.TravelerUtils;
import com.qualerel.android.module.traveler.view.editor.TravelerListItemWidget;
import com.qualerel.android.serv.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TravelerListAdapter extends BaseQuickAdapter<SelectTraveler, BaseViewHolder> {
    public TravelerConfig config;
    public Context context;
    /**
     * Keyed by traveler id in insertion order, so a repeated id replaces the stored instance and
     * getSelectedTravelers returns entries in the order they were first selected.
     */
    public LinkedHashMap<String, SelectTraveler> selectedTravelers = new LinkedHashMap<>();
    public OnTravelerClickListener itemClickListener;
    public OnTravelerClickListener clickListener;
    public OnItemLongClickListener longClickListener;
    public TravelerInfoChecker checker;
    public TravelerListItemWidget.OnSelectedChangeListener selectedChangeListener;

    /**
     * Always returns the same instance it receives. If the traveler, its info, the checker or the
     * config is missing, the row is left with no info lines and keeps its default selectability.
     */
    private SelectTraveler initTraveler(SelectTraveler traveler) {
        if(traveler == null || traveler.travelerInfo == null || checker == null || config == null){
            return traveler;
        }

        Traveler travelerInfo = traveler.travelerInfo;
        if(!config.isMobileSelectable){
            if(config.isShowGenderAndBirthday && config.isShowBirthday){
                traveler.addNormalInfo("出生日期", travelerInfo.birthday);
            }
            if(config.isShowNationality){
                traveler.addNormalInfo("国籍", travelerInfo.nationality);
            }
        }
        // The mobile becomes a plain line unless the list is selectable by mobile without a whole
        // check. For example, isSelectable, isMobileSelectable and no whole check means no plain
        // mobile line, because the mobile is offered as a selectable entry in addSelectableInfos
        // instead.
        if(config.isShowMobile &&
                (!config.isSelectable ||(!config.isMobileSelectable || config.needCheckWhole()))){
            String mobile = travelerInfo.mobile;
            // add mobile info
            if(config.isMobilePrivacy && !TextUtils.isEmpty(travelerInfo.mobile) && travelerInfo.mobile.length() == 11){
                mobile = TravelerEncryptUtils.maskPhone(mobile);
            }
            traveler.addNormalInfo("手机号码", mobile);
        }

        // A whole-traveler check returns early, so identification lines are skipped here.
        if(config.needCheckWhole()){
            // check whole traveler information
            traveler.isSelectable = checkMobileSelectable(traveler);
            if (selectedTravelers.get(traveler.getTravelerId()) != null) {
                traveler.isSelected = true;
            }
            return traveler;
        }

        // Either the whole row is selectable, judged by certificate types, with certificates shown
        // as plain lines, or the row offers per-entry choices and is selectable only when at least
        // one valid entry was built.
        if(!config.isSelectable || config.isSelectTraveler){
            traveler.isSelectable = isIdentificationSelectable(traveler);
            if (selectedTravelers.get(traveler.getTravelerId()) != null) {
                traveler.isSelected = true;
            }
            addIdentificationInfo(traveler);
        }else{
            addSelectableInfos(traveler);
            traveler.isSelectable = !traveler.getValidSelectableInfo().isEmpty();
        }
        return traveler;
    }

    private void addIdentificationInfo(SelectTraveler traveler){
        if(!config.hasIdentificationTypes()){
            return;
        }
        for(IdentificationType type : config.identificationTypes){
            // Configured types the traveler doesn't hold are skipped, so the lines follow the
            // config order for the types the traveler has.
            Identification identification = TravelerUtils.findIdentification(type.getType(), traveler.travelerInfo.certList);
            if(identification == null){
                continue;
            }
            traveler.addNormalInfo(type.getName(), TravelerEncryptUtils.isEncryptEnabled() ? identification.certNoHidden : identification.certNo);
        }
    }

    /**
     * Only the first required type is checked. With required [A, B], a traveler holding only B
     * passes. With a non-empty optional list, at least one optional type must be held.
     */
    private boolean isIdentificationSelectable(SelectTraveler traveler){
        // 若要求证件类型必须为某种，但旅客未持有，返回false
        if(config.requiredIdentificationTypes != null && config.requiredIdentificationTypes.size() > 0
                && TravelerUtils.findIdentification(config.requiredIdentificationTypes.get(0).getType(), traveler.travelerInfo.certList) == null){
            return false;
        }
        // 判断是否可选
        if(config.optionaIdentificationTypes != null && config.optionaIdentificationTypes.size() > 0){
            // 若可选证件中存在旅客证件，则可选
            for(IdentificationType type : config.optionaIdentificationTypes) {
                if (TravelerUtils.findIdentification(type.getType(), traveler.travelerInfo.certList) != null) {
                    return true;
                }
            }
        }
        // With no optional types configured, a traveler that passed the required-type check above
        // is selectable.
        return config.optionaIdentificationTypes == null || config.optionaIdentificationTypes.isEmpty();
    }

    /**
     * Row selectability for the whole-check mode. The row needs mobile selection enabled, a name
     * when one is required, a mobile number, and a level that passes hasLevel(level, 1).
     */
    private boolean checkMobileSelectable(SelectTraveler traveler) {
        TravelerConfig config = this.config;
        if (!config.isMobileSelectable) {
            return false;
        }
        Traveler travelerInfo = traveler.travelerInfo;
        int level = checker.getTravelerLevel(travelerInfo);
        // 需要校验姓名但旅客未填写姓名，则不支持选择
        if(config.needCheckName && !traveler.hasName()){
            return false;
        }
        if (!config.isMobileSelectable || !traveler.hasMobile() ||
                !checker.hasLevel(level, 1)) {
            return false;
        }
        return true;
    }

    /**
     * Starts with an empty data list and no checker, so setInfoChecker must be called before
     * setTravelers for rows to be decorated.
     */
    public TravelerListAdapter(Context context, TravelerConfig config) {
        super(R.layout.traveler_list_item, new ArrayList<>());
        this.context = context;
        this.config = config;
    }

    public interface OnTravelerClickListener {
        void onClick(SelectTraveler traveler);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(SelectTraveler traveler);
    }

    /**
     * Only records the id in the map; the row's isSelected flag and its view are not updated here.
     */
    public void selectTraveler(SelectTraveler traveler) {
        selectedTravelers.put(traveler.getTravelerId(), traveler);
    }

    @Override
    public void convert(BaseViewHolder holder, final SelectTraveler traveler) {
        // A new widget is built around the recycled itemView on every bind, and the config and
        // listeners are reapplied each time.
        TravelerListItemWidget listItem = new TravelerListItemWidget(config, holder.itemView);
        // 设置最后一条的bottom margin
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Header rows are excluded from the position. For example, with 1 header and 5 items,
        // layout position 5 gives pos 4, which is the last item and gets the bottom margin. Every
        // other row is reset to 0 because views are recycled.
        int pos = holder.getLayoutPosition() - getHeaderLayoutCount();
        int bottomMargin = pos == getData().size() - 1 ? context.getResources().getDimensionPixelSize(R.dimen.traveler_20dp) : 0;
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomMargin);

        int paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.traveler_15dp);
        holder.itemView.setLayoutParams(params);
        holder.itemView.setPadding(paddingLeft, 0, 0, 0);

        listItem.setConfig(config);
        listItem.bindData(traveler);
        listItem.setOnSelectedChangeListener(selectedChangeListener);
        listItem.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(traveler);
                }
            }
        });
        listItem.setItemLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(traveler);
                }
                // Returning true consumes the long press even when no listener is set, so it does
                // not also produce a click.
                return true;
            }
        });
    }

    // 需要重载指定返回证件类型
    public ArrayList<IdentificationType> getIdentificationTypes(SelectTraveler traveler){
        // The default ignores the traveler and returns the config's own list.
        return config.identificationTypes;
    }

    /**
     * The default skips nothing; addSelectableInfos consults this for each type.
     */
    public boolean shouldSkipIdentification(SelectTraveler traveler, IdentificationType identificationType){
        return false;
    }

    public ArrayList<SelectTraveler> getSelectedTravelers() {
        return new ArrayList<>(selectedTravelers.values());
    }

    public int getSelectedCount() {
        return selectedTravelers.size();
    }

    /**
     * Builds the choosable entries: the mobile first, then certificates in list order. A previous
     * selection for the same id is restored by matching the mobile flag or the certificate type,
     * and the last match becomes traveler.selectInfo.
     */
    public void addSelectableInfos(SelectTraveler traveler){
        ArrayList<IdentificationType> identificationTypes = getIdentificationTypes(traveler);
        if(!config.isMobileSelectable && (identificationTypes == null || identificationTypes.isEmpty())){
            // 既不存在可选证件类型，也不支持手机号选择，则忽略
            return;
        }
        SelectTraveler selectedTraveler = selectedTravelers.get(traveler.getTravelerId());
        Traveler travelerInfo = traveler.travelerInfo;
        int level = checker.getTravelerLevel(travelerInfo);

        // 姓名校验
        if(config.needCheckName && !traveler.hasName()){
            return;
        }

        // 添加手机号选择
        if (config.isMobileSelectable && traveler.hasMobile() &&
                checker.hasLevel(level, 1)) {
            SelectInfo selectInfo = new SelectInfo();
            selectInfo.isMobile = true;
            if (selectedTraveler != null && selectedTraveler.isMobileSelected()) {
                // set select info
                selectInfo.isSelected = true;
                traveler.selectInfo = selectInfo;
            }
            traveler.addSelectableInfo("手机号码", selectInfo);
        }
        // 若不需要进行证件解析，则返回
        if(!config.hasIdentificationTypes()){
            return;
        }

        // 添加证件选择
        for(IdentificationType identificationType : identificationTypes){
            if(shouldSkipIdentification(traveler, identificationType)){
                continue;
            }
            Identification identification = TravelerUtils.findIdentification(identificationType.getType(), traveler.travelerInfo.certList);
            // 校验证件，不满足要求则忽略
            if(!checker.checkIdentification(identificationType, identification, level)){
                continue;
            }
            SelectInfo selectInfo = new SelectInfo();
            selectInfo.identification = identification;
            if(selectedTraveler != null && selectedTraveler.selectInfo != null && identification.certType.equals(selectedTraveler.selectInfo.getIdentificationType())){
                selectInfo.isSelected = true;
                traveler.selectInfo = selectInfo;
            }
            traveler.addSelectableInfo(identificationType.getName(), selectInfo);
        }
    }

    /**
     * 判断一个旅客是否被选中
     * @param id 旅客id
     * @return 是或否
     */
    public boolean isTravelerSelected(String id){
        return selectedTravelers.containsKey(id);
    }

    /**
     * Null travelers and empty ids are ignored, and removing an id that isn't selected changes
     * nothing.
     */
    public void unselectTraveler(SelectTraveler traveler) {
        if(traveler == null || TextUtils.isEmpty(traveler.getTravelerId())){
            return;
        }
        selectedTravelers.remove(traveler.getTravelerId());
    }

    public void setInfoChecker(TravelerInfoChecker checker) {
        this.checker = checker;
    }

    public void setItemClickListener(OnTravelerClickListener listener) {
        itemClickListener = listener;
    }

    public void setClickListener(OnTravelerClickListener listener) {
        clickListener = listener;
    }

    public void setLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    public void setSelectedChangeListener(TravelerListItemWidget.OnSelectedChangeListener listener){
        selectedChangeListener = listener;
    }

    /**
     * Entries with a null traveler or an empty id are skipped, and a duplicate id overwrites the
     * earlier entry. The parameter shadows the field, hence this.
     */
    public void addSelectedTravelers(ArrayList<SelectTraveler> selectedTravelers) {
        if (selectedTravelers == null || selectedTravelers.size() == 0) {
            return;
        }
        for (SelectTraveler traveler : selectedTravelers) {
            if (traveler == null || TextUtils.isEmpty(traveler.getTravelerId())) {
                continue;
            }
            this.selectedTravelers.put(traveler.getTravelerId(), traveler);
        }
    }

    /**
     * Rows that are already built keep the lines and selectability computed under the old config
     * until setTravelers runs again.
     */
    public void setConfig(TravelerConfig config){
        this.config = config;
    }

    public void setTravelers(ArrayList<Traveler> travelers) {
        // A null list leaves the current rows and selection untouched, while an empty list clears
        // both.
        if (travelers == null) {
            return; // null list just return
        }

        getData().clear();
        LinkedHashMap<String, SelectTraveler> map = new LinkedHashMap<>();
        for (Traveler traveler : travelers) {
            if(traveler == null){
                continue;
            }
            SelectTraveler selectTraveler = new SelectTraveler();
            selectTraveler.travelerInfo = traveler;
            selectTraveler = initTraveler(selectTraveler);
            // Only rows that initTraveler marked as selected are carried into the new selection
            // map.
            if(selectTraveler.isSelected()){
                map.put(selectTraveler.getTravelerId(), selectTraveler);
            }
            getData().add(selectTraveler);
        }
        // The map is replaced, so selected ids that are absent from this list or not marked
        // selected are dropped, and the map now holds the new row objects.
        selectedTravelers = map;
    }
}
