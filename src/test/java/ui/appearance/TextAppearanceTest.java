/*
 * Robolectric tests check that a TextAppearance read from a style puts its size, spacing, typeface
 * and colour on a TextPaint, and that it delivers its font either at once or later with a fallback
 * face in the meantime. They also check that AttributeResolver turns theme attributes into colour
 * lists, drawables and font-scale flags. Every test builds on one themed context, and scaled()
 * derives copies of it with another font scale. Told records the font callbacks so that results
 * can be asserted right after the call or after the main looper has been idled.
 */
package ui.appearance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Looper;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.R;
import com.google.android.material.resources.TextAppearanceFontCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextAppearanceTest {
    /**
     * Theme references such as textColorPrimary and homeAsUpIndicator resolve against this
     * Material Components theme.
     */
    private final Context context = new ContextThemeWrapper(
            RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents);

    /**
     * The boxed fields stay null until a callback arrives, so a test can tell "not told yet" apart
     * from an answer.
     */
    private static class Told extends TextAppearanceFontCallback {
        Typeface typeface;
        Boolean synchronous;
        Integer failure;

        @Override
        public void onFontRetrievalFailed(int reason) {
            failure = reason;
        }

        @Override
        public void onFontRetrieved(Typeface typeface, boolean synchronous) {
            this.typeface = typeface;
            this.synchronous = synchronous;
        }
    }

    /**
     * The configuration is copied, so the shared context keeps its own scale; for example,
     * scaled(1.3f) gives resources that report fontScale 1.3.
     */
    private Context scaled(float fontScale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.fontScale = fontScale;
        return context.createConfigurationContext(configuration);
    }

    @Test
    public void styleIsReadAndAppliedToAPaint() {
        TextPaint paint = new TextPaint();
        // The expected colour below is taken for the empty state set, so the paint is given that
        // same state.
        paint.drawableState = new int[0];
        new TextAppearance(context, R.style.Base_TextAppearance_MaterialComponents_Headline6)
                .updateDrawState(context, paint, new Told());
        // This is 20sp converted through the display metrics: with a scaled density of 1, it is 20
        // pixels.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                context.getResources().getDisplayMetrics()), paint.getTextSize(), 0.01f);
        assertEquals(0.0125f, paint.getLetterSpacing(), 1e-6f);
        assertEquals(Typeface.create("sans-serif-medium", Typeface.BOLD), paint.getTypeface());
        TypedArray theme = context.obtainStyledAttributes(new int[] {android.R.attr.textColorPrimary});
        assertEquals(theme.getColorStateList(0).getColorForState(new int[0], 0), paint.getColor());

        // This host's Paint keeps no shadow layer: the shadow is checked as read.
        TextAppearance keyboard = new TextAppearance(context, android.R.style.Widget_KeyboardView);
        keyboard.updateDrawState(context, paint, new Told());
        assertEquals(2.75f, keyboard.shadowRadius, 1e-6f);
        assertEquals(0xBB000000, keyboard.shadowColor.getDefaultColor());
        // This is still the headline's 0.0125 after the keyboard appearance was applied to the
        // same paint, so spacing that an appearance does not set is left as the paint had it.
        assertEquals(0.0125f, paint.getLetterSpacing(), 1e-6f);
    }

    @Test
    public void fontLoadsAtOnce() {
        TextAppearance headline = new TextAppearance(context, R.style.TextAppearance_MaterialComponents_Headline1);
        Told told = new Told();
        headline.fetchFont(context, told);
        assertEquals(Typeface.create("sans-serif-light", Typeface.NORMAL), told.typeface);
        assertTrue(told.synchronous);
        // assertSame is used rather than equals because getFont must hand back the very instance
        // the callback received.
        assertSame(told.typeface, headline.getFont(context));
    }

    @Test
    public void fontLoadsInTheBackgroundWithTheFallbackMeanwhile() {
        TextAppearance display = new TextAppearance(context, android.R.style.TextAppearance_Material_Display4);
        TextPaint paint = new TextPaint();
        Told told = new Told();
        // Before any looper work, the paint already has the fallback, the callback has heard
        // nothing and fontLoaded is false, so the actual retrieval is only queued at this point.
        display.applyFontAsync(context, paint, told);
        Typeface fallback = Typeface.create("sans-serif-light", Typeface.NORMAL);
        assertEquals(fallback, paint.getTypeface());
        assertNull(told.failure);
        assertFalse(display.fontLoaded);

        // Only once the main looper's queue has run does the retrieval end, here with failure -3,
        // and after that getFont keeps giving the fallback.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(-3), told.failure);
        assertEquals(fallback, display.getFont(context));
    }

    @Test
    public void colourStateListsAndDrawablesComeFromAttributes() {
        int[] attrs = {android.R.attr.textColorPrimary, R.attr.homeAsUpIndicator};
        TypedArray referenced = context.obtainStyledAttributes(attrs);
        ColorStateList primary = AttributeResolver.getColorStateList(context, referenced, 0);
        ColorStateList tint = AttributeResolver.getTintColorStateList(context,
                TintTypedArray.obtainStyledAttributes(context, null, attrs), 0);
        assertTrue(primary.isStateful());
        // The two default values differ (0 and 1), so equality holds only if both lists really
        // have a colour for the empty state set.
        assertEquals(primary.getColorForState(new int[0], 0), tint.getColorForState(new int[0], 1));
        assertTrue(AttributeResolver.getDrawable(context, referenced, 1) instanceof VectorDrawable);

        // Here the style itself supplies insetForeground, and the same colour must come back both
        // as a one-colour list and as a ColorDrawable.
        TypedArray inline = context.obtainStyledAttributes(
                R.style.Widget_Design_ScrimInsetsFrameLayout, new int[] {R.attr.insetForeground});
        assertEquals(0x44000000, AttributeResolver.getColorStateList(context, inline, 0).getDefaultColor());
        assertEquals(0x44000000, ((ColorDrawable) AttributeResolver.getDrawable(context, inline, 0)).getColor());
    }

    @Test
    public void fontScaleChecks() {
        // From these cases, large begins above 1.2 and extra large begins above 1.9; 2.0 passes
        // both checks, so the two flags overlap.
        assertFalse(AttributeResolver.isLargeFontScale(scaled(1.2f)));
        assertTrue(AttributeResolver.isLargeFontScale(scaled(1.3f)));
        assertFalse(AttributeResolver.isExtraLargeFontScale(scaled(1.9f)));
        assertTrue(AttributeResolver.isLargeFontScale(scaled(2f)));
        assertTrue(AttributeResolver.isExtraLargeFontScale(scaled(2f)));
    }
}
