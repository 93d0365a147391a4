package com.RaldaVex.suticrm.acivities;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.RaldaVex.suticrm.MainActivity;
import com.RaldaVex.suticrm.models.invoice_models.CreateInvoiceDataModel;
import com.RaldaVex.suticrm.models.invoice_models.InvoiceItemsSavingModel;
import com.RaldaVex.suticrm.models.invoice_models.TaxModel;
import com.RaldaVex.suticrm.models.offline_create_models.AccountInvoiceOfflineMapModel;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateNewInvoiceActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Rebuilt from scratch on each payload build.
     */
    String finalselectedTaxes = "";

    ArrayList<String> itemDiscountTypeArraylist, itemDescArrayList, itemProductIdList, itemProductTaxArrayList;
    ArrayList<String> discountPercentageValList;
    ArrayList<AccountInvoiceOfflineMapModel> accountInvoiceOfflineMapModelArrayList;
    ArrayList<InvoiceItemsSavingModel> invoiceItemsSavingModelArrayList;
    public ArrayList<TaxModel> taxModelArrayList;
    ArrayList<CheckBox> checkedCBList;

    CreateInvoiceDataModel createInvoiceDataModel;
    OfflineDB offlineDB;

    TextView adjustmentTV, discountTV, grandTotalTV, subTotalTV;
    EditText percentageTV;

    /**
     * This object is shared across calls, so keys from earlier calls stay in it unless a later put
     * overwrites them.
     */
    JSONObject sendJsonData = new JSONObject();

    SaveDataTask saveDataTask;
    ConnectionDetector connectionDetector;

    boolean isInternetPresent;
    boolean isDirectAmtChecked, isPercentChecked;
    boolean isAdjustPlusIcon = true;

    String currencyName = "", ownerName = "", assignedId = "", tcId = "", offAccountId = "", defOwnerName = "", tcText = "";

    Float totalTaxValue = 0.0f;

    boolean isAccountInvoiceMappintDone = false;
    String invoiceAccountMapResponse = "";


    /**
     * Builds the invoice payload in sendJsonData from the line items, totals, taxes and owner. It
     * then either starts SaveDataTask when online, or stores the payload in OfflineDB and opens
     * the Invoices screen.
     */
    public void createJsonDataForLineItems() throws JSONException {


        sendJsonData.put("currencyName", currencyName);

        HashMap<String, String> productNamesMapData = new HashMap<>();
        HashMap<String, Float> priceMapData = new HashMap<>();
        HashMap<String, Float> qtyMapData = new HashMap<>();
        HashMap<String, Float> usageMapData = new HashMap<>();
        HashMap<String, Float> discountMapData = new HashMap<>();
        HashMap<String, Float> taxMapData = new HashMap<>();
        HashMap<String, Float> netTotalMapData = new HashMap<>();

        // Every per-item map is keyed by the list index as a string ("0", "1", ...), so entries
        // for one line item share a key across maps. An empty list gives empty JSON objects.
        for (int i = 0; i < invoiceItemsSavingModelArrayList.size(); i++) {
            productNamesMapData.put(String.valueOf(i), invoiceItemsSavingModelArrayList.get(i).getItemName());
            priceMapData.put(String.valueOf(i), invoiceItemsSavingModelArrayList.get(i).getItemPrice());
            qtyMapData.put(String.valueOf(i), invoiceItemsSavingModelArrayList.get(i).getQuantity());
            usageMapData.put(String.valueOf(i), invoiceItemsSavingModelArrayList.get(i).getUnit());
            discountMapData.put(String.valueOf(i), invoiceItemsSavingModelArrayList.get(i).getDiscount());
            taxMapData.put(String.valueOf(i), invoiceItemsSavingModelArrayList.get(i).getTax());
            netTotalMapData.put(String.valueOf(i), invoiceItemsSavingModelArrayList.get(i).getTotalRupees());
        }

        HashMap<String, String> discountPercentageMapData = new HashMap<>();
        for (int i = 0; i < discountPercentageValList.size(); i++) {
            discountPercentageMapData.put(String.valueOf(i), discountPercentageValList.get(i));
        }

        // Float.valueOf throws NumberFormatException if the text is empty or not numeric. The same
        // applies to every TextView parsed below.
        if (isPercentChecked) {
            sendJsonData.put("finalDiscountPercentageValue", Float.valueOf(discountTV.getText().toString()));
        } else {
            sendJsonData.put("finalDiscountPercentageValue", "0");
        }

        HashMap<String, String> prodIdMapData = new HashMap<>();
        for (int i = 0; i < itemProductIdList.size(); i++) {
            prodIdMapData.put(String.valueOf(i), itemProductIdList.get(i));
        }

        isInternetPresent = connectionDetector.isConnectingToInternet();


        // A chosen terms id takes precedence. Otherwise the id is copied from the stored offline
        // invoice, and only if that record has a non-null value. Integer.valueOf throws
        // NumberFormatException if offAccountId is not numeric.
        if (!tcId.isEmpty()) {
            sendJsonData.put("invoice_termsAndConditionsDetId", tcId);
        } else if (offAccountId != null) {
            if (!offAccountId.isEmpty()) {
                String offlineResponseOfInvoice = offlineDB.getCreateInvoiceResponseDataById(Integer.valueOf(offAccountId))
                        .getCreateInvoiceResponse();

                JSONObject j1 = new JSONObject(offlineResponseOfInvoice);

                if (!tcId.isEmpty()) {
                    sendJsonData.put("invoice_termsAndConditionsDetId", tcId);
                } else {
                    if (!j1.isNull("invoice_termsAndConditionsDetId")) {
                        sendJsonData.put("invoice_termsAndConditionsDetId", j1.getString("invoice_termsAndConditionsDetId"));
                    }
                }
            }
        }

        // When no terms text was entered and an offline record exists for this id, its stored
        // terms are reused. getString throws if the stored JSON lacks "terms_and_conditions".
        if (tcText.isEmpty() && offAccountId != null && !(offAccountId.isEmpty())) {
            if (offlineDB.isInvoiceRecordPresent(Integer.valueOf(offAccountId)) > 0) {
                String offlineResponseOfInvoice = offlineDB.getCreateInvoiceResponseDataById(Integer.valueOf(offAccountId))
                        .getCreateInvoiceResponse();

                JSONObject j1 = new JSONObject(offlineResponseOfInvoice);

                sendJsonData.put("terms_and_conditions", j1.getString("terms_and_conditions"));
            } else {
                sendJsonData.put("terms_and_conditions", tcText);
            }
        } else {

            sendJsonData.put("terms_and_conditions", tcText);
        }


        sendJsonData.put("productDetValue", new JSONObject(prodIdMapData));

        // Holds the index of the last line item, not a name. Three items give 2, and an empty list
        // gives -1.
        sendJsonData.put("product_name", invoiceItemsSavingModelArrayList.size() - 1);


        sendJsonData.put("finalDiscountAmountValue", Float.valueOf(discountTV.getText().toString()));


        sendJsonData.put("username", CRMSharedPreferences.getLoggedInUserName(this));


        sendJsonData.put("discountPercentageValue", new JSONObject(discountPercentageMapData));

        sendJsonData.put("finalTaxString", createInvoiceDataModel.getProdcutFinalTaxValue());


        sendJsonData.put("productNameValue", new JSONObject(productNamesMapData));
        sendJsonData.put("priceValue", new JSONObject(priceMapData));
        sendJsonData.put("quantityValue", new JSONObject(qtyMapData));
        sendJsonData.put("usageUnit", new JSONObject(usageMapData));
        // Sends the same price map as priceValue.
        sendJsonData.put("amountValue", new JSONObject(priceMapData));
        sendJsonData.put("discountValue", new JSONObject(discountMapData));
        // Sends the same discount map as discountValue.
        sendJsonData.put("discountAmountValue", new JSONObject(discountMapData));
        sendJsonData.put("taxValue", new JSONObject(taxMapData));

        sendJsonData.put("netTotalValue", new JSONObject(netTotalMapData));
        sendJsonData.put("subTotalValue", Float.valueOf(subTotalTV.getText().toString()));
        sendJsonData.put("finalDiscountValue", Float.valueOf(discountTV.getText().toString()));
        sendJsonData.put("finalTaxValue", totalTaxValue);
        sendJsonData.put("grandTotalValue", Float.valueOf(grandTotalTV.getText().toString()));
        sendJsonData.put("finalTaxValue", totalTaxValue);


        if (isAdjustPlusIcon) {
            sendJsonData.put("adjustmentType", "plus");
        } else {
            sendJsonData.put("adjustmentType", "minus");
        }

        sendJsonData.put("adjustment", adjustmentTV.getText().toString());
        sendJsonData.put("adjustmentValue", adjustmentTV.getText().toString());

        if (isPercentChecked) {
            sendJsonData.put("finalDiscountPercentageValue", Float.valueOf(percentageTV.getText().toString()));
        }

        String finalDiscountRadio = "finalzero";
        // Direct amount wins if both flags are set. If neither is set, the value sent is
        // "finalzero".
        if (isDirectAmtChecked) {
            finalDiscountRadio = "finaldirect";
        } else if (isPercentChecked) {
            finalDiscountRadio = "finalpercent";
        }


        sendJsonData.put("finalDiscountRadioValue", finalDiscountRadio);


        //mapping discount radio
        HashMap<String, String> mapRadioButtons = new HashMap<>();

        for (int i = 0; i < itemDiscountTypeArraylist.size(); i++) {

            mapRadioButtons.put(String.valueOf(i), itemDiscountTypeArraylist.get(i));
        }

        sendJsonData.put("discountRadioValue", new JSONObject(mapRadioButtons));


        //mapping description

        HashMap<String, String> mapDescButtons = new HashMap<>();

        for (int i = 0; i < itemDescArrayList.size(); i++) {

            mapDescButtons.put(String.valueOf(i), itemDescArrayList.get(i));
        }
        sendJsonData.put("itemDescription", new JSONObject(mapDescButtons));


        //final taxes:

        finalselectedTaxes = "";

        if (checkedCBList != null) {
            if (checkedCBList.size() > 0) {
                for (int i = 0; i < checkedCBList.size(); i++) {

                    for (int j = 0; j < taxModelArrayList.size(); j++) {

                        TaxModel taxModel = taxModelArrayList.get(j);

                        if (taxModel.getTaxName().equalsIgnoreCase(checkedCBList.get(i).getText().toString())) {

                            // Each matched tax is written as id$name$value, and matches are joined
                            // with "^". For example, taxes 3 and 5 give "3$A$x^5$B$y". Checkboxes
                            // are matched to taxes by label text, ignoring case. The separator is
                            // skipped for matches found for the last checkbox.
                            finalselectedTaxes = finalselectedTaxes + taxModel.getTaxId() + "$" + taxModel.getTaxName() + "$" + taxModel.getTaxValue();

                            if (i != checkedCBList.size() - 1) {
                                finalselectedTaxes = finalselectedTaxes + "^";
                            }
                        }

                    }
                }


            }
        }


        // If no checkbox matched a tax, this falls back to the product final tax string. The same
        // string is also sent as finalTaxString.
        if (finalselectedTaxes.isEmpty()) {

            sendJsonData.put("selectedFinalTaxValues", createInvoiceDataModel.getProdcutFinalTaxValue());
        } else {
            sendJsonData.put("selectedFinalTaxValues", finalselectedTaxes);
        }


        // Is "true" whenever at least one checkbox is in the list, even if none of their labels
        // matched a tax name.
        if (checkedCBList != null) {
            if (checkedCBList.size() > 0) {
                sendJsonData.put("checkProductFinalTaxValue", "true");
            } else {
                sendJsonData.put("checkProductFinalTaxValue", "false");
            }
        } else {

            sendJsonData.put("checkProductFinalTaxValue", "false");
        }

        HashMap<String, String> productTaxValueMapping = new HashMap<>();


        for (int i = 0; i < itemProductTaxArrayList.size(); i++) {
            productTaxValueMapping.put(String.valueOf(i), itemProductTaxArrayList.get(i));
        }


        sendJsonData.put("productTaxValue", new JSONObject(productTaxValueMapping));


        // An empty owner name falls back to defOwnerName.
        if (ownerName.isEmpty()) {
            sendJsonData.put("invoice_owner", defOwnerName);
        } else {
            sendJsonData.put("invoice_owner", ownerName);
        }

        // An empty assignedId falls back to the default employee id from createInvoiceDataModel.
        if (assignedId.isEmpty()) {
            sendJsonData.put("invoice_owner_employeeId", createInvoiceDataModel.getDefEmpId());
        } else {
            sendJsonData.put("invoice_owner_employeeId", assignedId);
        }

        // attach the details of an account saved offline when the invoice's account matches it
        OfflineDB db = new OfflineDB(this);
        accountInvoiceOfflineMapModelArrayList = db.getOfflineAccountInvoiceMapAllRecords();
        // Expects an "invoice_account" key to be set on sendJsonData before this method runs,
        // because getString throws JSONException when the key is absent. The account name is the
        // text after the first "-", so "12-Acme-East" gives "Acme-East". With no "-", indexOf
        // returns -1 and the whole string is kept.
        final String accountName = sendJsonData.getString("invoice_account");
        int indexPose = accountName.indexOf("-");
        int lengthOfString = accountName.length();
        String actualAccountName = accountName.substring(indexPose + 1, lengthOfString);

        // The first case-insensitive name match wins. isAccountInvoiceMappintDone and
        // invoiceAccountMapResponse are fields that are not cleared in this method, so a match
        // from an earlier call still counts here.
        for (int mapInvoice = 0; mapInvoice < accountInvoiceOfflineMapModelArrayList.size(); mapInvoice++) {

            String getAccName = accountInvoiceOfflineMapModelArrayList.get(mapInvoice).getAccountName();
            if (actualAccountName.equalsIgnoreCase(getAccName)) {

                String getAccResponse = accountInvoiceOfflineMapModelArrayList.get(mapInvoice).getAccountResponse();
                invoiceAccountMapResponse = getAccResponse;
                isAccountInvoiceMappintDone = true;
                break;
            }

        }

        if (isAccountInvoiceMappintDone && (!invoiceAccountMapResponse.isEmpty())) {
            sendJsonData.put("offLineAccountSaveDetails", invoiceAccountMapResponse);
        }


        // Connectivity is re-read here, and this result alone picks between sending now and
        // storing offline. The value read near the top is overwritten.
        isInternetPresent = connectionDetector.isConnectingToInternet();

        if (isInternetPresent) {

            accountInvoiceOfflineMapModelArrayList = db.getOfflineAccountInvoiceMapAllRecords();
            final String accountName1 = sendJsonData.getString("invoice_account");
            int indexPose1 = accountName.indexOf("-");
            int lengthOfString1 = accountName.length();
            String actualAccountName1 = accountName.substring(indexPose1 + 1, lengthOfString1);

            for (int mapInvoice1 = 0; mapInvoice1 < accountInvoiceOfflineMapModelArrayList.size(); mapInvoice1++) {

                String getAccName = accountInvoiceOfflineMapModelArrayList.get(mapInvoice1).getAccountName();
                if (actualAccountName1.equalsIgnoreCase(getAccName)) {

                    String getAccResponse = accountInvoiceOfflineMapModelArrayList.get(mapInvoice1).getAccountResponse();
                    invoiceAccountMapResponse = getAccResponse;
                    isAccountInvoiceMappintDone = true;
                    break;
                }

            }

            if (isAccountInvoiceMappintDone && (!invoiceAccountMapResponse.isEmpty())) {
                sendJsonData.put("offLineAccountSaveDetails", invoiceAccountMapResponse);
            }


            // The online path hands the finished sendJsonData to SaveDataTask and writes no
            // invoice row to OfflineDB.
            saveDataTask = new SaveDataTask();
            saveDataTask.execute();
        } else {


            // A non-empty offAccountId means a stored offline invoice is being edited, so that row
            // is updated. Otherwise a new offline row is added.
            if (offAccountId != null && !(offAccountId.isEmpty())) {
                //update record

                accountInvoiceOfflineMapModelArrayList = db.getOfflineAccountInvoiceMapAllRecords();
                final String accountName1 = sendJsonData.getString("invoice_account");
                int indexPose1 = accountName.indexOf("-");
                int lengthOfString1 = accountName.length();
                String actualAccountName1 = accountName.substring(indexPose1 + 1, lengthOfString1);

                for (int mapInvoice1 = 0; mapInvoice1 < accountInvoiceOfflineMapModelArrayList.size(); mapInvoice1++) {

                    String getAccName = accountInvoiceOfflineMapModelArrayList.get(mapInvoice1).getAccountName();
                    if (actualAccountName1.equalsIgnoreCase(getAccName)) {

                        String getAccResponse = accountInvoiceOfflineMapModelArrayList.get(mapInvoice1).getAccountResponse();
                        invoiceAccountMapResponse = getAccResponse;
                        isAccountInvoiceMappintDone = true;
                        break;
                    }

                }

                if (isAccountInvoiceMappintDone && (!invoiceAccountMapResponse.isEmpty())) {
                    sendJsonData.put("offLineAccountSaveDetails", invoiceAccountMapResponse);
                }

                OfflineDB offlineDB = new OfflineDB(this);

                // The stored row is updated only when checkTableIfExists reports a count above 0.
                // The preferences and navigation below run either way.
                int checkOffTable = checkTableIfExists("crm_createInvoice");
                if (checkOffTable > 0) {

                    offlineDB.updateCreateInvoiceColumn(offAccountId, sendJsonData.toString());

                }

                // isFromEdit is set to "yes" for every saved edit position except 1285.
                if (CRMSharedPreferences.getEditOfflinePosition(this) != 1285) {

                    CRMSharedPreferences.saveIsFromEdit(this, "yes");
                }

                CRMSharedPreferences.saveOfflineRecordInvoiceResponse(this, sendJsonData.toString());
                Intent i = new Intent(CreateNewInvoiceActivity.this, MainActivity.class);
                i.putExtra("opening_fragment","Invoices");
                startActivity(i);
                // Connectivity is read again after MainActivity has been started. The sync flag is
                // set to "Yes" only if the device is still offline at that point.
                isInternetPresent = connectionDetector.isConnectingToInternet();
                if (!isInternetPresent) {
                    CRMSharedPreferences.isInvoiceSync(CreateNewInvoiceActivity.this, "Yes");
                }
            } else {

                accountInvoiceOfflineMapModelArrayList = db.getOfflineAccountInvoiceMapAllRecords();
                final String accountName1 = sendJsonData.getString("invoice_account");
                int indexPose1 = accountName.indexOf("-");
                int lengthOfString1 = accountName.length();
                String actualAccountName1 = accountName.substring(indexPose1 + 1, lengthOfString1);

                for (int mapInvoice1 = 0; mapInvoice1 < accountInvoiceOfflineMapModelArrayList.size(); mapInvoice1++) {

                    String getAccName = accountInvoiceOfflineMapModelArrayList.get(mapInvoice1).getAccountName();
                    if (actualAccountName1.equalsIgnoreCase(getAccName)) {

                        String getAccResponse = accountInvoiceOfflineMapModelArrayList.get(mapInvoice1).getAccountResponse();
                        invoiceAccountMapResponse = getAccResponse;
                        isAccountInvoiceMappintDone = true;
                        break;
                    }

                }

                if (isAccountInvoiceMappintDone && (!invoiceAccountMapResponse.isEmpty())) {
                    sendJsonData.put("offLineAccountSaveDetails", invoiceAccountMapResponse);
                }


                // The row key is the current Unix time in seconds. For example, 1234567890123 ms
                // becomes "1234567890". Two saves within the same second get the same key.
                db.addCreateInvoiceColumn(Long.valueOf(System.currentTimeMillis() / 1000).toString(), sendJsonData.toString());
                CRMSharedPreferences.saveOfflineRecordInvoiceResponse(this, sendJsonData.toString());
                Intent i = new Intent(CreateNewInvoiceActivity.this, MainActivity.class);
                i.putExtra("opening_fragment","Invoices");
                startActivity(i);
                isInternetPresent = connectionDetector.isConnectingToInternet();
                if (!isInternetPresent) {
                    CRMSharedPreferences.isInvoiceSync(CreateNewInvoiceActivity.this, "Yes");
                }
            }

        }
    }


}
