/*
 * Displays one content item: the Contents object from the arguments is handed, with the activity
 * and the inflated web introduction layout, to ContentPanel.
 */
package com.pk.gov.pitb.hunarmand.fragments.other.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.api.response.Contents;
import com.pk.gov.pitb.hunarmand.application.detail.ContentPanel;

public class FragmentIntroduction extends Fragment {
    private Contents content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduction_web, container, false);
        // Callers must set this argument; a missing key yields null.
        content = (Contents) getArguments().getSerializable("content_id");
        new ContentPanel(getActivity(), view, content);
        return view;
    }
}
