package com.pk.gov.pitb.hunarmand.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.pk.gov.pitb.hunarmand.presenter.ProfilePresenter;

/**
 * Abstract holder for the 54 personal detail views and the model setter. Subclasses provide the
 * views from their mapped bindings array.
 */
public abstract class BasePersonalDetailBinding extends ViewDataBinding {

    /**
     * Parameters are grouped by type, then ordered by name, so rbTeNo precedes rbTeYes. Subclasses
     * pass views by position only. With 14 ImageView parameters, a swapped pair still compiles and
     * binds the wrong view.
     */
    protected BasePersonalDetailBinding(Object bindingComponent, View root, int localFieldCount
            , Button btnNext
            , CardView cardViewPost
            , CheckBox cbCurrentAddress
            , EditText etAddress
            , EditText etCnicNumber
            , EditText etCurrentAddress
            , EditText etDob
            , EditText etGuardianName
            , EditText etName
            , EditText etTechnicalEducation
            , ImageView ivApplicantCnic
            , ImageView ivApplicantCnicBack
            , ImageView ivApplicantPic
            , ImageView ivCity
            , ImageView ivCurrentCity
            , ImageView ivCurrentDistrict
            , ImageView ivDependents
            , ImageView ivDistrict
            , ImageView ivDomicile
            , ImageView ivEducation
            , ImageView ivEducationalDegree
            , ImageView ivMaritalStatus
            , ImageView ivResidenceOwnership
            , ImageView ivTechnicalEducation
            , LinearLayout llApplicantCnic
            , LinearLayout llApplicantCnicBack
            , LinearLayout llApplicantPic
            , LinearLayout llContainer
            , LinearLayout llCurrentAddress
            , LinearLayout llHaveTechnicalEducation
            , LinearLayout llPersonalDetail
            , RadioButton rbFatherName
            , RadioButton rbHusbandName
            , RadioButton rbTeNo
            , RadioButton rbTeYes
            , RadioGroup rgGuardianType
            , RadioGroup rgTechniqalEducation
            , Spinner spinnerCity
            , Spinner spinnerCurrentCity
            , Spinner spinnerCurrentDistrict
            , Spinner spinnerDependents
            , Spinner spinnerDistrict
            , Spinner spinnerDomicile
            , Spinner spinnerEducation
            , Spinner spinnerMaritalStatus
            , Spinner spinnerMobileCode
            , Spinner spinnerResidenceOwnership
            , TextView tvAddress
            , TextView tvApplicantCnic
            , TextView tvApplicantPicture
            , TextView tvCnicNumber
            , TextView tvDob
            , TextView tvName
            , TextView tvPersonalInformation
    ) {
        super(bindingComponent, root, localFieldCount);
    }
    /**
     * Each concrete binding decides what it does with the presenter passed here.
     */
    public abstract void setPersonalDetailModel(ProfilePresenter model);
}
