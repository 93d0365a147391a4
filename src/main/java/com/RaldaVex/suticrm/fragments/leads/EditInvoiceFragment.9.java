package com.RaldaVex.suticrm.fragments.leads;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.OppInformationModel;
import com.RaldaVex.suticrm.models.invoice_models.EditInvoiceModel;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits an existing invoice. The boolean isSubjectFieldMandatory decides whether the subject
 * field is mandatory. The edit invoice data model holds the invoice data such as the default
 * assigned employee and the default account.
 */
public class EditInvoiceFragment extends Fragment implements View.OnClickListener {

    /**
     * The Calculated item LL.
     */
    LinearLayout calculatedItemLL;
    /**
     * The Alternate country et.
     */
    TextInputEditText alternateCountryET;
    /**
     * The Alternate country list.
     */
    ArrayList<DropDownModel> alternateCountryList;
    /**
     * The Primery country list.
     */
    ArrayList<DropDownModel> primeryCountryList;
    /**
     * The Primary country id.
     */
    String primaryCountryId = "", /**
     * The Single selected item id.
     */
    singleSelectedItemId, /**
     * The Invoice term.
     */
    invoice_term = "", /**
     * The Selected alternate country id.
     */
    selectedAlternateCountryId = "",
             selectedDropDownItem;

