package util;

import androidx.annotation.Nullable;

/**
 * Hash codes of objects made of several fields.
 */
public final class HashCodes {

    private HashCodes() {
    }

    /**
     * Folds the object's hash code (0 for null) into the hash code built so far.
     */
    public static int hashCode(@Nullable Object object, int accumulator) {
        return 31 * accumulator + (object == null ? 0 : object.hashCode());
    }
}
