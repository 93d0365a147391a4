/*
 * Shows the CRM account list as a paged ListView, loading pages from the server's accounts
 * endpoint when online and from a list cached in OfflineDB when offline.
 * setAccountsListRequestObject is the entry point. Online, it first sends accounts created offline
 * through a chain of SaveDataTask runs and then loads a page with GetLeadsEditTask; offline, it
 * merges those unsynced records into the cached list and shows that. GetLeadsEditTask and
 * GetSearchTask store the parsed AccountsDataModel and the next offset in fields, which
 * setLeadsListDataToUI then reads to append or replace rows and to rewrite shared preferences and
 * the cached DB row. The search box, voice input, filter popup, swipe refresh and reaching the
 * list end reset or advance the shared paging fields (offsetvalue, previousTotal, preLast,
 * loading) before they start one of these tasks.
 */
package com.RaldaVex.suticrm.fragments.leads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.acivities.CreateNewAccountsActivity;
import com.RaldaVex.suticrm.acivities.CreateNewInvoiceActivity;
import com.RaldaVex.suticrm.acivities.UpdateAccountsActivity;
import com.RaldaVex.suticrm.models.AccountsDataModel;
import com.RaldaVex.suticrm.models.AccountsListDataWithAddress;
import com.RaldaVex.suticrm.models.AccountsModel;
import com.RaldaVex.suticrm.models.EditAccountDataModel;
import com.RaldaVex.suticrm.models.FilterModel;
import com.RaldaVex.suticrm.models.LeadsDataModel;
import com.RaldaVex.suticrm.models.OfflineAccountListModel;
import com.RaldaVex.suticrm.models.OppInformationModel;
import com.RaldaVex.suticrm.models.OpportunityDataModel;
import com.RaldaVex.suticrm.models.OpportunityModel;
import com.RaldaVex.suticrm.models.offline_create_models.OfflineCreateAccountModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.Encrypt;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import com.RaldaVex.suticrm.utils.CustomTextImage;
import com.RaldaVex.suticrm.utils.CustomUI;
import com.RaldaVex.suticrm.utils.ExternalStorageOperations;
import com.RaldaVex.suticrm.utils.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The onScroll and onScrollStateChanged bodies this class implements are empty. Paging is driven
 * by the anonymous listener that uIOnClickActions sets on the list.
 */
public class AccountsFragment extends Fragment implements OnScrollListener {

