/*
 * Evaluates a condition string against data and returns a boolean. evaluate splits on a logical
 * keyword and recurses into a fresh Compare for each side. A part with no logical keyword goes to
 * evaluateSimple, which splits on one comparison operator, resolves each side with SimpleELParser
 * and passes both values to compareValues. setExpression must be called before evaluate or
 * containsOperator, because both read the expression field.
 */
package com.tmall.wireless.vaf.virtualview.core.math;

import android.text.TextUtils;

import com.tmall.wireless.vaf.virtualview.core.parser.SimpleELParser;

public class Compare {
    private static final String OP_EQ = "==";
    private static final String OP_NE = "!=";
    private static final String OP_LE = "<=";
    private static final String OP_LT = "<";
    private static final String OP_GE = ">=";
    private static final String OP_GT = ">";
    private static final String OP_AND = " and ";
    private static final String OP_OR = " or ";

    /**
     * Order matters: each two-character operator comes before its one-character prefix, so "${a}
     * <= 2" is found as <= rather than <.
     */
    private static final String[] OPERATORS = {
            OP_EQ, OP_NE,
            OP_LE, OP_LT,
            OP_GE, OP_GT,
            OP_AND, OP_OR
    };

    private String expression;

    private String findLogicalOperator() {
        if (expression.contains(OP_AND)) return OP_AND;
        if (expression.contains(OP_OR)) return OP_OR;
        return null;
    }

    private String findOperator(String el) {
        for (String op : OPERATORS) {
            if (el.contains(op)) return op;
        }
        return null;
    }

    private boolean evaluateSimple(String exp, Object jsonObject) {
        String op = findOperator(exp);
        if (op == null) {
            SimpleELParser p = new SimpleELParser();
            p.compile(exp);
            return DetermineHelper.isTrue(p.getValueFromEL(jsonObject));
        }

        // String.split drops trailing empty pieces, so "${a} >" yields one piece and the
        // comparison is false.
        String[] ss = exp.split(op);
        if (ss.length < 2) return false;

        SimpleELParser p1 = new SimpleELParser();
        p1.compile(ss[0].trim());
        SimpleELParser p2 = new SimpleELParser();
        p2.compile(ss[1].trim());

        return compareValues(p1.getValueFromEL(jsonObject),
                p2.getValueFromEL(jsonObject), op);
    }

    private boolean isLogicalOperator(String sign) {
        return OP_AND.equals(sign) || OP_OR.equals(sign);
    }

    public boolean compareValues(Object value1, Object value2, String mSign) {
        if (TextUtils.isEmpty(mSign)) return true;

        if (isLogicalOperator(mSign)) {
            boolean b1 = DetermineHelper.isTrue(value1);
            boolean b2 = DetermineHelper.isTrue(value2);
            return mSign.equals(OP_AND) ? (b1 && b2) : (b1 || b2);
        }

        // Equality compares text forms, so null equals the string "null" and 1 differs from "1.0".
        // Ordering operators parse both sides as floats, where 1 <= "1.0" is true and unparsable
        // text gives false.
        String s1 = String.valueOf(value1);
        String s2 = String.valueOf(value2);

        if (OP_EQ.equals(mSign)) return TextUtils.equals(s1, s2);
        if (OP_NE.equals(mSign)) return !TextUtils.equals(s1, s2);

        try {
            float f1 = Float.parseFloat(s1);
            float f2 = Float.parseFloat(s2);
            switch (mSign) {
                case OP_LT: return f1 < f2;
                case OP_LE: return f1 <= f2;
                case OP_GT: return f1 > f2;
                case OP_GE: return f1 >= f2;
                default: return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public boolean evaluate(Object jsonObject) {
        // " and " is checked first, so it groups loosest: "p or q and r" splits into "p or q" and
        // "r", and the left side then splits on " or ".
        String op = findLogicalOperator();
        if (op != null) {
            String[] arr = expression.split(op);
            Compare left = new Compare();
            left.setExpression(arr[0].trim());
            boolean r1 = left.evaluate(jsonObject);

            Compare right = new Compare();
            right.setExpression(arr[1].trim());
            boolean r2 = right.evaluate(jsonObject);

            return op.equals(OP_AND) ? (r1 && r2) : (r1 || r2);
        }
        return evaluateSimple(expression, jsonObject);
    }

    public boolean containsOperator() {
        for (String op : OPERATORS) {
            if (expression.contains(op)) return true;
        }
        return false;
    }

    public void setExpression(String el) {
        expression = el;
    }
}
