/*
 * Wraps a caller's font callback. A retrieved typeface is first handed, with the paint, to the
 * TextAppearance, and only then passed on, so the caller sees the paint already updated.
 */
package ui.appearance;

import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Applies a font that came in the background to the paint, then tells the caller's callback.
 */
public class PaintFontCallback extends TextAppearanceFontCallback {
    public final TextAppearance appearance;
    public final TextPaint textPaint;
    public final TextAppearanceFontCallback callback;

    public PaintFontCallback(TextAppearance appearance, TextPaint textPaint, TextAppearanceFontCallback callback) {
        this.appearance = appearance;
        this.textPaint = textPaint;
        this.callback = callback;
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        // A failure leaves the paint as it is and forwards the reason unchanged.
        callback.onFontRetrievalFailed(reason);
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean synchronous) {
        appearance.applyToPaint(textPaint, typeface);
        callback.onFontRetrieved(typeface, synchronous);
    }
}
