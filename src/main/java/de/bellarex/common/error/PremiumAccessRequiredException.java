/*
 * Checked exception whose message is fixed to "stream or meta url missing", kept in the superclass
 * and in its own field.
 */
package de.bellarex.common.error;

public final class PremiumAccessRequiredException extends Exception {

  public final String message;

  public PremiumAccessRequiredException() {
    super("stream or meta url missing");
    message = "stream or meta url missing";
  }

  @Override
  public String getMessage() {
    return message;
  }
}
