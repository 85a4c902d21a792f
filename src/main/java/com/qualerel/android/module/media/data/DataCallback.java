package com.qualerel.android.module.media.data;

import com.qualerel.android.module.media.entity.Folder;

import java.util.ArrayList;

/**
 * Receives the folders that a media cursor loader has read, the all-media folder first.
 */
public interface DataCallback {
    void onData(ArrayList<Folder> folders);
}