	/**
	 * Static, so it is shared by every instance and can be set from other screens. When true,
	 * setLeadsListDataToUI clears the accumulated rows before adding the new page, and then resets
	 * the flag to false.
	 */
	public static boolean fromCreateLeadORUpdateLeadScreen;
	public static boolean isAddressDetailsScreen;
	public static boolean isSearchScreen;
	public static boolean isSecondscreen;
	public static String searchString;
	ListView oppListView;
	View filterIcon, createLeadIcon;
	EditText inputSearch;
	TextView noListDataTextView, noText, totalDataDetails,
			textView_contacts_char;
	RelativeLayout rl_contacts_textView_char_layout;
	private CustomUI customToast;
	/**
	 * The cached list row read from OfflineDB. Its default filter id decides which filter gets the
	 * check mark in the popup while offline.
	 */
	OfflineAccountListModel offlineAccountListModel;
	/**
	 * Refreshed from ConnectionDetector just before each branch that depends on it, so a stale
	 * value from an earlier check is not relied on.
	 */
	boolean isInternetPresent;
	/**
	 * A second OfflineDB handle next to offlineDB. This one reads and writes the cached
	 * account-list row (row 1 of "crm_accountListDb").
	 */
	public OfflineDB accountListDB;
	Gson gson;
	private AlertDialog.Builder alertDialog;
	/**
	 * The last successfully parsed list or search response. It is assigned in doInBackground on a
	 * worker thread and read on the main thread by setLeadsListDataToUI, the scroll listener and
	 * the filter popup.
	 */
	AccountsDataModel accountsDataModel;
	private LazyAdapter lazyAdapter;
	/**
	 * Holds the last scroll state passed to onScrollStateChanged, not a row index.
	 */
	int listPosition;
	LinearLayout ll_mycontacts_quickScroll, addressListHeadLayout;
	private ProgressDialog progressDialog;
	TextView tv;
	/**
	 * One TextView per filter option, built in the same order as filterMapList, so index i in each
	 * list refers to the same filter.
	 */
	List<TextView> textList;
	/**
	 * filterList comes from the latest server response or from the cache. filterMapList is rebuilt
	 * from it each time the filter popup or setLeadsListDataToUI needs it.
	 */
	ArrayList<FilterModel> filterList, filterMapList;
	boolean filterIconClicked;
	private OpportunityModel editOpportunityDataModel;
	LeadsList.LazyAdapter leadsListAdapter;
	public ImageLoader imageLoader;
	String filterValue;
	/**
	 * The paging offset sent with every list and search request. "0" restarts from the first page;
	 * after a 200 reply it is replaced by the reply's "offset" value.
	 */
	private String offsetvalue = "0";
	boolean isComingFromSwipe;
	boolean isSwiped;
	boolean isRefreshCalled;
	Button searchButton;
	/**
	 * The query text sent with both list and search requests. It is updated by the TextWatcher and
	 * the search button, and GetSearchTask rewrites spaces in it in place.
	 */
	private String searchingText = null;
	TextView addressListHeadTextView, addressListSearchCancelTextView;
	RelativeLayout searchLayout;
	ImageView cleartext;
	private ConnectionDetector connectionDetector;
	TextView emptyText;
	String userServerUrl;
	Typeface robotoFontStyle;
	CustomTextImage personDesignationTextView;
	/**
	 * Accounts created offline, converted to AccountsModel rows. getDataToShowInOffline adds those
	 * whose id is not already in the cached list and then clears this list.
	 */
	ArrayList<AccountsModel> addressModels, unSyncedRecordsList;
	ArrayList<OpportunityModel> addressListOfOrigin;
	String id;
	String oppId;
	/**
	 * The list length seen the last time the scroll listener reached the bottom. A page load
	 * starts only when the new bottom differs from it, so one bottom position does not request the
	 * same page twice.
	 */
	private int preLast;
	/**
	 * The JSON body of the offline-created account that the next SaveDataTask sends.
	 */
	String respErrMessage = "", offlineRecords, errorMessage,
			saveAlertMessage;
	/**
	 * Rows accumulated across pages. It is cleared only when one of the refresh flags is set in
	 * setLeadsListDataToUI; otherwise each new page is appended.
	 */
	private ArrayList<AccountsModel> oppModellist = new ArrayList<AccountsModel>();
	/**
	 * Kept at the same indices as oppModellist, so the invoice icon can pick a row's address by
	 * its list position.
	 */
	ArrayList<AccountsListDataWithAddress> accountsListDataWithAddressArrayList = new ArrayList<AccountsListDataWithAddress>();
	/**
	 * unSyncCount counts failed uploads in the current sync chain and syncCount counts successful
	 * ones. Both are reset when a chain or a swipe refresh starts.
	 */
	int unSyncCount = 0;
	int syncCount = 0;
	String editAccountResponse = "";
	String dateFormatFromLoginResponse;
	boolean comingFromAllSync = true;
	String filterId = "";
	/**
	 * The index of the next stored offline record that the SaveDataTask chain will send.
	 */
	public int recordsHitCount = 0;
	/**
	 * Failure lines collected during one sync chain, joined by newlines and shown together once
	 * the chain ends.
	 */
	String totalAlertMessage = "";
	/**
	 * Read from the "DisplayOnlineData" argument. It keeps its default of true only when the
	 * fragment has no arguments at all.
	 */
	private boolean displayOnlineData = true;
	OfflineDB offlineDB;
	int onActivityCreatedCalled = 0;
	boolean isOnActivityCreatedCalled = false;
	boolean clickedOnSearchButton;
	boolean isNotesModuleVisible;
	boolean isSearch;
	boolean refresh;
	boolean isComingFromFilterTouch;
	boolean isDesignation;
	boolean isClickedOnClearTExtIcon = false;
	ImageView voiceIcon;
	/**
	 * The request code that lets onActivityResult recognise the speech recognizer's reply.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;
	/**
	 * The timestamp of the offline-created record being processed. SaveDataTask adds it to
	 * successfulRecordIds on success and puts it in failure messages.
	 */
	String currentAccountId = "";
	LeadsDataModel leadsDataModel;
	OpportunityDataModel opportunityDataModel;
	/**
	 * A fragment-level list that the adapter counts and indexes from. Constructing a LazyAdapter
	 * resets it to the full list, and ItemFilter replaces it with the matches.
	 */
	private List<AccountsModel> filteredData = null;
	String fieldErrorMessage;
	GetLeadsEditTask getLeadsEditTask;
	ArrayList<String> offlineAccountsSuccessfulRecordsTimeStamps;
	LinearLayout offlineDataLayout;
	String alertMessage;
	/**
	 * Timestamps of records the server accepted during the current chain. They are deleted from
	 * the create table only after the chain ends, so record indices stay stable while the chain
	 * runs.
	 */
	ArrayList<String> successfulRecordIds;
	/**
	 * The 26 letters used to map a quick-scroll letter to an index and back.
	 */
	String[] strArrayw = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
			"X", "Y", "Z" };
	/**
	 * The cached account list parsed as JSON, so a pending create or edit response can be appended
	 * or replaced by index before the list is rebuilt.
	 */
	JSONArray tempJsonArray;
	JSONObject sendData;
	String path = "";
	private ExternalStorageOperations externalStorageOperations;
	boolean search = false;
	/**
	 * Chooses the search hint. getView clears it when a row's account name is the literal "false".
	 */
	boolean isHavingEmployeeCode = true;
	boolean isProductionServerUrl = false;
	SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * moduleName is the current label; savedModuleName is the label to restore when the search
	 * text is cleared with the clear icon.
	 */
	private String moduleName;
	String savedModuleName;
	/**
	 * True while a page request started by scrolling is in flight. It blocks further
	 * scroll-triggered loads until onPostExecute or setLeadsListDataToUI resets it.
	 */
	private boolean loading = false;
	private int currentPage = 0;
	/**
	 * The row count at which the last page was requested. Values above 9 make a rebuilt list jump
	 * to row previousTotal-2, so the user stays near where they scrolled.
	 */
	private int previousTotal = 0;
	boolean isSwipeLoading = true;
	AsyncTask asyncTask;
    private OpportunityModel editLeadDataModel;
	
	/**
	 * The no-argument constructor that the framework uses when it recreates the fragment;
	 * moduleName then stays null.
	 */
	public AccountsFragment() {

	}
	
	/**
	 * Stores the label in both fields, so clearing a search can restore the label the fragment
	 * started with.
	 */
	public AccountsFragment(String moduleName){
		this.moduleName = moduleName;
		this.savedModuleName = moduleName;
	}
	
	
	/**
	 * Uses views owned by the host activity, so that activity's layout must already contain the
	 * filter and create icons when the fragment is created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		successfulRecordIds = new ArrayList<String>();
		getActivity().findViewById(R.id.filter).setVisibility(View.VISIBLE);
		getActivity().findViewById(R.id.createIcon).setVisibility(View.VISIBLE);
	}

	/**
	 * Builds the helpers this fragment shares across tasks (DB handles, dialogs, toast,
	 * connectivity check) before initializeUi binds the views that those tasks later update.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_accounts, container,
				false);
		offlineDB = new OfflineDB(getActivity());
		Bundle mArgs = getArguments();
		// Bundle.getBoolean returns false when the key is missing, so arguments without
		// "DisplayOnlineData" turn the flag off.
		if (mArgs != null) {
			displayOnlineData = mArgs.getBoolean("DisplayOnlineData");
		}
		connectionDetector = new ConnectionDetector(getActivity());
		customToast = new CustomUI(getActivity(), "toast");
		accountListDB = new OfflineDB(getActivity());
		alertDialog = new AlertDialog.Builder(getActivity());
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setIndeterminate(false);
		progressDialog.setCanceledOnTouchOutside(false);
		filterMapList = new ArrayList<FilterModel>();
		addressModels = new ArrayList<AccountsModel>();
		addressListOfOrigin = new ArrayList<OpportunityModel>();
		// The folder name handed to ExternalStorageOperations is the output of Encrypt, not the
		// plain text; the offline path later reads through this object.
		Encrypt encrypt = new Encrypt();
		String folderName = encrypt.encrypt("ContactsFile");
		externalStorageOperations = new ExternalStorageOperations(folderName);

		initializeUi(rootView);

		return rootView;

	}

	/**
	 * Binds the views and hides the quick-scroll strip, the letter overlay and the address header;
	 * their visibility is changed elsewhere as the list state changes.
	 */
	private void initializeUi(View rootView) {

		// The Roboto font is loaded once here and applied to every row's text in
		// LazyAdapter.getView.
		robotoFontStyle = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf");
		searchButton = (Button) rootView.findViewById(R.id.searchButton);
		noText = (TextView) rootView.findViewById(R.id.noTextTV);
		totalDataDetails = (TextView) rootView.findViewById(R.id.totalDataTV);
		swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);

		voiceIcon = (ImageView) rootView.findViewById(R.id.voiceIcon);
		oppListView = (ListView) rootView
				.findViewById(R.id.addressBookListView);
		oppListView.setVisibility(View.VISIBLE);
		// The filter and create icons are looked up in the activity's layout, not in rootView,
		// because they sit in the host's toolbar area.
		filterIcon = getActivity().findViewById(R.id.filter);
		createLeadIcon = getActivity().findViewById(R.id.createIcon);
		inputSearch = (EditText) rootView.findViewById(R.id.inputSearch);
		noListDataTextView = (TextView) rootView
				.findViewById(R.id.noLeadsDataToDisplayTextView);
		ll_mycontacts_quickScroll = (LinearLayout) rootView
				.findViewById(R.id.ll_mycontacts_quickScroll);
		ll_mycontacts_quickScroll.setVisibility(View.GONE);
		rl_contacts_textView_char_layout = (RelativeLayout) rootView
				.findViewById(R.id.rl_contacts_textView_char_layout);
		rl_contacts_textView_char_layout.setVisibility(View.GONE);
		textView_contacts_char = (TextView) rootView
				.findViewById(R.id.textView_contacts_char);

		searchLayout = (RelativeLayout) rootView
				.findViewById(R.id.searchLayout);
		cleartext = (ImageView) rootView.findViewById(R.id.cleartext);
		addressListHeadLayout = (LinearLayout) rootView
				.findViewById(R.id.addressListHeadLayout);
		addressListHeadLayout.setVisibility(View.GONE);
		addressListHeadTextView = (TextView) rootView
				.findViewById(R.id.addressListHeadTextView);
		addressListSearchCancelTextView = (TextView) rootView
				.findViewById(R.id.addressListSearchCancelTextView);
		offlineDataLayout = (LinearLayout) rootView.findViewById(R.id.offlineDataLayout);

		voiceIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				speechToTextFunctionality();
			}
		});
	}

	/* Speech to Text functionality */
	public void speechToTextFunctionality() {

		// Asks for free-form recognition in the device's default locale. The reply comes back
		// through onActivityResult with REQ_CODE_SPEECH_INPUT.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi speak something");

		// When no app can handle speech recognition, ActivityNotFoundException is caught and the
		// tap does nothing.
		try {
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
		}
	}

	/**
	 * Handles only the speech reply and ignores any other request codes.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQ_CODE_SPEECH_INPUT: {
				// A cancelled recognition or a null Intent skips the search.
				if (resultCode == getActivity().RESULT_OK && null != data) {

					ArrayList<String> result = data
							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					// Putting the first recognized phrase into the box fires the TextWatcher,
					// which copies it into searchingText; that is the text GetSearchTask then
					// sends. The paging resets below match the search button.
					inputSearch.setText(result.get(0));
					moduleName = "Search results";
					hideSoftKeyboard(getActivity());
					clickedOnSearchButton = true;
					isSearch = true;
					previousTotal = 0;
					System.out.println("previous total:"+previousTotal);
					offsetvalue= "0";
					preLast = 0;
					new GetSearchTask().execute();

				}
				break;
			}

		}
	}

	/**
	 * Returns the index of the given letter in strArrayw, ignoring case, for example "c" gives 2.
	 * A string that matches no letter also returns 0, the same as "A".
	 */
	public int gettingPositionOfAlphabet(String alphabet) {
		final String alphaBet = alphabet;
		int position = 0;
		for (int m = 0; m < strArrayw.length; m++) {
			final String value = strArrayw[m];
			// The loop does not stop on a match; with unique letters this makes no difference to
			// the result.
			if (alphaBet.toLowerCase().equalsIgnoreCase(value.toLowerCase())) {
				position = m;
			}
		}
		return position;
	}

	/**
	 * Listeners are wired before the first load, because the load's completion writes into views
	 * that these listeners also drive.
	 */
	@SuppressWarnings("unused")
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		uIOnClickActions();
		// setting request object for getting list of AccountsModel
		setAccountsListRequestObject();
	}

	/**
	 * Wires every control of the screen. Most handlers reset the shared paging fields before
	 * starting a task, because GetLeadsEditTask and GetSearchTask read offsetvalue and
	 * searchingText directly.
	 */
	public void uIOnClickActions() {
		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saving the label before a search lets the clear icon restore the pre-search
				// label afterwards.
				savedModuleName	= moduleName;
				searchingText = inputSearch.getText().toString();
				// Non-empty text starts a fresh search from offset 0. An empty box while a search
				// is active reloads the normal list. An empty box outside a search does nothing.
				if (searchingText.length() > 0) {
					moduleName = "Search results";
					hideSoftKeyboard(getActivity());
					clickedOnSearchButton = true;
					isSearch = true;
					previousTotal = 0;
					System.out.println("previous total:"+previousTotal);
					offsetvalue = "0";
					preLast = 0;
					new GetSearchTask().execute();
				}
				else if (inputSearch.getText().toString().isEmpty() && isSearch) {
					hideSoftKeyboard(getActivity());
					clickedOnSearchButton = true;
					previousTotal = 0;
					offsetvalue = "0";
					preLast = 0;
					getLeadsEditTask = new GetLeadsEditTask();
					getLeadsEditTask.execute();
				}
			}
		});


		/**
		 * Press list item to go edit opp screen
		 */
		oppListView.setOnItemClickListener(new OnItemClickListener() {

			// Resolves the tapped row's account id and then either fetches the full record from
			// the server or opens a locally cached copy.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long arg3) {

				isInternetPresent = connectionDetector.isConnectingToInternet();
				ArrayList<AccountsModel> oppModellist = null;
				Gson gson = new Gson();
				Type typeOfObjectsList = new TypeToken<ArrayList<AccountsModel>>() {
				}.getType();
				isInternetPresent = connectionDetector.isConnectingToInternet();
				if (isInternetPresent) {
					// Online, the id comes from the accounts JSON that setLeadsListDataToUI saved
					// to shared preferences, indexed by the tapped position.
					oppModellist = gson.fromJson(CRMSharedPreferences.getAccountsList(getActivity()), typeOfObjectsList);

					// A position beyond the saved list is caught here and leaves oppId at its
					// previous value.
					try {
						oppId = String.valueOf(oppModellist.get(position).getAccountId());
					} catch (Exception e) {

					}
				} else {
					// Offline, the id comes from the list cached in OfflineDB, which
					// getDataToShowInOffline keeps up to date.
					offlineAccountListModel = accountListDB.getAccountListFromDB();
					oppModellist = (ArrayList<AccountsModel>) gson
							.fromJson(offlineAccountListModel.getAccountList(), typeOfObjectsList);
					oppId = String.valueOf(oppModellist.get(position).getAccountId());
				}


				// The accounts list is read again and the size check keeps an out-of-range tap
				// from starting the fetch. AccountResponseTask caches the reply and then opens the
				// update screen.
				if (isInternetPresent) {
					oppModellist = gson.fromJson(CRMSharedPreferences.getAccountsList(getActivity()), typeOfObjectsList);
					System.out.println("oppID: " + oppId);
					if(position < oppModellist.size()){
						new AccountResponseTask().execute();
					}
				}
				else if(!isInternetPresent && offlineDB.getEditAccountsColumnCount(Integer.valueOf(oppId)) > 0){
					// Offline with an edit response cached for this id, which AccountResponseTask
					// stores after an online fetch: open the update screen from that cache.
					Intent updateAccounts = new Intent(
							getActivity(),
							UpdateAccountsActivity.class);
					updateAccounts.putExtra("oppId",oppId);
					updateAccounts.putExtra("isNotesModuleVisible",isNotesModuleVisible);
					startActivity(updateAccounts);
				}
				else if(!isInternetPresent && offlineDB.isAccountRecordPresent(Integer.valueOf(oppId)) > 0){
					// Offline and the id belongs to a record created offline: open the create
					// screen. The saved position is what getDataToShowInOffline later uses to
					// replace this row in place.
					Intent updateAccounts = new Intent(
							getActivity(),
							CreateNewAccountsActivity.class);
					updateAccounts.putExtra("oppId",oppId);
					updateAccounts.putExtra("isNotesModuleVisible",isNotesModuleVisible);
					startActivity(updateAccounts);
					CRMSharedPreferences.saveEditOfflinePosition(getActivity(), position);
				}
				else{
					alertDialog.setTitle("Alert");
					alertDialog.setMessage("You must connect to Wi-Fi or cellular data network to perform this operation");
					alertDialog.setPositiveButton("OK", null);
					alertDialog.show();
				}

			}
		});

		// Builds a fresh popup on each tap, with one row per filter from the latest filterList.
		filterIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Copying into filterMapList keeps the popup's indices in step with textList for
				// the click handlers created below.
				filterMapList.clear();
				filterMapList.addAll(filterList);
				textList = new ArrayList<TextView>(filterMapList.size());

				final PopupWindow popUp = new PopupWindow(getActivity());
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View popupView = inflater.inflate(
						R.layout.filterpopup, null, false);
				popUp.setContentView(popupView);
				popUp.setOutsideTouchable(true);
				popUp.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
				popUp.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
				if (popUp.isShowing()) {
					popUp.dismiss();
				} else {
					// At API level 24 and below the popup is placed at the icon's window Y
					// position plus its height, from the left edge of the decor view. Newer
					// versions anchor it under the icon with showAsDropDown.
					if (Build.VERSION.SDK_INT <= 24) {
						int location[] = new int[2];
						filterIcon.getLocationInWindow(location);
						popUp.showAtLocation(((Activity)getContext()).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + filterIcon.getHeight());
					} else {
						popUp.showAsDropDown(filterIcon);
					}
					popUp.update();
				}
				final LinearLayout listLayout = (LinearLayout) popupView
						.findViewById(R.id.leadsFilterValues);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				// Each row gets a label, a check icon when the row's id equals the current default
				// filter id, and a two-pixel divider.
				for (int i = 0; i < filterMapList.size(); i++) {

					LinearLayout filter_layout = new LinearLayout(
							getActivity());
					filter_layout.setLayoutParams(layoutParams);
					filter_layout.setOrientation(LinearLayout.HORIZONTAL);
					filter_layout.setGravity(Gravity.CENTER_VERTICAL);
					RelativeLayout relativeLayout = new RelativeLayout(getActivity());
					TypedValue outValue = new TypedValue();

					getActivity().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
					filter_layout.setBackgroundResource(outValue.resourceId);


					tv = new TextView(getActivity());
					final ImageView imageView = new ImageView(getActivity());
					View view1 = new View(getActivity());
					view1.setBackgroundColor(getResources().getColor(R.color.lightHash));
					view1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
					view1.setPadding(0,5,0,5);

					imageView.setBackgroundResource(R.drawable.approve_icon);
					tv.setLayoutParams(layoutParams);
					tv.setPadding(20, 10, 20, 10);

					tv.setPadding(20, 10, 20, 10);
					tv.setText(filterMapList.get(i).getValue());
					id = filterMapList.get(i).getId();
					tv.setTextColor(Color.BLACK);
					tv.setTextSize(16);
					filter_layout.addView(tv);
					isInternetPresent = connectionDetector.isConnectingToInternet();
					// Online, the check follows the filter id in the last server response; offline
					// it follows the default filter id in the cached list row.
					if (isInternetPresent) {
						if(filterMapList.get(i).getId().equals(accountsDataModel.getAccountFilterId())){
							filter_layout.addView(imageView);
						}
					} else {
						if (offlineAccountListModel != null && filterMapList.get(i).getId().equals(offlineAccountListModel.getDefFilterId())) {
							filter_layout.addView(imageView);
						}
					}
					listLayout.addView(filter_layout);
					textList.add(tv);
					listLayout.addView(view1);

					// A final copy of the loop index, so each click handler refers to its own row.
					final int finalI = i;
					textList.get(i).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							isInternetPresent = connectionDetector
									.isConnectingToInternet();
							// Online, the tap resets paging, records the filter id and label, and
							// reloads through setAccountsListRequestObject, which may run a
							// pending offline sync first. filterIconClicked makes the next page
							// replace the rows instead of being appended.
							if (isInternetPresent) {
								filterIconClicked = true;
								previousTotal = 0;
								offsetvalue= "0";

								isComingFromFilterTouch = true;
								moduleName = textList.get(finalI).getText().toString();
								filterId = filterMapList.get(finalI).getId().toString().trim();
								System.out.println("clicked on"
										+ textList.get(finalI).getText().toString());
								System.out.println("clicked on"
										+ filterMapList.get(finalI).getId());
								setAccountsListRequestObject();
								popUp.dismiss();
							} else {

								// Offline, only the chosen filter id is stored, for the next
								// online request; the shown list does not change.
								filterId = filterMapList.get(finalI).getId().toString().trim();
								popUp.dismiss();
							}
						}
					});

				}

			}
		});

		// Resets paging and the label. Clearing the box fires the TextWatcher, which starts the
		// full-list reload when a search was active; isClickedOnClearTExtIcon makes that page
		// replace the search rows.
		cleartext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				moduleName = savedModuleName;
				previousTotal = 0;
				offsetvalue = "0";
				inputSearch.setText("");
				isClickedOnClearTExtIcon = true;
				preLast = 0;
				loading = false;
				noText.setVisibility(View.GONE);
				hideSoftKeyboard(getActivity());
				voiceIcon.setVisibility(View.VISIBLE);
			}
		});


		addressListSearchCancelTextView
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						progressDialog.setMessage
								("Loading...");
						progressDialog.show();
						isSecondscreen = false;
						addressListHeadLayout.setVisibility(View.GONE);
						// Restores the search hint that matches isHavingEmployeeCode, which
						// getView updates from the row data.
						if (isHavingEmployeeCode){
							inputSearch.setHint("Search by Name or Code or Company");
						}
						else {
							inputSearch.setHint("Search by Name or Company");
						}
						hideSoftKeyboard(getActivity());
						// reloadListWithOriginalData dismisses the progress dialog shown above.
						reloadListWithOriginalData();

					}
				});


		// isRefreshCalled ignores a second pull while one is running. It is cleared by
		// GetLeadsEditTask.onPostExecute, by onStop, or right away on the offline branch.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (!isRefreshCalled) {

					isRefreshCalled = true;
					totalAlertMessage = "";
					successfulRecordIds = new ArrayList<String>();
					syncCount = 0;
					recordsHitCount = 0;
					unSyncCount = 0;
					loading = false;
					refresh = true;
					// isSearch is set to false before the box is cleared, so the TextWatcher skips
					// its own reload and only the request below runs.
					isSearch = false;
					previousTotal = 0;
					offsetvalue= "0";
					preLast = 0;

						if (inputSearch.getText().toString().trim().isEmpty()) {
							setAccountsListRequestObject();
						} else {

							inputSearch.setText("");
							setAccountsListRequestObject();
						}
					// Refreshes the invoice lookup data in shared preferences alongside the list.
					new GetLookupDataTask().execute();

				} else {
					// A pull that arrives while a refresh is running only stops the spinner.
					swipeRefreshLayout.setRefreshing(false);
				}
			}
		});

		/**
		 * Scroll screen
		 */
		oppListView.setOnScrollListener(new OnScrollListener() {
			// Only stores the scroll state; all paging decisions are made in onScroll.
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listPosition = scrollState;

			}

			public void onScroll(AbsListView view, final int firstVisibleItem,
								 final int visibleItemCount, final int totalItemCount) {

				// Example: 20 rows, with rows 12 to 19 visible, gives lastItem 20, which equals
				// totalItemCount 20, so the bottom has been reached.
				final int lastItem = firstVisibleItem + visibleItemCount;
				// While a request is running, loading blocks new ones, so fast scrolling cannot
				// queue duplicate page requests.
				if (!loading) {
					if (lastItem == totalItemCount) {
						if(accountsDataModel != null){
							// The offset and total size are compared as strings. When the last
							// reply's offset equals its total, for example "50" and "50", there is
							// nothing more to fetch.
							if (!TextUtils.equals(accountsDataModel.getOffset(), accountsDataModel.getTotalSize())) {
								previousTotal = lastItem;
								// If the same bottom is reached again, the request is skipped.
								// previousTotal is still set, so the rebuilt list returns to row
								// previousTotal-2.
								if (preLast != lastItem) {
									isInternetPresent = connectionDetector.isConnectingToInternet();
									if (isInternetPresent) {
										// Keeps paging within the search results while a search is
										// active and the box still has text; otherwise it fetches
										// the next page of the normal list.
										if (isSearch && !inputSearch.getText().toString().isEmpty()) {
											new GetSearchTask().execute();
											// loading can be set after execute, because
											// onPostExecute, which resets it, runs later on this
											// same main thread.
											loading = true;
										} else {
											getLeadsEditTask = new GetLeadsEditTask();
											getLeadsEditTask.execute();
											loading = true;
										}
									}
								}
							}
							Log.d("Last", "Last");
							// Recorded whenever the bottom is reached with a model loaded, even
							// when no request was started.
							preLast = lastItem;
						}
					}
				}
			}
		});

		// Tracks the box text in searchingText, which both list tasks send, and swaps the header
		// icons while text is present.
		inputSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				searchingText = s.toString();
				// Runs only when the box becomes empty during an active search. Clearing text
				// outside a search does not reload.
				if (searchingText.isEmpty() && isSearch) {
					// Paging restarts and the reply replaces the search rows, as with the clear icon.
					preLast = 0;
					previousTotal = 0;
					offsetvalue = "0";
					isClickedOnClearTExtIcon = true;
					isInternetPresent = connectionDetector
							.isConnectingToInternet();
					if (isInternetPresent) {
						getLeadsEditTask = new GetLeadsEditTask();
						getLeadsEditTask.execute();
					}
				}
				// INVISIBLE keeps the filter and create icons' layout space while text is typed.
				// The voice icon is hidden here, and in the shown code only the clear icon handler
				// makes it visible again.
				if (s.length() > 0) {
					voiceIcon.setVisibility(View.GONE);
					cleartext.setVisibility(View.VISIBLE);
					filterIcon.setVisibility(View.INVISIBLE);
					createLeadIcon.setVisibility(View.INVISIBLE);
				} else {
					cleartext.setVisibility(View.GONE);
					filterIcon.setVisibility(View.VISIBLE);
					createLeadIcon.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Opens the create screen. Any offline-created record comes back through the create table
		// that the next load reads.
		createLeadIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent createAccountsIntent = new Intent(getActivity(), CreateNewAccountsActivity.class);
				startActivity(createAccountsIntent);
			}
		});
	}

	/**
	 * Rebuilds the adapter from the last fetched page in accountsDataModel and clears the search
	 * box afterwards.
	 */
	public void reloadListWithOriginalData() {

		accountsListDataWithAddressArrayList.clear();
		System.out.println("AccountsFragment.reloadListWithOriginalData........................");

		for (AccountsListDataWithAddress addressListDataWithAddress : accountsListDataWithAddressArrayList) {
			System.out
					.println("aaaaaaaaaaaaaaaaaaa              bbbbbbbbbbbb         "
							+ addressListDataWithAddress);

		}
		// The page's rows are appended to oppModellist, and the address list is refilled from the
		// same page.
		oppModellist.addAll(accountsDataModel
				.getAccountsModelArrayList());
		accountsListDataWithAddressArrayList
				.addAll(accountsDataModel
						.getAccountsListDataWithAddressArrayList());

		for (AccountsListDataWithAddress addressListDataWithAddress : accountsListDataWithAddressArrayList) {
			System.out
					.println("cccccccccccccccccccccccc              bbbbbbbbbbbb         "
							+ addressListDataWithAddress);

		}
		// A new adapter also resets the shared filteredData to the full list, so any earlier text
		// filter is dropped.
		lazyAdapter = new LazyAdapter(getActivity(), oppModellist);
		oppListView.setAdapter(lazyAdapter);
		noListDataTextView.setVisibility(View.VISIBLE);
		noListDataTextView.setText(R.string.noRecordsInList);
		oppListView.setEmptyView(noListDataTextView);
		lazyAdapter.notifyDataSetChanged();
		progressDialog.dismiss();
		inputSearch.setText("");

	}

	/**
	 * Online with sync enabled and stored offline-created accounts present, it uploads them before
	 * loading; otherwise it loads the list right away. Offline, it shows the cached list with
	 * unsynced records merged in.
	 */
	public void setAccountsListRequestObject(){
		isInternetPresent = connectionDetector.isConnectingToInternet();
		if(isInternetPresent){
			offlineDataLayout.setVisibility(View.GONE);
			// getIsSync must return a non-null string here; "Yes", compared without regard to
			// case, turns on the upload-before-load path.
			if(CRMSharedPreferences.getIsSync(getActivity()).equalsIgnoreCase("Yes")) {
				// An empty create table, or a non-zero count that yields no records, falls through
				// to a plain list load.
				if (offlineDB.getCreateAccountsColumnCount() > 0) {
					ArrayList<OfflineCreateAccountModel> offlineCreateAccountModelArrayList = offlineDB.getCreateAccountsAllRecord();
					if (offlineCreateAccountModelArrayList.size() > 0) {
						offlineRecords = offlineCreateAccountModelArrayList.get(0).getCreateAccountResponse();
						currentAccountId = offlineCreateAccountModelArrayList.get(0).getTimeStamp();
						recordsHitCount = 0;
						unSyncCount = 0;
						syncCount = 0;
						totalAlertMessage = "";
						successfulRecordIds = new ArrayList<String>();
						recordsHitCount = recordsHitCount + 1;
						// onPostExecute runs on the main thread once doInBackground returns and
						// carries the chain on. recordsHitCount is raised first so that chain starts
						// at index 1, not at the record sent here.
						new SaveDataTask().execute();
						comingFromAllSync = true;
					} else{
						getLeadsEditTask = new GetLeadsEditTask();
						getLeadsEditTask.execute();
					}
				}else{
					getLeadsEditTask = new GetLeadsEditTask();
					getLeadsEditTask.execute();
				}
			}
			else{
				getLeadsEditTask = new GetLeadsEditTask();
				getLeadsEditTask.execute();
			}
		}else{
			// Offline no request runs, so the refresh guard and spinner are released here instead
			// of in a task's onPostExecute.
			isRefreshCalled = false;
			swipeRefreshLayout.setRefreshing(false);
			// Converts each stored create-account JSON into a list row. The server-style keys
			// account_name and assigned_to are renamed to the cached list's keys.
			if (offlineDB.getCreateAccountsColumnCount() > 0) {
				ArrayList<OfflineCreateAccountModel> offlineAccountModelsArrayList = offlineDB.getCreateAccountsAllRecord();
				unSyncedRecordsList = new ArrayList<>();

				int accountId = 0;
				String offlineResponse;
				for (int i = 0; i < offlineAccountModelsArrayList.size(); i++) {
					String title = "";
					String createDate = "";
					String accountName = "";
					String assignedTo = "";
					String modifiedDate = "";
					offlineResponse = offlineAccountModelsArrayList.get(i).getCreateAccountResponse();
					currentAccountId = offlineAccountModelsArrayList.get(i).getTimeStamp();
					if (!offlineResponse.isEmpty()) {
						JSONObject jsonObject = null;
						try {
							jsonObject = new JSONObject(offlineResponse);
							accountName = jsonObject.getString("account_name");
							assignedTo = jsonObject.getString("assigned_to");
							// The record's timestamp serves as both display title and id. For
							// example, a timestamp "1234" gives the title "1234(Offline)" and
							// accountId 1234, so the timestamp must parse as an int.
							title = offlineAccountModelsArrayList.get(i).getTimeStamp() + "(Offline)";
							String createdDateToSend = offlineAccountModelsArrayList.get(i).getTimeStamp();
							jsonObject.remove("account_name");
							jsonObject.remove("assigned_to");
							jsonObject.put("accountName", accountName);
							jsonObject.put("assignedTo", assignedTo);
							jsonObject.put("title", title);
							jsonObject.put("accountId", createdDateToSend);

							// this server shows the billing city in the create date column
							if(CRMSharedPreferences.getUserUrl(getActivity()).contains("https://crm.vendor.example")){
								createDate = jsonObject.isNull("billing_city") ? "" : jsonObject.getString("billing_city");
							}

							// After the rename, the accountName key holds the value just read. The
							// account_name branch is used only when accountName is null.
							if(!jsonObject.isNull("accountName")){
								accountName	= jsonObject.isNull("accountName") ? "" : jsonObject.getString("accountName");
							}
							else if(!jsonObject.isNull("account_name")){
								accountName	= jsonObject.isNull("account_name") ? "" : jsonObject.getString("account_name");
							}
							modifiedDate = jsonObject.isNull("modifiedDate") ? "" : jsonObject.getString("modifiedDate");
							assignedTo = jsonObject.isNull("assignedTo") ? "" : jsonObject.getString("assignedTo");
							title = jsonObject.isNull("title") ? "" : jsonObject.getString("title");
							if(!jsonObject.isNull("accountId")){
								accountId = Integer.valueOf(jsonObject.get("accountId").toString());
							}
							unSyncedRecordsList.add (new AccountsModel(title, createDate, modifiedDate, accountName, assignedTo, accountId));

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}
			}
			// The offline banner is shown before the cached data is rebuilt and displayed by
			// getDataToShowInOffline.
			offlineDataLayout.setVisibility(View.VISIBLE);
			path = externalStorageOperations.readFromFile();
			getDataToShowInOffline();
		}
	}

	/**
	 * Scrolls to the first row whose account name starts with the letter at position. If no name
	 * does, it tries the next letter, and past "Z" it scrolls to the end of addressModels.
	 */
	@SuppressLint("DefaultLocale")
	public void searchBasedOnAlphabets(int position) {
		// position must be between 0 and 25 to index strArrayw.
		final String alphaBet = strArrayw[position];
		boolean letterSearched = false;
		for (int startFrom = 0; startFrom < accountsDataModel
				.getAccountsModelArrayList().size(); startFrom++) {
			if (oppModellist.get(startFrom).getAccountName().toLowerCase()
					.startsWith(alphaBet.toLowerCase())) {
				letterSearched = true;
				oppListView.smoothScrollToPositionFromTop(startFrom, 0);
				break;
			}
		}
		// Example: no names start with "C" but row 5 starts with "D"; a call for "C" recurses once
		// and scrolls to row 5.
		if (!letterSearched) {

			if (position + 1 < strArrayw.length) {
				searchBasedOnAlphabets(position + 1);
			}else{
				oppListView.smoothScrollToPosition(addressModels.size());
			}
		}
	}

	/**
	 * Takes the window token from the focused view; does nothing when no view has focus.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View focusedView = activity.getCurrentFocus();
		if (focusedView != null) {
			inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
		}
	}

	/**
	 * Builds the offline list from the cached row. It merges in a pending create or edit reply
	 * saved in preferences and any unsynced created records, writes the merged list back to the
	 * cache, and shows it.
	 */
	public void getDataToShowInOffline(){
		accountListDB = new OfflineDB(getActivity());
		if(accountListDB != null){
			offlineAccountListModel = accountListDB.getAccountListFromDB();
			// With no cached row, for example before any online load has succeeded, nothing is
			// shown.
			if(offlineAccountListModel != null){
				OfflineCreateAccountModel accountModel = offlineDB.getCreateAccountResponseFromDB();
				try {
					tempJsonArray = new JSONArray(offlineAccountListModel.getAccountList());
					// A non-empty value is the reply that a create or update screen stored while
					// offline. It is merged once and then removed from preferences.
					String createResponse = CRMSharedPreferences.getOfflineRecordAccountsResponse(getActivity());
					if(!createResponse.isEmpty()){
						JSONObject jsonObject = new JSONObject(createResponse);
						String title = "";
						String accountName	= jsonObject.isNull("account_name") ? "" : jsonObject.getString("account_name");
						String assignedTo = jsonObject.isNull("assigned_to") ? "" : jsonObject.getString("assigned_to");
						String createDate = jsonObject.isNull("billing_city") ? "" : jsonObject.getString("billing_city");

						jsonObject.remove("account_name");
						jsonObject.remove("assigned_to");
						jsonObject.put("accountName",accountName);
						jsonObject.put("assignedTo",assignedTo);

						// The cached list's createDate holds the billing city only for the server
						// whose address this check matches; otherwise it is empty, and getView
						// hides that column.
						if(CRMSharedPreferences.getUserUrl(getActivity()).contains("https://crm.vendor.example")){
							jsonObject.put("createDate",createDate);
						}
						else{
							jsonObject.put("createDate","");
						}

						// With no edit flag, or with a saved edit position equal to 1285, the
						// reply is appended as a new row named after the latest created record's
						// timestamp. Otherwise it replaces the row at the saved edit position.
						if(CRMSharedPreferences.getIsFromEdit(getActivity()).isEmpty() || CRMSharedPreferences.getEditOfflinePosition(getActivity()) == 1285){
							jsonObject.put("title",accountModel.getTimeStamp() + "(Offline)");
							jsonObject.put("accountId",accountModel.getTimeStamp());
							tempJsonArray.put(jsonObject);
						}

						else {
							// The replaced row keeps the title and accountId that the item click
							// originally opened, so its identity in the cache does not change.
							int position = CRMSharedPreferences.getEditOfflinePosition(getActivity());
							JSONObject editJsonObject = tempJsonArray.getJSONObject(position);
							jsonObject.put("title",editJsonObject.getString("title"));
							jsonObject.put("accountId",editJsonObject.getString("accountId"));
							tempJsonArray.put(position, jsonObject);
							CRMSharedPreferences.removeIsFromEdit(getActivity());
						}

						CRMSharedPreferences.removeOfflineRecordAccountsResponse(getActivity());
						int accountId = 0;
						ArrayList<AccountsModel> accountsModelArrayList = new ArrayList<AccountsModel>();
						ArrayList<OpportunityModel> opportunityModelArrayList = new ArrayList<OpportunityModel>();
						accountName = null;
						
						// Rebuilds AccountsModel rows from the JSON array, accepting either
						// accountName or account_name as the name key.
						for (int i = 0; i < tempJsonArray.length(); i++) {
							try {
								JSONObject temp = tempJsonArray.getJSONObject(i);
								if(!temp.isNull("accountId")){
									accountId = Integer.valueOf(temp.get("accountId").toString());
								}
								createDate 		= temp.isNull("createDate") ? "" : temp.getString("createDate");

								if(!temp.isNull("accountName")){
									accountName	= temp.isNull("accountName") ? "" : temp.getString("accountName");
								}
								else if(!temp.isNull("account_name")){
									accountName	= temp.isNull("account_name") ? "" : temp.getString("account_name");
								}
								String modifiedDate = temp.isNull("modifiedDate") ? "" : temp.getString("modifiedDate");
								assignedTo    			= temp.isNull("assignedTo") ? "" : temp.getString("assignedTo");
								title    				= temp.isNull("title") ? "" : temp.getString("title");
								accountsModelArrayList.add(new AccountsModel(title, createDate, modifiedDate,accountName, assignedTo, accountId));

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
						// Unsynced records are added only when no row already has the same
						// accountId, so one record is not listed twice.
						if(unSyncedRecordsList != null && unSyncedRecordsList.size()>0){
							for(int q = 0; q < unSyncedRecordsList.size(); q++){
								boolean isRecordFound = false;
								for(int r = 0; r < accountsModelArrayList.size(); r++){
									if(accountsModelArrayList.get(r).getAccountId() == unSyncedRecordsList.get(q).getAccountId()){
										isRecordFound = true;
									}
								}
								if(!isRecordFound){
									accountsModelArrayList.add(unSyncedRecordsList.get(q));
								}
							}
							unSyncedRecordsList.clear();
							// Any stored create record whose id is missing from the create table
							// is written back under its timestamp.
							if (offlineDB.getCreateAccountsColumnCount() > 0) {
								ArrayList<OfflineCreateAccountModel> offlineCreateLeadModelArrayList = offlineDB.getCreateAccountsAllRecord();
								for (int i = 0; i < offlineCreateLeadModelArrayList.size(); i++) {
									String offlineResponse = offlineCreateLeadModelArrayList.get(i).getCreateAccountResponse();
									currentAccountId = offlineCreateLeadModelArrayList.get(i).getTimeStamp();
									// The stored timestamp must parse as an int for this lookup.
									int offlineRecordCount = offlineDB.isAccountRecordPresent(Integer.valueOf(currentAccountId));
									if(offlineRecordCount <= 0){
										offlineDB.addCreateAccountsColumn(currentAccountId, offlineResponse);
									}
								}
							}
						}
						gson = new Gson();
						String accountModelList = gson.toJson(accountsModelArrayList);
						// Rewrites row 1 with the merged list and keeps the cached filter list,
						// counter, default filter, offset and total size unchanged.
						accountListDB.updateRow("crm_accountListDb",1,accountModelList,offlineAccountListModel.getFilterList(),offlineAccountListModel.getCounterText(),offlineAccountListModel.getDefFilterId(),offlineAccountListModel.getOffset(),offlineAccountListModel.getTotalSize());
						Gson gson = new Gson();
						Type opportunityType = new TypeToken<ArrayList<AccountsModel>>() {}.getType();
						ArrayList<AccountsModel> getOpportunityListFromDB = (ArrayList<AccountsModel>) gson.fromJson(offlineAccountListModel.getAccountList(), opportunityType);
						Type filterType = new TypeToken<ArrayList<FilterModel>>() {}.getType();
						// Loads the filters from the cache, so the filter popup can still open
						// while offline.
						filterList = (ArrayList<FilterModel>) gson.fromJson(offlineAccountListModel.getFilterList(),
								filterType);
						totalDataDetails.setText(offlineAccountListModel.getCounterText());

						setOfflineAccountsListDataToUi(accountsModelArrayList);
					}
					else{
						// With no pending reply, the cached list is used as it is, apart from
						// merging unsynced records and writing the result back.
						offlineDB.getAccountListFromDB();
						Gson gson = new Gson();
						Type opportunityType = new TypeToken<ArrayList<AccountsModel>>() {}.getType();
						ArrayList<AccountsModel> getOpportunityListFromDB = (ArrayList<AccountsModel>) gson.fromJson(offlineAccountListModel.getAccountList(), opportunityType);

						if(unSyncedRecordsList != null && unSyncedRecordsList.size()>0){
							for(int q = 0; q < unSyncedRecordsList.size(); q++){
								boolean isRecordFound = false;
								for(int r = 0; r < getOpportunityListFromDB.size(); r++){
									if(getOpportunityListFromDB.get(r).getAccountId() == unSyncedRecordsList.get(q).getAccountId()){
										isRecordFound = true;
									}
								}
								if(!isRecordFound){
									getOpportunityListFromDB.add(unSyncedRecordsList.get(q));
								}
							}
							unSyncedRecordsList.clear();
							if (offlineDB.getCreateAccountsColumnCount() > 0) {
								ArrayList<OfflineCreateAccountModel> offlineCreateLeadModelArrayList = offlineDB.getCreateAccountsAllRecord();
								for (int i = 0; i < offlineCreateLeadModelArrayList.size(); i++) {
									String offlineResponse = offlineCreateLeadModelArrayList.get(i).getCreateAccountResponse();
									currentAccountId = offlineCreateLeadModelArrayList.get(i).getTimeStamp();
									int offlineRecordCount = offlineDB.isAccountRecordPresent(Integer.valueOf(currentAccountId));
									if(offlineRecordCount <= 0){
										offlineDB.addCreateAccountsColumn(currentAccountId, offlineResponse);
									}
								}
							}
						}
						Type filterType = new TypeToken<ArrayList<FilterModel>>() {}.getType();
						filterList = (ArrayList<FilterModel>) gson.fromJson(offlineAccountListModel.getFilterList(),
								filterType);
						totalDataDetails.setText(offlineAccountListModel.getCounterText());
						String accountModelList = gson.toJson(getOpportunityListFromDB);
						accountListDB.updateRow("crm_accountListDb",1,accountModelList,offlineAccountListModel.getFilterList(),offlineAccountListModel.getCounterText(),offlineAccountListModel.getDefFilterId(),offlineAccountListModel.getOffset(),offlineAccountListModel.getTotalSize());
						setOfflineAccountsListDataToUi(getOpportunityListFromDB);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * An empty or null list switches to the no-records state and hides the counter; otherwise it
	 * binds a new adapter.
	 */
	public void setOfflineAccountsListDataToUi(ArrayList<AccountsModel> accountsModels){
		if(accountsModels != null && accountsModels.size() > 0){
			lazyAdapter = new LazyAdapter(getActivity(), accountsModels);
			oppListView.setVisibility(View.VISIBLE);
			oppListView.setAdapter(lazyAdapter);
			// Example: previousTotal 20 selects row 18, so a list rebuilt after paging opens near
			// the previous bottom.
			if (previousTotal > 9) {
				System.out.println("previous total inside:"+previousTotal);
				oppListView.setSelection(previousTotal-2);
			}
			noListDataTextView.setVisibility(View.GONE);
			searchLayout.setVisibility(View.VISIBLE);
			noText.setVisibility(View.GONE);
		}
		else{
			oppListView.setVisibility(View.GONE);
			searchLayout.setVisibility(View.VISIBLE);
			ll_mycontacts_quickScroll.setVisibility(View.GONE);
			noListDataTextView.setVisibility(View.VISIBLE);
			noText.setVisibility(View.VISIBLE);
			totalDataDetails.setVisibility(View.GONE);
			noListDataTextView.setText(R.string.noRecords);
			noText.setText(R.string.noRecords);
		}

	}

	/**
	 * A cancelled AsyncTask does not call onPostExecute, so the flags that onPostExecute would
	 * reset are cleared here. Otherwise refresh and scroll paging would stay blocked when the user
	 * returns.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (getLeadsEditTask != null) {
			getLeadsEditTask.cancel(true);
			isRefreshCalled = false;
			loading = false;
			preLast = 0;
			progressDialog.dismiss();
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Merges the page held in accountsDataModel into the shown list, saves the result to shared
	 * preferences and the offline cache, and updates the counter and the empty state.
	 */
	private void setLeadsListDataToUI() {

		if (accountsDataModel != null) {
			// A filter map of "false" marks a search reply, so the counter label becomes "Search
			// Results " instead of the matching filter's name.
			if (!accountsDataModel.getFilterMap().equals("false")) {
				filterMapList.clear();
				filterMapList.addAll(accountsDataModel.getFilterList());
				if (!filterMapList.isEmpty()) {
					for (int i = 0; i < filterMapList.size(); i++) {
						if (filterMapList.get(i).getId().equals(accountsDataModel.getAccountFilterId())) {
							filterValue = filterMapList.get(i).getValue();
						}
					}
				}
			} else {
				filterValue = "Search Results ";
			}
		}

		// The counter and the cached row use the offset reported by this reply.
		offsetvalue = accountsDataModel.getOffset();

		// Any of these flags means the reply starts a new list, so earlier rows are dropped.
		// Without them the reply is treated as the next page and appended.
		if (clickedOnSearchButton || fromCreateLeadORUpdateLeadScreen || filterIconClicked || refresh ||
				isClickedOnClearTExtIcon) {
			clickedOnSearchButton = false;
			oppModellist.clear();
			accountsListDataWithAddressArrayList.clear();
		}
		// The rows and the address entries are appended together, so their indices keep matching.
		oppModellist.addAll(accountsDataModel
				.getAccountsModelArrayList());
		accountsListDataWithAddressArrayList
				.addAll(accountsDataModel
						.getAccountsListDataWithAddressArrayList());
		Gson gson = new Gson();
		// sending and saving accounts list details to shared preferences for
		// maintaining state
		String json = gson.toJson(oppModellist);
		// The item click and the invoice icon read these preference copies by list position, so
		// they must be written after every merge.
		CRMSharedPreferences.saveAccountsList(getActivity(), json);

		String json1 = gson
				.toJson(accountsListDataWithAddressArrayList);
		CRMSharedPreferences.saveAddressList(getActivity(), json1);

		// Example: label "<filter>", offset "20", total "50" gives "<filter> 20 of 50". A total of
		// "0" shows the label alone.
		if(!accountsDataModel.getTotalSize().equals("0")) {
			totalDataDetails.setText(filterValue + " " + offsetvalue + " of " + accountsDataModel.getTotalSize());
		}
		else{
			totalDataDetails.setText(filterValue);
		}
		totalDataDetails.setVisibility(View.VISIBLE);

		Gson gsonOfflineAccountsModel = new Gson();
		String offlineAccountsFilterList = gsonOfflineAccountsModel.toJson(filterList);
		String offlineAccountsListModel = gsonOfflineAccountsModel.toJson(oppModellist);
		String defaultFilterId = accountsDataModel.getAccountFilterId();

		// Row 1 is added on the first successful load and updated after that. It stores the
		// counter text as shown, so the offline view can display it.
		if (accountListDB.accountsColumnCount() == 0) {
			accountListDB.addRow("crm_accountListDb", 1, offlineAccountsListModel, offlineAccountsFilterList,
					totalDataDetails.getText().toString(), defaultFilterId, offsetvalue,accountsDataModel.getTotalSize());
		} else {
			accountListDB.updateRow("crm_accountListDb",1,offlineAccountsListModel,offlineAccountsFilterList,totalDataDetails.getText().toString(),defaultFilterId , offsetvalue, accountsDataModel.getTotalSize());
		}

		if (oppModellist != null && oppModellist.size() > 0) {
			isInternetPresent = connectionDetector.isConnectingToInternet();
			if(isInternetPresent){
				offlineDataLayout.setVisibility(View.GONE);
			}
			totalDataDetails.setVisibility(View.VISIBLE);
			oppListView.setVisibility(View.VISIBLE);
			lazyAdapter = new LazyAdapter(getActivity(), oppModellist);
			oppListView.setAdapter(lazyAdapter);

			if (previousTotal > 9) {
				System.out.println("previous total inside:"+previousTotal);
				oppListView.setSelection(previousTotal-2);
			}

			noListDataTextView.setVisibility(View.GONE);
			searchLayout.setVisibility(View.VISIBLE);
			noText.setVisibility(View.GONE);
			isComingFromFilterTouch = false;
		} else {

			oppListView.setVisibility(View.GONE);
			searchLayout.setVisibility(View.VISIBLE);
			ll_mycontacts_quickScroll.setVisibility(View.GONE);
			noListDataTextView.setVisibility(View.VISIBLE);
			noText.setVisibility(View.VISIBLE);
			totalDataDetails.setVisibility(View.GONE);
			// An empty result just after choosing a filter shows the filter-specific message, and
			// the flag is cleared so later empty results use the general one.
			if (isComingFromFilterTouch) {
                isComingFromFilterTouch = false;
				noListDataTextView.setText(R.string.filter_noRecords);
				noText.setText(R.string.filter_noRecords);
			} else {
				noListDataTextView.setText(R.string.noRecords);
				noText.setText(R.string.noRecords);
			}
		}
		// Cleared after use, so the next page reply is appended unless another reset is triggered.
		refresh = false;
		filterIconClicked = false;
		fromCreateLeadORUpdateLeadScreen = false;
		isClickedOnClearTExtIcon = false;
		loading = false; // Setting loading to false to proceed further scrolling
	}

	/**
	 * Binds AccountsModel rows to the list. It reads and replaces the fragment's filteredData, so
	 * only one adapter's filter state exists at a time.
	 */
	public class LazyAdapter extends BaseAdapter implements Filterable {

		private Activity activity;
		private String[] data;
		Uri number;
		private LayoutInflater inflater = null;
		private ItemFilter mFilter = new ItemFilter();
		private List<AccountsModel> originalData = null;
		ArrayList<AccountsModel> totalDataList;
		Context context;

		/**
		 * Both data references start as the full list, so the adapter shows everything until
		 * ItemFilter narrows filteredData.
		 */
		public LazyAdapter(Context context, ArrayList<AccountsModel> totalDataList) {
			this.totalDataList = totalDataList;
			this.context = context;
			filteredData = totalDataList;
			originalData = totalDataList;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return filteredData.size();
		}

		@Override
		public Object getItem(int position) {
			return filteredData.get(position);
		}

		/**
		 * IDs come from hashCode, so they are not stable when rows change.
		 */
		@Override
		public long getItemId(int position) {
			return filteredData.get(position).hashCode();
		}

		@Override
		public Filter getFilter() {
			return mFilter;
		}

		/**
		 * Reuses convertView when possible and hides each field whose value is empty or the
		 * literal "false".
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			System.out.println("LazyAdapter.getView..........................." + position);
			AccountsModel accountsModel = filteredData.get(position);
			View vi = convertView;
			if (vi == null) {
				vi = inflater.inflate(R.layout.accounts_list, null);
			}
			TextView titleTextView = (TextView) vi.findViewById(R.id.addPersonNameTextview);
			ImageView createInvoiceImageView = (ImageView) vi.findViewById(R.id.createInvoiceTV);
			CustomTextImage accountNameTextView = (CustomTextImage) vi.findViewById(R.id.employeeCodeTextView);
			accountNameTextView.setTypeface(robotoFontStyle);
			accountNameTextView.setImageResource(R.drawable.user);
			personDesignationTextView = (CustomTextImage) vi.findViewById(R.id.personDesignationTextView);
			personDesignationTextView.setImageResource(R.drawable.user);
			personDesignationTextView.setTypeface(robotoFontStyle);
			CustomTextImage createDateTextView = (CustomTextImage) vi.findViewById(R.id.personDepartmentTextView);
			createDateTextView.setImageResource(R.drawable.date_icon);

			// Opens invoice creation for this row. The account id, a display name and the row's
			// address record are passed as extras.
			createInvoiceImageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					isInternetPresent = connectionDetector.isConnectingToInternet();
					Gson gson = new Gson();
					Type typeOfObjectsList = new TypeToken<ArrayList<AccountsModel>>() {
					}.getType();
					isInternetPresent = connectionDetector.isConnectingToInternet();
					// Online, the account comes from the preference copy and the address from the
					// in-memory list. Offline, both come from shared preferences.
					if (isInternetPresent) {
						ArrayList<AccountsModel> accountsList = gson.fromJson(CRMSharedPreferences.getAccountsList(getActivity()), typeOfObjectsList);
						try {
							System.out.println("LazyAdapter.onClick position value........." + position);
							oppId = String.valueOf(accountsList.get(position).getAccountId());
							System.out.println("LazyAdapter.onClick account id value........." + oppId);
							System.out.println("LazyAdapter.onClick"
									+ accountsListDataWithAddressArrayList.get(position).toString());
							for (AccountsListDataWithAddress addressListDataWithAddress : accountsListDataWithAddressArrayList) {
								System.out
										.println("bbbbbbbbbbbbbbbbbbbbbbbbb              bbbbbbbbbbbb         "
												+ addressListDataWithAddress);
							}
							// Example: account id 57 named "Acme" gives "A0057-Acme".
							String accountIdPrefix = "A00" + accountsList.get(position).getAccountId() + "-";
							String accountNameWithId = accountIdPrefix + accountsList.get(position).getAccountName();
							Intent createInvoice = new Intent(getActivity(), CreateNewInvoiceActivity.class);
							createInvoice.putExtra("accountId", oppId);
							createInvoice.putExtra("accountName", accountNameWithId);
							// A failure while looking up or starting is caught, and the tap then
							// does nothing.
							createInvoice.putExtra("accountsAddressList", accountsListDataWithAddressArrayList.get(position));
							startActivity(createInvoice);
						} catch (Exception e) {

						}
					} else {
						ArrayList<AccountsModel> accountsList = gson.fromJson(CRMSharedPreferences.getAccountsList(getActivity()), typeOfObjectsList);
						Type addressListType = new TypeToken<ArrayList<AccountsListDataWithAddress>>() {
						}.getType();
						ArrayList<AccountsListDataWithAddress> addressList = gson.fromJson(CRMSharedPreferences.getAddressList(getActivity()), addressListType);
						try {
							oppId = String.valueOf(accountsList.get(position).getAccountId());
							String accountIdPrefix = "A00" + accountsList.get(position).getAccountId() + "-";
							String accountNameWithId = accountIdPrefix + accountsList.get(position).getAccountName();
							Intent createInvoice = new Intent(getActivity(), CreateNewInvoiceActivity.class);
							createInvoice.putExtra("accountId", oppId);
							createInvoice.putExtra("accountName", accountNameWithId);
							createInvoice.putExtra("accountsAddressList", (Serializable) addressList.get(position));
							startActivity(createInvoice);
						} catch (Exception e) {

						}
					}
				}
			});

			createDateTextView.setTypeface(robotoFontStyle);
			CustomTextImage modifiedDateTextView = (CustomTextImage) vi.findViewById(R.id.personEmailTextView);
			modifiedDateTextView.setImageResource(R.drawable.date_icon);
			modifiedDateTextView.setTypeface(robotoFontStyle);
			titleTextView.setText(accountsModel.getTitle());
			totalDataList.get(position).getTitle();
			String accountName = totalDataList.get(position).getAccountName();
			totalDataList.get(position).getAssignedTo();
			totalDataList.get(position).getCreateDate();
			totalDataList.get(position).getModifiedDate();

			// A name of "false" also switches the search hint to the variant without a code and
			// clears isHavingEmployeeCode, which later hint resets follow.
			if (accountName.equals("false")) {
				inputSearch.setHint("Search by Name or Company");
				isHavingEmployeeCode = false;
			} else if (accountName.isEmpty()) {
				accountNameTextView.setVisibility(View.GONE);
			} else {
				accountNameTextView.setVisibility(View.VISIBLE);
				accountNameTextView.setText(accountName);
				accountNameTextView.setTextTitle("Account Name");
			}

			if (accountsModel.getAssignedTo().equals("false")) {
				personDesignationTextView.setVisibility(View.GONE);
			} else if (accountsModel.getAssignedTo().isEmpty()) {
				personDesignationTextView.setVisibility(View.GONE);
			} else {
				personDesignationTextView.setText(accountsModel.getAssignedTo());
				personDesignationTextView.setVisibility(View.VISIBLE);
				personDesignationTextView.setTextTitle("Assigned To");
			}

			if (accountsModel.getCreateDate().equals("false")) {
				createDateTextView.setVisibility(View.GONE);
			} else if (accountsModel.getCreateDate().isEmpty()) {
				createDateTextView.setVisibility(View.GONE);
			} else {
				createDateTextView.setText(accountsModel.getCreateDate());
				createDateTextView.setVisibility(View.VISIBLE);
				// Here the create-date field holds the billing city, which the offline conversion
				// puts there for this server, so the row labels it "Town".
				if (CRMSharedPreferences.getUserUrl(getActivity()).contains("https://crm.vendor.example")) {
					createDateTextView.setTextTitle("Town");
				} else {
					createDateTextView.setTextTitle("Create Date");
				}
			}

			if (accountsModel.getModifiedDate().equals("false")) {
				modifiedDateTextView.setVisibility(View.GONE);
			} else if (accountsModel.getModifiedDate().isEmpty()) {
				modifiedDateTextView.setVisibility(View.GONE);
			} else {
				modifiedDateTextView.setVisibility(View.VISIBLE);
				modifiedDateTextView.setText(accountsModel.getModifiedDate());
				modifiedDateTextView.setTextTitle("Modified Date");
			}

			// alternate row colours
			if (position % 2 == 0) {
				vi.setBackgroundColor(Color.parseColor("#ffffff"));
			} else {
				vi.setBackgroundColor(Color.parseColor("#f2f2f2"));
			}

			personDesignationTextView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			return vi;
		}

		/**
		 * Matches a typed string as a substring of a row's fields, ignoring case for all but the
		 * title. An empty string matches every row.
		 */
		private class ItemFilter extends Filter {

			/**
			 * Runs on Filter's worker thread and reads only totalDataList, so a narrower earlier
			 * result never limits a new search.
			 */
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				String filterString = constraint.toString().toLowerCase();
				FilterResults results = new FilterResults();
				final List<AccountsModel> list = totalDataList;
				int count = list.size();
				final ArrayList<AccountsModel> filteredList = new ArrayList<AccountsModel>(count);
				for (int i = 0; i < count; i++) {
					AccountsModel accountsModel = list.get(i);
					String accountName = accountsModel.getAccountName().toLowerCase();
					String assignedTo = accountsModel.getAssignedTo().toLowerCase();
					String createDate = accountsModel.getCreateDate().toLowerCase();
					String modifiedDate = accountsModel.getModifiedDate().toLowerCase();
					System.out.println(filterString + "///...");
					// The title itself is not lowercased before the comparison, so a title
					// containing capitals may not match lowercase input.
					if (accountsModel.getTitle().contains(filterString.toLowerCase()) || accountName.contains(filterString)
							|| assignedTo.contains(filterString) || createDate.contains(filterString)
							|| modifiedDate.contains(filterString)) {
						filteredList.add(accountsModel);
					}
				}
				results.values = filteredList;
				results.count = filteredList.size();
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				search = true;
				// publishResults runs on the main thread, so it can replace the shared
				// filteredData and refresh the list.
				filteredData = (ArrayList<AccountsModel>) results.values;
				noListDataTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
				oppListView.setEmptyView(noListDataTextView);
				lazyAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Refreshes the invoice lookup data in shared preferences during a swipe refresh.
	 */
	private class GetLookupDataTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Returns "Success" for status 200, "Unavailable" for any other status, and null when the
		 * request or parsing throws. The raw reply is saved only on success.
		 */
		@Override
		protected String doInBackground(Void... params) {
			String loginStatus = null;
			try {
				String loginResponse = CustomHttpClient
						.httpGetLookUpData(ServiceUrls.Url + "invoices/LookUps",
								CRMSharedPreferences
										.getAccessToken(getActivity()),
								CRMSharedPreferences.getUserId(getActivity()));


				JSONObject response;

				response = new JSONObject(loginResponse);
				errorMessage = response.isNull

                        ("message") ? "" : response
						.getString("message");
				if (response.get("statuscode").toString().equalsIgnoreCase("200")) {
					CRMSharedPreferences.saveAllLookupsData(getActivity(),
							loginResponse);
					alertMessage = response.isNull("message") ? ""
							: response.get("message").toString
                            ();
					loginStatus = "Success";
				}
				else {
					loginStatus = "Unavailable";
				}
			}
			catch (Exception e){
				e.printStackTrace();
			}
			return loginStatus;
		}

		/**
		 * Sets the shared alertDialog builder's title, message and button according to the status;
		 * it makes no show() call itself.
		 */
		@Override
		protected void onPostExecute(String status) {
			super.onPostExecute(status);
			if (status != null) {
				if (status.equalsIgnoreCase("success")) {
					alertDialog.setTitle("Alert");
					alertDialog.setMessage(alertMessage);
					alertDialog.setPositiveButton
                            ("OK", null);
				}
				else if (status.equalsIgnoreCase("Fail")) {
					alertDialog.setTitle("Alert");
					alertDialog.setPositiveButton
                            ("OK", null);
				}

				else if (status.equalsIgnoreCase("Invalid")) {
					System.out.println("inside dialog");
					alertDialog.setTitle("Alert");
					alertDialog.setMessage("The username or password you entered is incorrect");
					alertDialog.setPositiveButton
                            ("OK", null);
				} else if (status
						.equalsIgnoreCase("Exception in Loading Xml")) {
					alertDialog.setTitle("Alert");
					alertDialog.setPositiveButton
                            ("OK", null);
				} else if (status.equalsIgnoreCase("Unavailable")) {
					System.out.println("inside dialog");
					alertDialog
							.setMessage(errorMessage);
					alertDialog.setPositiveButton
                            ("OK", null);
				}
			} else {
				System.out.println("inside dialog");
				alertDialog
						.setTitle("Alert");
				alertDialog.setMessage("Service Temporarily Unavailable");
				alertDialog.setPositiveButton
                        ("OK", null);
			}
		}
	}

	/**
	 * Fetches one page of the normal account list with the current offset, filter id and search
	 * text.
	 */
	private class GetLeadsEditTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			// Setting isSearch false here, on the worker thread, makes later end-of-list loads
			// continue with the normal list instead of search results.
			isSearch = false;
			String retrunStatus = "";
			try {
				// If the base URL is still empty, for example after the process restarted, it is
				// rebuilt from the user URL stored in preferences.
				if (ServiceUrls.Url.isEmpty())
					new ServiceUrls(CRMSharedPreferences.getUserUrl(getActivity()));
				String getLeadsEditResponse = CustomHttpClient
						.httpGetOpp(ServiceUrls.Url + "accounts",
								CRMSharedPreferences.getAccessToken(getActivity()),
								CRMSharedPreferences.getUserId(getActivity()), offsetvalue, filterId, searchingText, 
								"Accounts");

				JSONObject jsonObject;
				jsonObject = new JSONObject(getLeadsEditResponse);
				String statusCode = jsonObject.isNull("statuscode") ? ""
						: jsonObject.getString("statuscode");
				errorMessage = jsonObject.isNull("message") ? ""
						: jsonObject
								.getString("message");
				Log.e("Leads edit response:", getLeadsEditResponse);
				if (statusCode.equalsIgnoreCase("200")) {
					accountsDataModel = new AccountsDataModel(getActivity(),
							getLeadsEditResponse);
					filterList = accountsDataModel.getFilterList();
					JSONObject jsonObjectOffsetvalue = new JSONObject(getLeadsEditResponse);
					// A reply without "offset" resets paging to "0".
					offsetvalue = jsonObjectOffsetvalue.isNull("offset") ? "0" : jsonObjectOffsetvalue.getString("offset");
					retrunStatus = "success";
				} else {
					retrunStatus = "Unavailable";
				}
				return retrunStatus;

			} catch (Exception ex) {
				ex.printStackTrace();
				retrunStatus = "Unavailable";
				return retrunStatus;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog.setMessage
                    ("Loading...");
			// isSwiped suppresses the dialog for just one request and is reset right away.
			if (isSwiped) {
				isSwiped = false;
			} else {

				progressDialog.show();
			}

		}

		@Override
		protected void onPostExecute(String status) {
			super.onPostExecute(status);

			progressDialog.dismiss();
			loading = false;
			swipeRefreshLayout.setRefreshing(false);
			isRefreshCalled = false;

			if (status.equalsIgnoreCase("No items")) {

				noListDataTextView.setVisibility(View.VISIBLE);
				noListDataTextView
						.setText(R.string.noRecordsInList);
				oppListView.setVisibility(View.GONE);
			}
			else if (status.equalsIgnoreCase("Success")) {

				// Both sync settings lead to the same merge. The status check ignores case, so the
				// "success" returned above matches.
				if(CRMSharedPreferences.getIsSync(getActivity()).equalsIgnoreCase("Yes"))
					setLeadsListDataToUI();
				else
					setLeadsListDataToUI();

			} else if (status.equalsIgnoreCase("Fail")) {

				alertDialog.setTitle("Alert");
				alertDialog.setPositiveButton
                        ("OK", null);
				alertDialog.show();

			} else if (status.equalsIgnoreCase("Unavailable")) {

				// Resetting preLast lets the same scroll position request the page again after a
				// failure.
				loading = false;
				preLast = 0;
				alertDialog.setTitle("Alert");
				// The message depends on whether the device is offline now.
				isInternetPresent = connectionDetector.isConnectingToInternet();
				if (isInternetPresent) {
					alertDialog
							.setMessage("Service Temporarily Unavailable");
				} else {
					alertDialog
							.setMessage("Please check your internet connection");
				}

				alertDialog
						.setPositiveButton("OK", null);

				alertDialog.show();
			}

		}

	}

	/**
	 * Uploads one offline-created account. onPostExecute then either sends the next record or,
	 * after the last one, cleans up and loads the list.
	 */
	private class SaveDataTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage
                    ("Please wait...");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {

			String results = "";
			try {

				String editResponse = "";

				if (ServiceUrls.Url.isEmpty()) {
					new ServiceUrls(
							CRMSharedPreferences.getUserUrl(getActivity()));
				}

				// offlineRecords must be valid JSON; a parse failure is reported as "Unavailable"
				// and counted as a failed record.
				JSONObject jsonObject = new JSONObject(offlineRecords);
				editResponse = CustomHttpClient.executeCreateOppHttpPost(
						ServiceUrls.Url + "accounts/save",
						CRMSharedPreferences.getAccessToken(getActivity()),
						CRMSharedPreferences.getUserId(getActivity()),
						jsonObject);

				System.out.println("SignIn response data...............................  "
						+ editResponse);

				JSONObject jsonObject1 = new JSONObject(editResponse);
				String statusCode = jsonObject1.isNull("statuscode") ? ""
						: jsonObject1.get("statuscode").toString();
				saveAlertMessage = jsonObject1.isNull("message") ? ""
						: jsonObject1.get("message")
						.toString();
				respErrMessage = "";
				// Each field's error strings are joined with newlines, so the failure alert can
				// list every error the server reported.
				if (!jsonObject1.isNull("fieldErrors")) {
					JSONObject jsonObjectFieldErrors = jsonObject1.getJSONObject("fieldErrors");
					Iterator<String> iter = jsonObjectFieldErrors.keys();
					while (iter.hasNext()) {
						String key = iter.next();
						JSONArray jsonArray = (JSONArray) jsonObjectFieldErrors.get(key);

						for (int a = 0; a < jsonArray.length(); a++) {
							respErrMessage = respErrMessage + jsonArray.get(a) + "\n";
						}
					}
				}
				// A 200 reply records the timestamp for deletion at the end of the chain, not
				// right away, so the indices into the stored records stay valid.
				if ((statusCode.equalsIgnoreCase("200"))) {

					syncCount++;
					successfulRecordIds.add(currentAccountId);
					results = "success";
				} else {
					results = "Unavailable";
				}
			} catch (Exception e) {
				e.printStackTrace();
				results = "Unavailable";
			}
			return results;
		}

		@Override
		protected void onPostExecute(String status) {
			super.onPostExecute(status);
			progressDialog.dismiss();
			if (status.equalsIgnoreCase("success")) {
			}

			else if (status.equalsIgnoreCase("Fail")) {
				alertDialog.setTitle("Data not saved");
				alertDialog.setPositiveButton
                        ("OK", null);

			} else if (status.equalsIgnoreCase("Invalid")) {
				System.out.println("inside dialog");
				alertDialog.setTitle("Data not saved");
				alertDialog.setPositiveButton
                        ("OK", null);
				alertDialog.show();

			} else if (status
					.equalsIgnoreCase("Exception in Loading Xml")) {

				alertDialog.setTitle("Data not saved");
				alertDialog.setPositiveButton
                        ("OK", null);
				alertDialog.show();

			} else if (status.equalsIgnoreCase("Unavailable")) {
				// Each failure adds one "Id <timestamp> has not synced. <reason>" line. The reason
				// is the field errors when present, otherwise the server's message.
				unSyncCount++;
				alertDialog.setTitle("Alert");
				System.out.println("inside dialog");
				if(!respErrMessage.isEmpty()){
					alertDialog.setMessage("Id " +currentAccountId+ " has not synced. "+respErrMessage);
					String alertMessage = "Id " +currentAccountId+ " has not synced. "+respErrMessage;
					totalAlertMessage = totalAlertMessage + alertMessage + "\n";
				}
				else{
					alertDialog.setMessage("Id " +currentAccountId+ " has not synced. "+saveAlertMessage);
					String alertMessage = "Id " +currentAccountId+ " has not synced. "+saveAlertMessage;
					totalAlertMessage = totalAlertMessage + alertMessage + "\n";
				}
				alertDialog.setPositiveButton
                        ("OK", null);
				if (saveAlertMessage != null) {
					saveAlertMessage.contains("successfully");
				}
			}

			// Chain example with 3 stored records: the first task sends index 0 with
			// recordsHitCount 1, then index 1 (count 2), then index 2 (count 3); after that, 3 > 3
			// fails and cleanup runs.
			if (offlineDB.getCreateAccountsColumnCount() > 0) {
				ArrayList<OfflineCreateAccountModel> offlineCreateAccountModelArrayList = offlineDB.getCreateAccountsAllRecord();
				if (offlineCreateAccountModelArrayList.size() > recordsHitCount) {
					offlineRecords = offlineCreateAccountModelArrayList.get(recordsHitCount).getCreateAccountResponse();
					currentAccountId = offlineCreateAccountModelArrayList.get(recordsHitCount).getTimeStamp();
					new SaveDataTask().execute();
					comingFromAllSync = true;
					recordsHitCount = recordsHitCount + 1;
				} else {
					// The success toast is shown only when no record failed during this chain.
					if (unSyncCount == 0) {
						Toast.makeText(getActivity(), "Sync completed successfully", Toast.LENGTH_LONG).show();
					}

					// Successful records are deleted only now, once no upload in this chain still
					// depends on their index.
					for (int j = 0; j < successfulRecordIds.size(); j++) {
						offlineDB.deleteRowFromAccountsCreate(successfulRecordIds.get(j));
					}

					alertDialog.setTitle("Alert");
					alertDialog.setMessage(totalAlertMessage);
					alertDialog.setPositiveButton("OK", null);

					// A summary alert is shown only when at least one record failed.
					if(!totalAlertMessage.isEmpty()) {
						alertDialog.show();
					}

					int accountId = 0;
					String offlineResponse = "";
					// Records that failed remain in the create table and are rebuilt into
					// unSyncedRecordsList, so the offline view can still show them.
					if(offlineDB.getCreateAccountsColumnCount() > 0) {
						ArrayList<OfflineCreateAccountModel> offlineLeadsList = offlineDB.getCreateAccountsAllRecord();
						unSyncedRecordsList = new ArrayList<>();

						for (int i = 0; i < offlineLeadsList.size(); i++) {
							String title = "";
							String createDate = "";
							String accountName = "";
							String assignedTo = "";
							String modifiedDate = "";

							offlineResponse = offlineLeadsList.get(i).getCreateAccountResponse();
							currentAccountId = offlineLeadsList.get(i).getTimeStamp();
							if(!offlineResponse.isEmpty()) {
								JSONObject jsonObject = null;
								try {
									jsonObject = new JSONObject(offlineResponse);
									accountName = jsonObject.getString("account_name");
									assignedTo = jsonObject.getString("assigned_to");
									if (!jsonObject.isNull("billing_city")) {
										jsonObject.getString("billing_city");
									}
									title = offlineLeadsList.get(i).getTimeStamp() + "(Offline)";
									String createdDateToSend = offlineLeadsList.get(i).getTimeStamp();
									jsonObject.remove("account_name");
									jsonObject.remove("assigned_to");
									jsonObject.put("accountName", accountName);
									jsonObject.put("assignedTo", assignedTo);
									jsonObject.put("title", title);
									jsonObject.put("accountId", createdDateToSend);

									if (CRMSharedPreferences.getUserUrl(getActivity()).contains("https://crm.vendor.example")) {
										createDate = jsonObject.isNull("billing_city") ? "" : jsonObject.getString("billing_city");
									}

									if (!jsonObject.isNull("accountName")) {
										accountName = jsonObject.isNull("accountName") ? "" : jsonObject.getString("accountName");
									}
									else if(!jsonObject.isNull("account_name")){
										accountName	= jsonObject.isNull("account_name") ? "" : jsonObject.getString("account_name");
									}
									modifiedDate = jsonObject.isNull("modifiedDate") ? "" : jsonObject.getString("modifiedDate");
									assignedTo = jsonObject.isNull("assignedTo") ? "" : jsonObject.getString("assignedTo");
									title = jsonObject.isNull("title") ? "" : jsonObject.getString("title");
									if (!jsonObject.isNull("accountId")) {
										accountId = Integer.valueOf(jsonObject.get("accountId").toString());
									}
									unSyncedRecordsList.add(new AccountsModel(title, createDate, modifiedDate, accountName, assignedTo, accountId));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}
					getLeadsEditTask = new GetLeadsEditTask();
					getLeadsEditTask.execute();
				}
			} else {
				// With no stored records left, the chain goes straight to loading the list.
				getLeadsEditTask = new GetLeadsEditTask();
				getLeadsEditTask.execute();
			}
		}
	}

	/**
	 * Fetches one account's full record, decides whether notes are visible, caches the reply for
	 * offline use and opens the update screen.
	 */
	private class AccountResponseTask extends AsyncTask<Void, Void, String> {

		/**
		 * This accountsDataModel is a local variable that shadows the field, so the list paging
		 * state is not touched.
		 */
		@Override
		protected String doInBackground(Void... params) {
			String resultStatus = "";
			Gson gson = new Gson();
			try {
				if (ServiceUrls.Url.isEmpty())
					new ServiceUrls(CRMSharedPreferences.getUserUrl(getActivity()));
				editAccountResponse = CustomHttpClient
						.httpGetCreateOpp(ServiceUrls.Url + "accounts/"
										+ oppId,
								CRMSharedPreferences.getAccessToken(getActivity()),
								CRMSharedPreferences.getUserId(getActivity()));

				JSONObject jsonObject;
				jsonObject = new JSONObject(editAccountResponse);
				String statusCode = jsonObject.isNull("statuscode") ? ""
						: jsonObject.getString("statuscode");
				fieldErrorMessage = jsonObject.isNull("message") ? ""
						: jsonObject
								.getString("message");
				if (statusCode.equalsIgnoreCase("200")) {
					AccountsDataModel accountsDataModel = new AccountsDataModel(getActivity(),
							editAccountResponse);
					EditAccountDataModel accountDataModel = new EditAccountDataModel(editAccountResponse);
					JSONObject editOppJsonObj = accountDataModel.getAccountDetObj();
					// The block stored under key "1" provides the block name saved for the update
					// screen; its first entry must exist.
					JSONArray jsonArray = editOppJsonObj.getJSONArray(String.valueOf(1));
					ArrayList<OppInformationModel> mainDetailsModelsList = new ArrayList<OppInformationModel>();
					mainDetailsModelsList.add(new OppInformationModel(jsonArray.get(0).toString()));
					CRMSharedPreferences.saveAccountsBlockName(getActivity(), mainDetailsModelsList.get(0).getBlockName());
					String notesDeleteAccess = accountsDataModel.getDelete();
					String notesAccess = accountsDataModel.getNotesAccess();
					// Notes are visible only when both delete access and notes access are "y",
					// ignoring case; empty values hide them.
					if(!notesDeleteAccess.isEmpty() && !notesAccess.isEmpty()){
						if (accountsDataModel.getDelete().equalsIgnoreCase("y") &&
								accountsDataModel.getNotesAccess().equalsIgnoreCase("y")) {
							isNotesModuleVisible = true;
						} else {
							isNotesModuleVisible = false;
						}
					}
					else{
						isNotesModuleVisible = false;
					}

					resultStatus = "success";
				} else {
					resultStatus = "Unavailable";
				}
				return resultStatus;

			} catch (Exception ex) {
				ex.printStackTrace();
				resultStatus = "Unavailable";
				return resultStatus;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage
					("Loading...");
			progressDialog.show();

		}

		@Override
		protected void onPostExecute(String status) {
			super.onPostExecute(status);
			progressDialog.dismiss();

			if (status.equalsIgnoreCase("Success")) {

				isInternetPresent = connectionDetector.isConnectingToInternet();

				// The reply is added to the edit table on first fetch and updated after that, so
				// an offline tap on this account can open the update screen from the cache.
				if(offlineDB.getEditAccountsColumnCount(Integer.valueOf(oppId)) <= 0) {
					offlineDB.addEditAccountColumn(Integer.valueOf(oppId),editAccountResponse,String.valueOf(isNotesModuleVisible));
					Intent updateAccounts = new Intent(getActivity(), UpdateAccountsActivity.class);
					updateAccounts.putExtra("oppId", oppId);
					updateAccounts.putExtra("isNotesModuleVisible", isNotesModuleVisible);
					startActivity(updateAccounts);
				}
				else if(offlineDB.getEditAccountsColumnCount(Integer.valueOf(oppId)) > 0){
					offlineDB.updateColumnForAccountsOpp(Integer.valueOf(oppId),editAccountResponse,String.valueOf(isNotesModuleVisible));
					Intent updateAccounts = new Intent(getActivity(),UpdateAccountsActivity.class);
					updateAccounts.putExtra("oppId",oppId);
					updateAccounts.putExtra("isNotesModuleVisible",isNotesModuleVisible);
					startActivity(updateAccounts);
				}
			} else if (status.equalsIgnoreCase("Fail")) {
				alertDialog.setTitle("Alert");
				alertDialog.setPositiveButton
                        ("OK", null);
				alertDialog.show();
			} else if (status.equalsIgnoreCase("Unavailable")) {
				// Shows the server's message from the failed reply, which is empty when the
				// request or parsing threw.
				alertDialog.setTitle("Alert");
				alertDialog.setMessage(fieldErrorMessage);
				alertDialog
						.setPositiveButton("OK", null);
				alertDialog.show();
			}

		}

	}

	/**
	 * Fetches one page of search results, with the same parameters and result handling as the
	 * normal list task.
	 */
	private class GetSearchTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			String retrunStatus = "";
			try {
				// Spaces are replaced in searchingText itself, so the next page of the same search
				// sends the encoded text again; for example "big corp" becomes "big%20corp".
				searchingText = searchingText.replaceAll(" ", "%20");
				String getLeadsEditResponse = CustomHttpClient
						.httpGetOpp(ServiceUrls.Url + "accounts",
								CRMSharedPreferences.getAccessToken(getActivity()),
								CRMSharedPreferences.getUserId(getActivity()), offsetvalue, filterId, searchingText,
								"Accounts");

				JSONObject jsonObject;
				jsonObject = new JSONObject(getLeadsEditResponse);
				String statusCode = jsonObject.isNull("statuscode") ? ""
						: jsonObject.getString("statuscode");
				errorMessage = jsonObject.isNull("message") ? ""
						: jsonObject
						.getString("message");
				Log.e("Leads edit response:", getLeadsEditResponse);
				if (statusCode.equalsIgnoreCase("200")) {
					accountsDataModel = new AccountsDataModel(getActivity(),
							getLeadsEditResponse);
					filterList = accountsDataModel.getFilterList();
					JSONObject jsonObjectOffsetvalue = new JSONObject(getLeadsEditResponse);
					offsetvalue = jsonObjectOffsetvalue.isNull("offset") ? "0" : jsonObjectOffsetvalue.getString("offset");
					retrunStatus = "success";
				} else {
					retrunStatus = "Unavailable";
				}
				return retrunStatus;

			} catch (Exception ex) {
				ex.printStackTrace();
				retrunStatus = "Unavailable";
				return retrunStatus;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog.setMessage
					("Loading...");
			progressDialog.show();


		}

		/**
		 * A successful reply goes through the same merge as the normal list. clickedOnSearchButton
		 * decides whether it replaces or extends the rows.
		 */
		@Override
		protected void onPostExecute(String status) {
			super.onPostExecute(status);
			progressDialog.dismiss();
			loading = false;
			if (status.equalsIgnoreCase("No items")) {

				noListDataTextView.setVisibility(View.VISIBLE);
				noListDataTextView.setText(R.string.noRecordsInList);
				oppListView.setVisibility(View.GONE);
			} else if (status.equalsIgnoreCase("Success")) {
				setLeadsListDataToUI();
			} else if (status.equalsIgnoreCase("Fail")) {
				alertDialog.setTitle("Alert");
				alertDialog.setPositiveButton
						("OK", null);
				alertDialog.show();

			} else if (status.equalsIgnoreCase("Unavailable")) {

				alertDialog.setTitle("Alert");
				// Online, the server's message is shown; offline, a connectivity hint is shown.
				isInternetPresent = connectionDetector.isConnectingToInternet();
				if (isInternetPresent) {
					alertDialog
							.setMessage(errorMessage);
				} else {
					alertDialog
							.setMessage("Please check your internet connection");
				}
				alertDialog
						.setPositiveButton("OK", null);
				alertDialog.show();
			}
		}
	}
}
