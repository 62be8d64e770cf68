/*
 * Builds the pager's pages on demand as plain views filled with a slot color, and removes them
 * when the pager lets them go. The color is read from PrefsSession when a page is made, so an
 * edited slot shows only on pages made after the edit.
 */
package pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import settings.PrefsSession;

/**
 * The lamp's color pages. There are many pages, cycling through the 13 color slots, so the user
 * can swipe either way for a long time: page p shows slot p % 13.
 */
public class ColorPagerAdapter extends PagerAdapter {

    /**
     * 260 pages, so each slot appears 20 times; page 16, for example, shows slot 3.
     */
    public static final int PAGE_COUNT = 13 * 20;

    public final Context context;

    /**
     * The bottom navigation and the brightness readout are accepted but not used: the screen's
     * touch listener shows and hides them.
     */
    public ColorPagerAdapter(LinearLayout bottomNavigation, LinearLayout brightnessLayout, Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = new View(context);
        page.setBackgroundColor(PrefsSession.getInstance(context).getColor(position % 13));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object handed to the pager is the view itself, so the match is by identity.
        return view == object;
    }
}
