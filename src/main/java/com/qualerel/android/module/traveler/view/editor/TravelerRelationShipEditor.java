/*
 * A horizontal row of relationship options built from RelationShipDataKt.getRelationShipList(),
 * where tapping an option toggles one selection held in RelationShipAdapter and sends a tracking
 * event. setTraveler stores the traveler being edited, and updateView preselects the option whose
 * value equals that traveler's shown relation content. getValue writes the current selection into
 * a scratch Traveler, while updateValue writes it into the stored traveler itself, and both use
 * the same three-way mapping. isChanged compares the stored traveler's shown relation content with
 * the scratch one. mTraveler has no initial value, so setTraveler has to run with a non-null
 * traveler before updateView, updateValue or isChanged.
 */
package com.qualerel.android.module.traveler.view.editor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.traveler.entity.obj.RelationShipData;
import com.qualerel.android.module.traveler.entity.obj.RelationShipDataKt;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.traveler.track.TravelerTrackLabel;
import com.qualerel.android.module.traveler.track.TravelerTrackUtils;
import com.qualerel.android.serv.R;
import com.qualerel.utils.ui.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class TravelerRelationShipEditor extends LinearLayout implements ITravelerRelationShipEditor, ITravelerEditor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled once in initView and handed to the adapter, and click positions and updateView
     * matching are resolved against this list.
     */
    private List<RelationShipData> relationList = new ArrayList<>();
    private RecyclerView recyclerView;
    private RelationShipAdapter relationShipAdapter;

    private Traveler mTraveler;
    /**
     * Created on the first getValue call and then reused, so each call overwrites the same object
     * and the stored traveler is left alone.
     */
    private Traveler mTempTraveler;

    public TravelerRelationShipEditor(Context context) {
        super(context);
        initView();
    }

    public TravelerRelationShipEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TravelerRelationShipEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initListener() {
        // When the patch proxy reports it handles the call, the method body is skipped; every
        // method here that makes this call returns early the same way.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        relationShipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // A position at or past the end of relationList is ignored instead of throwing
                // from get.
                if (PatchProxy.proxy(new Object[]{baseQuickAdapter, view, Integer.valueOf(position)}, this, changeQuickRedirect, false, 29377, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported || TravelerRelationShipEditor.this.relationList.size() <= position) {
                    return;
                }
                RelationShipData relationShipData = TravelerRelationShipEditor.this.relationList.get(position);
                if (relationShipData != null) {
                    // selectItem toggles, so tapping the selected option again clears the
                    // selection, and the event is still tracked with that option's value.
                    TravelerRelationShipEditor.this.relationShipAdapter.selectItem(relationShipData);
                    TravelerTrackUtils.trackWithShip(TravelerRelationShipEditor.this.getContext(), TravelerTrackLabel.SelectRelationShip, relationShipData.getValue());
                }
            }
        });
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.relationList.addAll(RelationShipDataKt.getRelationShipList());
        // The layout has to be inflated into this view before findViewById can find the
        // RecyclerView.
        LinearLayout.inflate(getContext(), R.layout.traveler_relation_ship_editor, this);
        setGravity(Gravity.CENTER);
        this.relationShipAdapter = new RelationShipAdapter();
        this.recyclerView = (RecyclerView) findViewById(R.id.relation_recyclerview);
        this.recyclerView.setAdapter(this.relationShipAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The options scroll sideways in one row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // Adds a fixed gap to the right of each option.
        this.recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration());
        this.relationShipAdapter.setNewData(this.relationList);
        // Attached last because the listener calls into relationShipAdapter, which must already
        // exist.
        initListener();
    }

    @Override
    public Traveler getValue() {
        Traveler traveler;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29375, new Class[0], Traveler.class);
        if (result.isSupported) {
            return (Traveler) result.result;
        }
        if (this.mTempTraveler == null) {
            this.mTempTraveler = new Traveler();
        }
        // With no selection, personal is "0" and both relation fields are emptied; id "1" gives
        // personal "1" with empty relation fields; any other id, say "2", gives personal "0",
        // relationId "2" and relationName set to that option's value.
        RelationShipData selectedData = RelationShipAdapter.getSelectedData(this.relationShipAdapter);
        if (selectedData == null) {
            traveler = this.mTempTraveler;
            traveler.relationId = "";
            traveler.relationName = "";
            traveler.personal = "0";
        } else if (selectedData.getId().equals("1")) {
            // relation id "1" marks the traveler as the user personally
            traveler = this.mTempTraveler;
            traveler.personal = "1";
            traveler.relationId = "";
            traveler.relationName = "";
        } else {
            traveler = this.mTempTraveler;
            traveler.personal = "0";
            traveler.relationId = selectedData.getId();
            this.mTempTraveler.relationName = selectedData.getValue();
        }
        return this.mTempTraveler;
    }

    @Override
    public boolean isChanged() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29376, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // When both shown contents are empty the editor reports no change; otherwise it reports a
        // change only when the two strings differ, and calling getValue here also refreshes the
        // scratch traveler.
        if (!this.mTraveler.getShowRelationContent().isEmpty() || !getValue().getShowRelationContent().isEmpty()) {
            return !TextUtils.equals(this.mTraveler.getShowRelationContent(), getValue().getShowRelationContent());
        }
        return false;
    }

    @Override
    public boolean isValid() {
        // Choosing a relationship is optional, so this editor never blocks saving.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void setTraveler(Traveler traveler) {
        // A null traveler is ignored and the previously stored one is kept.
        if (traveler == null) {
            return;
        }
        this.mTraveler = traveler;
    }

    @Override
    public Traveler updateValue() {
        Traveler traveler;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29374, new Class[0], Traveler.class);
        if (result.isSupported) {
            return (Traveler) result.result;
        }
        // Same mapping as getValue, but it mutates the caller's traveler in place and returns that
        // same object.
        RelationShipData selectedData = RelationShipAdapter.getSelectedData(this.relationShipAdapter);
        if (selectedData == null) {
            traveler = this.mTraveler;
            traveler.relationId = "";
            traveler.relationName = "";
            traveler.personal = "0";
        } else if (selectedData.getId().equals("1")) {
            traveler = this.mTraveler;
            traveler.personal = "1";
            traveler.relationId = "";
            traveler.relationName = "";
        } else {
            traveler = this.mTraveler;
            traveler.personal = "0";
            traveler.relationId = selectedData.getId();
            this.mTraveler.relationName = selectedData.getValue();
        }
        return this.mTraveler;
    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String showRelationContent = this.mTraveler.getShowRelationContent();
        // A null or empty shown content leaves the current selection untouched.
        if (showRelationContent == null || showRelationContent.isEmpty()) {
            return;
        }
        for (RelationShipData relationShipData : this.relationList) {
            if (relationShipData.getValue().equals(showRelationContent)) {
                // Matching is by display value and stops at the first hit; since selectItem
                // toggles, running this again while the same option is selected clears it.
                this.relationShipAdapter.selectItem(relationShipData);
                return;
            }
        }
    }

    public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            if (PatchProxy.proxy(new Object[]{rect, view, recyclerView, state}, this, changeQuickRedirect, false, 29378, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only the right edge gets spacing: 12dp converted to pixels for the current screen
            // density.
            rect.right = DimenUtils.dpToPx(TravelerRelationShipEditor.this.getContext(), 12.0f);
        }
    }

    public class RelationShipAdapter extends BaseQuickAdapter<RelationShipData, BaseViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The single selected option, or null when nothing is selected.
         */
        private RelationShipData selectedData;

        public RelationShipAdapter() {
            super(R.layout.traveler_relation_list_item);
        }

        public static RelationShipData getSelectedData(RelationShipAdapter adapter) {
            return adapter.selectedData;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, RelationShipData relationShipData) {
            if (PatchProxy.proxy(new Object[]{baseViewHolder, relationShipData}, this, changeQuickRedirect, false, 29380, new Class[]{BaseViewHolder.class, RelationShipData.class}, Void.TYPE).isSupported) {
                return;
            }
            TextView textView = (TextView) baseViewHolder.getView(R.id.tv);
            textView.setText(relationShipData.getValue());
            RelationShipData selected = this.selectedData;
            // The highlight compares display values, not object identity, so an equal-valued item
            // from another list still shows as selected.
            textView.setSelected(selected != null && relationShipData.getValue().equals(selected.getValue()));
        }

        /** Selects the given item, or clears the selection when it is already selected. */
        public void selectItem(RelationShipData relationShipData) {
            if (PatchProxy.proxy(new Object[]{relationShipData}, this, changeQuickRedirect, false, 29379, new Class[]{RelationShipData.class}, Void.TYPE).isSupported) {
                return;
            }
            RelationShipData current = this.selectedData;
            if (current != null && current.equals(relationShipData)) {
                this.selectedData = null;
            } else {
                this.selectedData = relationShipData;
            }
            // Rebinds every row, so the old highlight is cleared and the new one drawn in one
            // pass.
            notifyDataSetChanged();
        }
    }
}
