/*
 * Holds one shared k_2 instance, built with 20, as an interface constant.
 */
package app.media.timeline;

import b4.k_2;

public interface SharedPools {
    k_2 sharedPool = new k_2(20);
}
