/*
 * Caches LoadPath objects per data/resource/transcode class triple and also remembers misses. When
 * put is given null it stores a shared empty-path sentinel, so a caller can tell a known miss (the
 * sentinel, tested with isEmptyLoadPath) from a triple never stored (null from get). Lookups
 * borrow one reusable key from an atomic reference, and the map is guarded by synchronizing on
 * itself.
 */
package codec.registry;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import transcode.DefaultDecodeCallback;
import util.MultiClassKey;

public class LoadPathCache {
  /**
   * Stored in place of a null path and matched by equals in isEmptyLoadPath, so a caller must test
   * what get returns before treating it as a real path.
   */
  private static final LoadPath<Object, Object, Object> EMPTY_LOAD_PATH =
      new LoadPath<>(
          Object.class,
          Object.class,
          Object.class,
          Collections.singletonList(
              new DecodePath<>(
                  Object.class, Object.class, Object.class, Collections.emptyList(),
                  new DefaultDecodeCallback(), null)),
          null);

  private final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();
  private final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();

  private MultiClassKey getKey(Class<?> dataClass, Class<?> resourceClass,
      Class<?> transcodeClass) {
    // Taking the key out leaves null behind, so a second concurrent lookup allocates its own key
    // instead of overwriting the triple in use; get puts the key back only after its map read.
    MultiClassKey key = keyRef.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey();
    }
    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode>
      get(Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
    MultiClassKey key = getKey(dataClass, resourceClass, transcodeClass);
    LoadPath<Data, TResource, Transcode> result;
    synchronized (cache) {
      result = (LoadPath<Data, TResource, Transcode>) cache.get(key);
    }
    keyRef.set(key);
    return result;
  }

  public boolean isEmptyLoadPath(@Nullable LoadPath<?, ?, ?> path) {
    return EMPTY_LOAD_PATH.equals(path);
  }

  public void put(
      Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
      @Nullable LoadPath<?, ?, ?> path) {
    synchronized (cache) {
      cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass),
          path == null ? EMPTY_LOAD_PATH : path);
    }
  }
}
