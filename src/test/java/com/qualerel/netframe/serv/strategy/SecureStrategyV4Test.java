/*
 * Checks two things: SecureStrategyV4 marks a request with a secver header of "4", and adds a
 * 64-character secsign header that is equal for equal bodies and differs when the body changes.
 */
package com.qualerel.netframe.serv.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.qualerel.net.RealRequest;
import com.qualerel.net.RealRequestBody;
import com.qualerel.netframe.TestGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The session strategy signs each request body with the native signer under the body's MD5. */
@RunWith(RobolectricTestRunner.class)
public class SecureStrategyV4Test {

    /**
     * Builds a JSON POST and runs the strategy's interceptor on it. The interceptor sets headers
     * on the same request object, so the headers are read back from it.
     */
    private static String signOf(String body) throws Exception {
        RealRequest request = new RealRequest.Builder().url("http://localhost/api")
                .post(RealRequestBody.create("application/json", body)).build();
        new SecureStrategyV4().interceptRequest(request);
        assertEquals("4", request.headers().getHeader("secver"));
        return request.headers().getHeader("secsign");
    }

    @Test
    public void requestIsSignedOverItsBody() throws Exception {
        // Binds the shared chain config before any signing is done.
        TestGateway.bind(RuntimeEnvironment.getApplication());

        String sign = signOf("{\"a\":1}");
        assertEquals(64, sign.length());
        assertEquals(sign, signOf("{\"a\":1}"));
        assertNotEquals(sign, signOf("{\"a\":2}"));
    }
}
