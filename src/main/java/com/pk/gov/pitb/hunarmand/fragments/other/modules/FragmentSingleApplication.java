/*
 * Shows one application record supplied by the caller, choosing an English or other-language item
 * layout from the saved language setting and then binding the record through
 * ApplicationDetailViewHolder.
 */
package com.pk.gov.pitb.hunarmand.fragments.other.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.api.response.ApplicationListData;
import com.pk.gov.pitb.hunarmand.application.detail.ApplicationDetailViewHolder;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

public class FragmentSingleApplication extends Fragment {
    private View view;
    private ApplicationListData application;
    private String language;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        language = AppPreference.getString(getActivity(), SettingKey.LANGUAGE.getValue());
        // Same rule as the complaints dashboard: "en" or an empty setting picks the _e layout, and
        // anything else picks the _u layout.
        view = inflater.inflate(language.contentEquals("en") || language.contentEquals("") ? R.layout.single_itemview_my_application_e : R.layout.single_itemview_my_application_u, container, false);

        // Expects a serializable ApplicationListData under "ApplicationData".
        application = (ApplicationListData) getArguments().getSerializable("ApplicationData");
        new ApplicationDetailViewHolder(view, getActivity(), application);
        return view;
    }
}
