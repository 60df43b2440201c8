package com.pk.gov.pitb.hunarmand.fragments.edit.application.form;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.api.response.ApplicationListData;
import com.pk.gov.pitb.hunarmand.loanform.LoanApplication;
import com.pk.gov.pitb.hunarmand.applicant.personal.BusinessLoanForm;

/**
 * Fragment to edit applications details.
 */

public class FragmentEditBusinessDetails extends Fragment {

    private LoanApplication applicationFormModel;
    private ApplicationListData applicationListData;
    private View rootView;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate view
        rootView = inflater.inflate(R.layout.fragment_business_details, container, false);
        // The bundle from getArguments() is read with no null check, so it must be present. A missing key
        // only gives null for that model.
        Bundle arg = getArguments();
        applicationFormModel = (LoanApplication) arg.getSerializable("application_form_model");
        applicationListData = (ApplicationListData) arg.getSerializable("ApplicationData");
        // Built after both models are read, so the form receives them together with the inflated
        // view.
        new BusinessLoanForm(rootView, getActivity(),
                applicationFormModel, applicationListData);

        return rootView;
    }
}
