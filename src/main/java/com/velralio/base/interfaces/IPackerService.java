/*
 * Declares a single lookup that returns the application's channel as a string.
 */
package com.velralio.base.interfaces;

public interface IPackerService extends ILibService {
    String getAppChannel();
}
