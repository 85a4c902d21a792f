package com.qualerel.android.module.pay.entity;

import java.io.Serializable;

/**
 * Must stay Serializable because JinfuCardBalance holds it in a list.
 */
public class JinfuCardInfo implements Serializable {
    public String title;//描述名称
    public String subTitle;//描述详情
    public String iconColor;//描述文本背景颜色，16位16进制颜色码#  灰色-“e0e0e0” 黄色-“f7a521”,当文本为空时，该字段为空
    public String iconText;//描述文本，无文本时传“”
}
