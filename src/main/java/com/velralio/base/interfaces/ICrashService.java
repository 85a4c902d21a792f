/*
 * Declares exception reporting tagged by name or request type, app start and background timestamps
 * as longs, a patch version setter and a server log call.
 */
package com.velralio.base.interfaces;

public interface ICrashService extends ILibService {
    void logNormalException(String exceptionTag, Exception e);

    void logErrorException(String exceptionTag, Exception e);

    void logRequestTypeException(String requestType, Exception e);

    void setRobustPatchVersion(String versionName);

    long getAppStartTimeStamp();

    long getAppBackgroudTimeStamp();

    void sendLog2Server(String action, String pageCode, Object value, String spm);
}
