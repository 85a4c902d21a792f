/*
 * Callback that is handed the TravelType of the option item that was clicked.
 */
package com.qualerel.android.module.comment.listener;

import com.qualerel.android.module.comment.entity.TravelType;

public interface OptionItemClickListener {
    void onClick(TravelType travelType);
}
