/*
 * Contract shared by every parser: compile text once, then resolve it against data.
 */
package com.tmall.wireless.vaf.virtualview.core.parser;

public abstract interface Parser {
  public abstract boolean compile(String text);

  public abstract String getValue();

  public abstract Object getValueFromEL(Object data);
}
