/*
 * Renders one traveler row of a contact-selection list by binding a SelectTraveler onto views that
 * are looked up once in the supplied container. bindData picks one of three selection modes from
 * TravelerConfig and the traveler's isSelectable flag. It then fills the name, gender, relation
 * and source labels, sizes the name area, and rebuilds the detail area through refreshItems. The
 * detail area lists plain key/value rows, then an optional divider, then checkable phone or ID
 * rows, where checking one row unchecks the previously checked one. Both kinds of detail row come
 * from view pools that survive across binds, and every selection change is written back into the
 * SelectTraveler before OnSelectedChangeListener is told.
 */
package com.qualerel.android.module.traveler.view.editor;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.account.format.CharFilterFormatter;
import com.qualerel.android.module.account.format.DivisionFormatter;
import com.qualerel.android.module.switchservice.ServiceConfigUtil;
import com.qualerel.android.module.traveler.entity.IdentificationType;
import com.qualerel.android.module.traveler.entity.TravelerConfig;
import com.qualerel.android.module.traveler.entity.obj.SelectInfo;
import com.qualerel.android.module.traveler.entity.obj.SelectTraveler;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.traveler.utils.TravelerUtils;
import com.qualerel.android.module.traveler.view.SelectableSingleInfoView;
import com.qualerel.android.module.traveler.view.SingleInfoView;
import com.qualerel.android.serv.R;
import com.qualerel.android.utils.PrivacyStringUtil;
import com.qualerel.utils.string.PrivacyProtectionUtils;
import com.qualerel.utils.ui.DimenUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 选择联系人列表中的单个联系人的Item View
 */
public class TravelerListItemWidget {

    /**
     * Every method here first calls PatchProxy.proxy with this redirect; when the result reports
     * isSupported, the method returns at once (or returns the proxy's result) and none of its own
     * body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView nameView;
    public TextView enNameView;
    public TextView genderView;
    public RelativeLayout containerLayout;
    public LinearLayout itemContainer;
    public TextView relationView;
    public LinearLayout nameLayout;
    public CheckBox checkBox;

    /**
     * Set only by a successful bindData; the helpers below dereference selectTraveler and traveler
     * without null checks, so they may only run after such a bind.
     */
    public SelectTraveler selectTraveler;
    public Traveler traveler;
    /**
     * The default instance is replaced by the constructor argument, which is not null-checked
     * there, unlike setConfig, which ignores null.
     */
    public TravelerConfig config = new TravelerConfig();

    public View container;

    /**
     * Reuse pools: views are never dropped, and singleInfoIndex/selectableInfoIndex count how many
     * have been handed out in the current bind. A traveler with 3 normal infos grows the pool to
     * 3; a later traveler with 2 reuses slots 0 and 1 and leaves slot 2 detached.
     */
    public ArrayList<SingleInfoView> singleInfoViews = new ArrayList<SingleInfoView>();
    public ArrayList<SelectableSingleInfoView> selectableInfoViews = new ArrayList<SelectableSingleInfoView>();
    public int singleInfoIndex;
    public int selectableInfoIndex;
    /**
     * The selectable row currently checked in this bind, or null; used to uncheck it when another
     * row is checked.
     */
    public SelectableSingleInfoView checkedView;
    public OnSelectedChangeListener changeListener;
    public ImageView editImage;
    public TextView tipView;
    public TextView fromView;


    /**
     * The container must already hold all the ids bindViews looks up, because the views are found
     * only once here and then reused for every bind.
     */
    public TravelerListItemWidget(TravelerConfig mConfig, View container) {
        this.config = mConfig;
        this.container = container;
        bindViews();
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29292, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        nameView = (TextView) container.findViewById(R.id.tv_traveler_item_name);
        enNameView = (TextView) container.findViewById(R.id.tv_traveler_item_en_name);
        editImage = (ImageView) container.findViewById(R.id.img_edit);
        tipView = (TextView) container.findViewById(R.id.tv_traveler_item_tip);
        fromView = (TextView) container.findViewById(R.id.tv_from);
        containerLayout = (RelativeLayout) container.findViewById(R.id.rl_traveler_item_container);
        itemContainer = (LinearLayout) container.findViewById(R.id.ll_traveler_item_container);
        genderView = (TextView) container.findViewById(R.id.tv_traveler_item_gender);
        nameLayout = (LinearLayout) container.findViewById(R.id.ll_name);
        checkBox = (CheckBox) container.findViewById(R.id.cb_center);
        relationView = (TextView) container.findViewById(R.id.tv_personal);
    }

