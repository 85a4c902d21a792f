// Stands in for BaseViewModel of the com.midaza Android framework library (not in the first commit, not served).
package com.midaza.android.framework.app.viewbinding;

import androidx.lifecycle.ViewModel;

/** The view model of a binding holder, made by the holder's factory and kept by its page. */
public class BaseViewModel extends ViewModel {
}
