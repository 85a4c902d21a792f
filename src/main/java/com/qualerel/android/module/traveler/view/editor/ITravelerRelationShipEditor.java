/*
 * Marker interface with no methods; it does not extend ITravelerEditor.
 */
package com.qualerel.android.module.traveler.view.editor;

public interface ITravelerRelationShipEditor {
}
