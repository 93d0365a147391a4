/*
 * Shows, adds, edits and deletes the notes of one CRM record, identified by oppId within
 * moduleName (Opportunity, Accounts, Contacts, Leads or Invoice). The note list comes from JSON
 * kept in CRMSharedPreferences, is parsed with Gson into NotesModel objects and is shown through
 * the inner NotesListViewAdapter. The save button, a row tap with its edit dialog, and a row's
 * cross icon each fill the shared sendJsonData and set one of the comingFrom flags. They then
 * start SaveDataTask, which picks the endpoint from those flags and posts the request. On a 200
 * reply the task keeps the reply as notesDataModel, caches saved notes in OfflineDB for some
 * modules, and redraws the list. When there is no connection, settingUpListView can read notes
 * back from OfflineDB.
 */
package com.RaldaVex.suticrm.fragments.leads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.AccountsNotesModel;
import com.RaldaVex.suticrm.models.ContactsNotesModel;
import com.RaldaVex.suticrm.models.NotesDataModel;
import com.RaldaVex.suticrm.models.NotesModel;
import com.RaldaVex.suticrm.models.OppNotesModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The click handlers, the adapter and SaveDataTask share their state through this fragment's
 * fields. Before each task starts, the caller must set sendJsonData and the comingFrom flags
 * together.
 */
public class NotesFragment extends Fragment implements View.OnClickListener {
    private EditText title, content;
    private Button saveButton;
    private Button create;
    ConnectionDetector connectionDetector;
    boolean isInternetPresent;
    private ProgressDialog progressDialog;
    AlertDialog.Builder alertDialog;
    /**
     * The body of the next notes request. A save puts its keys into the current object, while
     * update and delete each start a new object.
     */
    private JSONObject sendJsonData = new JSONObject();
    String alertMessage;
    /**
     * Each action sets one of these true and the rest false before SaveDataTask runs, and
     * doInBackground chooses the URL from them. comingFromDefault also makes settingUpListView
     * show list as it is, and is reset there.
     */
    boolean comingFromDelete, comingFromUpdate, comingFromSave, comingFromDefault;
    /**
     * Notes parsed from the JSON stored in preferences for the module. Gson returns null for a
     * null or empty string, so this can be null after a load.
     */
    ArrayList<NotesModel> list;
    Gson gson;
    String notesName;
    ListView notesListView;
    /**
     * Null until the first request that gets a 200 reply. From then on settingUpListView shows its
     * list in place of list.
     */
    NotesDataModel notesDataModel;
    /**
     * The list the adapter shows and the click handlers index by row position. The adapter
     * constructor also assigns it, so it always matches the adapter in use.
     */
    ArrayList<NotesModel> notesModelArrayList;
    Dialog editNotesDialog;
    private boolean _hasLoadedOnce = false;


    /**
     * Chooses the stored list to load, the masterModuleId sent and the offline table used. The
     * comparisons ignore case, and "Opportunity1" is treated like "Opportunity" when loading.
     */
    private String moduleName;
    /**
     * The record's id. It is sent as moduleId and is the key for the notes rows in OfflineDB.
     */
    private int oppId;
    OfflineDB offlineDB;
    TextView noNotesTV;

    public NotesFragment() {
        // used when the system recreates the fragment; onCreate reads oppId and moduleName back
        // from the arguments
    }

