/*
 * Shows the complaints it is given as inflated rows in the ll_Container layout, in reverse of the
 * order they arrive in. Each row shows the complaint's type name, description, creation date and
 * number. The language preference chooses between the _e and _u row layouts and between the
 * English and Urdu type names. The constructor does all the work: loadData reads the language and
 * container, then renders the rows.
 */
package com.pk.gov.pitb.hunarmand.application.detail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.api.response.ComplaintStatusData;
import com.pk.gov.pitb.hunarmand.api.response.ComplaintType;
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

import java.util.Collections;
import java.util.List;

public class ComplaintListView implements ResponseListener {

    private View view;
    private Context context;
    private List<ComplaintStatusData> complaints;
    private String language;
    private LinearLayout container;

    public ComplaintListView(View view, Context context, List<ComplaintStatusData> complaints) {

        this.view = view;
        this.complaints = complaints;
        this.context = context;
        loadData();
        onDataReady();
    }

    private void onDataReady() {
    }

    private void renderComplaints() {

        // The list is reversed in place, so the caller's own list is left reversed too. [A, B, C]
        // is shown as C, B, A and stays in that order afterwards.
        Collections.reverse(complaints);
        for (ComplaintStatusData data : complaints) {


            View layoutView;
            // The preference is read again for each row. "en" chooses the _e layout, and any other
            // value the _u layout.
            if(AppPreference.getString(context, SettingKey.LANGUAGE.getValue()).contentEquals("en")){
                layoutView= ((Activity)context).getLayoutInflater().inflate(R.layout.single_itemview_complaints_e, null);
            }else{
                layoutView= ((Activity)context).getLayoutInflater().inflate(R.layout.single_itemview_complaints_u, null);
            }

            TextView type=layoutView.findViewById(R.id.tv_complaint_type);
            TextView description=layoutView.findViewById(R.id.tv_description);
            TextView date=layoutView.findViewById(R.id.tv_date);
            TextView number=layoutView.findViewById(R.id.tv_complaint_no);

            // A complaint whose type is not among the stored ComplaintTypes is listed without a type name.
            List<ComplaintType> complaintTypes= SugarRecord.find(ComplaintType.class,"type_id=?",data.getComplaintType());
            if (!complaintTypes.isEmpty()) {
                // Only the first matching type is used, and the language read in loadData chooses
                // between its English and Urdu name.
                type.setText(language.contentEquals("en") ? complaintTypes.get(0).getNameE() : complaintTypes.get(0).getNameU());
            }
            description.setText(data.getComplaintDesc());
            date.setText(data.getCreatedAt());
            number.setText(data.getComplaintNo());

            container.addView(layoutView);


        }
    }


    private void loadData() {


        // renderComplaints needs both language and container, so they are set before it is called.
        language= AppPreference.getString(context, SettingKey.LANGUAGE.getValue());
        container= (LinearLayout) view.findViewById(R.id.ll_Container);
        renderComplaints();
    }

}
