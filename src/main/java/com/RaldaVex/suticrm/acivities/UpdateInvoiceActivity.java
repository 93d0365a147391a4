/*
 * Parses the invoice id from the intent, decides notes visibility from the intent extra when
 * online or from a stored offline record otherwise, and builds an edit, notes and activities pager
 * in initilizeUI. Before the pager is built, GetInvoiceCreateTask is started; on a 200 response it
 * stores the invoice's default account id in invoiceAccountDetId. onClick reads that field and
 * passes it, together with the invoice id, to CreateEmailActivity. The tabs show the adapter's
 * page titles directly, with no custom tab views.
 */
package com.RaldaVex.suticrm.acivities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.fragments.leads.ActivitiesFragment;
import com.RaldaVex.suticrm.fragments.leads.EditInvoiceFragment;
import com.RaldaVex.suticrm.fragments.leads.NotesFragment;
import com.RaldaVex.suticrm.models.OfflineAccoutsEditModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

/**
 * Edit screen for one invoice, with the same tabs plus a send-email button. It loads the invoice's
 * default account id in the background while the UI is built.
 */
public class UpdateInvoiceActivity extends ActionBarActivity implements View.OnClickListener {

    ViewPagerAdapter adapter;
    Toolbar toolbar;
    public TextView updateBtn;
    Button sendEmailBtn;
    ViewPager viewPager;
    TabLayout tabLayout;
    private int oppId;

    boolean isInternetPresent;
    ConnectionDetector connectionDetector;
    OfflineDB offlineDB;

