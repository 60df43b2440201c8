/*
 * Hosts the members page by giving the inflated layout, the LoanApplication from the arguments and
 * a PermissionHelper to a MemberForm. The fragment is the helper's callback, so camera or gallery
 * results handed to the helper in onActivityResult come back here as onImagePicked and go on to
 * the form.
 */
package com.pk.gov.pitb.hunarmand.fragments.application.form;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.loanform.LoanApplication;
import com.pk.gov.pitb.hunarmand.utility.PermissionHelper;
import com.pk.gov.pitb.hunarmand.application.MemberForm;

public class FragmentMember extends Fragment implements PermissionHelper.PermissionCallback {
    private PermissionHelper requestHelper;
    private MemberForm membersView;
    private LoanApplication formModel;

    public FragmentMember() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_members, container, false);
        // Throws when there are no arguments; the entry under "application_form_model" must be a
        // LoanApplication.
        formModel = (LoanApplication) getArguments().getSerializable("application_form_model");
        requestHelper = new PermissionHelper(getActivity(), this, null, this, 2);
        membersView = new MemberForm(view, getActivity(), requestHelper, formModel);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PermissionHelper.REQUEST_CAMERA || requestCode == PermissionHelper.REQUEST_GALLERY) {
            // A cancelled camera or gallery pick does not reach the helper, and neither do
            // unrelated request codes.
            if (resultCode == Activity.RESULT_OK && requestHelper != null) requestHelper.handleActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onImagePicked(String filePath, int requestCode, Uri uri) {
        // Depends on membersView, which only onCreateView assigns.
        membersView.onImagePicked(filePath, requestCode, uri);
    }
}
