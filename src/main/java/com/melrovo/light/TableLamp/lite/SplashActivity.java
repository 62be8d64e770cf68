/*
 * Routes app start-up on a single stored flag. It reads the boolean "mykey" from the shared
 * preference session and opens the onboarding screen when the flag is false or absent; otherwise
 * it opens MainActivity. Either way it finishes itself, so Back does not return to the splash.
 */
package com.melrovo.light.TableLamp.lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.melrovo.light.TableLamp.lite.tutorial.OnScreenBoarding;

import settings.PrefsSession;

public class SplashActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("kaj", "splash");
        boolean onboardingDone = PrefsSession.getInstance(getApplicationContext()).prefs.getBoolean("mykey", false);
        if (!onboardingDone) {
            Log.e("kaj", "splash_finish");
            startActivity(new Intent(this, OnScreenBoarding.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
            // The fade transition is applied only on the route to MainActivity; the onboarding
            // route keeps the default animation.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        finish();
    }
}
