/*
 * Turns one lookup response, given as JSON object text, into ready-made lists for forms:
 * terms-and-conditions entries, accounts, employees, payment terms and products, plus an
 * invoice-items model built from the same text. All of the work happens in the constructor, which
 * reads each section in turn and fills the fields that the getters later return. Most sections
 * hold either a JSON array or the text "No records to display", and the array is read only when
 * that text is absent. The account, employee and product sections each fill two lists in step: one
 * of id/label pairs for pickers and one of full records, so equal indexes refer to the same source
 * entry. For those three sections, a missing or null key leaves both lists null rather than empty.
 */
package com.RaldaVex.suticrm.models;

import com.RaldaVex.suticrm.models.invoice_models.InvoiceItemsDataModel;
import com.RaldaVex.suticrm.models.invoice_models.TCModel;
import com.RaldaVex.suticrm.models.invoice_models.TermsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllLookupsModel {

    /**
     * The whole response as parsed JSON, kept public so callers can read any key directly and not
     * only the mapped lists.
     */
    public JSONObject allLookupsJsonObj;

    public ArrayList<TCModel> getTcModelArrayList() {
        return tcModelArrayList;
    }

    public void setTcModelArrayList(ArrayList<TCModel> tcModelArrayList) {
        this.tcModelArrayList = tcModelArrayList;
    }

    /**
     * The constructor creates this list before reading its section, so right after construction it
     * is never null. It is empty when the section holds the sentinel text.
     */
    public ArrayList<TCModel> tcModelArrayList;

    public ArrayList<AccountDetailsMappingModel> getAccountDetailsMappingModelArrayList() {
        return accountDetailsMappingModelArrayList;
    }

    public void setAccountDetailsMappingModelArrayList(ArrayList<AccountDetailsMappingModel> accountDetailsMappingModelArrayList) {
        this.accountDetailsMappingModelArrayList = accountDetailsMappingModelArrayList;
    }

    /**
     * jsonObjectTotal is the parsed response shared by the account, employee and product sections.
     * accountListArray and accountDetailsMappingModel keep the last array and record that the
     * accounts loop handled.
     */
    JSONObject jsonObjectTotal;
    JSONArray accountListArray;
    ArrayList<AccountDetailsMappingModel> accountDetailsMappingModelArrayList;
    AccountDetailsMappingModel accountDetailsMappingModel;

    public ArrayList<LookUpDataValues> getNewAccountsList() {
        return newAccountsList;
    }

    public void setNewAccountsList(ArrayList<LookUpDataValues> newAccountsList) {
        this.newAccountsList = newAccountsList;
    }

    ArrayList<LookUpDataValues> newAccountsList;
    /**
     * Scratch reference reused by the account, employee and product loops. After construction it
     * points at whichever pair was built last.
     */
    LookUpDataValues lookUpDataValues;
    /**
     * assignedToList and employeeList are filled together from the employee section, so their
     * entries line up by index.
     */
    private List<AssignedToModel> assignedToList;
    ArrayList<LookUpDataValues> employeeList;
    InvoiceItemsDataModel invoiceItemsDataModel;
    ArrayList<TermsModel> termsModelArrayList;
    JSONArray productIntListArray;
    ArrayList<LookUpDataValues> productIntList;
    ArrayList<ProductsData> productsDataArrayList;

    public ArrayList<LookUpDataValues> getProductIntList() {
        return productIntList;
    }

    public void setProductIntList(ArrayList<LookUpDataValues> productIntList) {
        this.productIntList = productIntList;
    }

    public ArrayList<ProductsData> getProductsDataArrayList() {
        return productsDataArrayList;
    }

    public void setProductsDataArrayList(ArrayList<ProductsData> productsDataArrayList) {
        this.productsDataArrayList = productsDataArrayList;
    }


    public ArrayList<TermsModel> getTermsModelArrayList() {
        return termsModelArrayList;
    }

    public void setTermsModelArrayList(ArrayList<TermsModel> termsModelArrayList) {
        this.termsModelArrayList = termsModelArrayList;
    }

    public InvoiceItemsDataModel getInvoiceItemsDataModel() {
        return invoiceItemsDataModel;
    }

    public void setInvoiceItemsDataModel(InvoiceItemsDataModel invoiceItemsDataModel) {
        this.invoiceItemsDataModel = invoiceItemsDataModel;
    }

    public ArrayList<LookUpDataValues> getEmployeeList() {
        return employeeList;
    }

    public void setEmployeeList(ArrayList<LookUpDataValues> employeeList) {
        this.employeeList = employeeList;
    }

    public List<AssignedToModel> getAssignedToList() {
        return assignedToList;
    }

    public void setAssignedToList(List<AssignedToModel> assignedToList) {
        this.assignedToList = assignedToList;
    }

    /**
     * Throws JSONException when the text is not a JSON object, or when a required key is absent.
     * The tcLookUpDetList and termsLookUpDetailsList keys are required: if either is missing or
     * null, the "" fallback passes the sentinel test and getJSONArray then fails. Entry keys such
     * as TCName, reportingAuth and netDays are also required.
     */
    public AllLookupsModel(String allLookUpsResponse) throws JSONException {

        allLookupsJsonObj=new JSONObject(new String(allLookUpsResponse));

        tcModelArrayList=new ArrayList<>();

        JSONObject jsonObject7 = new JSONObject(new String(allLookUpsResponse));
        String value7 = jsonObject7.isNull("tcLookUpDetList") ? "" : jsonObject7.getString("tcLookUpDetList");
        // The sentinel comparison ignores case, so "no records to display" also counts as an empty
        // section.
        boolean value7b = value7.equalsIgnoreCase("No records to display");
        if (value7b == false) {
            JSONArray jsonArray7 = jsonObject7.getJSONArray("tcLookUpDetList");
            for (int i = 0; i < jsonArray7.length();i++){
                // Each terms-and-conditions entry must carry TCDetailsId, TCName and description;
                // they are read with getString and have no null fallback.
                JSONObject jsonObjtermsList = jsonArray7.getJSONObject(i);

                String tcDetailsId = jsonObjtermsList.getString("TCDetailsId");
                String tcName = jsonObjtermsList.getString("TCName");
                String description = jsonObjtermsList.getString("description");




                tcModelArrayList.add(new TCModel(tcDetailsId,tcName,description));
            }
        }

        //accountsLookUpList
        jsonObjectTotal=new JSONObject(new String(allLookUpsResponse));
        // Entered only when accountsLookUpList is present and non-null. Otherwise both account
        // lists stay null.
        if(!jsonObjectTotal.isNull("accountsLookUpList")){
            String accountsList = jsonObjectTotal.isNull("accountsLookUpList") ? "" : jsonObjectTotal.getString("accountsLookUpList");
            if (accountsList.equalsIgnoreCase("No records to display") == false ) {

                accountListArray = jsonObjectTotal.getJSONArray("accountsLookUpList");
                // Both lists are created here, so they start empty on each parse and grow
                // together.
                accountDetailsMappingModelArrayList=new ArrayList<>();
                newAccountsList=new ArrayList<>();

                for (int i = 0; i < accountListArray.length(); i++){
                    JSONObject accountObj = accountListArray.getJSONObject(i);

                    // An entry without an account name is skipped entirely, so neither list
                    // receives it. get().toString() accepts a number as well as text. For example,
                    // {"accountId":"7","account_name":"Acme"} yields the pair ("7","Acme") and a
                    // record whose other fields are all "".
                    String accountName = accountObj.isNull("account_name") ? "" : accountObj.get("account_name").toString();
                    if (!accountName.isEmpty()) {
                    String shippingStreet=accountObj.isNull("shipping_street") ? "" : accountObj.getString("shipping_street");
                    String shipingZipcode=accountObj.isNull("shipping_zipcode") ? "" : accountObj.getString("shipping_zipcode");
                    String shipingState=accountObj.isNull("shipping_state") ? "" : accountObj.getString("shipping_state");
                    String shipingCity=accountObj.isNull("shipping_city") ? "" : accountObj.getString("shipping_city");
                    String billingZipcode=accountObj.isNull("billing_zipcode") ? "" : accountObj.getString("billing_zipcode");
                    String billingStreet=accountObj.isNull("billing_street") ? "" : accountObj.getString("billing_street");
                    if(!accountObj.isNull("reference")){
                    String reference=accountObj.isNull("reference") ? "" : accountObj.getString("reference");}
                    String billingCity=accountObj.isNull("billing_city") ? "" : accountObj.getString("billing_city");
                    String accountId=accountObj.isNull("accountId") ? "" : accountObj.getString("accountId");
                    String billingState=accountObj.isNull("billing_state") ? "" : accountObj.getString("billing_state");
                    String sameAsBillingAddress=accountObj.isNull("sameAsBillingAddress") ? "" : accountObj.getString("sameAsBillingAddress");
                    String account_name=accountObj.isNull("account_name") ? "" : accountObj.getString("account_name");
                    String lookupRecord=accountObj.isNull("lookupRecord") ? "" : accountObj.getString("lookupRecord");
                    String assignedTo = accountObj.isNull("assigned_to") ? "" : accountObj.getString("assigned_to");
                    String billingCountry = accountObj.isNull("billing_country") ? "" : accountObj.getString("billing_country");
                    String shippingCountry = accountObj.isNull("shipping_country") ? "" : accountObj.getString("shipping_country");

                    // Arguments are positional and must stay in this order, with shippingCountry
                    // passed before billingCountry, unlike the reading order above.
                    accountDetailsMappingModel = new AccountDetailsMappingModel(
                            shippingStreet,shipingZipcode,shipingState,
                            shipingCity,billingZipcode,billingStreet,billingCity,
                            accountId,billingState,sameAsBillingAddress,account_name,
                            lookupRecord,assignedTo,shippingCountry,billingCountry);

                    // A missing or null accountId gives "", as in the guarded read above.
                    lookUpDataValues = new LookUpDataValues(accountId,accountName);
                    // Both adds happen in the same branch, so index i of newAccountsList and of
                    // the details list name the same account.
                    newAccountsList.add(lookUpDataValues);

                    accountDetailsMappingModelArrayList.add(accountDetailsMappingModel);


                }
                }
            }
        }
        //assignedTo(employeeModel)
        if(!jsonObjectTotal.isNull("employeeLookUpList")){
            // Reached only when employeeLookUpList is present and non-null. Otherwise both
            // employee lists stay null.
            String employeesList = jsonObjectTotal.isNull("employeeLookUpList") ? "" : jsonObjectTotal.getString("employeeLookUpList");
            if (employeesList.equalsIgnoreCase("No records to display") == false ) {
                JSONArray jsonArray = jsonObjectTotal.getJSONArray("employeeLookUpList");
                assignedToList=new ArrayList<>();
                employeeList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjempdata = jsonArray.getJSONObject(i);

                    // These reads have no null fallback. A missing key throws JSONException out of
                    // the constructor, and a JSON null becomes the text "null" through toString.
                    String roleName = jsonObjempdata.get("roleName").toString();
                    String empFirstName = jsonObjempdata.get("empFirstName").toString();
                    String empLastName = jsonObjempdata.get("empLastName").toString();
                    String empId = jsonObjempdata.get("empId").toString();
                    String teamName = jsonObjempdata.get("teamName").toString();
                    String reportingAuth = jsonObjempdata.getString("reportingAuth");
                    // Joined with a space, as LookUpDataModel does: "first" and "last" give
                    // "first last".
                    String fullName=empFirstName+" "+empLastName;

                    // Employees with an empty role name are left out of both lists. The picker
                    // pair uses empId as its id and roleName as its label, so empId 12 with
                    // roleName "Sales" gives ("12","Sales").
                    if(!roleName.isEmpty()) {
                        lookUpDataValues = new LookUpDataValues(jsonObjempdata.get("empId").toString(),jsonObjempdata.get("roleName").toString());
                        employeeList.add(lookUpDataValues);

                       assignedToList.add(new AssignedToModel
                               (empFirstName,empLastName,fullName,roleName,teamName,empId,reportingAuth));
                    }
                }
            }else{
                // In the sentinel case employeeList is empty, but assignedToList is not created
                // here and stays null.
                employeeList = new ArrayList<>();
            }
        }

        //InvoiceItemsDataModel
        invoiceItemsDataModel=new InvoiceItemsDataModel(allLookUpsResponse);

        //termsList

        termsModelArrayList=new ArrayList<>();

        // Same pattern as the terms-and-conditions section: sentinel text means an empty list, and
        // otherwise the value must be an array.
        JSONObject jsonObject = new JSONObject(new String(allLookUpsResponse));
        String value = jsonObject.isNull("termsLookUpDetailsList") ? "" : jsonObject.getString("termsLookUpDetailsList");
        boolean  value2 = value.equalsIgnoreCase("No records to display");
        if (value2 == false) {
            JSONArray jsonArray = jsonObject.getJSONArray("termsLookUpDetailsList");
            for (int i = 0; i < jsonArray.length();i++){
                JSONObject jsonObjtermsList = jsonArray.getJSONObject(i);

                // All four keys are required in each entry; netDays is read as a string.
                String paymentTermsDetailsId = jsonObjtermsList.getString("paymentTermsDetailsId");
                String termsName = jsonObjtermsList.getString("termsName");
                String termsDescription = jsonObjtermsList.getString("termsDescription");
                String netDays = jsonObjtermsList.getString("netDays");

                termsModelArrayList.add(new TermsModel(paymentTermsDetailsId,termsName,termsDescription,netDays));
            }
        }

        //products Lookup
        if(!jsonObjectTotal.isNull("productsLookUpList")){
            // Read as an array directly, with no sentinel check. The two product lists are created
            // only when the key is present and non-null.
            productIntListArray = jsonObjectTotal.getJSONArray("productsLookUpList");
            productIntList=new ArrayList<>();
            productsDataArrayList=new ArrayList<>();
            for (int i = 0;i<productIntListArray.length();i++){
                JSONObject jsonObject2 = productIntListArray.getJSONObject(i);


                // Each product field falls back to "" when it is missing or null, and
                // get().toString() turns numbers into text. For example,
                // {"productId":5,"minprice":2.5} gives "5" and "2.5".
                String productName = jsonObject2.isNull("productName") ? "" : jsonObject2.get("productName").toString();
                String reference = jsonObject2.isNull("reference") ? "" : jsonObject2.get("reference").toString();
                String productCode = jsonObject2.isNull("productName") ? "" : jsonObject2.get("productName").toString();
                String familyType = jsonObject2.isNull("familyType") ? "" : jsonObject2.get("familyType").toString();
                String productId = jsonObject2.isNull("productId") ? "" : jsonObject2.get("productId").toString();
                String minprice = jsonObject2.isNull("minprice") ? "" : jsonObject2.get("minprice").toString();
                String maxprice = jsonObject2.isNull("maxprice") ? "" : jsonObject2.get("maxprice").toString();
                String productTaxValues = jsonObject2.isNull("productTaxValues") ? "" : jsonObject2.get("productTaxValues").toString();
                String type = jsonObject2.isNull("type") ? "" : jsonObject2.get("type").toString();


                // Products with no name are skipped. The pair and the full record are added
                // together, so both lists keep the same order and length.
                if(!productName.isEmpty()) {
                    lookUpDataValues = new LookUpDataValues(productId,productName);
                    ProductsData productsData = new ProductsData(reference,productId,
                            minprice, maxprice,familyType,productTaxValues,type,
                            productName);
                    productsDataArrayList.add(productsData);
                    productIntList.add(lookUpDataValues);
                }

            }
        }

    }
}
