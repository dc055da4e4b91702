/*
 * Shared WriterBase singleton, built in a static block that gives it a new ListenerSet before
 * publishing INSTANCE.
 */
package app.writer;

import app.collections.ListenerSet;
import base.WriterBase;

public final class DefaultWriter extends WriterBase {
  public static final DefaultWriter INSTANCE;

  static {
    DefaultWriter defaultWriter = new DefaultWriter();
    defaultWriter.listeners = new ListenerSet();
    INSTANCE = defaultWriter;
  }
}
