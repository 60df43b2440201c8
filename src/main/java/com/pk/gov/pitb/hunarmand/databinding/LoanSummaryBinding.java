/*
 * Concrete binding for the loan summary layout. A static table gives thirteen view ids the slots 1
 * to 13, mapBindings fills a 14-slot array from the root, and the private constructor passes the
 * cast TextViews to BaseLoanSummaryBinding and keeps slot 0 as the root layout. Its only state is
 * a dirty flag, set by invalidateAll, cleared by executeBindings and read by hasPendingBindings.
 */
package com.pk.gov.pitb.hunarmand.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.installment.view.InstallmentSummaryView;

public class LoanSummaryBinding extends BaseLoanSummaryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_loan_start_date, 1);
        sViewsWithIds.put(R.id.tv_loan_amount, 2);
        sViewsWithIds.put(R.id.tv_processing_fee, 3);
        sViewsWithIds.put(R.id.tv_total_payable, 4);
        sViewsWithIds.put(R.id.tv_per_month_installment, 5);
        sViewsWithIds.put(R.id.tv_total_paid, 6);
        sViewsWithIds.put(R.id.tv_remaining_loan_amount, 7);
        sViewsWithIds.put(R.id.tv_current_month_installment, 8);
        sViewsWithIds.put(R.id.tv_arrears, 9);
        sViewsWithIds.put(R.id.tv_late_fee, 10);
        sViewsWithIds.put(R.id.tv_total_payable_current_month, 11);
        sViewsWithIds.put(R.id.tv_current_month_installment_status, 12);
        sViewsWithIds.put(R.id.tv_payment_date_current_month, 13);
    }

    private final LinearLayout rootLayout;

    /**
     * -1 sets every bit, and the constructor's invalidateAll overwrites it with 0x2; either value
     * makes hasPendingBindings return true.
     */
    private long mDirtyFlags = -1;

    public LoanSummaryBinding(DataBindingComponent component, View root) {
        // 14 is the thirteen mapped ids plus the root slot. A new entry in the table needs this
        // count raised, or its slot falls outside the array.
        this(component, root, ViewDataBinding.mapBindings(component, root, 14, sIncludes, sViewsWithIds));
    }
    private LoanSummaryBinding(DataBindingComponent component, View root, Object[] bindings) {
        // TextViews go in BaseLoanSummaryBinding's parameter order, not slot order: the first
        // argument is slot 9 (R.id.tv_arrears). Since all thirteen are TextViews, a wrong index
        // still compiles and silently swaps which view a field refers to.
        super(component, root, 0
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[12]
                , (TextView) bindings[10]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[13]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[11]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, so the dirty flag is set and a rebind requested only after the view fields
        // and the root tag are in place.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setLoanSummary(InstallmentSummaryView model){}


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No BR ids are generated for this binding, so no variable id is dispatched.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields.
        return false;
    }
}
