/*
 * Message events whose a() returns a fixed code, with 0 for an unknown event.
 */
package app.messaging;

import K7.c_2;

public enum MessageEvent implements c_2 {
  UNKNOWN_EVENT(0),
  MESSAGE_DELIVERED(1),
  MESSAGE_OPEN(2);

  public final int code;

  @Override
  public final int a() {
    return this.code;
  }

  MessageEvent(int value) {
    this.code = value;
  }
}
