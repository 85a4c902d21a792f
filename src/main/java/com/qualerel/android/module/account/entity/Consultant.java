/*
 * Carries a single flag, isConsultant, stored as a String rather than a boolean.
 */
package com.qualerel.android.module.account.entity;

public class Consultant {

    public String isConsultant;
}
