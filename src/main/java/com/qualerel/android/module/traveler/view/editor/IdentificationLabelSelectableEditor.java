/*
 * Adds to SimpleLabelSelectableEditor a list of IdentificationType values that callers store and
 * read back alongside the field.
 */
package com.qualerel.android.module.traveler.view.editor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.android.module.traveler.entity.IdentificationType;

import java.util.ArrayList;

/**
 * 通用控件中的SelectEditor可外加设置editText的输入类型，检测类型通过这个类保存
 */
public class IdentificationLabelSelectableEditor extends SimpleLabelSelectableEditor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public IdentificationLabelSelectableEditor(Context context) {
        super(context);
    }


    /**
     * Starts as an empty list, so getIdentificationTypes returns a non-null list until a caller
     * sets another value.
     */
    public ArrayList<IdentificationType> identificationTypes = new ArrayList<>();

    public ArrayList<IdentificationType> getIdentificationTypes() {
        return identificationTypes;
    }

    /**
     * Stores the given list reference itself, so later changes by the caller show through the
     * getter; passing null replaces the empty default with null.
     */
    public void setIdentificationTypes(ArrayList<IdentificationType> identificationTypes) {
        this.identificationTypes = identificationTypes;
    }

}
