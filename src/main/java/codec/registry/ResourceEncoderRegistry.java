package codec.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.ResourceEncoder;

import java.util.ArrayList;
import java.util.List;

/** A registry class for {@link com.bumptech.glide.load.ResourceEncoder}s for different types. */
public class ResourceEncoderRegistry {
  /**
   * Order decides which encoder get returns: entries are checked from the front and the first
   * whose class is a supertype of the request wins. prepend puts an entry ahead of everything
   * registered so far.
   */
  private final List<ResourceEncoderEntry<?>> encoders = new ArrayList<>();

  /**
   * Adds a new {@link com.bumptech.glide.load.ResourceEncoder} for the given type to the end of the
   * list.
   *
   * @param resourceClass The type of data that can be encoded by the given encoder.
   * @param encoder The encoder that can encode the given type of data.
   * @param <Z> The type of data that can be encoded.
   */
  public synchronized <Z> void append(
      @NonNull Class<Z> resourceClass, @NonNull ResourceEncoder<Z> encoder) {
    encoders.add(new ResourceEncoderEntry<>(resourceClass, encoder));
  }

  /**
   * Returns the first {@link com.bumptech.glide.load.ResourceEncoder} found for the given type, or
   * {@code null} if no such encoder is registered.
   *
   * @param resourceClass The type of data the returned encoder can encode.
   * @param <Z> The type of data that can be encoded.
   */
  @SuppressWarnings("unchecked")
  @Nullable
  public synchronized <Z> ResourceEncoder<Z> get(@NonNull Class<Z> resourceClass) {
    int size = encoders.size();
    // Indexed loop over the list. It stays consistent because every method that changes the list
    // holds the same lock.
    for (int i = 0; i < size; i++) {
      ResourceEncoderEntry<?> entry = encoders.get(i);
      if (entry.handles(resourceClass)) {
        return (ResourceEncoder<Z>) entry.encoder;
      }
    }
    return null;
  }

  /**
   * Adds a new {@link com.bumptech.glide.load.ResourceEncoder} for the given type to the front of
   * the list.
   *
   * @param resourceClass The type of data that can be encoded by the given encoder.
   * @param encoder The encoder that can encode the given type of data.
   * @param <Z> The type of data that can be encoded.
   */
  public synchronized <Z> void prepend(
      @NonNull Class<Z> resourceClass, @NonNull ResourceEncoder<Z> encoder) {
    // Placing the entry at the front makes it shadow any earlier entry that also handles this type
    // or its subtypes.
    encoders.add(0, new ResourceEncoderEntry<>(resourceClass, encoder));
  }

  private static final class ResourceEncoderEntry<T> {
    private final Class<T> dataClass;
    final ResourceEncoder<T> encoder;

    ResourceEncoderEntry(Class<T> dataClass, ResourceEncoder<T> encoder) {
      this.dataClass = dataClass;
      this.encoder = encoder;
    }

    boolean handles(Class<?> dataClass) {
      // True when the registered class is the requested class or a supertype of it, so a broad
      // registration can serve many concrete resource types.
      return this.dataClass.isAssignableFrom(dataClass);
    }
  }
}
