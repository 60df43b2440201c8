/*
 * Drives the mortgage-property step of the loan application editor. It binds a layout and lets the
 * user pick a property type from a local database list, then a land subtype, a building subtype or
 * a machinery name, plus free-text details and an ownership document. The constructor binds views,
 * loads the lookup lists and attaches listeners. It then pre-fills either from the
 * CollateralProperty already in the LoanApplication session or, when that is empty, from the first
 * MortgageProperty of the ApplicationListData. The property-type spinner listener decides which
 * subtype section is visible, and validateInput reads whichever section is visible, so both share
 * that visibility state and the propertyTypes/propertySubTypes lists. On Next a valid form is
 * written into the session before the declaration step opens; on Previous the business-details
 * step opens with nothing saved.
 */
package com.pk.gov.pitb.hunarmand.applicant.personal;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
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
import com.pk.gov.pitb.hunarmand.api.response.ApplicationListData;
import com.pk.gov.pitb.hunarmand.api.response.MortgageProperty;
import com.pk.gov.pitb.hunarmand.api.response.PropertySubType;
import com.pk.gov.pitb.hunarmand.api.response.PropertyType;
import com.pk.gov.pitb.hunarmand.loanform.CollateralProperty;
import com.pk.gov.pitb.hunarmand.loanform.LoanApplication;
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.AppUtils;
import com.pk.gov.pitb.hunarmand.utility.PermissionHelper;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;
import ui.toast.styled.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds view references and the form state for one displayed page; the context passed in must be a
 * DashBoardActivity, because both navigation buttons cast it to open the neighbouring steps.
 */
public class PropertyDetailForm implements ResponseListener, PermissionHelper.PermissionCallback{

    private PermissionHelper permissionHelper;
    private View rootView;
    private LinearLayout documentImageLayout, landTypeLayout, buildingTypeLayout, machineryNameLayout, uriLayout;
    private EditText detailsInput, machineryNameInput;
    private RadioGroup buildingTypeGroup;
    private ImageView ownershipDocumentImage, propertyTypeIcon, landTypeIcon;
    private Spinner propertyTypeSpinner, landTypeSpinner;
    private TextView uriText;
    private Button nextButton, previousButton;
    private String documentUri, language;
    private Context context;
    /**
     * First mortgage property of the application being edited; null when the application has none,
     * which leaves the session as the only pre-fill source.
     */
    private MortgageProperty mortgageProperty;
    /**
     * Built fresh on each validateInput call and stored into the session only when every check
     * passes.
     */
    private CollateralProperty propertyDetails;
    private LoanApplication applicationSession;
    /**
     * Property types from the database with a placeholder of id 0 inserted at index 0, so a
     * spinner position is also an index into this list.
     */
    private List<PropertyType> propertyTypes;
    /**
     * Subtypes of the currently selected property type; replaced on every type selection and read
     * by position when the land type is saved, so it must stay in the same order as
     * landTypeAdapter.
     */
    private List<PropertySubType> propertySubTypes;
    private SpinnerAdapter propertyTypeAdapter, landTypeAdapter;
    /**
     * Type code reported with the last picked document; saved as the property's status and used on
     * re-entry to choose between image and name display.
     */
    private int proofType;
    private ApplicationListData applicationData;

    public PropertyDetailForm(View view, Context context, PermissionHelper helper, LoanApplication applicationSession, ApplicationListData applicationData) {
        this.applicationData = applicationData;
        this.applicationSession = applicationSession;
        this.rootView = view;
        this.context = context;
        this.permissionHelper = helper;
        // bindViews must run first: it fills mortgageProperty and the view fields that the
        // listeners and both fill methods use.
        bindViews();
        setupListeners();
        //If there is an application in application form then fill it in form instead of the selected application where we came from
        if (applicationSession.getMortgageProperty() != null) {
            fillFromSession();
        } else if (mortgageProperty != null) {
            // Reached only when the session holds no property and the application had one; with
            // neither, the form starts at the placeholder entries.
            fillFromProperty();
        }
    }

