/*
 * Preset with id 9 and key custom built from a caller-supplied band map.
 */
package app.model2;

import java.util.Map;

public final class CustomPreset extends AudioPreset {

  public final Object bands;

  public CustomPreset(Map bands) {
    super(9, 2132083309, bands, "custom");
    this.bands = bands;
  }
}
