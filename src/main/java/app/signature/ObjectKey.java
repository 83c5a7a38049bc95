/*
 * Wraps any non-null object as a Glide Key whose equality, hash and disk-cache bytes all come from
 * that object.
 */
package app.signature;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import util.NullChecks;

public final class ObjectKey implements Key {

  private final Object object;

  public ObjectKey(@NonNull Object object) {
    this.object = NullChecks.checkNotNull(object);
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
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Only toString() reaches the digest, encoded in Key.CHARSET; ObjectKey("42") and
    // ObjectKey(42) are not equal yet write the same bytes "42".
    messageDigest.update(object.toString().getBytes(Key.CHARSET));
  }

  @NonNull
  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }
}
