package com.RaldaVex.suticrm.fragments.leads;

import android.content.DialogInterface;
import android.database.Cursor;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.EditLeadDataModel;
import com.RaldaVex.suticrm.models.LeadsInformationModel;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.ConnectionDetector;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Click handlers for the qualify, delete and update buttons read the form
 * fields into a JSON request; the lead for editing is loaded either from the
 * network or from the local offline store.
 */
public class ContactFragment extends Fragment {

	private LinearLayout emailRL;
	Button qualifyBtn, updateBtn, deleteBtn;

	JSONArray jsonArray;
	JSONArray emailArray;
	String leadId, employeeId, moduleName;
	JSONObject jsonObjectTotalleadDetails;
	/**
	 * Shared by both handlers and across clicks. A key put by an earlier click, such as campaignId
	 * or productDetId, stays in the request unless it is overwritten.
	 */
	JSONObject sendJsonData = new JSONObject();
	JSONArray emailIdsArray = new JSONArray();

	ArrayList<LeadsInformationModel> eidtLeadsInformationList;
	EditLeadDataModel editLeadDataModel;
	boolean isInternetPresent;
	ArrayList<ArrayList<View>> viewList = new ArrayList<ArrayList<View>>();

	ArrayList<View> allViewInstance;
	TextInputEditText emailEditText;
	String campaignId = "";
	String selectedCampaignLookupId = "", selectedProductLookupId = "";
	boolean qualifyButtonClicked = false;

	String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";

	AlertDialog.Builder deletealertDialog;

	ArrayList<View> emailViewInstance;

	ArrayList<View> emailOptViews;

	String selectedCountryId = "";
	String productDetId = "";

	String selectedDropDownItem, selectedRadioButton;

	ConnectionDetector connectionDetector;
	String selectedAssignedToLookupId = "";

	OfflineDB offlineDB;

