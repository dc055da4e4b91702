/*
 * Getters for a stream's description, URLs, premium flag, version and live status.
 */
package app.consent.settings2;

public interface StreamInfo {
  String getDescription();
  String getImageUrl();
  String getStreamUrl();
  Boolean getPremium();
  String getVersion();
  boolean isLive();
}
