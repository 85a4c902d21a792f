/*
 * Lists the fill-in page's booking information, one row per ExplicitModuleInfo with its title and
 * content texts. The adapter holds the list it was built with, not a copy, so a change made to
 * that list shows only after the caller notifies the adapter.
 */
package com.fenvadex.module.hotel.hotelorder.adapter.roominfocard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.hotelorder.bean.ExplicitModuleInfo;

import java.util.List;

/**
 * The rows of the fill-in page's booking information, each its title and text.
 */
public class BookInfoAdapter extends RecyclerView.Adapter<BookInfoAdapter.ViewHolder> {
    private final List<ExplicitModuleInfo> infos;

    /**
     * The list must not be null, because the row count and binding both use it directly.
     */
    public BookInfoAdapter(List<ExplicitModuleInfo> infos) {
        this.infos = infos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hfc10_book_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ExplicitModuleInfo info = infos.get(position);
        holder.title.setText(info.getTitle());
        holder.content.setText(info.getContent());
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;

        ViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain both view ids; otherwise these fields are null and
            // binding fails.
            title = itemView.findViewById(R.id.hfc10_book_info_title);
            content = itemView.findViewById(R.id.hfc10_book_info_content);
        }
    }
}
