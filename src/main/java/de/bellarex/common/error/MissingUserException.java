/*
 * Checked exception with no fields or overrides beyond Exception.
 */
package de.bellarex.common.error;

public final class MissingUserException extends Exception {
}
