package com.qualerel.permission.provider;

/**
 * Gives the texts that explain why a permission is asked for.
 */
public interface IPermissionContentProvider {

    String locationContent();
}
