/*
 * Fills the text views of the loan-summary binding from the stored installment plan whose
 * application number matches. It reads the data once, in the constructor, and never refreshes it;
 * the view and context arguments are not stored.
 */
package com.pk.gov.pitb.hunarmand.installment.view;

import android.content.Context;
import android.view.View;

import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.api.response.installment.plan.InstallmentPlanData;
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;
import com.pk.gov.pitb.hunarmand.databinding.LoanSummaryBinding;

import java.util.ArrayList;
import java.util.List;

public class InstallmentSummaryView implements ResponseListener {


    private LoanSummaryBinding views;
    private List<InstallmentPlanData> plans=new ArrayList<>();
    private String applicationNumber;


    public InstallmentSummaryView(View view, Context context, LoanSummaryBinding views, String applicationNumber) {
        this.views = views;
        this.applicationNumber = applicationNumber;
        loadSummary();
    }




    private void loadSummary(){
        // If no plan matches, plans.get(0) throws and the exception is only printed, so every
        // field keeps its layout text. If a call fails partway, the fields set before it keep
        // their new values.
        try {
            plans=SugarRecord.find(InstallmentPlanData.class,"application_number=?",applicationNumber);
            // When several plans share the application number, only the first one returned is
            // shown.
            views.tvLoanStartDate.setText(plans.get(0).getLoanStartDate());
            views.tvTotalLoanAmount.setText(plans.get(0).getTotalLoanAmount());
            views.tvProcessingFee.setText(plans.get(0).getProcessingFee());
            views.tvTotalPayable.setText(plans.get(0).getTotalPayable());
            views.tvPerMonthInstallment.setText(plans.get(0).getPerMonthInstallment());
            views.tvTotalPaid.setText(plans.get(0).getTotalPaid());
            views.tvRemainingLoanAmount.setText(plans.get(0).getRemainingLoanAmount());
            views.tvCurrentMonthInstallment.setText(plans.get(0).getCurrentMonthInstallment());
            views.tvArrears.setText(plans.get(0).getArrears());
            views.tvLatePaymentPenaltyCharges.setText(plans.get(0).getLatePaymentPenaltyCharges());
            views.tvTotalPayableCurrentMonth.setText(plans.get(0).getTotalPayableCurrentMonth());
            views.tvCurrentMonthInstallmentStatus.setText(plans.get(0).getCurrentMonthInstallmentStatus());
            views.tvPaymentDateCurrentMonth.setText(plans.get(0).getPaymentDateCurrentMonth());
        }catch (Exception e){
            e.printStackTrace();
        }

    }




}
