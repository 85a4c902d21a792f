/*
 * Lets a title editor report a language toggle, passing whether English should now be shown.
 */
package com.qualerel.android.module.traveler.view.editor;

public interface ITitleEditor {

    void setLanguageChangeListener(OnLanguageChangeListener listener);

    public static interface OnLanguageChangeListener {

        void onLanguageChange(boolean showEnglish);
    }
}
