package ui.appearance;

import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Applies a font that came in the background to the paint, then tells the caller's callback.
 */
public class e_2 extends f_2 {
    public final TextAppearance appearance;
    public final TextPaint textPaint;
    public final f_2 callback;

    public e_2(TextAppearance appearance, TextPaint textPaint, f_2 callback) {
        this.appearance = appearance;
        this.textPaint = textPaint;
        this.callback = callback;
    }

    @Override
    public void a(int reason) {
        callback.a(reason);
    }

    @Override
    public void b(Typeface typeface, boolean synchronous) {
        appearance.applyToPaint(textPaint, typeface);
        callback.b(typeface, synchronous);
    }
}
