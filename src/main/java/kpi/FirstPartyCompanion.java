/*
 * Returns the shared KpiEventDtoSerializer instance for kotlinx.serialization.
 */
package kpi;

import kotlinx.serialization.KSerializer;

public final class FirstPartyCompanion {

  public final KSerializer serializer() {
    return KpiEventDtoSerializer.instance;
  }
}
