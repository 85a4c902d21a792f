package com.qualerel.andorid.virtualview.helper;

/**
 * The result of a resource load, holding one value.
 */
public interface ResourceResult<T> {
    T getValue();

    void setValue(T value);
}
