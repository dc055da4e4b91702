package app.cache.key;

import java.security.MessageDigest;

import z4.d_2;

/** A {@link d_2} implementation that does nothing and does not affect cache keys. */
public final class EmptySignature implements d_2 {
  /**
   * Stateless, so this one shared instance serves every caller.
   */
  public static final EmptySignature INSTANCE = new EmptySignature();

  @Override
  public void b(MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
