/*
 * Checks that IDCardValidator accepts an ID only when its check character and birth date are
 * valid, and takes either case of x. getBirthday formats digits 7 to 14, so 19491231 becomes
 * "1949-12-31", and it returns empty for a short input.
 */
package com.qualerel.utils.validate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IDCardValidatorTest {

    @Test
    public void checkCodeAndBirthDateDecide() {
        IDCardValidator validator = new IDCardValidator();
        assertTrue(validator.validate("11010519491231002x"));
        assertEquals("1949-12-31", validator.getBirthday("11010519491231002X"));
        // wrong check character
        assertFalse(validator.validate("110105194912310021"));
        // 31 February
        assertFalse(validator.validate("110105194902310026"));
        assertEquals("", validator.getBirthday("123"));
    }
}