	public void UIOnclickActions() {

		qualifyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean validated = true;
				// A fresh list on each click keeps addresses from an earlier click out of the
				// request.
				emailArray = new JSONArray();
				qualifyButtonClicked = true;

				System.out.println("size" + viewList.size());
				try {
					sendJsonData.put("leadId", leadId);
					sendJsonData.put("isQualifyButtonRequired", "true");

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// last email row field; kept across fields and sections
				TextInputEditText emailview1 = null;

				// Sections are keyed "1" up to length() - 1, and section k pairs with view group k
				// - 1. With 4 keys, sections "1", "2" and "3" are read against viewList entries 0,
				// 1 and 2.
				loop1: for (int k = 1; k < jsonObjectTotalleadDetails.length(); k++) {
					allViewInstance = new ArrayList<View>();
					allViewInstance = viewList.get(k - 1);
					// Rebuilt for each section, so index i matches both jsonArray and
					// allViewInstance.
					eidtLeadsInformationList = new ArrayList<LeadsInformationModel>();
					int i = 0;
					try {
						// Field i of this array must line up with view i of allViewInstance. Every
						// cast below relies on that order and on each view's type matching its
						// field type.
						jsonArray = jsonObjectTotalleadDetails.getJSONArray(String.valueOf(k));
						while (i < jsonArray.length()) {
							eidtLeadsInformationList.add(new LeadsInformationModel(jsonArray.get(i).toString()));

							if (eidtLeadsInformationList.get(i).getFieldType().equals("text")) {
								if (eidtLeadsInformationList.get(i).getFieldId().equals("email")) {

									View view = allViewInstance.get(i);
									emailEditText = (TextInputEditText) view;

									// an invalid email row stops the form after this section
									for (int j = 0; j < emailViewInstance.size(); j++) {

										View emailview = emailViewInstance.get(j);
										if (view != null) {
											emailview1 = (TextInputEditText) emailview;
										}
										if (emailview1 == null) {
											Toast.makeText(getActivity(),
													"Enter email at row " + String.valueOf(emailViewInstance.size()),
													Toast.LENGTH_SHORT).show();
											validated = false;
											break;
										} else if (emailview1.getText().toString().isEmpty()) {
											Toast.makeText(getActivity(),
													"Enter email at row " + String.valueOf(j + 1), Toast.LENGTH_SHORT)
													.show();
											validated = false;
											break;
										} else {
											if (!emailview1.getText().toString().matches(emailPattern)) {

												Toast.makeText(getActivity(),
														"Enter valid email at row " + String.valueOf(j + 1),
														Toast.LENGTH_SHORT).show();
												validated = false;
												break;
											}

										}
									}

									// Reached even after a failed row check, because that break
									// leaves only the row loop. The list is still built, and later
									// fields of the section still write to the request.
									emailArray.put(emailEditText.getText().toString());

									int childCount = emailRL.getChildCount();
									// Child 0 is skipped, and each later child must be a
									// RelativeLayout whose first child is the email field. With 3
									// children, two more addresses follow the one from
									// emailEditText.
									for (int k1 = 1; k1 < childCount; k1++) {
										RelativeLayout childRelativeLayout = (RelativeLayout) emailRL.getChildAt(k1);
										TextInputEditText editText = (TextInputEditText) childRelativeLayout
												.getChildAt(0);
										emailArray.put(editText.getText().toString());
									}

									// Here the mandatory check comes after the row checks; the
									// update handler runs it first.
									if (eidtLeadsInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")
											&& emailEditText.getText().toString().isEmpty()) {
										Toast.makeText(getActivity(),
												"Please enter" + eidtLeadsInformationList.get(i).getFieldName(),
												Toast.LENGTH_SHORT).show();
										validated = false;
										break loop1;
									}
									String sampleString = emailEditText.getText().toString().trim();
									// An empty address passes and is sent as an empty entry. A
									// non-empty one must match emailPattern once trimmed.
									if (sampleString.isEmpty() || sampleString.isEmpty() == true
											|| sampleString.matches(emailPattern)) {

										sendJsonData.put("leadEmail", emailArray);
										sendJsonData.put("leadEmailId", emailIdsArray);

										List<Integer> optOutflagList = new ArrayList<Integer>();

										// One flag per view, in emailOptViews order: a tag of
										// "email" in any case gives 0, and any other tag gives 1.
										// The count follows emailOptViews, not emailArray.
										for (View viewTag : emailOptViews) {
											if (viewTag.getTag().toString().equalsIgnoreCase("email")) {
												optOutflagList.add(0);
											} else {
												optOutflagList.add(1);

											}
										}
										JSONArray optOutflagArray = new JSONArray(optOutflagList);
										sendJsonData.put("leadEmailOpt", optOutflagArray);
									} else {
										Toast.makeText(getActivity(), "Invalid email address", Toast.LENGTH_SHORT)
												.show();
										validated = false;
										break loop1;
									}
								} else if (eidtLeadsInformationList.get(i).getValidationType().equals("Date")) {
									View view = allViewInstance.get(i);
									emailEditText = (TextInputEditText) view;
									String editTextvalue = emailEditText.getText().toString();

									sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(),
											emailEditText.getText().toString());

								} else {
									View view = allViewInstance.get(i);
									emailEditText = (TextInputEditText) view;
									String editTextvalue = emailEditText.getText().toString();

									sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(),
											emailEditText.getText().toString());
								}
							} else if (eidtLeadsInformationList.get(i).getFieldType().equals("checkbox")) {
								View view = allViewInstance.get(i);
								CheckBox checkBox = (CheckBox) view;
								// Qualify sends "yes" or "no"; the update handler sends "true" or
								// "" for the same field.
								if (checkBox.isChecked()) {
									sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(), "yes");
								} else {
									sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(), "no");
								}
							}
							else if (eidtLeadsInformationList.get(i).getFieldType().equals("radio")) {

								View view = allViewInstance.get(i);
								RadioGroup radioGroup = (RadioGroup) view;
								int selectedGroupId = radioGroup.getCheckedRadioButtonId();
								// With nothing checked the id is -1, the lookup gives null, and an
								// empty value is sent.
								RadioButton radioButton = (RadioButton) getActivity()
										.findViewById(selectedGroupId);
								if (radioButton != null) {

									String radioButtonText = radioButton.getText().toString();

									// Only the labels "yes" and "no", in any case, map to Y and N;
									// any other label sends "".
									if (radioButtonText.equalsIgnoreCase("yes")) {
										selectedRadioButton = "Y";
									} else if (radioButtonText.equalsIgnoreCase("no")) {
										selectedRadioButton = "N";
									} else {
										selectedRadioButton = "";
									}
								} else {
									selectedRadioButton = "";
								}

								sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(), selectedRadioButton);

							} else if (eidtLeadsInformationList.get(i).getFieldType().equals("singleSelect")) {
								// The country comes from selectedCountryId, not from the spinner,
								// and is never checked as mandatory.
								if (eidtLeadsInformationList.get(i).getFieldId().equalsIgnoreCase("primary_country")) {
									if (selectedCountryId.isEmpty()) {
										selectedDropDownItem = "";
									} else {
										selectedDropDownItem = selectedCountryId;
									}
								} else {
									MaterialSpinner dropDownSpinner = (MaterialSpinner) allViewInstance.get(i);
									// Unlike the update handler, nothing is caught here, so the
									// selected item must be a non-null DropDownModel.
									DropDownModel dropDownModel = (DropDownModel) dropDownSpinner.getSelectedItem();
									selectedDropDownItem = dropDownModel.getId();

									// A category containing any of these phrases counts as no
									// choice. The match is by substring and covers only these case
									// forms.
									if (dropDownModel.getCategory().contains("Please Select")
											|| dropDownModel.getCategory().contains("Please select")
											|| dropDownModel.getCategory().contains("please select")
											|| dropDownModel.getCategory().contains("Please Enter")) {
										selectedDropDownItem = "";
									}

									if (eidtLeadsInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
										if (selectedDropDownItem.isEmpty()) {
											Toast.makeText(getActivity(),
													"Please select " + eidtLeadsInformationList.get(i).getFieldName(),
													Toast.LENGTH_SHORT).show();
											validated = false;
											break loop1;
										}
									}
								}
								sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(), selectedDropDownItem);
							}
							else if (eidtLeadsInformationList.get(i).getFieldType().equals("textWithReadOnly")) {

								View view = allViewInstance.get(i);
								TextInputEditText mWithReadOnlytextInput = (TextInputEditText) view;
								if (eidtLeadsInformationList.get(i).getFieldId().equals("assigned_to")) {

									// Qualify sends the looked-up assignee; the update handler
									// sends employeeId instead.
									sendJsonData.put("employeeId", selectedAssignedToLookupId);
									// A null lookup id skips the mandatory check.
									if (selectedAssignedToLookupId != null
											&& eidtLeadsInformationList.get(i).getIsFieldMandatory()
													.equalsIgnoreCase("Y")
											&& selectedAssignedToLookupId.isEmpty()) {
										Toast.makeText(getActivity(),
												"Please select " + eidtLeadsInformationList.get(i).getFieldName(),
												Toast.LENGTH_SHORT).show();
										validated = false;
										break loop1;
									}
								} else if (eidtLeadsInformationList.get(i).getFieldId().equals("campaign_name")) {
									sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(),
											selectedCampaignLookupId);
									if (!selectedCampaignLookupId.isEmpty()) {
										// campaignId goes out only when a campaign was picked;
										// otherwise an earlier value may remain in sendJsonData.
										sendJsonData.put("campaignId", campaignId);
									}
									if (eidtLeadsInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
										if (selectedCampaignLookupId.isEmpty()) {
											Toast.makeText(getActivity(),
													"Please select " + eidtLeadsInformationList.get(i).getFieldName(),
													Toast.LENGTH_SHORT).show();
											validated = false;
											break loop1;
										}
									}

								} else if (eidtLeadsInformationList.get(i).getFieldId().equalsIgnoreCase("product")) {
									// With no product picked, the field's stored value is sent;
									// the update handler sends the empty lookup id instead.
									if (selectedProductLookupId.isEmpty()) {
										sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(),
												eidtLeadsInformationList.get(i).getFieldValue());

									} else {
										sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(),
												selectedProductLookupId);

									}
									// Gated on the lookup id here, but on productDetId itself in
									// the update handler.
									if (!selectedProductLookupId.isEmpty()) {
										sendJsonData.put("productDetId", productDetId);

									}

									if (eidtLeadsInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
										if (selectedProductLookupId.isEmpty()) {
											Toast.makeText(getActivity(),
													"Please select " + eidtLeadsInformationList.get(i).getFieldName(),
													Toast.LENGTH_SHORT).show();
											validated = false;
											break loop1;
										}
									}

								}

								// Replaces, under the same key, the id put above for campaign_name
								// or product. Those fields therefore go out as the shown text, and
								// the ids travel only as campaignId and productDetId.
								sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(),
										mWithReadOnlytextInput.getText().toString());
							}

							else if (eidtLeadsInformationList.get(i).getFieldType().equals("textarea")) {

								View view = allViewInstance.get(i);
								EditText editText = (EditText) view;
								String editTextvalue = editText.getText().toString();

								sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(),
										editText.getText().toString());
							}
							i++;
						}
						if (!validated) {
							break loop1;
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				// The request is built and sent only when every check passed.
				if (validated != false) {
					qualifyRequestObjectToUpdateLead();
					System.out.println("jsonobject: " + sendJsonData.toString());
				}

			}

		});

		deleteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The same builder is reused, so the title, message and buttons are set again on
				// every click.
				deletealertDialog.setTitle(moduleName + " delete");
				deletealertDialog
						.setMessage("Are you sure you want to delete the " + moduleName + " and the associated records ?")
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// The delete task starts only on Yes.
								new DeleteListItemTask().execute();

							}
						}).setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// if this button is clicked, just close
								// the dialog box and do nothing
								dialog.dismiss();
							}
						});
				deletealertDialog.show();
			}
		});

		updateBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean validated = true;
				emailArray = new JSONArray();
				qualifyButtonClicked = false;
				System.out.println("size" + viewList.size());
				try {
					sendJsonData.put("leadId", leadId);
					sendJsonData.put("isQualifyButtonRequired", "true");
					// Blanked on every update; the addresses themselves go in leadEmail.
					sendJsonData.put("email", "");

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// last email row field; kept across fields and sections
				TextInputEditText emailview1 = null;

				loop1: for (int k = 1; k < jsonObjectTotalleadDetails.length(); k++) {
					allViewInstance = new ArrayList<View>();
					allViewInstance = viewList.get(k - 1);
					eidtLeadsInformationList = new ArrayList<LeadsInformationModel>();

					int i = 0;
					try {
						jsonArray = jsonObjectTotalleadDetails.getJSONArray(String.valueOf(k));
						while (i < jsonArray.length()) {
							eidtLeadsInformationList.add(new LeadsInformationModel(jsonArray.get(i).toString()));

							if (eidtLeadsInformationList.get(i).getFieldType().equals("text")) {
								if (eidtLeadsInformationList.get(i).getFieldId().equals("email")) {

									View view = allViewInstance.get(i);
									emailEditText = (TextInputEditText) view;
									String editTextvalue = emailEditText.getText().toString();

									// Here the mandatory check runs before the row checks and ends
									// the form at once.
									if (eidtLeadsInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")
											&& editTextvalue.isEmpty()) {

										Toast.makeText(getActivity(),
												"Please enter" + eidtLeadsInformationList.get(i).getFieldName(),
												Toast.LENGTH_SHORT).show();
										validated = false;
										break loop1;
									}

									String sampleString = emailEditText.getText().toString().trim();

									// an invalid email row stops the form after this section
									for (int j = 0; j < emailViewInstance.size(); j++) {

										View emailview = emailViewInstance.get(j);
										if (view != null) {
											emailview1 = (TextInputEditText) emailview;
										}
										if (emailview1 == null) {
											Toast.makeText(getActivity(),
													"Enter email at row " + String.valueOf(emailViewInstance.size()),
													Toast.LENGTH_SHORT).show();
											validated = false;
											break;
										} else if (emailview1.getText().toString().isEmpty()) {
											Toast.makeText(getActivity(),
													"Enter email at row " + String.valueOf(j + 1), Toast.LENGTH_SHORT)
													.show();
											validated = false;
											break;
										} else {
											if (!emailview1.getText().toString().matches(emailPattern)) {

												Toast.makeText(getActivity(),
														"Enter valid email at row " + String.valueOf(j + 1),
														Toast.LENGTH_SHORT).show();
												validated = false;
												break;
											}

										}
									}

									emailArray.put(emailEditText.getText().toString());

									int childCount = emailRL.getChildCount();
									for (int k1 = 1; k1 < childCount; k1++) {
										RelativeLayout childRelativeLayout = (RelativeLayout) emailRL.getChildAt(k1);
										TextInputEditText editText = (TextInputEditText) childRelativeLayout
												.getChildAt(0);
										emailArray.put(editText.getText().toString());
									}

									sendJsonData.put("leadEmail", emailArray);

									sendJsonData.put("leadEmailId", emailIdsArray);

									List<Integer> optOutflagList = new ArrayList<Integer>();

									for (View viewTag : emailOptViews) {
										if (viewTag.getTag().toString().equalsIgnoreCase("email")) {
											optOutflagList.add(0);
										} else {
											optOutflagList.add(1);

										}
									}
									JSONArray optOutflagArray = new JSONArray(optOutflagList);
									sendJsonData.put("leadEmailOpt", optOutflagArray);

								} else if (eidtLeadsInformationList.get(i).getValidationType().equals("Date")) {
									View view = allViewInstance.get(i);
									emailEditText = (TextInputEditText) view;
									String editTextvalue = emailEditText.getText().toString();

									sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(),
											emailEditText.getText().toString());

								} else {
									View view = allViewInstance.get(i);
									emailEditText = (TextInputEditText) view;
									String editTextvalue = emailEditText.getText().toString();

									sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(),
											emailEditText.getText().toString());
								}
							} else if (eidtLeadsInformationList.get(i).getFieldType().equals("checkbox")) {
								View view = allViewInstance.get(i);
								CheckBox checkBox = (CheckBox) view;
								if (checkBox.isChecked()) {
									sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(), "true");
								} else {
									sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(), "");
								}
							}
							else if (eidtLeadsInformationList.get(i).getFieldType().equals("radio")) {

								View view = allViewInstance.get(i);
								RadioGroup radioGroup = (RadioGroup) view;
								int selectedGroupId = radioGroup.getCheckedRadioButtonId();
								RadioButton radioButton = (RadioButton) getActivity()
										.findViewById(selectedGroupId);
								if (radioButton != null) {

									String radioButtonText = radioButton.getText().toString();

									if (radioButtonText.equalsIgnoreCase("yes")) {
										selectedRadioButton = "Y";
									} else if (radioButtonText.equalsIgnoreCase("no")) {
										selectedRadioButton = "N";
									} else {
										selectedRadioButton = "";
									}
								} else {
									selectedRadioButton = "";
								}

								sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(), selectedRadioButton);

							}

							else if (eidtLeadsInformationList.get(i).getFieldType().equals("singleSelect")) {
								if (eidtLeadsInformationList.get(i).getFieldId()
										.equalsIgnoreCase("primary_country")) {
									if (selectedCountryId.isEmpty()) {
										selectedDropDownItem = "";
									} else {
										selectedDropDownItem = selectedCountryId;
									}
								} else {
									MaterialSpinner dropDownSpinner = (MaterialSpinner) allViewInstance.get(i);
									// Any exception while reading the selection counts as no
									// choice, so a mandatory field then fails validation.
									try {
										DropDownModel dropDownModel = (DropDownModel) dropDownSpinner
												.getSelectedItem();
										selectedDropDownItem = dropDownModel.getId();

										if (dropDownModel.getCategory().contains("Please Select")
												|| dropDownModel.getCategory().contains("Please select")
												|| dropDownModel.getCategory().contains("please select")
												|| dropDownModel.getCategory().contains("Please Enter")) {
											selectedDropDownItem = "";

										}
									} catch (Exception e) {
										selectedDropDownItem = "";
									}

									if (eidtLeadsInformationList.get(i).getIsFieldMandatory()
											.equalsIgnoreCase("Y")) {
										if (selectedDropDownItem.isEmpty()) {
											Toast.makeText(getActivity(),
													"Please select " + eidtLeadsInformationList.get(i).getFieldName(),
													Toast.LENGTH_SHORT).show();
											validated = false;
											break loop1;
										}
									}
								}
								sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(), selectedDropDownItem);
							}

							else if (eidtLeadsInformationList.get(i).getFieldType().equals("textWithReadOnly")) {

								View view = allViewInstance.get(i);
								TextInputEditText mWithReadOnlytextInput = (TextInputEditText) view;
								if (eidtLeadsInformationList.get(i).getFieldId().equals("assigned_to")) {

									// Sends employeeId, not the looked-up assignee, while the
									// mandatory check still tests selectedAssignedToLookupId.
									sendJsonData.put("employeeId", employeeId);
									if (eidtLeadsInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")
											&& selectedAssignedToLookupId != null && selectedAssignedToLookupId.isEmpty()) {
										Toast.makeText(getActivity(),
												"Please select " + eidtLeadsInformationList.get(i).getFieldName(),
												Toast.LENGTH_SHORT).show();
										validated = false;
										break loop1;
									}

								} else if (eidtLeadsInformationList.get(i).getFieldId().equals("campaign_name")) {
									sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(),
											selectedCampaignLookupId);
									if (!selectedCampaignLookupId.isEmpty()) {
										sendJsonData.put("campaignId", campaignId);
									}

									if (eidtLeadsInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
										if (selectedCampaignLookupId.isEmpty()) {
											Toast.makeText(getActivity(),
													"Please select " + eidtLeadsInformationList.get(i).getFieldName(),
													Toast.LENGTH_SHORT).show();
											validated = false;
											break loop1;
										}
									}

								} else if (eidtLeadsInformationList.get(i).getFieldId()
										.equalsIgnoreCase("product")) {
									sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(),
											selectedProductLookupId);
									// Sent whenever productDetId is non-empty, whether or not a
									// product is picked now.
									if (!productDetId.isEmpty()) {
										sendJsonData.put("productDetId", productDetId);
									}
									if (eidtLeadsInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
										if (selectedProductLookupId.isEmpty()) {
											Toast.makeText(getActivity(),
													"Please select " + eidtLeadsInformationList.get(i).getFieldName(),
													Toast.LENGTH_SHORT).show();
											validated = false;
											break loop1;
										}
									}

								}

								// As in the qualify handler, this replaces the campaign_name or
								// product id put above, so those keys carry the shown text, not
								// the lookup id.
								sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(),
										mWithReadOnlytextInput.getText().toString());
							}

							else if (eidtLeadsInformationList.get(i).getFieldType().equals("textarea")) {
								View view = allViewInstance.get(i);
								EditText editText = (EditText) view;
								String editTextvalue = editText.getText().toString();

								sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(),
										editText.getText().toString());
							}
							i++;
						}
						if (!validated) {
							break loop1;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				if (validated != false) {

					updateRequestObjectToUpdateLead();
					System.out.println("jsonobject: " + sendJsonData.toString());
				}

			}

		});

	}

	/**
	 * Online, the lead is fetched over the network; offline, it is read from the saved copy.
	 */
	public void setRequestObjectForEditLead() {
		isInternetPresent = connectionDetector.isConnectingToInternet();
		if (isInternetPresent) {
			new GetLeadsEditTask().execute();
		} else {

			// connection not present

			Cursor leadData = offlineDB.getSavedLead(Integer.parseInt(leadId));

			// With no saved row, the form is left unfilled.
			if (leadData != null && leadData.getCount() > 0) {
				// Only the first row is used. Its leadSaveData column holds the JSON that builds
				// the model.
				leadData.moveToFirst();
				String jsonData = leadData.getString(leadData.getColumnIndex("leadSaveData"));
				editLeadDataModel = new EditLeadDataModel(jsonData);
				setLeadsDataToUI();
			}

		}
	}

}
