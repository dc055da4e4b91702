/*
 * Cache key around one object: equals and hashCode delegate to the wrapped object. b feeds the
 * digest the bytes of the object's toString text, encoded per d_2.a, so the digest follows that
 * text rather than object identity.
 */
package app.cache.key;

import com.google.android.gms.internal.measurement.I1_2;

import java.security.MessageDigest;

import z4.d_2;

public final class ObjectKey implements d_2 {
  public final Object object;

  public ObjectKey(Object object) {
    I1_2.o(object, "Argument must not be null");
    this.object = object;
  }

  @Override
  public void b(MessageDigest messageDigest) {
    messageDigest.update(object.toString().getBytes(d_2.a));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }
}
