/*
 * Collects three text fields and sends them to the server through ApiRequests, with this fragment
 * as the AppRequest listener for the request. The send button runs check, then tests the network,
 * then calls send. A subclass such as Screen_14 sets its own layoutId in its constructor and
 * overrides check and send, while inflation, the button wiring and the handling of the answer stay
 * here.
 */
package com.dortevel.master.fragment.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import catalog.io.http.ApiRequests;
import catalog.io.http.BaseTask;
import catalog.io.listener.AppRequest;
import catalog.utils.Constants;
import catalog.widget.CommonMergeFragment;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

import org.json.JSONException;

/**
 * The feedback form: name, title and message, sent as the FEEDBACK request. Screen_14 is the same
 * form with other fields and request.
 */
public class Screen_16 extends CommonMergeFragment implements AppRequest {

    /**
     * Read only in onCreateView. A subclass constructor body runs after this initializer, so its
     * own value takes effect.
     */
    int layoutId = R.layout.screen_16;
    /**
     * Set in onCreateView, and check and send read them, so both need the view to exist. Every
     * layout used as layoutId must hold these three ids and btn_send.
     */
    EditText edtFirst, edtSecond, edtMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike a null parent, inflating against container without attaching keeps the layout
        // params of the XML root.
        View rootView = inflater.inflate(layoutId, container, false);
        edtFirst = (EditText) rootView.findViewById(R.id.edt_first);
        edtSecond = (EditText) rootView.findViewById(R.id.edt_second);
        edtMessage = (EditText) rootView.findViewById(R.id.edt_message);
        rootView.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first failing check shows its toast; without a connection nothing is sent.
                int error = check();
                if (error != 0)
                    Toast.makeText(getActivity(), getResources().getString(error), Toast.LENGTH_SHORT).show();
                else if (AppUtil.isNetworkConnected(GlobalState.getInstance().activity))
                    send();
                else
                    Toast.makeText(getActivity(), getResources().getString(R.string.on_fail), Toast.LENGTH_SHORT).show();
            }
        });
        return rootView;
    }

    /**
     * Returns the message of the first field that fails, or 0.
     */
    int check() {
        // The order of the checks decides which message shows when both fields are empty: the
        // empty name wins. edtSecond, the title, is never checked and may be sent empty.
        if (edtFirst.getText().toString().isEmpty())
            return R.string.name_empty;
        if (edtMessage.getText().toString().isEmpty())
            return R.string.message_empty;
        return 0;
    }

    void send() {
        // Sends the raw text of the three fields. The answer arrives later at the callbacks below,
        // tagged with FEEDBACK.
        ApiRequests.getInstance().helpAndFeedback(GlobalState.getInstance().activity, this, Constants.RequestParam.FEEDBACK,
                edtFirst.getText().toString(), edtSecond.getText().toString(), edtMessage.getText().toString());
    }

    /**
     * Nothing is shown while the request runs.
     */
    @Override
    public <T> void onRequestStarted(BaseTask<T> task, Constants.RequestParam param) {
    }

    /**
     * A "success" result thanks the user and goes back; any other result does nothing.
     */
    @Override
    public <T> void onRequestCompleted(BaseTask<T> task, Constants.RequestParam param) {
        try {
            // A missing "response" throws and ends in the catch with no message. optString gives
            // "" for a missing "result", so nothing happens then. "SUCCESS" in any case also
            // counts as success.
            if (task.getJsonResponse().getJSONObject("response").optString("result").equalsIgnoreCase("success")) {
                Toast.makeText(getActivity(), getResources().getString(R.string.contacting), Toast.LENGTH_SHORT).show();
                // Leaves the form through the activity's back handling once the thanks is shown.
                getActivity().onBackPressed();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T> void onRequestFailed(BaseTask<T> task, Constants.RequestParam param) {
        // The fields keep their text, so the user can press send again.
        Toast.makeText(getActivity(), getResources().getString(R.string.on_fail), Toast.LENGTH_SHORT).show();
    }
}