    /**
     * 绑定出行人数据
     */
    public void bindData(SelectTraveler selectTraveler) {
        if (PatchProxy.proxy(new Object[]{selectTraveler}, this, changeQuickRedirect, false, 29294, new Class[]{SelectTraveler.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null traveler or null travelerInfo leaves the previous binding and listeners in place.
        if (selectTraveler == null || selectTraveler.travelerInfo == null) {
            return;
        }
        this.selectTraveler = selectTraveler;
        this.traveler = selectTraveler.travelerInfo;
        nameView.setVisibility(View.VISIBLE);
        // Visibility is reset on every bind so a recycled row does not keep the English name of
        // the previous traveler; the width logic below reads this visibility.
        enNameView.setVisibility(View.GONE);
        if(this.selectTraveler.isSelected){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }

        // Three modes. In select-traveler mode a selectable traveler toggles through the checkbox,
        // which is hidden when needCheckWhole is set. In whole-check mode a tap on the row only
        // ever selects and never deselects. In all other cases the checkbox and row listeners are
        // removed, so toggling it changes no state.
        if (this.selectTraveler.isSelectable && config.isSelectTraveler) {// 可选的出行人处于选择出行人模式时，使用勾选框
            // Even with the checkbox hidden, the row click below still toggles through
            // performClick on it, so selection can be both added and removed in this mode.
            if(config.needCheckWhole()){
                //整体选择时不显示checkbox
                checkBox.setVisibility(View.GONE);
            }else{
                checkBox.setVisibility(View.VISIBLE);
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29310, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The model is updated before the listener is notified, so the listener sees
                    // the new isSelected value.
                    TravelerListItemWidget.this.selectTraveler.isSelected = isChecked;
                    if (changeListener != null) {
                        changeListener.onSelectedChanged(checkBox, isChecked, TravelerListItemWidget.this.selectTraveler);
                    }
                }
            });
            setItemClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29311, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // performClick toggles the checkbox and so runs onCheckedChanged above; row
                    // taps and box taps share one path to the model.
                    checkBox.performClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }else if (this.selectTraveler.isSelectable && config.needCheckWhole()){
            //整体选择时不显示checkbox，点击列表项即为选中
            checkBox.setVisibility(View.GONE);
            setItemClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29312, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // Always true here: in this mode a row tap can select but never deselect.
                    TravelerListItemWidget.this.selectTraveler.isSelected = true;
                    if (changeListener != null) {
                        changeListener.onSelectedChanged(checkBox, true, TravelerListItemWidget.this.selectTraveler);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        else {
            // In select mode a non-selectable traveler still shows its checkbox, but with the
            // listener removed it is not wired to the model.
            if(config.isSelectTraveler){
                checkBox.setVisibility(View.VISIBLE);
            }else{
                checkBox.setVisibility(View.GONE);
            }
            checkBox.setOnCheckedChangeListener(null);
            // A recycled row may still hold the select listener of the traveler bound before.
            setItemClickListener(null);
        }
        // The Chinese name wins when it is configured and present, with "FAMILY/FIRST" added in
        // the second view if English is also configured. Otherwise the English form is used, and
        // the Chinese name is the fallback even when isShowChineseName is false.
        if (config.isShowChineseName && !TextUtils.isEmpty(traveler.chineseName)) {
            nameView.setText(traveler.chineseName);
            if (config.isShowEnglishName) {
                String enName = buildEnglishName(traveler.familyName, traveler.firstName);
                if (!TextUtils.isEmpty(enName)) {
                    enNameView.setVisibility(View.VISIBLE);
                    enNameView.setText(enName);
                }
            }
        } else {
            String enName = buildEnglishName(traveler.familyName, traveler.firstName);
            if (!TextUtils.isEmpty(enName)) {
                nameView.setText(enName);
            } else {
                nameView.setText(traveler.chineseName);
            }
        }

        // 更新性别
        if (!config.isMobileSelectable && config.isShowGenderAndBirthday && config.isShowGender) {
            String sexName = TravelerUtils.getSexName(traveler.sex);
            if (!TextUtils.isEmpty(sexName)) {
                genderView.setText("(" + sexName + ")");
                genderView.setVisibility(View.VISIBLE);
            } else {
                genderView.setVisibility(View.GONE);
            }
        } else {
            genderView.setVisibility(View.GONE);
        }

        // The text is set even while the view is hidden, so it is ready if visibility changes.
        relationView.setVisibility(config.isShowRelationShip && traveler.canShowRelation() ? View.VISIBLE : View.GONE);
        relationView.setText(traveler.getShowRelationContent());

        // In selectable list mode, outside select-traveler and whole-check modes, the name is
        // indented by 30dp to make room for the selection control. The name block is capped at
        // 130dp only when an English name is also shown.
        if(config.isSelectable && !config.isSelectTraveler && !config.needCheckWhole()){//调整姓名区域的边距
            int padding = container.getResources().getDimensionPixelSize(R.dimen.traveler_30dp);
            nameView.setPadding(padding, nameView.getPaddingTop(), nameView.getPaddingRight(), nameView.getPaddingBottom());

            if(enNameView.getVisibility() == View.GONE){
                LinearLayout.LayoutParams nameLayoutParams = (LinearLayout.LayoutParams) nameLayout.getLayoutParams();
                nameLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                nameLayout.setLayoutParams(nameLayoutParams);
                nameView.setMaxWidth(Integer.MAX_VALUE);
            }else{
                LinearLayout.LayoutParams nameLayoutParams = (LinearLayout.LayoutParams) nameLayout.getLayoutParams();
                nameLayoutParams.width = container.getResources().getDimensionPixelSize(R.dimen.traveler_130dp);
                nameLayout.setLayoutParams(nameLayoutParams);
                nameView.setMaxWidth(container.getResources().getDimensionPixelSize(R.dimen.traveler_130dp));
            }
        }else{
            nameView.setPadding(0, nameView.getPaddingTop(), nameView.getPaddingRight(), nameView.getPaddingBottom());

            // Without an English name the block wraps its content, but the name itself is capped
            // at 220dp while the relation label is visible, so the two share the row.
            if(enNameView.getVisibility() == View.GONE){
                LinearLayout.LayoutParams nameLayoutParams = (LinearLayout.LayoutParams) nameLayout.getLayoutParams();
                nameLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                nameLayout.setLayoutParams(nameLayoutParams);

                if(relationView.getVisibility() == View.VISIBLE){
                    nameView.setMaxWidth( container.getResources().getDimensionPixelSize(R.dimen.traveler_220dp));
                }else{
                    nameView.setMaxWidth(Integer.MAX_VALUE);
                }
            }else{
                LinearLayout.LayoutParams nameLayoutParams = (LinearLayout.LayoutParams) nameLayout.getLayoutParams();
                nameLayoutParams.width = container.getResources().getDimensionPixelSize(R.dimen.traveler_83dp);
                nameLayout.setLayoutParams(nameLayoutParams);
                nameView.setMaxWidth(container.getResources().getDimensionPixelSize(R.dimen.traveler_100dp));
            }
        }
        // Runs after the header is laid out and relies on this.selectTraveler set above; it
        // rebuilds every detail row for this traveler.
        refreshItems();
        // The tip margin follows the same rule as the name indent, so the tip lines up with the
        // name in each mode.
        if(config.isSelectTraveler || config.needCheckWhole()){
            RelativeLayout.LayoutParams tipParams = (RelativeLayout.LayoutParams) tipView.getLayoutParams();
            tipParams.setMargins(0,0,0,0);
            tipView.setLayoutParams(tipParams);
        }else{
            int padding = container.getResources().getDimensionPixelSize(R.dimen.traveler_30dp);
            RelativeLayout.LayoutParams tipParams = (RelativeLayout.LayoutParams) tipView.getLayoutParams();
            tipParams.setMargins(padding,0,0,0);
            tipView.setLayoutParams(tipParams);
        }
        // The tip shows only when the list is selectable but this traveler is not, i.e. the
        // traveler cannot currently be chosen.
        tipView.setVisibility(!config.isSelectable || this.selectTraveler.isSelectable ? View.GONE : View.VISIBLE);
        updateFromLabel(selectTraveler);

    }

    /**
     * 更新来源标签的显示状态
     */
    private void updateFromLabel(SelectTraveler selectTraveler) {
        if(PatchProxy.proxy(new Object[]{selectTraveler},this,changeQuickRedirect, false, 29295, new Class[]{SelectTraveler.class}, Void.TYPE).isSupported) {
            return;
        }
        // The label is shown only for a non-empty from value; any other case hides it, so a
        // recycled row never keeps the previous traveler's source.
        if(selectTraveler != null && selectTraveler.travelerInfo != null && !TextUtils.isEmpty(selectTraveler.travelerInfo.from)){
            fromView.setVisibility(View.VISIBLE);
            fromView.setText(selectTraveler.travelerInfo.from);
            RelativeLayout.LayoutParams fromParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            fromParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            fromParams.setMargins(0,0, DimenUtils.dpToPx(container.getContext(), 16F),0);
        }else {
            fromView.setVisibility(View.GONE);
        }

    }

    private void refreshItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // removeAllViews detaches the pooled views and the indices restart at 0, so this bind
        // reuses the pools from the start. checkedView is cleared so a row checked for the
        // previous traveler is not unchecked later.
        itemContainer.removeAllViews();
        singleInfoIndex = 0;
        selectableInfoIndex = 0;
        checkedView = null;
        // 添加常规信息
        addNormalInfos();
        // The order matters: normal rows, then the divider, then selectable rows.
        addDivider();
        // 添加可选项
        addSelectableInfos();
    }


    private void addNormalInfos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // LinkedHashMap keeps insertion order, so rows appear in the order getValidNormalInfo
        // builds them.
        LinkedHashMap<String, String> infoMap = selectTraveler.getValidNormalInfo();
        Set<String> keySet = infoMap.keySet();
        for (String key : keySet) {
            addSingleInfo(key, infoMap.get(key));
        }
    }

    private void addSingleInfo(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 29304, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The empty check comes before obtainSingleInfoView, so a skipped entry does not use up a
        // pool slot.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        SingleInfoView singleInfoView = obtainSingleInfoView(key, value);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 可选且不在选择出行人模式、非整体选择时，常规信息需要缩进
        if (config.isSelectable && !config.isSelectTraveler && !config.needCheckWhole()) {
            params.leftMargin = container.getResources().getDimensionPixelSize(R.dimen.traveler_30dp);
        } else {
            params.leftMargin = 0;
        }
        itemContainer.addView(singleInfoView, params);
    }

    private void addDivider() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The divider is drawn only when there are rows on both sides; if either map is empty,
        // there is nothing to separate.
        if (selectTraveler.getValidNormalInfo().isEmpty() || selectTraveler.getValidSelectableInfo().isEmpty()) {// 要求前后的数据都不为空的时候，再显示分隔线
            return;
        }
        TextView view = new TextView(container.getContext());
        view.setBackgroundColor(container.getResources().getColor(R.color.main_line));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = container.getResources().getDimensionPixelSize(R.dimen.traveler_divider);
        params.leftMargin = container.getResources().getDimensionPixelSize(R.dimen.traveler_30dp);
        params.rightMargin = container.getResources().getDimensionPixelSize(R.dimen.traveler_15dp);
        params.topMargin = container.getResources().getDimensionPixelSize(R.dimen.traveler_15dp);
        itemContainer.addView(view, params);
    }

