package com.RaldaVex.suticrm.fragments.leads;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.RaldaVex.suticrm.MainActivity;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.EditAccountDataModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment for editing one account, identified by oppId. The background tasks below share the
 * dialogs and the message fields, and each task writes a field before its onPostExecute reads it.
 */
public class EditAccountsFragment extends Fragment implements View.OnClickListener {
AlertDialog.Builder alertDialog;
ProgressDialog progressDialog;
int oppId;
String alertMessage;
LookUpDataModel lookUpDataModel;
EditAccountDataModel editAccountDataModel;
String errorMessage;
String deleteAlertMessage;
String updateAlertMessage;
JSONObject shiftEmpJsonObj;
boolean readAndWrite,showDelteButton,showNotesDeleteBtn,showTaskText,showEventsText,showCallLogText;
String fieldErrorMessage;
String respErrMessage;
List<AssignedToModel> mOriginalValues;
String erroMessage;
View view;
 /**
  * Fetches the lookups. On a 200 status it caches the whole response string in shared preferences.
  * Its onPostExecute only sets up the shared alertDialog builder and never calls show(), so the
  * title and message it sets carry into the next show() that uses the builder.
  */
 private class GetLookupDataTask extends AsyncTask<Void, Void, String> {

@Override
protected void onPreExecute() {
super.onPreExecute();

}

@Override
protected String doInBackground(Void... params) {

try {
String data = CustomHttpClient.httpGetLookUpData(ServiceUrls.Url
     + "invoices/LookUps", CRMSharedPreferences
.getAccessToken(getActivity()), CRMSharedPreferences
.getUserId(getActivity()));
JSONObject jsonObject = new JSONObject(data);
// Read before the status check so the "Unavailable" branch can show the server message.
errorMessage=jsonObject.isNull("message")?"":jsonObject
.getString("message");

String statusCode = jsonObject.get("statuscode").toString();
if (statusCode.equalsIgnoreCase("200")) {
CRMSharedPreferences
.saveAllLookupsData(getActivity(), data);
alertMessage=jsonObject.isNull("message")?"":jsonObject.get("message").toString();
return "Success";
} else {
return "Unavailable";
}
} catch (Exception e) {
e.printStackTrace();
}

// A null result means an exception was thrown, and onPostExecute turns it into "Service
// Temporarily Unavailable".
return null;
}

@Override
protected void onPostExecute(String result) {
super.onPostExecute(result);
if (result != null) {

if (result.equalsIgnoreCase("success")) {
alertDialog.setTitle("Alert");
alertDialog.setMessage(alertMessage);
alertDialog.setPositiveButton("OK", null);
} else if (result.equalsIgnoreCase("Fail")) {
alertDialog.setTitle("Alert");
alertDialog.setPositiveButton("OK", null);
} else if (result.equalsIgnoreCase("Invalid")) {
System.out.println("inside dialog");
alertDialog.setTitle("Alert");
alertDialog
.setMessage("The username or password you entered is incorrect");

alertDialog.setPositiveButton("OK", null);
} else if (result.equalsIgnoreCase("Exception in Loading Xml")) {
alertDialog.setTitle("Alert");
alertDialog
.setPositiveButton(
"OK",
null);
} else if (result.equalsIgnoreCase("Unavailable")) {
System.out.println("inside dialog");
alertDialog.setMessage(errorMessage);
alertDialog.setPositiveButton("OK", null);
}
} else {
System.out.println("inside dialog");
alertDialog.setTitle("Alert");
alertDialog.setMessage("Service Temporarily Unavailable");
alertDialog.setPositiveButton("OK", null);
}

}

}
 /**
  * Loads account oppId, works out the visibility flags and persists the flags, notes and
  * activities to shared preferences.
  */
 private class GetOppEditTask extends
AsyncTask<Void, Void, String> {

@Override
protected String doInBackground(Void... params) {
String data,statusCode;
Gson gson=new Gson();
try {
data = CustomHttpClient.httpGetCreateOpp(
ServiceUrls.Url + "accounts/" + oppId,
CRMSharedPreferences
.getAccessToken(getActivity()),
CRMSharedPreferences
.getUserId(getActivity()));
JSONObject jsonObject = new JSONObject(data);
statusCode = jsonObject.isNull("statuscode")?"":jsonObject.getString("statuscode");
fieldErrorMessage =jsonObject.isNull("message")?"": jsonObject.getString("message");
Log.e("Leads edit response:",data);

if (statusCode.equalsIgnoreCase("200")) {
editAccountDataModel=new EditAccountDataModel(data);
// An empty access type counts as read-write, and so does a case-insensitive "readAndWrite". Any
// other value makes the account read-only.
if(editAccountDataModel.getRecordAccessType().isEmpty() || (!editAccountDataModel.getRecordAccessType().isEmpty() && editAccountDataModel.getRecordAccessType().equalsIgnoreCase("readAndWrite"))){
readAndWrite=true;
}else{
readAndWrite=false;
}
// Both the record delete flag and the user's delete access must be "y", compared
// case-insensitively.
if(editAccountDataModel.getDelete().equalsIgnoreCase("y") && editAccountDataModel.getDeleteAccess().equalsIgnoreCase("y")){
showDelteButton=true;
}else{
showDelteButton=false;
}
// Deleting notes also needs notes access on top of the two delete flags.
if(editAccountDataModel.getNotesAccess().equalsIgnoreCase("y") && editAccountDataModel.getDelete().equalsIgnoreCase("y") && editAccountDataModel.getDeleteAccess().equalsIgnoreCase("y")){
	showNotesDeleteBtn=true;
}else{
	showNotesDeleteBtn=false;
}
if(editAccountDataModel.getTask().equalsIgnoreCase("Y") && editAccountDataModel.getTaskAccess().equalsIgnoreCase("Y")){
	showTaskText=true;
}else{
	showTaskText=false;
}

if(editAccountDataModel.getEvents().equalsIgnoreCase("Y") && editAccountDataModel.getEventsAccess().equalsIgnoreCase("Y")){
	showEventsText=true;
}else{
	showEventsText=false;
}
if(editAccountDataModel.getCalllog().equalsIgnoreCase("Y") && editAccountDataModel.getCalllogAccess().equalsIgnoreCase("Y")){
	showCallLogText=true;
}else{
	showCallLogText=false;
}
CRMSharedPreferences.saveTaskPrivilage(getActivity(), showTaskText);
CRMSharedPreferences.saveEventsPrivilage(getActivity(), showEventsText);
CRMSharedPreferences.saveCallLogPrivilege(getActivity(), showCallLogText);
CRMSharedPreferences.saveNotesDeletePrivilage(getActivity(), showNotesDeleteBtn);
String notesListStr=gson.toJson(editAccountDataModel.getNotesList());
CRMSharedPreferences.saveAccountsNotesList(getActivity(), notesListStr);

String activitiesStr=gson.toJson(editAccountDataModel.getActivitiesModelArrayList());
CRMSharedPreferences.saveAccountsActivitiesList(getActivity(), activitiesStr);
return "success";
} else
return "Unavailable";

} catch (Exception e) {
e.printStackTrace();
}
// Exceptions end here too, so the alert shows whatever fieldErrorMessage holds at that moment.
return "Unavailable";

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
// Never null, because doInBackground always returns a string.
if (result.equalsIgnoreCase("Success")) {
setOppDataToUI();
} else if (result.equalsIgnoreCase("Fail")) {
alertDialog.setTitle("Alert");
alertDialog
.setPositiveButton(
"OK",
null);
alertDialog.show();
} else if (result.equalsIgnoreCase("Unavailable")) {
alertDialog.setTitle("Alert");
alertDialog.setMessage(fieldErrorMessage);
alertDialog
.setPositiveButton(
"OK",
null);
alertDialog.show();
}

}
}
/**
 * Posts a delete for account oppId and reports the server message.
 */
private class DeleteListItemTask extends
AsyncTask<String, Void, String> {

@Override
protected String doInBackground(
String... params) {
String data, statusCode;
try {

data = CustomHttpClient
.executeDeleteListItemPost(
ServiceUrls.Url
+ "accounts/delete/"
+ oppId,
CRMSharedPreferences
.getAccessToken(getActivity()),
CRMSharedPreferences
.getUserId(getActivity()));
Log.e("Opportunity edit response:",
data);
JSONObject jsonObject = new JSONObject(
data);
statusCode = jsonObject
.getString("statuscode");
// Stored before the status check so a non-200 reply can show the server's reason.
erroMessage=jsonObject.isNull("message")?"":jsonObject.getString("message");
if (statusCode
.equalsIgnoreCase("200")) {
JSONObject jsonObject1 = new JSONObject(
data);
deleteAlertMessage=jsonObject1.get("message").toString();
return "success";

}
else
return "Unavailable";

} catch (Exception e) {
e.printStackTrace();
return "Unavailable";
}

}

@Override
protected void onPreExecute() {
super.onPreExecute();
progressDialog.setMessage("Loading...");
progressDialog.show();
}

@Override
protected void onPostExecute(
String result) {
super.onPostExecute(result);

progressDialog.dismiss();

if (!result.equalsIgnoreCase("No items")) {
if (result
.equalsIgnoreCase("Success")) {
alertDialog.setTitle("Alert");
alertDialog.setMessage(deleteAlertMessage);
// The dialog cannot be dismissed without OK, so the user always goes back to MainActivity opening
// "Accounts1".
alertDialog.setCancelable(false);
alertDialog
.setPositiveButton(
"OK",
new AlertDialog.OnClickListener() {

@Override
public void onClick(
DialogInterface dialog,
int which) {

Intent intent = new Intent(
getActivity(),
MainActivity.class);
intent.putExtra(
"opening_fragment",
"Accounts1");
startActivity(intent);

}
});
// Starts a background lookup refresh. Its onPostExecute later rewrites the title and message on
// this same builder, but that only affects a future show().
new GetLookupDataTask()
.execute();
alertDialog.show();

} else if (result
.equalsIgnoreCase("Fail")) {
alertDialog.setTitle("Alert");
alertDialog
.setPositiveButton(
"OK",
null);
alertDialog.show();
} else if (result
.equalsIgnoreCase("Unavailable")) {
alertDialog.setTitle("Alert");
alertDialog.setMessage(erroMessage);
alertDialog
.setPositiveButton(
"OK",
null);
alertDialog.show();
}
}
}

}
/**
 * Posts shiftEmpJsonObj to shiftEmployeeRecords. It collects the server message and any per-field
 * errors.
 */
private class ShiftEmpTask extends
AsyncTask<Void, Void, String> {
@Override
protected void onPreExecute() {
super.onPreExecute();
progressDialog.setMessage("Please wait...");
progressDialog.show();
}

@Override
protected String doInBackground(Void... params) {
String data, statusCode;
try {
data = CustomHttpClient
.shiftEmpHttpPost(
ServiceUrls.Url+"shiftEmployeeRecords",
CRMSharedPreferences
.getAccessToken(getActivity()),
CRMSharedPreferences
.getUserId(getActivity()),shiftEmpJsonObj);
System.out.println("SignIn response data...............................  " + data);

JSONObject jsonObject = new JSONObject(
data);
statusCode = jsonObject.isNull("statuscode")?"":
jsonObject.get("statuscode").toString();
fieldErrorMessage = jsonObject.isNull("message")?"":jsonObject.getString("message");
// Reset on every run so errors from an earlier attempt do not build up.
respErrMessage="";
if(!jsonObject.isNull("fieldErrors")){
JSONObject errrObj=jsonObject.getJSONObject("fieldErrors");
Iterator iterator=errrObj.keys();

JSONArray jsonArray;

// collect every field error message, one per line
while(iterator.hasNext()){
// Each fieldErrors value must be a JSONArray. Otherwise the cast throws and the task returns
// "Unavailable". For example, {"a":["x","y"],"b":["z"]} gives "x\ny\nz\n", in key-iteration order.
jsonArray=(JSONArray)errrObj.get((String)iterator.next());
for(int i=0;i<jsonArray.length();i++){
respErrMessage=respErrMessage+jsonArray.get(i)+"\n";
}
}
}

if (statusCode
.equalsIgnoreCase("200")) {
JSONObject jsonObject1 = new JSONObject(
data);
updateAlertMessage=jsonObject1.get("message").toString();
return "success";

}
else
return "Unavailable";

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
alertDialog.setTitle("Alert");
alertDialog.setMessage(updateAlertMessage);
alertDialog.setCancelable(false);
alertDialog
.setPositiveButton(
"OK",
new DialogInterface.OnClickListener() {

@Override
public void onClick(
DialogInterface dialog,
int which) {
Intent intent = new Intent(
getActivity(),
MainActivity.class);
intent.putExtra(
"opening_fragment",
"Accounts1");
startActivity(intent);

}
});
alertDialog.show();
} else if (result.equalsIgnoreCase("Fail")) {
alertDialog.setTitle("Data not saved");
alertDialog
.setPositiveButton(
"OK",
null);
alertDialog.show();
} else if (result.equalsIgnoreCase("Invalid")) {

System.out.println("inside dialog");
alertDialog.setTitle("Data not saved");
alertDialog
.setPositiveButton(
"OK",
null);
alertDialog.show();
} else if (result
.equalsIgnoreCase("Exception in Loading Xml")) {
alertDialog.setTitle("Data not saved");
alertDialog
.setPositiveButton(
"OK",
null);
alertDialog.show();
} else if (result
.equalsIgnoreCase("Unavailable")) {

System.out.println("inside dialog");
// The top-level message is preferred. The joined field errors are shown only when it is null or
// empty.
if(fieldErrorMessage!=null && !fieldErrorMessage.isEmpty()){
alertDialog.setMessage(fieldErrorMessage);
}else{
alertDialog.setMessage(respErrMessage);
}
alertDialog
.setPositiveButton(
"OK",
null);
alertDialog.show();
}
}

}
/**
 * Rows are read straight from assignedList. getItem and getItemId return placeholders (null and
 * 0).
 */
public class AssignedListAdapter extends BaseAdapter implements Filterable{
private List<AssignedToModel> assignedList;
private Context context;
private class ViewHolder{
TextView empNameTV,empIdTV,teamNameTV,roleNameTV;
}
public AssignedListAdapter(Context context,List<AssignedToModel> assignedList){
this.assignedList=assignedList;
this.context=context;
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
public View getView(int position, View convertView, ViewGroup parent) {
ViewHolder viewHolder;
if(convertView==null){
viewHolder=new ViewHolder();
convertView=LayoutInflater.from(context).inflate(R.layout.update_assignedto_list, parent, false);
viewHolder.empNameTV=(TextView)convertView.findViewById(R.id.empNameValue);
viewHolder.empIdTV=(TextView)convertView.findViewById(R.id.empIdValue);
viewHolder.roleNameTV=(TextView)convertView.findViewById(R.id.roleNameValue);
viewHolder.teamNameTV=(TextView)convertView.findViewById(R.id.teamValue);
convertView.setTag(viewHolder);
}else{
viewHolder=(ViewHolder)convertView.getTag();
}
viewHolder.empNameTV.setText(assignedList.get(position).getEmpName());
viewHolder.empIdTV.setText(assignedList.get(position).getEmpId());
viewHolder.teamNameTV.setText(assignedList.get(position).getTeamName());
viewHolder.roleNameTV.setText(assignedList.get(position).getRoleName());
return convertView;
}
@Override
public Filter getFilter() {
return new Filter() {
@Override
protected void publishResults(CharSequence constraint,
FilterResults results) {

// Replaces the adapter's list with the filter result. The value must be an ArrayList or a list
// type that can be cast to it.
assignedList = (ArrayList<AssignedToModel>) results.values; // has the filtered values
notifyDataSetChanged();  // notifies the data with new filtered values
}

@Override
protected FilterResults performFiltering(CharSequence constraint) {
FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
List<AssignedToModel> FilteredArrList = new ArrayList<AssignedToModel>();

// The snapshot lives on the fragment and is taken only on the first filter. Later searches run
// against that first list, not the narrowed one, so typing more or deleting characters never loses
// entries.
if (mOriginalValues == null) {
mOriginalValues = assignedList; // saves the original data in mOriginalValues
}

/********
*
*  If constraint(CharSequence that is received) is null or empty returns the full assigned-to list from the lookup data
*  else does the Filtering on mOriginalValues by employee name and returns FilteredArrList(Filtered)
*
********/
if (constraint == null || constraint.length() == 0) {

// set the full assigned-to list as the result
results.count = lookUpDataModel.getAssignedToList().size();
// The adapter then holds this same list reference. lookUpDataModel must be set before an empty
// query is filtered.
results.values = lookUpDataModel.getAssignedToList();
} else {
// Matching is a case-insensitive substring match on employee name. For example, "ANN" matches
// "Joanne". A null name throws inside the filter.
constraint = constraint.toString().toLowerCase();
for (int i = 0; i < mOriginalValues.size(); i++) {
String data = mOriginalValues.get(i).getEmpName();
if (data.toLowerCase().contains(constraint.toString())) {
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
}

}
}
