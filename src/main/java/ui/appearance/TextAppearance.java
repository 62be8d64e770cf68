package ui.appearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;

import com.google.android.material.R;
import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Text styling read once from a style resource. The font is loaded lazily, and once fontLoaded is
 * set the result is cached.
 */
public class TextAppearance {

    public final int textStyle;
    public final int typefaceIndex;
    public final int fontResId;
    public final String fontFamily;

    public float textSize;

    public Typeface typeface;

    public final ColorStateList textColor;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;

    public final boolean hasLetterSpacing;
    public final float letterSpacing;

    public boolean fontLoaded = false;

    /**
     * Loads the specified text appearance attributes from a text appearance style resource.
     *
     * @param context The Context the widget will be used in.
     * @param resId The resource identifier of the style to load.
     */
    public TextAppearance(Context context, int resId) {
        TypedArray a =
                context.obtainStyledAttributes(resId, R.styleable.TextAppearance);

        // The size is in pixels, or 0 if unset.
        this.textSize = a.getDimension(R.styleable.TextAppearance_android_textSize, 0f);
        this.textColor = AttributeResolver.getColorStateList(context, a, R.styleable.TextAppearance_android_textColor);

        AttributeResolver.getColorStateList(context, a, R.styleable.TextAppearance_android_textColorHint);

        // These values aren't used.
        AttributeResolver.getColorStateList(context, a, R.styleable.TextAppearance_android_textColorLink);

        this.textStyle = a.getInt(R.styleable.TextAppearance_android_textStyle, Typeface.NORMAL);
        // Defaults to 1, which ensureDefaultTypeface maps to SANS_SERIF.
        this.typefaceIndex = a.getInt(R.styleable.TextAppearance_android_typeface, 1);
        // Only read the value for one of the attributes.
        int fontFamilyAttr = a.hasValue(R.styleable.TextAppearance_fontFamily)
                ? R.styleable.TextAppearance_fontFamily : R.styleable.TextAppearance_android_fontFamily;

        // The resource ID and the name come from the same attribute. fontResId stays 0 when that
        // attribute is a plain family name.
        this.fontResId = a.getResourceId(fontFamilyAttr, 0);
        this.fontFamily = a.getString(fontFamilyAttr);
        a.getBoolean(R.styleable.TextAppearance_textAllCaps, false);

        this.shadowColor = AttributeResolver.getColorStateList(context, a, R.styleable.TextAppearance_android_shadowColor);
        this.shadowDx = a.getFloat(R.styleable.TextAppearance_android_shadowDx, 0);
        this.shadowDy = a.getFloat(R.styleable.TextAppearance_android_shadowDy, 0);
        this.shadowRadius = a.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0);
        // a must not be read after recycle.
        a.recycle();

