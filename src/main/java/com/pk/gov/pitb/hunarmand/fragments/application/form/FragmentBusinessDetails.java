/*
 * Inflates the business details layout and passes it, the host activity and the LoanApplication
 * read from the arguments to a BusinessDetailsForm, which is created but not kept.
 */
package com.pk.gov.pitb.hunarmand.fragments.application.form;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.loanform.LoanApplication;
import com.pk.gov.pitb.hunarmand.application.BusinessDetailsForm;

public class FragmentBusinessDetails extends Fragment {
    private View view;
    private LoanApplication formModel;

    public FragmentBusinessDetails() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_business_details, container, false);
        // The arguments must hold a LoanApplication under "application_form_model". Without
        // arguments this line throws, and any other type fails the cast.
        formModel = (LoanApplication) getArguments().getSerializable("application_form_model");
        new BusinessDetailsForm(view, getActivity(), formModel);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
