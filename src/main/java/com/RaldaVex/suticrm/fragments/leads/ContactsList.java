/*
 * Shows the user's contacts as a paged, searchable list fetched from the server, and falls back to
 * a locally cached copy when there is no connection. onCreateView builds the views, then
 * onActivityCreated wires the listeners and calls setContactsListRequestObject. Online, that
 * method either sends pending offline-created contacts one at a time through chained
 * SaveContactsTask runs, or fetches the list directly. Each successful fetch stores
 * contactsDataModel and offsetvalue for setLeadsListDataToUI, which appends the page to
 * contactsListOfOrigin and persists it to preferences and the offline table. Paging, search,
 * filter and refresh share the fields offsetvalue, previousTotal, preLast, loading and several
 * one-shot reset flags.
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
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.RaldaVex.suticrm.acivities.CreateNewContactActivity;
import com.RaldaVex.suticrm.acivities.UpdateContactsActivity;
import com.RaldaVex.suticrm.models.ContactsDataModel;
import com.RaldaVex.suticrm.models.ContactsInformationModel;
import com.RaldaVex.suticrm.models.ContactsModel;
import com.RaldaVex.suticrm.models.EditContactDataModel;
import com.RaldaVex.suticrm.models.FilterModel;
import com.RaldaVex.suticrm.models.OfflineContactsListModel;
import com.RaldaVex.suticrm.models.OfflineCreateContactsModel;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment's own scroll callbacks are empty; paging is driven by the anonymous scroll listener
 * set on the list view in uIOnClickActions.
 */
public class ContactsList extends Fragment implements AbsListView.OnScrollListener {

	ListView contactsListView;

	LazyAdapter contactsListAdapter;

	AlertDialog.Builder alertDialog;

	/**
	 * Request code passed to startActivityForResult for the speech recognizer, and matched in
	 * onActivityResult to pick out its reply.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;

	ContactsDataModel contactsDataModel;

	public ImageLoader imageLoader;

	OfflineDB offlineDB;

	public OfflineDB contactListDB;

	OfflineContactsListModel offlineContactsListModel;

	ProgressDialog progressDialog;

	boolean isFistTime = true;

	CustomTextImage personDesignationTextView;

	/**
	 * Timestamp ids of offline-created records the server accepted during one sync chain. Their
	 * rows are deleted only after the chain ends, so row indices stay stable while the chain runs.
	 * Swipe refresh resets the list.
	 */
	ArrayList<String> successfulRecordIds;

	/**
	 * Index of the next offline create row to send. It is set to 1 when row 0 is sent and
	 * incremented by each chained SaveContactsTask.
	 */
	public int recordsHitCount = 0;

	/**
	 * syncCount counts accepted saves and unSyncCount counts failed ones. When unSyncCount is
	 * still zero at the end of a chain, a success toast is shown.
	 */
	int syncCount = 0, unSyncCount = 0, asyncTaskCount = 0;

	/**
	 * Offline-created contacts converted to list rows. getDataToShowInOffline merges them into the
	 * cached list by contactId and then clears them.
	 */
	ArrayList<ContactsModel> unSyncedRecordsList;

	/**
	 * totalAlertMessage collects one "Id … has not synced." line per failed record, so a single
	 * alert can list every failure when the sync chain ends.
	 */
	String saveAlertMessage, totalAlertMessage = "";

	/**
	 * Working copy used by reloadListWithOriginalData and sortingAllContacts; ItemFilter also
	 * reads its entries.
	 */
	ArrayList<ContactsModel> contactsModels;

	ArrayList<ContactsModel> tempArrayList;

	ArrayList<FilterModel> filterMapList;

	/**
	 * All pages received since the last reset. setLeadsListDataToUI clears it on a new search,
	 * filter, refresh or clear, and otherwise appends each page. It is the list shown, saved to
	 * preferences and written to the offline table.
	 */
	ArrayList<ContactsModel> contactsListOfOrigin;

	boolean isSwiped, isSearchPagination, isSearchSecondKeyPressed, clickedOnSearchButton, isNotesModuleVisible,
			isSearch, isComingFromSwipe, isComingFromClearingSearchText, isDesignation, filterIconClicked,
			isComingFromFilterTouch, isInternetPresent, showDelteButton;

	boolean search = false;

	boolean isProductionServerUrl = false;

	boolean isSwipeLoading = true;

	ConnectionDetector connectionDetector;

	AsyncTask asyncTask;

	Typeface robotoFontStyle;

	ImageView voiceIcon, cleartext;

	TextView tv, noListDataTextView, noText, totalDataDetails, addressListHeadTextView, addressListSearchCancelTextView,
			emptyText;

	String searchingText, currentContactsId, currentAccountId, userServerUrl, id, errorMessage, respErrMessage,
			offlineRecords;

	String contactId;

	/**
	 * True while the list is on its "second screen". The back key and the cancel text both return
	 * to the original list only in this state.
	 */
	public static boolean isSecondscreen = false;

	LinearLayout addressListHeadLayout, offlineDataLayout;

	public static String searchString;

	public static boolean fromCreateLeadORUpdateLeadScreen = false;

	public static boolean fromCreateContactORUpdateContactScreen = false;

	public static boolean isAddressDetailsScreen = false;

	public static boolean isSearchScreen = false;

	boolean refresh;

	SwipeRefreshLayout swipeRefreshLayout;

	public EditContactDataModel editAccountDataModel;

	EditText inputSearch;

	public ArrayList<FilterModel> filterList = new ArrayList<FilterModel>();

	TextView textView_contacts_char;

	RelativeLayout rl_contacts_textView_char_layout;

	View filterIcon, createContactIcon;

	RelativeLayout searchLayout;

	LinearLayout ll_mycontacts_quickScroll;

	CustomUI customToast;

	/**
	 * offsetvalue is the paging offset sent to the server, kept as a string. "0" asks for the
	 * first page, and it is replaced by the response's "offset" field. dashBoardFilterId is a
	 * one-shot filter that the first GetContactsTask consumes.
	 */
	String filterValue, offsetvalue = "0", filterId = "", dashBoardFilterId = "", dashBoardClickName = "";

	boolean iscomingFromFilterClick, readAndWrite;

	Button searchButton;

	Gson gson;

	String dateFormatFromLoginResponse, editContactsResponse = "";

	JSONArray jsonArray;

	ExternalStorageOperations externalStorageOperations;

	JSONObject sendData;

	List<TextView> textList;

	boolean comingFromAllSync = true;

	int listPosition;

	boolean isFirstTimeOnly;

	String moduleName, savedModuleName;

	boolean isComingFromDash;

	String path = "";

	boolean displayOnlineData = true;

	/**
	 * Lives on the fragment rather than the adapter. Each new LazyAdapter points it at its own
	 * list, and ItemFilter replaces it, so the latest adapter's data is what getCount and getView
	 * read.
	 */
	private List<ContactsModel> filteredData = null;

	public ContactsList() {

	}

	/**
	 * savedModuleName keeps the title so the clear icon can restore it after a search renames
	 * moduleName to "Search results".
	 */
	public ContactsList(String moduleName, boolean isComingFromDash) {

		this.moduleName = moduleName;
		this.savedModuleName = moduleName;
		this.isComingFromDash = isComingFromDash;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated with no parent, which is why InflateParams is suppressed; the layout is
		// attached by the fragment machinery when the view is returned.
		View actionBarView = inflater.inflate(R.layout.contacts_fragment, null);

		// Both icons belong to the host activity's layout and are made visible again each time
		// this fragment builds its view.
		getActivity().findViewById(R.id.filter).setVisibility(View.VISIBLE);
		getActivity().findViewById(R.id.createIcon).setVisibility(View.VISIBLE);

		offlineDB = new OfflineDB(getActivity());
		successfulRecordIds = new ArrayList<String>();
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			displayOnlineData = bundle.getBoolean("DisplayOnlineData");

		}

		connectionDetector = new ConnectionDetector(getActivity());
		contactListDB = new OfflineDB(getActivity());
		customToast = new CustomUI(getActivity(), "toast");

		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setIndeterminate(false);
		progressDialog.setCanceledOnTouchOutside(false);
		alertDialog = new AlertDialog.Builder(getActivity());

		contactsModels = new ArrayList<ContactsModel>();
		filterMapList = new ArrayList<FilterModel>();
		contactsListOfOrigin = new ArrayList<ContactsModel>();

		Encrypt encrypt = new Encrypt();
		// The file name is passed through Encrypt.encrypt first. Each successful list, search or
		// offline-edit response is later written to this file, replacing the previous one.
		String filePath = encrypt.encrypt("ContactsFile");

		externalStorageOperations = new ExternalStorageOperations(filePath);

		// The saved dashboard click name decides which saved filter id to use, either the
		// converted or the created contacts one. If the saved id is empty, dashBoardFilterId stays
		// empty and no dashboard filter is sent. Entering from anywhere other than the dashboard
		// always clears it.
		if (isComingFromDash) {
			if (CRMSharedPreferences.getDashClickName(getActivity()) != null
					&& CRMSharedPreferences.getDashClickName(getActivity()).contains("Converted Contacts")) {
				if (!CRMSharedPreferences.getDashConvertedContFilterId(getActivity()).isEmpty()) {
					dashBoardFilterId = CRMSharedPreferences.getDashConvertedContFilterId(getActivity());
				}
			} else if (CRMSharedPreferences.getDashClickName(getActivity()) != null
					&& CRMSharedPreferences.getDashClickName(getActivity()).contains("Created Contacts")) {
				if (!CRMSharedPreferences.getDashCreatedContFilterId(getActivity()).isEmpty()) {
					dashBoardFilterId = CRMSharedPreferences.getDashCreatedContFilterId(getActivity());
				}
			}
		} else {
			dashBoardFilterId = "";
		}

		initializeUi(actionBarView);

		return actionBarView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// Listeners are wired before the first load, and both steps rely on views found in
		// initializeUi during onCreateView.
		uIOnClickActions();

