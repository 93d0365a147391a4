/*
 * Looks up a lead that has already been qualified and shows references to the contact, opportunity
 * and account it was turned into. onCreate finds the views, then setRequestObjectForEditLead
 * checks connectivity and starts GetLeadsEditTask, or shows a no-network alert and loads nothing.
 * The task fetches the lead on a background thread, parses it into qualifiedLeadDataModel, and
 * reports a status string to onPostExecute on the UI thread. On success, setQualifiedLeadsDataToUI
 * fills the texts from the model. It also turns each row into a link to its edit screen when that
 * row's flag reads N:N.
 */
package com.RaldaVex.suticrm.acivities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.QualifiedLeadDataModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;

public class QualifiedLeadViewActivity extends AppCompatActivity {

	/**
	 * Holds the most recently created instance; it is set in onCreate and never cleared here.
	 */
	public static QualifiedLeadViewActivity activityContext;
	AlertDialog.Builder alertDialog;
	String leadId;
	ConnectionDetector connectionDetector;
	boolean isInternetPresent;
	ProgressDialog progressDialog;
	QualifiedLeadDataModel qualifiedLeadDataModel;
	Toolbar toolbar;
	LinearLayout containerLayout;
	TextView contactReff,opportunityReff,accountReff,headingText,qualifyView_toolbar_title;
	/**
	 * The three flag fields keep the raw colon-separated strings from the model, and the DetailsId
	 * fields are the ids passed as extras when a row is tapped.
	 */
	String contactFlag,opportunityFlag,accountFlag,moduleName,contactDetailsId,opportunityDetailsId,accountDetailsId;
	RelativeLayout contactsLayout,opportunitiesLayout,accountsLayout;
	ImageView contactImageView,accountsImageView,opportunityImageView;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("QualifiedLeadViewActivity.onCreatemmmmmmmmmmmmmmmmmmm");
		setContentView(R.layout.qualifiedlead);
		toolbar = (Toolbar) findViewById(R.id.qualifyLeadToolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		connectionDetector = new ConnectionDetector(this);
		alertDialog = new AlertDialog.Builder(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(false);
		progressDialog.setCanceledOnTouchOutside(false);
		// getting intent from previous activity
		leadId = getIntent().getExtras().getString("leadId");
		activityContext=this;
		System.out.println("lid: " + leadId);
		initializeUI();
		uIClickActions();
		// Called after initializeUI because the results are written into views that must already
		// be found.
		setRequestObjectForEditLead();
	}
	public void initializeUI() {
		contactImageView =(ImageView)findViewById(R.id.contactarrow);
		accountsImageView =(ImageView)findViewById(R.id.accountsarrow);
		opportunityImageView =(ImageView)findViewById(R.id.opportunityarrow);
		containerLayout=(LinearLayout)findViewById(R.id.mainLayout);
		opportunitiesLayout=(RelativeLayout)findViewById(R.id.opportunityLayout);
		accountsLayout=(RelativeLayout)findViewById(R.id.accountsLayout);
		// The accounts row starts out not clickable and is enabled only when its flag qualifies.
		accountsLayout.setClickable(false);
		contactsLayout=(RelativeLayout)findViewById(R.id.contactsLayout);
		headingText=(TextView)findViewById(R.id.headingText);
		contactReff =(TextView)findViewById(R.id.contactReff);
		accountReff =(TextView)findViewById(R.id.accountReff);
		opportunityReff =(TextView)findViewById(R.id.opportunityReff);
		qualifyView_toolbar_title =  (TextView)findViewById(R.id.qualifyView_toolbar_title);
	}


	public void uIClickActions() {

	}
	public void setRequestObjectForEditLead() {
		// Connectivity is checked once; when offline, the alert is shown and nothing retries the
		// load.
		isInternetPresent = connectionDetector.isConnectingToInternet();
		if (isInternetPresent) {
			new GetLeadsEditTask().execute();
		}
		else {
			alertDialog.setTitle("No Network");
			alertDialog.setMessage("You must connect to Wi-Fi or cellular data network to perform this operation");
			alertDialog.setPositiveButton("OK",null);
			alertDialog.show();
		}
	}
	// handling action bar call backs
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
	private class GetLeadsEditTask extends AsyncTask<Void,Void,String>{

		@Override
		protected String doInBackground(Void... params) {
			// The status is either "success" or "Unavailable"; onPostExecute compares it
			// case-insensitively, so "success" matches "Success".
			String status="Unavailable";
			String response;
			try{
				// getting response from server
				response= CustomHttpClient.httpGet(ServiceUrls.Url+"leads", CRMSharedPreferences.getAccessToken(QualifiedLeadViewActivity.this),CRMSharedPreferences.getUserId(getApplicationContext()), leadId);
				Log.e("Leads edit response:", response);
				// if service not available
				if(response.equalsIgnoreCase("Unavailable")||response.equals("")){
					status="Unavailable";
					return status;
				}
				else{
					// The model is assigned here on the background thread and read only in
					// setQualifiedLeadsDataToUI, which AsyncTask runs after this method returns.
					qualifiedLeadDataModel=new QualifiedLeadDataModel(response);

					status="success";

				}



			}catch (Exception e){
				// Any exception, including a parse failure in the model, ends up as "Unavailable",
				// so the user sees "Service Temporarily Unavailable".
				status="Unavailable";
				e.printStackTrace();
			}

			return status;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be dismissed by touching outside it, as configured in onCreate, so
			// it stays up until onPostExecute.
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			// The dialog is dismissed before branching, so it closes whatever the outcome.
			progressDialog.dismiss();
			if(s.equalsIgnoreCase("Success")){
				setQualifiedLeadsDataToUI();
			}else if(s.equalsIgnoreCase("Fail")){
				alertDialog.setTitle("Alert");
				alertDialog.setPositiveButton("OK",null);
				alertDialog.show();
			}else if (s.equalsIgnoreCase("Unavailable")){
				alertDialog.setTitle("Loading Failed!");
				alertDialog.setMessage("Service Temporarily Unavailable");
				alertDialog.setPositiveButton("OK",null);
				alertDialog.show();
			}
		}
	}
	public void setQualifiedLeadsDataToUI() {
		moduleName=qualifiedLeadDataModel.getModuleName();
		qualifyView_toolbar_title.setText("Qualify "+moduleName);
		//with colun seprated (flag:details id)
		contactFlag=qualifiedLeadDataModel.getContactFlag();
		opportunityFlag=qualifiedLeadDataModel.getOpportunityFlag();
		accountFlag=qualifiedLeadDataModel.getAccountFlag();
		// The container is made visible only once data has arrived.
		containerLayout.setVisibility(View.VISIBLE);
		String contactName=qualifiedLeadDataModel.getContactReference();
		String oppName=qualifiedLeadDataModel.getOpportunityReference();
		String accName=qualifiedLeadDataModel.getAccountReference();
		contactDetailsId=qualifiedLeadDataModel.getContactDetailsId();
		opportunityDetailsId=qualifiedLeadDataModel.getOpportunityDetailsId();
		accountDetailsId=qualifiedLeadDataModel.getAccountDetailsId();
		headingText.setText("The "+moduleName+" you are trying to access has been qualified already");
		contactReff.setText(contactName);
		accountReff.setText(accName);
		opportunityReff.setText(oppName);
		if((contactFlag!=null)&&!contactFlag.isEmpty()){
			// For example, "N:N" gives ["N","N"] and enables the link, while "Y:N" does not. A
			// flag without a second part after the colon leaves the row without a listener.
			// Both "N" and "N:" split to a single element.
			String [] contactArr=contactFlag.split(":");
			if(contactArr.length>1&&contactArr[0].equalsIgnoreCase("N")&&contactArr[1].equalsIgnoreCase("N")){
				containerLayout.setClickable(true);
				contactImageView.setVisibility(View.VISIBLE);
                // The listener reads contactDetailsId at click time, so it uses the value stored
                // by this fetch.
                contactsLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						System.out.println("contactDetailsId: "+contactDetailsId);
						Intent intent= new Intent(getApplicationContext(), UpdateContactsActivity.class);
						intent.putExtra("contactId",contactDetailsId);
						startActivity(intent);

					}
				});
			}
		}
		// The opportunity row follows the contact rule: both colon-separated parts must be "N"
		// before the link is enabled.
		if((opportunityFlag!=null)&&!opportunityFlag.isEmpty()){
			String [] oppArr=opportunityFlag.split(":");
			if(oppArr.length>1&&oppArr[0].equalsIgnoreCase("N")&&oppArr[1].equalsIgnoreCase("N")){
				opportunitiesLayout.setClickable(true);
				opportunityImageView.setVisibility(View.VISIBLE);
				opportunitiesLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						System.out.println("opportunityDetailsId: "+opportunityDetailsId);
						Intent intent= new Intent(getApplicationContext(), UpdateOppActivity.class);
						intent.putExtra("oppId",opportunityDetailsId);
						startActivity(intent);
					}
				});
			}
		}
		// The account row follows the same rule; otherwise it stays not clickable, as set in
		// initializeUI.
		if((accountFlag!=null)&&!accountFlag.isEmpty()){
			String [] accArr=accountFlag.split(":");
			if(accArr.length>1&&accArr[0].equalsIgnoreCase("N")&&accArr[1].equalsIgnoreCase("N")){
				accountsLayout.setClickable(true);
				accountsImageView.setVisibility(View.VISIBLE);
				accountsLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						System.out.println("accountDetailsId: "+accountDetailsId);
						Intent intent= new Intent(getApplicationContext(), UpdateAccountsActivity.class);
						// The account id is sent under the "oppId" extra key.
						intent.putExtra("oppId",accountDetailsId);
						startActivity(intent);
					}
				});
			}
		}

	}
}
