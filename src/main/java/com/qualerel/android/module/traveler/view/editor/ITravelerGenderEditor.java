/*
 * Adds a string gender getter and setter to the shared traveler editor contract.
 */
package com.qualerel.android.module.traveler.view.editor;

public interface ITravelerGenderEditor extends  ITravelerEditor {

    String getGender() ;

    void setGender(String gender);
}
