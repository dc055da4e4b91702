/*
 * A GarveVoProvider2 that also reports a boxed legitimate-interest flag.
 */
package garvevo;

public interface ConsentedGarveVoProvider extends GarveVoProvider2 {
    Boolean getLegitimateInterest();
}
