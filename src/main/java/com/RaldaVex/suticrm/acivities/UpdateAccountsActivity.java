/*
 * Hosts a tabbed editor for one account record, with an edit form, notes and activities, each page
 * built for the same oppId. Whether the notes tab shows comes from an intent extra when online, or
 * from the cached offline edit model when offline, and defaults to visible when nothing is cached.
 * initilizeUI builds the pager and custom tab views, and when notes are hidden it removes the
 * second fragment and applies the tab views again. The adapter's title lookup shifts indices so
 * the remaining tabs keep the right names.
 */
package com.RaldaVex.suticrm.acivities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.fragments.leads.ActivitiesFragment;
import com.RaldaVex.suticrm.fragments.leads.EditAccountsFragment;
import com.RaldaVex.suticrm.fragments.leads.NotesFragment;
import com.RaldaVex.suticrm.models.OfflineAccoutsEditModel;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;

import java.util.ArrayList;

public class UpdateAccountsActivity extends ActionBarActivity {

    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter adapter;
    NotesFragment notesFragment;
    public TextView updateBtn;
    ConnectionDetector connectionDetector;
    AlertDialog.Builder alertDialog;
    /**
     * accountsBlockName becomes the first tab's title and must be set before the adapter is built,
     * because the adapter copies titles in its constructor.
     */
    String leadId,accountsBlockName = "";
    /**
     * Parsed from the string extra oppId; a missing or non-numeric extra throws during onCreate.
     */
    private int oppId;
    boolean isInternetPresent,isNotesModuleVisible;
    OfflineDB offlineDB;

    ArrayList<Fragment> fragmentsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_accounts);
        TextView accountName = (TextView) findViewById(R.id.main_toolbar_title);
        accountName.setText("Update " + CRMSharedPreferences.getAccountsDynamicName(this));
        connectionDetector = new ConnectionDetector(this);
        offlineDB = new OfflineDB(this);

        accountsBlockName = CRMSharedPreferences.getAccountsBlockName(this);

        // Fallback title: a dynamic name of Accounts would give Accounts Details.
        if(accountsBlockName.isEmpty()){
            accountsBlockName = CRMSharedPreferences.getAccountsDynamicName(this)+" Details";
        }

        oppId = Integer.valueOf(getIntent().getStringExtra("oppId"));

        isInternetPresent = connectionDetector.isConnectingToInternet();

        if(isInternetPresent) {
            isNotesModuleVisible = getIntent().getBooleanExtra("isNotesModuleVisible", false);
        }
        else{
            OfflineAccoutsEditModel model = offlineDB.getAccountsEditFromDB(oppId);
            if(model != null){
                // parseBoolean gives true only for the text true, ignoring case; null or any other
                // text hides the notes tab.
                isNotesModuleVisible = Boolean.parseBoolean(model.getIsNoteModuleVisible());
            }
            else {
                // With no cached model, notes stay visible.
                isNotesModuleVisible = true;
            }
        }
        toolbar = (Toolbar) findViewById(R.id.editLeadToolbar);
        setSupportActionBar(toolbar);
        // The up arrow is handled in onOptionsItemSelected, which finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        alertDialog = new AlertDialog.Builder(this);

        connectionDetector = new ConnectionDetector(this);

        initilizeUI();
    }

    public void initilizeUI()
    {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        // A limit of 3 keeps every page alive, so switching tabs does not destroy a fragment's
        // unsaved edits.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Custom tab views take each page's title; they are applied again once the Notes page is
        // removed.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
        }

        if(isNotesModuleVisible) {
            if (fragmentsList != null) {
                // The tab layout's first child holds one view per tab, so index 1 is the notes
                // tab.
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                View childView = vg.getChildAt(1);
                childView.setVisibility(View.VISIBLE);
            }
        }
        else {
            ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
            View childView = vg.getChildAt(1);
            childView.setVisibility(View.GONE);

            if(fragmentsList != null) {
                // Index 1 is the notes fragment, which leaves the edit and activities pages;
                // notifyDataSetChanged makes the pager and tabs rebuild from the two-item list.
                fragmentsList.remove(1);
                adapter.notifyDataSetChanged();
                // The tab layout rebuilds its tabs from the adapter, so the custom views are applied again.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
                }
            }
        }

    }

    /**
     * The order of the fragments must match the title array in ViewPagerAdapter: edit, notes,
     * activities.
     */
    private void setupViewPager(ViewPager viewPager) {
        fragmentsList = new ArrayList<Fragment>();

        EditAccountsFragment editLeadsFragment = new EditAccountsFragment(oppId);
        notesFragment = new NotesFragment(oppId,"Accounts");
        ActivitiesFragment activitiesFragment = new ActivitiesFragment("Accounts");

        fragmentsList.add(editLeadsFragment);
        fragmentsList.add(notesFragment);
        fragmentsList.add(activitiesFragment);

        adapter = new ViewPagerAdapter(getSupportFragmentManager(),fragmentsList);
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragmentArrayList;
        private String[] mFragmentTitleList;

        public ViewPagerAdapter(FragmentManager manager,ArrayList<Fragment> fragmentsList) {
            super(manager);
            mFragmentTitleList = new String[]{accountsBlockName, CRMSharedPreferences.getNotesName(UpdateAccountsActivity.this),"Activities"};
            this.fragmentArrayList = fragmentsList;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances held in the list, so removing one from the list removes its
            // page.
            return fragmentArrayList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentArrayList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With the notes tab removed, the second page shows the activities title
            if(position == 1 && fragmentArrayList.size() == 2){
                return mFragmentTitleList[position+1];
            }
            return mFragmentTitleList[position];
        }

        /**
         * Inflates custom_tab and puts this position's title in its text view; the tab layout
         * applies it with setCustomView.
         */
        public View getTabView(int position) {
            View view = LayoutInflater.from(UpdateAccountsActivity.this).inflate(R.layout.custom_tab, null);
            TextView tab = (TextView) view.findViewById(R.id.custom_text);
            tab.setText(getPageTitle(position));
            return view;
        }
    }

}
