/*
 * Shows the CRM dashboard: the user's picture and name above a two-column grid of counter tiles,
 * and opens the main activity on a chosen module when a tile is tapped. When connected,
 * initiliazeView starts GetDashBoardActionItems, which fetches the items off the main thread,
 * parses them into a DashBoardDataModel, caches the reply text in CRMSharedPreferences and hands
 * the list to DashBoardAdapter. Offline, showDataInOffline rebuilds the same model from that
 * cached text. The fragment, the task and the adapter share the model, list, dialog and
 * connection-detector fields, so onCreateView must run before either the task or the adapter uses
 * them. onPause cancels an unfinished fetch and onResume starts a new one in its place.
 */
package com.RaldaVex.suticrm.fragments.leads;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.RaldaVex.suticrm.MainActivity;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.DashBoardDataModel;
import com.RaldaVex.suticrm.models.DashBoardModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DashBoardFragment extends Fragment{

    RecyclerView recyclerView;
    CircleImageView circleImageView;
    private AlertDialog.Builder alertDialog;
    String userName;
    public ProgressDialog progressDialog;
    ArrayList<DashBoardModel> dashBoardModelArrayList;
    /**
     * Handle on the current fetch, so onPause can cancel it and onResume can replace it; it stays
     * null when the view was built from the offline cache.
     */
    GetDashBoardActionItems getDashBoardActionItems;
    /**
     * Connectivity result, taken when the view is built and taken again on each tile tap.
     */
    boolean isInternetPresent;
    ConnectionDetector connectionDetector;
    /**
     * Parsed dashboard reply, set by a successful fetch or by showDataInOffline; the click handler
     * reads its per-module list sizes and access flags.
     */
    DashBoardDataModel dashBoardDataModel;
    /**
     * No-argument constructor the framework uses when it recreates the fragment; userName then
     * stays null, so the profile name shows empty.
     */
    public DashBoardFragment() {

    }
    /**
     * Carries the name shown under the picture; the lint suppression is needed because Android
     * recreates fragments only through the no-argument constructor, which drops this value.
     */
    @SuppressLint("ValidFragment")
    public DashBoardFragment(String userName)
    {
        this.userName = userName;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the host activity's filter and create icons while the dashboard is shown; this
        // needs the activity's layout to hold both ids already.
        getActivity().findViewById(R.id.filter).setVisibility(View.INVISIBLE);
        getActivity().findViewById(R.id.createIcon).setVisibility(View.INVISIBLE);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard,container,false);
        // The dialogs and the connection detector are built before initiliazeView, because it may
        // start the fetch or show the offline alert at once.
        progressDialog = new ProgressDialog(getActivity());
        alertDialog = new AlertDialog.Builder(getActivity());
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);
        connectionDetector = new ConnectionDetector(getActivity());
        initiliazeView(view);
        return view;
    }
    /**
     * Asks the package manager for the app's private data directory; throws if this package's info
     * cannot be found.
     */
    public String getDataDir(Context context) throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.dataDir;
    }
    /**
     * Shows user_profile.jpg from the given directory in the round profile view; a missing file
     * raises FileNotFoundException, which the IOException catch takes, so the view keeps its
     * layout image.
     */
    private void loadImageFromStorage(String path)
    {

        try {
            File f=new File(path, "user_profile.jpg");
            FileInputStream in = new FileInputStream(f);
            // BitmapFactory returns null for bytes it cannot decode, and setting a null bitmap
            // clears the view.
            Bitmap b = BitmapFactory.decodeStream(in);
            in.close();
            circleImageView.setImageBitmap(b);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
    public void initiliazeView(View view)
    {
        circleImageView = (CircleImageView) view.findViewById(R.id.profile_image);
        TextView profileName = (TextView) view.findViewById(R.id.profile_name);
        profileName.setText(userName);

        // f stays null if the directory lookup throws; File then resolves the name alone against
        // the working directory, the open fails and loadImageFromStorage catches it.
        String f = null;
        try {
            f = getDataDir(getActivity()) + "/app_imageDir";
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        loadImageFromStorage(f);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Two tiles per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Online, the grid always comes from a fresh fetch; offline, only a reply cached by an
        // earlier successful fetch can fill it, otherwise the user gets the connection alert.
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {
            getDashBoardActionItems = new GetDashBoardActionItems();
            getDashBoardActionItems.execute();
        }
        else {
            // Offline: fall back to the last saved dashboard response
            if(!CRMSharedPreferences.getDashBoardRes(getActivity()).isEmpty()){
                showDataInOffline();}
            else
            {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please check internet connection");
                alertDialog.setPositiveButton("Ok",null);
                alertDialog.show();
            }
        }

    }

    /**
     * Runs the dashboard request off the main thread. doInBackground returns a status word that
     * onPostExecute turns into either a filled grid or an alert; the parsed list reaches the
     * adapter through the fragment fields, not through the return value.
     */
    private class GetDashBoardActionItems extends AsyncTask<Void,Void,String>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the request starts; onPostExecute dismisses it on completion and
            // onCancelled dismisses it after cancellation.
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Any exception, or a reply without status 200, leaves this value, so the user sees
            // the service alert.
            String status = "Unavailable";
            try {
                String url = ServiceUrls.Url+"dashboard/actionitems";
                String urlResponse = CustomHttpClient.httpGetDashboardItems(url,CRMSharedPreferences.getAccessToken(getActivity()),
                        CRMSharedPreferences.getUserId(getActivity()));
                // Only a 200 reply is cached for the offline path. The offline check at
                // view creation only tests that this text is non-empty.
                JSONObject jsonObject = new JSONObject(urlResponse);
                // isNull is true for an absent key as well as a JSON null, so a reply without
                // statuscode becomes an empty string and fails the 200 check below instead of
                // throwing.
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.getString("statuscode");
                Log.e("Leads edit response:",urlResponse);
                if(statusCode.equalsIgnoreCase("200")){
                    // The model is parsed from the same JSON text that gets cached, so the online
                    // and offline paths build the same tiles from the same reply.
                    dashBoardDataModel = new DashBoardDataModel(jsonObject.toString());
                    dashBoardModelArrayList = dashBoardDataModel.getDashBoardModelArrayList();;
                    CRMSharedPreferences.saveDashBoardResponse(getActivity(),urlResponse);
                    status = "success";
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return status;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // doInBackground returns lowercase "success"; it still matches "Success" here because
            // the comparison ignores case.
            if(s.equalsIgnoreCase("Success")){
                DashBoardAdapter dashBoardAdapter = new DashBoardAdapter(dashBoardModelArrayList);
                recyclerView.setAdapter(dashBoardAdapter);
            }else if(s.equalsIgnoreCase("Fail")){
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK",null);
                alertDialog.show();
            }

            else if(s.equalsIgnoreCase("Unavailable")){
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Service Temporarily Unavailable");
                alertDialog.setPositiveButton("OK",null);
                alertDialog.show();
            }

        }

        @Override
        protected void onCancelled() {
            // After cancellation AsyncTask calls this instead of onPostExecute, so the progress
            // dialog must be dismissed here.
            super.onCancelled();
            progressDialog.dismiss();
        }
    }

    /**
     * A task can run only once, so a cancelled one is replaced by a new instance; a finished task
     * or a null one from an offline start is left alone, so coming back after a completed load
     * does not fetch again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(getDashBoardActionItems != null && getDashBoardActionItems.isCancelled()){
            getDashBoardActionItems = new GetDashBoardActionItems();
            getDashBoardActionItems.execute();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a pending or running fetch when the fragment leaves the foreground; cancel(true)
        // may interrupt the network thread.
        if(getDashBoardActionItems != null && getDashBoardActionItems.getStatus() != AsyncTask.Status.FINISHED){
            getDashBoardActionItems.cancel(true);
        }
    }

    /**
     * Binds each DashBoardModel to a tile and handles taps. The adapter itself is the click
     * listener for every tile view, so onClick reads the tapped tile's title and hidden filter id
     * back from its text views rather than from a position.
     */
    public class DashBoardAdapter extends RecyclerView.Adapter<ViewHolder> implements View.OnClickListener
    {
        public ArrayList<DashBoardModel> dashBoardModelArrayList;

        public DashBoardAdapter(ArrayList<DashBoardModel> dashBoardModelArrayList)
        {
            this.dashBoardModelArrayList = dashBoardModelArrayList;
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dashboard_items,parent,false);
            view.setOnClickListener(this);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.itemsTitle.setText(dashBoardModelArrayList.get(position).getTitle());
            holder.itemsCount.setText(dashBoardModelArrayList.get(position).getCount());
            holder.itemsMonth.setText(dashBoardModelArrayList.get(position).getMonth());
            // The filter id is written into a text view so onClick can read it back from the
            // tapped view.
            holder.itemsFilterId.setText(dashBoardModelArrayList.get(position).getFitlerId());
            // Titles containing one of the five module words that onClick can open get the
            // coloured background; every other tile is grey.
            if(dashBoardModelArrayList.get(position).getTitle().contains("Opportunities") || dashBoardModelArrayList.get(position).getTitle().contains("Leads") ||
                    dashBoardModelArrayList.get(position).getTitle().contains("Invoices") || dashBoardModelArrayList.get(position).getTitle().contains("Created Contacts")
             || dashBoardModelArrayList.get(position).getTitle().contains("Converted Contacts")){
                holder.dashItemsLL.setBackgroundResource(R.drawable.dashboard_bg);
            }else{
                holder.dashItemsLL.setBackgroundResource(R.drawable.dashboard_grey_bg);
            }
        }

        @Override
        public int getItemCount() {
            return dashBoardModelArrayList.size();
        }

        @Override
        public void onClick(View view) {
            // Online, the first title word that matches picks the module, so a title such as
            // "Converted Leads" takes the Leads branch and the contact branches see only titles
            // with none of the earlier words. A tap opens MainActivity only when the model reports
            // that module's list as non-empty and both access flags are true; otherwise nothing
            // happens.
            isInternetPresent = connectionDetector.isConnectingToInternet();
            TextView itemsTitle = (TextView)view.findViewById(R.id.itemsTitle);
            TextView itemsFilterId = (TextView)view.findViewById(R.id.itemsFilterId);
            String Filterid = itemsFilterId.getText().toString();
            String filterName = itemsTitle.getText().toString();
            Log.v("filterId-------------------------------------",Filterid);
            System.out.print("Filterid-------------------------------"+Filterid);
            Log.v("filterName-------------------------------------",filterName);
            System.out.print("filterName-------------------------------"+filterName);
            if(isInternetPresent){
                if (filterName.contains("Opportunities")) {
                    if(dashBoardDataModel.isOppLenghtGreater()){
                        if(dashBoardDataModel.isCompOppAccess() && dashBoardDataModel.isModOppAccess()){
                            // This stored "yes" is what the offline branch checks before it lets
                            // an opportunities tile open.
                            CRMSharedPreferences.saveOppAccessFromDashBoard(getActivity(),"yes");
                            Intent in = new Intent(getActivity(), MainActivity.class);
                            CRMSharedPreferences.saveDashOppFilterId(getActivity(),Filterid);
                            in.putExtra("opening_fragment","Opportunities1");
                            in.putExtra("coming_from_dashboard","dashboard");
                            startActivity(in);
                        }
                    }
                }else if (filterName.contains("Leads")) {
                    if(dashBoardDataModel.isLeadsLengthGreater()){
                        if(dashBoardDataModel.isCompLeadAccess() && dashBoardDataModel.isModLeadAccess()){
                            CRMSharedPreferences.saveLeadAccessFromDashBoard(getActivity(),"yes");
                            CRMSharedPreferences.saveDashLeadFilterId(getActivity(),Filterid);
                            Intent in = new Intent(getActivity(), MainActivity.class);
                            in.putExtra("opening_fragment","Leads");
                            in.putExtra("coming_from_dashboard","dashboard");
                            startActivity(in);
                        }
                    }
                }else if (filterName.contains("Invoices")) {
                    if(dashBoardDataModel.isInvoicesLenghtGreater()){
                        if(dashBoardDataModel.isCompInvoiceAccess() && dashBoardDataModel.isModInvoiceAccess()){
                            CRMSharedPreferences.saveInvoiceAccessFromDashboard(getActivity(),"yes");
                            Intent in = new Intent(getActivity(), MainActivity.class);
                            // For signed invoices the filter id is looked up again in the model by
                            // title, ignoring case, and replaces the tile's id; when no entry
                            // matches, the tile's id is kept.
                            if(filterName.contains("Signed Invoices")){
                                ArrayList<DashBoardModel> arrayList = dashBoardDataModel.getDashBoardModelArrayList();
                                for (int i = 0; i < arrayList.size(); i++) {
                                    DashBoardModel dashBoardModel = arrayList.get(i);
                                    if (dashBoardModel.getTitle().equalsIgnoreCase(filterName)){
                                        Filterid = dashBoardModel.getFitlerId();
                                        break;
                                    }
                                }
                            }
                            CRMSharedPreferences.saveDashInvoiceFilterId(getActivity(),Filterid);
                            // The tapped title is saved with the filter id so the target screen
                            // can read which tile opened it.
                            CRMSharedPreferences.saveDashClickName(getActivity(),filterName);
                            in.putExtra("opening_fragment","Invoices");
                            in.putExtra("coming_from_dashboard","dashboard");
                            startActivity(in);
                        }
                    }
                }
                else if(filterName.contains("Created Contacts")) {
                    if (dashBoardDataModel.isCreatedContactsLengthGreater()) {
                        if (dashBoardDataModel.isCompCreatedContactsAccess() && dashBoardDataModel.isModCreatedContactsAccess()) {
                            CRMSharedPreferences.saveCreatedContactsAccessFromDash(getActivity(), "yes");
                            Intent in = new Intent(getActivity(), MainActivity.class);
                            // Looks up a replacement filter id from the model by title; when no
                            // entry's title matches, the id read from the tile is kept.
                            if (filterName.equalsIgnoreCase("Created Contacts")) {
                                ArrayList<DashBoardModel> arrayList = dashBoardDataModel.getDashBoardModelArrayList();
                                for (int i = 0; i < arrayList.size(); i++) {
                                    DashBoardModel dashBoardModel = arrayList.get(i);
                                    if (dashBoardModel.getTitle().equalsIgnoreCase("Crated Contacts")) {
                                        Filterid = dashBoardModel.getFitlerId();
                                        break;
                                    }
                                }
                            }
                            CRMSharedPreferences.saveDashCreatedContFilterId(getActivity(), Filterid);
                            CRMSharedPreferences.saveDashClickName(getActivity(), filterName);
                            in.putExtra("opening_fragment", "Contacts1");
                            in.putExtra("coming_from_dashboard", "dashboard");
                            startActivity(in);
                        }
                    }
                }else if(filterName.contains("Converted Contacts")) {
                    if (dashBoardDataModel.isConvertedContactsLengthGreater()) {
                        if(dashBoardDataModel.isCompCreatedContactsAccess() && dashBoardDataModel.isModCreatedContactsAccess()){
                            Intent in = new Intent(getActivity(), MainActivity.class);
                            if (filterName.equalsIgnoreCase("Converted Contacts")) {
                                ArrayList<DashBoardModel> arrayList = dashBoardDataModel.getDashBoardModelArrayList();
                                for (int i = 0; i < arrayList.size(); i++) {
                                    DashBoardModel dashBoardModel = arrayList.get(i);
                                    if (dashBoardModel.getTitle().equalsIgnoreCase("Converted Contacts")) {
                                        Filterid = dashBoardModel.getFitlerId();
                                        break;
                                    }
                                }
                            }
                            // Both contact branches open the same Contacts1 screen; they differ in
                            // which filter id key they save.
                            CRMSharedPreferences.saveDashConvertedContFilterId(getActivity(),Filterid);
                            CRMSharedPreferences.saveDashClickName(getActivity(),filterName);
                            in.putExtra("opening_fragment","Contacts1");
                            in.putExtra("coming_from_dashboard","dashboard");
                            startActivity(in);
                        }
                    }
                }

            } else {
                // Offline, opportunities open only if an earlier online tap stored the access
                // flag; leads and invoices open with no check and without the
                // coming_from_dashboard extra; every other title, including the contact tiles,
                // gets the connection alert.
                if (filterName.contains("Opportunities")
                        && CRMSharedPreferences.getOppAccessFromDashBoard(getActivity()).equalsIgnoreCase("yes")) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("opening_fragment", "Opportunities1");
                    intent.putExtra("coming_from_dashboard","dashboard");
                    startActivity(intent);
                }else if (filterName.contains("Leads")) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("opening_fragment", "Leads");
                    startActivity(intent);
                }else if (filterName.contains("Invoices")) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("opening_fragment", "Invoices");
                    startActivity(intent);
                }
                else
                {
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Please check internet connection");
                    alertDialog.setPositiveButton("Ok",null);
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Looks up a tile's text views and background container once per created view, so binding only
     * sets text and background.
     */
    private class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView itemsTitle,itemsCount,itemsMonth,itemsFilterId;
        public LinearLayout dashItemsLL;
        public ViewHolder(View itemView) {
            super(itemView);
            itemsTitle = (TextView) itemView.findViewById(R.id.itemsTitle);
            itemsCount = (TextView) itemView.findViewById(R.id.itemsCount);
            itemsMonth = (TextView) itemView.findViewById(R.id.itemsMonth);
            itemsFilterId = (TextView) itemView.findViewById(R.id.itemsFilterId);
            dashItemsLL = (LinearLayout) itemView.findViewById(R.id.dashItemsRL);
        }
    }

    /**
     * Decodes a Base64 string with Android's decoder into a bitmap; returns null when decoding
     * throws, and BitmapFactory also gives null for bytes that are not an image.
     */
    public Bitmap StringToBitMap(String encodedString){
        try {
            byte [] encodeByte= Base64.decode(encodedString,Base64.DEFAULT);
            Bitmap bitmap= BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch(Exception e) {
            e.getMessage();
            return null;
        }
    }
    /**
     * Rebuilds the grid from the cached reply. The stored profile picture replaces the one loaded
     * from the file, and if it cannot be decoded the view is cleared. A cached reply that no
     * longer parses leaves the grid with no adapter.
     */
    private void showDataInOffline() {
        Bitmap bitmap = StringToBitMap(CRMSharedPreferences.getProfilePic(getActivity()));
        circleImageView.setImageBitmap(bitmap);
        try {
            dashBoardDataModel = new DashBoardDataModel(CRMSharedPreferences.getDashBoardRes(getActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        dashBoardModelArrayList = dashBoardDataModel.getDashBoardModelArrayList();
        DashBoardAdapter dashBoardAdapter = new DashBoardAdapter(dashBoardModelArrayList);
        recyclerView.setAdapter(dashBoardAdapter);
    }
    /**
     * Decodes the model's user image with the app's own Base64 helper rather than
     * android.util.Base64; dashBoardDataModel must first be set by a fetch or by the offline load.
     */
    public void setUserImage() throws IOException {
        String user_img_url = dashBoardDataModel.getUserImge();
        byte [] encodeByte= com.RaldaVex.suticrm.utils.Base64.decode(user_img_url);
        Bitmap bitmap= BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        circleImageView.setImageBitmap(bitmap);
    }
}
