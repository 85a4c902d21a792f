/*
 * Checks BasePrefUtil's typed preferences and its encrypted store. Values are read back through a
 * default whose type picks how the stored value is returned, and an encrypted put goes through the
 * security service registered in ServiceCenter. setUp points BaseApplication.context at the
 * Robolectric application before any preference call.
 */
package com.velralio.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.velralio.base.BaseApplication;
import com.velralio.base.interfaces.ISecurityService;
import com.velralio.base.service.ServiceCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class BasePrefUtilTest {

    @Before
    public void setUp() {
        // Set before each test so every BasePrefUtil call in it has the test application to work
        // with.
        BaseApplication.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void valuesComeBackInTheKindOfTheDefault() {
        BasePrefUtil.putValue("d", 2.5d);
        BasePrefUtil.putValue("l", 7L);
        // Written to a separate named file, so the default file's keys are not involved.
        BasePrefUtil.putValueInFile("other", "s", "x");

        assertEquals(2.5d, BasePrefUtil.getValue("d", 0d), 0d);
        assertEquals(Long.valueOf(7L), BasePrefUtil.getValue("l", 0L));
        // stored as long, asked as String: the default
        assertEquals("def", BasePrefUtil.getValue("l", "def"));
        assertEquals("x", BasePrefUtil.getStringFromFile("other", "s"));
        // A missing key read through getString gives the empty string rather than null.
        assertEquals("", BasePrefUtil.getString("absent"));
    }

    @Test
    public void encryptedValueIsStoredScrambledAndReadInClear() {
        // a reversible security service: bytes reversed
        ISecurityService reversing = (ISecurityService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ISecurityService.class}, (proxy, method, args) -> {
                    // String and byte[] input are handled alike, so encrypting and decrypting both
                    // reverse the bytes; reversing twice restores the input, so the same JSON
                    // comes back intact.
                    byte[] in = args[0] instanceof String ? ((String) args[0]).getBytes() : (byte[]) args[0];
                    byte[] out = new byte[in.length];
                    for (int i = 0; i < in.length; i++) {
                        out[i] = in[in.length - 1 - i];
                    }
                    return out;
                });
        ServiceCenter.registerService("ELong_SDK_Security", reversing);

        BasePrefUtil.putEncrypted("cal", "{\"a\":1}");

        Context context = RuntimeEnvironment.getApplication();
        // Reads the encrypted preferences file directly, past BasePrefUtil, to see the bytes
        // actually stored.
        String stored = context.getSharedPreferences(BasePrefUtil.PREF_NAME_ENCRYPTED, 0).getString("cal", "");
        assertNotEquals("{\"a\":1}", stored);
        // getString returns the clear text, so it finds the key in the encrypted store and runs it
        // back through the security service.
        assertEquals("{\"a\":1}", BasePrefUtil.getString("cal"));

        // a plain value put later replaces the encrypted one
        BasePrefUtil.putValue("cal", "{\"a\":2}");
        assertEquals("{\"a\":2}", BasePrefUtil.getString("cal"));
    }
}
