/*
 * Shows an installment loan summary through data binding. The layout is inflated as a
 * LoanSummaryBinding, and an InstallmentSummaryView is built from the binding, the activity and
 * the application number. That object is then set as the binding's loanSummary variable, so the
 * layout reads its values from it.
 */
package com.pk.gov.pitb.hunarmand.fragments.installment.plans;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.databinding.LoanSummaryBinding;
import com.pk.gov.pitb.hunarmand.installment.view.InstallmentSummaryView;

public class InstallmentPlanSummary extends Fragment {

    private LoanSummaryBinding binding;
    private InstallmentSummaryView summaryView;
    private String applicationNumber;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate view
        applicationNumber = getArguments().getString("ApplicationNumber");

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_installment_plan_summary, container, false);
        summaryView = new InstallmentSummaryView(rootView, getActivity(), binding, applicationNumber);

        // Setting the variable after the summary view is built lets the layout bind to a fully
        // constructed object.
        binding.setLoanSummary(summaryView);
        // The returned view is the binding's root, so it is the same view that the binding
        // updates.
        rootView = binding.getRoot();
        return rootView;
    }

}
