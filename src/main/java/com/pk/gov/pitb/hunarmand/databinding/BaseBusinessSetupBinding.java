/*
 * Abstract base for the business setup screen's binding, extending ViewDataBinding. Its
 * constructor takes the binding component, the root view, a local field count and twenty-two
 * views, and passes the first three to ViewDataBinding. BusinessSetupBinding calls it with views
 * cast from its mapped bindings array.
 */
package com.pk.gov.pitb.hunarmand.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

public abstract class BaseBusinessSetupBinding extends ViewDataBinding {

    /**
     * Parameters are matched by position. BusinessSetupBinding passes its casts in exactly this
     * order, so reordering same-typed parameters here without changing that call silently swaps
     * views, and reordering mixed types stops the call compiling.
     */
    protected BaseBusinessSetupBinding(Object bindingComponent, View root, int localFieldCount
            , EditText etBusinessName
            , EditText etEquityContribution
            , EditText etLoanAmount
            , EditText etNtn
            , EditText etProjectedCostEstimated
            , EditText etPropertyAsSecurity
            , EditText etPropertyMarketValue
            , ImageView ivBusinessType
            , ImageView ivTitleDocument
            , LinearLayout llSecurityTypeSecured
            , RadioGroup rgGracePeriod
            , RadioGroup rgIndustryCategory
            , RadioGroup rgPropertyType
            , RadioGroup rgPropertyUnits
            , RadioGroup rgRecordStatus
            , RadioGroup rgRelevantExperience
            , RadioGroup rgSetup
            , RadioGroup rgTenureOfLoan
            , Spinner spinnerBusinessType
            , Spinner spinnerSector
            , Spinner spinnerSubSector
            , TextView tvSecurityType
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
