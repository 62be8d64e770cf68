/*
 * Draws the swatch strip that mirrors the color pager. It has one item per pager page, and each
 * item takes its color from PrefsSession slot position % 13. The item of the pager's current page
 * is ringed and selected. A tap moves the pager, rebinds every item so the ring follows, and calls
 * the activity's startBottomNavTask; before that it clears activity.pagerSyncEnabled, but only
 * when the page really changes. The item count comes from the pager adapter, so the strip and the
 * pager always agree on positions.
 */
package adapters;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melrovo.light.TableLamp.lite.MainActivity;
import com.melrovo.light.TableLamp.lite.R;

import pager.ColorPagerAdapter;
import settings.PrefsSession;

/**
 * The color strip above the bottom navigation: one round swatch per pager page, the current page's
 * swatch ringed. Tapping a swatch moves the pager to its page.
 */
public class ColorSelectorAdapter extends RecyclerView.Adapter<ColorSelectorAdapter.ViewHolder> {

    public interface ItemClickListener {
    }

    public final MainActivity activity;
    public final ViewPager pager;
    public final ColorPagerAdapter pagerAdapter;
    public final int itemWidth;
    public ItemClickListener clickListener;

    public ColorSelectorAdapter(MainActivity activity, ViewPager pager, ColorPagerAdapter pagerAdapter) {
        this.activity = activity;
        this.pager = pager;
        this.pagerAdapter = pagerAdapter;
        // Every item is made this wide, and the ring's stroke is a twelfth of it.
        itemWidth = (int) activity.getPixelSize();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View swatch;

        public ViewHolder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.colorSwatch);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_selector_item, parent, false);
        // Setting the width on the inflated item's layout params gives every swatch exactly
        // itemWidth.
        item.getLayoutParams().width = itemWidth;
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        boolean current = position == pager.getCurrentItem();
        // A fresh drawable is made for each bind, so the current swatch's stroke never carries
        // over to a reused item. For example, position 27 shows slot 1 and is ringed only while
        // the pager is on page 27.
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(PrefsSession.getInstance(activity).getColor(position % 13));
        if (current) {
            swatch.setStroke(itemWidth / 12, Color.WHITE);
        }
        holder.swatch.setBackground(swatch);
        holder.itemView.setSelected(current);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The strip already shows the tapped item, so onPageSelected skips scrolling it.
                // The current page's own swatch brings no onPageSelected to set the flag back.
                if (position != pager.getCurrentItem()) {
                    activity.pagerSyncEnabled = false;
                }
                pager.setCurrentItem(position);
                // Rebinding every item takes the ring off the old current swatch and puts it on
                // the tapped one.
                notifyDataSetChanged();
                activity.startBottomNavTask();
            }
        });
    }

    @Override
    public int getItemCount() {
        return pagerAdapter.getCount();
    }
}
