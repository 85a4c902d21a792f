/*
 * Starts the hotel album page with a list of pictures, an entry index and a comefrom extra, then
 * reads its header and index texts. A picture's album is its Chinese image name. The index shows
 * the picture's place within its album over the album's size. Clicking next moves the gallery on,
 * and the header and index follow the new picture.
 */
package com.fenvadex.module.hotel.activity.myelong;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.entity.ImageInfoEntity;
import com.fenvadex.module.hotel.ui.SimpleGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * The hotel album page, started from its manifest entry with the pictures of several albums: the
 * header names the shown picture's album and the index counts within that album.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosWithDiscriptionActivityTest {

    /**
     * The path is a file URI the test never creates; only the texts are checked.
     */
    private static ImageInfoEntity picture(String album) {
        ImageInfoEntity picture = new ImageInfoEntity();
        picture.setImageNameCn(album);
        picture.setImagePath("file:///nowhere/" + album + ".jpg");
        return picture;
    }

    @Test
    public void thePictureShownNamesItsAlbumAndItsPlaceInIt() {
        ArrayList<ImageInfoEntity> pictures = new ArrayList<>();
        pictures.add(picture("外观"));
        pictures.add(picture("外观"));
        pictures.add(picture("客房"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotosWithDiscriptionActivity.class)
                .putExtra("imageList", pictures).putExtra("comefrom", 1).putExtra("idx", 1);
        // setup runs the activity through create, start and resume.
        PhotosWithDiscriptionActivity page = Robolectric.buildActivity(PhotosWithDiscriptionActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        TextView index = page.findViewById(R.id.hotel_photoview_index);
        TextView header = page.findViewById(R.id.common_head_title);
        assertEquals("外观", header.getText().toString());
        // idx 1 opens the second picture, which is the second of the two 外观 pictures, giving
        // "2/2".
        assertEquals("2/2", index.getText().toString());

        page.findViewById(R.id.hotel_photoview_next).performClick();
        ShadowLooper.idleMainLooper();
        // Next moves the gallery to position 2, the third and last picture.
        assertEquals(2, ((SimpleGallery) page.findViewById(R.id.hotel_photoview_image)).getSelectedItemPosition());
        assertEquals("客房", header.getText().toString());
        // 客房 has a single picture, so the index reads "1/1".
        assertEquals("1/1", index.getText().toString());
        // The last picture has no next one.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.hotel_photoview_next).getVisibility());
    }

    @Test
    public void anUnnamedPictureIsCountedBeforeTheAlbumAfterIt() {
        ArrayList<ImageInfoEntity> pictures = new ArrayList<>();
        pictures.add(picture(null));
        pictures.add(picture("客房"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotosWithDiscriptionActivity.class)
                .putExtra("imageList", pictures).putExtra("comefrom", 1).putExtra("idx", 1);
        PhotosWithDiscriptionActivity page = Robolectric.buildActivity(PhotosWithDiscriptionActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("客房", ((TextView) page.findViewById(R.id.common_head_title)).getText().toString());
        // With idx 1 on the 客房 picture, the unnamed picture before it is not counted in 客房's
        // album, so the index stays "1/1".
        assertEquals("1/1", ((TextView) page.findViewById(R.id.hotel_photoview_index)).getText().toString());
    }
}
