package ui.listeners;

import com.melrovo.light.TableLamp.lite.MainActivity;

import b3.b_2;
import b3.c_2;

public class NoOpListener implements c_2 {
    public NoOpListener(MainActivity activity) {
        // Constructor (currently doesn't do anything)
    }

    /**
     * Every b_2 passed in is discarded.
     */
    @Override
    public void a(b_2 renderState) {
        // Intentionally does nothing.
    }
}
