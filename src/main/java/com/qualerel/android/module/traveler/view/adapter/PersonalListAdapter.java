/*
 * Feeds a RecyclerView with one code-built TextView per traveler that shows its name. The list is
 * held by reference and can be swapped with setData, after which the caller has to notify the
 * adapter itself. The click listener is read at tap time, so it may be set after rows are bound.
 */
package com.qualerel.android.module.traveler.view.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.serv.R;

import java.util.ArrayList;

/**
 * The travelers offered in the personal header of the traveler list, one name each in a row; a tap
 * hands the traveler to the listener.
 */
public class PersonalListAdapter extends RecyclerView.Adapter<PersonalListAdapter.ViewHolder> {

    /**
     * May be null, which getItemCount reports as zero rows.
     */
    private ArrayList<Traveler> data;
    private OnItemClickListener onItemClickListener;

    public PersonalListAdapter(ArrayList<Traveler> data) {
        this.data = data;
    }

    public void setData(ArrayList<Traveler> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Rows are built in code with equal padding on all sides from the traveler_12dp dimension
        // and the primary text color, so no layout file is involved.
        int padding = parent.getResources().getDimensionPixelSize(R.dimen.traveler_12dp);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(parent.getResources().getColor(R.color.main_primary));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Traveler traveler = data.get(position);
        TextView view = (TextView) holder.itemView;
        // An empty Chinese name falls back to "familyName/firstName", with null parts as empty
        // strings; for example "ZHANG" and "SAN" give "ZHANG/SAN", and both null give "/".
        view.setText(TextUtils.isEmpty(traveler.chineseName) ? (traveler.familyName == null ? "" : traveler.familyName) + "/" + (traveler.firstName == null ? "" : traveler.firstName) : traveler.chineseName);
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(traveler);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(Traveler traveler);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(TextView itemView) {
            super(itemView);
        }
    }
}
