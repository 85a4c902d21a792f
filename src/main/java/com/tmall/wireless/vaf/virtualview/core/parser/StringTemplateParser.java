/*
 * Fills every "${...}" placeholder in a text template with its resolved value. compile collects
 * the placeholders with a lazy regex, and getValueFromEL resolves each one through SimpleELParser
 * and substitutes its text form.
 */
package com.tmall.wireless.vaf.virtualview.core.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringTemplateParser implements Parser {
    private static final String TEMPLATE_PATTERN = "(\\$\\{.+?\\})";

    private String template;
    private ArrayList<String> placeholders = new ArrayList<>();

    public boolean compile(String el) {
        if (TextUtils.isEmpty(el)) return false;
        template = el;
        Pattern p = Pattern.compile(TEMPLATE_PATTERN);
        Matcher m = p.matcher(template);
        while (m.find()) {
            placeholders.add(m.group());
        }
        return true;
    }

    public String getValue() {
        return template;
    }

    public Object getValueFromEL(Object jsonObject) {
        String result = template;
        for (int i = 0; i < placeholders.size(); i++) {
            SimpleELParser parser = new SimpleELParser();
            parser.compile(placeholders.get(i));
            // Null resolves to "null"; with {"n":"Bo"}, "Hi ${n}!" becomes "Hi Bo!". replace swaps
            // every occurrence at once.
            String value = String.valueOf(parser.getValueFromEL(jsonObject));
            result = result.replace(placeholders.get(i), value);
        }
        return result;
    }
}
