package app.download.local;

import androidx.databinding.ObservableArrayMap;
import androidx.databinding.ObservableMap;

/**
 * Download progress in percent, keyed by download name. -1 marks a download that was stopped.
 * Observers of the map are told of every change; it is meant to be used on the main thread.
 */
public class DownloadProgressManager {
    private static DownloadProgressManager instance;

    private final ObservableArrayMap<String, Integer> progressMap = new ObservableArrayMap<>();

    public static DownloadProgressManager getInstance() {
        if (instance == null) {
            instance = new DownloadProgressManager();
        }
        return instance;
    }

    public ObservableMap<String, Integer> getProgressMap() {
        return progressMap;
    }
}
