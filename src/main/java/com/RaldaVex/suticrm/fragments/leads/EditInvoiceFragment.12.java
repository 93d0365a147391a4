package com.RaldaVex.suticrm.fragments.leads;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.View;
import com.RaldaVex.suticrm.models.AccountDetailsMappingModel;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.models.invoice_models.EditInvoiceModel;
import com.RaldaVex.suticrm.models.invoice_models.TCModel;
import com.RaldaVex.suticrm.models.invoice_models.TermsAndConditionsDataModel;
import com.RaldaVex.suticrm.models.invoice_models.TermsDataModel;
import com.RaldaVex.suticrm.models.invoice_models.TermsModel;
import com.RaldaVex.suticrm.models.offline_create_models.AccountInvoiceOfflineMapModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class EditInvoiceFragment extends Fragment implements View.OnClickListener{

    ProgressDialog progressDialog;
    AlertDialog.Builder alertDialog;
    String erroMessage;
    String campaingsCount;

    EditInvoiceModel editInvoiceDataModel;
    TermsDataModel termsDataModel;
    TermsAndConditionsDataModel termsAndConditionsDataModel;
    LookUpDataModel lookUpDataModel;
    public int invoiceId;

    boolean readAndWrite;
    boolean showDelteButton;
    boolean showDocumentText;
    boolean showEmailText;
    boolean showNotesDeleteBtn;
    boolean showTaskText;

    String lookUpText = null;
    String lookupOffset = "0";
    String lookUpSize = "0";

    ArrayList<AccountDetailsMappingModel> accountDetailsMappingModelArrayList;
    ArrayList<AccountDetailsMappingModel> accountList;
    List<AssignedToModel> assignedToList;
    ArrayList<LookUpDataValues> employeeList;
    ArrayList<LookUpDataValues> prodcutIntList;
    ArrayList<LookUpDataValues> savedProductIntList;
    ArrayList<TCModel> tcModelArrayList;
    ArrayList<TermsModel> termsModelArrayList;
    ArrayList<AccountInvoiceOfflineMapModel> accountInvoiceOfflineMapModelArrayList;


    /**
     * Loads the invoice with id invoiceId and caches its raw JSON, privilege flags, notes and
     * activities. The result is "success" or "Unavailable". onPostExecute compares
     * case-insensitively, so "success" matches "Success".
     */
    private class GetInvoiceCreateTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String response = "";
            try {
                String createResponse = CustomHttpClient.httpGetCreateOpp(ServiceUrls.Url + "invoices/" + invoiceId,
                        CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()));
                JSONObject jobjt = new JSONObject(createResponse);
                // A missing statuscode becomes "", which is not "200", so the task reports
                // Unavailable.
                String statusCode = jobjt.isNull("statuscode") ? "" : jobjt.getString("statuscode");
                // The message is read before the status check, so a non-200 reply's message
                // reaches the alert. It stays null only if the request or parse throws before this
                // line on the first run.
                erroMessage = jobjt.isNull("message") ? "" : jobjt.getString("message");
                if (statusCode.equalsIgnoreCase("200")) {
                    // The raw response is stored before EditInvoiceModel parses it. If parsing
                    // throws, the cache is already overwritten, yet the task still returns
                    // Unavailable.
                    CRMSharedPreferences.saveInvoiceEditResponse(getActivity(), createResponse.toString());
                    editInvoiceDataModel = new EditInvoiceModel(createResponse);
                    // A null access type leaves readAndWrite at its previous value, which is false
                    // on a first load.
                    if (editInvoiceDataModel.getRecordAccessType() != null) {
                        if (editInvoiceDataModel.getRecordAccessType().isEmpty()) {
                            readAndWrite = true;
                        } else {
                            if (editInvoiceDataModel.getRecordAccessType().isEmpty() || editInvoiceDataModel.getRecordAccessType().equalsIgnoreCase("readAndWrite")) {
                                readAndWrite = true;
                            } else {
                                readAndWrite = false;
                            }

                        }
                    }

                    // These flags are compared with equalsIgnoreCase on the getter result. A null
                    // flag throws, and the catch turns that into Unavailable.
                    if (editInvoiceDataModel.getDelete().equalsIgnoreCase("y") && editInvoiceDataModel.getDeleteAccess().equalsIgnoreCase("y")) {
                        showDelteButton = true;
                    } else {
                        showDelteButton = false;
                    }
                    // Deleting notes needs notes access plus both delete flags.
                    if (editInvoiceDataModel.getNotesAccess().equalsIgnoreCase("y") && editInvoiceDataModel.getDelete().equalsIgnoreCase("y")
                            && editInvoiceDataModel.getDeleteAccess().equalsIgnoreCase("y")) {
                        showNotesDeleteBtn = true;
                    } else {
                        showNotesDeleteBtn = false;
                    }
                    if (editInvoiceDataModel.getTask().equalsIgnoreCase("Y") && editInvoiceDataModel.getTaskAccess().equalsIgnoreCase("Y")) {
                        showTaskText = true;
                    } else {
                        showTaskText = false;
                    }
                    if (editInvoiceDataModel.getEmails().equalsIgnoreCase("Y") && editInvoiceDataModel.getEmailsAccess().equalsIgnoreCase("Y")) {
                        showEmailText = true;
                    } else {
                        showEmailText = false;
                    }
                    if (editInvoiceDataModel.getDocument().equalsIgnoreCase("Y") && editInvoiceDataModel.getDocumentAccess().equalsIgnoreCase("Y")) {
                        showDocumentText = true;
                    } else {
                        showDocumentText = false;
                    }
                    // Only these four flags are persisted. readAndWrite and showDelteButton live
                    // only in this fragment's fields.
                    CRMSharedPreferences.saveEmailPrivilege(getActivity(), showEmailText);
                    CRMSharedPreferences.saveTaskPrivilage(getActivity(), showTaskText);
                    CRMSharedPreferences.saveDocumentsPrivilege(getActivity(), showDocumentText);
                    CRMSharedPreferences.saveNotesDeletePrivilage(getActivity(), showNotesDeleteBtn);

                    Gson gson = new Gson();
                    String notesJson = gson.toJson(editInvoiceDataModel.getNotesList());
                    CRMSharedPreferences.saveInvoiceNotesList(getActivity(), notesJson);
                    String activitiesJson = gson.toJson(editInvoiceDataModel.getActivitiesModelArrayList());
                    CRMSharedPreferences.saveInvoiceActivitiesList(getActivity(), activitiesJson);
                    response = "success";
                } else {
                    response = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                response = "Unavailable";
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // progressDialog and alertDialog must be built before execute() is called, because
            // they are used here with no null check.
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            progressDialog.dismiss();
            if (response.equalsIgnoreCase("Success")) {
                setOppDataToUI();
            } else if (response.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (response.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                if (erroMessage == null) {
                    alertDialog.setMessage("Service temporarily unavailable");
                } else {
                    alertDialog.setMessage(erroMessage);
                }

                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * Runs one lookup chosen by lookUpText and fills the matching list. onPostExecute then opens
     * the terms, T&C or generic lookup dialog.
     */
    private class GetOppCreateLookUpTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String resLookUpText = null, response = "";
            try {
                // A null lookUpText throws here, and the catch reports Unavailable.
                if (lookUpText.equalsIgnoreCase("Terms And Conditions")) {
                    resLookUpText = "termsAndConditionsLookup";
                } else if (lookUpText.equalsIgnoreCase("Terms")) {
                    resLookUpText = "termsLookup";
                } else if (lookUpText.equalsIgnoreCase("Owner") || lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
                    resLookUpText = "getAllEmployeeDetByCompanyId";
                } else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
                    resLookUpText = "productLookup";
                } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("Customer")) {
                    resLookUpText = "accountLookup";
                } else {
                    System.out.println("Url error");
                }
                // lookupOffset is the offset returned by the previous lookup, so consecutive calls
                // page forward.
                String createResponse = CustomHttpClient.httpGetCampaign(ServiceUrls.Url + resLookUpText, lookupOffset,
                        CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()), "Invoices");
                JSONObject jobjt = new JSONObject(createResponse);
                String statusCode = jobjt.isNull("statuscode") ? "" : jobjt.getString("statuscode");
                erroMessage = jobjt.isNull("message") ? "" : jobjt.getString("message");
                // Paging fields are taken before the status check, so a non-200 reply still
                // updates offset and size. Absent values fall back to "0".
                lookUpSize = jobjt.isNull("totalSize") ? "0" : jobjt.getString("totalSize");
                lookupOffset = jobjt.isNull("offset") ? "0" : jobjt.getString("offset");
                campaingsCount = jobjt.isNull("campaignsCount") ? "0" : jobjt.getString("campaignsCount");
                if (statusCode.equalsIgnoreCase("200")) {
                    if (lookUpText.equalsIgnoreCase("Terms And Conditions")) {
                        termsAndConditionsDataModel = new TermsAndConditionsDataModel(createResponse);
                        // addAll appends, so repeated T&C lookups accumulate entries instead of
                        // replacing them. The same holds for terms and the Owner list below.
                        tcModelArrayList.addAll(termsAndConditionsDataModel.getTcModelArrayList());
                    }
                    // This is a separate if rather than else-if. Only one branch can match,
                    // because "Terms And Conditions" equals none of the later strings.
                    if (lookUpText.equalsIgnoreCase("Terms")) {
                        termsDataModel = new TermsDataModel(createResponse);
                        termsModelArrayList.addAll(termsDataModel.getTermsModelArrayList());
                    } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("Customer")) {
                        lookUpDataModel = new LookUpDataModel(createResponse, lookUpText);
                        // accountList is rebuilt on every lookup. Offline names carry only the
                        // account name, with every other field empty.
                        accountList = new ArrayList<AccountDetailsMappingModel>();
                        // offline-created accounts come first, then the ones from the server
                        OfflineDB offlineDB = new OfflineDB(getActivity());
                        accountInvoiceOfflineMapModelArrayList = offlineDB.getOfflineAccountInvoiceMapAllRecords();
                        for (int i = 0; i < accountInvoiceOfflineMapModelArrayList.size(); i++) {
                            accountList.add(new AccountDetailsMappingModel("", "", "", "", "", "", "", "", "",
                                    "", accountInvoiceOfflineMapModelArrayList.get(i).getAccountName(), "",
                                    "", "", ""));
                        }
                        accountList.addAll(lookUpDataModel.getAccountDetailsMappingModelArrayList());
                        // This keeps the server-only list. In accountList, server entries are
                        // shifted by the offline count: with 2 offline and 10 server accounts,
                        // accountList has 12 entries and server entry i sits at index i + 2.
                        accountDetailsMappingModelArrayList = lookUpDataModel.getAccountDetailsMappingModelArrayList();

                    } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                        lookUpDataModel = new LookUpDataModel(createResponse, lookUpText);
                        prodcutIntList = lookUpDataModel.getproductIntList();
                        // Both fields point to the same list object.
                        savedProductIntList = prodcutIntList;
                    } else if (lookUpText.equalsIgnoreCase("Owner") || lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
                        if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
                            lookUpDataModel = new LookUpDataModel(createResponse, lookUpText);
                            // Assigned To replaces employeeList, while Owner (below) appends to
                            // assignedToList.
                            employeeList = lookUpDataModel.getEmployeeList();
                        } else if(lookUpText.equalsIgnoreCase("Owner")){
                            lookUpDataModel = new LookUpDataModel(createResponse, lookUpText);
                            assignedToList.addAll(lookUpDataModel.getAssignedToList());
                        }

                    } else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
                        // No new model is parsed here. Both lists come from whatever
                        // lookUpDataModel the previous lookup left.
                        employeeList = lookUpDataModel.getEmployeeList();
                        prodcutIntList = lookUpDataModel.getproductIntList();
                    }
                    response = "success";
                } else {
                    response = "Unavailable";
                }
            } catch (Exception e) {
                response = "Unavailable";
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            progressDialog.dismiss();
            if (response.equalsIgnoreCase("Success")) {
                if (lookUpText.equalsIgnoreCase("Terms And Conditions")) {
                    createTCLookUp(tcModelArrayList);
                } else if (lookUpText.equalsIgnoreCase("terms")) {
                    createTermsLookUp(termsModelArrayList);
                } else {
                    createLookUpDialog();
                }
            } else if (response.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (response.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(erroMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }
}
