package app.signature;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/** A signature that returns the same key each time, that is always equal. */
public final class EmptySignature implements Key {

  private static final EmptySignature EMPTY = new EmptySignature();

  /**
   * The private constructor keeps EMPTY the only instance, so the inherited identity equals and
   * hashCode behave consistently.
   */
  private EmptySignature() {
    // empty
  }

  /** Returns the shared instance of the signature. */
  public static @NonNull EmptySignature obtain() {
    return EMPTY;
  }

  /**
   * Adds nothing to the digest, so the disk key depends only on the other parts of the request.
   */
  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // empty
  }

  @NonNull
  @Override
  public String toString() {
    return "EmptySignature";
  }
}