    /**
     * this is onClickActions
     */
    public void UIonClickActions() {
        // Reads every form view back into sendJsonData, validates the result, and then builds the
        // line items.
        updateBtnLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("size" + viewList.size());
                arrayLength=0;
                for (int i = 1; i < jsonObjectTotalOppDetails.length(); i++) {

                    // Section keys start at "1", while viewList is zero-based, so section i uses
                    // viewList at i-1.
                    allViewInstance = viewList.get(i-1);
                    editOppInformationList = new ArrayList<>();

                    // A JSONException drops only the rest of this section; later sections are
                    // still read.
                    try {

                        jsonArray = jsonObjectTotalOppDetails.getJSONArray(String.valueOf(i));
//                      primary and secondary address we have different layouts - we need to get views in that layouts
                        if(i!=addressPos) {
                            // arrayLength is reset on each tap and sums the lengths of every
                            // non-address section up to and including the current one. It is used
                            // as the base offset for the address views.
                            arrayLength = arrayLength + jsonArray.length();
                        }
                        if(i==1){
                            firstArrayLength=jsonArray.length();
                        }
                        if(i==2){
                            secondArrayLength = jsonArray.length();
                        }
                        if(i==3){
                            // Section 3 always counts as zero length, so it adds nothing to the
                            // offsets of sections 4 to 6.
                            thirdArrayLength = 0;
                        }
                        if(i==4){
                            fourthArrayLength = jsonArray.length();
                        }
                        if(i==5){
                            fifthArrayLength = jsonArray.length();
                        }
                        if(i==6){
                            sixthArrayLength = jsonArray.length();
                        }

                        // The address section interleaves primary and alternate fields: even
                        // indexes are primary, odd are alternate. Two passes read them in that
                        // order so that the views, which are laid out primary block first, line up
                        // with count.
                        if(i == addressPos )
                        {
                            //Note: this is for only getting primary details view
                           int count=0;
                           for(int j=0;j<jsonArray.length();j++)
                           {
                               // The view index is arrayLength plus count, and count grows only
                               // for text and singleSelect entries. A view is still fetched for
                               // skipped entries, so the index must stay inside allViewInstance
                               // even on those steps.
                               view = allViewInstance.get(arrayLength+count);
                               editOppInformationList.add(new OppInformationModel(jsonArray.get(j).toString()));

                               if(j%2==0) {
                                   if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("text")) {
                                       count = count + 1;
                                       TextInputEditText editText = (TextInputEditText) view;
                                       sendJsonData.put(editOppInformationList.get(j).getFieldId(), editText.getText().toString());
                                   } else if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("singleSelect")) {
                                       count = count + 1;

                                       if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("primary_country")) {

                                           //if user does't select any thing we get the value from the edit text and check which id selected those values changing like this
                                           if (selectedCountryId != null) {
                                               if (selectedCountryId.isEmpty()) {
                                                   if (!countryEditText.getText().toString().isEmpty()) {
                                                       String selectedCountryName = countryEditText.getText().toString();
                                                       for (int k = 0; k < primeryCountryList.size(); k++) {
                                                           // Primary names match without regard to case. If no
                                                           // name matches, selectedDropDownItem keeps whatever
                                                           // value an earlier field left in it.
                                                           if (primeryCountryList.get(k).getCategory().equalsIgnoreCase(selectedCountryName)) {
                                                               selectedDropDownItem = primeryCountryList.get(k).getId();
                                                               break;
                                                           }
                                                       }
                                                   } else {
                                                       selectedDropDownItem = "";
                                                   }
                                               } else {
                                                   selectedDropDownItem = selectedCountryId;
                                               }
                                           } else {
                                               selectedDropDownItem = "";
                                           }
                                           // The value stored for primary_country is
                                           // primaryCountryId, not the selectedDropDownItem
                                           // resolved above.
                                           sendJsonData.put(editOppInformationList.get(j).getFieldId(), primaryCountryId);
                                       } else {
                                           MaterialSpinner sp = (MaterialSpinner) view;
                                           // With no selection, selectedDropDownItem is not reset
                                           // and carries the previous field's id into this key.
                                           if (sp != null && sp.getSelectedItem() != null) {
                                               try {
                                                   DropDownModel selectedItem = (DropDownModel) sp.getSelectedItem();
                                                   selectedDropDownItem = selectedItem.getId();
                                               } catch (Exception e) {

                                                   selectedDropDownItem = "";
                                               }
                                           }
                                           sendJsonData.put(editOppInformationList.get(j).getFieldId(), selectedDropDownItem);
                                       }
                                   }
                               }
                           }
                           //secondary address layout in same for loop
                            for(int j=0;j<jsonArray.length();j++)
                            {
                                view = allViewInstance.get(arrayLength+count);
                                // Every address entry is appended a second time, so the list holds
                                // twice the array length. get(j) with j below the array length
                                // still returns entry j. For example, with 4 entries, the first
                                // pass reads j 0 and 2, the second reads j 1 and 3, and the list
                                // ends with 8 items.
                                editOppInformationList.add(new OppInformationModel(jsonArray.get(j).toString()));

                                if(j%2!=0)
                                 {
                                     if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("text")) {
                                         count = count + 1;
                                         TextInputEditText editText = (TextInputEditText) view;
                                         sendJsonData.put(editOppInformationList.get(j).getFieldId(), editText.getText().toString());
                                     } else if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("singleSelect")) {
                                         count = count + 1;
                                         if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("alternate_country")) {

                                             //if user does't select any thing we get the value from the edit text and check which id selected those values changing like this
                                             if (selectedAlternateCountryId != null) {
                                                 if (selectedAlternateCountryId.isEmpty()) {
                                                     if (!alternateCountryET.getText().toString().isEmpty()) {
                                                         String selectedCountryName = alternateCountryET.getText().toString();
                                                         for (int k = 0; k < alternateCountryList.size(); k++) {
                                                             // Alternate names must match exactly, including
                                                             // case, unlike the primary country lookup.
                                                             if (alternateCountryList.get(k).getCategory().equals(selectedCountryName)) {
                                                                 selectedDropDownItem = alternateCountryList.get(k).getId();
                                                                 break;
                                                             }
                                                         }
                                                     }
                                                 } else {
                                                     selectedDropDownItem = selectedAlternateCountryId;
                                                 }
                                             } else {
                                                 selectedDropDownItem = "";
                                             }
                                         } else {
                                             MaterialSpinner sp = (MaterialSpinner) view;
                                             if (sp != null && sp.getSelectedItem() != null) {
                                                 try {
                                                     DropDownModel selectedItem = (DropDownModel) sp.getSelectedItem();
                                                     selectedDropDownItem = selectedItem.getId();
                                                 } catch (Exception e) {

                                                     selectedDropDownItem = "";
                                                 }
                                             }
                                             sendJsonData.put(editOppInformationList.get(j).getFieldId(), selectedDropDownItem);
                                         }
                                         // This check sits inside the single-select branch, so it
                                         // runs for every odd-position single select, not only
                                         // alternate_country, and replaces the value put just
                                         // above. The primary_country value is copied only when
                                         // sameAsPrimaryAddress already holds the string "true";
                                         // otherwise alternateCountryId is written. sendJsonData
                                         // is never cleared here, so keys from an earlier tap or
                                         // earlier section still count.
                                         if (!sendJsonData.isNull("sameAsPrimaryAddress") && sendJsonData.getString("sameAsPrimaryAddress").equalsIgnoreCase("true")) {
                                             if (!sendJsonData.isNull("primary_country")) {
                                                 sendJsonData.put(editOppInformationList.get(j).getFieldId(), sendJsonData.getString("primary_country"));
                                             }
                                         } else {
                                             sendJsonData.put(editOppInformationList.get(j).getFieldId(), alternateCountryId);
                                         }
                                     }
                                 }
                            }
                        }
                        else{
                            for (int j = 0; j < jsonArray.length(); j++) {

                             //accesing previous array length to get exact view
                                editOppInformationList.add(new OppInformationModel(jsonArray.get(j).toString()));
                               if(i==1)
                               {
                                  view= allViewInstance.get(j);
                               }
                               else if(i==2)
                               {
                                  view= allViewInstance.get(firstArrayLength+j);

                               }
                               else if(i==3)
                               {
                                   // the third section keeps the previously read view
                               }
                               else if(i==4)
                               {
                                  // The offset is the sum of the earlier section lengths. For
                                  // example, if section 1 has 5 entries and section 2 has 3, then
                                  // j = 0 here reads index 8, because section 3 adds 0.
                                  view= allViewInstance.get(firstArrayLength+secondArrayLength+thirdArrayLength+j);

                               }
                               else if(i==5)
                               {
                                  view= allViewInstance.get(firstArrayLength+secondArrayLength+thirdArrayLength+fourthArrayLength+j);

                               }
                               else if(i==6)
                               {
                                  view= allViewInstance.get(firstArrayLength+secondArrayLength+thirdArrayLength+fourthArrayLength+fifthArrayLength+j);
                               }


                                if (editOppInformationList.get(j).getFieldType().equals("text")) {

                                    if(editOppInformationList.get(j).getFieldId().equals("email")) {
                                        emailEditText = (TextInputEditText) view;
                                         String text=emailEditText.getText().toString();
                                        emailArray=new JSONArray();
                                        emailArray.put(emailEditText.getText().toString());
                                        List<String> edittextArrayList = new ArrayList<String>();

                                        // collect every email field of the form
                                        for(View  view : allViewInstance )
                                        {
                                            if (view instanceof TextInputEditText)
                                            {
                                                // Emails are gathered from every view in the current
                                                // section tagged "email", not only this field. The
                                                // whole list goes under contactEmail, contactEmailId
                                                // is reset to an empty array, and the plain email
                                                // key is blanked.
                                                if(view.getTag()!=null &&((TextInputEditText)view).getTag().toString().equalsIgnoreCase("email")){
                                        edittextArrayList.add(((TextInputEditText) view).getText().toString());
                                                }
                                            }
                                        }
                                        sendJsonData.put("contactEmail", new JSONArray(edittextArrayList));

                                        sendJsonData.put("contactEmailId", new JSONArray());

                                        //emails are sent under the contactEmail key
                                        sendJsonData.put("email","");
                                    }

                                    else if(editOppInformationList.get(j).getValidationType().equals("Date")){
                                        emailEditText = (TextInputEditText) view;
                                        String text=emailEditText.getText().toString();
                                        sendJsonData.put(editOppInformationList.get(j).getFieldId(), emailEditText.getText().toString());
                                    }
                                    else {
                                        emailEditText = (TextInputEditText) view;
                                        String text = emailEditText.getText().toString();
                                        sendJsonData.put(editOppInformationList.get(j).getFieldId(), emailEditText.getText().toString());
                                    }
                                } else if (editOppInformationList.get(j).getFieldType().equals("checkbox")) {

                                    CheckBox checkBox = (CheckBox) view;
                                        if (checkBox.isChecked()) {
                                            // Checkboxes store the strings "true" and "false", not
                                            // booleans. The sameAsPrimaryAddress test compares
                                            // against this string form.
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), String.valueOf("true"));
                                        }
                                        else{
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), String.valueOf("false"));
                                        }

                                } else if (editOppInformationList.get(j).getFieldType().equals("radio")) {
                                    String checkedValue = null;
                                    RadioGroup organization_radio_group = (RadioGroup) view;
                                    int childcount = organization_radio_group.getChildCount();

                                    for (int r = 0; r < childcount; r++) {
                                        RadioButton radioButton = (RadioButton) organization_radio_group.getChildAt(r);
                                        // A missing child ends the scan with "". A checked button
                                        // gives "Y" when its text is "yes" in any case, and "N"
                                        // for any other text. When no button is checked, the value
                                        // is "".
                                        if (radioButton == null) {
                                            checkedValue = "";
                                            break;
                                        }
                                        else {
                                            if (radioButton.isChecked()) {
                                                if (radioButton.getText().toString().equalsIgnoreCase("yes")) {
                                                    checkedValue = "Y";
                                                } else {
                                                    checkedValue = "N";
                                                }
                                                break;
                                            } else {
                                                checkedValue = "";
                                            }
                                        }
                                    }
                                    // If the group has no children, checkedValue is still null.
                                    // JSONObject.put with a null value removes the key instead of
                                    // storing it.
                                    sendJsonData.put(editOppInformationList.get(j).getFieldId(), checkedValue);
                                } else if (editOppInformationList.get(j).getFieldType().equals("singleSelect")) {
                                    MaterialSpinner sp = (MaterialSpinner) view;
                                    // With no selection, singleSelectedItemId keeps the id from an
                                    // earlier single select, and that id is sent for this field.
                                    if (sp != null && sp.getSelectedItem() != null) {
                                        try {
                                            DropDownModel selectedItem = (DropDownModel) sp.getSelectedItem();
                                            singleSelectedItemId = selectedItem.getId();
                                        } catch (Exception e) {

                                            singleSelectedItemId = "";
                                        }
                                    }


                                    sendJsonData.put(editOppInformationList.get(j).getFieldId(), singleSelectedItemId);
                                } else if (editOppInformationList.get(j).getFieldType().equals("textWithReadOnly")) {

                                    if (editOppInformationList.get(j).getValidationType().equalsIgnoreCase("Date")) {
                                        TextInputEditText tv = (TextInputEditText) view;
                                        sendJsonData.put(editOppInformationList.get(j).getFieldId(), tv.getText().toString());
                                    }

                                    if (editOppInformationList.get(j).getFieldId().equals("assigned_to")) {
                                        // With no lookup chosen, the invoice's default employee is
                                        // sent as employeeId.
                                        if (selectedAssignedToLookupId.isEmpty()) {
                                            sendJsonData.put("employeeId", editInvoiceDataModel.getDefEmpId());
                                        } else {
                                            sendJsonData.put("employeeId", selectedAssignedToLookupId);
                                        }
                                    } else if (editOppInformationList.get(j).getFieldId().equals("campaign_name")) {
                                        sendJsonData.put(editOppInformationList.get(j).getFieldId(), selectedCampaignLookupId);
                                    } else if (editOppInformationList.get(j).getFieldId().equals("Product")) {
                                        sendJsonData.put(editOppInformationList.get(j).getFieldId(), selectedProductLookupId);
                                    } else if(editOppInformationList.get(j).getFieldName().equalsIgnoreCase("Account")||editOppInformationList.get(j).getFieldId().equalsIgnoreCase("invoice_account")) {
                                        if(!accountId.isEmpty()){
                                            // accountId must hold a decimal integer here. A chosen
                                            // account is sent as a number, while the default
                                            // account id is sent as a string. When neither is set,
                                            // an empty string is sent, and the account check below
                                            // rejects it.
                                            sendJsonData.put("invoice_accountDetId", Integer.valueOf(accountId));
                                        }else if(!editInvoiceDataModel.getDefaultAccountId().isEmpty()){
                                            sendJsonData.put("invoice_accountDetId", editInvoiceDataModel.getDefaultAccountId());
                                        }else{
                                            sendJsonData.put("invoice_accountDetId", "");
                                        }
                                    }

                                } else if (editOppInformationList.get(j).getFieldType().equals("textarea")) {
                                    EditText et_address = (EditText) view;
                                    String text = et_address.getText().toString();
                                    sendJsonData.put(editOppInformationList.get(j).getFieldId(), et_address.getText().toString());
                                }
                            }
                        }

                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // getString throws JSONException when invoice_subject, invoice_startDate or
                // invoice_accountDetId is absent. That ends validation with only a stack trace and
                // no toast.
                try {
                    // A non-empty invoice_term replaces any term read from the form, so it must be
                    // applied before the term check below.
                    if(!invoice_term.isEmpty()){
                        sendJsonData.put("invoice_term",invoice_term);
                    }

                    // Checks run in a fixed order and stop at the first failure: status, subject
                    // (only when mandatory), term, start date, account, and at least one line
                    // item. A status of "0" counts as missing.
                    if(sendJsonData.isNull("invoice_status") || sendJsonData.getString("invoice_status").isEmpty()|| sendJsonData.getString("invoice_status").equalsIgnoreCase("0")){
                        Toast.makeText(getActivity(), "Please Enter Status", Toast.LENGTH_LONG).show();
                    } else if(!isSubjectFieldMandatory ||!sendJsonData.getString("invoice_subject").isEmpty() ) {
                        if (sendJsonData.isNull("invoice_term") || sendJsonData.getString("invoice_term").isEmpty()) {
                            Toast.makeText(getActivity(), "Please select term", Toast.LENGTH_LONG).show();

                        } else if (sendJsonData.getString("invoice_startDate").isEmpty()) {
                            Toast.makeText(getActivity(), "Please select start date", Toast.LENGTH_LONG).show();
                        }
                        else if (sendJsonData.getString("invoice_accountDetId").isEmpty()) {
                            Toast.makeText(getActivity(), "Please Enter Account", Toast.LENGTH_LONG).show();
                        }
                       else  if(calculatedItemLL.getChildCount() < 1){
                            Toast.makeText(getActivity(), "Please select atleast one line item", Toast.LENGTH_LONG).show();
                        }
                        else{
                        // The line items are built only after every check above has passed.
                        createJsonDataForLineItems();
                        }
                    }else{
                    Toast.makeText(getActivity(),"Please Enter Subject",Toast.LENGTH_LONG).show();                    }
               } catch (JSONException e) {
                    e.printStackTrace();
                }

                System.out.println("jsonobject: " + sendJsonData.toString());

            }
        });

    }

    /**
     * The Json array.
     */
    JSONArray jsonArray, /**
     * The Email array.
     */
    emailArray = new JSONArray();
    /**
     * The Country edit text.
     */
    TextInputEditText countryEditText, /**
     * The Email edit text.
     */
    emailEditText;
    /**
     * The Update btn ll.
     */
    LinearLayout updateBtnLL;
    /**
     * The Edit opp information list.
     */
    ArrayList<OppInformationModel> editOppInformationList;
    /**
     * The Edit invoice data model.
     */
    EditInvoiceModel editInvoiceDataModel;
    /**
     * The Selected country id.
     */
    String selectedCountryId, /**
     * The Alternate country id.
     */
    alternateCountryId = "", /**
     * The Account id.
     */
    accountId = "";
    /**
     * The Json object total opp details.
     */
    JSONObject jsonObjectTotalOppDetails;
    /**
     * The Array length.
     */
    int arrayLength, /**
     * The Address pos.
     */
    addressPos, /**
     * The First array length.
     */
    firstArrayLength, /**
     * The Second array length.
     */
    secondArrayLength, /**
     * The Third array length.
     */
    thirdArrayLength, /**
     * The Fourth array length.
     */
    fourthArrayLength, /**
     * The Fifth array length.
     */
    fifthArrayLength, /**
     * The Sixth array length.
     */
    sixthArrayLength;
    /**
     * The View list.
     */
    ArrayList<ArrayList<View>> viewList = new ArrayList<>();
    /**
     * The View.
     */
    View view = null;
    /**
     * The Is subject field mandatory.
     */
    boolean isSubjectFieldMandatory;
    /**
     * The Selected assigned to lookup.
     */
    String selectedAssignedToLookupId = "", /**
     * The Selected campaign lookup.
     */
    selectedCampaignLookupId = "", /**
     * The Selected product lookup.
     */
    selectedProductLookupId = "";

    /**
     * The All view instance.
     */
    ArrayList<View> allViewInstance = new ArrayList<>();
    /**
     * The Send json data.
     */
    JSONObject sendJsonData = new JSONObject();

}
