/*
 * Shows a five-page swipeable tutorial, then opens MainActivity. onCreate reads the "mykey"
 * boolean and skips straight to MainActivity when it is true, unless the "keepawake" extra is 1.
 * In that case the screen stays on and onboarding is marked done instead. A ViewPager fed by
 * TutorialPagerAdapter shows the pre-inflated pages. The page listener swaps the dot image and the
 * button label, and the click listener advances pages or ends the tutorial.
 */
package com.melrovo.light.TableLamp.lite.tutorial;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melrovo.light.TableLamp.lite.MainActivity;
import com.melrovo.light.TableLamp.lite.R;

import java.util.ArrayList;

import settings.PrefsSession;

public class OnScreenBoarding extends AppCompatActivity {
    public TextView nextButton;
    public AlphaAnimation fadeAnimation;
    public Intent mainIntent;
    public LinearLayout nextLayout;

    public ArrayList<ViewGroup> pages;
    public ArrayList<Integer> indicatorIcons;

    public int currentPage = 0;

    public ViewPager viewPager;

    public PrefsSession prefs;

    /**
     * 1 = keep awake
     * 0 = nothing
     */
    public int keepAwake = 0;
    public ImageView indicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_screen_boarding);
        if(getSupportActionBar() != null)
        {
            getSupportActionBar().hide();
        }
        /*

        To check if already ran
         */
        prefs = PrefsSession.getInstance(getApplicationContext());
        boolean onboardingDone = prefs.prefs.getBoolean("mykey", false);
        keepAwake=0;

        try {
            keepAwake = getIntent().getIntExtra("keepawake", 0);
        } catch (Exception e) {

        }
        // A keepAwake value of 1 keeps the screen on while this activity is visible, bypasses the
        // redirect below, and makes the final click close this activity without starting
        // MainActivity.
        if (keepAwake == 1) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        }
        nextButton = findViewById(R.id.mybutton);
        nextLayout = findViewById(R.id.buttonNextLin);
        // The adapter serves views from this list by index. getCount returns 5, so only indexes 0
        // to 4 are requested.
        pages = new ArrayList<ViewGroup>();
        currentPage = 0;
        pages.add((ViewGroup) getLayoutInflater().inflate(R.layout.fragment_tut1,null, false));
        pages.add((ViewGroup) getLayoutInflater().inflate(R.layout.fragment_tut2,null, false));
        pages.add((ViewGroup) getLayoutInflater().inflate(R.layout.fragment_tut3,null, false));
        pages.add((ViewGroup) getLayoutInflater().inflate(R.layout.fragment_tut4,null, false));
        pages.add((ViewGroup) getLayoutInflater().inflate(R.layout.fragment_tut5,null, false));
        pages.add((ViewGroup) getLayoutInflater().inflate(R.layout.fragment_tut5,null, false));

        indicator = findViewById(R.id.indicator);
        // Indexed by the current page, so its five entries line up with the five pages served.
        indicatorIcons = new ArrayList<Integer>();
        indicatorIcons.add(R.drawable.tut1_dot);
        indicatorIcons.add(R.drawable.tut2_dot);
        indicatorIcons.add(R.drawable.tut3_dot);
        indicatorIcons.add(R.drawable.tut4_dot);
        indicatorIcons.add(R.drawable.tut5_dot);
        // finish() does not return early, so the colour setup and pager wiring below still run
        // before the activity closes.
        if (onboardingDone && keepAwake != 1) {
            startActivity(new Intent(OnScreenBoarding.this, MainActivity.class));
            finish();
        } else {
            Log.e("service", "should start");
        }
        if (keepAwake == 1) {
            prefs.setOnboardingDone(true);
        }
        // Guards a one-time initColors call. The flag is written only after initColors returns, so
        // later launches skip it.
        if(!prefs.prefs.getBoolean("colorflag",false)){
            prefs.initColors();
            prefs.editor.putBoolean("colorflag",true);
            prefs.editor.apply();
        }


        viewPager = findViewById(R.id.MyViewPager);

        viewPager.setAdapter(new TutorialPagerAdapter());

        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The drawable is picked by page index, e.g. page 2 shows tut3_dot. Page 4 gets
                // the FINISH label in gold, and any other page gets NEXT in white.
                indicator.setImageResource(indicatorIcons.get(viewPager.getCurrentItem()));
                // change text when last page is reached
                if(4 == viewPager.getCurrentItem()){
                    nextButton.setTextColor(Color.parseColor("#e0d18c"));
                    nextButton.setText("FINISH");

                }else{
                    nextButton.setTextColor(Color.parseColor("#ffffff"));
                    nextButton.setText("NEXT");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        fadeAnimation = new AlphaAnimation(1.0f, 0.5f);
        fadeAnimation.setDuration(100);
        mainIntent = new Intent(OnScreenBoarding.this,MainActivity.class);
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(fadeAnimation);
                // Re-read from the pager because swiping changes the page without updating
                // currentPage.
                currentPage = viewPager.getCurrentItem();
                // Pages 0 to 3 advance by one with a smooth scroll, e.g. 3 becomes 4. A click on
                // page 4 ends the tutorial.
                if(currentPage <= 3){
                    viewPager.setCurrentItem(++currentPage, true);
                }else if(currentPage == 4){
                    // When keepAwake is 1 the done flag was already set in onCreate, so this only
                    // finishes without starting MainActivity.
                    if(keepAwake != 1){
                        prefs.setOnboardingDone(true);
                        startActivity(mainIntent);
                    }
                    finish();
                }
            }
        });



    }

    /**
     * Hands out the views from pages instead of inflating new ones, so each page keeps its state
     * while it stays in the list.
     */
    public class TutorialPagerAdapter extends PagerAdapter {


        public TutorialPagerAdapter() {

        }
        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ViewGroup layout = pages.get(position);
            // Page views are reused across calls. A view can have only one parent, so it must be
            // removed in destroyItem() before it is added again.
            container.addView(layout);

            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaching here lets instantiateItem attach the same view again when the page comes
            // back into range.
            container.removeView((View) object);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }
    }
}
