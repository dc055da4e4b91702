/*
 * Unchecked exception adding nothing to RuntimeException; only its type sets it apart.
 */
package de.bellarex.tracking.crash;

public final class CrashTrackerImpl$CrashlyticsNonFatalError extends RuntimeException {
}
