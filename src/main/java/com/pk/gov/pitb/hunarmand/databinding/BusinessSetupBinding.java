/*
 * Concrete binding for the business setup layout, with no variables or expressions to evaluate. A
 * static table gives each of twenty-two view ids a slot from 1 to 22. The public constructor has
 * ViewDataBinding.mapBindings fill a 23-slot array from the root view, and the private constructor
 * casts the slots to BaseBusinessSetupBinding's parameters and keeps slot 0 as the root layout.
 * Rebinding only tracks a dirty flag: invalidateAll sets it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is set.
 */
package com.pk.gov.pitb.hunarmand.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.pk.gov.pitb.hunarmand.R;

public class BusinessSetupBinding extends BaseBusinessSetupBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are R.id values and values are slots in the bindings array. Slot 0 is kept for the
     * root, which is why numbering starts at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rg_setup, 1);
        sViewsWithIds.put(R.id.spinner_business_type, 2);
        sViewsWithIds.put(R.id.iv_business_type, 3);
        sViewsWithIds.put(R.id.et_business_name, 4);
        sViewsWithIds.put(R.id.rg_industry_category, 5);
        sViewsWithIds.put(R.id.spinner_sector, 6);
        sViewsWithIds.put(R.id.spinner_sub_sector, 7);
        sViewsWithIds.put(R.id.et_ntn, 8);
        sViewsWithIds.put(R.id.rg_record_status, 9);
        sViewsWithIds.put(R.id.et_projected_cost_estimated, 10);
        sViewsWithIds.put(R.id.et_equity_contribution, 11);
        sViewsWithIds.put(R.id.et_loan_amount, 12);
        sViewsWithIds.put(R.id.tv_security_type, 13);
        sViewsWithIds.put(R.id.ll_security_type_secured, 14);
        sViewsWithIds.put(R.id.rg_property_type, 15);
        sViewsWithIds.put(R.id.rg_property_units, 16);
        sViewsWithIds.put(R.id.et_property_as_security, 17);
        sViewsWithIds.put(R.id.et_property_market_value, 18);
        sViewsWithIds.put(R.id.iv_title_document, 19);
        sViewsWithIds.put(R.id.rg_tenure_of_loan, 20);
        sViewsWithIds.put(R.id.rg_grace_period, 21);
        sViewsWithIds.put(R.id.rg_relevant_experience, 22);
    }

    private final LinearLayout rootLayout;

    /**
     * Starts at -1, so every bit is set. The constructor's invalidateAll then replaces it with 0x2
     * before any rebind runs, and both values count as pending.
     */
    private long mDirtyFlags = -1;

    public BusinessSetupBinding(DataBindingComponent component, View root) {
        // 23 is the array size: the 22 mapped ids plus slot 0 for the root. Adding an id to the
        // table means raising this count.
        this(component, root, ViewDataBinding.mapBindings(component, root, 23, sIncludes, sViewsWithIds));
    }
    private BusinessSetupBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order. The first argument,
        // etBusinessName, takes slot 4 (R.id.et_business_name), while rgSetup, near the end, takes
        // slot 1.
        super(component, root, 0
                , (EditText) bindings[4]
                , (EditText) bindings[11]
                , (EditText) bindings[12]
                , (EditText) bindings[8]
                , (EditText) bindings[10]
                , (EditText) bindings[17]
                , (EditText) bindings[18]
                , (ImageView) bindings[3]
                , (ImageView) bindings[19]
                , (LinearLayout) bindings[14]
                , (RadioGroup) bindings[21]
                , (RadioGroup) bindings[5]
                , (RadioGroup) bindings[15]
                , (RadioGroup) bindings[16]
                , (RadioGroup) bindings[9]
                , (RadioGroup) bindings[22]
                , (RadioGroup) bindings[1]
                , (RadioGroup) bindings[20]
                , (Spinner) bindings[2]
                , (Spinner) bindings[6]
                , (Spinner) bindings[7]
                , (TextView) bindings[13]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag leaves the root tagged with this
        // binding, so the binding can be found again from the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // requestRebind schedules executeBindings rather than running it now, so
        // hasPendingBindings stays true until that pass clears the flag.
        requestRebind();
    }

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
