package com.qualerel.android;

import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.photo.upload.UploadImageBackgroundManager;

/**
 * The app's Application for tests. Robolectric creates one per test in the same process, while the
 * process-wide event bus and the in-memory login keep what the previous test left in them; each
 * start here begins as in a new process.
 */
public class TestTongChengApplication extends TongChengApplication {
    @Override
    public void onCreate() {
        UploadImageBackgroundManager.getInstance().unregister();
        MemoryCache.Instance = new MemoryCache();
        super.onCreate();
    }
}
