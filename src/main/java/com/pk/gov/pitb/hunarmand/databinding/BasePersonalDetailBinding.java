/*
 * Declares the abstract binding for the personal detail form: fifty-four public final view
 * references, filled once by the protected constructor, plus an abstract setter that takes a
 * ProfilePresenter. PersonalDetailBinding maps the inflated layout into an array and calls this
 * constructor with each element cast to its view type, so screen code reads the views straight
 * from these fields. The constructor hands the binding component, root and local field count to
 * ViewDataBinding before it assigns any field.
 */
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
 * Concrete subclasses must implement setPersonalDetailModel as well as ViewDataBinding's own
 * abstract methods; PersonalDetailBinding does both.
 */
public abstract class BasePersonalDetailBinding extends ViewDataBinding {

    /**
     * Fields are final, so they can only be set in the constructor. The trailing comment on each
     * gives the layout id that PersonalDetailBinding looks up in R.id to fill it.
     */
    public final Button btnNext;                        // btn_next
    public final CardView cardViewPost;                 // card_view_post
    public final CheckBox cbCurrentAddress;             // cb_current_Address
    public final EditText etAddress;                    // et_address
    public final EditText etCnicNumber;                 // et_cnic_number
    public final EditText etCurrentAddress;             // et_current_address
    public final EditText etDob;                        // et_dob
    public final EditText etGuardianName;               // et_guardian_name
    public final EditText etName;                       // et_name
    public final EditText etTechnicalEducation;         // et_technical_education
    public final ImageView ivApplicantCnic;             // iv_applicant_cnic
    public final ImageView ivApplicantCnicBack;         // iv_applicant_cnic_back
    public final ImageView ivApplicantPic;              // iv_applicant_pic
    public final ImageView ivCity;                      // iv_city
    public final ImageView ivCurrentCity;               // iv_current_city
    /**
     * This id has a double underscore, as do iv__dependents and iv__marital_status, while the
     * field names do not. PersonalDetailBinding looks up these exact spellings, so renaming one in
     * the layout means changing the R.id reference there too.
     */
    public final ImageView ivCurrentDistrict;           // iv__current_district
    public final ImageView ivDependents;                // iv__dependents
    public final ImageView ivDistrict;                  // iv_district
    public final ImageView ivDomicile;                  // iv_domicile
    public final ImageView ivEducation;                 // iv_education
    public final ImageView ivEducationalDegree;         // iv_educational_degree
    public final ImageView ivMaritalStatus;             // iv__marital_status
    public final ImageView ivResidenceOwnership;        // iv_residence_ownership
    public final ImageView ivTechnicalEducation;        // iv_technical_education
    public final LinearLayout llApplicantCnic;          // ll_applicant_cnic
    public final LinearLayout llApplicantCnicBack;      // ll_applicant_cnic_back
    public final LinearLayout llApplicantPic;           // ll_applicant_pic
    /**
     * ll_Container, cb_current_Address and ll_current_Address keep capital letters in their ids.
     * Java identifiers are case-sensitive, so R.id references must use those exact spellings.
     */
    public final LinearLayout llContainer;              // ll_Container
    public final LinearLayout llCurrentAddress;         // ll_current_Address
    public final LinearLayout llHaveTechnicalEducation; // ll_have_technical_education
    public final LinearLayout llPersonalDetail;         // ll_personal_detail
    public final RadioButton rbFatherName;              // rb_father_name
    public final RadioButton rbHusbandName;             // rb_husband_name
    /**
     * rbTeNo is declared before rbTeYes, and the constructor parameters follow the same order. The
     * subclass therefore passes bindings[29] here and bindings[28] to rbTeYes, even though
     * rb_te_yes has the lower slot.
     */
    public final RadioButton rbTeNo;                    // rb_te_no
    public final RadioButton rbTeYes;                   // rb_te_yes
    public final RadioGroup rgGuardianType;             // rg_guardian_type
    public final RadioGroup rgTechniqalEducation;       // rg_techniqal_education
    public final Spinner spinnerCity;                   // spinner_city
    public final Spinner spinnerCurrentCity;            // spinner_current_city
    public final Spinner spinnerCurrentDistrict;        // spinner_current_district
    public final Spinner spinnerDependents;             // spinner_dependents
    public final Spinner spinnerDistrict;               // spinner_district
    public final Spinner spinnerDomicile;               // spinner_domicile
    public final Spinner spinnerEducation;              // spinner_education
    public final Spinner spinnerMaritalStatus;          // spinner_marital_status
    public final Spinner spinnerMobileCode;             // spinner_mobile_code
    public final Spinner spinnerResidenceOwnership;     // spinner_residence_ownership
    public final TextView tvAddress;                    // tv_address
    public final TextView tvApplicantCnic;              // tv_applicant_cnic
    public final TextView tvApplicantPicture;           // tv_applicant_picture
    public final TextView tvCnicNumber;                 // tv_cnic_number
    public final TextView tvDob;                        // tv_dob
    public final TextView tvName;                       // tv_name
    public final TextView tvPersonalInformation;        // tv_personal_information

