/*
 * Drives the group-members step of a loan application, where up to maxMembers member cards each
 * hold a name, a CNIC and three images. Cards are inflated into one container, either empty by
 * addMemberView or prefilled from the application by loadMembers. Each card's picture views record
 * themselves as the pick target before asking the permission helper for an image. onImagePicked
 * stores the returned path as the tag of that target view, and validateMembers later walks every
 * card by fixed child positions, reading the text fields and those tags into a new member list.
 */
package com.pk.gov.pitb.hunarmand.application;

import android.content.Context;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;
import com.pk.gov.pitb.hunarmand.loanform.LoanApplication;
import com.pk.gov.pitb.hunarmand.loanform.LoanMember;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.AppUtils;
import com.pk.gov.pitb.hunarmand.utility.CnicTextWatcher;
import com.pk.gov.pitb.hunarmand.utility.PermissionHelper;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

import java.util.ArrayList;
import java.util.List;

import ui.toast.styled.ToastHelper;

/**
 * No per-card state is kept in fields; each card's text and image paths live in its own views
 * until validateMembers collects them.
 */
public class MemberForm implements ResponseListener,PermissionHelper.PermissionCallback   {

    private View rootView;
    private Context context;
    /**
     * Upper bound on the number of cards in the container, checked before each inflate. Being
     * public and non-final, a change to it applies to every form.
     */
    public static int maxMembers=6;
    private LinearLayout membersContainer;
    private Button nextButton,previousButton;
    private LoanApplication application;
    /**
     * Rebuilt from the cards on each validateMembers call and given to the application only when
     * every card passes.
     */
    private List<LoanMember> members;
    /**
     * The picture view last clicked in any card. onImagePicked writes into whichever view this
     * holds, so there is one shared pick target for all cards.
     */
    private ImageView selectedImageView;
    /**
     * Holds only the most recent path; validation reads the copy kept in each view's tag.
     */
    private String selectedImagePath;
    private PermissionHelper permissionHelper;
    private String language;

    public MemberForm(View rootView, Context context, PermissionHelper permissionHelper, LoanApplication application) {
        this.application=application;
        this.rootView =rootView;
        this.context=context;
        this.permissionHelper=permissionHelper;
        bindViews();
        setClickListeners();
        // Saved members are rebuilt as cards; otherwise one empty card is added so the step never
        // starts blank.
        if(application.getMembers()!=null && application.getMembers().size() > 0)
            loadMembers();
        else
            addMemberView();
    }

