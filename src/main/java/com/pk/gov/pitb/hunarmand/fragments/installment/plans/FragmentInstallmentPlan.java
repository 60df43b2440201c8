/*
 * Hosts the installment plan screen. onCreateView inflates the layout and builds an
 * InstallmentTabsView from it, the activity and the application number taken from the arguments.
 * That view object is not kept.
 */
package com.pk.gov.pitb.hunarmand.fragments.installment.plans;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.installment.view.InstallmentTabsView;

public class FragmentInstallmentPlan extends Fragment {

    private String applicationNumber;
    private View rootView;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate view
        rootView = inflater.inflate(R.layout.fragment_installment_plan, container, false);

        // Read with getSerializable and a cast, so a non-String value under this key throws
        // ClassCastException. A missing key gives null.
        applicationNumber = (String) getArguments().getSerializable("ApplicationNumber");
        new InstallmentTabsView(rootView, getActivity(), applicationNumber);
        return rootView;
    }
}
