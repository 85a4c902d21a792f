package com.qualerel.android.module.account.bridge.actions;

import com.qualerel.urlroute.core.action.ContextAction;

/**
 * Base of the account routes that open a web page for a logged-in member; the route's login
 * interceptor has run before actEvent.
 */
public abstract class WebLoginAction extends ContextAction {
}
