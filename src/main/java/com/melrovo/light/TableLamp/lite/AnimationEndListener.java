/*
 * Resets the fake-colour overlay when its animation finishes: on end it hides fakeColorLayout and
 * puts its alpha back to fully opaque, so the next time it is shown it starts opaque. Start and
 * repeat events do nothing.
 */
package com.melrovo.light.TableLamp.lite;

import android.view.View;
import android.view.animation.Animation;

public class AnimationEndListener implements Animation.AnimationListener {

    public final MainActivity.FakeColorFade owner;

    public AnimationEndListener(MainActivity.FakeColorFade owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.activity().fakeColorLayout.setVisibility(View.GONE);
        owner.activity().fakeColorLayout.setAlpha(1.0f);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
