/*
 * Shows an edit screen for one lead as swipeable tabs: a contact page, a notes page and an
 * activities page. onCreate reads the lead id and the notes-visibility flag from the launching
 * intent, sets up the toolbar and dialogs, then calls initilizeUI. initilizeUI has setupViewPager
 * build the fragment list, binds the tabs to the pager, and, when notes are not wanted, hides the
 * second tab and removes its fragment. The inner adapter serves pages straight from that shared
 * list and picks titles by position, shifting the title when the list has shrunk to two.
 */
package com.RaldaVex.suticrm.acivities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.fragments.leads.ActivitiesFragment;
import com.RaldaVex.suticrm.fragments.leads.ContactFragment;
import com.RaldaVex.suticrm.fragments.leads.NotesFragment;
import com.RaldaVex.suticrm.models.EditLeadDataModel;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;

import java.util.ArrayList;

public class EditLeadActivity extends AppCompatActivity {

	AlertDialog.Builder alertDialog;
	String leadId;
	ConnectionDetector connectionDetector;
	/**
	 * isNotesModuleVisible falls back to false when the extra is absent, so the notes tab is
	 * dropped unless the caller asks for it.
	 */
	boolean isInternetPresent, isNotesModuleVisible;
	ProgressDialog progressDialog;
	EditLeadDataModel editLeadDataModel;
	TabLayout tabLayout;
	Toolbar toolbar;
	TextView tabOne, tabTwo, tabThree;
	ViewPager viewPager;
	ViewPagerAdapter adapter;
	NotesFragment notesFragment;
	ArrayList<Fragment> fragmentsList;
    /**
     * Must be read before setupViewPager runs, because the adapter copies it into its title array
     * when it is constructed.
     */
    String leadBlockName="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editlead);
        leadBlockName= CRMSharedPreferences.getLeadsBlockName(this);
		toolbar = (Toolbar) findViewById(R.id.leadToolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(false);
		progressDialog.setCanceledOnTouchOutside(false);
		alertDialog = new AlertDialog.Builder(this);
		connectionDetector = new ConnectionDetector(this);
		// getting lid from previous intent
		leadId = getIntent().getExtras().getString("leadId");
		isNotesModuleVisible=getIntent().getBooleanExtra("isNotesModuleVisible",false);
		System.out.println("lid: " + leadId);
		// Runs last because the fragments it builds depend on leadId, and the tab handling depends
		// on isNotesModuleVisible.
		initilizeUI();
	}

	public void initilizeUI() {
		viewPager = (ViewPager) findViewById(R.id.editLeadViewPager);
		setupViewPager(viewPager);
		// A limit of 3 keeps every page alive, so swiping between tabs does not recreate their
		// fragments.
		viewPager.setOffscreenPageLimit(3);
		tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(viewPager);
		// Child 0 of the TabLayout is the strip of tab views, and its child 1 is the notes tab,
		// matching the notes fragment's position in fragmentsList.
		if(isNotesModuleVisible){
			if(fragmentsList!=null)
		((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
		}else{
			// hide the notes tab and drop its fragment
			((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
			if(fragmentsList!=null){
			// Index 1 is the notes fragment; notifyDataSetChanged makes getCount report 2, so the
			// activities page moves to position 1.
			fragmentsList.remove(1);
			adapter.notifyDataSetChanged();}
		}

	}



	public void UIClickActions() {

		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {

				viewPager.setCurrentItem(tab.getPosition());
				if (tab.getPosition() == 0) {
					tabTwo.setTextColor(getResources().getColor(R.color.colorAccent));
					tabThree.setTextColor(getResources().getColor(R.color.colorAccent));
					tabOne.setTextColor(Color.WHITE);
				} else if (tab.getPosition() == 1) {
					tabOne.setTextColor(getResources().getColor(R.color.colorAccent));
					tabThree.setTextColor(getResources().getColor(R.color.colorAccent));
					tabTwo.setTextColor(Color.WHITE);
				}else if (tab.getPosition() == 2) {
					tabOne.setTextColor(getResources().getColor(R.color.colorAccent));
					tabTwo.setTextColor(getResources().getColor(R.color.colorAccent));
					tabThree.setTextColor(Color.WHITE);
				}

			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}


	private void setupViewPager(ViewPager viewPager) {
		fragmentsList = new ArrayList<>();
		ContactFragment contactEditLeadFragment = new ContactFragment(leadId);

		// Integer.parseInt throws NumberFormatException when leadId is null or not numeric, which
		// ends onCreate with a crash.
		notesFragment = new NotesFragment(Integer.parseInt(leadId),"Leads");
		ActivitiesFragment activitiesFragment = new ActivitiesFragment("Leads");

		// This order fixes the positions 0 contact, 1 notes and 2 activities, which initilizeUI
		// and getPageTitle both rely on.
		fragmentsList.add(contactEditLeadFragment);
		fragmentsList.add(notesFragment);
		fragmentsList.add(activitiesFragment);


		adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentsList);
		viewPager.setAdapter(adapter);
	}

	class ViewPagerAdapter extends FragmentPagerAdapter {
		/**
		 * The titles follow the original three-page order and are not rebuilt when the list
		 * shrinks; getPageTitle compensates for that.
		 */
		private String[] mFragmentTitleList = {leadBlockName, CRMSharedPreferences.getNotesName(EditLeadActivity.this), "Activities"};
		/**
		 * This is the same list instance as fragmentsList, so a removal made in the activity is
		 * seen here.
		 */
		ArrayList<Fragment> fragmentArrayList;

		public ViewPagerAdapter(FragmentManager manager, ArrayList<Fragment> fragmentArrayList) {
			super(manager);
			this.fragmentArrayList = fragmentArrayList;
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
			// with the notes tab removed, the second page is "Activities"
			if(position==1&&fragmentArrayList.size()==2){
				// With notes removed, the size is 2 and position 1 reads index 2, "Activities",
				// instead of the notes title.
				return mFragmentTitleList[position+1];
			}else{
			return mFragmentTitleList[position];}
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

}
