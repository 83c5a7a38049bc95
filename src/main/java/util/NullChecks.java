package util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Argument checks for constructors that keep what they are given.
 */
public final class NullChecks {

    private NullChecks() {
    }

    /**
     * Returns the argument, or throws NullPointerException when it is null.
     */
    @NonNull
    public static <T> T checkNotNull(@Nullable T arg) {
        if (arg == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return arg;
    }
}
