package com.qualerel.android.module.media.matrix;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the given space before each item of a horizontal list, and after the last of count items.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int count;
    private final int space;

    public SpaceItemDecoration(int count, int space) {
        this.count = count;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = space;
        outRect.right = position == count - 1 ? space : 0;
    }
}
