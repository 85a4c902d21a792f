/*
 * Compiles a "${if(...): ... elif(...): ... else: ...}" chain into an ordered list of condition
 * items, and at resolve time returns the result of the first item whose condition holds. compile
 * strips the wrapper and the leading keyword, then splits the rest into branches. Each
 * ConditionItem parses its own condition and builds a value parser through ParserUtil.create. A
 * branch that fails to parse is logged and left out. When no item matches, the raw source string
 * is returned.
 */
package com.tmall.wireless.vaf.virtualview.core.parser;

import com.tmall.wireless.vaf.virtualview.core.math.Compare;
import com.tmall.wireless.vaf.virtualview.core.math.DetermineHelper;

import java.util.ArrayList;
import java.util.List;

public class ConditionParser implements Parser {
    private static final char DOLLAR = '$';
    private static final char OPEN_BRACE = '{';
    private static final char CLOSE_BRACE = '}';

    private static final String KEYWORD_IF = "if";
    private static final String KEYWORD_ELIF = "elif";
    private static final String KEYWORD_ELSE = "else";
    private static final String COLON = ":";

    private String source;

    private final List<ConditionItem> items = new ArrayList<>();

    public static class ConditionItem {
        public SimpleELParser conditionEL;
        public SimpleELParser valueEL;
        public Parser valueParser;

        public String condition;
        public String rawExpr;
        public Compare compare = new Compare();

        public Object getResult(Object jsonObject) {
            return valueParser.getValueFromEL(jsonObject);
        }

        public void parse(String expr) {
            rawExpr = expr;
            String[] ss = expr.split(COLON);

            String cond = ss[0].trim();
            if (cond.length() == 0) {
                // An else branch has an empty condition and becomes "true", which SimpleELParser
                // cannot compile; it therefore resolves to the string itself, which
                // DetermineHelper treats as true.
                ss[0] = "true";
            } else {
                // Drops the first and last characters, which are the branch's parentheses: "(${a}
                // > 1)" becomes "${a} > 1".
                ss[0] = cond.substring(1, cond.length() - 1).trim();
            }

            compare.setExpression(ss[0]);
            // A plain condition is resolved as a single value and tested for truth; a condition
            // with an operator is left to compare in matches.
            if (!compare.containsOperator()) {
                conditionEL = new SimpleELParser();
                conditionEL.compile(ss[0].trim());
            }

            cond = ss[1].trim();
            valueParser = ParserUtil.create(cond);
            valueParser.compile(cond);
        }

        public boolean matches(Object jsonObject) {
            if (compare.containsOperator()) {
                return compare.evaluate(jsonObject);
            }
            return DetermineHelper.isTrue(conditionEL.getValueFromEL(jsonObject));
        }
    }

    private void parseElseBranches(String expr) {
        String[] ss = expr.split(KEYWORD_ELSE);
        for (String part : ss) {
            addItem(part);
        }
    }

    private void addItem(String s) {
        ConditionItem item = new ConditionItem();
        try {
            item.parse(s);
            items.add(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean compile(String el) {
        if (el == null || el.length() == 0) return false;
        source = el;

        if (el.charAt(0) == DOLLAR && el.charAt(1) == OPEN_BRACE
                && el.charAt(el.length() - 1) == CLOSE_BRACE) {

            // strip the "${" "}" wrapper and the leading "if"
            String content = el.substring(2, el.length() - 1).trim();
            content = content.substring(2).trim();

            // For "(a): x elif(b): y else: z" this gives "(a): x" and "(b): y else: z"; the second
            // part is split again on else into "(b): y" and ": z".
            String[] ss = content.split(KEYWORD_ELIF);
            if (ss.length > 1) {
                for (String part : ss) {
                    if (part.contains(KEYWORD_ELSE)) {
                        parseElseBranches(part);
                    } else {
                        addItem(part);
                    }
                }
            } else {
                parseElseBranches(content);
            }
            return true;
        }
        return false;
    }

    @Override
    public String getValue() {
        return source;
    }

    @Override
    public Object getValueFromEL(Object jsonObject) {
        for (ConditionItem item : items) {
            if (item.matches(jsonObject)) {
                return item.getResult(jsonObject);
            }
        }
        return source;
    }
}
