/*
 * Runs a one-shot timer. The delay in milliseconds arrives in the "timerBroadcast" extra, and
 * onHandleIntent sleeps for it on the IntentService worker thread and then sets timerFinished. The
 * IntentService destroys the service once its queue is handled, and onDestroy then reads the flag
 * to decide whether to broadcast.
 */
package com.melrovo.light.TableLamp.lite.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Sleeps for the requested time and sends a "timerBroadcast" local broadcast when destroyed afterwards.
 */

public class MyTimerService extends IntentService {
    public boolean timerFinished = false;

    public MyTimerService() {
        super("MyTimerService");
    }



    @Override
    public void onDestroy() {
        if (timerFinished) {
            Log.e("sesh","timer");
            Intent intent = new Intent("timerBroadcast");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }

        super.onDestroy();
    }
    @Override
    public void onHandleIntent(Intent intent) {
       // A missing extra yields 0, so the sleep returns at once and the broadcast still fires.
       long timer = intent.getLongExtra("timerBroadcast",0);
        Log.e("Timer",timer+"");
       try {
           Thread.sleep(timer);
       }catch (InterruptedException e){
           e.printStackTrace();
       }
        // Reached even after an interrupted sleep, so an interrupted timer still broadcasts.
        timerFinished = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Toast.makeText(this, "Timer has started ", Toast.LENGTH_SHORT).show();
        return super.onStartCommand(intent, flags, startId);
    }

}
