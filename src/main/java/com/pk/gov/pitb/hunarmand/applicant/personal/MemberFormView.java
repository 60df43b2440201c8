/*
 * Builds and edits the list of group member rows on one loan application screen, up to maxMembers
 * rows, each with a name, a CNIC number and three image slots. The constructor finds the views and
 * wires the navigation buttons. It then fills rows either from the members saved on the
 * LoanApplication or from the member list in ApplicationListData. Tapping an image slot stores it
 * in selectedImageView and asks PermissionHelper for an image, and the chosen path comes back
 * through onImagePicked. On Next, collectMembers walks the rows, checks them and writes them into
 * the application before the activity's openEditDeclaration is called.
 */
package com.pk.gov.pitb.hunarmand.applicant.personal;

import android.content.Context;
import android.graphics.Bitmap;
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

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.api.response.ApplicationListData;
import com.pk.gov.pitb.hunarmand.api.response.Member;
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;
import com.pk.gov.pitb.hunarmand.loanform.LoanApplication;
import com.pk.gov.pitb.hunarmand.loanform.LoanMember;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.AppUtils;
import com.pk.gov.pitb.hunarmand.utility.CnicTextWatcher;
import com.pk.gov.pitb.hunarmand.utility.PermissionHelper;
import com.pk.gov.pitb.hunarmand.utility.RequestConstants;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

import ui.toast.styled.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The root view must already hold the form, because rows are added to and removed from its
 * ll_Container. The context must be a DashBoardActivity, since both navigation buttons cast it to
 * one.
 */
public class MemberFormView implements ResponseListener, PermissionHelper.PermissionCallback {



    /**
     * Read once in findViews. Only the exact value "en" selects the English over-limit warning,
     * and any other value shows the Urdu text.
     */
    private String language;
    private Button nextButton;
    private Button previousButton;

    private Context context;
    private View rootView;
    private LinearLayout memberContainer;
    /**
     * Server-side member list from applicationData. It builds the rows when the application has
     * none saved. In populateFromApplication it supplies the server image file names, matched to
     * rows by position.
     */
    private List<Member> members;


    private LoanApplication application;
    private ApplicationListData applicationData;

    /**
     * Row cap, checked before each row is inflated in all three row builders. It is static and not
     * final, so a change applies to every instance and only to rows added after it.
     */
    public static int maxMembers = 6;

    private String selectedImagePath;
    private PermissionHelper permissionHelper;


    /**
     * Single target for the pending image pick, shared by every slot in every row. The click
     * handlers set it and onImagePicked reads it.
     */
    private ImageView selectedImageView;
    /**
     * Rebuilt from scratch on every collectMembers call and handed to the application only if all
     * rows pass.
     */
    private List<LoanMember> collectedMembers;

    /**
     * Keeps the application being edited and the server record. Both are passed on unchanged to
     * the previous or next screen, and the application's members are replaced only in
     * collectMembers.
     */
    public MemberFormView(View rootView, Context context,PermissionHelper permissionHelper, LoanApplication application, ApplicationListData applicationData) {

        this.application=application;
        this.applicationData=applicationData;

        this.rootView = rootView;
        this.context = context;
        this.permissionHelper=permissionHelper;

        // findViews has to run before the populate methods, which read members, language and
        // memberContainer as set there.
        findViews();
        bindButtons();

        // Members saved on the loan application take precedence. The member list from
        // applicationData is shown only when the application has none.
        if(application.getMembers()!=null && application.getMembers().size()>0){
            populateFromApplication();
        }else
        {
            populateFromMembers();
        }



    }








