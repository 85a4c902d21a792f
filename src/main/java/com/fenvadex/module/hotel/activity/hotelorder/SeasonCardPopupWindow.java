/*
 * Builds a pop-up that fills the screen and takes focus from a layout, fills its title and detail
 * from the season card's static info, and shows it at the bottom of the page's decor view. The
 * close button only dismisses it. The open button dismisses it and then calls the listener set
 * through setSeasonCardDredgeDismissListener; if none is set by then, the tap only closes the
 * pop-up.
 */
package com.fenvadex.module.hotel.activity.hotelorder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.entity.AdditionProductInfo;
import com.fenvadex.module.hotel.entity.AdditionProductItem;

/**
 * The season card's pop-up on the fill-in page: the card's name and what it gives. Opening the card
 * here closes the pop-up and tells the listener, which ticks the card.
 */
public class SeasonCardPopupWindow extends PopupWindow {
    private final HotelOrderActivity activity;
    private seasonCardDredgeDismissListener dredgeDismissListener;

    public interface seasonCardDredgeDismissListener {
        void dismiss();
    }

    public SeasonCardPopupWindow(HotelOrderActivity activity, AdditionProductInfo productInfo) {
        super(LayoutInflater.from(activity).inflate(R.layout.ih_hotel_season_card_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        // The translucent black fill covers the whole window, since it is as large as the screen,
        // and dims the page behind the card.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
        View root = getContentView();
        // With no product info, or no static card in it, the title and detail keep whatever text
        // the layout gives them.
        AdditionProductItem card = productInfo != null ? productInfo.getSeasonCardStaticInfo() : null;
        if (card != null) {
            ((TextView) root.findViewById(R.id.season_card_popup_title)).setText(card.getProductName());
            ((TextView) root.findViewById(R.id.season_card_popup_detail)).setText(card.getProductDetail());
        }
        root.findViewById(R.id.season_card_popup_close).setOnClickListener(v -> dismiss());
        root.findViewById(R.id.season_card_popup_dredge).setOnClickListener(v -> {
            // The pop-up is closed before the listener runs, so the listener sees it already gone.
            dismiss();
            if (dredgeDismissListener != null) {
                dredgeDismissListener.dismiss();
            }
        });
    }

    public void setSeasonCardDredgeDismissListener(seasonCardDredgeDismissListener listener) {
        this.dredgeDismissListener = listener;
    }

    /** Shows the pop-up over the page. */
    public void showPop() {
        // Nothing is shown once the page is finishing, so no pop-up is attached to a page that is
        // closing.
        if (!activity.isFinishing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
