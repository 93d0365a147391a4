/*
 * Shows an opportunity edit screen as a pager of an edit form, notes and activities, with each tab
 * drawn as a custom view from the adapter. onCreate parses the opportunity id, decides notes
 * visibility from the intent extra when online or from the offline database record otherwise, and
 * defaults the block name before initilizeUI runs. setupViewPager capitalizes that block name
 * before building the adapter, which copies it into its title array. When notes is hidden, the
 * notes fragment is removed from the list the adapter shares, and the tab titles shift to match.
 */
package com.RaldaVex.suticrm.acivities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.fragments.leads.ActivitiesFragment;
import com.RaldaVex.suticrm.fragments.leads.EditOpportunityFragment;
import com.RaldaVex.suticrm.fragments.leads.NotesFragment;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;

import java.util.ArrayList;

public class UpdateOppActivity extends AppCompatActivity{

    ViewPagerAdapter adapter;
    Toolbar toolbar;
    public TextView updateBtn;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    private int oppId;
    ArrayList<Fragment> fragmentsList;
    boolean isInternetPresent;
    ConnectionDetector connectionDetector;
    OfflineDB offlineDB;

    NotesFragment notesFragment;
    String leadId;
    boolean isNotesModuleVisible;
    AlertDialog.Builder alertDialog;
    String oppBlockName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_lead);

        TextView toolbarTextView = (TextView) findViewById(R.id.main_toolbar_title);
        toolbarTextView.setText("Update " + CRMSharedPreferences.getOppName(UpdateOppActivity.this));
        offlineDB=new OfflineDB(UpdateOppActivity.this);
        // Integer.valueOf throws if the oppId extra is missing or not numeric.
        oppId = Integer.valueOf(getIntent().getStringExtra("oppId"));
        connectionDetector=new ConnectionDetector(this);
        isInternetPresent=connectionDetector.isConnectingToInternet();
        if(isInternetPresent) {
            isNotesModuleVisible = getIntent().getBooleanExtra("isNotesModuleVisible", false);
        }else{
            // Boolean.parseBoolean gives true only for "true" in any letter case, so any other
            // stored value hides the notes tab.
            isNotesModuleVisible=Boolean.parseBoolean(offlineDB.getOppEditFromDB(Integer.valueOf(oppId)).isNotesModuleVisible);
        }

        toolbar=(Toolbar) findViewById(R.id.editLeadToolbar);

        oppBlockName = CRMSharedPreferences.getOppBlockName(UpdateOppActivity.this);
        // The fallback gives a non-empty name, which the substring call in setupViewPager needs;
        // an empty name would make substring(0, 1) throw.
        if (oppBlockName.isEmpty())
            oppBlockName="Opportunity Details";

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        alertDialog=new AlertDialog.Builder(this);
        connectionDetector=new ConnectionDetector(UpdateOppActivity.this);
        initilizeUI();
    }

    public void initilizeUI(){

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tabs are created from the adapter's titles, and then each one gets a custom view showing
        // the same title.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
        }


        if(isNotesModuleVisible) {

            if (fragmentsList != null) {
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                View vgTab = vg.getChildAt(1);
                vgTab.setVisibility(View.VISIBLE);
            }
        }else{
            // The TabLayout's first child holds the tab views; index 1 is the notes tab because
            // setupViewPager adds notes second.
            ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
            View vgTab = vg.getChildAt(1);
            vgTab.setVisibility(View.GONE);
            if(fragmentsList!=null) {
                // Removing index 1 from the list the adapter shares drops notes; after
                // notifyDataSetChanged there are two pages, and activities sits at position 1.
                fragmentsList.remove(1);
                adapter.notifyDataSetChanged();
                // The tab layout rebuilds its tabs from the adapter, so the custom views are applied again.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
                }
            }

        }
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button

        switch(item.getItemId()){
            case android.R.id.home:

                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private void setupViewPager(ViewPager viewPager) {

        // Upper-cases only the first character, so a block name of "opportunity info" becomes
        // "Opportunity info"; this runs before the adapter is built, so the title array gets the
        // capitalized name.
        String capString = oppBlockName.substring(0, 1).toUpperCase() + oppBlockName.substring(1);
        oppBlockName=capString;

        fragmentsList=new ArrayList<Fragment>();
        EditOpportunityFragment leadsEditFragment = new EditOpportunityFragment(oppId);
        notesFragment=new NotesFragment(oppId,"Opportunity");
        ActivitiesFragment activitiesFragment=new ActivitiesFragment("Opportunity");
        // The add order fixes the positions: index 1 must be notes for initilizeUI and
        // getPageTitle.
        fragmentsList.add(leadsEditFragment);
        fragmentsList.add(notesFragment);
        fragmentsList.add(activitiesFragment);


        adapter = new ViewPagerAdapter(getSupportFragmentManager(),fragmentsList);
        viewPager.setAdapter(adapter);
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> fragmentArrayList;

        /**
         * Filled once at construction from oppBlockName, in the same order as the fragments.
         */
        private String[] mFragmentTitleList = {oppBlockName, CRMSharedPreferences.getNotesName(UpdateOppActivity.this), "Activities"};

        public ViewPagerAdapter(FragmentManager manager,ArrayList<Fragment> fragmentArrayList) {
            super(manager);
            this.fragmentArrayList=fragmentArrayList;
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

            // With two pages left, position 1 is the activities page and reads title 2, so
            // getPageTitle(1) returns "Activities".
            if (position==1&&fragmentArrayList.size()==2)
                return mFragmentTitleList[position + 1];
            else
                return mFragmentTitleList[position];
        }

        public View getTabView(int position) {
            // Inflated with no parent so the TabLayout can attach it as the tab's custom view.
            View view = LayoutInflater.from(UpdateOppActivity.this).inflate(R.layout.custom_tab, null);
            TextView textView = (TextView) view.findViewById(R.id.custom_text);
            // This uses the page title, so it follows the shifted index once notes is removed.
            textView.setText(getPageTitle(position));
            return view;
        }
    }

}
