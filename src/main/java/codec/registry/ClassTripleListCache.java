/*
 * Caches lists of classes keyed by a triple of data, resource and transcode classes, and guards
 * the map with its own monitor. A lookup reuses one spare key held in an atomic reference, so a
 * lookup that finds a spare allocates nothing. A store always builds a fresh key because the map
 * keeps that key.
 */
package codec.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import util.MultiClassKey;

public class ClassTripleListCache {
  private final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();
  private final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();

  public void clear() {
    synchronized (cache) {
      cache.clear();
    }
  }

  @Nullable
  public List<Class<?>> get(
      @NonNull Class<?> dataClass,
      @NonNull Class<?> resourceClass,
      @NonNull Class<?> transcodeClass) {
    // Taking the spare key out and leaving null behind means a concurrent get builds its own key
    // instead of changing this one mid-lookup.
    MultiClassKey key = reusableKey.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey(dataClass, resourceClass, transcodeClass);
    } else {
      key.set(dataClass, resourceClass, transcodeClass);
    }
    List<Class<?>> result;
    synchronized (cache) {
      result = cache.get(key);
    }
    reusableKey.set(key);
    return result;
  }

  public void put(
      @NonNull Class<?> dataClass,
      @NonNull Class<?> resourceClass,
      @NonNull Class<?> transcodeClass,
      @NonNull List<Class<?>> decodePaths) {
    synchronized (cache) {
      cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), decodePaths);
    }
  }
}