    /**
     * Appends one empty row when the container is under the cap, and otherwise shows the warning
     * in the chosen language. In this class it is called only from the rows' add icons.
     */
    private void addMemberRow() {

        if (memberContainer.getChildCount() < maxMembers) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent the inflated root takes no layout parameters from its XML, so
            // addView supplies the container's defaults. The root must be a CardView, because the
            // remove handler and collectMembers cast it to one.
            View child = inflater.inflate(R.layout.single_itemview_view_form_member, null);
            memberContainer.addView(child);


            final ImageView iv_cross;
            final ImageView iv_add;
            final ImageView iv_member_pic;
            final ImageView iv_member_cnic;

            ImageView iv_member_cnic_back;

            EditText et_name;
            EditText et_cnic_number;

            et_name = child.findViewById(R.id.et_name);
            et_cnic_number = child.findViewById(R.id.et_cnic_number);


            iv_member_cnic = child.findViewById(R.id.iv_member_cnic);
            iv_member_cnic_back = child.findViewById(R.id.iv_member_cnic_back);
            iv_member_pic = child.findViewById(R.id.iv_member_pic);

            iv_cross = child.findViewById(R.id.iv_cross);
            iv_add = child.findViewById(R.id.iv_add);

            // The count already includes the new row, so 1 means this is the first row. Hiding its
            // remove icon means that row can't be removed. Each later row announces itself with a
            // toast instead.
            if (memberContainer.getChildCount() == 1) {
                iv_cross.setVisibility(View.GONE);
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.member_added), Toast.LENGTH_SHORT).show();

            }

            et_cnic_number.addTextChangedListener(new CnicTextWatcher(et_cnic_number));

            iv_member_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Making the slot focusable lets onImagePicked move focus to it with
                    // requestFocus once the image arrives.
                    view.setFocusable(true);
                    // Remembers the clicked view so onImagePicked knows which slot to fill. A
                    // later click on another slot replaces the target.
                    selectedImageView=(ImageView)view;

                    pickImage();
                }
            });


            iv_member_cnic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    view.setFocusable(true);
                    selectedImageView=(ImageView)view;
                    pickImage();

                }
            });

            iv_member_cnic_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setFocusable(true);
                    selectedImageView=(ImageView)view;
                    pickImage();

                }
            });


            // Removing a row shifts the later rows down by one. Rows are read by position only
            // when collectMembers runs, so nothing else has to be updated.
            iv_cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    Toast.makeText(context,context.getResources().getString(R.string.member_removed), Toast.LENGTH_SHORT).show();


                    // The remove icon sits two layouts deep inside the member's card
                    LinearLayout iconRow = (LinearLayout) view.getParent();
                    LinearLayout cardContent = (LinearLayout) iconRow.getParent();
                    // These three casts follow the row layout's nesting. If the icon moves within
                    // the card, they fail with a ClassCastException at click time.
                    CardView memberCard = (CardView) cardContent.getParent();

                    // If a pick was pending for a slot in this row, onImagePicked still fills the
                    // detached view. That image is not collected, because collectMembers reads
                    // only the container's current children.
                    memberContainer.removeView(memberCard);


                }
            });
            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // The new row goes to the end of the list whichever row's add icon was tapped,
                    // and the cap is checked again inside.
                    addMemberRow();

                }
            });

        } else {
            // Reached when the container already holds maxMembers rows, for example on a tap of an
            // add icon while six rows are shown.
            if (language.contentEquals("en")) {
                ToastHelper.warning(context, "Maximum " + maxMembers + " members are allowed ").show();

            } else ToastHelper.warning(context, " زیادہ سے زیادہ "+ maxMembers+" ممبران کی اجازت ہے ").show();

        }


    }

    /**
     * Both handlers hand control to DashBoardActivity, passing the same application and
     * applicationData objects on as they are.
     */
    private void bindButtons() {
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This goes back without collecting the rows, so edits made on this screen are not
                // written to application.
                Toast.makeText(context,context.getString(R.string.business_detail),Toast.LENGTH_SHORT).show();
                ((DashBoardActivity)context).openEditBusinessDetails(application,applicationData);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The count is written only after every row passes, so it equals the number of
                // members collected. Three filled rows store "3".
                if(collectMembers()) {
                    application.setNoOfMembers(String.valueOf(memberContainer.getChildCount()));
                    ((DashBoardActivity)context).openEditDeclaration(application,applicationData);

                }


            }
        });
    }

    private void findViews() {


            members = applicationData.getMembers();


        // Read once here, so a language change made while this screen is open does not reach its
        // warnings.
        language=AppPreference.getString(context,SettingKey.LANGUAGE.getValue());

        memberContainer=rootView.findViewById(R.id.ll_Container);
        nextButton=rootView.findViewById(R.id.btn_next);
        previousButton=rootView.findViewById(R.id.btn_previous);

    }


    /*

    *   Pre-populates member rows from the members saved on the loan application.

     */

    private void populateFromApplication() {


        // Each saved LoanMember gets a row while the container is under the cap. Every saved
        // member past the cap shows its own warning toast, so eight saved members give six rows
        // and two warnings.
        for(LoanMember loanMember : application.getMembers()){
            if (memberContainer.getChildCount() < maxMembers) {

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View child = inflater.inflate(R.layout.single_itemview_view_form_member, null);
                memberContainer.addView(child);


                final ImageView iv_cross;
                final ImageView iv_add;
                final ImageView iv_member_pic;
                final ImageView iv_member_cnic;

                ImageView iv_member_cnic_back;

                EditText et_name;
                EditText et_cnic_number;

                et_name = child.findViewById(R.id.et_name);
                et_cnic_number = child.findViewById(R.id.et_cnic_number);


                iv_member_cnic = child.findViewById(R.id.iv_member_cnic);
                iv_member_cnic_back = child.findViewById(R.id.iv_member_cnic_back);
                iv_member_pic = child.findViewById(R.id.iv_member_pic);

                iv_cross = child.findViewById(R.id.iv_cross);
                iv_add = child.findViewById(R.id.iv_add);



                // The texts are set before the CNIC watcher is attached further down, so these
                // starting values do not pass through it.
                et_name.setText(loanMember.getMemberName());
                et_cnic_number.setText(loanMember.getMemberCnic());

                // A saved local path is kept as the tag and shown directly. Otherwise the else
                // branch builds a path under uploads/ from the server copy's member of this row,
                // if it has one, and leaves the tag unset.
                if(loanMember.getMemberPictures()!=null){
                    iv_member_pic.setTag(loanMember.getMemberPictures());
                    iv_member_pic.setImageBitmap(AppUtils.loadScaledBitmap(loanMember.getMemberPictures()));

                }else if(memberContainer.getChildCount() <= members.size()){
                    // getChildCount() already counts the new row, so minus one is this row's
                    // zero-based index into members. The guard keeps that index in range. With two
                    // server members, the third row has a count of 3, 3 <= 2 fails, and no server
                    // image is loaded. The placeholder drawable is shown while Picasso loads.
                    RequestCreator requestCreator = Picasso.with(context).load(RequestConstants.fileBaseUrl+"uploads/member_pictures/"+members.get(memberContainer.getChildCount() - 1).getMemberImageFile());
                    requestCreator.placeholder(context.getDrawable(R.drawable.dialog_gallery));
                    requestCreator.into(iv_member_pic);
                }

                // The CNIC front and back follow the same rule as the picture. Both server files
                // are read from uploads/member_cnics/ and are told apart only by their file names.
                if(loanMember.getMemberCnics()!=null) {
                    iv_member_cnic.setTag(loanMember.getMemberCnics());
                    iv_member_cnic.setImageBitmap(AppUtils.loadScaledBitmap(loanMember.getMemberCnics()));
                }else if(memberContainer.getChildCount() <= members.size()) {
                    RequestCreator requestCreator = Picasso.with(context).load(RequestConstants.fileBaseUrl+"uploads/member_cnics/"+members.get(memberContainer.getChildCount() - 1).getMemberCnicFile());
                    requestCreator.placeholder(context.getDrawable(R.drawable.applicant_cnic));
                    requestCreator.into(iv_member_cnic);
                }

                if(loanMember.getMemberCnicsBack()!=null) {
                    iv_member_cnic_back.setTag(loanMember.getMemberCnicsBack());
                    iv_member_cnic_back.setImageBitmap(AppUtils.loadScaledBitmap(loanMember.getMemberCnicsBack()));
                }else if(memberContainer.getChildCount() <= members.size()) {
                    RequestCreator requestCreator = Picasso.with(context).load(RequestConstants.fileBaseUrl+"uploads/member_cnics/"+members.get(memberContainer.getChildCount() - 1).getMemberCnicBackFile());
                    requestCreator.placeholder(context.getDrawable(R.drawable.gurranter_cnic));
                    requestCreator.into(iv_member_cnic_back);
                }

                // As in addMemberRow, only the first row loses its remove icon. Each further row
                // shows an added toast, so restoring four rows shows three toasts.
                if (memberContainer.getChildCount() == 1) {
                    iv_cross.setVisibility(View.GONE);
                } else {
                   Toast.makeText(context, context.getResources().getString(R.string.member_added), Toast.LENGTH_SHORT).show();

                }

                et_cnic_number.addTextChangedListener(new CnicTextWatcher(et_cnic_number));

                // The listeners are wired the same way as in addMemberRow, so restored rows behave
                // like rows added by hand.
                iv_member_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.setFocusable(true);
                        selectedImageView=(ImageView)view;

                        pickImage();
                    }
                });


                iv_member_cnic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        view.setFocusable(true);
                        selectedImageView=(ImageView)view;
                        pickImage();

                    }
                });

                iv_member_cnic_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.setFocusable(true);
                        selectedImageView=(ImageView)view;
                        pickImage();

                    }
                });


                iv_cross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        Toast.makeText(context,context.getResources().getString(R.string.member_removed), Toast.LENGTH_SHORT).show();


                        LinearLayout iconRow = (LinearLayout) view.getParent();
                        LinearLayout cardContent = (LinearLayout) iconRow.getParent();
                        CardView memberCard = (CardView) cardContent.getParent();

                        memberContainer.removeView(memberCard);


                    }
                });
                iv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        addMemberRow();

                    }
                });

            } else {
                if (language.contentEquals("en")) {
                    ToastHelper.warning(context, "Maximum " + maxMembers + " members are allowed ").show();

                } else ToastHelper.warning(context, " زیادہ سے زیادہ "+ maxMembers+" ممبران کی اجازت ہے ").show();

            }









        }


    }




    /**
     * Builds rows from the member list in applicationData, used when the application has no saved
     * members.
     */
    private void populateFromMembers() {


        // Every row built here takes its name and CNIC from the server record and loads all three
        // images from the server by file name.
        for(Member member : members){
            if (memberContainer.getChildCount() < maxMembers) {

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View child = inflater.inflate(R.layout.single_itemview_view_form_member, null);
                memberContainer.addView(child);


                final ImageView iv_cross;
                final ImageView iv_add;
                final ImageView iv_member_pic;
                final ImageView iv_member_cnic;

                ImageView iv_member_cnic_back;

                EditText et_name;
                EditText et_cnic_number;

                et_name = child.findViewById(R.id.et_name);
                et_cnic_number = child.findViewById(R.id.et_cnic_number);


                iv_member_cnic = child.findViewById(R.id.iv_member_cnic);
                iv_member_cnic_back = child.findViewById(R.id.iv_member_cnic_back);
                iv_member_pic = child.findViewById(R.id.iv_member_pic);

                iv_cross = child.findViewById(R.id.iv_cross);
                iv_add = child.findViewById(R.id.iv_add);



                et_name.setText(member.getMemberName());
                et_cnic_number.setText(member.getMemberCnic());

                // These rows get no tags, so unless new images are picked, collectMembers records
                // null for all three images.
                RequestCreator requestCreator = Picasso.with(context).load(RequestConstants.fileBaseUrl+"uploads/member_pictures/"+member.getMemberImageFile());
                requestCreator.placeholder(context.getDrawable(R.drawable.dialog_gallery));
                requestCreator.into(iv_member_pic);

                 requestCreator = Picasso.with(context).load(RequestConstants.fileBaseUrl+"uploads/member_cnics/"+member.getMemberCnicFile());
                requestCreator.placeholder(context.getDrawable(R.drawable.applicant_cnic));
                requestCreator.into(iv_member_cnic);

                requestCreator = Picasso.with(context).load(RequestConstants.fileBaseUrl+"uploads/member_cnics/"+member.getMemberCnicBackFile());
                requestCreator.placeholder(context.getDrawable(R.drawable.gurranter_cnic));
                requestCreator.into(iv_member_cnic_back);


                if (memberContainer.getChildCount() == 1) {
                    iv_cross.setVisibility(View.GONE);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.member_added), Toast.LENGTH_SHORT).show();

                }

                et_cnic_number.addTextChangedListener(new CnicTextWatcher(et_cnic_number));

                iv_member_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.setFocusable(true);
                        selectedImageView=(ImageView)view;

                        pickImage();
                    }
                });


                iv_member_cnic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        view.setFocusable(true);
                        selectedImageView=(ImageView)view;
                        pickImage();

                    }
                });

                iv_member_cnic_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.setFocusable(true);
                        selectedImageView=(ImageView)view;
                        pickImage();

                    }
                });


                iv_cross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        Toast.makeText(context,context.getResources().getString(R.string.member_removed), Toast.LENGTH_SHORT).show();


                        LinearLayout iconRow = (LinearLayout) view.getParent();
                        LinearLayout cardContent = (LinearLayout) iconRow.getParent();
                        CardView memberCard = (CardView) cardContent.getParent();

                        memberContainer.removeView(memberCard);


                    }
                });
                iv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        addMemberRow();

                    }
                });

            } else {
                if (language.contentEquals("en")) {
                    ToastHelper.warning(context, "Maximum " + maxMembers + " members are allowed ").show();

                } else ToastHelper.warning(context, " زیادہ سے زیادہ "+ maxMembers+" ممبران کی اجازت ہے ").show();

            }








        }


    }

    /**
     * Returns true and replaces the application's members only when every row has a non-empty name
     * and CNIC. The text is not trimmed, so a field holding only spaces counts as filled.
     */
    private boolean collectMembers() {

        collectedMembers=new ArrayList<>();



        // Rows are read in on-screen order, so the collected list keeps the order the user sees.
        for (int viewIndex = 0; viewIndex < memberContainer.getChildCount(); viewIndex++) {

            LoanMember loanMember=new LoanMember();
            // The card's first child holds the form. The child indexes 2, 4 and 5 below depend on
            // that layout and must change with it.
            CardView cardView = (CardView) memberContainer.getChildAt(viewIndex);
            LinearLayout linearLayout = (LinearLayout) cardView.getChildAt(0);


            // Inputs and images are reached by their fixed positions in the member card layout
            EditText et_member_name = (EditText) ((FrameLayout) ((TextInputLayout) linearLayout.getChildAt(2)).getChildAt(0)).getChildAt(0);
            EditText et_cnic_number = (EditText) ((FrameLayout) ((TextInputLayout) linearLayout.getChildAt(4)).getChildAt(0)).getChildAt(0);
            // The image slots sit under child 5 and then its child 1, with positions 0, 1 and 2
            // for the picture, CNIC front and CNIC back. Each is found by position, not by id.
            ImageView iv_member_pic = (ImageView) ((LinearLayout) ((LinearLayout) ((LinearLayout) ((LinearLayout) linearLayout.getChildAt(5)).getChildAt(1)).getChildAt(0)).getChildAt(0)).getChildAt(0);
            ImageView cnicPic = (ImageView) ((LinearLayout) ((LinearLayout) ((LinearLayout) ((LinearLayout) linearLayout.getChildAt(5)).getChildAt(1)).getChildAt(1)).getChildAt(0)).getChildAt(0);
            ImageView cnicPicBack = (ImageView) ((LinearLayout) ((LinearLayout) ((LinearLayout) ((LinearLayout) linearLayout.getChildAt(5)).getChildAt(1)).getChildAt(2)).getChildAt(0)).getChildAt(0);


            if (!et_member_name.getText().toString().isEmpty() &&
                    !et_cnic_number.getText().toString().isEmpty() ) {

                loanMember.setMemberName(et_member_name.getText().toString());
                loanMember.setMemberCnic(et_cnic_number.getText().toString());
                // Only images picked here or restored from a saved path carry a tag; other rows
                // record null, so their uploaded pictures stay.
                loanMember.setMemberPictures((String) iv_member_pic.getTag());
                loanMember.setMemberCnics((String) cnicPic.getTag());
                loanMember.setMemberCnicsBack((String) cnicPicBack.getTag());
                collectedMembers.add(loanMember);

            } else {

                ToastHelper.warning(context,context.getResources().getString(R.string.error_enter_all_members_details)).show();
                // The loop stops at the first row with an empty name or CNIC, before setMembers
                // runs. A failed check therefore leaves application as it was, and the screen
                // does not advance.
                return false;

            }

        }

        // The new list replaces any earlier member list. Guarantor and mortgage property are
        // cleared each time this step succeeds, so any values they held are dropped.
        application.setMembers(collectedMembers);
        application.setGuarantor(null);
        application.setMortgageProperty(null);


        return true;


    }

    /**
     * The clicked slot was stored before this call. A click on another slot before the result
     * arrives sends the image to that newer slot.
     */
    private void pickImage() {

        // The chosen image comes back through onImagePicked.
        permissionHelper.methodRequiresPermission();



    }



    /**
     * A null path is ignored, so the slot keeps its earlier image and tag. Otherwise the path
     * becomes the tag that collectMembers reads, and a scaled bitmap from AppUtils replaces any
     * server image in that slot.
     */
    @Override
    public void onImagePicked(String imagePath, int requestCode, Uri uri) {
        if (imagePath != null) {
            selectedImagePath = imagePath;
            selectedImageView.requestFocus();

            selectedImageView.setTag(selectedImagePath);
            Bitmap bitmap = AppUtils.loadScaledBitmap(selectedImagePath);
            selectedImageView.setImageBitmap(bitmap);

        }
    }
}
