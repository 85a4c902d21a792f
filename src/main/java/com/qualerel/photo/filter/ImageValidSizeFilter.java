package com.qualerel.photo.filter;

/**
 * Accepts only files that exist and are not empty.
 */
public class ImageValidSizeFilter extends ImageLimitSizeFilter {
    public ImageValidSizeFilter() {
        super(0);
    }
}
