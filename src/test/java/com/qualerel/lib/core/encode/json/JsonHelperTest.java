/*
 * Checks JsonHelper's shared instance: a field marked @IgnoreField is left out when writing and
 * not filled when reading, and characters such as angle brackets and equals signs are written as
 * they are.
 */
package com.qualerel.lib.core.encode.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class JsonHelperTest {

    static class Record {
        String markId;
        @IgnoreField
        boolean hasUpdated;
    }

    @Test
    public void ignoreFieldIsLeftOutBothWaysAndHtmlIsNotEscaped() {
        Record record = new Record();
        record.markId = "a<b>=c";
        record.hasUpdated = true;

        String json = JsonHelper.getInstance().toJson(record);
        assertEquals("{\"markId\":\"a<b>=c\"}", json);

        Record back = JsonHelper.getInstance().fromJson("{\"markId\":\"x\",\"hasUpdated\":true}", Record.class);
        assertEquals("x", back.markId);
        // The input sets hasUpdated to true, yet it keeps its default false.
        assertFalse(back.hasUpdated);
    }
}
