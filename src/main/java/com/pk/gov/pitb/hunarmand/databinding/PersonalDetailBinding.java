/*
 * Concrete binding for the personal detail form. A static table gives fifty-four view ids the
 * slots 1 to 54, and the public constructor has mapBindings fill a 55-slot array from the root
 * view. The private constructor casts each slot to the type BasePersonalDetailBinding expects,
 * passes them in that class's parameter order, then keeps slot 0 as the root LinearLayout. The
 * binding holds no variables or expressions; its only state is mDirtyFlags, set by invalidateAll,
 * cleared by executeBindings and read by hasPendingBindings.
 */
package com.pk.gov.pitb.hunarmand.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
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

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.presenter.ProfilePresenter;

public class PersonalDetailBinding extends BasePersonalDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each R.id to its slot in the bindings array. Slot 0 is the root, so ids start at 1;
     * each slot number must be unique and below the array size passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_personal_detail, 1);
        sViewsWithIds.put(R.id.card_view_post, 2);
        sViewsWithIds.put(R.id.ll_Container, 3);
        sViewsWithIds.put(R.id.tv_personal_information, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.et_name, 6);
        sViewsWithIds.put(R.id.rg_guardian_type, 7);
        sViewsWithIds.put(R.id.rb_father_name, 8);
        sViewsWithIds.put(R.id.rb_husband_name, 9);
        sViewsWithIds.put(R.id.et_guardian_name, 10);
        sViewsWithIds.put(R.id.tv_dob, 11);
        sViewsWithIds.put(R.id.et_dob, 12);
        sViewsWithIds.put(R.id.tv_cnic_number, 13);
        sViewsWithIds.put(R.id.et_cnic_number, 14);
        sViewsWithIds.put(R.id.ll_applicant_cnic, 15);
        sViewsWithIds.put(R.id.iv_applicant_cnic, 16);
        sViewsWithIds.put(R.id.tv_applicant_cnic, 17);
        sViewsWithIds.put(R.id.ll_applicant_cnic_back, 18);
        sViewsWithIds.put(R.id.iv_applicant_cnic_back, 19);
        sViewsWithIds.put(R.id.spinner_domicile, 20);
        sViewsWithIds.put(R.id.iv_domicile, 21);
        sViewsWithIds.put(R.id.spinner_marital_status, 22);
        sViewsWithIds.put(R.id.iv__marital_status, 23);
        sViewsWithIds.put(R.id.spinner_education, 24);
        sViewsWithIds.put(R.id.iv_education, 25);
        sViewsWithIds.put(R.id.iv_educational_degree, 26);
        sViewsWithIds.put(R.id.rg_techniqal_education, 27);
        // rb_te_yes takes slot 28 and rb_te_no slot 29, yet the constructor passes 29 before 28
        // because the base class lists rbTeNo first.
        sViewsWithIds.put(R.id.rb_te_yes, 28);
        sViewsWithIds.put(R.id.rb_te_no, 29);
        sViewsWithIds.put(R.id.ll_have_technical_education, 30);
        sViewsWithIds.put(R.id.et_technical_education, 31);
        sViewsWithIds.put(R.id.iv_technical_education, 32);
        sViewsWithIds.put(R.id.spinner_dependents, 33);
        sViewsWithIds.put(R.id.iv__dependents, 34);
        sViewsWithIds.put(R.id.spinner_residence_ownership, 35);
        sViewsWithIds.put(R.id.iv_residence_ownership, 36);
        sViewsWithIds.put(R.id.tv_address, 37);
        sViewsWithIds.put(R.id.et_address, 38);
        sViewsWithIds.put(R.id.spinner_district, 39);
        sViewsWithIds.put(R.id.iv_district, 40);
        sViewsWithIds.put(R.id.spinner_city, 41);
        sViewsWithIds.put(R.id.iv_city, 42);
        sViewsWithIds.put(R.id.cb_current_Address, 43);
        sViewsWithIds.put(R.id.ll_current_Address, 44);
        sViewsWithIds.put(R.id.et_current_address, 45);
        sViewsWithIds.put(R.id.spinner_current_district, 46);
        sViewsWithIds.put(R.id.iv__current_district, 47);
        sViewsWithIds.put(R.id.spinner_current_city, 48);
        sViewsWithIds.put(R.id.iv_current_city, 49);
        sViewsWithIds.put(R.id.spinner_mobile_code, 50);
        sViewsWithIds.put(R.id.ll_applicant_pic, 51);
        sViewsWithIds.put(R.id.iv_applicant_pic, 52);
        sViewsWithIds.put(R.id.tv_applicant_picture, 53);
        sViewsWithIds.put(R.id.btn_next, 54);
    }

    private final LinearLayout rootLayout;

    /**
     * -1 sets every bit, and invalidateAll at the end of the constructor overwrites it with 0x2;
     * either value counts as pending.
     */
    private long mDirtyFlags = -1;

    public PersonalDetailBinding(DataBindingComponent component, View root) {
        // 55 is the 54 mapped ids plus the root slot. The count must grow with the table, or the
        // array is too small for the new slot.
        this(component, root, ViewDataBinding.mapBindings(component, root, 55, sIncludes, sViewsWithIds));
    }
    private PersonalDetailBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Arguments are matched to BasePersonalDetailBinding's parameters by position: btnNext,
        // the first, takes slot 54 (R.id.btn_next) and cardViewPost takes slot 2. With fourteen
        // ImageViews and ten Spinners in runs, a wrong index inside a run compiles and silently
        // binds the wrong view.
        super(component, root, 0
                , (Button) bindings[54]
                , (CardView) bindings[2]
                , (CheckBox) bindings[43]
                , (EditText) bindings[38]
                , (EditText) bindings[14]
                , (EditText) bindings[45]
                , (EditText) bindings[12]
                , (EditText) bindings[10]
                , (EditText) bindings[6]
                , (EditText) bindings[31]
                , (ImageView) bindings[16]
                , (ImageView) bindings[19]
                , (ImageView) bindings[52]
                , (ImageView) bindings[42]
                , (ImageView) bindings[49]
                , (ImageView) bindings[47]
                , (ImageView) bindings[34]
                , (ImageView) bindings[40]
                , (ImageView) bindings[21]
                , (ImageView) bindings[25]
                , (ImageView) bindings[26]
                , (ImageView) bindings[23]
                , (ImageView) bindings[36]
                , (ImageView) bindings[32]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[18]
                , (LinearLayout) bindings[51]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[44]
                , (LinearLayout) bindings[30]
                , (LinearLayout) bindings[1]
                , (RadioButton) bindings[8]
                , (RadioButton) bindings[9]
                , (RadioButton) bindings[29]
                , (RadioButton) bindings[28]
                , (RadioGroup) bindings[7]
                , (RadioGroup) bindings[27]
                , (Spinner) bindings[41]
                , (Spinner) bindings[48]
                , (Spinner) bindings[46]
                , (Spinner) bindings[33]
                , (Spinner) bindings[39]
                , (Spinner) bindings[20]
                , (Spinner) bindings[24]
                , (Spinner) bindings[22]
                , (Spinner) bindings[50]
                , (Spinner) bindings[35]
                , (TextView) bindings[37]
                , (TextView) bindings[17]
                , (TextView) bindings[53]
                , (TextView) bindings[13]
                , (TextView) bindings[11]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
        );
        // Slot 0 holds the root view, which has no entry in sViewsWithIds; the cast requires the
        // layout's root to be a LinearLayout.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root tag before setRootTag leaves the root tagged with this binding alone,
        // so the binding can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, so the dirty flag is set and a rebind requested only after every view field
        // and the root tag are in place.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        // The lock guards mDirtyFlags, which executeBindings, invalidateAll and hasPendingBindings
        // may touch from different threads.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use, so it
        // sees their latest write.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // requestRebind only schedules executeBindings, so between this call and that pass
        // hasPendingBindings returns true.
        requestRebind();
    }

    @Override
    public void setPersonalDetailModel(ProfilePresenter model){}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No BR ids are generated for this binding, so no variable id is dispatched.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields.
        return false;
    }
}
