package com.qualerel.android.module.setting.entity.obj;

import java.io.Serializable;

/**
 * The red point of the travel assistant entry.
 */
public class AssistantRedPointObject implements Serializable {
}
