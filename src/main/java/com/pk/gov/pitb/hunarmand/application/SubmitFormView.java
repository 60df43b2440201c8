/*
 * Sets up a prompt screen with localized texts and an underlined "click here" label, and sends the
 * submit button's tap to the dashboard's personal-details page. The context must be a
 * DashBoardActivity, because the click handler casts it.
 */
package com.pk.gov.pitb.hunarmand.application;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.loanform.LoanApplication;
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;

public class SubmitFormView implements ResponseListener {

    private TextView clickHereText;
    private TextView submitFormText;
    private TextView submitApplicationText;
    private Button submitButton;

    private View view;
    private Context context;
    /**
     * Nothing in this class assigns it, so openPersonalDetails always receives null from here.
     */
    private LoanApplication application = null;

    public SubmitFormView(View view, Context context) {
        this.view = view;
        this.context = context;
        bindViews();
        setListeners();
    }

    private void setListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DashBoardActivity)context).openPersonalDetails(application);
            }
        });
    }
    /**
     * All texts come from string resources, so they follow the app's current locale.
     */
    private void bindViews() {
        clickHereText = (TextView) view.findViewById(R.id.tv_click_here);
        submitFormText = (TextView) view.findViewById(R.id.tv_submit_form);
        submitApplicationText = (TextView) view.findViewById(R.id.tv_submit_application);
        submitButton = (Button) view.findViewById(R.id.btn_submit);
        submitButton.setText(context.getString(R.string.submit_application));
        submitApplicationText.setText(context.getString(R.string.tv_submit_application));
        clickHereText.setText(context.getString(R.string.click_here));
        // OR-ing keeps the existing paint flags while adding the underline.
        clickHereText.setPaintFlags(clickHereText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        submitFormText.setText(context.getString(R.string.to_submit_form));
    }

}
