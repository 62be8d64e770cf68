package ui.appearance;

import android.graphics.Typeface;

/**
 * Told when a TextAppearance's font has come or could not be loaded.
 */
public abstract class f_2 {
    public abstract void a(int reason);

    public abstract void b(Typeface typeface, boolean synchronous);
}
