/*
 * Resolves an "@{condition ? whenTrue : whenFalse}" expression. compile splits the body at the
 * first '?' and the first ':', keeps an operator condition in compare or a plain one in
 * conditionEL, and builds each branch parser through ParserUtil.create, so a branch can itself be
 * a path, a template or a nested form. getValueFromEL tests the condition and resolves only the
 * chosen branch.
 */
package com.tmall.wireless.vaf.virtualview.core.parser;

import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.math.Compare;
import com.tmall.wireless.vaf.virtualview.core.math.DetermineHelper;

public class ThreeUnknownELParser implements Parser {
    private static final char PREFIX = '@';
    private static final char QUESTION = '?';
    private static final char COLON = ':';
    private static final int STATE_CONDITION = 1;
    private static final int STATE_TRUE = 2;
    private static final int STATE_FALSE = 3;

    private static final char OPEN_BRACE = '{';
    private static final char CLOSE_BRACE = '}';

    private SimpleELParser conditionEL;
    private Parser trueValue;
    private Parser falseValue;
    private String expression;
    private int state;
    public ViewBase.DataMonitor dataMonitor;
    private final Compare compare = new Compare();
    private SimpleELParser fallbackEL;

    private Object evaluateCondition(Object jsonObject) {
        Object conditionResult = conditionEL.getValueFromEL(jsonObject);
        if (DetermineHelper.isTrue(conditionResult)) {
            return trueValue.getValueFromEL(jsonObject);
        }
        return falseValue.getValueFromEL(jsonObject);
    }

    private Object evaluateCompare(Object jsonObject) {
        if (compare.evaluate(jsonObject)) {
            return trueValue.getValueFromEL(jsonObject);
        }
        return falseValue.getValueFromEL(jsonObject);
    }

    public boolean compile(String el) {
    if (el == null || el.length() == 0) return false;
    expression = el;
    int len = el.length();
    
    if (el.charAt(0) != PREFIX || el.charAt(1) != OPEN_BRACE || el.charAt(len - 1) != CLOSE_BRACE) {
        return false;
    }
    
    try {
        String body = el.substring(2, len - 1).trim();
        int q = body.indexOf(QUESTION);
        // Both indexes are taken from the whole body, so a ':' before the '?' makes substring
        // throw; the catch turns that into a false return.
        int c = body.indexOf(COLON);
        if (q == -1 || c == -1) return false;

        String cond = body.substring(0, q);
        compare.setExpression(cond);
        if (!compare.containsOperator()) {
            conditionEL = new SimpleELParser();
            conditionEL.compile(cond.trim());
        }

        String tVal = body.substring(q + 1, c).trim();
        trueValue = ParserUtil.create(tVal);
        trueValue.compile(tVal);

        String fVal = body.substring(c + 1).trim();
        falseValue = ParserUtil.create(fVal);
        falseValue.compile(fVal);
    } catch (Exception e) {
        e.printStackTrace();
        return false;
    }
    return true;
}

    public String getValue() {
        return expression;
    }

    public Object getValueFromEL(Object jsonObject) {
        // A branch is null when compile failed before building it, and then the raw text is
        // returned.
        if (trueValue == null || falseValue == null) return expression;
        if (jsonObject == null) return null;

        // The condition text is rechecked on each call to pick the same path compile chose;
        // conditionEL is only built when containsOperator was false.
        return !compare.containsOperator() ? evaluateCondition(jsonObject) : evaluateCompare(jsonObject);
    }
}
