/*
 * Adds a url string to the dialog fields inherited from DialogBundle.
 */
package com.qualerel.android.widget.dialog.list.model;

public class URLDialogBundle extends DialogBundle {
    public String url;
}
