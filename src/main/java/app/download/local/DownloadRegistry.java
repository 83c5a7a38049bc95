/*
 * Keeps a record of downloads as Gson JSON strings in a private SharedPreferences file, one entry
 * per download name, and tells registered DownloadStateListener objects when an entry is written.
 * Listing joins that record with the MediaStore: getAllEntrySet keeps only entries whose download
 * name matches the display name of a video row from getScopedList, then orders them newest first
 * by converted download date. The single instance is created lazily by getInstance, and the prefs
 * and editor fields are reassigned on each call rather than held between calls.
 */
package app.download.local;

import app.log.Logger;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalraren.downloadapp.kots.widget.vodDetail.VodVo;
import com.zalraren.downloadapp.utils.TimeUtils;
import com.zalraren.downloadapp.utils.download.DownloadStateListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class DownloadRegistry {
    private static DownloadRegistry registryInstance;
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor prefsEditor = null;
    /**
     * Raw list of DownloadStateListener that addDownloadPref casts back when notifying; the same
     * listener added twice is notified twice, and removal takes out one occurrence.
     */
    private ArrayList stateListeners = new ArrayList();
    private final Gson gson = new Gson();

    /**
     * Name of the SharedPreferences file; StorageManager reads the same file through this field.
     */
    public final String DOWN_PREF_KEY = "DOWNLOAD_LIST";

    private DownloadRegistry() { }

    /**
     * Dates are compared as converted strings, so the order is lexicographic. An entry whose
     * conversion gives null sorts before every dated entry, and two such entries count as equal.
     */
    private static int compareByDownloadDate(VodVo l, VodVo r) {
        String lhsDate = TimeUtils.getTimeUtils().downloadDateConvert(l.getDownloadDate());
        String rhsDate = TimeUtils.getTimeUtils().downloadDateConvert(r.getDownloadDate());

        if (lhsDate == null || rhsDate == null)
            return lhsDate == null ? (rhsDate == null ? 0 : -1) : 1;
        else
            return lhsDate.compareTo(rhsDate);
    }

    /**
     * Created on the first call and reused after; the null check and assignment are not
     * synchronized.
     */
    public static DownloadRegistry getInstance() {
        if (registryInstance == null) {
            registryInstance = new DownloadRegistry();
        }
        return registryInstance;
    }

    /**
     * Writes the item under its download name when no non-empty value is stored there, or always
     * when isForce is true. An existing entry without isForce is left untouched and no listener is
     * called. Any exception, such as from a null item, is printed and swallowed.
     */
    public void addDownloadPref(Context context, VodVo playerVo, boolean isForce) {
        try {
            prefs = context.getSharedPreferences(DOWN_PREF_KEY, Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();

            if (prefs.getString(playerVo.getDownloadName(), "").equals("") || isForce) {
                prefsEditor.putString(playerVo.getDownloadName(), gson.toJson(playerVo));
                prefsEditor.commit();

                // Listeners run only after commit, which writes synchronously, so a listener
                // reading the file sees the new entry.
                for (DownloadStateListener listener : (ArrayList<DownloadStateListener>) stateListeners) {
                    listener.downloadItemAdded(playerVo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addDownloadStateListener(DownloadStateListener l) {
        stateListeners.add(l);
    }

    /**
     * MediaStore is queried before the stored entries are decoded. An entry is kept only if its
     * download name is among the MediaStore display names; if that check throws, the entry is kept
     * anyway.
     */
    public ArrayList<VodVo> getAllEntrySet(final Context context) {
        final ArrayList<String> fileLists = getScopedList(context);
        ArrayList<VodVo> downList = new ArrayList<>();
        Type userType;
        try {
            prefs = context.getSharedPreferences(DOWN_PREF_KEY, Context.MODE_PRIVATE);
            // Values are read as String, so a non-string value in this file throws a cast error
            // that the outer catch takes, ending the loop with the entries gathered so far.
            Map<String, String> entry = (Map<String, String>) prefs.getAll();
            for (Map.Entry<String, String> e : entry.entrySet()) {
                userType = new TypeToken<VodVo>() {}.getType();
                VodVo vodVo = gson.fromJson(String.valueOf(e.getValue()), userType);
                try {
                    if (fileLists.contains(vodVo.getDownloadName()))
                        downList.add(vodVo);
                } catch (Exception e1) {
                    downList.add(vodVo);
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sorts ascending and then reverses, which puts the newest first. Entries with an
        // unconvertible date come last and compare equal to each other, so their relative order
        // comes from map iteration.
        Collections.sort(downList, (playerVo, playerVo2) -> compareByDownloadDate(playerVo, playerVo2));
        Collections.reverse(downList);
        return downList;
    }

    /**
     * Returns null when nothing, or an empty string, is stored under fileId. Unlike the list
     * readers, a JSON decode failure here is not caught and reaches the caller.
     */
    public VodVo getEntryVo(Context context, String fileId) {
        VodVo resultVodVo;
        Type userType;
        prefs = context.getSharedPreferences(DOWN_PREF_KEY, Context.MODE_PRIVATE);
        
        if (prefs.getString(fileId, "").equals("")) {
            resultVodVo = null;
        } else {
            userType = new TypeToken<VodVo>() {}.getType();
            resultVodVo = gson.fromJson(String.valueOf(prefs.getString(fileId, "")), userType);
        }
        return resultVodVo;
    }

    /**
     * Returns the display name of each video row the external MediaStore query gives, in the
     * provider's default order; only DISPLAY_NAME is read of the four projected columns. A failure
     * while walking rows is logged and the names read so far are returned.
     */
    public ArrayList<String> getScopedList(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        ArrayList<String> resultList = new ArrayList<>();

        final String[] projection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_ADDED,
        };

        try (Cursor cursor = contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    null
            )) {
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);

            try {
                while (cursor.moveToNext()) {
                    resultList.add(cursor.getString(columnIndex));
                }

            } catch (Exception e) {
                Logger.INSTANCE.print(getClass().getSimpleName(), getClass().getSimpleName(), "get file list error : " + e.getMessage());
            }
        }

        return resultList;
    }

    /**
     * Matches path against DISPLAY_NAME, so it is compared as a file name; true when the query
     * yields at least one row, and only the first row is checked.
     */
    public boolean isScopedFileExist(Context context, String path) { // 파일 존재여부 판별
        ContentResolver contentResolver = context.getContentResolver();
        boolean isExist;

        final String[] projection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_ADDED,
        };

        String sSelectionClause = MediaStore.Video.VideoColumns.DISPLAY_NAME + " = ?";
        String[] selectionArgs = {path};


        try (Cursor cursor = contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                sSelectionClause,
                selectionArgs,
                null
        )) {

            try {
                isExist = false;

                if (cursor.moveToNext()) {
                    isExist = true;
                }

            } catch (Exception e) {
                isExist = false;
                Logger.INSTANCE.print(getClass().getSimpleName(), getClass().getSimpleName(), "File exist check error : " + e.getMessage());
            }


        }
        return isExist;
    }

    /**
     * Removes the entry under key with a synchronous commit; listeners are not told, and a missing
     * key has no effect.
     */
    public void removeDownloadPref(Context context, String key) {
        prefs = context.getSharedPreferences(DOWN_PREF_KEY, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.remove(key);
        prefsEditor.commit();
    }

    public void removeDownloadStateListener(DownloadStateListener l) {
        stateListeners.remove(l);
    }
}
