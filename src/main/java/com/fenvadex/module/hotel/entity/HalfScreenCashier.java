package com.fenvadex.module.hotel.entity;

/**
 * The cashier's setting in the pay information: whether it opens as a half screen.
 */
public class HalfScreenCashier {
    private boolean halfScreen;

    public boolean isHalfScreen() {
        return halfScreen;
    }

    public void setHalfScreen(boolean halfScreen) {
        this.halfScreen = halfScreen;
    }
}
