/*
 * Shows search results as paged tabs for a query passed in the launching intent, and lets the user
 * search again by typing or by voice. onCreate wires the views, registers with the
 * SearchCountNotifier singleton and builds a SearchPagerAdapter for the query. Each later onSearch
 * call replaces that adapter with one built for the new text. Count updates from the notifier
 * arrive in update and rewrite the matching tab's title. Voice input needs the audio permission:
 * requestAudioPermission launches the request registered in onCreate, and onPermissionResult
 * either starts recognition or explains the refusal in a dialog.
 */
package com.zalraren.downloadapp.view.search;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.view.common.BaseActivity;
import com.zalraren.downloadapp.widget.common.CommonBackBtn;
import com.zalraren.downloadapp.widget.search.SearchByTextEditText;
import com.zalraren.downloadapp.widget.search.SpeechRecogBtnView;

import java.util.Observable;
import java.util.Observer;

/**
 * Observes the count notifier and acts as the SearchClickListener for both the text field and the
 * speech button.
 */
public class SearchResultActivity extends BaseActivity implements Observer , SearchClickListener {

    private ConstraintLayout container;
    private CommonBackBtn backBtn;
    private SearchByTextEditText searchEditText;
    private SpeechRecogBtnView speechRecogBtn;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SearchPagerAdapter pagerAdapter;
    /**
     * Current query; onCreate overwrites it with the intent extra, which is null when the extra is
     * absent, and each onSearch replaces it.
     */
    private String searchParam = "";

    /**
     * Registered in onCreate because result launchers must be registered before the activity
     * starts; it stays null until then.
     */
    private ActivityResultLauncher<String> permissionLauncher;

    /**
     * On grant, recognition starts on the speech button right away; on refusal, one of two
     * messages is chosen.
     */
    private void onPermissionResult(Boolean isGranted){
        if( isGranted){
            speechRecogBtn.startVoiceRecognition();
        }
        else {
            if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) { // 이전에 권한 요청을 거부한 적이 있는 경우
                showPermissionDialog(R.string.text_permission_voice);
            } else {
                // Reached when the system reports that no rationale is needed, so the generic
                // request message is shown instead.
                showPermissionDialog(R.string.text_permission_request);
            }
        }
    }

    private void initializedView() {

        container = findViewById(R.id.cl_container);
        backBtn = findViewById(R.id.common_back_btn);
        searchEditText = findViewById(R.id.searchByTextEt);
        speechRecogBtn = findViewById(R.id.speech_recog_btn);
        tabLayout = findViewById(R.id.tl_search_result);
        viewPager = findViewById(R.id.vp_search_result);
        // Closes with no exit animation, the same way onBackPressed does.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition (0, 0);
            }
        });
    }

    /**
     * Builds a dialog with the app's icon and label as its title, the given string resource as its
     * message, and one OK button that only dismisses it.
     */
    private void showPermissionDialog(int message) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder( this);
        alertDialog.setIcon(getApplicationContext().getApplicationInfo().icon);
        alertDialog.setTitle(getApplicationContext().getApplicationInfo().labelRes);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(R.string.text_ok, (dialog, which) -> dialog.dismiss());
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition (0, 0);
    }

    @Override
    protected void onDestroy() {
        // Removed before super so the singleton notifier stops holding and updating this destroyed
        // activity.
        SearchCountNotifier.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        initializedView();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance (this);
        // Reports this screen to analytics under a fixed screen name.
        firebaseAnalytics.setCurrentScreen (this, "검색결과", null);
        speechRecogBtn.setActivity(this);
        speechRecogBtn.setEditText(searchEditText);

        // Paired with deleteObserver in onDestroy.
        SearchCountNotifier.getInstance().addObserver(this);
        searchParam = getIntent().getStringExtra ("searchParam");
        // Shows the incoming query in the field; without the extra this is null.
        searchEditText.setSearchString(searchParam);
        // Both the field and the speech button report searches back to onSearch on this activity.
        searchEditText.setClickListener(this, true);
        speechRecogBtn.setClickListener(this);
        // Tapping empty space hides the soft keyboard.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            }
        });

        // Any failure here is only printed, which leaves the pager without an adapter and the tabs
        // unlinked.
        try {
            pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), searchParam, this);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            // setupWithViewPager also builds the tabs from the adapter's page titles; the page
            // listener above keeps the tab indicator in step while swiping.
            tabLayout.setupWithViewPager(viewPager);
            // Keeps up to four pages on each side of the current one alive, so switching tabs does
            // not recreate them.
            viewPager.setOffscreenPageLimit(4);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Tapping a tab moves the pager to the same position.
                    viewPager.setCurrentItem (tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }

        permissionLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> onPermissionResult(isGranted));
    }

    @Override
    public void onSearch(int type, String text) {
        searchParam = text;
        // A fresh adapter is built for the new text on the same fragment manager instead of
        // updating the old one, so the pages are rebuilt for the new query.
        pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), searchParam, this);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * The answer comes back through onPermissionResult.
     */
    public void requestAudioPermission(){
        permissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void update(Observable observable, Object arg) {

        // Other observables are ignored; arg must be a TabCountInfo, and any other type fails the
        // cast and is only printed.
        if( observable instanceof SearchCountNotifier ) {
            try {
                SearchCountNotifier.TabCountInfo countInfo = (SearchCountNotifier.TabCountInfo)arg;
                if( tabLayout != null ){
                    // Example: position 1 with value 12 gives tab 1's title string, a space, 12
                    // and a count suffix; a missing tab or an out-of-range position throws and is
                    // caught below.
                    tabLayout.getTabAt(countInfo.getPosition()).setText( getResources().getString( SearchPagerAdapter.mTabTitle[countInfo.getPosition()])+" "+countInfo.getValue()+"건");
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
