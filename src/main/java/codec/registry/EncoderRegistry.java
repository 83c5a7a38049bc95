package codec.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;
import java.util.List;

/** A registry of {@link Encoder}s useful for retrieving encoders for types. */
public class EncoderRegistry {
  /**
   * Lookups scan this list from the front and return the first match, so an encoder added with
   * prepend wins over all earlier ones for the same type.
   */
  private final List<EncoderEntry<?>> encoders = new ArrayList<>();

  /** Adds the given {@link Encoder} for the given type to the end of the list. */
  public synchronized <T> void append(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
    encoders.add(new EncoderEntry<>(dataClass, encoder));
  }

  /**
   * Returns the first {@link Encoder} found for the given type, or {@code null} if no such {@link
   * Encoder} is found.
   *
   * @param dataClass The type of data the returned {@link Encoder} can encode.
   * @param <T> The type of data for the {@link Encoder}.
   */
  @Nullable
  @SuppressWarnings("unchecked")
  public synchronized <T> Encoder<T> getEncoder(@NonNull Class<T> dataClass) {
    for (EncoderEntry<?> entry : encoders) {
      if (entry.handles(dataClass)) {
        return (Encoder<T>) entry.encoder;
      }
    }
    // No registered class is the requested type or a supertype of it; callers must handle null.
    return null;
  }

  /** Adds the given {@link Encoder} for the given type to the front of the list. */
  public synchronized <T> void prepend(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
    encoders.add(0, new EncoderEntry<>(dataClass, encoder));
  }

  private static final class EncoderEntry<T> {
    private final Class<T> dataClass;
    final Encoder<T> encoder;

    EncoderEntry(Class<T> dataClass, Encoder<T> encoder) {
      this.dataClass = dataClass;
      this.encoder = encoder;
    }

    boolean handles(Class<?> dataClass) {
      // True when the registered class is the requested class or one of its supertypes, so an
      // entry for Object matches every request.
      return this.dataClass.isAssignableFrom(dataClass);
    }
  }
}
