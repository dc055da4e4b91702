package app.billing2;

import java.util.Timer;

/**
 * Holds a {@link Timer} for its owning {@link SettingsSyncAction}.
 */
public final class TimerHolder {

  public final SettingsSyncAction owner;

  /**
   * Null until it is assigned. Unlike owner, it can be replaced after construction.
   */
  public Timer timer;

  public TimerHolder(SettingsSyncAction owner) {
    this.owner = owner;
  }
}
