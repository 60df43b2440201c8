/*
 * A presenter built from a context and a personal-detail binding; its constructor body is empty,
 * so it holds no state.
 */
package com.pk.gov.pitb.hunarmand.presenter;

import android.content.Context;

import com.pk.gov.pitb.hunarmand.databinding.BasePersonalDetailBinding;
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;

public class ProfilePresenter implements ResponseListener {
    public ProfilePresenter(Context context, BasePersonalDetailBinding binding) {

    }
}
