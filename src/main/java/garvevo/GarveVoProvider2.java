/*
 * Provider with an integer id and a consent flag returned boxed.
 */
package garvevo;

public interface GarveVoProvider2 {
    Boolean getConsent();

    int getId();
}
