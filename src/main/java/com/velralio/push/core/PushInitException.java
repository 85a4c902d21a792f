/*
 * Unchecked, so it can leave initialisation code without a throws clause.
 */
package com.velralio.push.core;

/**
 * 渠道初始化完成后抛出，结束后续渠道的初始化
 */
public class PushInitException extends RuntimeException {

    public PushInitException(String message) {
        super(message);
    }
}
