/*
 * Adds a string birthday getter and setter to the shared traveler editor contract.
 */
package com.qualerel.android.module.traveler.view.editor;

public interface ITravelerBirthdayEditor extends ITravelerEditor {

    String getBirthDay();

    void setBirthDay(String birthDay);

}
