/*
 * Returns the shared KpiResponseDtoSerializer instance for kotlinx.serialization.
 */
package kpi;

import kotlinx.serialization.KSerializer;

public final class ThirdPartyCompanion {

  public final KSerializer serializer() {
    return KpiResponseDtoSerializer.instance;
  }
}
