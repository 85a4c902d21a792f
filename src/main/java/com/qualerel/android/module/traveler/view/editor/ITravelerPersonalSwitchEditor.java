/*
 * Adds a string-valued personal flag getter and setter to the traveler editor contract.
 */
package com.qualerel.android.module.traveler.view.editor;

public interface ITravelerPersonalSwitchEditor extends ITravelerEditor {
    String getPersonal();

    void setPersonal(String isPersonal);
}
