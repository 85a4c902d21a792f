/*
 * Both nested objects are created eagerly, so result.desc, status, msg and response.uuid can be
 * set directly without null checks.
 */
package com.qualerel.android.module.webapp.entity.utils.cbdata;

/**
 * 订阅消息结果
 */
public class SubscribeAuthCBData {
    public Result result = new Result();
    public Response response = new Response();

    public static class Result {
        public String desc;
        public String status;
        public String msg;
    }

    public static class Response {
        public String uuid;
    }
}
