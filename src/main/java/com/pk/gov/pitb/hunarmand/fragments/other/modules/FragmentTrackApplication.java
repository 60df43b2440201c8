/*
 * Inflates the track-application layout and hands it, with the host activity, to
 * TrackApplicationPanel, which is constructed but not retained.
 */
package com.pk.gov.pitb.hunarmand.fragments.other.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.application.detail.TrackApplicationPanel;

public class FragmentTrackApplication extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_track_application, container, false);
        new TrackApplicationPanel(view, getActivity());
        return view;
    }
}
