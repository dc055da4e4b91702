/*
 * Gets SubscriptionSource's serializer by reading the Lazy in SubscriptionSource.lazySerializer
 * and casting its value to KSerializer.
 */
package app.auth.dto;

import kotlinx.serialization.KSerializer;

import lang.Lazy;

public final class SubscriptionSourceSerializer {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) SubscriptionSource.lazySerializer).getValue();
    }
}
