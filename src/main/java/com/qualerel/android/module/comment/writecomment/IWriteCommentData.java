/*
 * Data source for the write-comment screen: sub-score keys, whether picture upload shows, the
 * input hint and the config type. It also supplies header tip text, the bottom extra choices, and
 * a header refresh that takes a config type and a review price.
 */
package com.qualerel.android.module.comment.writecomment;

import com.qualerel.android.module.comment.entity.obj.ExtraChooseObject;

import java.util.ArrayList;

public interface IWriteCommentData {

    /**
     * 获取评价的二级评分类型
     */
    ArrayList<String> getEvaluationSubKey();

    /**
     * 是否显示图片上传控件
     */
    boolean showUploadPicture();

    /**
     * 获取评论框输入提示
     */
    String getCommentContentDefaultTips();

    /**
     * 获取接口配置类型
     */
    String getConfigType();

    CharSequence getHeadTopTip(String headTipStr);

    ArrayList<ExtraChooseObject> getBottomExpandData();

    void refreshHeadTip(String configType,String reviewPrice);

}
