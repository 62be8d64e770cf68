/*
 * A ResultListener whose callback does nothing.
 */
package more.clicks;

import callbacks.Result;
import callbacks.ResultListener;

import com.melrovo.light.TableLamp.lite.more.MoreActivity;

// Ignores the result it receives.
public class NoOpCallback implements ResultListener {

    /**
     * The activity argument is accepted but not stored, so instances keep no reference to it.
     */
    public NoOpCallback(MoreActivity activity) {

    }

    @Override
    public void onResult(Result result) {
    }
}
