package com.qualerel.database.view;

/**
 * A database view registered with ViewCreater.setView.
 */
public interface IViewerSql {
}
