package com.qualerel.provider.interfaces;

/**
 * One class marked with {@link com.qualerel.provider.annotation.Initializer}, as written by a generated
 * InitializerRegister: its full name and the priority it runs with.
 */
public class GenInitializerEvent {
    private final String className;
    private final int priority;

    public GenInitializerEvent(String className, int priority) {
        this.className = className;
        this.priority = priority;
    }

    public String getClassName() {
        return className;
    }

    public int getPriority() {
        return priority;
    }
}
