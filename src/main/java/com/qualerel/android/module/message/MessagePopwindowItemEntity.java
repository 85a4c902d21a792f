package com.qualerel.android.module.message;

import com.qualerel.android.widget.tcactionbar.PopupWindowItemEntity;

/**
 * The message item of a title bar popup: it keeps the unread counts and is marked (checked) while
 * any message is unread.
 */
public class MessagePopwindowItemEntity extends PopupWindowItemEntity {
    public int redCount;
    public int messageCount;

    public static MessagePopwindowItemEntity create(int index, int redCount, int messageCount) {
        MessagePopwindowItemEntity entity = new MessagePopwindowItemEntity();
        entity.index = index;
        entity.updateState(redCount, messageCount);
        return entity;
    }

    public void updateState(int redCount, int messageCount) {
        this.redCount = redCount;
        this.messageCount = messageCount;
        this.checked = redCount > 0 || messageCount > 0;
    }
}
