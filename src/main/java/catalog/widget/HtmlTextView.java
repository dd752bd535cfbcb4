/*
 * A TextView that shows its tag as HTML once it is attached to a window. setMyText reads the
 * String tag and sends it through the setText(String) overload, which parses the HTML.
 */
package catalog.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tag is read on attach, so a tag set before the view is added to the window is picked
        // up automatically.
        setMyText();
    }

    public void setMyText() {
        try {
            // A tag that is not a String throws ClassCastException, which is caught and printed.
            String tag = (String) this.getTag();
            // Because tag is typed String, this call goes to the HTML overload below and not to
            // TextView.setText(CharSequence).
            setText(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setElegantTextHeight(boolean elegant) {
        super.setElegantTextHeight(elegant);
    }

    public void setText(String html) {
        // A null value leaves the current text unchanged instead of clearing it.
        if (html != null) {
            try {
                setText(Html.fromHtml(html));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
