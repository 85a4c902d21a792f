package com.fenvadex.module.hotel.base;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvadex.module.hotel.utils.MathUtils;

/**
 * The base of the hotel pages that show prices: a price as the page writes it (¥100).
 */
public class PluginBaseActivity extends AppCompatActivity {

    public String getFormartPrice(double price) {
        return MathUtils.formatPriceWithCurrency(price, this);
    }
}