    NotesFragment notesFragment;
    String leadId;
    String erroMessage;
    String invoiceAccountDetId = "";
    boolean isNotesModuleVisible;
    AlertDialog.Builder alertDialog;
    String invoiceBlockName = "";
    ArrayList<Fragment> fragmentsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_invoice);

        TextView toolbarTextView = (TextView) findViewById(R.id.main_toolbar_title);
        toolbarTextView.setText("Update " + CRMSharedPreferences.getInvoiceName(UpdateInvoiceActivity.this));
        // Used as the first tab's title with no fallback; it must be read before initilizeUI
        // because the adapter copies it when it is constructed.
        invoiceBlockName = CRMSharedPreferences.getInvoiceBlockName(UpdateInvoiceActivity.this);
        connectionDetector = new ConnectionDetector(UpdateInvoiceActivity.this);
        offlineDB = new OfflineDB(this);
        // Integer.valueOf throws if the invoiceId extra is missing or not numeric, so callers must
        // pass the id as a numeric string.
        oppId = Integer.valueOf(getIntent().getStringExtra("invoiceId"));

        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {
            isNotesModuleVisible = getIntent().getBooleanExtra("isNotesModuleVisible", false);
        } else {
            OfflineAccoutsEditModel accountsEditFromDB = offlineDB.getAccountsEditFromDB(Integer.valueOf(oppId));
            // When no offline record exists for this id, the notes tab is shown; otherwise the
            // stored string decides, and only "true" in any letter case keeps the tab.
            if (accountsEditFromDB != null) {
                isNotesModuleVisible = Boolean.parseBoolean(accountsEditFromDB.getIsNoteModuleVisible());
            } else
                isNotesModuleVisible = true;

        }

        toolbar = (Toolbar) findViewById(R.id.editLeadToolbar);
        sendEmailBtn = (Button) findViewById(R.id.sendEmailBtn);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        alertDialog = new AlertDialog.Builder(this);
        connectionDetector = new ConnectionDetector(UpdateInvoiceActivity.this);

        // The fetch runs in the background; invoiceAccountDetId stays "" until it succeeds and is
        // read only when the email button is tapped.
        new GetInvoiceCreateTask().execute();

        sendEmailBtn.setOnClickListener(this);
        initilizeUI();
    }

    public void initilizeUI() {

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        // A limit of 3 keeps every page of this pager, which has at most three pages, attached
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        if (isNotesModuleVisible) {

            if (fragmentsList != null) {
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                View vgTab = vg.getChildAt(1);
                vgTab.setVisibility(View.VISIBLE);
            }
        } else {

            // The TabLayout's first child holds the tab views; index 1 is the notes tab because
            // setupViewPager adds notes second.
            ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
            View vgTab = vg.getChildAt(1);
            vgTab.setVisibility(View.GONE);
            if (fragmentsList != null) {
                // The adapter shares this list, so removing index 1 drops notes from the pager;
                // notifyDataSetChanged then makes the pager report two pages, and the tab layout
                // repopulates from the adapter's titles.
                fragmentsList.remove(1);
                adapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * Pages the shared fragment list; with no custom tab views here, the TabLayout shows
     * getPageTitle directly.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> fragmentArrayList;

        /**
         * Title order matches fragment order (details, notes, activities), and the array is filled
         * once, when the adapter is built.
         */
        private String[] mFragmentTitleList = {invoiceBlockName, CRMSharedPreferences.getNotesName(UpdateInvoiceActivity.this), "Activities"};

        public ViewPagerAdapter(FragmentManager manager, ArrayList<Fragment> arrayList) {
            super(manager);
            this.fragmentArrayList = arrayList;
        }

        @Override
        public Fragment getItem(int position) {

            return fragmentArrayList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentArrayList.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {

            // After notes is removed the list holds two pages, so position 1 is activities and
            // reads title 2: getPageTitle(1) then returns "Activities" instead of the notes name.
            if (position == 1 && fragmentArrayList.size() == 2)
                return mFragmentTitleList[position + 1];
            else
                return mFragmentTitleList[position];
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button

        switch (item.getItemId()) {
            case android.R.id.home:

                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private void setupViewPager(ViewPager viewPager) {


        fragmentsList = new ArrayList<Fragment>();
        EditInvoiceFragment leadsEditFragment = new EditInvoiceFragment(oppId);
        notesFragment = new NotesFragment(oppId, "Invoice");
        ActivitiesFragment activitiesFragment = new ActivitiesFragment("Invoice");
        // The add order sets the positions that initilizeUI and getPageTitle depend on; the notes
        // fragment must stay at index 1.
        fragmentsList.add(leadsEditFragment);
        fragmentsList.add(notesFragment);
        fragmentsList.add(activitiesFragment);

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentsList);
        viewPager.setAdapter(adapter);
    }

    /**
     * Loads the invoice on a background thread to find its default account id; it writes activity
     * fields and returns either "success" or "Unavailable".
     */
    private class GetInvoiceCreateTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {

            String responce = "";
            String success = "Unavailable";

            try {
                // Sends the stored access token and user id with a GET for this invoice; any
                // exception from the request, the JSON parsing or the model is only printed and
                // leaves success as "Unavailable".
                responce = CustomHttpClient.httpGetCreateOpp(ServiceUrls.Url + "invoices/" + oppId, CRMSharedPreferences.getAccessToken(UpdateInvoiceActivity.this), CRMSharedPreferences.getUserId(UpdateInvoiceActivity.this));
                JSONObject jsonObject = new JSONObject(responce);
                String status = "";
                // A missing or null statuscode becomes "", which fails the 200 check below and
                // yields "Unavailable".
                if (jsonObject.isNull("statuscode"))
                    status = "";
                else
                    status = jsonObject.getString("statuscode");

                if (jsonObject.isNull("message"))
                    erroMessage = "";
                else
                    erroMessage = jsonObject.getString("message");

                // Only statuscode "200" builds the model from the raw response text and records
                // the default account id; every other code returns "Unavailable" and leaves
                // invoiceAccountDetId at "".
                if (status.equalsIgnoreCase("200")) {

                    com.RaldaVex.suticrm.models.invoice_models.EditInvoiceModel editInvoiceModel = new com.RaldaVex.suticrm.models.invoice_models.EditInvoiceModel(responce);
                    invoiceAccountDetId = editInvoiceModel.getDefaultAccountId();
                    success = "success";
                } else {
                    success = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return success;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // equalsIgnoreCase lets the task's lowercase "success" match here.
            if (result.equalsIgnoreCase("Success")) {

            } else if (result.equalsIgnoreCase("Fail")) {


            } else if (result.equalsIgnoreCase("Unavailable")) {


            }
        }

    }

    @Override
    public void onClick(View v) {

        if (v.getId()==R.id.sendEmailBtn){

            // Connectivity is checked again at tap time instead of reusing the value from
            // onCreate, so the choice follows the current connection.
            isInternetPresent=connectionDetector.isConnectingToInternet();
            if (isInternetPresent) {

                Intent i = new Intent(this, CreateEmailActivity.class);
                // Stays "" until the invoice fetch succeeds. The invoice id is passed as a
                // string.
                i.putExtra("invoiceAccountDetId", invoiceAccountDetId);
                i.putExtra("invoiceId", String.valueOf(oppId));
                startActivity(i);
            }else{

                // Offline, this shows a dialog whose OK button only dismisses it, and no email
                // screen opens.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Alert");
                builder.setMessage("Please connect to internet to send email");
                builder.setPositiveButton("OK", null);
                builder.show();
            }

        }

    }


}
