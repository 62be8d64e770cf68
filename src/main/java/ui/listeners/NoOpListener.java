package ui.listeners;

import com.melrovo.light.TableLamp.lite.MainActivity;

import callbacks.Result;
import callbacks.ResultListener;

public class NoOpListener implements ResultListener {
    public NoOpListener(MainActivity activity) {
        // Constructor (currently doesn't do anything)
    }

    /**
     * Every Result passed in is discarded.
     */
    @Override
    public void onResult(Result result) {
        // Intentionally does nothing.
    }
}
