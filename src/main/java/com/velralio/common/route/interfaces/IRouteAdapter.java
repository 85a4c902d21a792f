package com.velralio.common.route.interfaces;

import android.os.Bundle;

/**
 * Turns the decoded "req" parameter of a link into the extras of the page it opens.
 */
public interface IRouteAdapter {
    void onAdapter(Bundle bundle, String params);
}
