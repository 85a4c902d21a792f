/*
 * Contract for a traveler editor that handles identification documents. Callers give it the
 * supported document types and a TravelerInfoChecker, then read the ID number and whether a
 * Chinese document is in use, ask whether a document type is to be deleted, and collect the label
 * editors that failed validation. Changes to the document type and number pair are reported as one
 * unit through OnInfoLevelChangeListener with a level and the number.
 */
package com.qualerel.android.module.traveler.view.editor;

import com.qualerel.android.module.traveler.entity.IdentificationType;
import com.qualerel.android.module.traveler.utils.TravelerInfoChecker;

import java.util.ArrayList;

/**
 * 证件信息输入控件的接口
 */
public interface ITravelerIdentificationEditor extends ITravelerEditor {

    /**
     * 设置支持的证件类型
     */
    void setSupportIdentificationTypes(ArrayList<IdentificationType> supportedTypes);

    /**
     * 是否使用中国证件(最下面的证件列表显示中文或者英文名称)
     */
    boolean isChineseIdentification();

    /**
     * 获取证件号相关信息
     */
    String getIDCardValue();

    /**
     * 构造修改信息的检测器
     */
    void setInfoChecker(TravelerInfoChecker checker);

    /**
     * 检测证件/姓名/手机号是否需要删除
     */
    boolean isIdentificationToDelete(IdentificationType identificationType);

    /**
     * 获取证件类型/证件信息 editText 负责检测信息是否已修改 { 1.证件类型在父类中（Traveler.identificationTyp） 2.证件类型和证件信息是作为整体检测（在仅修改证件+如果修改了证件类型则必须修改证件信息的要求）}
     */
    void setOnInfoLevelChangeListener(OnInfoLevelChangeListener l);

    /**
     * 获得错误的editor
     */
    ArrayList<ITravelerIdentificationLabelEditor> getErrorEditor();


    /**
     * Receives a change level together with the identity number each time the editor works out how
     * far the document information has changed.
     */
    public interface OnInfoLevelChangeListener {

        /**
         * 检测是否有修改过信息的回调接口
         *
         * @param level      信息修改的级别
         * @param identityNo 证件号码
         */
        void onInfoLevelChange(int level, String identityNo);
    }

}
