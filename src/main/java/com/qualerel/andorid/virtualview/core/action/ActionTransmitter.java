/*
 * Links one emitting dispatcher to any number of accepting ones. At construction, the emitter's
 * emit actions become keys of an insertion-ordered map. Each added acceptor then writes its accept
 * actions into the map by position, so the i-th emit action maps to the i-th accept action of the
 * latest acceptor that has one. emit looks up the mapped action and sends it to every acceptor,
 * and each acceptor passes it on only if it is in its own accept list.
 */
package com.qualerel.andorid.virtualview.core.action;

import android.text.TextUtils;

import com.qualerel.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 动作传参工具类
 *
 */
public class ActionTransmitter implements IActionEmit, IActionAccept {
    /**
     * 接收方列表
     */
    private ArrayList<ActionDispatcher> dispatchers = new ArrayList<>();

    /**
     * 发出动作与接收动作的对应关系
     */
    private HashMap<String, String> actionMap = new LinkedHashMap<>();

    private ActionDispatcher emitter;

    /**
     * 构造函数
     * @param emitter 发出方动作分发器
     */
    public ActionTransmitter(ActionDispatcher emitter) {
        this.emitter = emitter;
        initActionMap();
    }

    /**
     * 添加接收方组件动作分发器
     * @param acceptor 组件动作分发器
     */
    public void addAcceptor(ActionDispatcher acceptor) {
        // Since ActionDispatcher does not override equals, only the same instance is treated as a
        // duplicate.
        if (dispatchers.contains(acceptor)) {
            return;
        }

        dispatchers.add(acceptor);

        int i = 0;

        // emitAction与accept动作一一对应
        for (String emitAction : actionMap.keySet()) {
            // Example: emit actions [a, b, c] with an acceptor accepting [x, y] give a→x and b→y
            // and leave c unchanged; a later acceptor with [z] sets a→z. An empty entry still uses
            // up its index.
            if (acceptor.acceptContainer != null && i < ListUtils.getSize(acceptor.acceptContainer.getActions())) {
                String value = acceptor.acceptContainer.getActions().get(i++);
                if (!TextUtils.isEmpty(value)) {
                    actionMap.put(emitAction, value);
                }
            }
        }
    }

    @Override
    public void accept(String action) {
        for (ActionDispatcher dispatcher : dispatchers) {
            dispatcher.accept(action);
        }
    }

    /**
     * 初始化动作队列
     */
    public void initActionMap() {
        // Emit actions registered on the emitter after construction never reach the map, and
        // duplicate emit actions collapse into one key.
        if (emitter != null && emitter.emitContainer != null && emitter.emitContainer.getActions() != null) {

            for (String action : emitter.emitContainer.getActions()) {
                actionMap.put(action, null);
            }
        }
    }

    @Override
    public boolean emit(String action) {
        if (emitter != null && emitter.emit(action)) {
            // If no acceptor supplied a value, null is sent, and no container filled by split can
            // hold null.
            accept(actionMap.get(action));
        }

        // The result is true whether or not anything was sent.
        return true;
    }
}
