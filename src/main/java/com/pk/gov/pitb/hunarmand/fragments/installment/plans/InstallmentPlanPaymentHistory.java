/*
 * Shows the payment history of one application. It inflates the layout and hands it, with the
 * activity and the ApplicationNumber argument, to a PaymentListView that it does not keep.
 */
package com.pk.gov.pitb.hunarmand.fragments.installment.plans;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.installment.view.PaymentListView;

public class InstallmentPlanPaymentHistory extends Fragment {

    private String applicationNumber;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate view
        rootView = inflater.inflate(R.layout.fragment_payment_history, container, false);
        // getString returns null when the key is absent or holds a non-String value, and that null
        // is passed on.
        applicationNumber = getArguments().getString("ApplicationNumber");
        new PaymentListView(rootView, getActivity(), applicationNumber);
        return rootView;
    }

}
