package com.qualerel.photo.view;

import android.view.View;

/**
 * The tap callbacks of a zoomable photo view.
 */
public interface IPhotoView {

    float getScale();

    interface OnPhotoTapListener {
        /** A tap inside the photo; x and y are fractions (0..1) of the photo's width and height. */
        void onPhotoTap(View view, float x, float y);
    }

    interface OnViewTapListener {
        /** A tap anywhere on the view, in view pixels. */
        void onViewTap(View view, float x, float y);
    }
}