        TypedArray aLetterSpacing =
                context.obtainStyledAttributes(resId, R.styleable.MaterialTextAppearance);
        // Tracked separately so that an unset spacing is not confused with an explicit 0.
        hasLetterSpacing = aLetterSpacing.hasValue(R.styleable.MaterialTextAppearance_android_letterSpacing);
        letterSpacing =  aLetterSpacing.getFloat(R.styleable.MaterialTextAppearance_android_letterSpacing, 0);
        aLetterSpacing.recycle();
    }

    public Typeface getFont(Context context) {
        // Once loaded, the same typeface is returned even if it is a fallback. A failed load is
        // never retried.
        if (fontLoaded) {
            return typeface;
        }

        Typeface loadedFont = null;
        if (!context.isRestricted()) {
            try {
                if (context.isRestricted()) {
                    loadedFont = null;
                } else {
                    // A synchronous load with no callback that bypasses the cache.
                    loadedFont = ResourcesCompat.getFont(context, fontResId);
                }
                typeface = loadedFont;
                if (typeface != null) {
                    // Reapplies the style's bold or italic on top of the loaded font.
                    typeface = Typeface.create(typeface, textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException e) {
                // Fall back to the default typeface below.
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + fontFamily, e);
            }
        }
        // Runs after success and after failure, so the returned typeface is never null.
        ensureDefaultTypeface();
        fontLoaded = true;
        return typeface;
    }

    /**
     * Loads the font resource asynchronously, falling back to the default typeface, and reports
     * the result to the callback.
     *
     * @param context A context.
     * @param callback Called when the font has loaded or failed to load.
     */
    public void fetchFont(
            final Context context, final TextAppearanceFontCallback callback) {
        // A cached font is applied at once. Otherwise a fallback is set so typeface is not null
        // while fetching.
        if (isFontAvailable(context)) {
            getFont(context);
        } else {
            ensureDefaultTypeface();
        }

        // If no font is specified, don't try to fetch it.
        if (fontResId == 0) {
            fontLoaded = true;
        }
        // A synchronous result is reported with true. The async success path reports false.
        if (fontLoaded) {
            callback.onFontRetrieved(typeface, true);
            return;
        }

        try {
            ResourcesCompat.FontCallback callbackWrapper =
                    new ResourcesCompat.FontCallback() {
                        @Override
                        public void onFontRetrievalFailed(int reason) {
                            // Marking it loaded makes later getFont calls return the fallback
                            // instead of retrying.
                            fontLoaded = true;
                            callback.onFontRetrievalFailed(reason);
                        }

                        @Override
                        public void onFontRetrieved(Typeface font) {
                            // Styled the same way as in getFont.
                            typeface = Typeface.create(font, textStyle);
                            fontLoaded = true;
                            callback.onFontRetrieved(typeface, false);
                        }
                    };
            if (context.isRestricted()) {
                // A restricted context fails immediately without attempting a load.
                callbackWrapper.callbackFailAsync(FontRequestCallback.FAIL_REASON_SECURITY_VIOLATION, null);
            } else {
                ResourcesCompat.getFont(context, fontResId, callbackWrapper, null /* handler */);
            }
        } catch (Resources.NotFoundException e) {
            // The font does not exist. We've failed to load the font.
            fontLoaded = true;
            callback.onFontRetrievalFailed(FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND);
        } catch (Exception e) {
            // Any other failure while loading the font.
            Log.d("TextAppearance", "Error loading font " + fontFamily, e);
            fontLoaded = true;
            callback.onFontRetrievalFailed(FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
    }

    /**
     * Only probes the cache (useCache true, no callback) and never changes fields. Returns false
     * when fontResId is 0 or the context is restricted.
     */
    public final boolean isFontAvailable(Context context) {
        Typeface font = null;
        if (fontResId != 0 && !context.isRestricted()) {
            font = ResourcesCompat.getCachedFont(context, fontResId);
        }
        return font != null;
    }

    public void applyFontAsync(
            Context context, TextPaint textPaint, TextAppearanceFontCallback callback) {
        // If the font is not cached, the paint is drawn with the fallback now, and PaintFontCallback applies the
        // fetched font later.
        if (isFontAvailable(context)) {
            applyToPaint(textPaint, getFont(context));
        } else {
            ensureDefaultTypeface();
            applyToPaint(textPaint, typeface);
            fetchFont(
                    context,
                    new PaintFontCallback(this,textPaint, callback));
        }
    }

    public final void ensureDefaultTypeface() {
        // Fallback order is the loaded font, then the named family, then the generic face chosen
        // by typefaceIndex.
        if (typeface == null && fontFamily != null) {
            // Fall back to the named font family.
            typeface = Typeface.create(fontFamily, textStyle);
        }
        if (typeface == null) {
            // We did not obtain the typeface, use the default.
            switch(typefaceIndex) {
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface = Typeface.SERIF;
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;
                case 0:
                default:
                    typeface = Typeface.DEFAULT;
            }
            // Ensure we initialized the typeface properly when falling back to defaults.
            typeface = Typeface.create(typeface, textStyle);
        }
    }

    /**
     * Updates the paint to match the text appearance. Loads the font asynchronously if necessary and
     * updates paint after it has finished loading. The callback is run upon success or failure.
     *
     * @param context The Context the widget will be used in.
     * @param paint The paint to update.
     * @param callback Called when the font is loaded and the paint is updated.
     */
    public void updateDrawState(
            Context context,
            final TextPaint paint,
            final TextAppearanceFontCallback callback) {
        // Colors are picked for paint.drawableState, so the caller must set that first. With no
        // text color the paint is black. With no shadow color the shadow is transparent.
        applyFontAsync(context, paint, callback);
        paint.setColor(
                textColor != null
                        ? textColor.getColorForState(paint.drawableState, textColor.getDefaultColor())
                        : Color.BLACK);
        paint.setShadowLayer(
                shadowRadius,
                shadowDx,
                shadowDy,
                shadowColor != null
                        ? shadowColor.getColorForState(paint.drawableState, shadowColor.getDefaultColor())
                        : Color.TRANSPARENT);
    }


    /**
     * Skew applied to text that needs a fake italic style.
     */
    private static final float FAKE_BOLD_TEXT_SKEW_X = -0.25f;

    /**
     * Sets paint properties such as text size, letter spacing, fake bold, etc based off of the
     * TextAppearance (after the typeface is ready). The typeface may or may not be the final font
     * that is going to be applied to the paint, and should only be used to determine fake bolding
     * and skew.
     */
    public void applyToPaint(TextPaint textPaint, Typeface tf) {
        textPaint.setTypeface(tf);
        // These are the style bits the typeface lacks. Example: textStyle BOLD_ITALIC (3) on a
        // bold face (1) gives 3 & ~1 = 2, so only italic is faked.
        int fakeStyle = textStyle & ~tf.getStyle();

        textPaint.setFakeBoldText((fakeStyle & Typeface.BOLD) != 0);
        // A negative skew slants glyphs to the right, imitating italic.
        textPaint.setTextSkewX((fakeStyle & Typeface.ITALIC) != 0 ? FAKE_BOLD_TEXT_SKEW_X : 0);

        // The size is in pixels, as read with getDimension.
        textPaint.setTextSize(textSize);
        // When the style sets no letter spacing, the paint's existing spacing is left as it is.
        if (hasLetterSpacing) {
            textPaint.setLetterSpacing(letterSpacing);
        }
    }
}
