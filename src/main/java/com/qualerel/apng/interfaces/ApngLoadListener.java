package com.qualerel.apng.interfaces;

import com.qualerel.apng.entity.ApngModel;

/**
 * Told of every APNG load that ApngAnimator makes.
 */
public interface ApngLoadListener {

    void loadSuccess(ApngModel model);

    void loadError(ApngModel model);
}
