/*
 * Shows the stored Payment rows for one registration id in a vertical RecyclerView. The query and
 * the adapter are set up once, when the object is built, and nothing refreshes them afterwards.
 */
package com.pk.gov.pitb.hunarmand.installment.view;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.adapter.PaymentHistoryAdapter;
import com.pk.gov.pitb.hunarmand.api.response.installment.plan.Payment;
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class PaymentListView implements ResponseListener {

    private PaymentHistoryAdapter adapter;
    private Context context;
    private String registrationId;
    private  RecyclerView recyclerView;
    private  RecyclerView.LayoutManager layoutManager;
    private List<Payment> payments = new ArrayList<Payment>();


    public PaymentListView(View view, Context context, String registrationId) {
        this.context = context;
        this.registrationId = registrationId;
        setUp(view);
    }

    /**
     * Calling this again queries the table afresh and puts a new adapter on the RecyclerView of
     * the view passed in.
     */
    public void setUp(View v){
        // If no payment matches the registration id, the adapter gets an empty list and the
        // RecyclerView shows no rows.
        payments=SugarRecord.find(Payment.class,"registration_id=?",registrationId);
        recyclerView =  v.findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new PaymentHistoryAdapter( payments, context);
        recyclerView.setAdapter(adapter);
    }


}
