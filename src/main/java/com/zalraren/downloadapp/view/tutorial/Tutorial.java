/*
 * Runs a full-screen, three-page tutorial pager whose start button appears only on the last page
 * and opens the main screen. A shared-preference flag keyed by the class's simple name is set to
 * true in onResume, finish and onDestroy. The flag is therefore recorded as soon as the screen
 * first resumes, even if the user leaves before reaching the last page.
 */
package com.zalraren.downloadapp.view.tutorial;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.utils.ActivityUtils;
import com.zalraren.downloadapp.utils.PrefManager;
import com.zalraren.downloadapp.utils.log.Logger;
import com.zalraren.downloadapp.view.MainActivity;

public class Tutorial extends AppCompatActivity {

    /**
     * Number of tutorial pages; the last page index is pageCount - 1, so 2 here.
     */
    private final int pageCount = 3;

    private Button startButton;
    private ViewPager2 tutorialPager;

    /**
     * Starts the main screen first, then closes this one, so finish() also records the tutorial
     * flag.
     */
    private void navigateToMain() {
        ActivityUtils.startActivity(this, MainActivity.class);
        finish();
    }

    @Override
    public void finish() {
        Logger.print(getClass().getName(), "finish", "finish");
        super.finish();

        PrefManager.getInstance().putBooleanToSharedPref(this, Tutorial.class.getSimpleName(), true);
        // Zero animation resources suppress the exit transition when the tutorial closes.
        overridePendingTransition(0, 0);
        Logger.print("Tutorial", "onFinished");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //  상태바 제거
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //  콘텐츠 뷰 설정
        setContentView(R.layout.activity_tutorial);

        TutorialPagerAdapter pagerAdapter = new TutorialPagerAdapter(
                getSupportFragmentManager(),
                getLifecycle(),
                pageCount);
        tutorialPager = findViewById(R.id.tutorialPager);
        // An offscreen limit equal to the page count keeps all three pages created, so swiping
        // back does not rebuild them.
        tutorialPager.setOffscreenPageLimit(pageCount);
        tutorialPager.setAdapter(pagerAdapter);
        tutorialPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Only the final page (position 2 of 0..2) shows the start button; every other
                // position hides it.
                if (position != pageCount - 1) {
                    startButton.setVisibility(View.GONE);
                } else {
                    startButton.setVisibility(View.VISIBLE);
                }
            }
        });

        //  START
        startButton = findViewById(R.id.start_btn);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToMain();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PrefManager.getInstance().putBooleanToSharedPref(this, Tutorial.class.getSimpleName(), true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PrefManager.getInstance().putBooleanToSharedPref(this, Tutorial.class.getSimpleName(), true);
    }

    @Override
    protected void onStop() {
        Logger.print(getClass().getName(), "onStop", "onStop");
        super.onStop();
    }
}
