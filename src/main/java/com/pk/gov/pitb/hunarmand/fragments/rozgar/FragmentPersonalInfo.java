/*
 * Builds the personal-info screen with data binding: the binding is inflated, a ProfilePresenter
 * is made from the activity and the binding, and the presenter is set as the layout's personal
 * detail model before the root view is returned.
 */
package com.pk.gov.pitb.hunarmand.fragments.rozgar;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.databinding.BasePersonalDetailBinding;
import com.pk.gov.pitb.hunarmand.presenter.ProfilePresenter;

public class FragmentPersonalInfo extends Fragment {


    private View view;
    /**
     * The binding and the presenter are recreated on each onCreateView.
     */
    private BasePersonalDetailBinding binding;
    private ProfilePresenter presenter;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments();
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rozgar_personal_info, container, false);
        presenter = new ProfilePresenter(getActivity(), binding);
        binding.setPersonalDetailModel(presenter);
        view = binding.getRoot();
        return view;
    }
}
