/*
 * Shows a three-tab pager for editing one contact: an edit form, notes and activities, each a
 * fragment built in setupViewPager and paged by the inner adapter. onCreate reads the contact id
 * and decides whether the notes tab shows, from the intent extra when online or from the offline
 * database record otherwise, then calls initilizeUI. When notes is hidden, initilizeUI removes the
 * notes fragment from the list the adapter shares, so the page count and titles shift. The block
 * name must be set before initilizeUI runs, because the adapter copies it into its title array
 * when it is built.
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
import com.RaldaVex.suticrm.fragments.leads.EditContactFragment;
import com.RaldaVex.suticrm.fragments.leads.NotesFragment;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;

import java.util.ArrayList;

public class UpdateContactsActivity extends ActionBarActivity {

    ViewPagerAdapter adapter;
    Toolbar toolbar;
    public TextView  updateBtn;
    ViewPager viewPager;
    TabLayout tabLayout;
    private int oppId;

    boolean isInternetPresent;
    ConnectionDetector connectionDetector;
    OfflineDB offlineDB;

    NotesFragment notesFragment;
    String leadId;
    boolean isNotesModuleVisible;
    AlertDialog.Builder alertDialog;
    ArrayList<Fragment> fragmentsList;
    String contacstBlockName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_contacts);
        TextView toolbarTextView = (TextView) findViewById(R.id.main_toolbar_title);
        toolbarTextView.setText("Update " + CRMSharedPreferences.getContactsName(UpdateContactsActivity.this));
        // The id arrives as a string extra; Integer.valueOf throws if the extra is missing or not
        // a number, so callers must pass a numeric contactId.
        oppId = Integer.valueOf(getIntent().getStringExtra("contactId"));
        toolbar=(Toolbar) findViewById(R.id.editLeadToolbar);

        connectionDetector=new ConnectionDetector(this);
        offlineDB=new OfflineDB(this);


        isInternetPresent=connectionDetector.isConnectingToInternet();
        contacstBlockName = CRMSharedPreferences.getContactsBlockName(UpdateContactsActivity.this);

        // An empty stored block name falls back to a fixed label so the first tab title is not
        // blank.
        if (contacstBlockName.isEmpty())
            contacstBlockName="Contacts Details";
        if(isInternetPresent) {
            isNotesModuleVisible = getIntent().getBooleanExtra("isNotesModuleVisible", false);
        }else{
            // Offline, the flag is a stored string; Boolean.parseBoolean yields true only for
            // "true" in any letter case, so any other value, including null, hides the notes tab.
            String isNotesModuleVisibleString=offlineDB.getContactsEditFromDB(Integer.valueOf(oppId)).getIsNotesModuleVisible();
            isNotesModuleVisible=Boolean.parseBoolean(isNotesModuleVisibleString);
        }


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        
        alertDialog=new AlertDialog.Builder(this);
        connectionDetector=new ConnectionDetector(UpdateContactsActivity.this);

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
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
        }
        if(isNotesModuleVisible) {

            if (fragmentsList != null) {
                // The TabLayout's first child holds the tab views; index 1 is the notes tab
                // because setupViewPager adds notes second.
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                View vgTab = vg.getChildAt(1);
                vgTab.setVisibility(View.VISIBLE);
            }
        }else{

            ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
            View vgTab = vg.getChildAt(1);
            vgTab.setVisibility(View.GONE);
            if(fragmentsList!=null) {
                // The adapter holds this same list, so removing index 1 drops the notes fragment
                // from the pager; after notifyDataSetChanged the count is 2 and the activities
                // fragment moves to position 1.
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
     * Pages the shared fragment list and maps positions to tab titles, skipping the notes title
     * once the list has shrunk to two.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> fragmentArrayList;

        /**
         * Filled when the adapter is constructed, so it captures contacstBlockName as set in
         * onCreate; the order matches the fragments: details, notes, activities.
         */
        private String[] mFragmentTitleList = {contacstBlockName, CRMSharedPreferences.getNotesName(UpdateContactsActivity.this),"Activities"};

        public ViewPagerAdapter(FragmentManager manager,ArrayList<Fragment> arrayList) {
            super(manager);
            this.fragmentArrayList=arrayList;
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

            // With notes removed the list has two entries, so position 1 is really the activities
            // page and reads title 2: getPageTitle(1) returns "Activities" instead of the notes
            // name, while position 0 is unchanged.
            if (position==1&&fragmentArrayList.size()==2)
                return mFragmentTitleList[position+1];
            else
                return mFragmentTitleList[position];
        }

        public View getTabView(int position) {
            // Inflated with no parent so the TabLayout can attach it as the tab's custom view.
            View view = LayoutInflater.from(UpdateContactsActivity.this).inflate(R.layout.custom_tab, null);
            TextView textView = (TextView) view.findViewById(R.id.custom_text);
            // This uses the page title, so it follows the shifted index once notes is removed.
            textView.setText(getPageTitle(position));
            return view;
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


        fragmentsList=new ArrayList<Fragment>();
        EditContactFragment leadsEditFragment = new EditContactFragment(oppId);
        notesFragment=new NotesFragment(oppId,"Contacts");
        ActivitiesFragment activitiesFragment=new ActivitiesFragment("Contacts");
        // The add order fixes the positions that initilizeUI and getPageTitle rely on: index 1
        // must be the notes fragment.
        fragmentsList.add(leadsEditFragment);
        fragmentsList.add(notesFragment);
        fragmentsList.add(activitiesFragment);

        adapter = new ViewPagerAdapter(getSupportFragmentManager(),fragmentsList);
        viewPager.setAdapter(adapter);
    }

}
