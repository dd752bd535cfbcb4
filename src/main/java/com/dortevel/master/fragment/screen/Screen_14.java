package com.dortevel.master.fragment.screen;

import android.util.Patterns;

import catalog.io.http.ApiRequests;
import catalog.utils.Constants;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

/**
 * The report misconduct form: the reporter's email, what is reported and a message, sent as the
 * REPORT_MISCONDUCT request (ra_email, ra_content, message).
 */
public class Screen_14 extends Screen_16 {

    public Screen_14() {
        layoutId = R.layout.screen_14;
    }

    @Override
    int check() {
        if (edtFirst.getText().toString().isEmpty())
            return R.string.email_empty;
        if (!Patterns.EMAIL_ADDRESS.matcher(edtFirst.getText().toString()).matches())
            return R.string.email_invalid;
        if (edtMessage.getText().toString().isEmpty())
            return R.string.message_empty;
        return 0;
    }

    @Override
    void send() {
        ApiRequests.getInstance().reportAbuse(GlobalState.getInstance().activity, this, Constants.RequestParam.REPORT_MISCONDUCT,
                edtFirst.getText().toString(), edtSecond.getText().toString(), edtMessage.getText().toString());
    }
}
