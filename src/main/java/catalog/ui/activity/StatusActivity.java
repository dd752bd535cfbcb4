/*
 * Screen that shows the transaction status from the launching intent's "transStatus" extra in a
 * single TextView.
 */
package catalog.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.instappy.tcb.R;

public class StatusActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Render the UI for this activity
        setContentView(R.layout.status_activity);

        // Show the transaction status passed in the intent
        Intent intent = getIntent();

        TextView status = (TextView) findViewById(R.id.status_textView);
        status.setText(intent.getStringExtra("transStatus"));

    }

    /**
     * Shows a long-duration toast, prefixed with "Toast: ", with this activity as its context.
     */
    public void showToast(String msg) {
        Toast.makeText(this, "Toast: " + msg, Toast.LENGTH_LONG).show();
    }


}
