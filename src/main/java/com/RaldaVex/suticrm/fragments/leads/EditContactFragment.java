/*
 * Turns the server's layout description into a form at run time and sends the edited values back.
 * setContactDataToUI walks the sections of the loaded model and calls addField for each entry.
 * addField records every descriptor in fieldsList and its view in fieldViews at the same index, or
 * collects email rows in emailViews. updateFunctionality later reads these three lists back into
 * sendJsonData, which SaveDataTask posts. So the form must be built before Update can send
 * anything. Each background task reports through fields that its onPostExecute reads on the main
 * thread, and all of them share the one progressDialog and alert builder.
 */
package com.RaldaVex.suticrm.fragments.leads;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.RaldaVex.suticrm.MainActivity;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.adapters.CustomSpinnerAdapter;
import com.RaldaVex.suticrm.models.ContactsInformationModel;
import com.RaldaVex.suticrm.models.ContactsMapModel;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.EditContactDataModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

import fr.ganfra.materialspinner.MaterialSpinner;

/**
 * Edit tab of UpdateContactsActivity: loads contact oppId from "contacts/{id}" (or, offline, from
 * the cached edit response), builds one form field per entry of contactsDataMap, and posts the
 * edited values to "contacts/update" or deletes the contact through "contacts/delete/{id}".
 */
public class EditContactFragment extends Fragment {

    /**
     * Id of the contact being edited, used in every request path and in the offline cache lookup;
     * it stays 0 when the no-argument constructor is used.
     */
    int oppId;
    AlertDialog.Builder alertDialog;
    ProgressDialog progressDialog;
    ConnectionDetector connectionDetector;
    OfflineDB offlineDB;
    LinearLayout mainLayout;
    Button updateBtn, deleteBtn;
    /**
     * Stays null unless the form has an address section (type "4"); updateFunctionality relies on
     * that null to leave out the sameAsPrimaryAddress keys.
     */
    CheckBox sameAddressCB;

    EditContactDataModel editContactDataModel;
    /**
     * Filled by the background tasks and shown by their onPostExecute. duplicateFields starts as
     * "" so the duplicate test can call isEmpty even before any save has run.
     */
    String errorMessage, updateAlertMessage, deleteAlertMessage, respErrMessage, duplicateFields = "";
    /**
     * Passed as the last argument of executeCreateOppHttpPost; it becomes "true" only when the
     * user confirms saving a duplicate.
     */
    String checkedDuplicate = "false";
    /**
     * Rebuilt by each updateFunctionality call and read by SaveDataTask, including the confirmed
     * resend, which posts this same object again.
     */
    JSONObject sendJsonData;

    /**
     * Field descriptors in form order, each paired with the view at the same index of fieldViews.
     * The email field has no single view; its addresses are the views in emailViews.
     */
    ArrayList<ContactsInformationModel> fieldsList = new ArrayList<>();
    /**
     * Holds null for the email field, so that index k still pairs fieldViews with fieldsList.
     */
    ArrayList<View> fieldViews = new ArrayList<>();
    ArrayList<TextInputEditText> emailViews = new ArrayList<>();

    /**
     * Android re-creates fragments through this no-argument constructor, so it has to stay public
     * and empty.
     */
    public EditContactFragment() {
        // Required empty public constructor
    }

    /**
     * Takes the id of the contact to edit; the lint check against non-default fragment
     * constructors is suppressed for it.
     */
    @SuppressLint("ValidFragment")
    public EditContactFragment(int oppId) {
        this.oppId = oppId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_edit_contact, container, false);

        alertDialog = new AlertDialog.Builder(getActivity());
        // Alerts built from this builder cannot be dismissed with back or by touching outside, so
        // their button is the only way to close them.
        alertDialog.setCancelable(false);
        // One progress dialog serves all three tasks: each task shows it in onPreExecute and
        // dismisses it in onPostExecute.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);
        connectionDetector = new ConnectionDetector(getActivity());
        offlineDB = new OfflineDB(getActivity());

