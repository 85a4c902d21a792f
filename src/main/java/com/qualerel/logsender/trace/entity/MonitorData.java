package com.qualerel.logsender.trace.entity;

import java.util.List;

/**
 * One batch of monitor data with the client environment taken when it is sent.
 */
public class MonitorData {
    public EnvData clientInfo;
    public List<Object> dataList;
}