    /**
     * Lint is suppressed because of this second constructor. It also keeps oppId and moduleName in
     * the arguments, which the system restores when it recreates the fragment with the empty
     * constructor.
     */
    @SuppressLint("ValidFragment")
    public NotesFragment(int id, String moduleNam) {
        oppId = id;
        moduleName = moduleNam;
        // Kept in the arguments so onCreate can read both values back after the system recreates
        // the fragment.
        Bundle arguments = new Bundle();
        arguments.putInt("oppId", id);
        arguments.putString("moduleName", moduleNam);
        setArguments(arguments);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When there are no arguments, the values set by the constructor, if any, stay in place.
        if (getArguments() != null) {
            oppId = getArguments().getInt("oppId");
            moduleName = getArguments().getString("moduleName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The connection detector, dialogs and OfflineDB must all exist before any click or
        // SaveDataTask uses them, so they are built here along with the views.
        connectionDetector = new ConnectionDetector(getActivity());
        View view = inflater.inflate(R.layout.notes_fragment, container, false);
        notesName = CRMSharedPreferences.getNotesName(getActivity());
        title = (EditText) view.findViewById(R.id.titleTET);
        content = (EditText) view.findViewById(R.id.contentTET);
        saveButton = (Button) view.findViewById(R.id.saveBtn);
        notesListView = (ListView) view.findViewById(R.id.savedNotesList);
        progressDialog = new ProgressDialog(getActivity());
        alertDialog = new AlertDialog.Builder(getActivity());
        offlineDB = new OfflineDB(getActivity());
        noNotesTV = (TextView) view.findViewById(R.id.noNotesTv);
        // Starts empty, so list is non-null when moduleName matches none of the names below.
        list = new ArrayList<NotesModel>();
        gson = new Gson();
        Gson gson = new Gson();
        // moduleName is null only for a fragment made with the empty constructor and never given
        // arguments, and then no stored list is loaded.
        if (moduleName != null) {
            // Each branch parses the module's stored JSON into list and then builds the adapter.
            // Leads and Invoice have their own stored lists but no offline cache.
            if (moduleName.equalsIgnoreCase("Opportunity") || moduleName.equalsIgnoreCase(
                    "Opportunity1")) {
                Type type = new TypeToken<ArrayList<NotesModel>>() {
                }.getType();
                // A null result is handled in settingUpListView, which swaps in an empty list
                // unless notesDataModel is already set.
                list = gson.fromJson(CRMSharedPreferences.getNotesList(getActivity()), type);
                settingUpListView();

            } else if (moduleName.equalsIgnoreCase("Accounts")) {
                Type type = new TypeToken<ArrayList<NotesModel>>() {
                }.getType();
                list = gson.fromJson(CRMSharedPreferences.getAccountsNotesList(getActivity()),
                        type);
                settingUpListView();
            } else if (moduleName.equalsIgnoreCase("Contacts")) {
                Type type = new TypeToken<ArrayList<NotesModel>>() {
                }.getType();
                list = gson.fromJson(CRMSharedPreferences.getContactsNotesList(getActivity()),
                        type);
                settingUpListView();
            }
            else if (moduleName.equalsIgnoreCase("Leads")) {
                Type type = new TypeToken<ArrayList<NotesModel>>() {
                }.getType();
                list = gson.fromJson(CRMSharedPreferences.getLeadsNotesList(getActivity()),
                        type);
                settingUpListView();
            }

            else if (moduleName.equalsIgnoreCase("Invoice")) {
                Type type = new TypeToken<ArrayList<NotesModel>>() {
                }.getType();
                list = gson.fromJson(CRMSharedPreferences.getInvoiceNotesList(getActivity()),
                        type);
                settingUpListView();
            }
        } else {
            // With no module, list is the empty list made above. Only a non-empty list would be
            // shown, with comingFromDefault set so it is used as it is.
            if (list != null && !list.isEmpty() && list.size() > 0) {
                noNotesTV.setVisibility(View.GONE);
                comingFromDefault = true;
                settingUpListView();

            }

        }

        saveButton.setOnClickListener(this);

        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The text is copied before the fields are cleared below, so these copies are what goes
        // into the request.
        final String titleStr = title.getText().toString();
        final String notesStr = content.getText().toString();
        if (v.getId() == R.id.saveBtn) {
            // The connection is checked first. Without one, only an alert is shown and nothing is
            // sent.
            isInternetPresent = connectionDetector.isConnectingToInternet();
            if (isInternetPresent) {
                // Both checks come down to "content is empty", so a title alone is refused.
                // Example: title "Call" with empty content gives the alert, while empty title with
                // content "x" is sent with an empty subject.
                if (title.getText().toString().isEmpty() && content.getText().toString().isEmpty()) {
                    showAlertDialog("Note content is required", "Alert");

                } else if (content.getText().toString().isEmpty() && !title.getText().toString().isEmpty()) {
                    showAlertDialog("Note content is required", "Alert");
                } else {
                    // The form is cleared before the request, so it stays empty even if the
                    // request then fails.
                    title.getText().clear();
                    content.getText().clear();
                    noNotesTV.setVisibility(View.GONE);
                    // These flags make SaveDataTask post to notes/save and then cache the result
                    // offline.
                    comingFromSave = true;
                    comingFromUpdate = false;
                    comingFromDelete = false;
                    comingFromDefault = false;
                    hideKeyBoard(v);
                    try {
                        // Maps the module to a masterModuleId: Opportunity 2, Accounts 5, Contacts
                        // 4, Leads 1, Invoice 29. Any other name, such as "Opportunity1", adds no
                        // masterModuleId.
                        if (moduleName.equalsIgnoreCase("Opportunity")) {
                            sendJsonData.put("masterModuleId", 2);
                        } else if (moduleName.equalsIgnoreCase("Accounts")) {
                            sendJsonData.put("masterModuleId", 5);
                        } else if (moduleName.equalsIgnoreCase("Contacts")) {
                            sendJsonData.put("masterModuleId", 4);
                        }
                        else if (moduleName.equalsIgnoreCase("Leads")) {
                            sendJsonData.put("masterModuleId", 1);
                        }
                        else if (moduleName.equalsIgnoreCase("Invoice")) {
                            sendJsonData.put("masterModuleId", 29);
                        }

                        sendJsonData.put("notes", notesStr);
                        sendJsonData.put("subject", titleStr);
                        sendJsonData.put("moduleId", oppId);
                        sendJsonData.put("username", CRMSharedPreferences.getUserName(getActivity()));
                        // The task starts only when every put succeeded. A JSONException skips it
                        // and leaves the flags set.
                        new SaveDataTask().execute();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            } else {
                showAlertDialog("Please check your internet connection", "Alert");
            }
        }
    }

    /**
     * Uses the one shared builder, so each call replaces the title, message and button and then
     * shows a new dialog.
     */
    public void showAlertDialog(String message, String status) {

        alertDialog.setTitle(status);
        alertDialog.setMessage(message);

        alertDialog.setPositiveButton("OK", null);
        alertDialog.show();
    }

    /**
     * Picks the list to show in this order: list when comingFromDefault is set, then the last
     * server reply in notesDataModel, then list or an empty list. In that last case, with no
     * connection, a cached OfflineDB copy is used instead. It then binds the adapter and the
     * row-tap editor.
     */
    public void settingUpListView() {
        isInternetPresent = connectionDetector.isConnectingToInternet();
        NotesListViewAdapter notesListViewAdapter;
        if (comingFromDefault) {
            comingFromDefault = false;
            notesModelArrayList = list;
            notesListViewAdapter = new NotesListViewAdapter(notesModelArrayList, getActivity());
        } else if (notesDataModel != null) {
            notesModelArrayList = notesDataModel.getNotesList();
            notesListViewAdapter = new NotesListViewAdapter(notesModelArrayList, getActivity());
        } else {
            if (list == null)
                notesModelArrayList = new ArrayList<NotesModel>();
            else
                notesModelArrayList = list;
            // offline: fall back to the notes cached in the local database for this module's record
            if (!isInternetPresent && moduleName.equalsIgnoreCase("Opportunity") && offlineDB.getOppNotesColumnCount(oppId) > 0) {
                OppNotesModel oppNotesModel = offlineDB.getOppNotesFromDB(oppId);
                Type type = new TypeToken<ArrayList<NotesModel>>() {
                }.getType();
                // This local copy shadows the field, but the adapter constructor stores it in the
                // field, so row taps and deletes index this offline list.
                ArrayList<NotesModel> notesModelArrayList = gson.fromJson(oppNotesModel.getOppNotesResponse(), type);
                notesListViewAdapter = new NotesListViewAdapter(notesModelArrayList, getActivity());
            } else if (!isInternetPresent && moduleName.equalsIgnoreCase("Contacts") && offlineDB.getContactsNotesColumnCount(oppId) > 0) {
                ContactsNotesModel contactsNotesModel = offlineDB.getContactsNotesFromDB(oppId);
                Type type = new TypeToken<ArrayList<NotesModel>>() {
                }.getType();
                ArrayList<NotesModel> notesModelArrayList = gson.fromJson(contactsNotesModel.getEditContactsResponse(), type);
                notesListViewAdapter = new NotesListViewAdapter(notesModelArrayList, getActivity());
            } else if (!isInternetPresent && moduleName.equalsIgnoreCase("Accounts") && offlineDB.getAccountNotesColumnCount(oppId) > 0) {
                AccountsNotesModel accountsNotesModel = offlineDB.getAccountsNotesFromDB(oppId);
                Type type = new TypeToken<ArrayList<NotesModel>>() {
                }.getType();
                ArrayList<NotesModel> notesModelArrayList = gson.fromJson(accountsNotesModel.getAccountsEditResponse(), type);
                notesListViewAdapter = new NotesListViewAdapter(notesModelArrayList, getActivity());
            } else {
                notesListViewAdapter = new NotesListViewAdapter(notesModelArrayList, getActivity());
            }
        }
        // Setting the adapter and listener again replaces the earlier ones, so repeated calls do
        // not pile up handlers.
        notesListView.setAdapter(notesListViewAdapter);
        notesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A new dialog is built for each tap. Its buttons capture this row's position to
                // read the note id later.
                editNotesDialog = new Dialog(getActivity());
                editNotesDialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);
                editNotesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                editNotesDialog.setContentView(R.layout.edit_notes);
                final TextInputEditText titleUpdateEditText = (TextInputEditText) editNotesDialog.findViewById(R.id.titleEditTET);
                final TextInputEditText contentUpdateET = (TextInputEditText) editNotesDialog.findViewById(R.id.contentEditTET);
                // The title box gets getNote and the content box gets getTitle, the same way the
                // adapter fills its title and note views.
                titleUpdateEditText.setText(notesModelArrayList.get(position).getNote());
                contentUpdateET.setText(notesModelArrayList.get(position).getTitle());
                editNotesDialog.findViewById(R.id.updateBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike a save, an update is refused only when both fields are empty.
                        if (titleUpdateEditText.getText().toString().isEmpty() && contentUpdateET.getText().toString().isEmpty()) {
                            showAlertDialog("content is required", "Alert");
                        } else {
                            try {
                                // Starting a new object keeps keys from an earlier request out of
                                // this one.
                                sendJsonData = new JSONObject();
                                if (moduleName.equalsIgnoreCase("Opportunity")) {
                                    sendJsonData.put("masterModuleId", 2);
                                } else if (moduleName.equalsIgnoreCase("Accounts")) {
                                    sendJsonData.put("masterModuleId", 5);
                                } else if (moduleName.equalsIgnoreCase("Contacts")) {
                                    sendJsonData.put("masterModuleId", 4);
                                }
                                else if (moduleName.equalsIgnoreCase("Leads")) {
                                    sendJsonData.put("masterModuleId", 1);
                                }
                                else if (moduleName.equalsIgnoreCase("Invoice")) {
                                    sendJsonData.put("masterModuleId", 29);
                                }
                                sendJsonData.put("notes", contentUpdateET.getText().toString());
                                sendJsonData.put("subject", titleUpdateEditText.getText().toString());
                                sendJsonData.put("moduleId", oppId);
                                sendJsonData.put("username", CRMSharedPreferences.getLoggedInUserName(getActivity()));
                                // noteId is read from notesModelArrayList at the tapped position,
                                // so it tells the server which note to change.
                                sendJsonData.put("noteId", notesModelArrayList.get(position).getNoteId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            comingFromUpdate = true;
                            comingFromSave = false;
                            comingFromDelete = false;
                            comingFromDefault = false;
                            hideKeyBoard(v);
                            // The body is built before the connection check. When offline, the
                            // alert is shown and the dialog still closes without sending anything.
                            isInternetPresent = connectionDetector.isConnectingToInternet();
                            if (isInternetPresent) {
                                new SaveDataTask().execute();
                            } else {
                                showAlertDialog("please check your internet connection", "Alert");
                            }
                            editNotesDialog.dismiss();

                        }
                    }
                });

                editNotesDialog.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editNotesDialog.dismiss();
                    }
                });

                editNotesDialog.show();


            }
        });
    }

    /**
     * Hides the keyboard using the window token of the view passed in. It needs the fragment to be
     * attached, because it calls getActivity.
     */
    public void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);


    }

    /**
     * Runs one notes request off the UI thread. It reads the comingFrom flags and sendJsonData
     * from the fragment's fields when doInBackground runs, not when the task is created.
     */
    private class SaveDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog shows on the UI thread before the request and is dismissed in
            // onPostExecute for every result.
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            String response = "";
            String result = "";

            try {
                // The checks are separate ifs, so if more than one flag were set, the last one to
                // match would choose the URL. Each action sets exactly one.
                if (comingFromUpdate) {
                    response = CustomHttpClient.executeCreateUpdateHttpPost(ServiceUrls.Url + "notes/update", CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()), sendJsonData);
                }
                if (comingFromSave) {
                    response = CustomHttpClient.executeCreateUpdateHttpPost(ServiceUrls.Url + "notes/save", CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()), sendJsonData);
                }
                if (comingFromDelete) {
                    response = CustomHttpClient.executeCreateUpdateHttpPost(ServiceUrls.Url + "notes/delete", CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()), sendJsonData);
                }
                if (comingFromDefault) {
                    response = CustomHttpClient.executeCreateUpdateHttpPost(ServiceUrls.Url + "notes", CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()), sendJsonData);
                }

                System.out.println("Save Create  Opp doInBackground request url " + ServiceUrls.Url + "opportunity/save");
                System.out.println("SignIn response data...............................  " + response.toString());
                // If no flag is set, response stays empty, parsing throws, and the catch turns the
                // result into "Unavailable".
                JSONObject jsonObjectMain = new JSONObject(response.toString());
                // The status code is compared as a string, so both a number 200 and the text "200"
                // count as success.
                String responseStatusCode = jsonObjectMain.isNull("statuscode") ? "" : jsonObjectMain.get("statuscode").toString();
                // The message is read before the status check, so failure alerts also show the
                // server's text.
                alertMessage = jsonObjectMain.isNull("message") ? "" : jsonObjectMain.getString("message");

                if (responseStatusCode.equalsIgnoreCase("200")) {
                    alertMessage = jsonObjectMain.isNull("message") ? "" : jsonObjectMain.getString("message");
                    // The whole reply is wrapped in a NotesDataModel. Its note list becomes the
                    // source for the redraw in onPostExecute.
                    notesDataModel = new NotesDataModel(response.toString());
                    if (comingFromSave) {

                        // cache the saved notes for offline use
                        String str = gson.toJson(notesDataModel.getNotesList());
                        // Only saves for Opportunity, Accounts and Contacts (and their "1"
                        // variants) are cached, keyed by oppId. The cache row is added when none
                        // exists, otherwise it is updated. Leads and Invoice are not cached.
                        if (moduleName.equalsIgnoreCase("opportunity") || moduleName.equalsIgnoreCase("opportunity1")) {
                            if (offlineDB.getOppNotesColumnCount(oppId) <= 0) {
                                offlineDB.addOppNotesColumn(oppId, str);
                            } else {
                                offlineDB.updateColumnForOppNotes(oppId, str);
                            }
                        } else if ((moduleName.equalsIgnoreCase("Accounts") || moduleName.equalsIgnoreCase("Accounts1"))) {
                            if (offlineDB.getAccountNotesColumnCount(oppId) <= 0) {
                                offlineDB.addAccountsNotesColumn(oppId, str);
                            } else {
                                offlineDB.updateColumnForAccountsNotes(oppId, str);
                            }
                        }
                        else if ((moduleName.equalsIgnoreCase("Contacts") || moduleName.equalsIgnoreCase("Contacts1"))) {
                            if (offlineDB.getContactsNotesColumnCount(oppId) <= 0) {
                                offlineDB.addContactsNotesColumn(oppId, str);
                            } else {
                                offlineDB.updateColumnForContactsNotes(oppId, str);
                            }
                        }
                    }
                    // onPostExecute compares ignoring case, so "success" matches "Success" there.
                    result = "success";
                } else {

                    result = "Unavailable";
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Network errors, bad JSON and database errors all end here and are reported the
                // same way as a non-200 status.
                result = "Unavailable";

            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            // On success, save, update and delete each show the server message, and then the list
            // is redrawn from notesDataModel.
            if (result.equalsIgnoreCase("Success")) {
                if (comingFromSave) {
                    showAlertDialog(alertMessage, "Success");
                } else if (comingFromUpdate) {
                    showAlertDialog(alertMessage, "Success");
                } else if (comingFromDelete) {
                    showAlertDialog(alertMessage, "Success");
                }
                settingUpListView();
            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                // A failed request shows alertMessage, the message taken from the last reply that
                // was parsed; it can be empty.
                if (comingFromDelete) {
                    showAlertDialog(alertMessage, "Alert");
                } else if (comingFromUpdate) {
                    showAlertDialog(alertMessage, "Alert");
                } else if (comingFromSave) {
                    showAlertDialog(alertMessage, "Alert");
                }

            }
        }
    }

    /**
     * Draws one row per note. Its constructor writes the fragment's notesModelArrayList, so
     * getView and the click handlers read the same list.
     */
    public class NotesListViewAdapter extends BaseAdapter {

        Activity context;

        public NotesListViewAdapter(ArrayList<NotesModel> notesModelArrayList, Activity activity) {
            super();
            NotesFragment.this.notesModelArrayList = notesModelArrayList;
            context = activity;
        }

        @Override
        public int getCount() {
            // Needs a non-null list. settingUpListView passes an empty list when nothing was
            // loaded, except on the offline branches.
            return notesModelArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId are placeholders. Rows read notes directly from
            // notesModelArrayList by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;

            // A row layout is inflated only when there is none to reuse. Its views are looked up
            // once and kept in a ViewHolder stored as the row's tag.
            if (convertView == null) {

                viewHolder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.notes_list, parent, false);


                viewHolder.titleLL = (LinearLayout) convertView.findViewById(R.id.titleRL);
                viewHolder.refId = (TextView) convertView.findViewById(R.id.refIdValue);
                viewHolder.title = (TextView) convertView.findViewById(R.id.titleValue);
                viewHolder.title.setTag("title");
                viewHolder.createdBy = (TextView) convertView.findViewById(R.id.createdByValue);
                viewHolder.modifiedOn = (TextView) convertView.findViewById(R.id.modifiedOnValue);
                viewHolder.modifiedBy = (TextView) convertView.findViewById(R.id.modifiedByValue);
                viewHolder.note = (TextView) convertView.findViewById(R.id.noteValue);
                viewHolder.note.setTag("content");
                viewHolder.crossIcon = (ImageView) convertView.findViewById(R.id.crossIcon);
                // The delete privilege is checked only when a row is inflated, so a reused row
                // keeps the icon visibility it was given then.
                if (CRMSharedPreferences.getNotesDeletePrivilage(getActivity())) {
                    viewHolder.crossIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.crossIcon.setVisibility(View.GONE);
                }


                // Each inflated row gets one listener, and reused rows keep it. The listener reads
                // the row position from the icon's tag at click time, not from the position
                // captured here.
                viewHolder.crossIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideKeyBoard(v);
                        isInternetPresent = connectionDetector.isConnectingToInternet();
                        if (isInternetPresent) {
                            comingFromUpdate = false;
                            comingFromSave = false;
                            comingFromDelete = true;
                            comingFromDefault = false;
                            try {
                                sendJsonData = new JSONObject();
                                if (moduleName.equalsIgnoreCase("Opportunity")) {
                                    sendJsonData.put("masterModuleId", 2);
                                } else if (moduleName.equalsIgnoreCase("Accounts")) {
                                    sendJsonData.put("masterModuleId", 5);
                                } else if (moduleName.equalsIgnoreCase("Contacts")) {
                                    sendJsonData.put("masterModuleId", 4);
                                }
                                else if (moduleName.equalsIgnoreCase("Leads")) {
                                    sendJsonData.put("masterModuleId", 1);
                                }
                                else if (moduleName.equalsIgnoreCase("Invoice")) {
                                    sendJsonData.put("masterModuleId", 29);
                                }
                                // The tag holds the Integer position set during binding, so this
                                // deletes the note the row currently shows.
                                sendJsonData.put("noteId", notesModelArrayList.get((int) (v.getTag())).getNoteId());
                                sendJsonData.put("moduleId", oppId);
                                sendJsonData.put("username", CRMSharedPreferences.getUserName(getActivity()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            new SaveDataTask().execute();
                        } else {
                            showAlertDialog("please check your internet connection", "Alert");
                        }
                    }
                });
                convertView.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) convertView.getTag();

            // The tag is refreshed on every bind so that a reused row's delete icon points at its
            // current position.
            viewHolder.crossIcon.setTag(position);
            viewHolder.refId.setText(notesModelArrayList.get(position).getRefId());

            viewHolder.note.setText(notesModelArrayList.get(position).getTitle());
            viewHolder.createdBy.setText(notesModelArrayList.get(position).getCreatedBy());
            viewHolder.modifiedBy.setText(notesModelArrayList.get(position).getModifiedBy());
            viewHolder.modifiedOn.setText(notesModelArrayList.get(position).getModifiedOn());
            viewHolder.titleLL.setVisibility(View.VISIBLE);
            viewHolder.title.setText(notesModelArrayList.get(position).getNote());

            return convertView;
        }

        /**
         * Holds the looked-up views of a row so getView does not search for them again when the
         * row is reused.
         */
        private class ViewHolder {
            TextView refId;
            TextView createdBy;
            TextView title;
            TextView modifiedOn;
            TextView modifiedBy;
            TextView note;
            ImageView crossIcon;
            LinearLayout titleLL;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * When the fragment is visible and becoming visible to the user, it reloads the module's list
     * from preferences, using the same mapping as onCreateView, and redraws it. Once
     * notesDataModel is set, the redraw still shows the server list.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(true);

        if (this.isVisible()) {

            // we check that the fragment is becoming visible
            if (visible) {
                Gson gson = new Gson();
                if (moduleName != null) {
                    if (moduleName.equalsIgnoreCase("Opportunity") || moduleName.equalsIgnoreCase("Opportunity1")) {
                        Type type = new TypeToken<ArrayList<NotesModel>>() {
                        }.getType();
                        list = gson.fromJson(CRMSharedPreferences.getNotesList(getActivity()), type);
                        settingUpListView();
                    } else if (moduleName.equalsIgnoreCase("Accounts")) {
                        Type type = new TypeToken<ArrayList<NotesModel>>() {
                        }.getType();
                        list = gson.fromJson(CRMSharedPreferences.getAccountsNotesList(getActivity()),
                                type);
                        settingUpListView();
                    } else if (moduleName.equalsIgnoreCase("Contacts")) {
                        Type type = new TypeToken<ArrayList<NotesModel>>() {
                        }.getType();
                        list = gson.fromJson(CRMSharedPreferences.getContactsNotesList(getActivity()),
                                type);
                        settingUpListView();
                    }
                    else if (moduleName.equalsIgnoreCase("Leads")) {
                        Type type = new TypeToken<ArrayList<NotesModel>>() {
                        }.getType();
                        list = gson.fromJson(CRMSharedPreferences.getLeadsNotesList(getActivity()),
                                type);
                        settingUpListView();
                    }
                    else if (moduleName.equalsIgnoreCase("Invoice")) {
                        Type type = new TypeToken<ArrayList<NotesModel>>() {
                        }.getType();
                        list = gson.fromJson(CRMSharedPreferences.getInvoiceNotesList(getActivity()),
                                type);
                        settingUpListView();
                    }
                } else {
                    // With no module, a non-empty list is shown as it is through
                    // comingFromDefault.
                    if (!list.isEmpty() && list.size() > 0) {
                        comingFromDefault = true;
                        settingUpListView();
                    }

                }
                _hasLoadedOnce = true;
            }
        }
    }

}
