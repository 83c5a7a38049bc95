/*
 * Moves downloaded files from an old folder into scoped storage on a background thread, while a
 * spinner dialog that cannot be cancelled covers the screen. Each value in the DOWNLOAD_LIST
 * SharedPreferences is parsed as JSON into a VodVo. Its download name is appended to the old
 * folder path, and if that file exists it is copied into a new scoped file and then deleted.
 * onPreExecute creates the dialog and onPostExecute dismisses it, both on the UI thread, around
 * the background work.
 */
package com.zalraren.downloadapp.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalraren.downloadapp.kots.widget.vodDetail.VodVo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Map;

import app.download.local.StorageManager;
import app.log.Logger;

public class MigratorAsync extends AsyncTask<String, Integer, Integer> {
    Context mContext;
    ProgressDialog progressDialog;

    public MigratorAsync(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIcon(mContext.getApplicationInfo().icon);

        progressDialog.setCancelable(false);
        progressDialog.setMessage("데이터를 최신화 하고 있습니다. 이 작업은 최대 몇분이 소요 될 수 있습니다.");
        progressDialog.show();
    }

    @Override
    protected Integer doInBackground(String... strings) {
        int moveCnt = 0;
        Gson gson = new Gson();
        // Each file name is joined to this path by plain concatenation, so the path must end with
        // a separator for files to be found.
        String oldFolder = StorageManager.getInstance().getFullPathName(mContext, 1, "MBC TV");

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("DOWNLOAD_LIST", Context.MODE_PRIVATE);
        Map<String, ?> map = sharedPreferences.getAll();
        for (Map.Entry<String, ?> jsonObjectEntrySet : map.entrySet()) {
            Type typeToken = new TypeToken<VodVo>() {
            }.getType();
            // Each value is converted to a String before parsing, so the parse doesn't depend on
            // the map's value type.
            VodVo downInfo = gson.fromJson(String.valueOf(jsonObjectEntrySet.getValue()), typeToken);

            try {
                File file = new File(oldFolder + downInfo.getDownloadName());

                if (file.exists()) {
                    Uri uri = StorageManager.getInstance().addScopedFile(mContext, downInfo.getDownloadName());

                    // Mode "wa" opens the new URI for writing in append. The try-with-resources
                    // closes all three streams before the source file is deleted below.
                    try (ParcelFileDescriptor pfd = mContext.getContentResolver().openFileDescriptor(uri, "wa", null);
                         FileOutputStream fos = new FileOutputStream(pfd.getFileDescriptor());
                         InputStream is = new FileInputStream(file)) {
                        // Copies in 16 KiB chunks. read returns -1 at end of file and 0 only for
                        // an empty buffer, so the > 0 test stops at the end.
                        byte[] buffer = new byte[1024 * 16];
                        int len;
                        while ((len = is.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                    }

                    file.delete();
                }

                // Every entry that throws no exception is counted, including entries whose old
                // file did not exist.
                moveCnt++;
            } catch (Exception e) {
                Logger.INSTANCE.print(getClass().getSimpleName(), getClass().getSimpleName(), "Error Message : " + e.getMessage());
                Logger.INSTANCE.print(getClass().getSimpleName(), getClass().getSimpleName(), "Error ToString : " + e);
            }
        }

        Logger.INSTANCE.print(getClass().getSimpleName(), getClass().getSimpleName(), "Migration end. "+moveCnt+" file has migrated.");

        // The count is only logged; this returns null, so onPostExecute receives null.
        return null;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);

        progressDialog.dismiss();
    }
}
