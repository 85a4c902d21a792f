package com.qualerel.location;

import com.qualerel.location.entity.LogInfo;

/**
 * Receives the log of each finished location run.
 */
public interface ILocationLogger {

    void log(LogInfo logInfo);
}
