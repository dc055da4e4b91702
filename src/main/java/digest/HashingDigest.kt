package digest

import java.security.MessageDigest

/**
 * A digest that hashes what is fed to it with [digest].
 */
class HashingDigest(val digest: MessageDigest)
