/*
 * Declares A/B result lookups by experiment number string, a config request, and a listener for
 * refreshes.
 */
package com.velralio.base.interfaces;

import android.content.Context;

public interface IAbtService extends ILibService {
    void setAbRefreshListener(ISimpleListener listener);

    String getABResultById(Context ctx, String expNoStr);

    String getABResultName(String expNoStr);

    String getHighABResultById(String expNoStr);

    void requestConfig();
}
