/*
 * Binds a special-needs section: an optional title and description, then a two-level nested list.
 * Each HotelSpecialNeed group shows an optional subtitle and its own list of selectable options.
 * Each option row shows its cn text, a checkbox that mirrors isChecked, and a divider. Tapping a
 * row toggles that option and clears every other option in the same group, so a group holds at
 * most one selection and may hold none; the code then calls item.specailNeed.oncheckSpecailNeed.
 * Clicks change only the model objects, and checkboxes are set from the model only when a row is
 * converted.
 */
package com.fenvadex.module.hotel.activity.specialneed.item_view;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.specialneed.item.SpecialNeedItem;
import com.fenvadex.module.hotel.entity.HotelSpecialNeed;
import com.fenvadex.module.hotel.recyclerview.MultiItemView;
import com.fenvadex.module.hotel.recyclerview.ViewHolder;
import com.fenvadex.module.hotel.recyclerview.nestListView.NestListView;
import com.fenvadex.module.hotel.recyclerview.nestListView.NestListViewAdapter;
import com.fenvadex.module.hotel.recyclerview.nestListView.NestListViewHolder;

public class SpecialNeedItemView extends MultiItemView<SpecialNeedItem> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return R.layout.ih_activity_special_need_item;
    }

    @Override
    public void bindViewData(@NonNull ViewHolder holder, @NonNull final SpecialNeedItem item, final int position) {
        // When the PatchProxy hook reports isSupported, a replacement body has already run and the
        // binding below is skipped.
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 10871,
                new Class[]{ViewHolder.class, SpecialNeedItem.class, int.class}, void.class).isSupported) {
            return;
        }
        // An empty or null title or description is hidden rather than shown blank, so an empty
        // header takes no space.
        if (TextUtils.isEmpty(item.title)) {
            holder.setVisible(R.id.title, false);
        } else {
            holder.setVisible(R.id.title, true);
            holder.setText(R.id.title, item.title);
        }

        if (TextUtils.isEmpty(item.des)) {
            holder.setVisible(R.id.desc, false);
        } else {
            holder.setVisible(R.id.desc, true);
            holder.setText(R.id.desc, item.des);
        }

        NestListView specail_list = (NestListView)holder.getView(R.id.specail_list);
        // A new adapter over item.list is built on every bind, and each group row is filled by the
        // convert below.
        specail_list.setAdater(new NestListViewAdapter<HotelSpecialNeed>(R.layout.ih_specail_need_item_list, item.list) {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void convert(final int position, final HotelSpecialNeed specailNeed, final NestListViewHolder holder) {
                if (PatchProxy.proxy(new Object[]{new Integer(position), specailNeed, holder}, this, changeQuickRedirect, false,
                        10872, new Class[]{int.class, HotelSpecialNeed.class, NestListViewHolder.class}, void.class).isSupported) {
                    return;
                }
                TextView sub_title = (TextView)holder.getView(R.id.sub_title);
                // A group without a title drops its subtitle view entirely, not just its text.
                if (TextUtils.isEmpty(specailNeed.title)) {
                    sub_title.setVisibility(View.GONE);
                } else {
                    sub_title.setVisibility(View.VISIBLE);
                    sub_title.setText(specailNeed.title);
                }

                NestListView son_list = (NestListView)holder.getView(R.id.son_list);
                // The inner list of options for this group; its convert captures both the group
                // position and the option index for the divider and the click.
                son_list.setAdater(new NestListViewAdapter<HotelSpecialNeed.HotelSpecailNeedSelect>(R.layout.ih_specailneed_son_list_item, specailNeed.selects) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // The holder parameter here shadows the group row's holder, so lookups below
                    // find views in the option row.
                    public void convert(final int index, HotelSpecialNeed.HotelSpecailNeedSelect hotelSpecailNeedSelect, NestListViewHolder holder) {
                        if (PatchProxy.proxy(new Object[]{new Integer(index), hotelSpecailNeedSelect, holder}, this, changeQuickRedirect,
                                false, 10873,
                                new Class[]{int.class, HotelSpecialNeed.HotelSpecailNeedSelect.class,
                                NestListViewHolder.class}, void.class).isSupported) {
                            return;
                        }
                        TextView tv_name = (TextView)holder.getView(R.id.tv_name);
                        tv_name.setText(hotelSpecailNeedSelect.cn);

                        View line_view = holder.getView(R.id.view_divider);
                        // The divider is hidden only on the last option of the last group.
                        // Example: with groups of 3 and 2 options, only group 1, index 1 hides it,
                        // while the last option of group 0 keeps it to separate the groups.
                        if (position == item.list.size() - 1 && index == specailNeed.selects.size() - 1) {
                            line_view.setVisibility(View.GONE);
                        } else {
                            line_view.setVisibility(View.VISIBLE);
                        }

                        CheckBox cb_check = (CheckBox)holder.getView(R.id.cb_check);
                        // The checkbox reflects the model only when the row is converted; the
                        // click below changes the model, not this checkbox.
                        cb_check.setChecked(hotelSpecailNeedSelect.isChecked);
                        // The listener sits on the whole row, so tapping anywhere in the row
                        // toggles the option.
                        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void onClick(View v) {
                                // Each enter call is paired with an exit call on both return
                                // paths.
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10874,
                                        new Class[]{View.class}, void.class).isSupported) {
                                    NBSActionInstrumentation.onClickEventExit();
                                    return;
                                }
                                if (specailNeed.selects != null) {
                                    // Example: options A, B, C with B checked. Tapping B sets all
                                    // three false; tapping C sets A and B false and C true.
                                    for(int i = 0; i < specailNeed.selects.size(); ++i) {
                                        if (i == index) {
                                            boolean isChecked = specailNeed.selects.get(i).isChecked;
                                            specailNeed.selects.get(i).isChecked = !isChecked;
                                        } else {
                                            specailNeed.selects.get(i).isChecked = false;
                                        }
                                    }

                                    // The owner is told only after every flag in the group has
                                    // been updated, and only when item.specailNeed is set.
                                    if (item.specailNeed != null) {
                                        item.specailNeed.oncheckSpecailNeed();
                                    }
                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }
                });
            }
        });
    }
}
