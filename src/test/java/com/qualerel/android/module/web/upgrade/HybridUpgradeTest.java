/*
 * Sets up HybridUpgrade so that its summary cache lists project p at bag 5 and its value cache
 * already records version 5 for p. It then calls the private preloadPackages through reflection
 * and polls the private preloadFlow until isPreloading turns false. The polling allows at most 50
 * waits of 100 ms, about five seconds, before the final assertion.
 */
package com.qualerel.android.module.web.upgrade;

import static org.junit.Assert.assertFalse;

import com.qualerel.android.module.web.upgrade.entity.obj.UpgradeSummaryObj;
import com.qualerel.android.module.web.upgrade.entity.resbody.UpgradeSummaryResBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

/** The hybrid packages' preload runs through its lists and ends. */
@RunWith(RobolectricTestRunner.class)
public class HybridUpgradeTest {

    @Test
    public void aPreloadOfAProjectAlreadySyncedEnds() throws Exception {
        // init must run before getInstance so the instance is bound to the application.
        HybridUpgrade.init(RuntimeEnvironment.getApplication(), null);
        HybridUpgrade upgrade = HybridUpgrade.getInstance();
        UpgradeSummaryObj summary = new UpgradeSummaryObj();
        summary.projectId = "p";
        summary.bagId = "5";
        UpgradeSummaryResBody body = new UpgradeSummaryResBody();
        body.upgradeSummary.add(summary);
        // The summary's bag and the locally recorded version are both "5", so project p counts as
        // already synced.
        upgrade.getLocalServiceInstance().getSummaryConfigCache().update(body);
        upgrade.getLocalServiceInstance().getValueConfigCache().putVersion("p", "5", "");

        // The second parameter is declared as an ArrayList array, so the lookup needs
        // ArrayList[].class and the call passes a one-element array.
        Method preload = HybridUpgrade.class.getDeclaredMethod("preloadPackages", boolean.class, ArrayList[].class);
        preload.setAccessible(true);
        preload.invoke(upgrade, false, new ArrayList[]{new ArrayList<>(Collections.singletonList("p"))});
        // Read after the call, once preloadPackages has run.
        Field flow = HybridUpgrade.class.getDeclaredField("preloadFlow");
        flow.setAccessible(true);
        HybridPreloadFlow preloadFlow = (HybridPreloadFlow) flow.get(upgrade);
        for (int i = 0; i < 50 && preloadFlow.isPreloading(); i++) {
            Thread.sleep(100);
        }
        assertFalse(preloadFlow.isPreloading());
    }
}
