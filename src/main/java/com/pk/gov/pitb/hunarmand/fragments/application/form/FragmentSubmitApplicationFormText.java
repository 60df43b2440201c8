/*
 * Chooses the first screen for submitting an application. If any ApplicationListData rows are
 * stored, it asks the host dashboard to open the applications list; otherwise it builds a
 * SubmitFormView on the inflated layout.
 */
package com.pk.gov.pitb.hunarmand.fragments.application.form;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.api.response.ApplicationListData;
import com.pk.gov.pitb.hunarmand.application.SubmitFormView;

public class FragmentSubmitApplicationFormText extends Fragment {
    private View view;

    public FragmentSubmitApplicationFormText() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_submit_application_form, container, false);
        // listAll loads every stored row only to test whether there is at least one.
        if (SugarRecord.listAll(ApplicationListData.class).size() > 0) {
            // The host must be a DashBoardActivity, or this cast throws.
            DashBoardActivity dashBoardActivity = (DashBoardActivity) getActivity();
            dashBoardActivity.openMyApplications();
        } else {
            new SubmitFormView(view, getActivity());
        }
        // The inflated view is returned in both branches.
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
