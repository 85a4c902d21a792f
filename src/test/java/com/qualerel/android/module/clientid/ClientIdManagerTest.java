/*
 * Checks that ClientIdManager falls back to a default id when none is cached or saved, ignores an
 * attempt to save an empty id, and persists a saved id under client_id in the global preferences,
 * so it is read back after the in-memory copy is cleared.
 */
package com.qualerel.android.module.clientid;

import static org.junit.Assert.assertEquals;

import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.global.sp.GlobalSharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientIdManagerTest {

    @Test
    public void clientIdDefaultsThenIsSavedAndSurvivesAnEmptyId() {
        // Clearing MemoryCache's copy makes getClientId look further; in a fresh Robolectric
        // environment nothing is saved yet, so the default comes back.
        MemoryCache.Instance.clientId = null;
        assertEquals("00000000000000000000", ClientIdManager.getClientId());

        ClientIdManager.saveClientId("abc123");
        ClientIdManager.saveClientId("");
        assertEquals("abc123", ClientIdManager.getClientId());
        // Kept in the global preferences too, so a fresh memory cache reads it back.
        MemoryCache.Instance.clientId = null;
        assertEquals("abc123", ClientIdManager.getClientId());
        assertEquals("abc123", GlobalSharedPrefsUtils
                .getGlobalSharedPrefs(TongChengApplication.getApplication()).getString("client_id", ""));
    }
}
