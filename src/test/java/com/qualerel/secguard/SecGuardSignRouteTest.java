package com.qualerel.secguard;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import com.qualerel.secguard.route.SecGuardNetAction;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.action.call.Callback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signatures from the risk-control library (its native stand-in signs with HMAC-SHA256
 * under the app key), asked for through the secguard/sign route.
 */
@RunWith(RobolectricTestRunner.class)
public class SecGuardSignRouteTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Signing relies on init succeeding first with this key.
        assertEquals(DunCode.STATUS_OK, DunCode.init(app, "key-1"));
    }

    /**
     * Each MAC byte becomes two lower-case hex digits, so the 32-byte HMAC-SHA256 result gives 64
     * characters.
     */
    private static String hmac(byte[] data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("key-1".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void signRouteAnswersTheSignatureOfPathAndBody() throws Exception {
        // The scheme is registered so the router accepts tctclient URLs.
        URLBridge.addScheme("tctclient");
        Bundle extras = new Bundle();
        extras.putString(SecGuardNetAction.URL, "/hotel/search");
        extras.putByteArray(SecGuardNetAction.BODY, "{\"city\":\"sh\"}".getBytes(StandardCharsets.UTF_8));
        final List<String> signs = new ArrayList<>();
        // The assertion follows routeFromContext at once, so the route must call onSuccess before
        // it returns.
        URLBridge.createOuterRouter("tctclient://secguard/sign").putExtras(extras)
                .setCallback(new Callback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        signs.add(response);
                    }
                }).routeFromContext(app);

        // The path and the body are joined with no separator, and exactly one signature is
        // expected.
        assertEquals(Arrays.asList(hmac("/hotel/search{\"city\":\"sh\"}".getBytes(StandardCharsets.UTF_8))), signs);
    }

    @Test
    public void onlyTheFirst4096BodyBytesAreSignedAndAnEmptyPathIsNot() throws Exception {
        byte[] body = new byte[5000];
        Arrays.fill(body, (byte) 'x');
        // 2 path bytes plus the first 4096 body bytes; the remaining 904 of the 5000 are left out.
        byte[] signed = new byte[2 + 4096];
        System.arraycopy("/p".getBytes(StandardCharsets.UTF_8), 0, signed, 0, 2);
        System.arraycopy(body, 0, signed, 2, 4096);

        assertEquals(hmac(signed), DunCode.sign("/p", body));
        // An empty path gives an empty string rather than a signature of the body alone.
        assertEquals("", DunCode.sign("", body));
    }
}
