/*
 * Holds one static logger obtained from zg.b_2.e under the auth plugin's name.
 */
package app.auth;

public final class AuthLogger {
    public static final zg.a_2 logger = zg.b_2.e("io.ktor.client.plugins.auth.Auth");
}
