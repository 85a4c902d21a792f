/*
 * Resolves a "${...}" path such as "${a.b[0].c}" against parsed JSON. compile turns the path into
 * a list of segments, numbers as Integer and names as String, using a small state machine over
 * dots and brackets. getValueFromEL then walks that list, stepping into JSONObject fields,
 * JSONArray indices or the count() function. A string without the wrapper compiles to no segments
 * and resolves to itself, which lets callers pass literals through the same parser.
 */
package com.tmall.wireless.vaf.virtualview.core.parser;

import com.tmall.wireless.vaf.virtualview.core.ViewBase;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SimpleELParser implements Parser {
    private static final char DOLLAR = '$';
    private static final char OPEN_BRACE = '{';
    private static final char CLOSE_BRACE = '}';

    private static final int STATE_NAME = 2;
    private static final int STATE_BRACKET = 3;
    private static final int STATE_AFTER_BRACKET = 4;
    private static final char DOT = '.';
    private static final char BRACKET_OPEN = '[';
    private static final char BRACKET_CLOSE = ']';

    private String expression;
    /**
     * Filled by compile and cleared at the start of each call with non-empty input, so a parser
     * can be recompiled.
     */
    private List<Object> segments = new LinkedList<Object>();
    private int state;
    public ViewBase.DataMonitor dataMonitor;

    /**
     * Strips the trailing "()" from the name; "count()" gives the array length, and any other
     * function name returns the array unchanged.
     */
    private Object applyFunction(JSONArray jsonObject, String funName) {
        String fn = funName.substring(0, funName.length() - 2);
        if ("count".equals(fn)) {
            return jsonObject.length();
        }
        return jsonObject;
    }

    /**
     * Index 0 is excluded, so a bare "()" is treated as a field name.
     */
    private boolean isFunction(String exp) {
        int lastIndexOf = exp.lastIndexOf("()");
        return lastIndexOf > 0;
    }

    public boolean compile(String path) {
        if (path == null || path.length() == 0) return false;

        expression = path;
        int n = path.length();
        segments.clear();

        if (path.charAt(0) == DOLLAR && path.charAt(1) == OPEN_BRACE && path.charAt(n - 1) == CLOSE_BRACE) {
            StringBuilder buf = new StringBuilder();
            // The scan runs between "${" and "}". For "${a.b[0].c}": the dot emits "a", '[' emits
            // "b", ']' emits 0, the dot after ']' only resets the state, and the trailing "c" is
            // emitted after the loop, giving ["a", "b", 0, "c"].
            state = STATE_NAME;
            int i = 2, end = n - 1;
            while (i < end) {
                char ch = path.charAt(i);
                switch (ch) {
                    case DOT:
                        if (state == STATE_BRACKET) {
                            buf.append(ch);
                        } else {
                            // A dot right after ']' starts a new name without emitting anything,
                            // since the bracket content was already added.
                            if (state == STATE_AFTER_BRACKET) {
                                state = STATE_NAME;
                            } else {
                                String str = buf.toString();
                                // Decimal text becomes an Integer segment, so "${list.1}" indexes
                                // an array just like "${list[1]}".
                                int idx = ParserUtil.parseDecimalInt(str);
                                if (idx != Integer.MIN_VALUE) {
                                    segments.add(idx);
                                } else {
                                    segments.add(str);
                                }
                                buf.delete(0, buf.length());
                            }
                        }
                        break;
                    case BRACKET_OPEN:
                        // Brackets are accepted only after a name, so "a[0][1]" makes compile
                        // return false.
                        if (state != STATE_NAME) return false;
                        if (buf.length() > 0) {
                            String str = buf.toString();
                            int idx = ParserUtil.parseDecimalInt(str);
                            if (idx != Integer.MIN_VALUE) {
                                segments.add(idx);
                            } else {
                                segments.add(str);
                            }
                            buf.delete(0, buf.length());
                        }
                        state = STATE_BRACKET;
                        break;
                    case BRACKET_CLOSE:
                        if (state != STATE_BRACKET) return false;
                        String bracketStr = buf.toString();
                        int idx = ParserUtil.parseDecimalInt(bracketStr);
                        if (idx != Integer.MIN_VALUE) {
                            segments.add(idx);
                        } else {
                            segments.add(bracketStr);
                        }
                        buf.delete(0, buf.length());
                        state = STATE_AFTER_BRACKET;
                        break;
                    default:
                        buf.append(ch);
                        break;
                }
                i++;
            }
            // The final name is emitted only when the path ends outside a bracket.
            if (state == STATE_NAME) {
                String str = buf.toString();
                int idx = ParserUtil.parseDecimalInt(str);
                if (idx != Integer.MIN_VALUE) {
                    segments.add(idx);
                } else {
                    segments.add(str);
                }
            }
            return true;
        }
        return false;
    }

    public String getValue() {
        return expression;
    }

    public Object getValueFromEL(Object jsonObject) {
        if (segments.size() > 0) {
            if (jsonObject == null) return null;
            Object result = jsonObject;
            // a type mismatch yields the value resolved by the previous segment
            Object resolved = null;
            for (int i = 0, size = segments.size(); i < size; i++) {
                Object segment = segments.get(i);
                if (segment instanceof String) {
                    String name = segment.toString();
                    // "this" keeps the current value and "vvPlatformOS" replaces it with
                    // "android"; both are matched ignoring case.
                    if (name.equalsIgnoreCase("this")) {
                        // do nothing;
                    } else if (name.equalsIgnoreCase("vvPlatformOS")) {
                        result = "android";
                    } else {
                        if (isFunction(name)) {
                            if (!(result instanceof JSONArray)) {
                                return resolved;
                            }
                            result = applyFunction((JSONArray) result, name);
                        } else {
                            // A missing key gives null from opt, so the next segment hits a type
                            // mismatch and the walk stops with null.
                            if (!(result instanceof JSONObject)) {
                                return resolved;
                            }
                            JSONObject obj = (JSONObject) result;
                            result = obj.opt(name);
                        }
                    }
                } else if (segment instanceof Integer) {
                    if (!(result instanceof JSONArray)) {
                        return resolved;
                    }
                    JSONArray array = (JSONArray) result;
                    // opt returns null for an out-of-range index instead of throwing.
                    result = array.opt(((Integer) segment).intValue());
                }
                resolved = result;
            }
            return resolved;
        }
        // Reached when compile found no wrapper or the path produced no segments.
        return expression;
    }
}
