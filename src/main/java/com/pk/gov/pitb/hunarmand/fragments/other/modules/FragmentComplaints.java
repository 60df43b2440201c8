/*
 * Picks an English or other-language complaints dashboard layout from the saved language setting,
 * then hands the inflated view and the activity to ComplaintDashboardView.
 */
package com.pk.gov.pitb.hunarmand.fragments.other.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.application.detail.ComplaintDashboardView;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

public class FragmentComplaints extends Fragment {
    private View view;
    private String language;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        language = AppPreference.getString(getActivity(), SettingKey.LANGUAGE.getValue());
        // Only "en" or an empty setting selects the _e layout and every other value gets the _u
        // layout; a null setting would throw here.
        view = inflater.inflate(language.contentEquals("en") || language.contentEquals("") ? R.layout.fragment_complaints_new_e : R.layout.fragment_complaints_new_u, container, false);
        new ComplaintDashboardView(view, getActivity());
        return view;
    }


}
