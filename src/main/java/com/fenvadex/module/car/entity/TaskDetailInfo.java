package com.fenvadex.module.car.entity;

import java.io.Serializable;

/**
 * 任务中心任务详情: the task of the car tab's operating entrance (taskChallenge/detailTaskEntry).
 */
public class TaskDetailInfo implements Serializable {
    public String id;
    public String title;
    //任务文案 (html, its span tags carry the style)
    public String subTitle;
    public String subCopywriting;
    public String prizeImg;
    //1 待领取, 2 已领取, 3 待领奖
    public int status;
    public String landingPage;
}
