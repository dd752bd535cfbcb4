/*
 * A TextView that treats its text as a hexadecimal code point and shows the single character at
 * that point. Text that cannot be parsed that way is shown unchanged.
 */
package catalog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class IcomoonTextView extends TextView {

    public IcomoonTextView(Context context) {
        super(context);
    }

    public IcomoonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IcomoonTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Example: text "41" becomes Integer.decode("0x41") = 65, shown as "A". Code points above
        // the 16-bit range become a surrogate pair.
        try {
            // the text holds the hex code point of the icon glyph
            super.setText(String.valueOf(Character.toChars(Integer.decode("0x" + text.toString()))), type);
        } catch (Exception e) {
            // Covers non-hex text such as "Hello", empty text (decode("0x") fails) and null text,
            // which are passed to TextView as they are.
            super.setText(text, type);
        }
    }
}
