/*
 * An AppCompatEditText that installs two input filters when built from a layout: an EmoticonFilter
 * and a length cap. The cap is read from the TextViewPlus styleable attributes.
 */
package catalog.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

import com.dortevel.master.StyleableAttrs;

public class NoEmoticonEditText extends AppCompatEditText {
    /**
     * The maximum length passed to LengthFilter, read from the attributes.
     */
    private int length;

    public NoEmoticonEditText(Context context) {
        super(context);
    }

    public NoEmoticonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before init(), since init() builds the LengthFilter from length.
        setCustomValues(context, attrs);
        init();
    }

    public NoEmoticonEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomValues(context, attrs);
        init();
    }

    private void init() {
        // This replaces any filters set earlier. The Context-only constructor never calls this
        // method, so views built that way get neither filter.
        setFilters(new InputFilter[]{new EmoticonFilter(this),
                new InputFilter.LengthFilter(length)});
    }

    private void setCustomValues(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TextViewPlus);
        try {
            // Index 6 of the TextViewPlus styleable gives the length; when the attribute is absent
            // it defaults to 0x00C8.
            length = a.getInt(
                    6
                    , 0x00C8);
        } catch (Exception e) {
            // eat it
        }
        // Recycled after the try, so the TypedArray is released even if reading throws.
        a.recycle();
    }
}