		setContactsListRequestObject();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Leaves the second screen and restores the search hint. isHavingEmployeeCode is cleared by
	 * LazyAdapter when a row's first name is the string "false".
	 */
	public void onBackPressed() {

		isSecondscreen = false;
		addressListHeadLayout.setVisibility(View.GONE);
		if (isHavingEmployeeCode) {
			inputSearch.setHint("Search by Name or Code or Company");
		} else {
			inputSearch.setHint("Search by Name or Company");
		}
		hideSoftKeyboard(getActivity());

		reloadListWithOriginalData();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQ_CODE_SPEECH_INPUT: {
			// The recognizer's first result becomes the search text. setText fires the
			// TextWatcher, which sets searchingText before GetSearchTask reads it.
			if (resultCode == getActivity().RESULT_OK && null != data) {

				ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				inputSearch.setText(result.get(0));
				moduleName = "Search results";
				hideSoftKeyboard(getActivity());

				// result.get(0) is the String value of the spoken
				// text
				clickedOnSearchButton = true;
				isSearch = true;
				// Paging markers are reset so the first page replaces the old rows and the scroll
				// listener can trigger the next page again.
				previousTotal = 0;
				preLast = 0;
				System.out.println("previous total:" + previousTotal);
				offsetvalue = "0";
				new GetSearchTask().execute();
			}
			break;
		}

		}
	}

	@Override
	public void onResume() {
		super.onResume();

		System.out.println("inside onresume -----");

		// The root view has to hold focus for its key listener to receive the BACK key.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// BACK is consumed only while on the second screen. Returning false in every other
				// case lets the activity handle it normally.
				if (keyCode == KeyEvent.KEYCODE_BACK) {

					if (isSecondscreen == true) {
						progressDialog.setMessage("Loading...");
						progressDialog.show();

						isSecondscreen = false;
						addressListHeadLayout.setVisibility(View.GONE);
						if (isHavingEmployeeCode) {
							inputSearch.setHint("Search by Name or Code or Company");
						} else {
							inputSearch.setHint("Search by Name or Company");
						}
						hideSoftKeyboard(getActivity());

						reloadListWithOriginalData();

						return true;
					}
					return false;
				} else
					return false;
			}

		});
	}

	public void speechToTextFunctionality() {

		// Free-form recognition in the device's default locale. If no recognizer is installed, the
		// ActivityNotFoundException is swallowed and nothing happens.
		Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

		i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
		i.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi speak something");
		try {
			startActivityForResult(i, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
		}
	}

	public void initializeUi(View actionBarView) {

		// This font is applied to every CustomTextImage in each row that LazyAdapter binds.
		robotoFontStyle = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf");

		searchButton = (Button) actionBarView.findViewById(R.id.searchButton);

		voiceIcon = (ImageView) actionBarView.findViewById(R.id.voiceIcon);

		noText = (TextView) actionBarView.findViewById(R.id.noTextTV);
		totalDataDetails = (TextView) actionBarView.findViewById(R.id.totalDataTV);

		swipeRefreshLayout = (SwipeRefreshLayout) actionBarView.findViewById(R.id.refresh_layout);

		contactsListView = (ListView) actionBarView.findViewById(R.id.addressBookListView);
		contactsListView.setVisibility(View.VISIBLE);

		// The filter and create icons are looked up in the activity, not in the inflated fragment
		// view.
		filterIcon = (View) getActivity().findViewById(R.id.filter);
		createContactIcon = (View) getActivity().findViewById(R.id.createIcon);

		inputSearch = (EditText) actionBarView.findViewById(R.id.inputSearch);
		noListDataTextView = (TextView) actionBarView.findViewById(R.id.noLeadsDataToDisplayTextView);

		ll_mycontacts_quickScroll = (LinearLayout) actionBarView.findViewById(R.id.ll_mycontacts_quickScroll);
		ll_mycontacts_quickScroll.setVisibility(View.GONE);

		rl_contacts_textView_char_layout = (RelativeLayout) actionBarView
				.findViewById(R.id.rl_contacts_textView_char_layout);
		rl_contacts_textView_char_layout.setVisibility(View.GONE);

		textView_contacts_char = (TextView) actionBarView.findViewById(R.id.textView_contacts_char);

		searchLayout = (RelativeLayout) actionBarView.findViewById(R.id.searchLayout);

		cleartext = (ImageView) actionBarView.findViewById(R.id.cleartext);

		addressListHeadLayout = (LinearLayout) actionBarView.findViewById(R.id.addressListHeadLayout);
		addressListHeadLayout.setVisibility(View.GONE);
		addressListHeadTextView = (TextView) actionBarView.findViewById(R.id.addressListHeadTextView);
		addressListSearchCancelTextView = (TextView) actionBarView.findViewById(R.id.addressListSearchCancelTextView);

		offlineDataLayout = (LinearLayout) actionBarView.findViewById(R.id.offlineDataLayout);

		voiceIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				speechToTextFunctionality();

			}
		});

	}

	public void uIOnClickActions() {

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {

				// Pull-to-refresh restarts paging and sets refresh so setLeadsListDataToUI
				// discards the accumulated pages. isSearch is cleared before the search text is
				// emptied, so the TextWatcher does not start a second load.
				loading = false;
				refresh = true;
				isSearch = false;
				previousTotal = 0;
				offsetvalue = "0";
				successfulRecordIds = new ArrayList<String>();
				totalAlertMessage = "";

				preLast = 0;
			
				if (inputSearch.getText().toString().trim().isEmpty()) {

					// This may run a sync chain first when offline-created records are pending;
					// that chain then ends with the list fetch.
					setContactsListRequestObject();

				} else {

					inputSearch.setText("");
					setContactsListRequestObject();

				}
				// The spinner stops at once, and the tasks show their own progress dialog instead.
				swipeRefreshLayout.setRefreshing(false);

			}

		});

		searchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				savedModuleName = moduleName;
				searchingText = inputSearch.getText().toString();
				// Non-empty text starts a search from offset 0. clickedOnSearchButton makes the
				// reply replace the current rows. Empty text reloads the unfiltered list only if a
				// search was active.
				if (searchingText.length() > 0) {

					moduleName = "Search results";
					hideSoftKeyboard(getActivity());

					clickedOnSearchButton = true;
					isSearch = true;
					previousTotal = 0;
					preLast = 0;
					System.out.println("previous total:" + previousTotal);
					offsetvalue = "0";
					new GetSearchTask().execute();
				} else {
					if (inputSearch.getText().toString().isEmpty()) {
						if (isSearch == true) {
							hideSoftKeyboard(getActivity());
							clickedOnSearchButton = true;
							previousTotal = 0;
							offsetvalue = "0";
							preLast = 0;
							new GetContactsTask().execute();
						}

					}

				}

			}
		});

		contactsListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {

				// position indexes the list cached in preferences when online, or the list row in
				// the offline table when offline. Both are written with exactly the rows
				// displayed, so the index matches.
				isInternetPresent = connectionDetector.isConnectingToInternet();

				Gson gson = new Gson();
				Type type = new TypeToken<ArrayList<ContactsModel>>() {
				}.getType();
				ArrayList<ContactsModel> accountsModels1 = gson
						.fromJson(CRMSharedPreferences.getContactsList(getActivity()), type);

				isInternetPresent = connectionDetector.isConnectingToInternet();

				if (isInternetPresent) {
					Type type11 = new TypeToken<ArrayList<ContactsModel>>() {
					}.getType();
					ArrayList<ContactsModel> contactsModelList = gson
							.fromJson(CRMSharedPreferences.getContactsList(getActivity()), type11);
					contactId = String.valueOf(contactsModelList.get(position).getContactId());

				} else {
					Type type11 = new TypeToken<ArrayList<ContactsModel>>() {
					}.getType();
					ArrayList<ContactsModel> contactsModelList = gson
							.fromJson(contactListDB.getContacsListFromDB().getContactsList(), type11);
					contactId = String.valueOf(contactsModelList.get(position).getContactId());
				}

				// Four routes. Online, the detail is fetched first. Offline with a cached edit
				// response, the update screen opens. Offline for a record created offline (its
				// timestamp id is in the create table), the create screen opens and the list
				// position is saved for the later merge. Otherwise an alert is shown.
				if (isInternetPresent) {

					new GetContactEditResponseTask().execute();

				} else if ((!isInternetPresent)
						&& offlineDB.getEditContactsColumnCount(Integer.valueOf(contactId)) > 0) {
					Intent intent = new Intent(getActivity(), UpdateContactsActivity.class);
					intent.putExtra("contactId", contactId);
					intent.putExtra("isNotesModuleVisible", isNotesModuleVisible);
					startActivity(intent);

				} else if ((!isInternetPresent) && offlineDB.isContactsRecordPresent(Integer.valueOf(contactId)) > 0) {
					Intent intent = new Intent(getActivity(), CreateNewContactActivity.class);
					intent.putExtra("oppId", contactId);
					intent.putExtra("isNotesModuleVisible", isNotesModuleVisible);
					CRMSharedPreferences.saveEditOfflinePosition(getActivity(), position);

					startActivity(intent);

				} else {
					alertDialog.setTitle("Alert");
					alertDialog
							.setMessage("You must connect to Wi-Fi or cellular data network to perform this operation");
					alertDialog.setPositiveButton("OK", null);
					alertDialog.show();
				}

			}

		});

		filterIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The popup's rows are rebuilt each time from filterList, which the latest server
				// response or the offline cache set.
				filterMapList.clear();
				if (filterList != null) {
					filterMapList.addAll(filterList);
				}

				textList = new ArrayList<TextView>(filterMapList.size());
				final PopupWindow popup = new PopupWindow(getActivity());

				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
				@SuppressLint("InflateParams")
				View popupView = inflater.inflate(R.layout.filterpopup, null, false);

				popup.setContentView(popupView);

				popup.setOutsideTouchable(true);
				popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
				popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

				if (popup.isShowing()) {
					popup.dismiss();
				} else {
					// On SDK 24 and below, the popup is placed by hand at the window's top-left x,
					// just below the icon's y; newer versions use showAsDropDown.
					if (android.os.Build.VERSION.SDK_INT <= 24) {

						int[] location = new int[2];
						filterIcon.getLocationInWindow(location);

						popup.showAtLocation(((Activity) getContext()).getWindow().getDecorView(), 0, 0,
								(location[1] + filterIcon.getHeight()));

					} else {
						popup.showAsDropDown(filterIcon);
					}

					popup.update();
				}

				LinearLayout linearLayout = (LinearLayout) popupView.findViewById(R.id.leadsFilterValues);
				final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				LinearLayout innerLinearLayout;
				RelativeLayout innerRelativeLayout;

				for (int i = 0; i < filterMapList.size(); i++) {

					innerLinearLayout = new LinearLayout(getActivity());
					innerLinearLayout.setLayoutParams(layoutParams);
					innerLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
					innerLinearLayout.setGravity(Gravity.CENTER_VERTICAL);

					innerRelativeLayout = new RelativeLayout(getActivity());

					TypedValue typedValue = new TypedValue();

					getActivity().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue,
							true);

					innerLinearLayout.setBackgroundResource(typedValue.resourceId);

					tv = new TextView(getActivity());

					ImageView checkAccIcon = new ImageView(getActivity());
					View view = new View(getActivity());
					view.setBackgroundColor(getResources().getColor(R.color.lightHash));
					view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
					view.setPadding(0, 5, 0, 5);

					checkAccIcon.setBackgroundResource(R.drawable.approve_icon);

					tv.setLayoutParams(layoutParams);
					tv.setPadding(20, 10, 20, 10);
					tv.setPadding(20, 10, 20, 10);
					tv.setText(filterMapList.get(i).getValue());
					id = filterMapList.get(i).getId();
					tv.setTextColor(Color.BLACK);
					tv.setTextSize(16);
					innerLinearLayout.addView(tv);

					// Connectivity is checked again for each row, because the check mark's source
					// depends on it.
					isInternetPresent = connectionDetector.isConnectingToInternet();

					// The check mark marks the default filter: taken from the last response when
					// online and one has loaded, otherwise from the cached row.
					if (isInternetPresent && contactsDataModel != null) {

						if (filterMapList.get(i).getId().equals(contactsDataModel.getLeaddefaultFilterId())) {
							innerLinearLayout.addView(checkAccIcon);
						}
					} else {
						offlineContactsListModel = contactListDB.getContacsListFromDB();

						if (filterMapList.get(i).getId().equals(offlineContactsListModel.getDefFilterId())) {
							innerLinearLayout.addView(checkAccIcon);
						}

					}

					linearLayout.addView(innerLinearLayout);
					textList.add(tv);

					linearLayout.addView(view);

					final int finalI = i;
					// Online, a filter tap sets filterId and the title, restarts paging and
					// reloads. iscomingFromFilterClick is set after the async call but before its
					// reply, so an empty result shows the filter-specific message. Offline, only
					// filterId is stored and nothing is reloaded.
					textList.get(i).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							isInternetPresent = connectionDetector.isConnectingToInternet();

							if (isInternetPresent) {

								filterIconClicked = true;
								previousTotal = 0;
								offsetvalue = "0";
								isComingFromFilterTouch = true;

								moduleName = textList.get(finalI).getText().toString();

								filterId = filterMapList.get(finalI).getId().toString().trim();
								System.out.println("clicked on" + textList.get(finalI).getText().toString());
								System.out.println("clicked on" + filterMapList.get(finalI).getId());

								setContactsListRequestObject();
								popup.dismiss();
								iscomingFromFilterClick = true;
							} else {

								filterId = filterMapList.get(finalI).getId().toString().trim();
								popup.dismiss();

							}
						}
					});

				}

			}
		});

		cleartext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Clearing resets paging and flags the next reply to replace the rows. setText("")
				// fires the TextWatcher, which starts GetContactsTask only if a search was active.
				preLast = 0;
				moduleName = savedModuleName;
				previousTotal = 0;
				offsetvalue = "0";
				isClickedOnClearTExtIcon = true;
				inputSearch.setText("");
				hideSoftKeyboard(getActivity());
				loading = false;
				voiceIcon.setVisibility(View.VISIBLE);
			}

		});

		/*
		 * Loads the next page of records when the end of the list becomes
		 * visible.
		 */

		contactsListView.setOnScrollListener(new OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				listPosition = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// Fires when the last row is visible, for example first 5 + visible 5 = total 10.
				// It is skipped once offset equals total size (offset "40", total "40"). preLast
				// stops the repeated onScroll calls at the same bottom from sending duplicate
				// requests.
				int lastInScreen = firstVisibleItem + visibleItemCount;
				if (((!loading) && (lastInScreen == totalItemCount))) {

					if (contactsDataModel != null) {

						if (!(String.valueOf(contactsDataModel.getOffset())
								.equals(String.valueOf(contactsDataModel.getTotalSize())))) {

							// Saved so the next adapter can scroll back near this point with
							// setSelection(previousTotal - 2).
							previousTotal = lastInScreen;

							if ((preLast != lastInScreen) && (isInternetPresent)) {

								// Search paging goes on only while search text is present;
								// otherwise the plain list's next page is requested with the
								// current filterId.
								if (isSearch && (!inputSearch.getText().toString().isEmpty())) {

									new GetSearchTask().execute();
									loading = true;

								} else {

									new GetContactsTask().execute();
									loading = true;
								}

							}
						}
						Log.d("Last", "Last");
						preLast = lastInScreen;
					}

				}
			}
		});

		/*
		 * On cancel, leaves the second screen and reloads the original list.
		 */

		addressListSearchCancelTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The progress dialog shown here is dismissed inside reloadListWithOriginalData.
				progressDialog.setMessage("Loading...");
				progressDialog.show();

				isSecondscreen = false;
				addressListHeadLayout.setVisibility(View.GONE);
				if (isHavingEmployeeCode) {
					inputSearch.setHint("Search by Name or Code or Company");
				} else {
					inputSearch.setHint("Search by Name or Company");
				}
				hideSoftKeyboard(getActivity());

				reloadListWithOriginalData();

			}
		});

		/*
		 * Reloads the contacts when the search text is cleared after a search
		 * and toggles the search and toolbar icons.
		 */

		inputSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

				searchingText = cs.toString();
				// Emptying the text after a search reloads the plain list, but only when online.
				if ((searchingText.isEmpty()) && (isSearch)) {
					// Paging restarts and the reply replaces the search rows, as with the clear icon.
					preLast = 0;
					previousTotal = 0;
					offsetvalue = "0";
					isClickedOnClearTExtIcon = true;

					isInternetPresent = connectionDetector.isConnectingToInternet();
					if (isInternetPresent) {
						new GetContactsTask().execute();
					}

				}

				// With text, the voice, filter and create icons hide and the clear icon shows.
				// Empty text reverses this, except the voice icon, which only the clear icon
				// restores.
				if (cs.length() > 0) {

					voiceIcon.setVisibility(View.GONE);
					cleartext.setVisibility(View.VISIBLE);
					filterIcon.setVisibility(View.INVISIBLE);
					createContactIcon.setVisibility(View.INVISIBLE);

				} else {

					cleartext.setVisibility(View.GONE);
					filterIcon.setVisibility(View.VISIBLE);
					createContactIcon.setVisibility(View.VISIBLE);

				}

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		createContactIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(), CreateNewContactActivity.class);

				startActivity(intent);

			}
		});

	}

	/**
	 * Rebuilds the offline list from the cached table row. If no freshly saved offline record is
	 * waiting in preferences, pending unsynced rows are merged in. Otherwise that record is
	 * converted into a list row first. Either way, the merged list is written back to row 1 of
	 * crm_contactListDb with the other cached columns unchanged, and then displayed.
	 */
	public void getDataToShowInOffline() {

		contactListDB = new OfflineDB(getActivity());

		if (contactListDB != null) {

			offlineContactsListModel = contactListDB.getContacsListFromDB();

			String createContactsResponse;

			try {

				if (offlineContactsListModel != null) {

					OfflineCreateContactsModel offlineCreateContactsModel = contactListDB
							.getCreateContactsResponseFromDB();

					// The cached list is kept as JSON so the pending-record branch can replace or
					// append entries in place.
					jsonArray = new JSONArray(offlineContactsListModel.getContactsList());
					String createLeadsResponse = null;

					if (CRMSharedPreferences.getOfflineRecordContactsResponse(getActivity()).isEmpty()) {

						Gson gson1 = new Gson();
						Type type1 = new TypeToken<ArrayList<ContactsModel>>() {
						}.getType();
						ArrayList<ContactsModel> contactsModels = gson1
								.fromJson(offlineContactsListModel.getContactsList(), type1);

						// An unsynced row is added only if no cached entry has the same contactId,
						// compared case-insensitively, so rows already merged are not added twice.
						if (!(unSyncedRecordsList == null)) {

							if (unSyncedRecordsList.size() > 0) {

								for (int i = 0; i < unSyncedRecordsList.size(); i++) {

									boolean exists = false;

									for (int j = 0; j < contactsModels.size(); j++) {

										if (contactsModels.get(j).getContactId()
												.equalsIgnoreCase(unSyncedRecordsList.get(i).getContactId())) {

											exists = true;
										}
									}
									if (!exists) {
										contactsModels.add(unSyncedRecordsList.get(i));
									}
								}

								unSyncedRecordsList.clear();

								if (offlineDB.getCreateContactsColumnCount() > 0) {

									ArrayList<OfflineCreateContactsModel> offlineCreateLeadsModelArrayList = offlineDB
											.getCreateContactsAllRecords();

									for (int i = 0; i < offlineCreateLeadsModelArrayList.size(); i++) {
										createLeadsResponse = offlineCreateLeadsModelArrayList.get(i)
												.getCreateContactsResponse();
										currentContactsId = String
												.valueOf(offlineCreateLeadsModelArrayList.get(i).getTimeStamp());
										// A create row is added again under its timestamp id only
										// when isContactsRecordPresent finds none for that id.
										if (offlineDB.isContactsRecordPresent(Integer.valueOf(currentContactsId)) <= 0) {
											// Enter the unsynced records into
											// copy db
											offlineDB.addCreateContactsColumn(currentContactsId, createLeadsResponse);
										}
									}
								}
							}
						}

						gson1 = new Gson();

						String contactsListStr = gson1.toJson(contactsModels);

						contactListDB.updateRow("crm_contactListDb", 1, contactsListStr,
								offlineContactsListModel.getFilterList(), offlineContactsListModel.getCounterText(),
								offlineContactsListModel.getDefFilterId(), offlineContactsListModel.getOffset(),
								offlineContactsListModel.getTotalSize());

						Type type2 = new TypeToken<ArrayList<FilterModel>>() {
						}.getType();
						// The filter list and counter text come from the cache, so the filter
						// popup and header still work offline.
						filterList = gson1.fromJson(offlineContactsListModel.getFilterList(), type2);

						totalDataDetails.setText(offlineContactsListModel.getCounterText());

						setOfflineAccountsListDataToUi(contactsModels);

					} else {
						createContactsResponse = CRMSharedPreferences.getOfflineRecordContactsResponse(getActivity());

						if (!createContactsResponse.isEmpty()) {

							// The create-form reply is reshaped into list-row fields. first_name
							// and last_name are renamed, the phone is blanked and createdby is
							// copied from assigned_to.
							JSONObject jsonObjectFromResponse = new JSONObject(createContactsResponse);

							String firstName = jsonObjectFromResponse.getString("first_name");
							String lastName = jsonObjectFromResponse.getString("last_name");
							jsonObjectFromResponse.remove("first_name");
							jsonObjectFromResponse.remove("last_name");

							jsonObjectFromResponse.put("firstName", firstName);
							jsonObjectFromResponse.put("lastName", lastName);

							jsonObjectFromResponse.put("phoneNo", "");
							jsonObjectFromResponse.put("createdby", jsonObjectFromResponse.getString("assigned_to"));

							// When an offline edit is flagged and the saved position is not 1285,
							// the entry at that position is replaced and keeps its refNumber and
							// contactId; the edit flag is then removed.
							if ((!(CRMSharedPreferences.getIsFromEdit(getActivity()).isEmpty()))
									&& (CRMSharedPreferences.getEditOfflinePosition(getActivity()) != 1285)) {
								int position = CRMSharedPreferences.getEditOfflinePosition(getActivity());
								JSONObject jsonObjectOfEdiredRecord = jsonArray.getJSONObject(position);

								jsonObjectFromResponse.put("refNumber",
										jsonObjectOfEdiredRecord.getString("refNumber"));
								jsonObjectFromResponse.put("contactId",
										jsonObjectOfEdiredRecord.getString("contactId"));

								jsonArray.put(position, jsonObjectFromResponse);
								CRMSharedPreferences.removeIsFromEdit(getActivity());
							} else {
								// A new offline record uses its timestamp as contactId and gets an
								// "(Offline)" suffix, for example timestamp 42 gives refNumber
								// "42(Offline)".
								jsonObjectFromResponse.put("contactId",
										String.valueOf(offlineCreateContactsModel.getTimeStamp()));
								jsonObjectFromResponse.put("refNumber",
										String.valueOf(offlineCreateContactsModel.getTimeStamp()) + "(Offline)");
								jsonArray.put(jsonObjectFromResponse);

							}

							// The pending response is removed so the conversion happens only once.
							CRMSharedPreferences.removeOfflineRecordContactsResponse(getActivity());

							ArrayList<ContactsModel> accountsModels = new ArrayList<ContactsModel>();

							if (jsonArray != null && !jsonArray.equals("null")) {

								JSONObject object;
								for (int index = 0; index < jsonArray.length(); index++) {
									object = jsonArray.getJSONObject(index);

									// Missing or null JSON fields become empty strings, which
									// LazyAdapter treats as hidden fields.
									String firstName1 = object.isNull("firstName") ? "" : object.getString("firstName");
									String lastName1 = object.isNull("lastName") ? "" : object.getString("lastName");
									String email = object.isNull("email") ? "" : object.getString("email");
									String createdby = object.isNull("createdby") ? "" : object.getString("createdby");
									String refNumber = object.isNull("refNumber") ? "" : object.getString("refNumber");
									String contactId = object.isNull("contactId") ? "" : object.getString("contactId");
									String phoneNo = object.isNull("phoneNo") ? "" : object.getString("phoneNo");

									String createdDate = object.isNull("createdDate") ? ""
											: object.getString("createdDate");

									ContactsModel contactsModel = new ContactsModel(firstName1, lastName1, email,
											refNumber, createdby, createdDate, contactId, phoneNo);

									accountsModels.add(contactsModel);
								}
							}

							if (!(unSyncedRecordsList == null)) {

								if (unSyncedRecordsList.size() > 0) {

									for (int i = 0; i < unSyncedRecordsList.size(); i++) {

										boolean exists = false;

										for (int j = 0; j < accountsModels.size(); j++) {

											if (accountsModels.get(j).getContactId()
													.equalsIgnoreCase(unSyncedRecordsList.get(i).getContactId())) {

												exists = true;
											}
										}
										if (!exists) {
											accountsModels.add(unSyncedRecordsList.get(i));
										}
									}

									unSyncedRecordsList.clear();

									if (offlineDB.getCreateContactsColumnCount() > 0) {

										ArrayList<OfflineCreateContactsModel> offlineCreateLeadsArrayList = offlineDB
												.getCreateContactsAllRecords();

										for (int i = 0; i < offlineCreateLeadsArrayList.size(); i++) {
											createLeadsResponse = offlineCreateLeadsArrayList.get(i)
													.getCreateContactsResponse();
											currentContactsId = String
													.valueOf(offlineCreateLeadsArrayList.get(i).getTimeStamp());
											if (offlineDB.isContactsRecordPresent(Integer.valueOf(currentContactsId)) <= 0) {
												// Enter the unsynced records
												// into
												// copy db
												offlineDB.addCreateContactsColumn(currentContactsId, createLeadsResponse);
											}
										}
									}
								}
							}

							gson = new Gson();

							String accountsListStr = gson.toJson(accountsModels);

							contactListDB.updateRow("crm_contactListDb", 1, accountsListStr,
									offlineContactsListModel.getFilterList(),
									offlineContactsListModel.getCounterText(),
									offlineContactsListModel.getDefFilterId(),
									offlineContactsListModel.getOffset(), offlineContactsListModel.getTotalSize());

							Type type = new TypeToken<ArrayList<ContactsModel>>() {
							}.getType();
							ArrayList<ContactsModel> accountsModels1 = gson.fromJson(jsonArray.toString(), type);

							Type type2 = new TypeToken<ArrayList<FilterModel>>() {
							}.getType();
							filterList = gson.fromJson(offlineContactsListModel.getFilterList(), type2);

							totalDataDetails.setText(offlineContactsListModel.getCounterText());

							setOfflineAccountsListDataToUi(accountsModels);

						}

					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Shows the given offline rows through a new adapter, or the no-records texts when the list is
	 * null or empty. With previousTotal 20, the list jumps to row 18; at 9 or less it stays at the
	 * top.
	 */
	public void setOfflineAccountsListDataToUi(ArrayList<ContactsModel> offlineAccountsModelArrayList) {

		if (offlineAccountsModelArrayList != null && offlineAccountsModelArrayList.size() > 0) {

			totalDataDetails.setVisibility(View.VISIBLE);
			tempArrayList = offlineAccountsModelArrayList;

			contactsListAdapter = new LazyAdapter(getActivity(), tempArrayList);
			contactsListView.setVisibility(View.VISIBLE);
			contactsListView.setAdapter(contactsListAdapter);

			if (previousTotal > 9) {

				System.out.println("previous total inside:" + previousTotal);
				contactsListView.setSelection(previousTotal - 2);

			}

			noListDataTextView.setVisibility(View.GONE);
			searchLayout.setVisibility(View.VISIBLE);
			noText.setVisibility(View.GONE);

		} else {

			totalDataDetails.setVisibility(View.GONE);
			contactsListView.setVisibility(View.GONE);
			ll_mycontacts_quickScroll.setVisibility(View.GONE);
			noListDataTextView.setVisibility(View.VISIBLE);
			contactsListView.setEmptyView(noListDataTextView);
			noText.setVisibility(View.VISIBLE);

			noListDataTextView.setText(R.string.noRecords);
			noText.setText(R.string.noRecords);

		}

	}

	/**
	 * Chooses between the sync chain, a direct fetch and the offline path. Online, with the
	 * contacts sync preference set to "Yes" and create rows pending, row 0 starts SaveContactsTask
	 * and the chain ends in GetContactsTask. Online without those, the list is fetched directly.
	 * Offline, the pending rows become unSyncedRecordsList and the cache is shown under the
	 * offline banner.
	 */
	public void setContactsListRequestObject() {

		isInternetPresent = connectionDetector.isConnectingToInternet();

		offlineDataLayout.setVisibility(View.GONE);

		if (isInternetPresent) {

			if (CRMSharedPreferences.getContactsIsSync(getActivity()).equalsIgnoreCase("Yes")) {

				if (offlineDB.getCreateContactsColumnCount() > 0) {

					ArrayList<OfflineCreateContactsModel> offlineCreateContactsModelArrayList = offlineDB
							.getCreateContactsAllRecords();

					if (offlineCreateContactsModelArrayList.size() > 0) {

						offlineRecords = offlineCreateContactsModelArrayList.get(0).getCreateContactsResponse();

						currentContactsId = String
								.valueOf(offlineCreateContactsModelArrayList.get(0).getTimeStamp());

						// Row 0 is sent now, so index 1 is the next one SaveContactsTask takes.
						// The failure counters and the combined message start empty.
						recordsHitCount = 1;
						unSyncCount = 0;
						totalAlertMessage = "";
						new SaveContactsTask().execute();

						comingFromAllSync = true;
					} else {
						new GetContactsTask().execute();
					}
				} else {
					new GetContactsTask().execute();

				}

			} else {

				new GetContactsTask().execute();
			}

		} else {

			if (offlineDB.getCreateContactsColumnCount() > 0) {

				ArrayList<OfflineCreateContactsModel> offlineCreateContactsModelArrayList1 = offlineDB
						.getCreateContactsAllRecords();

				unSyncedRecordsList = new ArrayList<ContactsModel>();

				// Each offline pass starts from an empty array, so list positions refer only to
				// the pending create rows.
				jsonArray = new JSONArray();

				for (int i = 0; i < offlineCreateContactsModelArrayList1.size(); i++) {
					String contactsDetails = (offlineCreateContactsModelArrayList1.get(i).getCreateContactsResponse());
					currentContactsId = String
							.valueOf(offlineCreateContactsModelArrayList1.get(i).getTimeStamp());

					try {

						if (!contactsDetails.isEmpty()) {

							JSONObject jsonObjectFromResponse = new JSONObject(contactsDetails);

							String firstName = jsonObjectFromResponse.getString("first_name");
							String lastName = jsonObjectFromResponse.getString("last_name");
							jsonObjectFromResponse.remove("first_name");
							jsonObjectFromResponse.remove("last_name");

							jsonObjectFromResponse.put("firstName", firstName);
							jsonObjectFromResponse.put("lastName", lastName);
							jsonObjectFromResponse.put("phoneNo", "");
							jsonObjectFromResponse.put("createdby", jsonObjectFromResponse.getString("assigned_to"));

							// Same edit-position rule as in getDataToShowInOffline; the flag is
							// cleared after the first replacement.
							if ((!(CRMSharedPreferences.getIsFromEdit(getActivity()).isEmpty()))
									&& (CRMSharedPreferences.getEditOfflinePosition(getActivity()) != 1285)) {
								int position = CRMSharedPreferences.getEditOfflinePosition(getActivity());
								JSONObject jsonObjectOfEdiredRecord = jsonArray.getJSONObject(position);
								jsonObjectFromResponse.put("refNumber",
										jsonObjectOfEdiredRecord.getString("refNumber"));
								jsonObjectFromResponse.put("contactId",
										jsonObjectOfEdiredRecord.getString("contactId"));
								jsonArray.put(position, jsonObjectFromResponse);
								CRMSharedPreferences.removeIsFromEdit(getActivity());
							} else {
								jsonObjectFromResponse.put("contactId",
										String.valueOf(offlineCreateContactsModelArrayList1.get(i).getTimeStamp()));
								jsonObjectFromResponse.put("refNumber", String
										.valueOf(offlineCreateContactsModelArrayList1.get(i).getTimeStamp() + "(Offline)"));
								jsonArray.put(jsonObjectFromResponse);

							}

							ArrayList<ContactsModel> offlineContactsModels = new ArrayList<ContactsModel>();

							if (jsonArray != null && !jsonArray.equals("null")) {

								JSONObject object;
								for (int index = 0; index < jsonArray.length(); index++) {
									object = jsonArray.getJSONObject(index);

									String firstName1 = object.isNull("firstName") ? "" : object.getString("firstName");
									String lastName1 = object.isNull("lastName") ? "" : object.getString("lastName");
									String email = object.isNull("email") ? "" : object.getString("email");
									String createdby = object.isNull("createdby") ? "" : object.getString("createdby");
									String refNumber = object.isNull("refNumber") ? "" : object.getString("refNumber");
									String contactId = object.isNull("contactId") ? "" : object.getString("contactId");
									String phoneNo = object.isNull("phoneNo") ? "" : object.getString("phoneNo");

									String createdDate = object.isNull("createdDate") ? ""
											: object.getString("createdDate");

									unSyncedRecordsList.add(
											new ContactsModel(firstName1, lastName1, email, refNumber, createdby,
													createdDate, contactId, phoneNo));
								}
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

			getDataToShowInOffline();

			offlineDataLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Value of lastInScreen at the last paging check, used to avoid repeat requests at the same
	 * bottom.
	 */
	private int preLast;

	/**
	 * True from the moment a page request starts until its onPostExecute or setLeadsListDataToUI
	 * resets it; while true, no further page is requested.
	 */
	private boolean loading;

	private int currentPage = 0;
	/**
	 * Bottom row index at the last paging request; above 9, new adapters scroll back to
	 * previousTotal - 2.
	 */
	private int previousTotal = 0;

	/**
	 * Applies a successful online response. It works out the header title and replaces or appends
	 * the page. It saves the accumulated list to preferences for item clicks and to table row 1
	 * for offline use, then rebinds the list.
	 */
	@SuppressWarnings("deprecation")
	private void setLeadsListDataToUI() {

		if (contactsDataModel != null) {
			// A filter map of "false" marks a search reply, so the title is "Search Results ".
			// Otherwise the title is the value of the filter whose id matches the default filter
			// id.
			if (!(contactsDataModel.getFilterMap().equals("false"))) {

				filterMapList.clear();
				filterMapList.addAll(contactsDataModel.getFilterList());
				if (!filterMapList.isEmpty()) {
					for (int i = 0; i < filterMapList.size(); i++) {
						if (filterMapList.get(i).getId().equals(contactsDataModel.getLeaddefaultFilterId())) {
							filterValue = filterMapList.get(i).getValue();
						}
					}
				}

			} else {
				filterValue = "Search Results ";

			}

		}

		offsetvalue = contactsDataModel.getOffset();

		// Converting list object to string and storing in sharedPref for future
		// use

		if (clickedOnSearchButton || fromCreateLeadORUpdateLeadScreen || filterIconClicked || refresh
				|| isClickedOnClearTExtIcon) {
			clickedOnSearchButton = false;
			contactsListOfOrigin.clear();

		}

		contactsListOfOrigin.addAll(contactsDataModel.getLeadsList());

		String accountsListString = new Gson().toJson(contactsListOfOrigin);

		CRMSharedPreferences.saveContactsList(getActivity(), accountsListString);

		// Header text: with title "Mine", offset "20" and total "57" it reads "Mine 20 of 57". A
		// total of "0" shows the title alone.
		if (!contactsDataModel.getTotalSize().equals("0")) {
			totalDataDetails
					.setText(filterValue + " " + offsetvalue + " " + "of" + " " + contactsDataModel.getTotalSize());
		} else {
			totalDataDetails.setText(filterValue);
		}

		// Converting the list object to string

		Gson gson = new Gson();

		String filterListString = gson.toJson(filterList);
		String contacsList = gson.toJson(contactsListOfOrigin);

		String leaddefaultFilterId = contactsDataModel.getLeaddefaultFilterId();

		// Adding to copy db

		int colCnt = contactListDB.contactsColumnCount();

		// Only the table's single row 1 is used. It is inserted the first time the table is empty
		// and updated after that.
		if (colCnt == 0) {

			contactListDB.addRow("crm_contactListDb", 1, contacsList, filterListString,
					totalDataDetails.getText().toString(), leaddefaultFilterId, offsetvalue,
					contactsDataModel.getTotalSize());

		} else {

			contactListDB.updateRow("crm_contactListDb", 1, contacsList, filterListString,
					totalDataDetails.getText().toString(), leaddefaultFilterId, offsetvalue,
					contactsDataModel.getTotalSize());

		}

		if (contactsListOfOrigin != null && contactsListOfOrigin.size() > 0) {

			totalDataDetails.setVisibility(View.VISIBLE);

			tempArrayList = contactsListOfOrigin;

			contactsListAdapter = new LazyAdapter(getActivity(), tempArrayList);
			contactsListView.setVisibility(View.VISIBLE);
			contactsListView.setAdapter(contactsListAdapter);
			if (previousTotal > 9) {
				System.out.println("previous total inside:" + previousTotal);

				contactsListView.setSelection((previousTotal) - 2);

			}

			noListDataTextView.setVisibility(View.GONE);
			searchLayout.setVisibility(View.VISIBLE);
			noText.setVisibility(View.GONE);

			iscomingFromFilterClick = false;

		} else {

			totalDataDetails.setVisibility(View.GONE);
			contactsListView.setVisibility(View.GONE);
			ll_mycontacts_quickScroll.setVisibility(View.GONE);
			noListDataTextView.setVisibility(View.VISIBLE);
			contactsListView.setEmptyView(noListDataTextView);
			noText.setVisibility(View.VISIBLE);

			if (iscomingFromFilterClick) {
				iscomingFromFilterClick = false;
				noListDataTextView.setText(R.string.filter_noRecords);
				noText.setText(R.string.filter_noRecords);

			} else {

				noListDataTextView.setText(R.string.noRecords);
				noText.setText(R.string.noRecords);
			}

		}

		// One-shot flags are cleared so the next page appends instead of replacing.
		refresh = false;
		filterIconClicked = false;
		fromCreateLeadORUpdateLeadScreen = false;
		isClickedOnClearTExtIcon = false;
		loading = false;
	}

	public void sortingAllContacts() {

		// Sorts contactsModels in place by lower-cased first name.
		Collections.sort(contactsModels, new Comparator<ContactsModel>() {
			@SuppressLint("DefaultLocale")
			public int compare(ContactsModel v1, ContactsModel v2) {

				return v1.getFirstName().toLowerCase().compareTo(v2.getFirstName().toLowerCase());

			}

		});

	}

	/**
	 * Restores the accumulated list as a sorted copy through a new adapter. It dismisses the
	 * dialog the callers showed and empties the search text, which fires the TextWatcher.
	 */
	public void reloadListWithOriginalData() {
		contactsModels = new ArrayList<ContactsModel>();
		contactsModels.addAll(contactsListOfOrigin);
		sortingAllContacts();
		contactsListAdapter = new LazyAdapter(getActivity(), contactsModels);
		contactsListView.setAdapter(contactsListAdapter);
		noListDataTextView.setVisibility(View.VISIBLE);
		noListDataTextView.setText(R.string.noRecordsInList);
		contactsListView.setEmptyView(noListDataTextView);
		contactsListAdapter.notifyDataSetChanged();
		progressDialog.dismiss();
		inputSearch.setText("");
	}

	public static void hideSoftKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Hides the keyboard using the window token of the activity's currently focused view.
		imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
	}

	/**
	 * Chooses the search hint. It starts true and LazyAdapter sets it false.
	 */
	boolean isHavingEmployeeCode = true;

	/**
	 * Binds ContactsModel rows to contacts_list_item. Through ItemFilter it filters in memory on
	 * the client, separate from the server-side search.
	 */
	public class LazyAdapter extends BaseAdapter implements Filterable {

		private Activity activity;
		private String[] data;
		Uri number;
		private LayoutInflater inflater = null;
		private ItemFilter mFilter = new ItemFilter();
		private List<ContactsModel> originalData = null;

		ArrayList<ContactsModel> totalDataList;
		Context context;

		/**
		 * The list is shared, not copied. originalData and the fragment's filteredData both refer
		 * to the caller's list.
		 */
		public LazyAdapter(Context context, ArrayList<ContactsModel> totalDataList123) {
			totalDataList = totalDataList123;
			this.context = context;
			filteredData = totalDataList123;
			originalData = totalDataList123;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		public int getCount() {

			return filteredData.size();
		}

		@Override
		public Object getItem(int i) {

			return filteredData.get(i);
		}

		@Override
		public long getItemId(int i) {

			// The id is the model's hashCode, so ids depend on ContactsModel's equality and are
			// not the contact ids.
			return filteredData.get(i).hashCode();
		}

		@Override
		public Filter getFilter() {
			return mFilter;
		}

		/**
		 * Rows are recycled through convertView, so every field's visibility, text and listener is
		 * set again on each call. A value of "false" hides a field. An empty value hides it behind
		 * a "---" placeholder.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			System.out.println("LazyAdapter.getView..........................." + position);

			ContactsModel contactsModel = filteredData.get(position);
			View vi = convertView;

			if (convertView == null)

				vi = inflater.inflate(R.layout.contacts_list_item, null);

			TextView addPersonNameTextview = (TextView) vi.findViewById(R.id.addPersonNameTextview);

			CustomTextImage personNameTextView = (CustomTextImage) vi.findViewById(R.id.employeeCodeTextView);
			personNameTextView.setTypeface(robotoFontStyle);
			personNameTextView.setImageResource(R.drawable.user);
			

			// This writes a fragment field, so it always refers to the most recently bound row's
			// view.
			personDesignationTextView = (CustomTextImage) vi.findViewById(R.id.personDesignationTextView);
			personDesignationTextView.setImageResource(R.drawable.user);
			personDesignationTextView.setTypeface(robotoFontStyle);

			CustomTextImage personDepartmentTextView = (CustomTextImage) vi
					.findViewById(R.id.personDepartmentTextView);
			personDepartmentTextView.setTypeface(robotoFontStyle);
			personDepartmentTextView.setImageResource(R.drawable.department_image);

			CustomTextImage personEmailTextView = (CustomTextImage) vi.findViewById(R.id.personEmailTextView);
			personEmailTextView.setTypeface(robotoFontStyle);
			personEmailTextView.setImageResource(R.drawable.message);
			
			CustomTextImage personPhoneTextView = (CustomTextImage) vi.findViewById(R.id.personPhoneTextView);
			personPhoneTextView.setTypeface(robotoFontStyle);
			personPhoneTextView.setImageResource(R.drawable.phone);

			// Reference number as the row title

			addPersonNameTextview.setText(contactsModel.getRefNumber());

			// Contact name

			if (contactsModel.getFirstName().equals("false")) {

				// A "false" first name also switches the search hint for the whole fragment, not
				// just this row.
				personNameTextView.setVisibility(View.GONE);
				inputSearch.setHint("Search by Name or Company");
				isHavingEmployeeCode = false;
			} else if (contactsModel.getFirstName().isEmpty()) {
				personNameTextView.setText("---");
				personNameTextView.setVisibility(View.GONE);
			} else {
				personNameTextView.setText(contactsModel.getFirstName() + " " + contactsModel.getLastName());

				personNameTextView.setVisibility(View.VISIBLE);
				personNameTextView.setTextTitle("Contact Name");

			}

			// Created by
			if (contactsModel.getCreatedby().isEmpty()) {
				personDesignationTextView.setVisibility(View.GONE);
			} else {
				if (contactsModel.getCreatedby().isEmpty()) {
					personDesignationTextView.setText("---");
					personDesignationTextView.setVisibility(View.GONE);
				} else {
					personDesignationTextView.setText(contactsModel.getCreatedby());
					personDesignationTextView.setVisibility(View.VISIBLE);
					personDesignationTextView.setTextTitle("Created By");
				}
			}

			// Department row is always hidden

			if (contactsModel.getFirstName().equals("false")) {
				personDepartmentTextView.setVisibility(View.GONE);
			} else if (contactsModel.getFirstName().isEmpty()) {
				personDepartmentTextView.setText("---");
				personDepartmentTextView.setVisibility(View.GONE);
				
			} else {
				
				personDepartmentTextView.setText(contactsModel.getFirstName());
				personDepartmentTextView.setVisibility(View.GONE);
				
			}
			
			// Email
			if (contactsModel.getEmail().equals("false")) {
				personEmailTextView.setVisibility(View.GONE);
			} else if (contactsModel.getEmail().isEmpty()) {
				personEmailTextView.setText("---");
				personEmailTextView.setVisibility(View.GONE);
			} else {
				personEmailTextView.setText(contactsModel.getEmail());

				personEmailTextView.setVisibility(View.VISIBLE);
				personEmailTextView.setTextTitle("Email");

			}

			// Phone
			if (contactsModel.getPhoneNo().equals("false")) {
				personPhoneTextView.setVisibility(View.GONE);
			} else if (contactsModel.getPhoneNo().isEmpty()) {

				personPhoneTextView.setText("---");
				personPhoneTextView.setVisibility(View.GONE);

			} else {
				personPhoneTextView.setText(contactsModel.getPhoneNo());

				personPhoneTextView.setVisibility(View.VISIBLE);
				personPhoneTextView.setTextTitle("Phone");
			}

			// row backgroundcolor change

			if (position % 2 == 0) {

				vi.setBackgroundColor(Color.parseColor("#ffffff"));
			} else {

				vi.setBackgroundColor(Color.parseColor("#f2f2f2"));
			}

			personDesignationTextView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

				}
			});

			personEmailTextView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// Opens a mail composer addressed to the text shown in this row's email field,
					// with an empty subject and body.
					intent.setData(Uri.parse("mailto:" + personEmailTextView.getText().toString() + "?subject=" + "&body="));
					startActivity(intent);
				}
			});

			personPhoneTextView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (!contactsModel.getPhoneNo().isEmpty()) {

						// Only the part before an extension marker is dialled
						if (contactsModel.getPhoneNo().contains("X")) {

							// For example "12345X67" splits into "12345" and "67", and only
							// "tel:12345" is dialled.
							String mob[] = contactsModel.getPhoneNo().split("X");
							number = Uri.parse("tel:" + mob[0]);
						} else {

							number = Uri.parse("tel:" + contactsModel.getPhoneNo());
						}

						// ACTION_DIAL only fills in the dialer, so the user still places the call.
						Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
						startActivity(callIntent);
					}
				}
			});
			return vi;
		}

		/**
		 * Case-insensitive substring match on first name, last name, "first last", createdby and
		 * refNumber. Entries are read from contactsModels by index, up to the size of
		 * originalData.
		 */
		private class ItemFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				String filterString = constraint.toString().toLowerCase();
				FilterResults results = new FilterResults();
				final int count = originalData.size();

				final ArrayList<ContactsModel> nlist = new ArrayList<ContactsModel>(count);

				for (int i = 0; i < count; i++) {
					ContactsModel addressListModel = contactsModels.get(i);

					String firstName = addressListModel.getFirstName().toLowerCase();
					String lastName = addressListModel.getLastName().toLowerCase();
					String companyName = addressListModel.getCreatedby().toLowerCase();
					String refNum = addressListModel.getRefNumber().toLowerCase();

					System.out.println(refNum + "////");
					System.out.println(filterString + "///...");

					if ((firstName.contains(filterString)) || (lastName.contains(filterString))
							|| ((firstName + " " + lastName).contains(filterString))
							|| (companyName.contains(filterString))
							|| (refNum.contains(filterString))) {

						nlist.add(addressListModel);

					}

				}

				results.values = nlist;
				results.count = nlist.size();

				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {

				search = true;

				// The filtered list replaces the fragment's filteredData, and the current adapter
				// is told to redraw.
				filteredData = (ArrayList<ContactsModel>) results.values;
				
				noListDataTextView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				
				contactsListView.setEmptyView(noListDataTextView);
				
				contactsListAdapter.notifyDataSetChanged();

			}

		}
	}

	/**
	 * Fetches one page of contacts with the current offset, filter id, search text and any
	 * dashboard click name. On status 200 it stores the parsed model, filter list and new offset,
	 * and rewrites the response file. Any exception, a non-JSON reply included, becomes
	 * "Unavailable".
	 */
	private class GetContactsTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... voids) {

			isSearch = false;

			String responseString;
			try {

				// When the static base URL is empty, a ServiceUrls is constructed from the user's
				// saved URL; the instance itself is not kept.
				if (ServiceUrls.Url.isEmpty()) {
					ServiceUrls serviceUrls = new ServiceUrls(CRMSharedPreferences.getUserUrl(getActivity()));
				}

				// The dashboard filter is used for one request and then cleared, so later pages
				// and reloads use the normal filterId.
				if (dashBoardFilterId != null && !dashBoardFilterId.isEmpty()) {
					filterId = dashBoardFilterId;
					dashBoardClickName = CRMSharedPreferences.getDashClickName(getActivity());
					dashBoardFilterId = "";
				} else {
					dashBoardClickName = "";
				}

				if (filterId == null) {
					filterId = "";
				}

				String finalUrl = ServiceUrls.Url + "contacts";

				responseString = CustomHttpClient.httpGetOpp(finalUrl, CRMSharedPreferences.getAccessToken(getActivity()),
						CRMSharedPreferences.getUserId(getActivity()), offsetvalue, filterId, searchingText, "Contacts",
						dashBoardClickName);

				JSONObject jObject = new JSONObject(responseString);

				String statusCode = jObject.isNull("statuscode") ? "" : jObject.getString("statuscode");

				errorMessage = jObject.isNull("message") ? "" : jObject.getString("message");

				Log.e("contacts List response:", responseString);

				if (!isProductionServerUrl) {
					System.out.println(
							"GetLeadsTask.doInBackground......................................." + offsetvalue);
				}

				if (statusCode.equalsIgnoreCase("200")) {

					contactsDataModel = new ContactsDataModel(responseString);
					filterList = contactsDataModel.getFilterList();

					JSONObject changedDataJsonObject = new JSONObject(responseString);

					// The server's offset drives the next page request and the "x of total"
					// header; a missing offset becomes "0".
					offsetvalue = changedDataJsonObject.isNull("offset") ? "0"
							: changedDataJsonObject.getString("offset");

					Encrypt encrypt = new Encrypt();
					String dataToWriteInFile = encrypt.encrypt(responseString);
					externalStorageOperations.removeFile();
					externalStorageOperations.writeToFile(dataToWriteInFile);

					return "success";
				}
			} catch (Exception e) {
				e.printStackTrace();

				return "Unavailable";

			}
			return "Unavailable";
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(String status) {
			super.onPostExecute(status);

			progressDialog.dismiss();
			loading = false;

			// doInBackground returns lower-case "success", which equalsIgnoreCase matches.
			// "Unavailable" shows an alert only when still online, and stays silent offline.
			if (status.equalsIgnoreCase("Success")) {
				setLeadsListDataToUI();
			} else if (status.equalsIgnoreCase("Fail")) {

				noListDataTextView.setVisibility(View.VISIBLE);
				noListDataTextView.setText(R.string.noRecordsInList);

				contactsListView.setEmptyView(noListDataTextView);

				alertDialog.setTitle("Alert");
				alertDialog.setPositiveButton("OK", null);
				alertDialog.show();

			} else if (status.equalsIgnoreCase("Unavailable")) {

				alertDialog.setTitle("Alert");
				isInternetPresent = connectionDetector.isConnectingToInternet();

				if (isInternetPresent) {
					alertDialog.setMessage("Service Temporarily Unavailable");
					alertDialog.setPositiveButton("OK", null);
					alertDialog.show();
				} 

			}
		}
	}

	/**
	 * Same page request as GetContactsTask but without the dashboard argument. On "Unavailable" it
	 * shows the server's message rather than a fixed text.
	 */
	private class GetEditOfflineContactsTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... voids) {

			isSearch = false;

			String responseString;
			try {
				String finalUrl = ServiceUrls.Url + "contacts";

				responseString = CustomHttpClient.httpGetOpp(finalUrl, CRMSharedPreferences.getAccessToken(getActivity()),
						CRMSharedPreferences.getUserId(getActivity()), offsetvalue, filterId, searchingText, "Contacts");

				JSONObject jObject = new JSONObject(responseString);

				String statusCode = jObject.isNull("statuscode") ? "" : jObject.getString("statuscode");

				errorMessage = jObject.isNull("message") ? "" : jObject.getString("message");

				Log.e("contacts List response:", responseString);

				if (!isProductionServerUrl) {
					System.out.println(
							"GetLeadsTask.doInBackground......................................." + offsetvalue);
				}

				if (statusCode.equalsIgnoreCase("200")) {

					contactsDataModel = new ContactsDataModel(responseString);
					filterList = contactsDataModel.getFilterList();

					JSONObject changedDataJsonObject = new JSONObject(responseString);

					offsetvalue = changedDataJsonObject.isNull("offset") ? "0"
							: changedDataJsonObject.getString("offset");

					Encrypt encrypt = new Encrypt();
					String dataToWriteInFile = encrypt.encrypt(responseString);
					externalStorageOperations.removeFile();
					externalStorageOperations.writeToFile(dataToWriteInFile);

					return "success";
				}
			} catch (Exception e) {
				e.printStackTrace();

				return "Unavailable";

			}
			return "Unavailable";
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(String status) {
			super.onPostExecute(status);
			progressDialog.dismiss();

			if (status.equalsIgnoreCase("Success")) {

				setLeadsListDataToUI();

			} else if (status.equalsIgnoreCase("Fail")) {

				noListDataTextView.setVisibility(View.VISIBLE);
				noListDataTextView.setText(R.string.noRecordsInList);

				contactsListView.setEmptyView(noListDataTextView);

				alertDialog.setTitle("Alert");
				alertDialog.setPositiveButton("OK", null);
				alertDialog.show();

			} else if (status.equalsIgnoreCase("Unavailable")) {

				alertDialog.setTitle("Alert");
				isInternetPresent = connectionDetector.isConnectingToInternet();

				if (isInternetPresent) {
					alertDialog.setMessage(errorMessage);
					alertDialog.setPositiveButton("OK", null);
					alertDialog.show();
				} 

			}
		}
	}

	private class GetSearchTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... voids) {

			String responseString;
			try {

				// Spaces in the field itself are replaced, for example "ann lee" becomes
				// "ann%20lee", so later pages send the encoded text.
				searchingText = searchingText.replaceAll(" ", "%20");

				String finalUrl = ServiceUrls.Url + "contacts";
				responseString = CustomHttpClient.httpGetOpp(finalUrl, CRMSharedPreferences.getAccessToken(getActivity()),
						CRMSharedPreferences.getUserId(getActivity()), offsetvalue, filterId, searchingText, "Contacts");

				JSONObject jObject = new JSONObject(responseString);
				String statusCode = jObject.isNull("statuscode") ? "" : jObject.getString("statuscode");

				errorMessage = jObject.isNull("message") ? "" : jObject.getString("message");

				Log.e("contacts List response:", responseString);

				if (!isProductionServerUrl) {
					System.out.println(
							"GetLeadsTask.doInBackground......................................." + offsetvalue);
				}

				if (statusCode.equalsIgnoreCase("200")) {

					contactsDataModel = new ContactsDataModel(responseString);
					filterList = contactsDataModel.getFilterList();

					JSONObject changedDataJsonObject = new JSONObject(responseString);

					offsetvalue = changedDataJsonObject.isNull("offset") ? "0"
							: changedDataJsonObject.getString("offset");

					Encrypt encrypt = new Encrypt();
					String dataToWriteInFile = encrypt.encrypt(responseString);
					externalStorageOperations.removeFile();
					externalStorageOperations.writeToFile(dataToWriteInFile);

					return "success";
				}
			} catch (Exception e) {
				e.printStackTrace();

				return "Unavailable";

			}
			return "Unavailable";
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog.setMessage("Loading...");
			// A swipe-started search skips the dialog once and resets isSwiped; otherwise the
			// dialog is shown.
			if (isSwiped) {
				isSwiped = !isSwiped;
			} else {

				progressDialog.show();

			}

		}

		@Override
		protected void onPostExecute(String status) {
			super.onPostExecute(status);

			progressDialog.dismiss();
			loading = false;
			

				if (status.equalsIgnoreCase("Success")) {

					setLeadsListDataToUI();

				} else if (status.equalsIgnoreCase("Fail")) {

					noListDataTextView.setVisibility(View.VISIBLE);
					noListDataTextView.setText(R.string.noRecordsInList);

					contactsListView.setEmptyView(noListDataTextView);

					alertDialog.setTitle("Alert");
					alertDialog.setPositiveButton("OK", null);
					alertDialog.show();

				} else if (status.equalsIgnoreCase("Unavailable")) {

					alertDialog.setTitle("Alert");

					isInternetPresent = connectionDetector.isConnectingToInternet();
							
					// Online failures show the server's message; offline failures ask the user to
					// check the connection.
					if (isInternetPresent) {
						alertDialog.setMessage(errorMessage);
					} else {
						alertDialog.setMessage("Please check your internet connection");
					}

					alertDialog.setPositiveButton("OK", null);
					alertDialog.show();

				}

		}

	}

	/**
	 * Sends one offline-created record (offlineRecords, for currentContactsId) to contacts/save.
	 * onPostExecute then starts the next one, so records are sent one at a time. When no rows
	 * remain, it cleans up and fetches the list.
	 */
	private class SaveContactsTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... voids) {

			fieldErrorMessage = "";
			respErrMessage = "";
			saveAlertMessage = "";

			String responseString;
			try {
				if (ServiceUrls.Url.isEmpty()) {
					ServiceUrls serviceUrls = new ServiceUrls(CRMSharedPreferences.getUserUrl(getActivity()));
				}

				String finalUrl = ServiceUrls.Url + "contacts/save";

				JSONObject jsonData = new JSONObject(offlineRecords);
				responseString = CustomHttpClient.executeHttpPost(finalUrl,
						CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()),
						jsonData);

				Log.e("contacts edit response:", responseString);

				JSONObject jObject = new JSONObject(responseString);

				String statusCode = jObject.isNull("statuscode") ? "" : jObject.get("statuscode").toString();

				saveAlertMessage = jObject.isNull("message") ? "" : jObject.get("message").toString();

				respErrMessage = "";
				// Every message under every field in fieldErrors is joined, one per line, into
				// respErrMessage.
				if (!jObject.isNull("fieldErrors")) {
					JSONObject errors = jObject.getJSONObject("fieldErrors");

					Iterator<String> iterator = errors.keys();
					while (iterator.hasNext()) {
						String fieldName = iterator.next();
						JSONArray errArray = (JSONArray) errors.get(fieldName);
						for (int i = 0; i < errArray.length(); i++) {
							respErrMessage = respErrMessage + errArray.get(i) + "\n";
						}

					}

				}

				if (statusCode.equalsIgnoreCase("200")) {

					syncCount += 1;
					saveAlertMessage = jObject.isNull("message") ? "" : jObject.get("message").toString();
					// Only the id is remembered here; its create row is deleted after the whole
					// chain finishes.
					successfulRecordIds.add(currentContactsId);

					return "success";

				}

			} catch (Exception e) {
				e.printStackTrace();
				return "Unavailable";

			}
			return "Unavailable";
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(String status) {
			super.onPostExecute(status);
			progressDialog.dismiss();
			if (status.equalsIgnoreCase("Success")) {

			} else if (status.equalsIgnoreCase("Fail")) {

				alertDialog.setTitle("Alert");
				alertDialog.setMessage(fieldErrorMessage);
				alertDialog.setPositiveButton("OK", null);
				alertDialog.show();

			} else if (status.equalsIgnoreCase("Unavailable")) {

				// A failure adds "Id 42 has not synced. " plus the field errors, or the server
				// message if there are none, to the combined text shown at the end.
				unSyncCount++;
				System.out.println("inside dialog");

				alertDialog.setTitle("Alert");
				if (!respErrMessage.isEmpty()) {
					alertDialog.setMessage("Id " + currentContactsId + " has not synced. " + respErrMessage);

					String respErrMessage1 = "Id " + currentContactsId + " has not synced. " + respErrMessage;
					totalAlertMessage += respErrMessage1 + "\n";

				} else {
					alertDialog.setMessage("Id " + currentContactsId + " has not synced. " + saveAlertMessage);
					String saveAlertMessage1 = "Id " + currentContactsId + " has not synced. " + saveAlertMessage;
					totalAlertMessage += saveAlertMessage1 + "\n";

				}
				alertDialog.setPositiveButton("OK", null);
				if (saveAlertMessage != null) {
					if (!saveAlertMessage.contains("successfully")) {

					}
				}

			}
			if (offlineDB.getCreateContactsColumnCount() > 0) {

				ArrayList<OfflineCreateContactsModel> offlineCreateLeadsModelArrayList1 = offlineDB
						.getCreateContactsAllRecords();

				// With 3 rows: row 0 is sent with index 1, then 3 > 1 sends row 1, then 3 > 2
				// sends row 2, and 3 > 3 ends the chain.
				if (offlineCreateLeadsModelArrayList1.size() > recordsHitCount) {

					offlineRecords = offlineCreateLeadsModelArrayList1.get(recordsHitCount)
							.getCreateContactsResponse();

					currentContactsId = String
							.valueOf(offlineCreateLeadsModelArrayList1.get(recordsHitCount).getTimeStamp());

					new SaveContactsTask().execute();
					comingFromAllSync = true;

					recordsHitCount++;

				} else {

					// The toast appears only if no record failed in this chain.
					if (unSyncCount == 0) {

						Toast.makeText(getActivity(), "Sync completed successfully", Toast.LENGTH_LONG).show();
					}
					// Removing the record with particular id after sync gets
					// successful.
					for (int i = 0; i < successfulRecordIds.size(); i++) {

						offlineDB.deleteRowFromContactsCreate(successfulRecordIds.get(i));
					}
					
					alertDialog.setTitle("Alert");
					alertDialog.setMessage(totalAlertMessage);
					alertDialog.setPositiveButton("OK", null);
					if (!totalAlertMessage.isEmpty()) {

						alertDialog.show();

					}

					// Rows still in the create table after deletion, meaning the failed ones, are
					// rebuilt into unSyncedRecordsList as list rows.
					if (offlineDB.getCreateContactsColumnCount() > 0) {

						ArrayList<OfflineCreateContactsModel> offlineCreateLeadsArrayList1 = offlineDB
								.getCreateContactsAllRecords();

						unSyncedRecordsList = new ArrayList<ContactsModel>();
						jsonArray = new JSONArray();

						for (int i = 0; i < offlineCreateLeadsArrayList1.size(); i++) {
							String contactsDetails = (offlineCreateLeadsArrayList1.get(i).getCreateContactsResponse());
							currentContactsId = String
									.valueOf(offlineCreateLeadsArrayList1.get(i).getTimeStamp());

							try {

								if (!contactsDetails.isEmpty()) {

									JSONObject jsonObjectFromResponse = new JSONObject(contactsDetails);

									String firstName = jsonObjectFromResponse.getString("first_name");
									String lastName = jsonObjectFromResponse.getString("last_name");
									jsonObjectFromResponse.remove("first_name");
									jsonObjectFromResponse.remove("last_name");

									jsonObjectFromResponse.put("firstName", firstName);
									jsonObjectFromResponse.put("lastName", lastName);
									jsonObjectFromResponse.put("phoneNo", "");
									jsonObjectFromResponse.put("createdby",
											jsonObjectFromResponse.getString("assigned_to"));

									if ((!(CRMSharedPreferences.getIsFromEdit(getActivity()).isEmpty()))
											&& (CRMSharedPreferences.getEditOfflinePosition(getActivity()) != 1285)) {
										int position = CRMSharedPreferences.getEditOfflinePosition(getActivity());
										JSONObject jsonObjectOfEdiredRecord = jsonArray.getJSONObject(position);

										jsonObjectFromResponse.put("refNumber",
												jsonObjectOfEdiredRecord.getString("refNumber"));
										jsonObjectFromResponse.put("contactId",
												jsonObjectOfEdiredRecord.getString("contactId"));

										jsonArray.put(position, jsonObjectFromResponse);
										CRMSharedPreferences.removeIsFromEdit(getActivity());
									} else {

										jsonObjectFromResponse.put("contactId", String
												.valueOf(offlineCreateLeadsArrayList1.get(i).getTimeStamp()));
										jsonObjectFromResponse.put("refNumber", String.valueOf(
												offlineCreateLeadsArrayList1.get(i).getTimeStamp() + "(Offline)"));
										jsonArray.put(jsonObjectFromResponse);

									}

									ArrayList<ContactsModel> accountsModels = new ArrayList<ContactsModel>();

									if (jsonArray != null && !jsonArray.equals("null")) {

										JSONObject object;
										for (int index = 0; index < jsonArray.length(); index++) {
											object = jsonArray.getJSONObject(index);

											String firstName1 = object.isNull("firstName") ? ""
													: object.getString("firstName");
											String lastName1 = object.isNull("lastName") ? ""
													: object.getString("lastName");
											String email = object.isNull("email") ? "" : object.getString("email");
											String createdby = object.isNull("createdby") ? ""
													: object.getString("createdby");
											String refNumber = object.isNull("refNumber") ? ""
													: object.getString("refNumber");
											String contactId = object.isNull("contactId") ? ""
													: object.getString("contactId");
											String phoneNo = object.isNull("phoneNo") ? ""
													: object.getString("phoneNo");

											String createdDate = object.isNull("createdDate") ? ""
													: object.getString("createdDate");

											unSyncedRecordsList.add(
													new ContactsModel(firstName1, lastName1, email, refNumber,
															createdby, createdDate, contactId, phoneNo));
										}
									}
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

					}

					// The chain always ends with a fresh list fetch, so synced records appear with
					// their server ids.
					new GetContactsTask().execute();

				}

			} else {
				new GetContactsTask().execute();

			}

		}
	}

	/**
	 * Set by the clear icon and by emptying the search text, so the next reply replaces the rows;
	 * setLeadsListDataToUI resets it.
	 */
	boolean isClickedOnClearTExtIcon = false;
	
	String fieldErrorMessage = "";


	/**
	 * Loads one contact's detail from contacts/{contactId}. The block name is taken from the first
	 * element of the array under key "1". Notes are visible only when both delete and notes access
	 * are "y", case-insensitively. Success caches the reply for offline use and opens the update
	 * screen.
	 */
	private class GetContactEditResponseTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... voids) {

			isSearch = false;

			Gson gson = new Gson();

			try {

				String finalUrl = ServiceUrls.Url + "contacts/" + contactId;

				editContactsResponse = CustomHttpClient.httpGetCreateOpp(finalUrl,
						CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()));

				Log.e("Leads edit response:", editContactsResponse);

				JSONObject jObject = new JSONObject(editContactsResponse);

				String statusCode = jObject.isNull("statuscode") ? "" : jObject.getString("statuscode");

				errorMessage = jObject.isNull("message") ? "" : jObject.getString("message");

				if (statusCode.equalsIgnoreCase("200")) {

					editAccountDataModel = new EditContactDataModel(editContactsResponse);

					JSONArray array = editAccountDataModel.getJsonObjectTotalcontactDetails()
							.getJSONArray(String.valueOf(1));

					ArrayList<ContactsInformationModel> contactsInformationModels = new ArrayList<ContactsInformationModel>();

					contactsInformationModels.add(new ContactsInformationModel(array.get(0).toString()));

					CRMSharedPreferences.saveContactsBlockName(getActivity(),
							contactsInformationModels.get(0).getBlockName());

					String deleteAccess = editAccountDataModel.getDelete();
					String notesAccess = editAccountDataModel.getNotesAccess();

					if (!(deleteAccess.isEmpty()) && !(notesAccess.isEmpty())) {
						if (editAccountDataModel.getDelete().equalsIgnoreCase("y")
								&& editAccountDataModel.getNotesAccess().equalsIgnoreCase("y")) {
							isNotesModuleVisible = true;
						} else {
							isNotesModuleVisible = false;

						}
					} else {
						isNotesModuleVisible = false;

					}

					return "success";
				}
			} catch (Exception e) {
				e.printStackTrace();

				return "Unavailable";

			}
			return "Unavailable";
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(String status) {
			super.onPostExecute(status);
			progressDialog.dismiss();

			if (status.equalsIgnoreCase("Success")) {
				isInternetPresent = connectionDetector.isConnectingToInternet();
					// The reply is inserted into the edit table when no row exists for this id,
					// and updated otherwise. The offline item click later finds it with
					// getEditContactsColumnCount.
					if (offlineDB.getEditContactsColumnCount(Integer.valueOf(contactId)) <= 0) {

						offlineDB.addEditContactsColumn(Integer.valueOf(contactId), editContactsResponse,
								(String.valueOf(isNotesModuleVisible)));

						Intent intent = new Intent(getActivity(), UpdateContactsActivity.class);
						intent.putExtra("contactId", contactId);
						intent.putExtra("isNotesModuleVisible", isNotesModuleVisible);
						startActivity(intent);

					} else if (offlineDB.getEditContactsColumnCount(Integer.valueOf(contactId)) > 0) {

						offlineDB.updateColumnForContacts(Integer.valueOf(contactId), editContactsResponse,
								(String.valueOf(isNotesModuleVisible)));

						Intent intent = new Intent(getActivity(), UpdateContactsActivity.class);
						intent.putExtra("contactId", contactId);
						intent.putExtra("isNotesModuleVisible", isNotesModuleVisible);
						startActivity(intent);

					}

			} else if (status.equalsIgnoreCase("Fail")) {

				alertDialog.setTitle("Alert");
				alertDialog.setPositiveButton("OK", null);
				alertDialog.show();

			} else if (status.equalsIgnoreCase("Unavailable")) {

				alertDialog.setTitle("Alert");

				// A failed detail request shows the server's message, which is empty if the reply
				// could not be parsed.
				alertDialog.setMessage(errorMessage);

				alertDialog.setPositiveButton("OK", null);
				alertDialog.show();

			}
		}
	}

}
