/*
 * Lets a host expose its shared ActivityResultManager for registering callbacks.
 */
package com.qualerel.android.module.comment.callback;

/**
 * 用于父类提供{@link ActivityResultManager}调用
 */
public interface IActivityResultManager {

    ActivityResultManager getActivityResultManager();
}
