package com.fenvadex.module.hotel.baidulbs;

import android.view.View;

/**
 * Told which place of the map's list was tapped.
 */
public interface PoiRecyItemClickListener {
    void onItemClick(View view, int pos);
}