    /**
     * View parameters are positional and arrive in long runs of one type: fourteen ImageViews, ten
     * Spinners, and seven each of EditText, LinearLayout and TextView. A swap inside a run still
     * compiles, so PersonalDetailBinding's argument list must move with any change here. For
     * example, etAddress is the fourth view and receives bindings[38], the slot of
     * R.id.et_address.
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
        // Java requires the super call before any field assignment. localFieldCount is the number
        // of observable fields ViewDataBinding tracks, and PersonalDetailBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        // Each argument is stored as given, with no null check, so a null argument leaves its
        // field null and later use of that view would fail.
        this.btnNext = btnNext;
        this.cardViewPost = cardViewPost;
        this.cbCurrentAddress = cbCurrentAddress;
        this.etAddress = etAddress;
        this.etCnicNumber = etCnicNumber;
        this.etCurrentAddress = etCurrentAddress;
        this.etDob = etDob;
        this.etGuardianName = etGuardianName;
        this.etName = etName;
        this.etTechnicalEducation = etTechnicalEducation;
        this.ivApplicantCnic = ivApplicantCnic;
        this.ivApplicantCnicBack = ivApplicantCnicBack;
        this.ivApplicantPic = ivApplicantPic;
        this.ivCity = ivCity;
        this.ivCurrentCity = ivCurrentCity;
        this.ivCurrentDistrict = ivCurrentDistrict;
        this.ivDependents = ivDependents;
        this.ivDistrict = ivDistrict;
        this.ivDomicile = ivDomicile;
        this.ivEducation = ivEducation;
        this.ivEducationalDegree = ivEducationalDegree;
        this.ivMaritalStatus = ivMaritalStatus;
        this.ivResidenceOwnership = ivResidenceOwnership;
        this.ivTechnicalEducation = ivTechnicalEducation;
        this.llApplicantCnic = llApplicantCnic;
        this.llApplicantCnicBack = llApplicantCnicBack;
        this.llApplicantPic = llApplicantPic;
        this.llContainer = llContainer;
        this.llCurrentAddress = llCurrentAddress;
        this.llHaveTechnicalEducation = llHaveTechnicalEducation;
        this.llPersonalDetail = llPersonalDetail;
        this.rbFatherName = rbFatherName;
        this.rbHusbandName = rbHusbandName;
        this.rbTeNo = rbTeNo;
        this.rbTeYes = rbTeYes;
        this.rgGuardianType = rgGuardianType;
        this.rgTechniqalEducation = rgTechniqalEducation;
        this.spinnerCity = spinnerCity;
        this.spinnerCurrentCity = spinnerCurrentCity;
        this.spinnerCurrentDistrict = spinnerCurrentDistrict;
        this.spinnerDependents = spinnerDependents;
        this.spinnerDistrict = spinnerDistrict;
        this.spinnerDomicile = spinnerDomicile;
        this.spinnerEducation = spinnerEducation;
        this.spinnerMaritalStatus = spinnerMaritalStatus;
        this.spinnerMobileCode = spinnerMobileCode;
        this.spinnerResidenceOwnership = spinnerResidenceOwnership;
        this.tvAddress = tvAddress;
        this.tvApplicantCnic = tvApplicantCnic;
        this.tvApplicantPicture = tvApplicantPicture;
        this.tvCnicNumber = tvCnicNumber;
        this.tvDob = tvDob;
        this.tvName = tvName;
        this.tvPersonalInformation = tvPersonalInformation;
    }
    /**
     * Beyond the view references, this is the only member the base adds: it takes the
     * ProfilePresenter the form is used with, and every concrete subclass must supply it.
     */
    public abstract void setPersonalDetailModel(ProfilePresenter model);
}
