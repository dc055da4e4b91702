/*
 * Returns the shared InfoDTOSerializer instance as this type's serializer.
 */
package app.serial2;

import kotlinx.serialization.KSerializer;

public final class TrackSerializers {
  public final KSerializer serializer() {
    return InfoDTOSerializer.INSTANCE;
  }
}
