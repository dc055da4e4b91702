/*
 * Read-only contract for an item exposing an id, text fields such as title, key and label, and
 * millisecond durations and timestamps.
 */
package app.model2;

public interface PresetItem {  
  int getId();
  
  String getCategory();
  
  String getColor();
  
  String getTitle();
  
  String getKey();
  
  String getIconName();
  
  String getImageUrl();
  
  String getLabel();
  
  String getDescription();
  
  String getSubtitle();
  
  long getDurationMillis();
  
  long getStartTimeMillis();
  
  long getEndTimeMillis();
  
  long getUpdatedAtMillis();
}
