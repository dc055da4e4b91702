package de.bellarex.common.error;

/**
 * Exception to be thrown when a required field is missing.
 */
public final class MissingFieldException extends Exception {

  public MissingFieldException(String field) {
    // The message is built from the field name, and a null field is not rejected here.
    super("Field '" + field + "' is missing");
  }
}
