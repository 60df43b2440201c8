/*
 * Inflates the cluster layout and hands it, with the host activity, to a ClusterListView that is
 * created but not stored, so the fragment keeps no reference to it.
 */
package com.pk.gov.pitb.hunarmand.fragments.other.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.application.detail.ClusterListView;

public class FragmentCluster extends Fragment
{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View clusterView = inflater.inflate(R.layout.fragment_cluster, container, false);
        new ClusterListView(clusterView,getActivity());

        return clusterView;
    }

}
