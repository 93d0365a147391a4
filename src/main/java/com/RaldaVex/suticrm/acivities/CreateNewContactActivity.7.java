package com.RaldaVex.suticrm.acivities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.AllLookupsModel;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateNewContactActivity extends AppCompatActivity {

	ConnectionDetector connectionDetector;
	boolean isInternetPresent = false;
	View view = null;
	AlertDialog.Builder alertDialog;
	String dynamicString;
	String erroMessage;
	ProgressDialog progressDialog;
	String lookUpSize, lookUpText;
	/**
	 * Lookups start at the first record.
	 */
	String lookupOffset = "0";
	ListView listView;
	Button moreBtn;
	ArrayAdapter adapter = null;
	LookUpDataModel lookUpDataModel;
	AssignedListAdapter assignedListAdapter;
	ArrayList<LookUpDataValues> campaignList, prodcutIntList,employeeList,accountList;
	List<AssignedToModel> mOriginalValues, assignedToList;
	/**
	 * Fetches the values for the selected lookup field from the server
	 */
	private class GetOppCreateLookUpTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			// Any exception or non-200 status leaves this value unchanged, so onPostExecute takes
			// the "Unavailable" branch.
			String success = "Unavailable";
			try {
				// The label picks the endpoint. The plus-icon product label uses the same endpoint
				// as "Product Interested". An unmatched label leaves dynamicString at its previous
				// value.
				if(lookUpText.equalsIgnoreCase("Campaign Name")){
					dynamicString = "campaignLookup";
				}else if(lookUpText.equalsIgnoreCase("Account")){
					dynamicString = "accountLookup";
				}else if(lookUpText.equalsIgnoreCase("Product Interested")){
					dynamicString = "productLookup";
				}else if(lookUpText.equalsIgnoreCase("Assigned To1")){
					dynamicString = "getAllEmployeeDetByCompanyId";
				}else if(lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")){
					dynamicString = "productLookup";
				}else{
					System.out.println("Url error");
				}
				String createLookupResponse = CustomHttpClient.httpGetCampaign(ServiceUrls.Url
								+ dynamicString, lookupOffset,
						CRMSharedPreferences.getAccessToken(getApplicationContext()), CRMSharedPreferences.getUserId(getApplicationContext()),"Contacts");
				Log.e("contacts edit response:", createLookupResponse);
				JSONObject jsonObject = new JSONObject(createLookupResponse);
				String statuscode, message;
				// Missing keys become empty strings, which fail the 200 check.
				statuscode = jsonObject.isNull("statuscode") ? "" : jsonObject
						.getString("statuscode");
				message = jsonObject.isNull("message") ? "" : jsonObject
						.getString("message");
				// The message is kept before the status check, so a failure can show the server's
				// own text.
				erroMessage = message;
				// A missing totalSize counts as 0, which stops the "more" button from being
				// hidden.
				lookUpSize = jsonObject.isNull("totalSize") ? "0" : jsonObject
						.getString("totalSize");
				// The server's offset replaces the local one, so the next scroll fetch asks for
				// the following page. A missing offset becomes an empty string.
				lookupOffset = jsonObject.isNull("offset") ? "" : jsonObject
						.getString("offset");
				if(statuscode.equalsIgnoreCase("200"
						)) {
					lookUpDataModel = new LookUpDataModel(
							createLookupResponse, lookUpText);
					// Only four labels store a list; the plus-icon product label stores none here.
					if(lookUpText.equalsIgnoreCase("Campaign Name")){
						campaignList = lookUpDataModel.getCampaignList();
					}else if(lookUpText.equalsIgnoreCase("Product Interested")){
						prodcutIntList = lookUpDataModel.getproductIntList();
					}else if(lookUpText.equalsIgnoreCase("Assigned To1")){
						employeeList = lookUpDataModel.getEmployeeList();
					}else if(lookUpText.equalsIgnoreCase("Account")){
						accountList = lookUpDataModel.getAccountList();
					}
					success = "success";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return success;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// The comparison ignores case, so the "success" set above matches.
			if(result.equalsIgnoreCase("Success")){
				createLookUpDialog();
			}else if(result.equalsIgnoreCase("Fail")){
				alertDialog.setTitle("Alert");
				alertDialog.setPositiveButton("OK", null);
				alertDialog.show();
			}else if(result.equalsIgnoreCase("Unavailable")){
				alertDialog.setTitle("Alert");
				// Connectivity is checked only after a failure, to choose which message to show.
				isInternetPresent = connectionDetector.isConnectingToInternet();
				if (isInternetPresent == false) {
					alertDialog.setTitle("Alert");
					alertDialog.setMessage("Please check your internet connection");
					alertDialog.setPositiveButton("OK", null);
					alertDialog.show();
				} else {
					// A blank server message is replaced by generic text.
					if(erroMessage != null && erroMessage.isEmpty()){
						alertDialog.setMessage("Network Unavailable");
					}else{
						alertDialog.setMessage(erroMessage);
					}
					alertDialog.setPositiveButton("OK", null);
					alertDialog.show();
				}
			}
		}

	}

	/**
	 * Fetches the next page of lookup values from the server
	 */
	private class GetOppCreateLookUpScrollTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			String success = "Unavailable";
			try {
				String dynamicText = null;
				if(lookUpText.equalsIgnoreCase("Campaign Name")){
					dynamicText = "campaignLookup";
				}else if(lookUpText.equalsIgnoreCase("Account")){
					dynamicText = "accountLookup";
				}else if(lookUpText.equalsIgnoreCase("Product Interested")){
					dynamicText = "productLookup";
				}else if(lookUpText.equalsIgnoreCase("Assigned To1")){
					dynamicText = "getAllEmployeeDetByCompanyId";
				}else if(lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")){
					dynamicText = "productLookup";
				}else{
					System.out.println("Url error");
				}
				String edit_accounts_respose;
				edit_accounts_respose = CustomHttpClient
						.httpGetCampaign(ServiceUrls.Url
										+ dynamicText, lookupOffset, CRMSharedPreferences.getAccessToken(CreateNewContactActivity.this),
								CRMSharedPreferences.getUserId(CreateNewContactActivity.this),"Opportunity");
				Log.e("Leads edit response:", edit_accounts_respose);
				JSONObject jsonObject = new JSONObject(edit_accounts_respose);
				String statuscode, message;
				statuscode = jsonObject.isNull("statuscode") ? "" : jsonObject
						.getString("statuscode");
				message = jsonObject.isNull("message") ? "" : jsonObject
						.getString("message");
				erroMessage = message;
				lookupOffset = jsonObject.isNull("offset") ? "" : jsonObject
						.getString("offset");
				lookUpSize = jsonObject.isNull("totalSize") ? "0" : jsonObject
						.getString("totalSize");
				if(statuscode.equalsIgnoreCase("200"
						)) {
					// Only the page is parsed here; merging into the lists happens in
					// onPostExecute on the UI thread.
					lookUpDataModel = new LookUpDataModel(edit_accounts_respose, lookUpText);
					success = "success";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return success;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			if(result.equalsIgnoreCase("Success")){
				// The "more" button is hidden once the server's offset reaches totalSize, meaning
				// every record is loaded; for example, totalSize 45 with offset 45 hides it, while
				// offset 20 keeps it. A total of 0 skips this check.
				if(Integer.valueOf(lookUpSize) != 0 && Integer.valueOf(lookupOffset).equals(Integer.valueOf(lookUpSize))){
					moreBtn.setVisibility(View.GONE);
				}
				// Only Account and "Assigned To1" pages are appended; other labels get no merge.
				if(lookUpText.equalsIgnoreCase("Account")){
					// accountList is filled by the first-page fetch; scrolling only appends to it.
					if(accountList != null){
						accountList.addAll(lookUpDataModel.getAccountList());
						// Every page rebuilds the full name array and a new adapter from the
						// accumulated account list.
						String[] countryNames = new String[accountList.size()];
						for (int i = 0; i < accountList.size(); i++) {
							countryNames[i] = accountList.get(i).getCampaignName();
						}
						adapter = new ArrayAdapter<String>(CreateNewContactActivity.this, android.R.layout.simple_list_item_1, countryNames);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}

				}else if(lookUpText.equalsIgnoreCase("Assigned To1")){
					if(assignedToList != null){
						assignedToList.addAll(lookUpDataModel.getAssignedToList());
						assignedListAdapter.notifyDataSetChanged();
					}
				}
			}else if(result.equalsIgnoreCase("Fail")){
				alertDialog.setTitle("Alert");
				alertDialog.setPositiveButton("OK", null);
				alertDialog.show();
			}else if(result.equalsIgnoreCase("Unavailable")){
				alertDialog.setTitle("Alert");
				if(erroMessage.isEmpty()){
					alertDialog.setMessage("Network Unavailable");
				}else{
					alertDialog.setMessage(erroMessage);
				}
				alertDialog.setPositiveButton("OK", null);
				alertDialog.show();

			}

		}

	}
	/**
	 * Assigned TO List
	 *
	 */
	public class AssignedListAdapter extends BaseAdapter implements Filterable {

		private Context context;
		private List<AssignedToModel> assignedList;

		public AssignedListAdapter(Context context, List<AssignedToModel> assignedList) {
			this.assignedList = assignedList;
			this.context = context;
		}

		@Override
		public int getCount() {
			return assignedList.size();
		}

		/**
		 * getItem always returns null and getItemId always returns 0, so callers must read rows
		 * from the list itself.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = convertView;
			ViewHolder holder = null;

			// Rows are inflated once and their views cached in the tag, so recycled rows skip
			// findViewById.
			if (row == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(context);
				row = inflater.inflate(R.layout.assignedto_list_layout, parent, false);
				holder.empNameTV = (TextView) row.findViewById(R.id.empNameValue);
				holder.empIdTV = (TextView) row.findViewById(R.id.empIdValue);
				holder.roleNameTV = (TextView) row.findViewById(R.id.roleNameValue);
				holder.teamNameTV = (TextView) row.findViewById(R.id.teamValue);
				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag();
			}

			holder.empNameTV.setText(assignedList.get(position).getEmpName());
			// The ID field displays the email address.
			holder.empIdTV.setText(assignedList.get(position).getEmailId());
			holder.teamNameTV.setText(assignedList.get(position).getTeamName());
			holder.roleNameTV.setText(assignedList.get(position).getRoleName());
			return row;
		}


		private class ViewHolder {
			TextView empNameTV;
			TextView empIdTV;
			TextView teamNameTV;
			TextView roleNameTV;
		}
		//Search Area
		@Override
		public Filter getFilter() {
			return new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					final FilterResults oReturn = new FilterResults();
					final ArrayList<AssignedToModel> results = new ArrayList<AssignedToModel>();
					isInternetPresent = connectionDetector.isConnectingToInternet();
					if(isInternetPresent == false){
						// Offline: filter the cached lookup data
						String responseString = CRMSharedPreferences.getAllLookupsData(CreateNewContactActivity.this);
						AllLookupsModel allLookUpModel;
						try {
							allLookUpModel = new AllLookupsModel(responseString);
							assignedList = allLookUpModel.getAssignedToList();
							mOriginalValues = assignedList;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}			
					else{
						// Online, the base list is captured only once, from the first list seen,
						// so later searches filter the full set rather than an earlier result.
						if (mOriginalValues == null)
							mOriginalValues = assignedList;
					}
					// Matching is a case-insensitive substring test on the employee name; a
					// constraint of "AN" matches any name containing "an".
					if (constraint != null && constraint.length() != 0) {

						CharSequence s1 = constraint.toString().toLowerCase();
						for (int i = 0; i < mOriginalValues.size(); i++) {
							final String descripition = mOriginalValues.get(i).getEmpName().toLowerCase();
							if (descripition.contains(s1.toString())) {
								results.add(mOriginalValues.get(i));
							}
						}
						oReturn.values = results;
						oReturn.count = results.size();
					}else {
						if(isInternetPresent == false){
							oReturn.values = assignedList;
							oReturn.count = assignedList.size();
						}
						else{
							oReturn.values = assignedToList;
							oReturn.count = assignedToList.size();
						}
					}
					return oReturn;
				}

				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					// The results are cast to ArrayList; both branches above supply list values.
					assignedList = (ArrayList<AssignedToModel>) results.values;
					notifyDataSetChanged();
				}
			};
		}

	}
	public void searchTextListener(final EditText searchEdit, Dialog dialog1){
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Each edit filters the activity's ArrayAdapter field, which must already be set
				// before typing starts.
				adapter.getFilter().filter(s);
			}
		});
		// The dialog is shown only after the listener is attached.
		dialog1.show();
	}
}
