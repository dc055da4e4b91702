/*
 * Message kinds whose a() returns a fixed code, from 0 for unknown up to 3.
 */
package app.messaging;

import K7.c_2;

public enum MessageType implements c_2 {
  UNKNOWN(0),
  DATA_MESSAGE(1),
  TOPIC(2),
  DISPLAY_NOTIFICATION(3);

  public final int code;

  @Override
  public final int a() {
    return this.code;
  }

  MessageType(int value) {
    this.code = value;
  }
}
