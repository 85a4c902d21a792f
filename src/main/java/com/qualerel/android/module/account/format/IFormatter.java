/*
 * Single-method contract for mapping one string to another; TextAutoFormatter applies
 * implementations in sequence.
 */
package com.qualerel.android.module.account.format;

public interface IFormatter {
    String format(String text);
}
