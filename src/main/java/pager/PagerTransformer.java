/*
 * Sets a page's opacity from its offset: a page 0.25 off center gets 0.75, and one a page or more
 * away gets 0.
 */
package pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Fades a color page as it slides away, so one color blends into the next.
 */
public class PagerTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f - Math.min(1f, Math.abs(position)));
    }
}
