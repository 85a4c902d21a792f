package com.qualerel.photo.filter;

import java.io.File;

/** Decides whether an image file found in the media store is offered. */
public interface ImageFileFilter {
    boolean accept(File file);
}