    /**
     * 添加单个可选择的信息，有手机和证件类型
     */
    public void addSelectableInfo(final String key, final SelectInfo info) {
        if (PatchProxy.proxy(new Object[]{key, info}, this, changeQuickRedirect, false, 29305, new Class[]{String.class, SelectInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Invalid entries are dropped before a pooled view is taken, so they leave no blank row.
        if (TextUtils.isEmpty(key) || info == null || !info.isValid()) {// 无效的信息不添加
            return;
        }

        SelectableSingleInfoView selectableView = null;
        // For a mobile entry the shown text comes from traveler.mobile, masked by maskPhone when
        // isMobilePrivacy is set. For an ID it is certNoHidden when encryption is enabled,
        // otherwise certNo. formatValue is then applied on top.
        if (info.isMobile) {// 手机号按配置决定是否脱敏
            selectableView = obtainSelectableInfoView(key, config.isMobilePrivacy ? PrivacyProtectionUtils.maskPhone(traveler.mobile) : traveler.mobile);
        } else {
            selectableView = obtainSelectableInfoView(key, isEncryptEnabled() ? info.identification.certNoHidden : info.identification.certNo);
        }
        // The listener is attached after obtainSelectableInfoView, which clears any listener a
        // reused view still carried.
        bindCheckListener(selectableView, info);
        // A previously saved choice is restored by checking the view and recording it as
        // checkedView, so a later check on another row can uncheck it.
        if (info.isSelected) {// 恢复已选中的状态
            selectableView.setChecked(true);
            checkedView = selectableView;
        }
        itemContainer.addView(selectableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void bindCheckListener(SelectableSingleInfoView singleInfoView, final SelectInfo info) {
        if (PatchProxy.proxy(new Object[]{singleInfoView, info}, this, changeQuickRedirect, false, 29306, new Class[]{SelectableSingleInfoView.class, SelectInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (singleInfoView == null) {
            return;
        }
        singleInfoView.setOnCheckedChangeListener(new SelectableSingleInfoView.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(SelectableSingleInfoView view, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{view, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29313, new Class[]{SelectableSingleInfoView.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isChecked) {
                    // Single choice among selectable rows: checking a new row unchecks the row
                    // tracked in checkedView, if it is a different one.
                    if (checkedView != null && checkedView != view) {
                        checkedView.setChecked(false);
                    }
                    // The old SelectInfo is marked unselected before it is replaced, so at most
                    // one SelectInfo of this traveler keeps isSelected after a check.
                    if (selectTraveler.selectInfo != null) {// 将旧有的证件信息设置成不选中的状态
                        selectTraveler.selectInfo.isSelected = false;
                        selectTraveler.selectInfo = null;
                    }
                    checkedView = view;
                    info.isSelected = true;
                    selectTraveler.selectInfo = info;// 选中的证件信息设置给当前的selectTraveler
                } else {
                    // An uncheck clears the selection only if it hits the tracked row; an uncheck
                    // of any other row leaves checkedView and selectInfo as they are.
                    if (checkedView == view) {// 同时取消掉checkedView
                        checkedView = null;
                        info.isSelected = false;
                        selectTraveler.selectInfo = null;
                    }
                }
                // The listener hears both checks and unchecks, after selectTraveler.selectInfo
                // already reflects the change.
                if (changeListener != null) {
                    changeListener.onSelectedChanged(view, isChecked, selectTraveler);
                }
            }
        });
    }

    private String buildEnglishName(String familyName, String firstName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{familyName, firstName}, this, changeQuickRedirect, false, 29307, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Both parts are required; "Li" and "Ming" give "LI/MING", while a missing first name
        // gives "" so callers fall back to the Chinese name.
        if (TextUtils.isEmpty(familyName) || TextUtils.isEmpty(firstName)) {
            return "";
        }
        return (familyName + "/" + firstName).toUpperCase();
    }

    public SelectableSingleInfoView obtainSelectableInfoView(String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 29301, new Class[]{String.class, String.class}, SelectableSingleInfoView.class);
        if (result.isSupported) {
            return (SelectableSingleInfoView) result.result;
        }
        SelectableSingleInfoView infoView;
        // The pool grows only when every existing view has already been handed out in this bind;
        // otherwise the next unused view is taken.
        if (selectableInfoIndex >= selectableInfoViews.size()) {// 重用机制
            infoView = new SelectableSingleInfoView(container.getContext());
            selectableInfoViews.add(infoView);
        } else {
            infoView = selectableInfoViews.get(selectableInfoIndex);
        }
        selectableInfoIndex++;
        // A reused view is unchecked and its listener removed so no state from the previous
        // traveler carries over; addSelectableInfo attaches the new listener afterwards.
        infoView.setChecked(false);
        infoView.setLeftText(key);
        infoView.setRightText(formatValue(key, value));
        infoView.setOnCheckedChangeListener(null);
        return infoView;
    }

    private String formatValue(String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 29303, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Values are shown raw unless the list is selectable, and empty values are passed through
        // unchanged.
        if (!config.isSelectable) {
            return value;
        }
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        String maskConfig = null;
        char[] changeValues = null;
        // With encryption on, ID card and mobile values are masked with "*" (arguments 4,3 for the
        // ID card, 3,4 for the mobile) and returned without the spacing patterns below. Other keys
        // are returned unchanged.
        if (isEncryptEnabled()) {// 加密
            if (IdentificationType.ID_CARD.getName().equals(key)) {
                value = PrivacyStringUtil.maskString(value, "*", 4, 3);
            } else if ("手机号码".equals(key)) {
                value = PrivacyStringUtil.maskString(value, "*", 3, 4);
            }
            return value;
        }

        // Without encryption, ID card and mobile values first go through CharFilterFormatter with
        // the space character and are then laid out by a 'd' pattern: 6/8/4 groups for the ID
        // card, 3/4/4 for the mobile. Any other key skips both steps.
        if (IdentificationType.ID_CARD.getName().equals(key)) {// 身份证号
            maskConfig = "dddddd dddddddd dddd";
            changeValues = new char[]{' '};
        } else if ("手机号码".equals(key)) {
            maskConfig = MOBILE_FORMAT;
            changeValues = new char[]{' '};
        }
        if (changeValues != null) {// 执行替换逻辑
            value = CharFilterFormatter.filter(value, changeValues);
        }
        if (!TextUtils.isEmpty(maskConfig)) {
            value = DivisionFormatter.formatWithPattern(value, maskConfig);
        }
        return value;
    }

    /**
     * Digit-group pattern shared by formatValue for the mobile key.
     */
    public static final String MOBILE_FORMAT = "ddd dddd dddd";
    public static final char SEPARATOR_CHAR = ' ';

    public SingleInfoView obtainSingleInfoView(String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 29300, new Class[]{String.class, String.class}, SingleInfoView.class);
        if (result.isSupported) {
            return (SingleInfoView) result.result;
        }
        SingleInfoView singleInfoView = null;
        if (singleInfoIndex >= singleInfoViews.size()) {// 重用机制
            singleInfoView = new SingleInfoView(container.getContext());
            singleInfoViews.add(singleInfoView);
        } else {
            singleInfoView = singleInfoViews.get(singleInfoIndex);
        }
        // The index advances even on reuse, so the next call in the same bind takes the next pool
        // slot.
        singleInfoIndex++;
        singleInfoView.setLeftText(key);
        singleInfoView.setRightText(formatValue(key, value));
        return singleInfoView;
    }

    /**
     * 是否启用加密
     */
    private boolean isEncryptEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29302, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The value counts as on if either the remote switch or config.needEncrypt equals "1";
        // "1".equals also treats a null value as off.
        return "1".equals(ServiceConfigUtil.getInstance().getSwitchService("travelersInfo_Encrypt")) || "1".equals(config.needEncrypt);
    }

    /**
     * Only stores the config; the views change at the next bindData.
     */
    public void setConfig(TravelerConfig config) {
        if (config == null) {
            return;
        }
        this.config = config;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 29308, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // This replaces any row listener set by setClickListener, and bindData calls it in every
        // mode (with null in the last one), so setClickListener's row listener survives only if it
        // is set after bindData.
        containerLayout.setOnClickListener(listener);
    }

    public void setClickListener(View.OnClickListener itemClickListener) {
        if (PatchProxy.proxy(new Object[]{itemClickListener}, this, changeQuickRedirect, false, 29293, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // In a selectable config the row tap is left to the selection listeners from bindData; the
        // edit icon and the tip always get this listener.
        if (config == null || !config.isSelectable) {// 选择模式下不给Item整体设置点击
            containerLayout.setOnClickListener(itemClickListener);
        }
        editImage.setOnClickListener(itemClickListener);
        tipView.setOnClickListener(itemClickListener);
    }

    public void setItemLongClickListener(final View.OnLongClickListener longClickListener) {
        if (PatchProxy.proxy(new Object[]{longClickListener}, this, changeQuickRedirect, false, 29309, new Class[]{View.OnLongClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the row container gets the long-click listener; the edit icon and tip do not.
        containerLayout.setOnLongClickListener(longClickListener);
    }

    /**
     * Only one listener is kept; passing null stops the notifications.
     */
    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        changeListener = listener;
    }

    /**
     * view is the header checkbox or the SelectableSingleInfoView that changed, and selectTraveler
     * has already been updated when this is called.
     */
    public interface OnSelectedChangeListener {
        void onSelectedChanged(View view, boolean isChecked, SelectTraveler selectTraveler);
    }

    public void addSelectableInfos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The rows are appended to itemContainer without clearing it first; refreshItems does the
        // clearing and resets the pool index before calling this.
        LinkedHashMap<String, SelectInfo> infoMap = selectTraveler.getValidSelectableInfo();
        Set<String> keySet = infoMap.keySet();
        for (String key : keySet) {
            addSelectableInfo(key, infoMap.get(key));
        }
    }

}