    /**
     * Setup  listeners
     * set an on item selected listener for spinner
     * set an on click listener for image Views
     */
    private void setupListeners() {
        // Android reports a selection when the spinner is first laid out and after each
        // setSelection, so the fill methods' selections also pass through here and rebuild the
        // subtype section.
        propertyTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //load the subtypes of the selected property type
                propertySubTypes = SugarRecord.find(PropertySubType.class, "property_type_id=?", String.valueOf(propertyTypes.get(position).getPropertyTypeId()));
                //if property is land
                if (propertyTypes.get(position).getPropertyTypeId() == 1) {
                    // The land list gets its own placeholder at index 0 so that position 0 means
                    // no choice; e.g. database rows with ids 5 and 7 become [placeholder, 5, 7]
                    // and position 2 saves "7".
                    propertySubTypes.add(0, new PropertySubType(0, context.getString(R.string.select_land_type), context.getString(R.string.select_land_type)));
                    // The adapter gets a copy, so only the propertySubTypes field carries the
                    // positions that validateInput reads.
                    landTypeAdapter = new SpinnerAdapter<>(context, new ArrayList<>(propertySubTypes));
                    landTypeSpinner.setAdapter(landTypeAdapter);
                    landTypeLayout.setVisibility(View.VISIBLE);
                    buildingTypeLayout.setVisibility(View.GONE);
                    machineryNameLayout.setVisibility(View.GONE);
                    // The session's saved subtype takes priority; a session property with no
                    // subtype leaves the land spinner at the placeholder.
                    if (applicationSession.getMortgageProperty() != null) {
                        if (applicationSession.getMortgageProperty().getPropertySubType() != null) {
                            landTypeSpinner.setSelection(findSubTypeIndex(applicationSession.getMortgageProperty().getPropertySubType(), propertySubTypes));
                        }
                    } else if (mortgageProperty != null) {
                        // With an empty session, the application's own land type is selected.
                        landTypeSpinner.setSelection(findSubTypeIndex(mortgageProperty.getPropertySubtypeId(), propertySubTypes));
                    }
                } else if (propertyTypes.get(position).getPropertyTypeId() == 2) {
                    //if property is building
                    if (applicationSession.getMortgageProperty() != null && applicationSession.getMortgageProperty().getBuilding() != null) {
                        // The session stores the building id as text; Integer.parseInt turns it
                        // into the id of the radio button to check.
                        populateBuildingTypes(propertySubTypes, Integer.parseInt(applicationSession.getMortgageProperty().getBuilding()));
                    } else if (applicationSession.getMortgageProperty() == null && mortgageProperty != null && mortgageProperty.getPropertyTypeId().contentEquals("2")) {
                        // With an empty session, the application's own building type is checked.
                        populateBuildingTypes(propertySubTypes, Integer.parseInt(mortgageProperty.getPropertySubtypeId()));
                    } else {
                        // Passing 0 builds the buttons with none checked, so the user must choose
                        // one before Next succeeds.
                        populateBuildingTypes(propertySubTypes, 0);
                    }
                    landTypeLayout.setVisibility(View.GONE);
                    buildingTypeLayout.setVisibility(View.VISIBLE);
                    machineryNameLayout.setVisibility(View.GONE);
                } else if (propertyTypes.get(position).getPropertyTypeId() == 3) {
                    //if property is machinery or any other property, display name of the property
                    landTypeLayout.setVisibility(View.GONE);
                    buildingTypeLayout.setVisibility(View.GONE);
                    machineryNameLayout.setVisibility(View.VISIBLE);
                    // Returning here is what keeps the machinery name field visible; every other
                    // branch falls through to hide it.
                    return;
                } else {
                    //otherwise hide the type fields
                    landTypeLayout.setVisibility(View.GONE);
                    // Covers the placeholder, whose id 0 still runs the database query above, and
                    // any other type id; no subtype or name is then asked for.
                    buildingTypeLayout.setVisibility(View.GONE);
                }
                machineryNameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        propertyTypeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon only opens the spinner's dropdown, as if the spinner itself had been
                // tapped.
                propertyTypeSpinner.performClick();
            }
        });
        landTypeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                landTypeSpinner.performClick();
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back neither validates nor saves this page; the session is passed on as it
                // already is.
                Toast.makeText(context, context.getString(R.string.business_detail), Toast.LENGTH_SHORT).show();
                ((DashBoardActivity) context).openEditBusinessDetails(applicationSession, applicationData);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateInput both checks the fields and writes them into the session, so the
                // declaration step receives the updated property.
                if (validateInput()) {
                    ((DashBoardActivity) context).openEditDeclaration(applicationSession, applicationData);
                }
            }
        });
        documentImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image area and the file-name row start the same request, so a picked
                // document can be replaced from either display.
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
     * Add and update the values in radio button
     *
     * @param subTypes building types to show
     * @param selected id of the building type to check, 0 for none
     */
    private void populateBuildingTypes(List<PropertySubType> subTypes, int selected) {
        // Clearing first keeps repeated type selections from stacking duplicate buttons.
        buildingTypeGroup.removeAllViews();
        for (int i = 0; i < subTypes.size(); i++) {
            RadioButton radioButton = new RadioButton(context);
            // The "en" setting shows getNameE left-aligned; any other setting shows getNameU
            // aligned to the end.
            if (language.contentEquals("en")) {
                radioButton.setText(subTypes.get(i).getNameE());
                radioButton.setGravity(Gravity.LEFT| Gravity.CENTER);
            } else {
                radioButton.setText(subTypes.get(i).getNameU());
                radioButton.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
            }
            radioButton.setTextSize(13f);
            // The view id is the subtype id, which is how validateInput gets the chosen subtype
            // straight from getCheckedRadioButtonId.
            radioButton.setId(subTypes.get(i).getPropertySubtypeId());
            radioButton.setTag(subTypes.get(i).getPropertySubtypeId());
            // A weight of 1 on every button shares the group's width evenly among them.
            radioButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            // A selected id of 0, or one not in the list, leaves every button unchecked.
            if (selected != 0) {
                if(subTypes.get(i).getPropertySubtypeId() == selected) {
                    radioButton.setChecked(true);
                }
            }
            buildingTypeGroup.addView(radioButton);
        }
    }

    /**
     * Resolves views, reads the language setting and fills both spinners with their initial lists;
     * the land spinner holds only its placeholder until a land type is chosen.
     */
    private void bindViews() {
        // The application may hold no mortgage property, when the security was changed to a
        // mortgage in this edit; mortgageProperty then stays null.
        if (!applicationData.getMortgageProperties().isEmpty())
            mortgageProperty = applicationData.getMortgageProperties().get(0);
        // Read once here; populateBuildingTypes uses it to choose the name text and alignment.
        language = AppPreference.getString(context, SettingKey.LANGUAGE.getValue());
        nextButton = rootView.findViewById(R.id.btn_next);
        previousButton = rootView.findViewById(R.id.btn_previous);
        documentImageLayout = rootView.findViewById(R.id.ll_documentImage);
        landTypeLayout = rootView.findViewById(R.id.ll_land_type);
        ownershipDocumentImage = rootView.findViewById(R.id.iv_ownership_document_pic);
        uriLayout = rootView.findViewById(R.id.ll_uri);
        buildingTypeGroup = rootView.findViewById(R.id.rg_building_type);
        machineryNameInput = rootView.findViewById(R.id.et_machinery_name);
        detailsInput = rootView.findViewById(R.id.et_details);
        propertyTypeIcon = rootView.findViewById(R.id.iv_property_type);
        landTypeIcon = rootView.findViewById(R.id.iv_land_type);
        buildingTypeLayout = rootView.findViewById(R.id.ll_building_type);
        machineryNameLayout = rootView.findViewById(R.id.ll_machinery_name);
        uriText = rootView.findViewById(R.id.tv_ownership_document_uri);
        propertyTypeSpinner = rootView.findViewById(R.id.spinner_property_type);
        landTypeSpinner = rootView.findViewById(R.id.spinner_land_type);

        propertyTypes = SugarRecord.listAll(PropertyType.class);
        // Id 0 at index 0 is the select entry; validateInput treats position 0 as no selection.
        propertyTypes.add(0, new PropertyType(0, context.getString(R.string.select_property_type), context.getString(R.string.select_property_type)));
        // The adapter holds a copy, so propertyTypes must not be reordered later or spinner
        // positions would no longer match it.
        propertyTypeAdapter = new SpinnerAdapter<>(context, new ArrayList<>(propertyTypes));
        propertyTypeSpinner.setAdapter(propertyTypeAdapter);

        propertySubTypes = new ArrayList<>();
        propertySubTypes.add(0, new PropertySubType(0, context.getString(R.string.select_land_type), context.getString(R.string.select_land_type)));
        landTypeAdapter = new SpinnerAdapter<>(context, new ArrayList<>(propertySubTypes));
        landTypeSpinner.setAdapter(landTypeAdapter);
    }

    /**
     * To validate the input
     *
     * @return true if the input is valid and saved in the application session
     */
    private boolean validateInput() {
        // A new object on each call, so values from an earlier failed attempt are never carried
        // into the saved property.
        propertyDetails = new CollateralProperty();
        //Sections
        //      0.  Empty Selection
        //      1.  Land
        //      2.  Building
        //      3.  Others
        //Find property type
        if (propertyTypeSpinner.getSelectedItemPosition() < 1) {
            // Each check warns and returns at the first problem, leaving the session property as
            // it was.
            ToastHelper.warning(context, context.getResources().getString(R.string.error_select_property_type)).show();
            return false;
        } else {
            // The spinner position indexes propertyTypes directly, which works because both begin
            // with the same placeholder.
            propertyDetails.setPropertyType(String.valueOf(propertyTypes.get(propertyTypeSpinner.getSelectedItemPosition()).getPropertyTypeId()));
        }
        //if property is of specific type, get the option from subtype spinner
        if (landTypeLayout.getVisibility() == View.VISIBLE) {
            // Only the visible section is checked, so the visibility set by the spinner listener
            // decides which subtype input is required.
            if (landTypeSpinner.getSelectedItemPosition() < 1) {
                ToastHelper.warning(context, context.getResources().getString(R.string.error_select_land_type)).show();
                return false;
            } else {
                // Relies on propertySubTypes holding the list last given to the land spinner,
                // placeholder included.
                propertyDetails.setPropertySubType(String.valueOf(propertySubTypes.get(landTypeSpinner.getSelectedItemPosition()).getPropertySubtypeId()));
            }
        } else if (buildingTypeLayout.getVisibility() == View.VISIBLE) {
            //If property is building then get values from radio group
            if (buildingTypeGroup.getCheckedRadioButtonId() == -1) {
                ToastHelper.warning(context, context.getResources().getString(R.string.select_building_type)).show();
                return false;
            } else {
                // The same checked id is stored both as the building and as the subtype; the
                // spinner listener reads it back through getBuilding.
                propertyDetails.setBuilding(String.valueOf(buildingTypeGroup.getCheckedRadioButtonId()));
                propertyDetails.setPropertySubType(String.valueOf(buildingTypeGroup.getCheckedRadioButtonId()));
            }
        }
        //if the property name field is shown, get the name of the property
        else if (machineryNameLayout.getVisibility() == View.VISIBLE) {
            // Only an empty string is rejected; text made of spaces counts as a name.
            if (machineryNameInput.getText().toString().isEmpty()) {
                ToastHelper.warning(context, context.getResources().getString(R.string.enter_machinery_name)).show();
                return false;
            } else {
                propertyDetails.setMachineryName(machineryNameInput.getText().toString());
            }
        }
        //Input property details
        if (!detailsInput.getText().toString().isEmpty()) {
            propertyDetails.setDetails(detailsInput.getText().toString());
        } else {
            // Details are required for every property type, whichever section is shown.
            ToastHelper.warning(context, context.getResources().getString(R.string.enter_details)).show();
            return false;
        }

        // The document is not checked here: documentUri and proofType are saved as they stand,
        // null and 0 when nothing was picked or restored.
        propertyDetails.setOwnershipDocumentUri(documentUri);
        propertyDetails.setStatus(proofType);
        // The session property is replaced only after every check has passed.
        applicationSession.setMortgageProperty(propertyDetails);
        //after setting the collateral property, delete the pre initialized values if any
        applicationSession.setGuarantor(null);
        // Guarantor and members are cleared once a mortgage property is saved, so earlier data of
        // that kind does not stay in the session beside it.
        applicationSession.setMembers(null);

        return true;
    }

    /**
     * Display the property details saved in the application session in the fields on the layout
     */
    private void fillFromSession() {
        // The constructor calls this only when the session property is non-null.
        CollateralProperty property = applicationSession.getMortgageProperty();
        // An unknown or non-numeric type gives index 0, the placeholder.
        propertyTypeSpinner.setSelection(findPropertyTypeIndex(property.getPropertyType()));
        if (property.getPropertyType().contentEquals("1")) {
            landTypeLayout.setVisibility(View.VISIBLE);
            machineryNameLayout.setVisibility(View.GONE);
            buildingTypeLayout.setVisibility(View.GONE);
            propertySubTypes = SugarRecord.find(PropertySubType.class, "property_type_id=?", property.getPropertySubType());
            landTypeSpinner.setSelection(findSubTypeIndex(property.getPropertySubType(), propertySubTypes));
        } else if (property.getPropertyType().contentEquals("2")) {
            landTypeLayout.setVisibility(View.GONE);
            machineryNameLayout.setVisibility(View.VISIBLE);
            buildingTypeLayout.setVisibility(View.GONE);
            propertySubTypes = SugarRecord.find(PropertySubType.class, "property_type_id=?", property.getBuilding());
            populateBuildingTypes(propertySubTypes, Integer.parseInt(property.getBuilding()));
        } else if (property.getPropertyType().contentEquals("3")) {
            landTypeLayout.setVisibility(View.GONE);
            machineryNameLayout.setVisibility(View.GONE);
            buildingTypeLayout.setVisibility(View.VISIBLE);
            machineryNameInput.setText(property.getMachineryName());
        } else {
            landTypeLayout.setVisibility(View.GONE);
            machineryNameLayout.setVisibility(View.GONE);
            buildingTypeLayout.setVisibility(View.GONE);
        }
        // Details are restored for every type, including the fallback case.
        detailsInput.setText(property.getDetails());
        // A proof type of 3 means the document is shown by its name, matching onImagePicked.
        proofType = property.getStatus();
        documentUri = property.getOwnershipDocumentUri();
        // The display mode follows the saved status, mirroring the two branches of onImagePicked.
        if (proofType == PermissionHelper.REQUEST_DOCUMENT) {
            documentImageLayout.setVisibility(View.GONE);
            uriLayout.setVisibility(View.VISIBLE);
            uriText.setText(documentUri);
        } else {
            documentImageLayout.setVisibility(View.VISIBLE);
            uriLayout.setVisibility(View.GONE);
            ownershipDocumentImage.requestFocus();
            // The tag keeps the file path alongside the displayed bitmap.
            ownershipDocumentImage.setTag(documentUri);
            ownershipDocumentImage.setImageBitmap(AppUtils.loadScaledBitmap(documentUri));
        }


    }

    /**
     * Displays property of the applicant
     */
    private void fillFromProperty() {
        // Same type lookup as fillFromSession, but driven by the application's string ids.
        propertyTypeSpinner.setSelection(findPropertyTypeIndex(mortgageProperty.getPropertyTypeId()));
        if (mortgageProperty.getPropertyTypeId().contentEquals("1")) {
            landTypeLayout.setVisibility(View.VISIBLE);
            machineryNameLayout.setVisibility(View.GONE);
            buildingTypeLayout.setVisibility(View.GONE);
            propertySubTypes = SugarRecord.find(PropertySubType.class, "property_type_id=?", mortgageProperty.getPropertySubtypeId());
            landTypeSpinner.setSelection(findSubTypeIndex(mortgageProperty.getPropertySubtypeId(), propertySubTypes));
        } else if (mortgageProperty.getPropertyTypeId().contentEquals("2")) {
            landTypeLayout.setVisibility(View.GONE);
            machineryNameLayout.setVisibility(View.VISIBLE);
            buildingTypeLayout.setVisibility(View.GONE);
            propertySubTypes = SugarRecord.find(PropertySubType.class, "property_type_id=?", mortgageProperty.getPropertySubtypeId());
            populateBuildingTypes(propertySubTypes, Integer.parseInt(mortgageProperty.getPropertySubtypeId()));
        } else if (mortgageProperty.getPropertyTypeId().contentEquals("3")) {
            landTypeLayout.setVisibility(View.GONE);
            machineryNameLayout.setVisibility(View.GONE);
            buildingTypeLayout.setVisibility(View.VISIBLE);
            machineryNameInput.setText(mortgageProperty.getPropertyMachineryName());
        } else {
            landTypeLayout.setVisibility(View.GONE);
            machineryNameLayout.setVisibility(View.GONE);
            buildingTypeLayout.setVisibility(View.GONE);
        }
        detailsInput.setText(mortgageProperty.getPropertyDetail());
        // The application's proof is always shown by file name; documentUri and proofType are not
        // set here, so they change only when a document is picked.
        documentImageLayout.setVisibility(View.GONE);
        uriLayout.setVisibility(View.VISIBLE);
        uriText.setText(mortgageProperty.getPropertyProofOfOwnershipFile());
    }

    //find the index of selected property type
    private int findPropertyTypeIndex(String type) {
        // Returned unchanged, meaning the placeholder position, when nothing matches.
        int index = 0;
        // A null or non-numeric type makes parseInt throw on the first comparison; the empty catch
        // then lets the method return 0.
        try {
            // Starts at 1 to skip the placeholder, and a later match overwrites an earlier one;
            // e.g. ids [0, 1, 2, 3] with type "2" give 2.
            for (int x = 1; x < propertyTypes.size(); x++) {
                if (propertyTypes.get(x).getPropertyTypeId() == Integer.parseInt(type)) {
                    index = x;
                }
            }
        } catch (Exception e) {
        }
        return index;
    }

    //find the index of selected property subtype
    private int findSubTypeIndex(String type, List<PropertySubType> types) {
        // Returns 0 when nothing matches or the id cannot be parsed.
        int index = 0;
        try {
            // Index 0 is never compared, so a match in the first entry of the given list also
            // yields 0.
            for (int x = 1; x < types.size(); x++) {
                if (types.get(x).getPropertySubtypeId() == Integer.parseInt(type)) {
                    index = x;
                }
            }
        } catch (Exception e) {
        }
        return index;
    }

    /**
     * Request the permissions needed to pick the ownership document
     */
    private void requestPermission() {
        // All permission handling is done by the helper passed to the constructor.
        permissionHelper.methodRequiresPermission();
    }

    @Override
    public void onImagePicked(String filename, int type, Uri uri) {
        // A null filename leaves the previous document, proof type and display untouched.
        if (filename != null) {
            // Stored so validateInput saves it as the status and fillFromSession can choose the
            // same display on re-entry.
            proofType = type;
            //3 denotes a document shown by its name instead of an image
            if (type == PermissionHelper.REQUEST_DOCUMENT) {
                documentImageLayout.setVisibility(View.GONE);
                uriLayout.setVisibility(View.VISIBLE);
                uriText.setText(filename);
                // In both branches the filename itself becomes documentUri, which is the value
                // validateInput saves.
                documentUri = filename;
            } else {
                documentImageLayout.setVisibility(View.VISIBLE);
                uriLayout.setVisibility(View.GONE);
                documentUri = filename;
                ownershipDocumentImage.requestFocus();
                ownershipDocumentImage.setTag(documentUri);
                // The bitmap is decoded from the filename path by AppUtils.loadScaledBitmap, the
                // same call fillFromSession uses.
                ownershipDocumentImage.setImageBitmap(AppUtils.loadScaledBitmap(documentUri));
            }
        }
    }
}
