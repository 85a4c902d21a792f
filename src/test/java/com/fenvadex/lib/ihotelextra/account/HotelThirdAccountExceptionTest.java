/*
 * Puts the five status constants into a HashSet. The set has size 5 only when no two constants are
 * equal. If FAILED equalled SUCCESS, the size would be 4 and the test would fail.
 */
package com.fenvadex.lib.ihotelextra.account;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The statuses a binding caller compares a failure's code against.
 */
public class HotelThirdAccountExceptionTest {

    @Test
    public void eachStatusHasItsOwnValueSoAFailureIsNotTakenForSuccess() {
        assertEquals(5, new HashSet<>(Arrays.asList(HotelThirdAccountException.STATUS_SUCCESS,
                HotelThirdAccountException.STATUS_FAILED, HotelThirdAccountException.STATUS_CANCELLED,
                HotelThirdAccountException.STATUS_TIMEOUT, HotelThirdAccountException.STATUS_UNKNOWN)).size());
    }
}
