/*
 * Builds a plain dialog in code, with no layout file: a white vertical column holding the title,
 * the explanation text and a close button, padded by 16dp on every side. The content must not be
 * null, since its title and text are read directly.
 */
package com.fenvadex.module.hotel.activity.hotelorder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvadex.module.hotel.entity.CreditHotelInfo;

/**
 * The "stay first, pay later" (credit stay) explanation: its title and text, closed with its button.
 */
public class XinyongzhuDialog extends Dialog {

    public XinyongzhuDialog(Context context, CreditHotelInfo.CreditHotelInfoContent content) {
        super(context);
        // Converts 16dp to pixels at the screen density; for example, density 2 gives 32 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setText(content.title);
        TextView text = new TextView(context);
        text.setTextColor(Color.DKGRAY);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Half the padding (8dp) above and below the text separates it from the title and the
        // button.
        text.setPadding(0, padding / 2, 0, padding / 2);
        text.setText(content.content);
        Button close = new Button(context);
        close.setText("知道了");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The order of the addView calls sets the order from top to bottom: title, text, then
        // button.
        layout.addView(title);
        layout.addView(text);
        layout.addView(close);
        setContentView(layout);
    }
}
