/*
 * Combines the AppVersionSignature key with the current night-mode bits into one Glide Key, so
 * cached images differ between the night and day configurations of the same app version.
 */
package app.signature;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import util.HashCodes;

public final class UiModeSignature implements Key {

  private final int uiMode;
  private final Key key;

  private UiModeSignature(int uiMode, Key key) {
    this.uiMode = uiMode;
    this.key = key;
  }

  public static @NonNull Key obtain(@NonNull Context context) {
    Key appVersionSignature = AppVersionSignature.obtain(context);
    // Masking with UI_MODE_NIGHT_MASK drops the device-type bits, so only the night setting
    // counts.
    int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    return new UiModeSignature(uiMode, appVersionSignature);
  }

  @Override
  public boolean equals(Object o) {
    boolean result = false;
    if (o instanceof UiModeSignature) {
      UiModeSignature other = (UiModeSignature) o;
      if (uiMode == other.uiMode && key.equals(other.key)) {
        result = true;
      }
    }
    return result;
  }

  @Override
  public int hashCode() {
    return HashCodes.hashCode(key, uiMode);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    key.updateDiskCacheKey(messageDigest);
    // Appends the mode as four big-endian bytes after the wrapped key's bytes; ByteBuffer.allocate
    // uses big-endian order by default.
    messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
  }
}
