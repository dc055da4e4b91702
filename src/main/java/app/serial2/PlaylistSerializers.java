/*
 * Returns the shared VersionUpdateDTOSerializer instance as this type's serializer.
 */
package app.serial2;

import kotlinx.serialization.KSerializer;

public final class PlaylistSerializers {
  public final KSerializer serializer() {
    return VersionUpdateDTOSerializer.INSTANCE;
  }
}
