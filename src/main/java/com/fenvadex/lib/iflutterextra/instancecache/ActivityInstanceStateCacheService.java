/*
 * Contract for storing into, and reading back from, a nullable Bundle of activity instance state.
 */
package com.fenvadex.lib.iflutterextra.instancecache;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface ActivityInstanceStateCacheService {

    void setCache(@Nullable Bundle mView);

    void getCache(@Nullable Bundle mView);
}
