/*
 * Serializable store for local reply state. mapReplyStatus maps a resource id to its status:
 * whether replies are expanded, deleted reply states, replies to show, and a local-to-server reply
 * id map. mapReplyCache is static, so all instances share it and it is left out when an instance
 * is serialized.
 */
package com.qualerel.android.module.comment.list.controller;

import com.qualerel.android.module.comment.entity.model.ReplyInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 针对回复 本地的回复缓存
 */

public class ReplyInfoCache implements Serializable {



    /**
     * 保存每一个resourceId的回复状态
      */
    public HashMap<String, ReplyInfoStatus> mapReplyStatus = new HashMap<>();


    /**
     * 保存回复的内容
     */
    public static HashMap<String, String> mapReplyCache = new HashMap<>();

    /**
     * 显示 resourceId 回复状态
     */
    public static class ReplyInfoStatus implements Serializable {
        /**
         * Expansion state for this resource's replies, false until set.
         */
        public boolean isExpand = false;//是否展开回复
        /**
         * Each nested map and list starts empty, so callers can add entries without null checks.
         */
        public HashMap<String, String> mapDelReply = new HashMap<>();//键：回复id ，值：回复的状态

        /**需要展示的回复信息*/
        public ArrayList<ReplyInfo> replyInfoList = new ArrayList<>();

        /**回复 （本地生成id 和服务器端返回的对应id）*/
        public HashMap<String, String> mapReplyIdLocal2Server = new HashMap<>();//回复 本地生成回复id 和 服务器端返回的id的映射

    }

}