    private void addMemberView(){
        // The limit is checked before inflating, so with 6 cards present a seventh request only
        // shows a warning.
        if(membersContainer.getChildCount() < maxMembers){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent and then appended, so the new card becomes the container's
            // last child.
            final View mainView= inflater.inflate(R.layout.single_itemview_view_form_member,null);
            membersContainer.addView(mainView);
            ImageView crossButton=(ImageView)mainView.findViewById(R.id.iv_cross);
            ImageView addButton=(ImageView)mainView.findViewById(R.id.iv_add);
            ImageView memberPicView=(ImageView)mainView.findViewById(R.id.iv_member_pic);
            ImageView memberCnicView=(ImageView)mainView.findViewById(R.id.iv_member_cnic);
            ImageView memberCnicBackView=(ImageView)mainView.findViewById(R.id.iv_member_cnic_back);
            EditText nameField=(EditText)mainView.findViewById(R.id.et_name);
            EditText cnicField=(EditText)mainView.findViewById(R.id.et_cnic_number);
            // The first card in the container loses its remove button, which keeps at least one
            // card on screen; each later card shows the member-added toast.
            if(membersContainer.getChildCount() == 1){
                crossButton.setVisibility(View.GONE);
            }else{
                Toast.makeText(context,context.getResources().getString(R.string.member_added), Toast.LENGTH_SHORT).show();
            }
            cnicField.addTextChangedListener(new CnicTextWatcher(cnicField));
            // All three picture views share the same handler body: become focusable, mark
            // themselves as the target, then open the picker.
            memberPicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setFocusable(true);
                    selectedImageView=(ImageView)v;
                    openImagePicker();
                }
            });
            memberCnicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setFocusable(true);
                    selectedImageView=(ImageView)v;
                    openImagePicker();
                }
            });
            memberCnicBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setFocusable(true);
                    selectedImageView=(ImageView)v;
                    openImagePicker();
                }
            });
            crossButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context,context.getResources().getString(R.string.member_removed), Toast.LENGTH_SHORT).show();
                    // Climbs from the remove button through two LinearLayouts to the CardView at
                    // the card's root. This depends on the item layout's nesting, and these casts
                    // would fail if that nesting changed.
                    LinearLayout itemBackground=(LinearLayout)v.getParent();
                    itemBackground=(LinearLayout)itemBackground.getParent();
                    CardView mainContainer=(CardView)itemBackground.getParent();
                    membersContainer.removeView(mainContainer);
                }
            });
            // Every card's add button appends a new card at the end of the container, not after
            // the card that was pressed.
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addMemberView();
                }
            });
        }else{
            // The English message is chosen only when the language is exactly "en".
            if(language.contentEquals("en")){
                ToastHelper.warning(context,"Maximum "+ maxMembers +" members are allowed ").show();
            }else{
                ToastHelper.warning(context," \u0632\u06cc\u0627\u062f\u06c1 \u0633\u06d2 \u0632\u06cc\u0627\u062f\u06c1 "+ maxMembers+ " \u0645\u0645\u0628\u0631\u0627\u0646 \u06a9\u06cc \u0627\u062c\u0627\u0632\u062a \u06c1\u06d2 ").show();
            }
        }
    }

    private void setClickListeners() {
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back saves nothing from the cards.
                Toast.makeText(context,context.getString(R.string.business_detail),Toast.LENGTH_SHORT).show();
                ((DashBoardActivity)context).openBusinessDetails(application);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateMembers()) {
                    // The stored count is the number of cards, which after a passing
                    // validateMembers equals the number of members saved.
                    application.setNoOfMembers(String.valueOf(membersContainer.getChildCount()));
                    ((DashBoardActivity)context).openDeclaration(application);
                }
            }
        });
    }

    private void bindViews() {
        // Language is read once here, so a later change of setting does not affect this form's
        // warnings.
        language=AppPreference.getString(context, SettingKey.LANGUAGE.getValue());
        membersContainer=rootView.findViewById(R.id.ll_Container);
        nextButton=rootView.findViewById(R.id.btn_next);
        previousButton=rootView.findViewById(R.id.btn_previous);
    }

    /**
     * Unlike addMemberView, this fills the tags from the saved paths, so validateMembers, which
     * reads tags, accepts restored images without new picks.
     */
    private void loadMembers(){
        EditText nameField,cnicField;
        ImageView picView,cnicView,cnicBackView,crossButton,addButton;
        for(LoanMember member : application.getMembers()){
            // Saved members beyond the limit are skipped, each with its own warning, so they are
            // left out of the next save.
            if(membersContainer.getChildCount() < maxMembers){
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View mainView= inflater.inflate(R.layout.single_itemview_view_form_member,null);
                membersContainer.addView(mainView);
                crossButton=(ImageView)mainView.findViewById(R.id.iv_cross);
                addButton=(ImageView)mainView.findViewById(R.id.iv_add);
                picView=(ImageView)mainView.findViewById(R.id.iv_member_pic);
                cnicView=(ImageView)mainView.findViewById(R.id.iv_member_cnic);
                cnicBackView=(ImageView)mainView.findViewById(R.id.iv_member_cnic_back);
                nameField=(EditText)mainView.findViewById(R.id.et_name);
                cnicField=(EditText)mainView.findViewById(R.id.et_cnic_number);
                nameField.setText(member.getMemberName());
                cnicField.setText(member.getMemberCnic());

                picView.setTag(member.getMemberPictures());
                picView.setImageBitmap(AppUtils.loadScaledBitmap(member.getMemberPictures()));

                cnicView.setTag(member.getMemberCnics());
                cnicView.setImageBitmap(AppUtils.loadScaledBitmap(member.getMemberCnics()));

                cnicBackView.setTag(member.getMemberCnicsBack());
                cnicBackView.setImageBitmap(AppUtils.loadScaledBitmap(member.getMemberCnicsBack()));
                // Each card after the first shows the member-added toast, so loading three members
                // shows it twice.
                if(membersContainer.getChildCount() == 1){
                    crossButton.setVisibility(View.GONE);
                }else{
                    Toast.makeText(context,context.getResources().getString(R.string.member_added), Toast.LENGTH_SHORT).show();
                }
                cnicField.addTextChangedListener(new CnicTextWatcher(cnicField));
                picView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setFocusable(true);
                        selectedImageView=(ImageView)v;
                        openImagePicker();
                    }
                });
                cnicView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setFocusable(true);
                        selectedImageView=(ImageView)v;
                        openImagePicker();
                    }
                });
                cnicBackView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setFocusable(true);
                        selectedImageView=(ImageView)v;
                        openImagePicker();
                    }
                });
                crossButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context,context.getResources().getString(R.string.member_removed), Toast.LENGTH_SHORT).show();
                        LinearLayout itemBackground=(LinearLayout)v.getParent();
                        itemBackground=(LinearLayout)itemBackground.getParent();
                        CardView mainContainer=(CardView)itemBackground.getParent();
                        membersContainer.removeView(mainContainer);
                    }
                });
                addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addMemberView();
                    }
                });
            }else{
                if(language.contentEquals("en")){
                    ToastHelper.warning(context,"Maximum "+ maxMembers +" members are allowed ").show();
                }else{
                    ToastHelper.warning(context," \u0632\u06cc\u0627\u062f\u06c1 \u0633\u06d2 \u0632\u06cc\u0627\u062f\u06c1 "+ maxMembers+ " \u0645\u0645\u0628\u0631\u0627\u0646 \u06a9\u06cc \u0627\u062c\u0627\u0632\u062a \u06c1\u06d2 ").show();
                }
            }
        }
    }



    /**
     * Reads each card only by child positions. Indices 2 and 4 of the card's inner LinearLayout
     * are the name and CNIC TextInputLayouts, each wrapping a FrameLayout whose first child is the
     * EditText. Index 5 holds, at its child 1, the row of three picture slots. Reordering the item
     * layout breaks these casts.
     */
    private boolean validateMembers(){
        members=new ArrayList<>();
        EditText et_name,et_cnic_number;
        ImageView iv_member_pic,iv_cnic_pic,iv_cnic_back_pic;
        for(int i=0; i < membersContainer.getChildCount(); i++){
            LoanMember member=new LoanMember();
            CardView container=(CardView)membersContainer.getChildAt(i);
            LinearLayout mainviewMember=(LinearLayout)container.getChildAt(0);

            TextInputLayout inputLayout=(TextInputLayout)mainviewMember.getChildAt(2);
            FrameLayout frameLayout=(FrameLayout)inputLayout.getChildAt(0);
            et_name=(EditText)frameLayout.getChildAt(0);

            inputLayout=(TextInputLayout)mainviewMember.getChildAt(4);
            frameLayout=(FrameLayout)inputLayout.getChildAt(0);
            et_cnic_number=(EditText)frameLayout.getChildAt(0);

            LinearLayout picContainer=(LinearLayout)mainviewMember.getChildAt(5);
            picContainer=(LinearLayout)picContainer.getChildAt(1);

            // each picture sits inside two nested layouts
            LinearLayout picBg=(LinearLayout)picContainer.getChildAt(0);
            picBg=(LinearLayout)picBg.getChildAt(0);
            // Slot order is fixed: 0 is the member picture, 1 the CNIC front, 2 the CNIC back.
            iv_member_pic=(ImageView) picBg.getChildAt(0);
            picBg=(LinearLayout)picContainer.getChildAt(1);
            picBg=(LinearLayout)picBg.getChildAt(0);
            iv_cnic_pic=(ImageView) picBg.getChildAt(0);
            picBg=(LinearLayout)picContainer.getChildAt(2);
            picBg=(LinearLayout)picBg.getChildAt(0);
            iv_cnic_back_pic=(ImageView) picBg.getChildAt(0);


            // The first card with a missing field stops the walk with the same general warning,
            // and the application keeps its earlier members.
            if(et_name.getText().toString().isEmpty()){
                ToastHelper.warning(context,context.getResources().getString(R.string.error_enter_all_members_details)).show();
                return false;
            }else{
                member.setMemberName(et_name.getText().toString());
                if(et_cnic_number.getText().toString().isEmpty()){
                    ToastHelper.warning(context,context.getResources().getString(R.string.error_enter_all_members_details)).show();
                    return false;
                }else{
                    // Member CNICs are only checked for being non-empty; no length check is made
                    // here.
                    member.setMemberCnic(et_cnic_number.getText().toString());
                    // A non-null tag means the image was picked or restored; its string form is
                    // stored as the path.
                    if(iv_member_pic.getTag() != null){
                        member.setMemberPictures(String.valueOf(iv_member_pic.getTag()));
                    }else{
                        ToastHelper.warning(context,context.getResources().getString(R.string.error_enter_all_members_details)).show();
                        return false;
                    }
                    if(iv_cnic_pic.getTag() != null){
                        member.setMemberCnics(String.valueOf(iv_cnic_pic.getTag()));
                    }else{
                        ToastHelper.warning(context,context.getResources().getString(R.string.error_enter_all_members_details)).show();
                        return false;
                    }
                    if(iv_cnic_back_pic.getTag() != null){
                        member.setMemberCnicsBack(String.valueOf(iv_cnic_back_pic.getTag()));
                    }else{
                        ToastHelper.warning(context,context.getResources().getString(R.string.error_enter_all_members_details)).show();
                        return false;
                    }

                }
            }
            members.add(member);
        }
        // Setting members clears the guarantor and the mortgage property, the reverse of the
        // guarantor step, so only one of the three stays set.
        application.setMembers(members);
        application.setGuarantor(null);
        application.setMortgageProperty(null);
        return true;
    }

    /**
     * The picked result is applied later, in onImagePicked, to whatever view selectedImageView
     * holds at that time.
     */
    private void openImagePicker() {
        permissionHelper.methodRequiresPermission();
    }

    @Override
    public void onImagePicked(String filePath, int requestCode, Uri fileUri) {
        // A null path is ignored, so the clicked view keeps its previous image and tag.
        if(filePath!=null){
            selectedImagePath=filePath;
            selectedImageView.requestFocus();
            // The tag carries the path to validateMembers; the bitmap is only a preview.
            selectedImageView.setTag(selectedImagePath);
            selectedImageView.setImageBitmap(AppUtils.loadScaledBitmap(selectedImagePath));
        }
    }
}
