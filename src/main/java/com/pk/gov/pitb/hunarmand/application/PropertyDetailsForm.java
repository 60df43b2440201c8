/*
 * Drives the collateral-property page of a loan application. It fills a property-type spinner from
 * locally stored PropertyType records, and on each selection loads that type's sub-types to show a
 * land-type spinner, a generated building-type radio group or a machinery-name field. A document
 * chosen through the PermissionHelper comes back in onImagePicked and is kept as a path, with the
 * request code stored as its status. Pressing next runs validateForm, which builds a fresh
 * CollateralProperty from the visible inputs and stores it on the shared LoanApplication before
 * the dashboard moves on. An application that already holds a property is replayed into the views
 * at construction.
 */
package com.pk.gov.pitb.hunarmand.application;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.adapter.SpinnerAdapter;
import com.pk.gov.pitb.hunarmand.api.response.PropertySubType;
import com.pk.gov.pitb.hunarmand.api.response.PropertyType;
import com.pk.gov.pitb.hunarmand.loanform.CollateralProperty;
import com.pk.gov.pitb.hunarmand.loanform.LoanApplication;
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.AppUtils;
import com.pk.gov.pitb.hunarmand.utility.PermissionHelper;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

import java.util.ArrayList;
import java.util.List;

import ui.toast.styled.ToastHelper;

/**
 * Picked documents reach this form through onImagePicked, the PermissionHelper.PermissionCallback
 * method it overrides.
 */
public class PropertyDetailsForm implements ResponseListener, PermissionHelper.PermissionCallback {

    private Button nextButton;
    private Button previousButton;
    private ImageView documentImage;
    private ImageView propertyTypeIcon;
    private ImageView landTypeIcon;
    private LinearLayout documentImageLayout;
    private LinearLayout landTypeLayout;
    private LinearLayout uriLayout;
    private RadioGroup buildingTypeGroup;
    private LinearLayout buildingTypeLayout;
    private LinearLayout machineryLayout;
    private EditText machineryNameInput;
    private EditText detailsInput;
    private TextView uriText;

    private View view;
    private Context context;
    private SpinnerAdapter propertyTypeAdapter;
    private PermissionHelper imagePicker;
    private Spinner landTypeSpinner;
    private SpinnerAdapter landTypeAdapter;
    private Spinner propertyTypeSpinner;
    /**
     * Path of the chosen ownership document. validateForm will not let the user go on while it is
     * null.
     */
    private String documentUri;
    /**
     * Request code of the last pick or restore, saved as the property's status. It stays 0 until a
     * document is picked or restored.
     */
    private int documentType;
    /**
     * Index 0 holds a placeholder with id 0, so spinner positions index this list directly.
     */
    private List<PropertyType> propertyTypes;
    /**
     * Replaced on every property-type selection. When land is chosen a placeholder sits at index
     * 0, so landTypeSpinner positions line up with this list.
     */
    private List<PropertySubType> propertySubTypes;
    /**
     * Shared with the other pages through DashBoardActivity. validateForm writes the property into
     * it and clears its guarantor and members.
     */
    private LoanApplication application;
    private CollateralProperty mortgageProperty;
    private String language;

    /**
     * The order matters: views must be bound before listeners are attached, and both must exist
     * before fillFromApplication sets the spinner selection that the listener later reacts to.
     */
    public PropertyDetailsForm(View view, Context context, PermissionHelper imagePicker, LoanApplication application) {
        this.application = application;
        this.view = view;
        this.context = context;
        this.imagePicker = imagePicker;
        bindViews();
        setListeners();
        if (application.getMortgageProperty() != null) {
            fillFromApplication();
        }
    }

    /**
     * Scans from index 1, skipping the placeholder, and compares ids with the parsed string. For
     * example, a stored "2" with a list of [placeholder, id 1, id 2] gives 2. With no match, or
     * with a null or non-numeric string (the exception is caught), it returns 0, the placeholder.
     * If ids repeat, the last match wins.
     */
    private int findPropertyTypeIndex(String type) {
        int index = 0;
        try {
            for (int i = 1; i < propertyTypes.size(); i++) {
                if (propertyTypes.get(i).getPropertyTypeId() == Integer.parseInt(type)) {
                    index = i;
                }
            }
        } catch (Exception e) {
        }
        return index;
    }

