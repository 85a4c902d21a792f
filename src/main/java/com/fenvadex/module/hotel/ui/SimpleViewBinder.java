package com.fenvadex.module.hotel.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.velralio.common.image.ImageLoader;

/**
 * Binds a picture list's values: a picture's address goes to its image view through the image
 * loader; any other value is bound by the adapter as usual.
 */
public class SimpleViewBinder implements SimpleAdapter.ViewBinder {

    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        if (view instanceof ImageView && data instanceof String) {
            ImageLoader.display((String) data, (ImageView) view);
            return true;
        }
        return false;
    }
}
