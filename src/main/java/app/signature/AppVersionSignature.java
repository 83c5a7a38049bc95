/*
 * Builds a Glide Key from the app's version code and caches one per package name, so repeated
 * calls in a process return the same key. On a cache miss, obtain reads PackageInfo, wraps the
 * version code in an ObjectKey and stores it with putIfAbsent.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public abstract class AppVersionSignature {

  private static final ConcurrentMap< String, Key >
      signatureCache = new ConcurrentHashMap<>();

  @SuppressWarnings("deprecation")
  private static PackageInfo getPackageInfo(Context context) {
    try {
      PackageManager packageManager = context.getPackageManager();
      return packageManager.getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      // The failure is only logged; the null result then goes to getVersionCode.
      Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
    }
    return null;
  }

  @SuppressWarnings("deprecation")
  private static String getVersionCode(PackageInfo packageInfo) {
    // If package info was unavailable, a random UUID is used instead, so no key from an earlier
    // process can match.
    String versionCode =
        packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    return versionCode;
  }

  private static Key createSignature(Context context) {
    String versionCode = getVersionCode(getPackageInfo(context));
    Key signature = new ObjectKey(versionCode);
    return signature;
  }

  public static @NonNull Key obtain(@NonNull Context context) {
    String packageName = context.getPackageName();
    Key signature = signatureCache.get(packageName);
    if (signature == null) {
      signature = createSignature(context);
      // If two threads miss at once, both build a key, but putIfAbsent keeps only the first and
      // the second thread adopts it. Every caller therefore sees one key per package, even when
      // the UUID fallback makes the two candidates differ.
      Key currentSignature = signatureCache.putIfAbsent(packageName, signature);
      if (currentSignature != null) {
        signature = currentSignature;
      }
    }
    return signature;
  }
}
