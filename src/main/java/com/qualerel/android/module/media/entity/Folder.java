/*
 * A named album and its media list, filled one item at a time by addMedias. bucketId stays null
 * when only a name is given, as with the all-videos folder. getMedias returns the list itself, so
 * callers' changes show in the folder.
 */
package com.qualerel.android.module.media.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Folder implements Serializable {

    private ArrayList<Media> medias = new ArrayList<>();
    public String name;
    public String bucketId;

    public Folder(String name) {
        this.name = name;
    }

    public void addMedias(Media media) {
        medias.add(media);
    }

    public ArrayList<Media> getMedias() {
        return medias;
    }

    public Folder(String name, String bucketId) {
        this.name = name;
        this.bucketId = bucketId;

    }
}
