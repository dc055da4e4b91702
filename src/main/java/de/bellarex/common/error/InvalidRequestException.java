/*
 * Checked exception whose getMessage always returns null.
 */
package de.bellarex.common.error;

public final class InvalidRequestException extends Exception {

  @Override
  public String getMessage() {
    return null;
  }
}
