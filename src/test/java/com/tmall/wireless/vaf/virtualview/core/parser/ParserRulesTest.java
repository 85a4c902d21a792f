/*
 * Checks how the view parser's expressions read values from a JSON object: paths into objects and
 * arrays, text templates, conditional choices and plain text passed through unchanged. Each case
 * builds a fresh parser through one helper.
 */
package com.tmall.wireless.vaf.virtualview.core.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParserRulesTest {
    /**
     * Creates, compiles and evaluates in that order, and passes the same expression string to both
     * the factory and compile.
     */
    private static Object eval(String expression, String json) throws Exception {
        Parser parser = ParserUtil.create(expression);
        parser.compile(expression);
        return parser.getValueFromEL(new JSONObject(json));
    }

    @Test
    public void pathsReachIntoObjectsAndArrays() throws Exception {
        String data = "{\"a\":{\"list\":[{\"b\":\"x\"},{\"b\":\"y\"}]}}";
        assertEquals("y", eval("${a.list[1].b}", data));
        assertEquals(2, eval("${a.list.count()}", data));
        // Index 5 is past the end of the two-element list, so the path yields null.
        assertNull(eval("${a.list[5].b}", data));
        assertEquals("plain text", eval("plain text", data));
    }

    @Test
    public void templatesConditionsAndChoicesPickTheirValue() throws Exception {
        String data = "{\"n\":3,\"name\":\"Li\",\"vip\":false}";
        assertEquals("Hi Li, null", eval("Hi ${name}, ${missing}", data));
        assertEquals("basic", eval("@{${vip} ? gold : basic}", data));
        assertEquals("many", eval("${if(${n} > 1): many else: one}", data));
        assertEquals("one", eval("${if(${n} > 5): many else: one}", data));
    }

    @Test
    public void aConditionBranchGivesTheReferencedValueItself() throws Exception {
        // The branch holds a reference, so the result is the Integer 3 rather than the text "3".
        assertEquals(3, eval("${if(${n} > 1): ${n} else: one}", "{\"n\":3}"));
    }
}
