/*
 * Shows a record's activity entries as label-and-value rows for the module named by moduleName
 * (Opportunity, Accounts, Contacts, leads or Invoice). showActivities reads that module's stored
 * JSON list from CRMSharedPreferences and adds one horizontal row per entry to mainLinearLayout. A
 * row is hidden when its key matches an activity label the user lacks privilege for. itemsCount
 * counts the privileged rows that stay shown and decides whether the "no activities" text appears.
 * The rows are built in onCreateView and rebuilt on each visibility change, after the layout and
 * count are cleared.
 */
package com.RaldaVex.suticrm.fragments.leads;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.ActivitiesModel;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ActivitiesFragment extends Fragment {

    /**
     * Each showActivities call replaces this list with a freshly parsed one, except when
     * moduleName matches none of the five names, in which case the previous list is kept.
     */
    private ArrayList<ActivitiesModel> list = new ArrayList<ActivitiesModel>();
     /**
      * mainLinearLayout holds the activity rows and is emptied before each rebuild.
      */
     LinearLayout mainLinearLayout,activitesLL;
    private boolean _hasLoadedOnce = false;
   private String moduleName;
    /**
     * This only counts rows whose key matched one of the activity labels and whose privilege is
     * granted; rows with any other key stay visible but are not counted.
     */
    int itemsCount = 0;


    /**
     * The system recreates the fragment with this constructor; onCreate then reads moduleName back
     * from the arguments the String constructor kept.
     */
    public ActivitiesFragment() {
    }
    /**
     * Storing moduleName in the arguments lets it survive recreation through the no-argument
     * constructor.
     */
    public ActivitiesFragment(String moduleName) {
        this.moduleName = moduleName;
        Bundle arguments = new Bundle();
        arguments.putString("moduleName", moduleName);
        setArguments(arguments);
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getArguments() != null) moduleName = getArguments().getString("moduleName");
        
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activities_fragment, container, false);
        mainLinearLayout = (LinearLayout) view.findViewById(R.id.mainLayout);
        showActivities(view);
        return view;
    }

    /**
     * The record's edit tab stores its activities when the record's reply arrives, after this page
     * was built beside it, so the rows are built again whenever this tab comes into view.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // getView() is null until onCreateView has run. Clearing the rows and the count first
        // keeps a rebuild from duplicating rows or counting them twice.
        if (visible && getView() != null) {
            mainLinearLayout.removeAllViews();
            itemsCount = 0;
            showActivities(getView());
        }
    }

    private void showActivities(View view) {
        TextView noActivitiesTV = (TextView) view.findViewById(R.id.noActivitiesTV);
        Gson gson = new Gson();
        // Names are compared ignoring case; each branch reads a different stored string but parses
        // it into the same list type, and Gson returns null when the stored string is null.
        if (moduleName.equalsIgnoreCase("Opportunity")){
            Type listType = new TypeToken<ArrayList<ActivitiesModel>>() {}.getType();
            list = gson.fromJson(CRMSharedPreferences.getActivitiesList(getActivity()), listType);
        }else if (moduleName.equalsIgnoreCase("Accounts")){
            Type listType = new TypeToken<ArrayList<ActivitiesModel>>() {}.getType();
            list = gson.fromJson(CRMSharedPreferences.getAccountsActivitiesList(getActivity()), listType);
        }else if (moduleName.equalsIgnoreCase("Contacts")){
            Type listType = new TypeToken<ArrayList<ActivitiesModel>>() {}.getType();
            list = gson.fromJson(CRMSharedPreferences.getContactsActivitiesList(getActivity()), listType);
        }else if (moduleName.equalsIgnoreCase("leads")){
            Type listType = new TypeToken<ArrayList<ActivitiesModel>>() {}.getType();
            list = gson.fromJson(CRMSharedPreferences.getLeadsActivitiesList(getActivity()), listType);
        } else if (moduleName.equalsIgnoreCase("Invoice")){
            Type listType = new TypeToken<ArrayList<ActivitiesModel>>() {}.getType();
            list = gson.fromJson(CRMSharedPreferences.getInvoiceActivitiesList(getActivity()), listType);
        }

        // A null list covers a missing stored string, and an empty list covers a stored empty
        // array.
        if (list==null || list.isEmpty() || list.size() <= 0){
            noActivitiesTV.setVisibility(View.VISIBLE);
        }else{
            noActivitiesTV.setVisibility(View.GONE);
            // Labels and privileges are read once, before the loop, rather than once per row.
            String TasksText = CRMSharedPreferences.getTasksText(getActivity());
            String CallLogsText = CRMSharedPreferences.getCallLogsText(getActivity());
            String DocumentsText = CRMSharedPreferences.getDocumentsText(getActivity());
            String EmailText = CRMSharedPreferences.getEmailText(getActivity());
            String EventsText = CRMSharedPreferences.getEventsText(getActivity());
            boolean tasksPrivilge = CRMSharedPreferences.getTasksPrivilege(getActivity());
            boolean callLogsPrivilge = CRMSharedPreferences.getCallLogPrivilege(getActivity());
            boolean documentsPrivilge = CRMSharedPreferences.getDocumentsPrivilege(getActivity());
            boolean emailPrivilge = CRMSharedPreferences.getEmailPrivilege(getActivity());
            boolean eventsPrivilge = CRMSharedPreferences.getEventsPrivilege(getActivity());


            for (int i = 0; i < list.size(); i++) {

                LinearLayout.LayoutParams llParams;
                LinearLayout activitesLL;
                llParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                llParams.gravity = Gravity.CENTER;
                llParams.setMargins(0, 15, 0, 0);
                activitesLL = new LinearLayout(getActivity());
                activitesLL.setLayoutParams(llParams);
                activitesLL.setOrientation(LinearLayout.HORIZONTAL);


                TextView keyValueTV = new TextView(getActivity());
                // Sizes are in pixels: both columns are 300 wide, and the value column gets an
                // extra 70-pixel left margin.
                LinearLayout.LayoutParams keyTvParams = new LinearLayout.LayoutParams(300, LinearLayout.LayoutParams.WRAP_CONTENT);
                keyValueTV.setLayoutParams(keyTvParams);
                keyValueTV.setText(list.get(i).getKey());
                keyValueTV.setTextSize(18);


                TextView valueEt = new TextView(getActivity());
                LinearLayout.LayoutParams valueEtParams = new LinearLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT);
                valueEtParams.gravity = Gravity.RIGHT;
                valueEtParams.setMargins(70, 0, 0, 0);
                valueEt.setLayoutParams(valueEtParams);
                valueEt.setText(list.get(i).getValue());
                valueEt.setTextSize(18);

                // Hide rows the user has no privilege for; count the visible privileged ones
                if (!TasksText.isEmpty() && (TasksText.equalsIgnoreCase(list.get(i).getKey()))) {
                    if (!tasksPrivilge) {
                        activitesLL.setVisibility(View.GONE);
                    }else{
                        itemsCount++;
                    }
                } else if (!moduleName.equalsIgnoreCase("Invoice") && (!CallLogsText.isEmpty() && (CallLogsText.equalsIgnoreCase(list.get(i).getKey())))) {
                    if (!callLogsPrivilge) {
                        activitesLL.setVisibility(View.GONE);
                    }else{
                        itemsCount++;
                    }
                } else if (moduleName.equalsIgnoreCase("Invoice") && (!DocumentsText.isEmpty() && (DocumentsText.equalsIgnoreCase(list.get(i).getKey())))) {
                    if (!documentsPrivilge) {
                        activitesLL.setVisibility(View.GONE);
                    }else{
                        itemsCount++;
                    }
                } else if (!moduleName.equalsIgnoreCase("Accounts") && (!EmailText.isEmpty() && (EmailText.equalsIgnoreCase(list.get(i).getKey())))) {
                    if (!emailPrivilge) {
                        activitesLL.setVisibility(View.GONE);
                    }else{
                        itemsCount++;
                    }
                } else if (!moduleName.equalsIgnoreCase("Invoice") && (!EventsText.isEmpty() && (EventsText.equalsIgnoreCase(list.get(i).getKey())))) {
                    if (!eventsPrivilge) {
                        activitesLL.setVisibility(View.GONE);
                    }else{
                        itemsCount++;
                    }
                }


                activitesLL.addView(keyValueTV);
                activitesLL.addView(valueEt);
                // Hidden rows are still added; GONE keeps them from taking any space.
                mainLinearLayout.addView(activitesLL);
            }

            // This runs after all rows are built, so the message can show even when rows are
            // listed, as long as none of them was counted.
            if (itemsCount == 0){
                noActivitiesTV.setVisibility(View.VISIBLE);
            }else{
                noActivitiesTV.setVisibility(View.GONE);
            }

        }
    }

}
