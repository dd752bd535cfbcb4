/*
 * A TextView that pulls its text from a Main_Catagory tag using a key given as a layout attribute.
 * The key is read once at inflation. On attach, setMyText looks that key up in the tag's
 * fromJson() result and renders the value as HTML.
 */
package catalog.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import catalog.beans.Main_Catagory;

import com.dortevel.master.StyleableAttrs;

public class HtmlTextViewDynamic extends TextView {
    private String xmlTag;

    public HtmlTextViewDynamic(Context context) {
        super(context);
    }

    public HtmlTextViewDynamic(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomValues(context, attrs);
    }

    public HtmlTextViewDynamic(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomValues(context, attrs);
    }

    private void setCustomValues(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TextViewPlus);
        try {
            // Reads index 2 of the TextViewPlus styleable as the key. If it is absent the key
            // stays null and setMyText shows nothing; the same holds for the Context-only
            // constructor.
            xmlTag = a.getString(2);
        } catch (Exception e) {
            // eat it
        }
        // Recycled after the try, so the TypedArray is released even when reading fails.
        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        setMyText();
    }

    public void setMyText() {
        try {
            Main_Catagory tag = (Main_Catagory) this.getTag();
            // The text is set only when both a tag and a key exist; otherwise the view keeps its
            // current text.
            if (tag != null && xmlTag != null) {
                // A missing key or a non-Main_Catagory tag throws here; the exception is caught
                // and printed, and the text stays unchanged.
                String text = tag.fromJson().getString(xmlTag);
                setText(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setElegantTextHeight(boolean elegant) {
        super.setElegantTextHeight(elegant);
    }

    public void setText(String html) {
        try {
            // Unlike HtmlTextView, there is no null guard here; failures are only printed.
            setText(Html.fromHtml(html));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