    /**
     * Works like findPropertyTypeIndex on the given list. Index 0 is never tested and serves as
     * the fallback when there is no match or parsing fails.
     */
    private int findPropertySubTypeIndex(String type, List<PropertySubType> propertySubTypes) {
        int index = 0;
        try {
            for (int i = 1; i < propertySubTypes.size(); i++) {
                if (propertySubTypes.get(i).getPropertySubtypeId() == Integer.parseInt(type)) {
                    index = i;
                }
            }
        } catch (Exception e) {
        }
        return index;
    }

    private void setListeners() {

        // Each selection re-queries the sub-types for the chosen type id and switches the visible
        // section. The placeholder at position 0 has id 0, so it falls to the final branch and
        // hides the land and building sections.
        propertyTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                                                           public void onItemSelected(AdapterView<?> parent, View selectedItemView, int itemPosition, long id) {

                                                               // The result replaces the field, so validateForm
                                                               // later indexes whichever list this query produced.
                                                               propertySubTypes = SugarRecord.find(PropertySubType.class, "property_type_id=?", String.valueOf(propertyTypes.get(itemPosition).getPropertyTypeId()));

                                                               // For land, a placeholder is inserted at 0 so that a
                                                               // spinner position equals a list index. The adapter
                                                               // gets a copy of the list.
                                                               if (propertyTypes.get(itemPosition).getPropertyTypeId() == 1) {
                                                                   propertySubTypes.add(0, new PropertySubType(
                                                                           0,
                                                                           context.getString(R.string.select_land_type),
                                                                           context.getString(R.string.select_land_type)
                                                                   ));

                                                                   landTypeAdapter = new SpinnerAdapter<PropertySubType>(context, new ArrayList<PropertySubType>(propertySubTypes));

                                                                   landTypeSpinner.setAdapter(landTypeAdapter);
                                                                   landTypeLayout.setVisibility(View.VISIBLE);
                                                                   buildingTypeLayout.setVisibility(View.GONE);
                                                                   machineryLayout.setVisibility(View.GONE);
                                                                   // Re-applies the stored land sub-type whenever land
                                                                   // is selected and the application already holds one.
                                                                   if (application.getMortgageProperty() != null && application.getMortgageProperty().getPropertySubType() != null){
                                                                       landTypeSpinner.setSelection(findPropertySubTypeIndex(application.getMortgageProperty().getPropertySubType(), propertySubTypes));
                                                                   }
                                                               } else if (propertyTypes.get(itemPosition).getPropertyTypeId() == 2) {

                                                                   // For buildings, the radio group is rebuilt from all
                                                                   // queried sub-types with no placeholder. A stored
                                                                   // building id is checked again, and 0 leaves nothing
                                                                   // checked.
                                                                   if (application.getMortgageProperty() != null && application.getMortgageProperty().getBuilding() != null){
                                                                       populateBuildingTypes(propertySubTypes, Integer.parseInt(application.getMortgageProperty().getBuilding()));
                                                                   } else {
                                                                       populateBuildingTypes(propertySubTypes, 0);
                                                                   }

                                                                   landTypeLayout.setVisibility(View.GONE);
                                                                   buildingTypeLayout.setVisibility(View.VISIBLE);
                                                               } else if (propertyTypes.get(itemPosition).getPropertyTypeId() == 3) {
                                                                   landTypeLayout.setVisibility(View.GONE);
                                                                   buildingTypeLayout.setVisibility(View.GONE);
                                                                   machineryLayout.setVisibility(View.VISIBLE);
                                                                   return;
                                                               } else {
                                                                   landTypeLayout.setVisibility(View.GONE);
                                                                   buildingTypeLayout.setVisibility(View.GONE);
                                                               }
                                                               // Reached by every branch except machinery, so that
                                                               // field is hidden for land, building and the
                                                               // placeholder.
                                                               machineryLayout.setVisibility(View.GONE);
                                                           }

                                                           public void onNothingSelected(AdapterView<?> parent) {
                                                           }

                                                       }

        );

        // Tapping the icon opens the spinner's dropdown as if the spinner itself were tapped.
        propertyTypeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                propertyTypeSpinner.performClick();
            }
        });

        landTypeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                landTypeSpinner.performClick();
            }
        });

        // Goes back without calling validateForm, so edits on this page are not written into the
        // application.
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, context.getString(R.string.business_detail), Toast.LENGTH_SHORT).show();
                ((DashBoardActivity)context).openBusinessDetails(application);
            }
        });

        // Moves on only when validateForm succeeds, and by then it has already stored the property
        // on the application.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateForm()) {
                    ((DashBoardActivity)context).openDeclaration(application);
                }
            }
        });

        // Both the image preview and the path row start a new pick, so an already chosen document
        // can be replaced.
        documentImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermission();
            }
        });
        uriLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermission();
            }
        });
    }

    /**
     * Clears the group and adds one radio button per sub-type. Each button's id and tag are the
     * sub-type id, so getCheckedRadioButtonId in validateForm gives that id directly. Any
     * subTypeID that matches no button, including 0, leaves no button checked.
     */
    private void populateBuildingTypes(List<PropertySubType> propertySubTypes, int subTypeID){
        buildingTypeGroup.removeAllViews();

        for (int i=0; i < propertySubTypes.size(); i++) {
            RadioButton button = new RadioButton(context);
            // Non-English text aligns to the end. English overrides this with left alignment.
            int gravity = Gravity.CENTER_VERTICAL | Gravity.END;
            if (language.contentEquals("en")) {
                button.setText(propertySubTypes.get(i).getNameE());
                gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            } else {
                button.setText(propertySubTypes.get(i).getNameU());
            }
            button.setGravity(gravity);
            button.setTextSize(13);
            button.setId(propertySubTypes.get(i).getPropertySubtypeId());
            button.setTag(propertySubTypes.get(i).getPropertySubtypeId());
            // A weight of 1 shares the group's space equally among the buttons.
            button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (subTypeID != 0 && propertySubTypes.get(i).getPropertySubtypeId() == subTypeID) {
                button.setChecked(true);
            }
            buildingTypeGroup.addView(button);
        }
    }

    /**
     * language is read here, before any call to populateBuildingTypes needs it to choose between
     * the English and Urdu names.
     */
    private void bindViews() {

        language = AppPreference.getString(context, SettingKey.LANGUAGE.getValue());
        nextButton = (Button) view.findViewById(R.id.btn_next);
        previousButton = (Button) view.findViewById(R.id.btn_previous);
        documentImageLayout = (LinearLayout) view.findViewById(R.id.ll_documentImage);
        landTypeLayout = (LinearLayout) view.findViewById(R.id.ll_land_type);
        documentImage = (ImageView) view.findViewById(R.id.iv_ownership_document_pic);
        uriLayout = (LinearLayout) view.findViewById(R.id.ll_uri);
        buildingTypeGroup = (RadioGroup) view.findViewById(R.id.rg_building_type);
        machineryNameInput = (EditText) view.findViewById(R.id.et_machinery_name);
        detailsInput = (EditText) view.findViewById(R.id.et_details);
        propertyTypeIcon = (ImageView) view.findViewById(R.id.iv_property_type);
        landTypeIcon = (ImageView) view.findViewById(R.id.iv_land_type);
        buildingTypeLayout = (LinearLayout) view.findViewById(R.id.ll_building_type);
        machineryLayout = (LinearLayout) view.findViewById(R.id.ll_machinery_name);

        uriText = (TextView) view.findViewById(R.id.tv_ownership_document_uri);

        propertyTypeSpinner = (Spinner) view.findViewById(R.id.spinner_property_type);
        landTypeSpinner = (Spinner) view.findViewById(R.id.spinner_land_type);

        // All stored property types with a placeholder of id 0 inserted first. The adapter gets a
        // copy, so the later lookups by position use this list.
        propertyTypes = SugarRecord.listAll(PropertyType.class);
        propertyTypes.add(0, new PropertyType(
                0,
                context.getString(R.string.select_property_type),
                context.getString(R.string.select_property_type)
        ));

        propertyTypeAdapter = new SpinnerAdapter<PropertyType>(context, new ArrayList<PropertyType>(propertyTypes));
        propertyTypeSpinner.setAdapter(propertyTypeAdapter);

        // Until a type is chosen, the land spinner holds only its prompt entry.
        propertySubTypes = new ArrayList<PropertySubType>();
        propertySubTypes.add(0, new PropertySubType(
                0,
                context.getString(R.string.select_land_type),
                context.getString(R.string.select_land_type)
        ));
        landTypeAdapter = new SpinnerAdapter<PropertySubType>(context, new ArrayList<PropertySubType>(propertySubTypes));
        landTypeSpinner.setAdapter(landTypeAdapter);

    }

    /**
     * Checks the inputs in order (property type, then the one visible sub-section, then details,
     * then document) and returns false at the first failure after showing a warning toast. A new
     * CollateralProperty is built on every call, so values from an earlier attempt never carry
     * over.
     */
    private boolean validateForm() {
        boolean validFlag = true;
        mortgageProperty = new CollateralProperty();

        // Position 0 is the placeholder, so an unchosen type fails here.
        if (propertyTypeSpinner.getSelectedItemPosition() < 1) {
            validFlag = false;
            ToastHelper.warning(context, context.getResources().getString(R.string.error_select_property_type)).show();
            return validFlag;
        } else {
            mortgageProperty.setPropertyType(String.valueOf(propertyTypes.get(propertyTypeSpinner.getSelectedItemPosition()).getPropertyTypeId()));
        }
        // Visibility, which the selection listener sets, decides which sub-section is checked.
        // Hidden sections are ignored.
        if (landTypeLayout.getVisibility() == View.VISIBLE) {
            if (landTypeSpinner.getSelectedItemPosition() < 1) {
                ToastHelper.warning(context, context.getResources().getString(R.string.error_select_land_type)).show();
                validFlag = false;
                return validFlag;
            } else {
                // The position indexes propertySubTypes directly because both have the placeholder
                // at 0. For example, position 1 gives the first real land sub-type's id.
                mortgageProperty.setPropertySubType(String.valueOf(propertySubTypes.get(landTypeSpinner.getSelectedItemPosition()).getPropertySubtypeId()));
            }
        } else if (buildingTypeLayout.getVisibility() == View.VISIBLE) {
            if (buildingTypeGroup.getCheckedRadioButtonId() == -1) {
                ToastHelper.warning(context, context.getResources().getString(R.string.select_building_type)).show();
                validFlag = false;
                return validFlag;
            } else {
                // The checked button's id is the sub-type id, so the same value is stored as both
                // building and sub-type.
                mortgageProperty.setBuilding(String.valueOf(buildingTypeGroup.getCheckedRadioButtonId()));
                mortgageProperty.setPropertySubType(String.valueOf(buildingTypeGroup.getCheckedRadioButtonId()));
            }
        } else if (machineryLayout.getVisibility() == View.VISIBLE) {
            if (machineryNameInput.getText().toString().isEmpty()) {
                ToastHelper.warning(context, context.getResources().getString(R.string.enter_machinery_name)).show();
                validFlag = false;
                return validFlag;
            } else {
                mortgageProperty.setMachineryName(machineryNameInput.getText().toString());
            }
        }

        // Only an empty string fails. Text made only of spaces passes.
        if (detailsInput.getText().toString().isEmpty()) {
            ToastHelper.warning(context, context.getResources().getString(R.string.enter_details)).show();
            validFlag = false;
            return validFlag;
        } else {
            mortgageProperty.setDetails(detailsInput.getText().toString());
        }

        if (documentUri == null) {
            ToastHelper.warning(context, context.getResources().getString(R.string.upload_proof_document)).show();
            validFlag = false;
            return validFlag;
        } else {
            mortgageProperty.setOwnershipDocumentUri(documentUri);
        }

        // Saves the request code of the pick as the status. fillFromApplication reads it back to
        // choose between an image preview and a path display.
        mortgageProperty.setStatus(documentType);

        // Reached only when every check has passed. The property replaces any earlier one, and the
        // guarantor and members are cleared.
        application.setMortgageProperty(mortgageProperty);
        application.setGuarantor(null);
        application.setMembers(null);

        return validFlag;
    }

    /**
     * Replays a stored property into the views: it selects its type in the spinner, sets the
     * section layouts by type code, and restores the details text and the document.
     */
    private void fillFromApplication(){
        CollateralProperty property = application.getMortgageProperty();
        propertyTypeSpinner.setSelection(findPropertyTypeIndex(property.getPropertyType()));
        if (property.getPropertyType().contentEquals("1")){
            landTypeLayout.setVisibility(View.VISIBLE);
            machineryLayout.setVisibility(View.GONE);
            buildingTypeLayout.setVisibility(View.GONE);
            propertySubTypes = SugarRecord.find(PropertySubType.class, "property_type_id=?", property.getPropertySubType());
            landTypeSpinner.setSelection(findPropertySubTypeIndex(property.getPropertySubType(), propertySubTypes));
        } else if (property.getPropertyType().contentEquals("2")){
            landTypeLayout.setVisibility(View.GONE);
            machineryLayout.setVisibility(View.VISIBLE);
            buildingTypeLayout.setVisibility(View.GONE);
            propertySubTypes = SugarRecord.find(PropertySubType.class, "property_type_id=?", property.getBuilding());
            populateBuildingTypes(propertySubTypes, Integer.parseInt(property.getBuilding()));
        } else if (property.getPropertyType().contentEquals("3")){
            landTypeLayout.setVisibility(View.GONE);
            machineryLayout.setVisibility(View.GONE);
            buildingTypeLayout.setVisibility(View.VISIBLE);
            machineryNameInput.setText(property.getMachineryName());
        } else {
            landTypeLayout.setVisibility(View.GONE);
            machineryLayout.setVisibility(View.GONE);
            buildingTypeLayout.setVisibility(View.GONE);
        }
        detailsInput.setText(property.getDetails());

        // The restored status and path are kept in the fields, so pressing next without picking
        // again keeps the same document.
        documentType = property.getStatus();
        documentUri = property.getOwnershipDocumentUri();

        // Status 3 shows the document by its path instead of an image preview
        if (documentType == PermissionHelper.REQUEST_DOCUMENT) {
            documentImageLayout.setVisibility(View.GONE);
            uriLayout.setVisibility(View.VISIBLE);
            uriText.setText(documentUri);
        } else {
            documentImageLayout.setVisibility(View.VISIBLE);
            uriLayout.setVisibility(View.GONE);
            documentImage.requestFocus();
            documentImage.setTag(documentUri);
            // The preview is decoded from the stored path at a reduced size. The tag keeps the
            // path on the view.
            documentImage.setImageBitmap(AppUtils.loadScaledBitmap(documentUri));
        }
    }

    /**
     * A null path is ignored, so the earlier document and its status stay in place.
     */
    @Override
    public void onImagePicked(String path, int requestCode, Uri uri) {

        if (path != null) {
            // The request code becomes the document status that validateForm saves.
            documentType = requestCode;
            if (documentType == PermissionHelper.REQUEST_DOCUMENT) {
                documentImageLayout.setVisibility(View.GONE);
                uriLayout.setVisibility(View.VISIBLE);
                uriText.setText(path);
                documentUri = path;
            } else {
                documentImageLayout.setVisibility(View.VISIBLE);
                uriLayout.setVisibility(View.GONE);
                documentUri = path;
                // Set the Image in ImageView for Previewing the Media
                documentImage.requestFocus();
                documentImage.setTag(documentUri);
                documentImage.setImageBitmap(AppUtils.loadScaledBitmap(documentUri));
            }
        }
    }

    /**
     * Hands the pick over to the PermissionHelper. The chosen file comes back through
     * onImagePicked.
     */
    private void requestPermission() {
        imagePicker.methodRequiresPermission();
    }
}
