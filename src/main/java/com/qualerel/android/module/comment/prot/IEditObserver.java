package com.qualerel.android.module.comment.prot;

import com.qualerel.android.module.comment.entity.obj.PictureImage;

import java.util.ArrayList;

/**
 * Told the photos of the edited comment after the photo page changed them: those kept and those
 * to delete.
 */
public interface IEditObserver {
    void onNotifyChangePicture(ArrayList<PictureImage> pictureImages, ArrayList<PictureImage> toDeleteImages);
}
