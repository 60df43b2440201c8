/*
 * Declares the data-binding base for the loan summary layout. A subclass creates the thirteen
 * TextViews and passes them up through the constructor, which stores them in public final fields.
 * The layout's model is set through the abstract setLoanSummary. Because the fields are final,
 * each view is fixed once the binding is built.
 */
package com.pk.gov.pitb.hunarmand.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.pk.gov.pitb.hunarmand.installment.view.InstallmentSummaryView;

/**
 * Abstract holder for the 13 loan summary TextViews and the model setter. LoanSummaryBinding
 * supplies each view from its mapped bindings array.
 */
public abstract class BaseLoanSummaryBinding extends ViewDataBinding {

    /**
     * Each trailing comment names the layout id the field is bound to. Two fields,
     * tvLatePaymentPenaltyCharges and tvTotalLoanAmount, are named differently from their ids, so
     * match views to the layout by the id.
     */
    public final TextView tvArrears;                       // tv_arrears
    public final TextView tvCurrentMonthInstallment;       // tv_current_month_installment
    public final TextView tvCurrentMonthInstallmentStatus; // tv_current_month_installment_status
    public final TextView tvLatePaymentPenaltyCharges;     // tv_late_fee
    public final TextView tvTotalLoanAmount;               // tv_loan_amount
    public final TextView tvLoanStartDate;                 // tv_loan_start_date
    public final TextView tvPaymentDateCurrentMonth;       // tv_payment_date_current_month
    public final TextView tvPerMonthInstallment;           // tv_per_month_installment
    public final TextView tvProcessingFee;                 // tv_processing_fee
    public final TextView tvRemainingLoanAmount;           // tv_remaining_loan_amount
    public final TextView tvTotalPaid;                     // tv_total_paid
    public final TextView tvTotalPayable;                  // tv_total_payable
    public final TextView tvTotalPayableCurrentMonth;      // tv_total_payable_current_month

    /**
     * Parameters in alphabetical order of the view ids (the order LoanSummaryBinding passes them).
     */
    protected BaseLoanSummaryBinding(Object bindingComponent, View root, int localFieldCount
            , TextView tvArrears
            , TextView tvCurrentMonthInstallment
            , TextView tvCurrentMonthInstallmentStatus
            , TextView tvLateFee
            , TextView tvLoanAmount
            , TextView tvLoanStartDate
            , TextView tvPaymentDateCurrentMonth
            , TextView tvPerMonthInstallment
            , TextView tvProcessingFee
            , TextView tvRemainingLoanAmount
            , TextView tvTotalPaid
            , TextView tvTotalPayable
            , TextView tvTotalPayableCurrentMonth
    ) {
        // Java requires the super call before the field stores. The view arguments arrive in id
        // order, and all of them are TextViews, so a reordered call would put views into the wrong
        // fields with no compile error.
        super(bindingComponent, root, localFieldCount);
        this.tvArrears = tvArrears;
        this.tvCurrentMonthInstallment = tvCurrentMonthInstallment;
        this.tvCurrentMonthInstallmentStatus = tvCurrentMonthInstallmentStatus;
        // This line and the next are the only places where a parameter name differs from the field
        // that stores it.
        this.tvLatePaymentPenaltyCharges = tvLateFee;
        this.tvTotalLoanAmount = tvLoanAmount;
        this.tvLoanStartDate = tvLoanStartDate;
        this.tvPaymentDateCurrentMonth = tvPaymentDateCurrentMonth;
        this.tvPerMonthInstallment = tvPerMonthInstallment;
        this.tvProcessingFee = tvProcessingFee;
        this.tvRemainingLoanAmount = tvRemainingLoanAmount;
        this.tvTotalPaid = tvTotalPaid;
        this.tvTotalPayable = tvTotalPayable;
        this.tvTotalPayableCurrentMonth = tvTotalPayableCurrentMonth;
    }

    /**
     * The layout's variable: the summary view that fills the fields.
     */
    public abstract void setLoanSummary(InstallmentSummaryView model);
}
