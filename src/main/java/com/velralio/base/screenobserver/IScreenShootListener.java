/*
 * Callback contract for being told that a screenshot was detected.
 */
package com.velralio.base.screenobserver;

/**
 * @see ScreenShotHelper
 */
public interface IScreenShootListener {
    void onScreenShoot();
}
