package com.qualerel.android.module.traveler.view.editor;

import android.content.Intent;

import com.qualerel.android.module.traveler.entity.obj.Traveler;

/**
 * @用途 控件填写接口
 */
public interface ITravelerEditor {

    /**
     * 传递从Activity获得的ActivityResult给控件
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 控件更新值
     */
    public void updateView();

    /**
     * 控件更新值（返回更新的值）
     */
    Traveler updateValue();

    /**
     * 控件是否合法
     */
    boolean isValid();

    /**
     * 外部取值
     */
    Traveler getValue();

    /**
     * 值是否修改,和原始值比较
     */
    boolean isChanged();


    /**
     * 设置初始值（在设置值以前调用）
     */
    void setTraveler(Traveler traveler);
}
