package com.qualerel.share;

/**
 * A way of sharing: the implementation that ShareAPIEntry hands the content to.
 */
public interface IShareTheme {

    ShareThemeImpl getImpl();
}
