/*
 * Holds shared auth settings: DEFAULT_LIMIT built from 8, two named keys, and a mutable list of
 * providers that starts empty.
 */
package app.auth;

import java.util.ArrayList;

public final class AuthConfig {
    public static final ne.a_2 DEFAULT_LIMIT = new ne.a_2(8);

    public static final Ge.a_2 AUTH_REQUEST_KEY = new Ge.a_2("auth-request");

    public static final Ge.a_2 DIGEST_AUTH_KEY = new Ge.a_2("DigestAuth");

    public final ArrayList providers = new ArrayList();
}
