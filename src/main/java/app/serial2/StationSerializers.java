/*
 * Returns the shared VersionsDTOSerializer instance as this type's serializer.
 */
package app.serial2;

import kotlinx.serialization.KSerializer;

public final class StationSerializers {
  public final KSerializer serializer() {
    return VersionsDTOSerializer.INSTANCE;
  }
}
