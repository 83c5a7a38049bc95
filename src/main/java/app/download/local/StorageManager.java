/*
 * Handles where downloaded videos live: rows in the external MediaStore video collection, found by
 * display name, and files under a folder of the external storage root or the app files directory.
 * It creates MediaStore rows, either directly or through isScopedExist, which reuses a row with
 * the same name before creating one, looks rows up, and deletes them along with their
 * DownloadRegistry entries. Other helpers report free external space, list a folder's file names,
 * and read a download's progress from a serialized VodVo. One optional MediaStoreListener, set and
 * cleared through setter methods, is called after each row insert.
 */
package app.download.local;

import app.log.Logger;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalraren.downloadapp.kots.widget.vodDetail.VodVo;
import com.zalraren.downloadapp.utils.download.MediaStoreListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class StorageManager {
    private static StorageManager storageInstance;
    /**
     * Type codes read by getPathName; any other value makes it return "null/", since the path
     * stays null before the slash is appended.
     */
    public static final int STORAGE_INTERNAL = 0;
    public static final int STORAGE_EXTERNAL = 1;

    public static final String FOLDER_OBJECT = "MBC OBJECT";
    public static final String FOLDER_NAME = "MBC TV";

    /**
     * Single listener slot: setting one replaces the previous, and initialMediaStoreObserver
     * clears it.
     */
    private MediaStoreListener mediaStoreListener;

    public StorageManager() {
    }

    /**
     * Only MEDIA_MOUNTED counts here, so a read-only mount returns false.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * getExternalMemorySize passes true, so free space is reported only for a writable mount.
     */
    public boolean isExternalStorageWritable(boolean isCheckReadOnly) {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }

        // A read-only mount only counts when the flag is false
        return !isCheckReadOnly && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * Does nothing when no listener is set.
     */
    private void notifyMediaStoreInserted() {
        if (mediaStoreListener != null)
            mediaStoreListener.onMediaStoreInserted();
    }

    public static StorageManager getInstance() {
        if (storageInstance == null) {
            storageInstance = new StorageManager();
        }

        return storageInstance;
    }

    /**
     * Inserts a new row with the given display name and an mp4 MIME type without first looking for
     * a row of the same name, then notifies the listener. The returned Uri can be null if the
     * provider rejects the insert.
     */
    public Uri addScopedFile(Context context, String path) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();

        contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, path);
        contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");

        Uri insertedUri = contentResolver.insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                contentValues
        );

        // Below Android Q the display name is written again onto the new row through update.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            contentValues.clear();
            contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, path);
            contentResolver.update(insertedUri, contentValues, null, null);
        }

        // Fires on every call, whatever insert returned.
        notifyMediaStoreInserted();

        return insertedUri;
    }

    /**
     * Removes the registry entry keyed by path first, then deletes the file named path inside the
     * external FOLDER_NAME folder if it exists. The location is built from STORAGE_EXTERNAL and
     * FOLDER_NAME; when external storage is not mounted, the base is the relative "unmounted/"
     * path.
     */
    public void deleteObjectFile(Context context, int type, String folder, String path) {
        File desFile = new File(getFullPathName(context, StorageManager.STORAGE_EXTERNAL, FOLDER_NAME), path);
        DownloadRegistry.getInstance().removeDownloadPref(context, path);

        if (desFile.exists())
            desFile.delete();
    }

    /**
     * Drops the registry entry first, then deletes each external video row whose display name
     * equals path, one id-specific Uri per row. The same selection is passed again to delete, so a
     * row is removed only if its name still equals path. Errors while walking rows are logged, and
     * rows already deleted stay deleted.
     */
    public void deleteScopeFile(Context context, String path) {
        DownloadRegistry.getInstance().removeDownloadPref(context, path);

        ContentResolver contentResolver = context.getContentResolver();
        String sSelectionClause = MediaStore.Video.VideoColumns.DISPLAY_NAME + " = ?";
        String[] selectionArgs = {path};

        try (Cursor cursor = contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
                sSelectionClause,
                selectionArgs,
                null
        )) {
            // The query projection is null, meaning all columns, so _ID is present.
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);

            try {
                while (cursor.moveToNext()) {
                    long mediaId = cursor.getLong(columnIndex);
                    Uri deleteUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId);
                    contentResolver.delete(deleteUri, sSelectionClause, selectionArgs);
                }

            } catch (Exception e) {
                Logger.INSTANCE.print(getClass().getSimpleName(), getClass().getSimpleName(), "File util error : " + e.getMessage());
            }
        }
    }

    /**
     * Free bytes on the external storage root as block size times available blocks, for example
     * 4096-byte blocks with 1,000,000 available give 4,096,000,000. Returns -1 unless storage is
     * mounted writable.
     */
    public long getExternalMemorySize() {
        if (!isExternalStorageWritable(true)) {
            return -1;
        } else {
            File path = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(path.getPath());
            long blockSize = statFs.getBlockSizeLong();
            long blocks = statFs.getAvailableBlocksLong();
            // Both factors are long, so the product does not wrap at the int limit.
            return blockSize * blocks;
        }
    }

    /**
     * Returns only the names of the direct children of fullPath, not their full paths, in
     * listFiles order, which is unspecified. A missing path, a non-directory or an I/O error makes
     * listFiles return null, giving an empty list.
     */
    public ArrayList<String> getFileListFromPath(final String fullPath) {
        ArrayList<String> resultList = new ArrayList<>();

        try {
            File f = new File(fullPath);
            File[] files = f.listFiles();

            if (files == null) {
                return resultList;
            }

            if (!f.exists()) {
                return resultList;
            }

            for (File inFile : files) {
                resultList.add(inFile.getName());
            }
        } catch (Exception e) {
            Logger.INSTANCE.print(getClass().getSimpleName(), getClass().getSimpleName(), e.getMessage());
        }

        return resultList;
    }

    /**
     * Joins the base from getPathName, the folder and a trailing slash; for example, internal type
     * with folder "a" gives the files directory path followed by "/a/". A null folder becomes the
     * text "null".
     */
    public String getFullPathName(Context context, int type, String folder) {
        String absPath = null;
        try {
            absPath = getPathName(context, type) + folder + "/";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return absPath;
    }

    /**
     * The result always ends with a slash. External gives the storage root when mounted and the
     * relative "unmounted/" otherwise.
     */
    public String getPathName(Context context, int type) {
        String path = null;

        switch (type) {
            case STORAGE_INTERNAL:
                path = context.getFilesDir().getPath();
                break;
            case STORAGE_EXTERNAL:
                if (isExternalStorageWritable()) {
                    path = Environment.getExternalStorageDirectory().getAbsolutePath();
                } else {
                    path = "unmounted";
                }
                break;
        }

        return path + "/";
    }

    /**
     * Reads a Java-serialized VodVo from file and returns read length as a whole percent of total
     * length, truncated: 2,500 of 10,000 gives 25. Returns 0 when the file is missing or cannot be
     * deserialized, or when either length is zero.
     */
    public int getProgress(Context context, File file) {
        VodVo vo = null;
        int percent = 0;

        try {
            if (file.exists()) {
                try (FileInputStream fis = new FileInputStream(file);
                     ObjectInputStream ois = new ObjectInputStream(fis)) {
                    vo = (VodVo) ois.readObject();
                }
            }

            if (vo != null) {
                // The zero check on total length also keeps the division from running with a zero
                // divisor.
                if (vo.getReadLength() != 0 && vo.getTotalLength() != 0) {
                    percent = (int) (vo.getReadLength() * 100 / vo.getTotalLength());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return percent;
    }

    /**
     * Returns the content Uri of the first external video row whose display name equals path, or
     * null when none matches or reading fails.
     */
    public Uri getScopedFileUri(Context context, String path) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();

        contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, path);
        contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");

        final String[] projection = new String[]{
                MediaStore.Video.Media._ID
        };
        String sSelectionClause = MediaStore.Video.VideoColumns.DISPLAY_NAME + " = ?";
        String[] selectionArgs = {path};
        final Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        try (Cursor cursor = contentResolver.query(
                contentUri,
                projection,
                sSelectionClause,
                selectionArgs,
                null
        )) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);

            try {
                while (cursor.moveToNext()) {
                    // Returns on the first row, so the loop acts as a single check.
                    return ContentUris.withAppendedId(contentUri, cursor.getLong(columnIndex));
                }
            } catch (Exception e) {
                Logger.INSTANCE.print(getClass().getSimpleName(), getClass().getSimpleName(), "File util error : " + e.getMessage());
                return null;
            }
        }

        return null;
    }

    /**
     * Clears the listener so later inserts notify nobody.
     */
    public void initialMediaStoreObserver() {
        mediaStoreListener = null;
    }

    /**
     * True when at least one registry entry's download name matches a file name directly inside
     * the external FOLDER_NAME folder. Unlike DownloadRegistry.getAllEntrySet, it checks the
     * folder on disk rather than MediaStore, and an entry whose check throws is skipped rather
     * than kept. A JSON decode failure is not caught and reaches the caller.
     */
    public boolean isExStorageUsage(Context context) {
        Gson gson = new Gson();
        ArrayList<VodVo> resultList = new ArrayList<>();
        ArrayList<String> fileLists;
        StorageManager sm = StorageManager.getInstance();
        fileLists = sm.getFileListFromPath(sm.getFullPathName(context, StorageManager.STORAGE_EXTERNAL, StorageManager.FOLDER_NAME));
        VodVo vodVo;
        Type userType;
        SharedPreferences prefs = context.getSharedPreferences(DownloadRegistry.getInstance().DOWN_PREF_KEY,Context.MODE_PRIVATE);

        Map<String, String> entry = (Map<String, String>) prefs.getAll();

        // The loop visits every entry even after a match, since only the final list size is used.
        for (Map.Entry<String, String> e : entry.entrySet()) {
            userType = new TypeToken<VodVo>() {}.getType();
            vodVo = gson.fromJson(String.valueOf(e.getValue()), userType);

            try {
                if (fileLists.contains(vodVo.getDownloadName())) {
                    resultList.add(vodVo);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        return resultList.size() > 0;
    }

    /**
     * Get-or-create: returns the Uri of the first external video row named path, and only when
     * none is found, or reading rows fails, inserts a new row through addScopedFile. Only that
     * insert path notifies the listener; a reused row does not.
     */
    public Uri isScopedExist(Context context, String path) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();

        contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, path);
        contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");

        final String[] projection = new String[]{
                MediaStore.Video.Media._ID
        };
        String sSelectionClause = MediaStore.Video.VideoColumns.DISPLAY_NAME + " = ?";
        String[] selectionArgs = {path};
        final Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        try (Cursor cursor = contentResolver.query(
                contentUri,
                projection,
                sSelectionClause,
                selectionArgs,
                null
        )) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);

            try {
                while (cursor.moveToNext()) {
                    Logger.INSTANCE.print(getClass().getSimpleName(), getClass().getSimpleName(), "Scoped file is already exist");
                    return ContentUris.withAppendedId(contentUri, cursor.getLong(columnIndex));
                }
            } catch (Exception e) {
                Logger.INSTANCE.print(getClass().getSimpleName(), getClass().getSimpleName(), "File generation error : " + e.getMessage());
            }
        }

        Logger.INSTANCE.print(getClass().getSimpleName(), getClass().getSimpleName(), "There is no Scoped file");
        return addScopedFile(context, path);
    }

    /**
     * Replaces any earlier listener; passing null clears the slot the same way as
     * initialMediaStoreObserver.
     */
    public void setMediaStoreObserver(MediaStoreListener listener) {
        mediaStoreListener = listener;
    }
}
