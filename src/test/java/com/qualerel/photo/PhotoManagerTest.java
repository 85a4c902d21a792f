/*
 * Checks that PhotoManager reads image buckets and photos from a content provider registered under
 * the "media" authority, and that the image filters judge files by name and contents. The Media
 * provider serves the fixed ROWS, cut down to one bucket when a selection is given. PhotoManager
 * delivers its lists through callbacks, and waitFor drains the main looper until one has arrived.
 * The filter test writes small files into the cache directory and checks the name and the header
 * together.
 */
package com.qualerel.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.qualerel.photo.filter.ImageActualFilter;
import com.qualerel.photo.filter.ImageExtensionNameFilter;
import com.qualerel.photo.model.MediaStoreBucket;
import com.qualerel.photo.model.MediaStoreFullBucket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoManagerTest {
    /**
     * Rows match the query's projection by position, so each needs as many values as PhotoManager
     * asks columns for; bucket b1 holds a JPG and a TXT file, b2 one PNG.
     */
    private static final Object[][] ROWS = {
            {1, "b1", "Camera", "/x/a.jpg", 3},
            {2, "b1", "Camera", "/x/b.txt", 2},
            {3, "b2", "Shots", "/y/c.PNG", 1}};

    /** The media store of the test: three images in two buckets, newest first. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // MatrixCursor takes the caller's projection as its column names, and addRow rejects a
            // row whose length differs from it.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                // A null selection returns every row, as the bucket listing needs; any other
                // selection is read as "bucket id equals args[0]", whatever its text says.
                if (selection == null || row[1].equals(args[0])) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Polls up to 500 times, 10 ms apart, running tasks posted to the main looper so callbacks
     * delivered there fire; on timeout it returns quietly and the caller's get(0) fails instead.
     */
    private static void waitFor(List<?> results) throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void photosAreListedByBucketAndFiltered() throws Exception {
        Robolectric.setupContentProvider(Media.class, "media");
        Context context = RuntimeEnvironment.getApplication();
        List<List<MediaStoreBucket>> buckets = new ArrayList<>();
        List<List<String>> paths = new ArrayList<>();

        int id = PhotoManager.getInstance().queryBucketsWithFilter(context, (b, p) -> {
            buckets.add(b);
            paths.add(p);
        }, new ImageExtensionNameFilter());
        // The id of the started query is only checked to be positive.
        assertTrue(id > 0);
        waitFor(buckets);
        List<MediaStoreBucket> found = buckets.get(0);
        // Sorting by bucket id puts b1 first, whatever order the buckets were reported in.
        found.sort(Comparator.comparing(b -> b.bucketId));
        assertEquals(2, found.size());
        assertEquals("Camera", found.get(0).displayName);
        // The extension filter drops /x/b.txt, so b1 counts one file, and its path is the JPG.
        assertEquals(1, found.get(0).getRefCount());
        assertEquals("/x/a.jpg", found.get(0).path);
        // The paths span both buckets, and /y/c.PNG passing shows that the extension match ignores
        // case.
        assertEquals(List.of("/x/a.jpg", "/y/c.PNG"), paths.get(0));

        List<List<String>> photos = new ArrayList<>();
        // queryPhotos takes no filter, so both rows of b1 come back, the .txt file included.
        PhotoManager.getInstance().queryPhotos(context, "b1", photos::add);
        waitFor(photos);
        assertEquals(List.of("/x/a.jpg", "/x/b.txt"), photos.get(0));
        // The manager is a shared singleton, so its queries are cancelled before the next test
        // uses it.
        PhotoManager.getInstance().cancelAll();
    }

    @Test
    public void aFullBucketWithItsFilesIsValid() throws Exception {
        Robolectric.setupContentProvider(Media.class, "media");
        List<List<MediaStoreFullBucket>> buckets = new ArrayList<>();
        PhotoManager.getInstance().queryFullBuckets(RuntimeEnvironment.getApplication(), (b, p) -> buckets.add(b));
        waitFor(buckets);
        assertEquals(2, buckets.get(0).size());
        for (MediaStoreFullBucket bucket : buckets.get(0)) {
            // The bucket's display name is the assertion message, so a failure names the bucket.
            assertTrue(bucket.displayName, bucket.isValid());
        }
    }

    @Test
    public void theActualFilterWantsAnImageNameAndAnImageHeader() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        ImageActualFilter filter = new ImageActualFilter();
        // The upper-case .JPG name with a PNG signature passes: the header must be an image
        // header, not the one the extension suggests.
        assertTrue(filter.accept(write(new File(dir, "a.JPG"), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1})));
        assertFalse(filter.accept(write(new File(dir, "b.jpg"), "text".getBytes())));
        // A JPEG header under a .txt name fails, so the contents alone are not enough.
        assertFalse(filter.accept(write(new File(dir, "c.txt"), new byte[]{(byte) 0xFF, (byte) 0xD8, 0, 0})));
        // An empty file has no header and is rejected.
        assertFalse(filter.accept(write(new File(dir, "d.png"), new byte[0])));
        // A file that does not exist is rejected without an exception.
        assertFalse(filter.accept(new File(dir, "missing.png")));
    }

    /**
     * Creates or overwrites the file with exactly these bytes and returns it, so a call can sit
     * inline in an assertion.
     */
    private static File write(File file, byte[] bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }
}
