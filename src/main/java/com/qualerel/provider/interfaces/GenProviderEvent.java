package com.qualerel.provider.interfaces;

/**
 * One service entry written by a generated ProviderRegister: the name it is looked up by and the
 * class that serves it.
 */
public class GenProviderEvent {
    private final String name;
    private final String className;

    public GenProviderEvent(String name, String className) {
        this.name = name;
        this.className = className;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }
}
