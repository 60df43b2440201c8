/*
 * Inflates the lodge-complaint layout and gives it to ComplaintPanel with the host activity; the
 * onResume override adds nothing beyond the superclass, and the view field is only written here.
 */
package com.pk.gov.pitb.hunarmand.fragments.other.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.application.detail.ComplaintPanel;

public class FragmentLodgeComplaint extends Fragment {

    private View view;
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_lodge_complaint, container, false);
        new ComplaintPanel(view, getActivity());
        return view;
    }
}
