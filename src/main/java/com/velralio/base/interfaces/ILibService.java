package com.velralio.base.interfaces;

/**
 * A service that a library registers in ServiceCenter under its name.
 */
public interface ILibService {
}