        mainLayout = (LinearLayout) view.findViewById(R.id.editContactMainLayout);
        updateBtn = (Button) view.findViewById(R.id.updateContactBtn);
        deleteBtn = (Button) view.findViewById(R.id.deleteContactBtn);

        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Update and delete need the server, so offline the form can only be viewed.
                if (connectionDetector.isConnectingToInternet()) {
                    updateFunctionality();
                } else {
                    showAlert("Alert", "Please check your internet connection", null);
                }
            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectionDetector.isConnectingToInternet()) {
                    createDialogForDelete();
                } else {
                    showAlert("Alert", "Please check your internet connection", null);
                }
            }
        });

        // Online the contact comes from the server; offline from the response ContactsList cached
        // when the contact was opened.
        if (connectionDetector.isConnectingToInternet()) {
            new GetContactEditTask().execute();
        } else {
            // The offline path builds the model on the main thread and fills the form at once,
            // using the edit response cached under oppId.
            editContactDataModel = new EditContactDataModel(offlineDB.getContactsEditFromDB(oppId).getContacstsEditResponse());
            setContactDataToUI();
        }
        return view;
    }

    /**
     * The shared builder keeps only the last title, message and listener set on it, so each alert
     * replaces what the previous one set; a null onOk means OK only closes the dialog.
     */
    private void showAlert(String title, String message, DialogInterface.OnClickListener onOk) {
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("OK", onOk);
        alertDialog.show();
    }

    /**
     * OK on a success alert goes back to the contacts list.
     */
    private final DialogInterface.OnClickListener openContactsList = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("opening_fragment", "Contacts1");
            startActivity(intent);
        }
    };

    /**
     * Stores the privileges, notes and activities the sibling tabs read, shows the buttons the
     * record allows, and builds the form. contactsDataMap holds the sections under "1" to "n-1"
     * and their [type, title] pairs under "n" (its length); type "4" is the address section, whose
     * even entries are primary and odd entries alternate address fields.
     */
    public void setContactDataToUI() {
        EditContactDataModel model = editContactDataModel;
        // The three lists are cleared so that index 0 of the new form pairs the first new
        // descriptor with its own view.
        fieldsList.clear();
        fieldViews.clear();
        emailViews.clear();
        // A null or empty access type counts as read-write; any other value that is not
        // "readAndWrite" hides Update.
        boolean readAndWrite = model.getRecordAccessType() == null || model.getRecordAccessType().isEmpty()
                || model.getRecordAccessType().equalsIgnoreCase("readAndWrite");
        // Both flags must be "y". For example, delete "y" with deleteAccess "n" hides Delete and
        // also denies note deletion below.
        boolean showDeleteButton = model.getDelete().equalsIgnoreCase("y") && model.getDeleteAccess().equalsIgnoreCase("y");

        // Deleting notes needs the record's delete right as well as notes access.
        CRMSharedPreferences.saveNotesDeletePrivilage(getActivity(), showDeleteButton && model.getNotesAccess().equalsIgnoreCase("y"));
        CRMSharedPreferences.saveTaskPrivilage(getActivity(), model.getTask().equalsIgnoreCase("y") && model.getTaskAccess().equalsIgnoreCase("y"));
        CRMSharedPreferences.saveEventsPrivilage(getActivity(), model.getEvents().equalsIgnoreCase("y") && model.getEventsAccess().equalsIgnoreCase("y"));
        CRMSharedPreferences.saveCallLogPrivilege(getActivity(), model.getCalllog().equalsIgnoreCase("y") && model.getCalllogAccess().equalsIgnoreCase("y"));
        Gson gson = new Gson();
        // The lists are stored as JSON text in preferences, where the sibling notes and activities
        // tabs read them.
        CRMSharedPreferences.saveContactsNotesList(getActivity(), gson.toJson(model.getNotesList()));
        CRMSharedPreferences.saveContactsActivitiesList(getActivity(), gson.toJson(model.getActivitiesModelArrayList()));

        updateBtn.setVisibility(readAndWrite ? View.VISIBLE : View.GONE);
        deleteBtn.setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);

        JSONObject details = model.getAccountDetObj();
        try {
            // The titles object sits under the key equal to the object's length. With sections
            // "1", "2" and "3" plus titles, length is 4, so titles are read from "4" and i runs
            // from 1 to 3.
            JSONObject titles = details.getJSONObject(String.valueOf(details.length()));
            for (int i = 1; i < details.length(); i++) {
                JSONArray titleArray = titles.getJSONArray(String.valueOf(i));
                JSONArray fields = details.getJSONArray(String.valueOf(i));

                TextView header = new TextView(getActivity());
                // Index 1 of each [type, title] pair is the header text, and index 0 picks the
                // layout below.
                header.setText(titleArray.getString(1));
                header.setTextSize(18);
                header.setPadding(0, 20, 0, 10);
                header.setTextColor(ContextCompat.getColor(getActivity(), R.color.bluebarcolor));
                mainLayout.addView(header);

                if (titleArray.getString(0).equalsIgnoreCase("4")) {
                    // With ten address entries, indexes 0, 2, 4, 6 and 8 go to the main layout
                    // here, and 1, 3, 5, 7 and 9 go to the alternate layout below.
                    for (int j = 0; j < fields.length(); j += 2) {
                        addField(new ContactsInformationModel(fields.get(j).toString()), mainLayout);
                    }
                    // Alternate fields live in their own layout so that the check box can hide
                    // them all in one step.
                    final LinearLayout alternateLayout = new LinearLayout(getActivity());
                    alternateLayout.setOrientation(LinearLayout.VERTICAL);
                    sameAddressCB = new CheckBox(getActivity());
                    sameAddressCB.setText("Alternate Address is same as the Primary address");
                    sameAddressCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            alternateLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                        }
                    });
                    // The listener is attached before the state is set, so a stored "true" hides
                    // the alternate fields right away; any other value leaves them visible.
                    sameAddressCB.setChecked("true".equalsIgnoreCase(model.getSameAsPrimaryAddress()));
                    mainLayout.addView(sameAddressCB);
                    for (int j = 1; j < fields.length(); j += 2) {
                        addField(new ContactsInformationModel(fields.get(j).toString()), alternateLayout);
                    }
                    mainLayout.addView(alternateLayout);
                } else {
                    for (int j = 0; j < fields.length(); j++) {
                        addField(new ContactsInformationModel(fields.get(j).toString()), mainLayout);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the view for one field, filled with its current value, and records the pair for
     * updateFunctionality.
     */
    private void addField(ContactsInformationModel field, LinearLayout parent) {
        // A mandatory field gets a trailing star, for example "Email*"; "Y" is matched
        // case-insensitively.
        String hint = field.getFieldName() + (field.getIsFieldMandatory().equalsIgnoreCase("Y") ? "*" : "");
        String type = field.getFieldType();
        View view;

        // Email is recognised by its fieldId, whatever its type says.
        if (field.getFieldId().equals("email")) {
            // One row per stored address; a contact without any gets one row with the field value.
            ArrayList<String> emails = new ArrayList<>();
            // Rows follow the stored address order, which updateFunctionality relies on when it
            // pairs rows with email ids.
            for (ContactsMapModel contactsMapModel : editContactDataModel.getContactsMapArrayList()) {
                emails.add(contactsMapModel.getEmailId());
            }
            if (emails.isEmpty()) {
                emails.add(field.getFieldValue());
            }
            for (String email : emails) {
                TextInputEditText emailText = newTextInput(hint, email, parent);
                emailViews.add(emailText);
            }
            // The null placeholder keeps the index pairing; updateFunctionality tests for email
            // before it casts any view.
            view = null;
        } else if (type.equals("singleSelect")) {
            MaterialSpinner spinner = new MaterialSpinner(getActivity());
            spinner.setHint(field.getFieldName());
            // The plain hint carries the field name, while the floating label carries the
            // mandatory star.
            spinner.setFloatingLabelText(hint);
            spinner.setBaseColor(ContextCompat.getColor(getActivity(), R.color.lightgray));
            ArrayList<DropDownModel> list = getDropDownList(field.getFieldId());
            // With a null or empty list, no adapter is set, so the spinner has nothing to pick and
            // sends "" on update.
            if (list != null && !list.isEmpty()) {
                spinner.setAdapter(new CustomSpinnerAdapter(getActivity(), list));
                // The first matching option wins.
                for (int i = 0; i < list.size(); i++) {
                    // The stored value is the option id; countries may carry their name instead.
                    if (list.get(i).getId().equals(field.getFieldValue()) || list.get(i).getCategory().equalsIgnoreCase(field.getFieldValue())) {
                        // Row 0 of a MaterialSpinner with a hint is the hint itself.
                        spinner.setSelection(i + 1);
                        break;
                    }
                }
            }
            parent.addView(spinner);
            view = spinner;
        } else if (type.equals("checkbox")) {
            CheckBox checkBox = new CheckBox(getActivity());
            checkBox.setText(hint);
            // Only "true", in any case, ticks the box.
            checkBox.setChecked(field.getFieldValue().equalsIgnoreCase("true"));
            parent.addView(checkBox);
            view = checkBox;
        } else if (type.equals("radio")) {
            TextView label = new TextView(getActivity());
            label.setText(hint);
            parent.addView(label);
            // Yes is child 0 and No is child 1; updateFunctionality reads the answer by these
            // positions.
            RadioGroup radioGroup = new RadioGroup(getActivity());
            radioGroup.setOrientation(RadioGroup.HORIZONTAL);
            RadioButton yesButton = new RadioButton(getActivity());
            yesButton.setText("Yes");
            RadioButton noButton = new RadioButton(getActivity());
            noButton.setText("No");
            radioGroup.addView(yesButton);
            radioGroup.addView(noButton);
            // Any value other than "y" or "n" leaves both buttons unchecked, and that sends "".
            yesButton.setChecked(field.getFieldValue().equalsIgnoreCase("y"));
            noButton.setChecked(field.getFieldValue().equalsIgnoreCase("n"));
            parent.addView(radioGroup);
            view = radioGroup;
        } else if (type.equals("textarea")) {
            EditText editText = new EditText(getActivity());
            editText.setHint(hint);
            editText.setMinLines(3);
            editText.setText(field.getFieldValue());
            parent.addView(editText);
            view = editText;
        } else {
            // Every type not matched above becomes a one-line text input.
            TextInputEditText editText = newTextInput(hint, field.getFieldValue(), parent);
            // Lookup fields (owner, account, campaign) are shown but not changed here.
            if (type.equals("textWithReadOnly")) {
                // A field that cannot take focus cannot be typed into, but its value is still sent
                // on update.
                editText.setFocusable(false);
            }
            view = editText;
        }
        fieldsList.add(field);
        fieldViews.add(view);
    }

    /**
     * Wraps the input in a TextInputLayout so the hint floats above the text, and returns the
     * inner field so its text can be read later.
     */
    private TextInputEditText newTextInput(String hint, String value, LinearLayout parent) {
        TextInputLayout inputLayout = new TextInputLayout(getActivity());
        inputLayout.setHint(hint);
        TextInputEditText editText = new TextInputEditText(getActivity());
        editText.setMaxLines(1);
        editText.setText(value);
        inputLayout.addView(editText);
        parent.addView(inputLayout);
        return editText;
    }

    /**
     * The options of a dropdown field: the model's list for the standard fields, otherwise the
     * field's entry in newlyAddedDropdownDetailsMap ({optionId: label}).
     */
    private ArrayList<DropDownModel> getDropDownList(String fieldId) {
        // The switch on a String needs a non-null fieldId. The standard ids take their option
        // lists straight from the model.
        switch (fieldId) {
            case "primary_country":
                return editContactDataModel.getPrimaryCountryList();
            case "alternate_country":
                return editContactDataModel.getAlternateCountryList();
            case "lead_status":
                return editContactDataModel.getContactStatusList();
            case "contact_source":
                return editContactDataModel.getContactSourceList();
            case "industry_type":
                return editContactDataModel.getIndustryTypeList();
            case "company_Type":
                return editContactDataModel.getCompanyTypeList();
            case "revenue":
                return editContactDataModel.getRevenueList();
            case "activities":
                return editContactDataModel.getActivitiesList();
            case "no_of_employees":
                return editContactDataModel.getNoOfEmployeeList();
        }
        ArrayList<DropDownModel> list = new ArrayList<>();
        JSONObject dropDownMap = editContactDataModel.getNewelyAddededropDownMap();
        try {
            // isNull is true for a missing key and for a JSON null, so such fields get an empty
            // list.
            if (dropDownMap != null && !dropDownMap.isNull(fieldId)) {
                JSONObject options = dropDownMap.getJSONObject(fieldId);
                // Options appear in the JSONObject's key iteration order, and entries with a null
                // label are skipped.
                for (Iterator<String> keys = options.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!options.isNull(key)) {
                        list.add(new DropDownModel(key, options.getString(key)));
                    }
                }
            }
        } catch (JSONException e) {
            // After a parse error, whatever options were added so far are still returned.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Collects every field under its fieldId (emails as contactEmail, contactEmailId and
     * contactEmailOpt, as contacts/save takes them) and posts the contact.
     */
    public void updateFunctionality() {
        // A fresh object each time keeps keys from an earlier attempt out of this request.
        sendJsonData = new JSONObject();
        try {
            for (int k = 0; k < fieldsList.size(); k++) {
                ContactsInformationModel field = fieldsList.get(k);
                View view = fieldViews.get(k);
                String type = field.getFieldType();
                String value;
                if (field.getFieldId().equals("email")) {
                    // Rows line up with the stored addresses, whose keys are the email ids and
                    // whose second value, when present, is the opt-out flag.
                    ArrayList<ContactsMapModel> stored = editContactDataModel.getContactsMapArrayList();
                    JSONArray emails = new JSONArray(), emailIds = new JSONArray(), emailOpts = new JSONArray();
                    for (int e = 0; e < emailViews.size(); e++) {
                        emails.put(emailViews.get(e).getText().toString());
                        // Rows beyond the stored addresses get no id, and their opt-out flag is
                        // "0". With 2 stored addresses and 3 rows, contactEmailId has 2 entries
                        // while the other two arrays have 3.
                        if (e < stored.size()) {
                            emailIds.put(stored.get(e).getEmailNo());
                            ArrayList<String> values = stored.get(e).getContactsMapList();
                            emailOpts.put(values.size() > 1 ? values.get(1) : "0");
                        } else {
                            emailOpts.put("0");
                        }
                    }
                    sendJsonData.put("contactEmail", emails);
                    sendJsonData.put("contactEmailId", emailIds);
                    sendJsonData.put("contactEmailOpt", emailOpts);
                    // The email fieldId itself is also sent, with the value "".
                    value = "";
                } else if (type.equals("singleSelect")) {
                    Object item = ((MaterialSpinner) view).getSelectedItem();
                    // Anything other than a DropDownModel, null included, is sent as "".
                    value = item instanceof DropDownModel ? ((DropDownModel) item).getId() : "";
                } else if (type.equals("checkbox")) {
                    value = ((CheckBox) view).isChecked() ? "true" : "false";
                } else if (type.equals("radio")) {
                    RadioGroup radioGroup = (RadioGroup) view;
                    // Sends "y" if Yes is checked, "n" if No is checked, and "" if neither is.
                    value = ((RadioButton) radioGroup.getChildAt(0)).isChecked() ? "y"
                            : ((RadioButton) radioGroup.getChildAt(1)).isChecked() ? "n" : "";
                } else {
                    // This cast covers the text inputs and the textarea, because TextInputEditText
                    // is an EditText.
                    value = ((EditText) view).getText().toString();
                }
                // Values are keyed by fieldId, so a later field with the same id overwrites an
                // earlier one.
                sendJsonData.put(field.getFieldId(), value);
            }
            if (sameAddressCB != null) {
                sendJsonData.put("sameAsPrimaryAddress", sameAddressCB.isChecked() ? "true" : "false");
                if (sameAddressCB.isChecked()) {
                    // opt returns null for a missing primary key, and putting null removes the
                    // alternate key, so alternate values only mirror primary values that exist.
                    for (String part : new String[]{"street", "city", "state", "zipcode", "country"}) {
                        sendJsonData.put("alternate_" + part, sendJsonData.opt("primary_" + part));
                    }
                }
            }
            // The identifying keys are put after the form values, so they replace any form field
            // that uses the same name.
            sendJsonData.put("contactId", oppId);
            sendJsonData.put("employeeId", editContactDataModel.getEmployeeId());
            sendJsonData.put("accountId", editContactDataModel.getAccountId());
            sendJsonData.put("username", CRMSharedPreferences.getUserName(getActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The first email row must not be empty; otherwise nothing is posted.
        if (emailViews.isEmpty() || emailViews.get(0).getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "please enter Email", Toast.LENGTH_SHORT).show();
        } else {
            // The first save runs with the duplicate check on; the user may confirm a resend.
            checkedDuplicate = "false";
            new SaveDataTask().execute();
        }
    }

    /**
     * The contact is deleted only on Yes; No just closes the dialog.
     */
    public void createDialogForDelete() {
        AlertDialog.Builder deleteDialog = new AlertDialog.Builder(getActivity());
        deleteDialog.setTitle("Contacts delete");
        deleteDialog.setMessage("Are you sure you want to delete the Contact and associated records");
        deleteDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                new DeleteContactTask().execute();
            }
        });
        deleteDialog.setNegativeButton("No", null);
        deleteDialog.show();
    }

    /**
     * Loads contact oppId for editing.
     */
    private class GetContactEditTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // A GET on the contact's path, sending the access token and user id that login
                // saved.
                String data = CustomHttpClient.httpGetCreateOpp(ServiceUrls.Url + "contacts/" + oppId,
                        CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()));
                Log.e("Contacts edit response:", data);
                JSONObject jsonObject = new JSONObject(data);
                // The message is kept before the status check so that a failed load shows the
                // server's own text.
                errorMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");
                // statuscode is compared as text, so a JSON number 200 and the string "200" both
                // pass.
                if (!jsonObject.isNull("statuscode") && jsonObject.getString("statuscode").equalsIgnoreCase("200")) {
                    editContactDataModel = new EditContactDataModel(data);
                    return "success";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "Unavailable";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("success")) {
                // The form is built on the main thread only after editContactDataModel has been
                // set.
                setContactDataToUI();
            } else {
                showAlert("Alert", errorMessage, null);
            }
        }
    }

    /**
     * Posts sendJsonData to contacts/update with the checkedDuplicate flag.
     */
    private class SaveDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                String response = CustomHttpClient.executeCreateOppHttpPost(ServiceUrls.Url + "contacts/update",
                        CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()),
                        sendJsonData, checkedDuplicate);
                Log.e("Contacts update response:", response);
                JSONObject jsonObject = new JSONObject(response);
                // get().toString() also accepts a message that is not a JSON string.
                updateAlertMessage = jsonObject.isNull("message") ? "" : jsonObject.get("message").toString();
                // ["Email","Phone"] becomes "Email , Phone ".
                duplicateFields = "";
                if (!jsonObject.isNull("duplicateFields")) {
                    JSONArray duplicateArray = jsonObject.getJSONArray("duplicateFields");
                    for (int index = 0; index < duplicateArray.length(); index++) {
                        // A single entry ["Email"] gives "Email ", with no comma.
                        duplicateFields = duplicateFields + duplicateArray.get(index) + " " + (index < duplicateArray.length() - 1 ? ", " : "");
                    }
                }
                respErrMessage = "";
                if (!jsonObject.isNull("fieldErrors")) {
                    JSONObject fieldErrors = jsonObject.getJSONObject("fieldErrors");
                    for (Iterator<String> keys = fieldErrors.keys(); keys.hasNext(); ) {
                        JSONArray errors = fieldErrors.getJSONArray(keys.next());
                        for (int index = 0; index < errors.length(); index++) {
                            // Each field error becomes its own line; {"email":["Invalid"]} yields
                            // "Invalid\n".
                            respErrMessage = respErrMessage + errors.get(index) + "\n";
                        }
                    }
                }
                // Only a "200" status counts as success; any other reply, and any exception,
                // returns "Unavailable".
                if (!jsonObject.isNull("statuscode") && jsonObject.get("statuscode").toString().equalsIgnoreCase("200")) {
                    return "success";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "Unavailable";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("success")) {
                showAlert("Success", updateAlertMessage, openContactsList);
            } else if (updateAlertMessage != null && !duplicateFields.isEmpty()
                    && updateAlertMessage.contains("On proceed it will have a duplicate entry")) {
                // Saving anyway resends the same data with the duplicate check off.
                AlertDialog.Builder duplicateDialog = new AlertDialog.Builder(getActivity());
                duplicateDialog.setTitle("Alert");
                duplicateDialog.setMessage("The record you are trying to update is already exists with same " + duplicateFields
                        + ". On proceed it will have a duplicate entry. Are you sure you want to update the record ?");
                duplicateDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag stays "true" until the next updateFunctionality call sets it
                        // back to "false".
                        checkedDuplicate = "true";
                        new SaveDataTask().execute();
                    }
                });
                duplicateDialog.setNegativeButton("Cancel", null);
                duplicateDialog.show();
            } else {
                // When the server gave no message, the collected field errors are shown instead.
                showAlert("Alert", updateAlertMessage != null && !updateAlertMessage.isEmpty() ? updateAlertMessage : respErrMessage, null);
            }
        }
    }

    /**
     * Deletes contact oppId and reports the server message.
     */
    private class DeleteContactTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // The contact is deleted with a POST to its delete path, which carries the token
                // and user id.
                String data = CustomHttpClient.executeDeleteListItemPost(ServiceUrls.Url + "contacts/delete/" + oppId,
                        CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()));
                Log.e("Contacts delete response:", data);
                JSONObject jsonObject = new JSONObject(data);
                // The server message is shown whether the delete succeeded or not.
                deleteAlertMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");
                if (!jsonObject.isNull("statuscode") && jsonObject.getString("statuscode").equalsIgnoreCase("200")) {
                    return "success";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "Unavailable";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // OK returns to the contacts list only after a successful delete; after a failure it
            // just closes the alert.
            showAlert("Alert", deleteAlertMessage, result.equalsIgnoreCase("success") ? openContactsList : null);
        }
    }
}
