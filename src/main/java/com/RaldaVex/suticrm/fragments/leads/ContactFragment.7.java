package com.RaldaVex.suticrm.fragments.leads;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.DeleteDataModel;
import com.RaldaVex.suticrm.models.EditLeadDataModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * Fragment that loads a lead, shows paged lookup lists and deletes the lead. Its AsyncTasks share
 * the progressDialog, alertDialog and the offset and size fields, so those dialogs must exist
 * before any task runs.
 */
public class ContactFragment extends Fragment{
    String leadId;
    String lookUpText;
    String dynamicString;
    String campaingsCount;
    EditLeadDataModel editLeadDataModel;
    AlertDialog.Builder alertDialog;
    ProgressDialog progressDialog;
    /**
     * lookupOffset starts at "0" so the first lookup request asks for the first page. Each
     * response then replaces it with the server's next offset.
     */
    String lookUpSize,lookupOffset="0",erroMessage,editLeadresponse="";
    LookUpDataModel lookUpDataModel;
    Button moreBtn;
    boolean morebtnClicked;
    AssignedListAdapter assignedListAdapter;
    List<AssignedToModel> assignedToList;
    ArrayList<LookUpDataValues> employeeList;
    DeleteDataModel deleteDataModel;
    OfflineDB offlineDB;
    public class AssignedListAdapter extends BaseAdapter implements Filterable {
        private Context context;
        private List<AssignedToModel> assignedList;
        public AssignedListAdapter(Context context,  List<AssignedToModel> assignedList) {
            this.assignedList = assignedList;
            this.context = context;

        }
        @Override
        public int getCount() {
            return assignedList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;

            if (view == null) {
                holder = new ViewHolder();
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                view = layoutInflater.inflate(R.layout.update_assignedto_list, parent, false);
                holder.empNameTV = (TextView) view.findViewById(R.id.empNameValue);
                holder.empIdTV = (TextView)view.findViewById(R.id.empIdValue);
                holder.roleNameTV = (TextView) view.findViewById(R.id.roleNameValue);
                holder.teamNameTV = (TextView) view.findViewById(R.id.teamValue);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.empNameTV.setText(assignedList.get(position).getEmpName());
            holder.empIdTV.setText(assignedList.get(position).getEmpId());
            holder.teamNameTV.setText(assignedList.get(position).getTeamName());
            holder.roleNameTV.setText(assignedList.get(position).getRoleName());

            return view;
        }

        private class ViewHolder {

            TextView empNameTV,empIdTV,roleNameTV,teamNameTV;
        }

        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Replaces the adapter's backing list with the filtered list, so getCount and
                    // getView show only the matches until the next filter.
                    assignedList = (ArrayList<AssignedToModel>) results.values; // has the filtered values
                    notifyDataSetChanged();  // notifies the data with new filtered values
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                    ArrayList<AssignedToModel> FilteredArrList = new ArrayList<AssignedToModel>();

                    // Captured only on the first filter pass. After publishResults narrows
                    // assignedList, later passes still match against this first list rather than
                    // the narrowed one.
                    if (mOriginalValues == null) {
                        mOriginalValues = assignedList; // saves the original data in mOriginalValues
                    }

                    // An empty constraint returns the full assigned-to list, otherwise names are matched by prefix
                    if (constraint == null || constraint.length() == 0) {

                        // set the Original result to return
                        results.count = lookUpDataModel.getAssignedToList().size();
                        // An empty query reloads from lookUpDataModel instead of mOriginalValues,
                        // so lookUpDataModel must be non-null whenever the filter is cleared.
                        results.values = lookUpDataModel.getAssignedToList();
                    } else {
                        // The query is lowercased once and each name is lowercased before the
                        // prefix test. For example, "jo" matches "John Smith" but not "Mary
                        // Jones".
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < mOriginalValues.size(); i++)
                        {
                            String data = mOriginalValues.get(i).getEmpName();
                            if (data.toLowerCase().startsWith(constraint.toString()))
                            {
                                FilteredArrList.add(mOriginalValues.get(i));
                            }
                        }
                        // set the Filtered result to return
                        results.count = FilteredArrList.size();
                        results.values = FilteredArrList;
                    }
                    return results;
                }
            };
            return filter;
        }
    }
    List<AssignedToModel> mOriginalValues;

    private class GetLeadsEditTask extends AsyncTask<Void,Void,String> {

        @Override
        protected String doInBackground(Void... params) {

            String status="";
            try {

                // The raw response is kept in a field because onPostExecute stores it in the
                // offline database after a successful parse.
                editLeadresponse = CustomHttpClient.httpGet(ServiceUrls.Url+"leads", CRMSharedPreferences.getAccessToken(getActivity()),CRMSharedPreferences.getUserId(getActivity()) , leadId);

                Log.e("Leads edit response:", editLeadresponse);

                // status is still empty here, so only an empty response is treated as Unavailable.
                // Any exception from the request or the model is also reported as Unavailable.
                if (status.equalsIgnoreCase("Unavailable") || editLeadresponse.equals("")) {

                    status = "Unavailable";
                } else {

                    editLeadDataModel = new EditLeadDataModel(editLeadresponse);
                    status = "success";
                }

            }catch (Exception e){
                e.printStackTrace();

                status = "Unavailable";
            }
            return status;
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
            if (response.equalsIgnoreCase("Success")){


                if (response.equalsIgnoreCase("Success")){

                    // leadId must be a decimal integer. This parseInt runs on the UI thread
                    // outside any try block.
                    Cursor cursor=offlineDB.getSavedLead(Integer.parseInt(leadId));
                    // A null cursor skips the save but the UI is still filled. An existing row is
                    // updated, otherwise a new one is inserted, and both are marked "online".
                    if (cursor!=null){
                        if (cursor.getCount()>0){
                            offlineDB.updateSaveLead(Integer.parseInt(leadId),editLeadresponse,"online");
                        }else{
                            offlineDB.insertSaveLead(Integer.parseInt(leadId),editLeadresponse,"online");
                        }
                    }
                    setLeadsDataToUI();


                }else if (response.equalsIgnoreCase("Fail")){

                    alertDialog.setTitle("Alert");

                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }else if (response.equalsIgnoreCase("Unavailable")){
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Service Temporarily Unavailable");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }
            }

        }
    }
    private class GetOppCreateLookUpTask extends AsyncTask<Void,Void,String> {

        @Override
        protected String doInBackground(Void... params) {

            String status="";
            try {

                String responseString = CustomHttpClient.httpGetCampaign(ServiceUrls.Url+dynamicString, lookupOffset,CRMSharedPreferences.getAccessToken(getActivity()),CRMSharedPreferences.getUserId(getActivity()),"Leads");
                // The JSON is parsed before the Unavailable check. A non-JSON reply throws here,
                // and the catch still yields "Unavailable".
                JSONObject jsonObject1 = new JSONObject(responseString);
                // A missing offset becomes "" and a missing campaignsCount becomes "0". The
                // Integer.valueOf calls in onPostExecute need both fields to hold digits.
                lookupOffset = jsonObject1.isNull("offset") ? "" : jsonObject1.getString("offset");
                lookUpSize = jsonObject1.isNull("totalSize") ? "" : jsonObject1.getString("totalSize");
                campaingsCount = jsonObject1.isNull("campaignsCount") ? "0" : jsonObject1.getString("campaignsCount");
                Log.e("Leads edit response:", responseString);

                if (responseString.equalsIgnoreCase("Unavailable") || responseString.equals("")) {

                    status = "Unavailable";
                } else {

                    lookUpDataModel = new LookUpDataModel(responseString,lookUpText);
                    // Success needs both a "200" status code and a "success" status, compared
                    // without case.
                    if (lookUpDataModel.getStatusCode().equalsIgnoreCase("200") && lookUpDataModel.getStatus().equalsIgnoreCase("success")) {
                        status = "success";
                    } else {
                        status = "Fail";
                    }
                }
            }catch (Exception e){
                e.printStackTrace();

                status = "Unavailable";
            }
            return status;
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

            // Values from the parsed model override the ones read from the raw JSON above.
            if (lookUpDataModel!=null){
                lookupOffset=lookUpDataModel.getLookupOffset();
                lookUpSize=lookUpDataModel.getLookUpSize();
            }

            if (response.equalsIgnoreCase("Success")){

                if (lookUpText.equalsIgnoreCase("Campaign Name")) {


                    int lookUpOffsetInt =Integer.valueOf(lookupOffset);
                    int campaingsCountInt = Integer.valueOf(campaingsCount);


                    // When the offset reaches the count, every item has been fetched and "more" is
                    // hidden. For example, offset 20 of 20 hides it and offset 20 of 45 shows it.
                    // Campaigns compare against campaignsCount, while other lookups compare
                    // against totalSize.
                    if (lookUpOffsetInt==campaingsCountInt){
                        if (moreBtn!=null){
                            moreBtn.setVisibility(View.GONE);
                        }

                    }else{
                        if (moreBtn!=null){
                            moreBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }else if (lookUpText.equalsIgnoreCase("Assigned To1")){
                    if (Integer.valueOf(lookupOffset).intValue()==Integer.valueOf(lookUpSize).intValue()){
                        if (moreBtn!=null){
                            moreBtn.setVisibility(View.GONE);
                        }

                    }else{
                        if (moreBtn!=null){
                            moreBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }

                else if (lookUpText.equalsIgnoreCase("Product Interested")){
                    if (Integer.valueOf(lookupOffset).intValue()==Integer.valueOf(lookUpSize).intValue()){
                        if (moreBtn!=null){
                            moreBtn.setVisibility(View.GONE);
                        }

                    }else{
                        if (moreBtn!=null){
                            moreBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // morebtnClicked separates the first page, which builds the dialog, from later
                // pages, which are appended to it.
                if (!morebtnClicked) {

                    createLookUpDialog();
                } else {
                    addItemsToLookUp();
                }

            }else if (response.equalsIgnoreCase("Fail")){

                alertDialog.setTitle("Alert");
                // The "Fail" status is only returned after lookUpDataModel has been built, so the
                // message is read from that model.
                alertDialog.setMessage(lookUpDataModel.getMessage());
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }else if (response.equalsIgnoreCase("Unavailable")){
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Service Temporarily Unavailable");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();

            }

        }
    }
    private class GetOppCreateLookUpScrollTask extends AsyncTask<Void,Void,String> {

        @Override
        protected String doInBackground(Void... params) {

            String status="";
            String responseString="";
            String lookUpStr=null;
            try {

                // Maps the lookup label to its endpoint. "Assigned To" and "Assigned To1" share
                // one endpoint, and the two product labels share productLookup. With an unmatched
                // label, lookUpStr stays null and string concatenation puts "null" into the URL.
                if (lookUpText.equalsIgnoreCase("Campaign Name")){
                    lookUpStr="campaignLookup";
                }else if (lookUpText.equalsIgnoreCase("Account")){
                    lookUpStr="accountLookup";
                }else if (lookUpText.equalsIgnoreCase("Product Interested")){
                    lookUpStr="productLookup";
                }else if (lookUpText.equalsIgnoreCase("Assigned To1")||lookUpText.equalsIgnoreCase("Assigned To")){
                    lookUpStr="getAllEmployeeDetByCompanyId";
                }else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")){
                    lookUpStr="productLookup";
                }else{

                    System.out.println("Url error");
                }
                responseString = CustomHttpClient.httpGetCampaign(ServiceUrls.Url+lookUpStr, lookupOffset,CRMSharedPreferences.getAccessToken(getActivity()),CRMSharedPreferences.getUserId(getActivity()),"Opportunity");


                Log.e("Leads edit response:", responseString);

                JSONObject jsonObject1 = new JSONObject(responseString);
                String statusCode=jsonObject1.isNull("statuscode")?"":jsonObject1.getString("statuscode");
                erroMessage=jsonObject1.isNull("message")?"":jsonObject1.getString("message");
                lookupOffset=jsonObject1.isNull("offset")?"":jsonObject1.getString("offset");
                // A missing totalSize defaults to "0", which the success branch treats as nothing
                // to page. A missing offset becomes "", which Integer.valueOf rejects.
                lookUpSize=jsonObject1.isNull("totalSize")?"0":jsonObject1.getString("totalSize");

                if (statusCode.equalsIgnoreCase("200")){
                    lookUpDataModel = new LookUpDataModel(responseString,lookUpText);
                    status = "success";

                }else {
                    status = "Unavailable";
                }
            }catch (Exception e){
                e.printStackTrace();

                status = "Unavailable";
            }
            return status;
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


            if (response.equalsIgnoreCase("Success")){



                // With size 0 "more" is hidden. Otherwise it stays visible while offset < size, so
                // offset 40 of 40 hides it. moreBtn is not null-checked here, so it must already
                // exist.
                if (Integer.valueOf(lookUpSize)==0){
                    moreBtn.setVisibility(View.GONE);
                }else{
                    if (Integer.valueOf(lookupOffset)<Integer.valueOf(lookUpSize)) {
                        moreBtn.setVisibility(View.VISIBLE);
                    }else{
                        moreBtn.setVisibility(View.GONE);
                    }
                }


                // Only the "Owner" lookup appends its page, and only when assignedToList is set.
                // It also needs employeeList and assignedListAdapter to be non-null.
                if (lookUpText.equalsIgnoreCase("Owner")&&assignedToList!=null) {
                    employeeList.addAll(lookUpDataModel.getEmployeeList());
                    assignedListAdapter.notifyDataSetChanged();
                }

            }else if (response.equalsIgnoreCase("Fail")){

                alertDialog.setTitle("Alert");

                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }else if (response.equalsIgnoreCase("Unavailable")){
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(erroMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();

            }

        }
    }
    private class DeleteListItemTask extends AsyncTask<String,Void,String> {

        protected String doInBackground(String... urls) {

            String status = "";


            try {

                String response = CustomHttpClient.executeDeleteListItemPost(ServiceUrls.Url + "leads/delete/" + leadId, CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()));

                JSONObject jsonObject = new JSONObject(response);

                // If statuscode is absent, getString throws before erroMessage is assigned, so the
                // Unavailable alert shows whatever erroMessage held before.
                String statusCode = jsonObject.getString("statuscode");
                erroMessage=jsonObject.isNull("message")?"":jsonObject.getString("message");
                Log.e("Delete lead res:", response);



                if (statusCode.equalsIgnoreCase("200")){


                    deleteDataModel = new DeleteDataModel(response);

                    // The raw status code was already checked, but success also needs the parsed
                    // model to report code "200" and status "success".
                    if (deleteDataModel.getStatusCode().equalsIgnoreCase("200")&&deleteDataModel.getStatus().equalsIgnoreCase("success")){

                        status="success";
                    }else{

                        status="Fail";
                    }



                }else{
                    status="Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();

                status = "Unavailable";
            }

            return status;

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }


        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);

            progressDialog.dismiss();

            if (jsonStr.equalsIgnoreCase("Success")){


                alertDialog.setTitle("Success");
                alertDialog.setMessage(deleteDataModel.getMessage());
                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        // The flag is set before finish() so it is already true when the activity
                        // closes.
                        LeadsList.fromCreateLeadORUpdateLeadScreen = true;
                        getActivity().finish();
                    }
                });
                alertDialog.show();

            }else if (jsonStr.equalsIgnoreCase("Fail")){
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(deleteDataModel.getStatus());
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (jsonStr.equalsIgnoreCase("Unavailable")){

                alertDialog.setTitle("Alert");
                alertDialog.setMessage(erroMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }
}
