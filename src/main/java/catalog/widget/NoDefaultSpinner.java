/*
 * A Spinner that starts with no item selected and shows its prompt until the user picks one.
 * setAdapter wraps the given adapter in a dynamic proxy and then sets AdapterView's private
 * selected and next-selected positions to -1 by reflection. When the spinner asks the proxy for
 * the view at a negative position, it returns a simple item showing the prompt; every other call
 * goes to the real adapter.
 */
package catalog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class NoDefaultSpinner extends Spinner {

    public NoDefaultSpinner(Context context) {
        super(context);
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(SpinnerAdapter orig) {
        // getAdapter() returns this proxy, which implements only SpinnerAdapter, so it cannot be
        // cast back to the original adapter's class.
        final SpinnerAdapter adapter = newProxy(orig);

        super.setAdapter(adapter);

        try {
            // Both private positions must be set to -1 after super.setAdapter, because setting the
            // adapter picks a default selection.
            final Method m = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", int.class);
            m.setAccessible(true);
            m.invoke(this, -1);

            final Method n = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", int.class);
            n.setAccessible(true);
            n.invoke(this, -1);
        } catch (Exception e) {
            // A reflection failure, such as the private method not existing on the running
            // platform, becomes an unchecked exception from setAdapter.
            throw new RuntimeException(e);
        }
    }

    /**
     * The proxy uses the adapter's own class loader; a null adapter throws NullPointerException at
     * obj.getClass().
     */
    protected SpinnerAdapter newProxy(SpinnerAdapter obj) {
        return (SpinnerAdapter) Proxy.newProxyInstance(obj.getClass()
                        .getClassLoader(), new Class[]{SpinnerAdapter.class}, new SpinnerAdapterProxy(obj)
        );
    }

    /**
     * InvocationHandler that wraps one adapter and intercepts only getView calls for negative
     * positions.
     */
    public class SpinnerAdapterProxy implements InvocationHandler {
        protected SpinnerAdapter adapter;
        protected Method getView;

        /**
         * @param obj the adapter to "decorate"
         */
        protected SpinnerAdapterProxy(SpinnerAdapter obj) {
            adapter = obj;
            try {
                this.getView = SpinnerAdapter.class.getMethod(
                        "getView", int.class, View.class, ViewGroup.class
                );
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
            try {
                // Short-circuit evaluation casts args[0] to Integer only for getView calls, whose
                // first argument is the position. Example: getView(-1, ...) returns the prompt
                // view, while getView(2, ...) and getCount() go to the wrapped adapter.
                return m.equals(getView) && (Integer) (args[0]) < 0 ?
                        getView((Integer) args[0], (View) args[1], (ViewGroup) args[2]) :
                        m.invoke(adapter, args);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so callers see the adapter's own exception.
                throw e.getTargetException();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        protected View getView(int position, View convertView, ViewGroup parent) {
            if (position < 0) {
                // The "layout_inflater" name is the LayoutInflater system-service key. The item
                // uses the platform simple_spinner_item layout, whose root is a TextView, and
                // shows getPrompt() as its text.
                final TextView v = (TextView) ((LayoutInflater)
                        NoDefaultSpinner.this.getContext().getSystemService("layout_inflater"))
                        .inflate(android.R.layout.simple_spinner_item, parent, false);
                v.setText(NoDefaultSpinner.this.getPrompt());
                return v;
            }

            return adapter.getView(position, convertView, parent);
        }
    }

}
