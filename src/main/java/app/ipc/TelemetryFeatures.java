package app.ipc;

import E5.c_2;

public abstract class TelemetryFeatures {
  public static final c_2 clientTelemetry = new c_2("CLIENT_TELEMETRY", 1L);
  /**
   * Lists every feature declared here; a new feature must be added to this array too.
   */
  public static final c_2[] features = {TelemetryFeatures.clientTelemetry};
}
