/*
 * Robolectric test that loads a local PNG through ImageLoader into an ImageView with a circle-crop
 * transformation. Native graphics mode is used so bitmaps hold real pixels. Helper supplies the
 * loader's configuration and a listener that records each image trend into a shared list. The test
 * advances the main looper's clock until a success or error callback fires, then checks the shown
 * bitmap and the single recorded trend.
 */
package com.qualerel.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.qualerel.imageloader.transfromation.CropCircleTransformation;
import com.qualerel.lib.picasso.trend.PicDate;
import com.qualerel.lib.picasso.trend.PicDateListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    private final List<PicDate> trends = new ArrayList<>();

    /**
     * Inner rather than static, so the listener it hands out can add to this test's trends list. A
     * fresh listener is built on each call, but all of them write to the same list.
     */
    private class Helper implements ImageLoaderHelper {
        @Override
        public boolean getIsInner() {
            return true;
        }

        @Override
        public String getCacheDir() {
            return "ui1-images";
        }

        @Override
        public int getResLoadSmall() {
            return 0;
        }

        @Override
        public PicDateListener getPicDateListener() {
            return new PicDateListener() {
                @Override
                public void onTraceCallBack(String pageName, String url, String errorMsg) {
                }

                @Override
                public void onPicTrend(PicDate picDate) {
                    trends.add(picDate);
                }
            };
        }

        @Override
        public boolean getIndicatorsEnabled() {
            return false;
        }

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public Bitmap.Config getDefaultConfig() {
            return Bitmap.Config.ARGB_8888;
        }

        @Override
        public boolean isRelease() {
            return false;
        }

        @Override
        public boolean needPassiveLoad() {
            return false;
        }

        @Override
        public int getStubId() {
            return 0;
        }
    }

    @Test
    public void anImageIsLoadedIntoAViewThroughItsTransformation() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "wide.png");
        // The source is 30 by 20, so a circle crop to the shorter side should give 20 by 20.
        Bitmap source = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageLoader.getInstance().init(new Helper());
        ImageView view = new ImageView(context);
        // Slot 0 marks success and slot 1 error; an array lets the anonymous callback set them.
        boolean[] done = new boolean[2];

        ImageLoader.getInstance().newLoader(file).addTransformation(new CropCircleTransformation())
                .intoWithCallback(view, new ImageCallback() {
                    @Override
                    public void onSuccess() {
                        done[0] = true;
                    }

                    @Override
                    public void onError() {
                        done[1] = true;
                    }
                });
        // Runs up to 500 rounds, each advancing the looper clock 50 ms and sleeping 10 ms of real
        // time so background decoding can progress.
        for (int i = 0; i < 500 && !done[0] && !done[1]; i++) {
            // Picasso batches its results on its dispatcher thread after a delay of the (fake) clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }

        assertTrue(done[0]);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(20, shown.getWidth());
        assertEquals(20, shown.getHeight());
        // The centre pixel (10, 10) keeps the red, while the corner (0, 0) lies outside the circle
        // and is fully transparent.
        assertEquals(Color.RED, shown.getPixel(10, 10));
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
        assertEquals(1, trends.size());
        // The trend reports the 20-pixel width of the transformed bitmap, not the source's 30, and
        // the file path as its url.
        assertEquals(20, trends.get(0).picWidth);
        assertEquals(file.toString(), trends.get(0).url);
    }
}
