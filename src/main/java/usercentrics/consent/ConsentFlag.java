/*
 * Mutable on/off flag whose enabled field starts false by Java default.
 */
package usercentrics.consent;

public final class ConsentFlag {
  public boolean enabled;
}
