/*
 * Client platforms whose a() returns a fixed code, with 0 for an unknown OS.
 */
package app.messaging;

import K7.c_2;

public enum Platform implements c_2 {
  UNKNOWN_OS(0),
  ANDROID(1),
  IOS(2),
  WEB(3);

  public final int code;

  @Override
  public final int a() {
    return this.code;
  }

  Platform(int value) {
    this.code = value;
  }
}
