/*
 * Checks that Generator.computeHash applies the given function to the payload followed by the
 * Keystore secret, and returns an empty string when no function is given.
 */
package com.qualerel.crypto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GeneratorTest {

    @Test
    public void hashCoversThePayloadFollowedByTheSalt() {
        assertEquals("abc" + Keystore.getSecret() + "#", Generator.computeHash("abc", work -> work + "#"));
        assertEquals("", Generator.computeHash("abc", null));
    }
}
