/*
 * Inflates the application list layout and passes it, with the host activity, to
 * ApplicationListView, which does the rest of the setup; that object is not kept, and the fragment
 * holds no state.
 */
package com.pk.gov.pitb.hunarmand.fragments.other.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.application.detail.ApplicationListView;

public class FragmentApplicationList extends Fragment
{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.fragment_application_list, container, false);
        new ApplicationListView(view,getActivity());
        return view;
    }
}
