package catalog.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji and other symbol characters from what is typed into a NoEmoticonEditText.
 */
class EmoticonFilter implements InputFilter {
    final NoEmoticonEditText editText;

    EmoticonFilter(NoEmoticonEditText editText) {
        this.editText = editText;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean dropped = false;
        for (int i = start; i < end; ) {
            int codePoint = Character.codePointAt(source, i);
            int type = Character.getType(codePoint);
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL
                    || codePoint == 0x200D || codePoint == 0xFE0F) {
                dropped = true;
            } else {
                kept.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        // null keeps the typed text as it is.
        return dropped ? kept : null;
    }
}
