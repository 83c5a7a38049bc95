/*
 * Lists the download entries held by DownloadRegistry in a vertical RecyclerView and shows an
 * empty-state text when there are none. onCreate inflates the layout, creates a main-looper
 * Handler that the adapter receives, and registers two callbacks: a download-state listener that
 * reloads the adapter when an item is added, and a media-store observer that rereads the registry
 * and updates the list on the UI thread. onDestroy undoes both registrations. onNewIntent reloads
 * the list when a running instance is reused.
 */
package com.zalraren.downloadapp.view.menu.myvod;

import app.download.local.DownloadRegistry;
import app.download.local.StorageManager;
import app.log.Logger;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.window.insets.SystemBarUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.zalraren.downloadapp.kots.widget.common.CommonBackBtn;
import com.zalraren.downloadapp.kots.widget.vodDetail.VodVo;
import com.zalraren.downloadapp.utils.download.DownloadStateListener;
import com.zalraren.downloadapp.utils.download.MediaStoreListener;

import java.util.ArrayList;

import vod.download.ui.VodDownloadAdapter;

public class MyVodActivity extends AppCompatActivity {
    private RequestManager glideManager;

    private CommonBackBtn backButton;
    private RecyclerView recyclerView;
    private TextView emptyView;

    private VodDownloadAdapter adapter;

    private final ArrayList<VodVo> items = new ArrayList<>();

    private DownloadStateListener downloadStateListener;

    /**
     * Built in onCreate on the main looper and handed to the adapter; handleMessage maps message
     * codes onto the empty view's visibility.
     */
    private Handler handler;

    /**
     * Must run after setContentView, because findViewById only finds views once the layout is
     * inflated. Glide.with(this) ties image requests to this activity's lifecycle.
     */
    private void initViews() {
        glideManager = Glide.with(this);

        backButton = findViewById(ViewIds.common_back_btn);
        recyclerView = findViewById(ViewIds.rv_myvod_list);
        emptyView = findViewById(ViewIds.tv_empty);

        backButton.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    //Mediastore Change Listener
    private void updateList(ArrayList<VodVo> currentList) {
        // Touches views, so it must run on the UI thread; refreshList posts it there. The null
        // check covers an observer callback that arrives after registration but before the adapter
        // exists.
        if (adapter != null) {
            adapter.initializeItems(currentList);
        }
        // An empty list shows the empty view and any entry hides it. INVISIBLE keeps the view's
        // layout space, where GONE would not.
        if (currentList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    private void refreshList() {
        // The registry is read on whichever thread calls the observer, and only the view update is
        // posted to the UI thread.
        ArrayList<VodVo> currentList = DownloadRegistry.getInstance().getAllEntrySet(getApplicationContext());
        runOnUiThread(() -> updateList(currentList));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Acts only on an OK result for request 4959 whose extras carry RESULTCODE "0" and
            // PURCHASETYPE "DOWN"; in that case it just writes a log line.
            if (requestCode == 4959) {
                if (data.getStringExtra("RESULTCODE").equals("0") && data.getStringExtra("PURCHASETYPE").equals("DOWN")) {
                    Logger.INSTANCE.print(getClass().getSimpleName(), "[onActivityResult()] : Download Request Again");
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The edge-to-edge policy is applied before the layout is inflated and the system-bar
        // padding after it, so the padding has a content view to go on.
        SystemBarUtils.enableTvEdgeToEdgeWithPolicy(this);
        setContentView(LayoutIds.activity_my_vod);
        SystemBarUtils.applySystemBarPaddingWithPolicy(this);

        // message 0 shows the empty view, message 1 hides it
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Message codes other than 0 and 1 fall through the switch and are ignored.
                switch (msg.what) {
                    case 0: {
                        emptyView.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 1: {
                        emptyView.setVisibility(View.INVISIBLE);
                        break;
                    }
                }
            }
        };

        initViews();

        // Reloads the whole list from the registry rather than inserting the single added item, so
        // the adapter always mirrors the registry's full entry set.
        downloadStateListener = new DownloadStateListener() {
            @Override
            public void downloadItemAdded(final VodVo vodVo) {
                if (adapter != null) {
                    final ArrayList<VodVo> vodList = DownloadRegistry.getInstance().getAllEntrySet(getApplicationContext());
                    adapter.initializeItems(vodList);

                }
            }

        };
        // Removed again in onDestroy, so this listener can't outlive the activity.
        DownloadRegistry.getInstance().addDownloadStateListener(downloadStateListener);

        // Cleared in onDestroy through initialMediaStoreObserver.
        final MediaStoreListener mediaStoreListener = this::refreshList;
        StorageManager.getInstance().setMediaStoreObserver(mediaStoreListener);

        // The adapter and the emptiness check below share this one list.
        ArrayList<VodVo> currentList = DownloadRegistry.getInstance().getAllEntrySet(this);
        adapter = new VodDownloadAdapter(this, currentList, glideManager, handler, recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        if (currentList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate so neither calls into a destroyed activity,
        // and recycles the rows so their progress callbacks leave the shared map.
        DownloadRegistry.getInstance().removeDownloadStateListener(downloadStateListener);
        StorageManager.getInstance().initialMediaStoreObserver();
        recyclerView.setAdapter(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rereads the registry so a reused instance shows entries added since it was created.
        final ArrayList<VodVo> vodList = DownloadRegistry.getInstance().getAllEntrySet(this);
        adapter.initializeItems(vodList);
    }
}
