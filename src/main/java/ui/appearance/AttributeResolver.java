package ui.appearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;

public class AttributeResolver {
    /**
     * A referenced resource is loaded through AppCompatResources first. The array's own value is used when
     * there is no reference or the lookup returns null.
     */
    public static ColorStateList getTintColorStateList(Context context, TintTypedArray a, int index) {
        if (a.getWrappedTypeArray().hasValue(index)) {
            int resourceId = a.getWrappedTypeArray().getResourceId(index, 0);
            // getResourceId returns 0 when the attribute holds an inline value rather than a
            // reference.
            if (resourceId != 0) {
                ColorStateList tintList = AppCompatResources.getColorStateList(context, resourceId);
                if (tintList != null) {
                    return tintList;
                }
            }
        }
        // Reached for inline values, for missing attributes, or when the lookup returned null.
        return a.getColorStateList(index);
    }
    public static ColorStateList getColorStateList(Context context, TypedArray a, int index) {
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList csl = AppCompatResources.getColorStateList(context, resourceId);
                if (csl != null) {
                    return csl;
                }
            }
        }
        return a.getColorStateList(index);
    }

    public static Drawable getDrawable(Context context, TypedArray a, int index) {
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable drawable = AppCompatResources.getDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return a.getDrawable(index);
    }

    /**
     * The threshold is inclusive, so a scale of exactly 1.3 counts as large.
     */
    public static boolean isLargeFontScale(Context context) {
        float scale = context.getResources().getConfiguration().fontScale;
        return scale >= 1.3f;
    }

    /**
     * The threshold is inclusive. Anything extra large is also large.
     */
    public static boolean isExtraLargeFontScale(Context context) {
        float scale = context.getResources().getConfiguration().fontScale;
        return scale >= 2.0f;
    }

}
