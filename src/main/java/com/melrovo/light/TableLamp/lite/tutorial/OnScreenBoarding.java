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

import androidx.viewpager.widget.ViewPager;

import com.melrovo.light.TableLamp.lite.MainActivity;
import com.melrovo.light.TableLamp.lite.R;

import i.a0_2;
import i.h_2;

import java.util.ArrayList;

import preferences.PrefsSession;

/**
 * Onboarding pager with five pages. It is skipped when the "mykey" preference is already true.
 */
public class OnScreenBoarding extends h_2 {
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
        if(s() != null)
        {
            a0_2 actionBar = (a0_2) s();
            if(!actionBar.q)
            {
                actionBar.q = true;
                actionBar.g(false);
            }
        }
        /*

        To check if already ran
         */
        prefs = PrefsSession.getInstance(getApplicationContext());
        boolean hasLoggedIn = prefs.preferences.getBoolean("mykey", false);
        keepAwake=0;

        try {
            // A missing extra keeps the value at 0.
            keepAwake = getIntent().getIntExtra("keepawake", 0);
        } catch (Exception e) {

        }
        if (keepAwake == 1) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        }
        nextButton = (TextView) findViewById(R.id.mybutton);
        nextLayout = (LinearLayout) findViewById(R.id.buttonNextLin);
        pages = new ArrayList<ViewGroup>();
        currentPage = 0;
        pages.add((ViewGroup) getLayoutInflater().inflate(R.layout.fragment_tut1,null, false));
        pages.add((ViewGroup) getLayoutInflater().inflate(R.layout.fragment_tut2,null, false));
        pages.add((ViewGroup) getLayoutInflater().inflate(R.layout.fragment_tut3,null, false));
        pages.add((ViewGroup) getLayoutInflater().inflate(R.layout.fragment_tut4,null, false));
        pages.add((ViewGroup) getLayoutInflater().inflate(R.layout.fragment_tut5,null, false));
        pages.add((ViewGroup) getLayoutInflater().inflate(R.layout.fragment_tut5,null, false));

        indicator = (ImageView) findViewById(R.id.indicator);
        indicatorIcons = new ArrayList<Integer>();
        indicatorIcons.add(R.drawable.tut1_dot);
        indicatorIcons.add(R.drawable.tut2_dot);
        indicatorIcons.add(R.drawable.tut3_dot);
        indicatorIcons.add(R.drawable.tut4_dot);
        indicatorIcons.add(R.drawable.tut5_dot);
        // finish() does not end onCreate, so the setup below still runs after MainActivity has
        // been launched.
        if (hasLoggedIn) {
            startActivity(new Intent(OnScreenBoarding.this, MainActivity.class));
            finish();
        } else {
            Log.e("service", "should start");
        }
        // With keepawake set to 1, onboarding is marked done on entry, and FINISH closes this
        // screen without opening MainActivity.
        if (keepAwake == 1) {
            prefs.setOnboardingDone(true);
        }
        // "colorflag" makes initColors run once, on the first launch where the flag is unset.
        if(!prefs.preferences.getBoolean("colorflag",false)){
            prefs.initColors();
            prefs.editor.putBoolean("colorflag",true);
            prefs.editor.apply();
        }


        viewPager = (ViewPager) findViewById(R.id.MyViewPager);

        viewPager.setAdapter(new TutorialPagerAdapter());

        ViewPager.h_2 pageChangeListener = new ViewPager.h_2() {
            @Override
            public void a(int i, float v, int i1) {

            }

            @Override
            public void b(int i) {
                // The page index picks the dot icon. The adapter reports five pages, so indices 0
                // to 4 match the five icons.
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
            public void c(int i) {

            }
        };
        // The listener list can still be null before the first listener is added, so it is created
        // here first.
        if (viewPager.U == null) {
            viewPager.U = new ArrayList<>();
        }
        viewPager.U.add(pageChangeListener);

        fadeAnimation = new AlphaAnimation(1.0f, 0.5f);
        fadeAnimation.setDuration(100);
        mainIntent = new Intent(OnScreenBoarding.this,MainActivity.class);
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(fadeAnimation);
                currentPage = viewPager.getCurrentItem();
                // Pages 0 to 3 advance by one with animation. Only page 4 ends onboarding.
                if(currentPage <= 3){
                    viewPager.v(++currentPage, true);
                }else if(currentPage == 4){
                    if(keepAwake != 1){
                        prefs.setOnboardingDone(true);
                        startActivity(mainIntent);
                    }
                    finish();
                }
            }
        });



    }

    public class TutorialPagerAdapter extends l1.a_2 {


        public TutorialPagerAdapter() {

        }
        @Override
        public int b() {
            // This count decides which pages are shown. Only the first five entries of pages are
            // ever used.
            return 5;
        }

        @Override
        public Object c(ViewGroup container, int position) {

            ViewGroup layout = pages.get(position);
            // Page views are reused across calls. A view can have only one parent, so it must be
            // removed in a() before it is added again.
            container.addView(layout);

            return layout;
        }

        @Override
        public void a(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }

        @Override
        public boolean d(View view, Object o) {
            // The page object is the view itself, so an identity check is enough.
            return view == o;
        }
    }
}
