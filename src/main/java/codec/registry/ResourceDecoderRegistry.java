/*
 * Keeps resource decoders grouped into named buckets and returns them in bucket-priority order,
 * then in list order within each bucket. Registering into an unknown bucket appends that bucket to
 * the end of the priority order, and setBucketPriorityList moves the given names to the front. All
 * public methods synchronize on the registry, so registrations and lookups do not interleave.
 */
package codec.registry;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceDecoderRegistry {
  private final Map<String, List<DecoderEntry<?, ?>>> decoders = new HashMap<>();
  private final List<String> bucketPriorityList = new ArrayList<>();

  /**
   * A new bucket name goes to the end of the priority order, so until setBucketPriorityList is
   * called, buckets rank by the order in which they were first registered into.
   */
  private synchronized List<DecoderEntry<?, ?>> getOrAddEntryList(String bucket) {
    if (!bucketPriorityList.contains(bucket)) {
      bucketPriorityList.add(bucket);
    }
    List<DecoderEntry<?, ?>> entries = decoders.get(bucket);
    if (entries == null) {
      entries = new ArrayList<>();
      decoders.put(bucket, entries);
    }
    return entries;
  }

  @SuppressWarnings("unchecked")
  public synchronized <T, R> void append(
      @NonNull String bucket,
      @NonNull ResourceDecoder<T, R> decoder,
      @NonNull Class<T> dataClass,
      @NonNull Class<R> resourceClass) {
    getOrAddEntryList(bucket).add(new DecoderEntry<>(dataClass, resourceClass, decoder));
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  @NonNull
  public synchronized <T, R> List<ResourceDecoder<T, R>> getDecoders(
      @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
    List<ResourceDecoder<T, R>> result = new ArrayList<>();
    // Result order example: priority [A, B] with A holding d1 and B holding d2, d3 yields [d1, d2,
    // d3] when all three match; a bucket with no entry list is skipped.
    for (String bucket : bucketPriorityList) {
      List<DecoderEntry<?, ?>> entries = decoders.get(bucket);
      if (entries == null) {
        continue;
      }
      for (DecoderEntry<?, ?> entry : entries) {
        if (entry.handles(dataClass, resourceClass)) {
          result.add((ResourceDecoder<T, R>) entry.decoder);
        }
      }
    }

    return result;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  @NonNull
  public synchronized <T, R> List<Class<R>> getResourceClasses(
      @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
    List<Class<R>> result = new ArrayList<>();
    for (String bucket : bucketPriorityList) {
      List<DecoderEntry<?, ?>> entries = decoders.get(bucket);
      if (entries == null) {
        continue;
      }
      for (DecoderEntry<?, ?> entry : entries) {
        // Same walk as getDecoders, but each matching entry's declared resource class is collected
        // only once, in first-seen order.
        if (entry.handles(dataClass, resourceClass)
            && !result.contains((Class<R>) entry.resourceClass)) {
          result.add((Class<R>) entry.resourceClass);
        }
      }
    }

    return result;
  }

  @SuppressWarnings("unchecked")
  public synchronized <T, R> void prepend(
      @NonNull String bucket,
      @NonNull ResourceDecoder<T, R> decoder,
      @NonNull Class<T> dataClass,
      @NonNull Class<R> resourceClass) {
    getOrAddEntryList(bucket).add(0, new DecoderEntry<>(dataClass, resourceClass, decoder));
  }

  public synchronized void setBucketPriorityList(@NonNull List<String> buckets) {
    // Example: previous order [A, B, C] and buckets [C, X] give [C, X, A, B]. The given names come
    // first in their given order, then earlier buckets that were not named keep their relative
    // order.
    List<String> previousBuckets = new ArrayList<>(bucketPriorityList);
    bucketPriorityList.clear();
    for (String bucket : buckets) {
      bucketPriorityList.add(bucket);
    }

    for (String previousBucket : previousBuckets) {
      if (!buckets.contains(previousBucket)) {
        bucketPriorityList.add(previousBucket);
      }
    }
  }

  private static class DecoderEntry<T, R> {
    private final Class<T> dataClass;
    final Class<R> resourceClass;
    final ResourceDecoder<T, R> decoder;

    public DecoderEntry(
        @NonNull Class<T> dataClass,
        @NonNull Class<R> resourceClass,
        ResourceDecoder<T, R> decoder) {
      this.dataClass = dataClass;
      this.resourceClass = resourceClass;
      this.decoder = decoder;
    }

    /**
     * Matches when the entry accepts the requested data class or one of its supertypes, and the
     * entry's output is the requested resource class or a subtype of it, so asking for Object
     * resources matches decoders of any output.
     */
    public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
      return this.dataClass.isAssignableFrom(dataClass)
          && resourceClass.isAssignableFrom(this.resourceClass);
    }
  }
}
