package com.qualerel.android.module.database.table;

/**
 * A row of the seckill alarm table: the alarm's id and the router url it opens.
 */
public class SeckillAlarm {

    private Long id;
    private String activityUrl;

    public SeckillAlarm() {
    }

    public SeckillAlarm(Long id, String activityUrl) {
        this.id = id;
        this.activityUrl = activityUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }
}
