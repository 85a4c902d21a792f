/*
 * Keeps the action names parsed from pipe-separated strings. register may be called repeatedly and
 * appends each time, and hasAction is an exact string match against the list.
 */
package com.qualerel.andorid.virtualview.core.action;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * VV组件动作类
 *
 */
public class ActionContainer implements IActionContainer {

    /**
     * 可接收/发出的动作队列
     */
    private ArrayList<String> actions = new ArrayList<>();

    /**
     * 构造函数
     * @param actStr 使用|分隔的动作队列字符串，例如“1|2|3”
     */
    public ActionContainer(String actStr) {
        register(actStr);
    }

    /**
     * 获取全部动作
     * @return 动作队列
     */
    public ArrayList<String> getActions() {
        // Returns the live list, so changes made by callers also change what hasAction finds.
        return actions;
    }

    @Override
    public boolean hasAction(String action) {
        return getActions().contains(action);
    }

    /**
     * 注册动作
     * @param actions 使用|分隔的动作字符串
     */
    @Override
    public void register(String actions) {
        // Null or empty input leaves the list unchanged.
        if (TextUtils.isEmpty(actions)) {
            return;
        }
        // Example: "1|2|3" appends "1", "2", "3"; duplicates are kept, and "1||2" adds an empty
        // string, since split keeps inner empty entries.
        this.actions.addAll(Arrays.asList(actions.split("\\|")));
    }
}
