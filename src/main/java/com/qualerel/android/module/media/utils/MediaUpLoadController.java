package com.qualerel.android.module.media.utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The upload queue of an upload page: the local paths of the chosen media and the state of each
 * (0 not sent yet, 1 uploaded, 2 failed). getNextPhoto walks the list from the index that
 * resetIndex puts back at the start and hands out each photo not uploaded yet, once.
 */
public class MediaUpLoadController {
    public static final int STATE_SUCCESS = 1;

    private ArrayList<String> photoList = new ArrayList<>();
    private final HashMap<String, Integer> photoStates = new HashMap<>();
    private int index;
    private String currentPhoto;
    private boolean uploadContinue;

    public void setPhotoList(ArrayList<String> photoList) {
        this.photoList = photoList == null ? new ArrayList<String>() : photoList;
        photoStates.keySet().retainAll(this.photoList);
        resetIndex();
    }

    /**
     * Adds photos to the end of the queue; those already in it stay once.
     */
    public void addPhotos(ArrayList<String> photos) {
        if (photos == null) {
            return;
        }
        for (String photo : photos) {
            if (!photoList.contains(photo)) {
                photoList.add(photo);
            }
        }
    }

    public int getPhotoCount() {
        return photoList.size();
    }

    /**
     * The photo's position in the queue, or -1.
     */
    public int getPhotoIndex(String photo) {
        return photoList.indexOf(photo);
    }

    public void resetIndex() {
        index = 0;
        currentPhoto = null;
    }

    private boolean isPending(String photo) {
        Integer state = photoStates.get(photo);
        return state == null || state != STATE_SUCCESS;
    }

    public boolean hasPendingPhotos() {
        return getPendingCount() > 0;
    }

    public int getPendingCount() {
        int count = 0;
        for (String photo : photoList) {
            if (isPending(photo)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The next photo not uploaded yet, or null when the queue is done.
     */
    public String getNextPhoto() {
        while (index < photoList.size()) {
            String photo = photoList.get(index++);
            if (isPending(photo)) {
                currentPhoto = photo;
                return photo;
            }
        }
        currentPhoto = null;
        return null;
    }

    public String getCurrentPhoto() {
        return currentPhoto;
    }

    public void setPhotoState(String photo, int state) {
        if (photo != null) {
            photoStates.put(photo, state);
        }
    }

    public void setUploadContinue(boolean uploadContinue) {
        this.uploadContinue = uploadContinue;
    }

    public boolean isUploadContinue() {
        return uploadContinue;
    }
}
