package ui.listeners;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns vertical scrolls into onSwipeUp/onSwipeDown calls, which subclasses override. Horizontal
 * scrolls are ignored.
 */
public class SwipeListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    public GestureDetector gestureDetector;
    public Context context;

    // Constructor. An activity may make this in a field initializer, before its context is
    // ready, so the GestureDetector is made at the first touch.
    public SwipeListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returns true so GestureDetector keeps tracking the gesture. If it returned false,
        // onScroll would never be called.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(context, this);
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float startX = e1.getX();
        float startY = e1.getY();
        float endX = e2.getX();
        float endY = e2.getY();
        // Y is flipped because screen Y grows downward, so 90 means up and -90 means down.
        // Example: (0,100) to (0,0) gives atan2(100,0) = 90, an upward swipe.
        double angle = Math.toDegrees(Math.atan2(startY - endY, endX - startX));

        int swipeDirection = (angle > 45 && angle <= 135) ? 1 :
                (angle >= 135 && angle < 180) || (angle < -135 && angle > -180) ? 2 :
                        (angle < -45 && angle >= -135) ? 3 :
                                (angle > -45 && angle <= 45) ? 4 : 0;

        // This fires on every scroll event of one drag, not once per swipe. Left (2), right (4)
        // and unmatched (0) return false.
        switch (swipeDirection) {
            case 1: // Upward scroll
                onSwipeUp();
                return true;
            case 3: // Downward scroll
                onSwipeDown();
                return true;
        }

        return false;
    }

    public void onSwipeDown() {
        // Default empty implementation, override this in your activity for custom behavior.
    }

    public void onSwipeUp() {
        // Default empty implementation, override this in your activity for custom behavior.
    }
}
