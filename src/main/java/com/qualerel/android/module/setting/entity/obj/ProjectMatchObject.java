package com.qualerel.android.module.setting.entity.obj;

import java.io.Serializable;

/**
 * One project matcher of the static config.
 */
public class ProjectMatchObject implements Serializable {
}
