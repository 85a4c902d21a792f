/*
 * Describes one help question with its id, text, version range, sort key, link, tag ids and
 * project name and icon. Every field defaults to the empty string, and sort and versions are kept
 * as text.
 */
package com.qualerel.android.module.fendarel.entity.obj;

public class QuestionObject {
    /**
     * 问题ID
     */
    public String questionId = "";

    /**
     * 问题内容
     */
    public String questionContent = "";

    /**
     * 问题出现版本开始版本
     */
    public String questionStartVersion = "";

    /**
     * 问题出现版本结束版本
     */
    public String questionEndVersion = "";

    /**
     * 排序值
     */
    public String sort = "";

    /**
     * 问题跳转链接
     */
    public String jumpUrl = "";

    public String firstTagId = "";

    public String secTagId = "";

    public String projectName = "";

    public String projectIcon = "";



}
