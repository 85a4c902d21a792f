/*
 * Declares one lookup that returns the OAID string for a context.
 */
package com.velralio.base.interfaces;

import android.content.Context;

public interface ITrackService extends ILibService {
    String getOAID(Context context);
}
