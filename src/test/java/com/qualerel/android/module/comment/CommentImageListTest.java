package com.qualerel.android.module.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.qualerel.android.module.photo.PhotoShowActivityWithName;
import com.qualerel.android.module.webapp.utils.WebappCacheTools;
import com.qualerel.urlroute.URLBridge;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * A comment's photos (comment/imageList): the grid of the photos a page keeps in its cache, each
 * opening full size with its copyright line.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentImageListTest {

    @Test
    public void theListShowsThePhotosAndOpensOneWithItsCopyright() throws Exception {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        String web = "[{\"pic\":\"http://127.0.0.1/1.jpg\",\"smallImgUrl\":\"http://127.0.0.1/1s.jpg\",\"copyright\":\"摄影 张三\"},"
                + "{\"pic\":\"http://127.0.0.1/2.jpg\",\"smallImgUrl\":\"http://127.0.0.1/2s.jpg\"}]";
        // A page keeps the photos in its web app cache and names its project.
        WebappCacheTools.getInstance().putValue("p77", "commentImageKey", web);
        // projecttag=p77 names the same project the photos were cached under with putValue.
        URLBridge.createOuterRouter("tctclient://comment/imageList?projecttag=p77").routeFromContext(opener);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(opener).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), next.getComponent().getClassName());

        ImageDetailActivity page = Robolectric.buildActivity(ImageDetailActivity.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The grid sits inside a PullToRefreshGridView; getRefreshableView returns the plain
        // GridView whose adapter is checked.
        GridView grid = ((com.qualerel.widget.pulltorefresh.PullToRefreshGridView) page.findViewById(R.id.gridView)).getRefreshableView();
        assertEquals(2, grid.getAdapter().getCount());

        // Clicks the second photo (position 1) using a view freshly made by the adapter. The
        // started page must still receive the whole two-photo list, not just the tapped one.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent show = shadowOf(page).getNextStartedActivity();
        assertEquals(PhotoShowActivityWithName.class.getName(), show.getComponent().getClassName());
        JSONArray photos = new JSONArray(show.getStringExtra("photos"));
        assertEquals(2, photos.length());
        assertTrue(photos.toString().contains("摄影 张三"));
    }
}
