/*
 * Shows a list of complaint statuses supplied by the caller: the list is read from the fragment
 * arguments and given, with the inflated view and the activity, to ComplaintListView.
 */
package com.pk.gov.pitb.hunarmand.fragments.other.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.api.response.ComplaintStatusData;
import com.pk.gov.pitb.hunarmand.application.detail.ComplaintListView;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

import java.util.List;

public class FragmentComplaintStatusDetail extends Fragment {

    private List<ComplaintStatusData> complaintStatusList;
    private View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppPreference.getString(getActivity(), SettingKey.LANGUAGE.getValue());
        view = inflater.inflate(R.layout.fragment_complaint_status_detail, container, false);

        // The arguments must hold a serializable List<ComplaintStatusData> under
        // "COMPLAINTS_DATA"; the cast is unchecked, so a wrong element type only fails where the
        // list is used.
        complaintStatusList = (List<ComplaintStatusData>) getArguments().getSerializable("COMPLAINTS_DATA");

        new ComplaintListView(view, getActivity(), complaintStatusList);
        return view;
    }

}
