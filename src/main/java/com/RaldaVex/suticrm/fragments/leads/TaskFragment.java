/*
 * Shows a paged list of tasks loaded from the server, with a filter popup, typed or spoken search,
 * swipe refresh and tap-to-open detail. Every list load runs GetTasksResponseTask or
 * GetSearchTask, whose result goes through setTasksListDataToUI into taskItemsModelArrayList and a
 * fresh LazyAdapter; scrolling to the end requests the next offset. Refresh and filter changes go
 * through setInvoiceListRequestObject, which first uploads pending offline invoice records one at
 * a time with chained SaveDataTask runs, or, when offline, merges them into the cached invoice
 * list in OfflineDB. Listeners and tasks share many fields, chiefly offsetvalue, filterId,
 * searchingText, taskDataModel and the paging flags.
 */
package com.RaldaVex.suticrm.fragments.leads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RaldaVex.suticrm.MainActivity;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.acivities.CreateNewInvoiceActivity;
import com.RaldaVex.suticrm.acivities.CreateNewTaskActivity;
import com.RaldaVex.suticrm.acivities.UpdateInvoiceActivity;
import com.RaldaVex.suticrm.models.FilterModel;
import com.RaldaVex.suticrm.models.LeadsDataModel;
import com.RaldaVex.suticrm.models.OppInformationModel;
import com.RaldaVex.suticrm.models.OpportunityDataModel;
import com.RaldaVex.suticrm.models.OpportunityModel;
import com.RaldaVex.suticrm.models.invoice_models.EditInvoiceModel;
import com.RaldaVex.suticrm.models.invoice_models.InvoiceFilterModel;
import com.RaldaVex.suticrm.models.invoice_models.InvoiceItemsModel;
import com.RaldaVex.suticrm.models.offline_create_models.OfflineCreateInvoiceModel;
import com.RaldaVex.suticrm.models.offline_create_models.OfflineInvoiceListModel;
import com.RaldaVex.suticrm.models.tasks_models.TasksDataModel;
import com.RaldaVex.suticrm.models.tasks_models.TasksFilterModel;
import com.RaldaVex.suticrm.models.tasks_models.TasksItemsModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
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
 * Fields below are shared between the UI listeners and the AsyncTask callbacks; the doInBackground
 * methods also write some of them (taskDataModel, offsetvalue, filterList, isSearch) off the main
 * thread, and onPostExecute reads them back.
 */
public class TaskFragment extends Fragment {
	Gson gson;
	String savedModuleName;
	private AlertDialog.Builder alertDialog;
	public OfflineDB taskListDB;
	View filterIcon, createTaskIcon;
	LeadsList.LazyAdapter oppListAdapter;
	EditInvoiceModel editInvoiceModel;
	/**
	 * filterId starts empty, which setTasksListDataToUI treats as "use the server's default
	 * filter" and replaces with taskDataModel's default id on the first successful load; oppId and
	 * taskRefId hold the reference of the row tapped last.
	 */
	String filterId = "", oppId, currentAccountId, lookupOffset = "0", moduleName, invoiceStatus,
	editOppResponse = "", userServerUrl, taskRefId, dateFormatFromLoginResponse;
	JSONObject customerSignJson, companySignJson, sendData;
	/**
	 * offlineRecords holds the JSON body of the pending record the next SaveDataTask uploads, and
	 * totalAlertMessage gathers one failure line per record across a whole sync chain before it is
	 * shown once at the end.
	 */
	String respErrMessage, saveAlertMessage, offlineRecords, lookUpSize, fieldErrorMessage,
			editInvoiceResponse = "", errorMessage, totalAlertMessage = "", path = "";
	/**
	 * Timestamps of records that synced during the current chain; they are deleted from the create
	 * table when the chain ends, and a swipe refresh starts a new list.
	 */
	ArrayList<String> successfulRecordIds;
	private ConnectionDetector connectionDetector;
	/**
	 * Index into the pending-record list that the SaveDataTask chain reads next; it is bumped
	 * after each send and stepped back after each success.
	 */
	public int recordsHitCount = 0;
	/**
	 * Success and failure counts for one sync chain; unSyncCount of zero lets the chain finish
	 * with the "Sync completed successfully" toast.
	 */
	int syncCount = 0, unSyncCount = 0;
	boolean isClickedOnClearTExtIcon = false, isHavingEmployeeCode = true, isSearch, search = false, isSwiped, isProductionServerUrl = false;
	/**
	 * Last value of firstVisibleItem + visibleItemCount that reached the list end, so the scroll
	 * listener asks for a page only once per end position; resets to 0 restart paging.
	 */
	private int preLast;
	ArrayList<TasksFilterModel> filterMapList;
	boolean clickedOnSearchButton, comingFromAllSync = true, isSwipeLoading = true, isDesignation, isEditOppClicked = true, refresh,
			isInternetPresent, isComingFromDash, isComingFromSwipe, isComingFromVoice, isNotesModuleVisible;
	private CustomUI customToast;
	private ExternalStorageOperations externalStorageOperations;
	// VoiceToText
	private final int REQ_CODE_SPEECH_INPUT = 100;
	TextView tv;
	public static boolean isAddressDetailsScreen;
	boolean isComingFromFilterTouch;
	TextView addressListHeadTextView;
	LinearLayout addressListHeadLayout;
	TextView addressListSearchCancelTextView;
	public static boolean isSecondscreen;
	boolean filterIconClicked;
	Button searchButton;
	/**
	 * taskItemsModelArrayList collects rows across pages; tempArrayList is the same list object
	 * handed to each new LazyAdapter.
	 */
	ArrayList<TasksItemsModel> taskItemsModelArrayList, tempArrayList;
	TextView totalDataDetails, noText;
	SwipeRefreshLayout swipeRefreshLayout;
	ListView taskListView;
	public ImageLoader imageLoader;
	public static boolean isSearchScreen;
	public static String searchString;
	EditText inputSearch;
	ImageView cleartext;
	String filterValue;
	String id;
	private LazyAdapter lazyAdapter;
	RelativeLayout searchLayout;
	ImageView voiceIcon;
	private boolean displayOnlineData = true;
	int listPosition;
	TextView emptyText, notaskDataTextView;
	LinearLayout ll_mycontacts_quickScroll;
	RelativeLayout rl_contacts_textView_char_layout;
	TextView textView_contacts_char;
	OpportunityDataModel opportunityDataModel;
	OfflineInvoiceListModel offlineInvoiceListModel;
	private OpportunityModel editOpportunityDataModel;
	private ProgressDialog progressDialog;
	private OpportunityModel editOppDataModel;
	GetSearchTask getSearchTask;
	GetTasksResponseTask getTasksResponseTask;
	TasksResponseTask tasksResponseTask;
	LinearLayout offlineDataLayout;
	String alertMessage;
	TasksDataModel taskDataModel;
	private boolean loading = false;
	ArrayList<InvoiceItemsModel> unSyncedRecordsList;
	/**
	 * previousTotal is the end position reached when the last page was asked for; after the
	 * adapter is rebuilt it is used to scroll back near that spot, and new queries reset it to 0.
	 */
	private int currentPage = 0, previousTotal = 0;
	/**
	 * offsetvalue is sent as the paging offset and then replaced by the "offset" value of each
	 * successful response, so "0" asks for the first page.
	 */
	private String offsetvalue = "0", searchingText = null;
	LeadsDataModel oppDataModel;
	ArrayList<OpportunityModel> addressListOfOrigin;
	ArrayList<OpportunityModel> addressModels;
	private ArrayList<OpportunityModel> oppModellist = new ArrayList<OpportunityModel>();
	ArrayList<OpportunityModel> savingListForSearch = new ArrayList<OpportunityModel>();
	List<TextView> textList;
	public static boolean fromCreateLeadORUpdateLeadScreen;
	/**
	 * Filter entries from the latest list response, or from the offline cache; the filter popup
	 * copies them into filterMapList each time it opens.
	 */
	public ArrayList<TasksFilterModel> filterList = new ArrayList<TasksFilterModel>();
	OfflineDB offlineDB;
    /**
     * dashBoardClickName is passed as the last argument of every GetTasksResponseTask request; it
     * stays empty unless set elsewhere.
     */
    String dashBoardFilterId = "";
    String dashBoardClickName = "";
    Typeface robotoFontStyle;
    CustomTextImage personDesignationTextView;

    /**
     * Assigned by the LazyAdapter constructor, so it always points at the list of the adapter
     * built most recently; getCount, getItem and getView read from it.
     */
    private List<TasksItemsModel> filteredData = null;
    String[] alphabitStringArray = { "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z" };

	/**
	 * The framework re-creates fragments through a public no-argument constructor; in that case
	 * moduleName stays null and isComingFromDash false.
	 */
	public TaskFragment() {

	}

	/**
	 * These values live only in fields, not in the arguments Bundle, so a fragment re-created by
	 * the framework does not get them back.
	 */
	public TaskFragment(String moduleName, boolean isComingFromDash) {
		this.moduleName = moduleName;
		this.isComingFromDash = isComingFromDash;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Cancelling the running requests on stop means AsyncTask calls onCancelled instead of
	 * onPostExecute, so no dialog or list update is attempted while the fragment is stopped.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (getSearchTask != null) {
			getSearchTask.cancel(true);

		}
		if (getTasksResponseTask != null) {
			getTasksResponseTask.cancel(true);
		}
		if (tasksResponseTask != null) {
			tasksResponseTask.cancel(true);
		}
	}

	/**
	 * Helpers and the progress dialog are created before initializeUi and before onActivityCreated
	 * wires listeners, since those listeners and tasks use them; the dialog cannot be dismissed by
	 * touching outside it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_task, container,
				false);
		connectionDetector = new ConnectionDetector(getActivity());

		customToast = new CustomUI(getActivity(), "toast");

		// initializing offlineDB
		offlineDB = new OfflineDB(getActivity());

        alertDialog = new AlertDialog.Builder(getActivity());
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setIndeterminate(false);
		progressDialog.setCanceledOnTouchOutside(false);
		filterMapList = new ArrayList<>();

		initializeUi(rootView);

		return rootView;
	}

	/**
	 * initializing UI
	 *
	 **/
	private void initializeUi(View view) {
		// The row list is created here, before any load, because setTasksListDataToUI and
		// reloadListWithOriginalData add to it without a null check.
		taskItemsModelArrayList = new ArrayList<TasksItemsModel>();
		robotoFontStyle = Typeface.createFromAsset(getContext().getAssets(),
				"fonts/Roboto-Regular.ttf");
		searchButton = (Button) view.findViewById(R.id.searchButton);
		totalDataDetails = (TextView) view.findViewById(R.id.totalDataTV);
		noText = (TextView) view.findViewById(R.id.noTextTV);
		swipeRefreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.refresh_layout);
		// A second OfflineDB instance, used for the cached invoice list (row 1) while offlineDB is
		// used for pending create and edit records.
		taskListDB = new OfflineDB(getActivity());
		taskListView = (ListView) view.findViewById(R.id.addressBookListView);
		taskListView.setVisibility(View.VISIBLE);
		// The filter and create icons are looked up in the host activity's layout, not this
		// fragment's, so that activity must already contain R.id.filter and R.id.createIcon or
		// setVisibility below throws.
		filterIcon = getActivity().findViewById(R.id.filter);
		createTaskIcon = getActivity().findViewById(R.id.createIcon);
		filterIcon.setVisibility(View.VISIBLE);
		createTaskIcon.setVisibility(View.VISIBLE);
		inputSearch = (EditText) view.findViewById(R.id.inputSearch);
		voiceIcon = (ImageView) view.findViewById(R.id.voiceIcon);
		notaskDataTextView = (TextView) view.findViewById(R.id.noLeadsDataToDisplayTextView);
		ll_mycontacts_quickScroll = (LinearLayout) view.findViewById(R.id.ll_mycontacts_quickScroll);
		ll_mycontacts_quickScroll.setVisibility(View.GONE);
		rl_contacts_textView_char_layout = (RelativeLayout) view.findViewById(R.id.rl_contacts_textView_char_layout);
		rl_contacts_textView_char_layout.setVisibility(View.GONE);
		textView_contacts_char = (TextView) view.findViewById(R.id.textView_contacts_char);
		searchLayout = (RelativeLayout) view.findViewById(R.id.searchLayout);
		cleartext = (ImageView) view.findViewById(R.id.cleartext);
		addressListHeadLayout = (LinearLayout) view.findViewById(R.id.addressListHeadLayout);
		addressListHeadLayout.setVisibility(View.GONE);
		addressListHeadTextView = (TextView) view.findViewById(R.id.addressListHeadTextView);
		addressListSearchCancelTextView = (TextView) view.findViewById(R.id.addressListSearchCancelTextView);
        offlineDataLayout = (LinearLayout) view.findViewById(R.id.offlineDataLayout);
        successfulRecordIds = new ArrayList<>();

		// The mic icon starts speech recognition; its result arrives later in onActivityResult.
		voiceIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// speech to text functionality
				speechToTextFunctionality();

			}
		});

	}

	/************************************ Speech to Text Functionality ************************************/

	public void speechToTextFunctionality() {
		// Free-form recognition in the device's default language; if no activity can handle the
		// intent, the ActivityNotFoundException is caught and the tap does nothing.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi speak something");

		try {
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQ_CODE_SPEECH_INPUT: {
			if (resultCode == Activity.RESULT_OK && null != data) {
				ArrayList<String> result = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				// The first entry is the recognizer's top guess. Setting the text also fires the
				// TextWatcher, which copies it into searchingText, the value GetSearchTask sends.
				inputSearch.setText(result.get(0));
				moduleName = "Search results";

				hideSoftKeyboard(getActivity());
				clickedOnSearchButton = true;
				// isSearch makes the scroll listener fetch further pages through GetSearchTask
				// while the search box is not empty.
				isSearch = true;
				previousTotal = 0;
				preLast = 0;
				System.out.println("previous total:"+previousTotal);
				// Paging starts again from the first page for the new query, the same resets the
				// search button performs.
				offsetvalue = "0";

				    getSearchTask = new GetSearchTask();
				    getSearchTask.execute();


			}
			break;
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
	
	
	/************************************* Sorting all by name ***********************************************************************/
	public void sortingAllContacts()
	{
		// Orders oppModellist by name, ignoring case, through lowercased compareTo; the task rows
		// shown in the list are not touched, and a null name would throw NullPointerException.
		Collections.sort(this.oppModellist, new Comparator<OpportunityModel>() {
	        @Override
			public int compare(OpportunityModel object1, OpportunityModel object2) {
	            return  object1.getOppName().toLowerCase().compareTo(object2.getOppName().toLowerCase());
	        }

	    });
	}
	
	//Refresh List with original data
	public void reloadListWithOriginalData()
	{
		// Adds the current taskDataModel page to the rows without clearing them first, so
		// taskDataModel must already hold a successful response.
		taskItemsModelArrayList.addAll(taskDataModel.getTasksItemsModelArrayList());
		sortingAllContacts();
		
		lazyAdapter = new LazyAdapter(this.getActivity(),taskItemsModelArrayList);
		taskListView.setAdapter(lazyAdapter);
		// The list's empty view is set to the "no records" text, so the ListView swaps to it
		// whenever the adapter has no rows.
		notaskDataTextView.setVisibility(View.VISIBLE);
		notaskDataTextView.setText(R.string.noRecordsInList);
		taskListView.setEmptyView(notaskDataTextView);
		lazyAdapter.notifyDataSetChanged();
		progressDialog.dismiss();
		// Dismisses the dialog shown by the header cancel handler, then clears the search box,
		// which fires the TextWatcher and, if a search was active, starts a fresh list load.
		inputSearch.setText("");
	}

	/***************************
	 * to implement only on click functionality
	 *********************************/
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Listeners are wired here, after onCreateView has found every view, and then the first
		// page is requested with offset "0" and an empty filterId.
		super.onActivityCreated(savedInstanceState);

		uIOnClickActions();

		    getTasksResponseTask = new GetTasksResponseTask();
			getTasksResponseTask.execute();


	}

    /**
     * Registers every click, scroll, refresh and text listener; it must run after initializeUi
     * because it dereferences the views found there.
     */
    public void uIOnClickActions() {
        taskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Online, the tapped row's refNumber drives a detail request; offline, the same
				// position indexes the cached invoice list in taskListDB, and the record's id
				// chooses between the update screen, the create screen and a "connect first"
				// alert.
				isInternetPresent = connectionDetector
						.isConnectingToInternet();
                 Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<InvoiceItemsModel>>() {
                }.getType();

				isInternetPresent = connectionDetector
						.isConnectingToInternet();

                if (isInternetPresent) {
                    try {
                        // A failure reading the row is swallowed, leaving taskRefId and oppId with
                        // their earlier values.
                        taskRefId = String.valueOf(taskItemsModelArrayList.get(position).getRefNumber());
                        oppId = taskRefId;

                    } catch (Exception e) {

                    }

                } else {
                    // The cached list is stored as JSON and turned back into InvoiceItemsModel
                    // objects with Gson, so the position must be within that cached list, not the
                    // online rows.
                    offlineInvoiceListModel = taskListDB.getInvoiceListFromDB();
                    ArrayList<InvoiceItemsModel> invoiceListFromOfflineDB = gson.fromJson(offlineInvoiceListModel.getInvoiceList(), type);
                    oppId = String.valueOf(invoiceListFromOfflineDB.get(position).getInvoiceId());
                    taskRefId=String.valueOf(invoiceListFromOfflineDB.get(position).getInvoiceId());
                }

                // Offline ids end in "(Offline)" for records made on the device; the suffix is
                // stripped so the timestamp can be parsed with Integer.valueOf, e.g.
                // "123(Offline)" becomes 123, and a non-numeric rest throws NumberFormatException.
                if (isInternetPresent) {
                    taskRefId = String.valueOf(taskItemsModelArrayList.get(position).getRefNumber());
                    if (position < taskItemsModelArrayList.size()) {
                        // An AsyncTask instance can execute only once, so a new TasksResponseTask
                        // is made for each tap.
                        tasksResponseTask = new TasksResponseTask();
                    }

                    tasksResponseTask.execute();
                } else if (!isInternetPresent && offlineDB.getEditInvoiceColumnCount(Integer.valueOf(oppId.replace("(Offline)", ""))) > 0) {
                    Intent updateInvoiceIntent = new Intent(getActivity(), UpdateInvoiceActivity.class);
                    updateInvoiceIntent.putExtra("taskRefId", oppId);
                    updateInvoiceIntent.putExtra("isNotesModuleVisible", isNotesModuleVisible);

                    startActivity(updateInvoiceIntent);
                } else if (!isInternetPresent && offlineDB.isInvoiceRecordPresent(Integer.valueOf(oppId.replace("(Offline)", ""))) > 0) {
                    // Checking weather offline record exists in AccountsCreate
                    // if so then we will show that data
                    Intent createInvoiceIntent = new Intent(getActivity(), CreateNewInvoiceActivity.class);
                    createInvoiceIntent.putExtra("oppId", oppId);
                    createInvoiceIntent.putExtra("isNotesModuleVisible", isNotesModuleVisible);
                    startActivity(createInvoiceIntent);
                    // The tapped position is saved so getDataToShowInOffline can later overwrite
                    // that entry of the cached list when the edited record comes back.
                    CRMSharedPreferences.saveEditOfflinePosition(getActivity(), position);
                } else {
                    // Reached when offline and the id is in neither the edit table nor the create
                    // table.
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("You must connect to Wi-Fi or cellular data network to perform this operation");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }
            }

        });

        // Builds a fresh popup on every tap with one row per filter, a tick next to the default
        // filter, and a click handler per row that switches filterId.
        filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterMapList.clear();
                filterMapList.addAll(filterList);
                textList = new ArrayList<TextView>(filterMapList.size());
                final PopupWindow popup = new PopupWindow(getActivity());
                LayoutInflater layoutInflater = (LayoutInflater)
                        getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.filterpopup, null, false);
                popup.setContentView(popupView);
                popup.setOutsideTouchable(true);
                popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                if (popup.isShowing()) {
                    popup.dismiss();
                } else {
                    // On API 24 and below the popup is placed at window coordinates just under the
                    // icon, x 0 and y equal to the icon's top plus its height (icon at y 120 with
                    // height 48 gives y 168); on newer versions it drops down from the icon.
                    if (Build.VERSION.SDK_INT <= 24) {
                        int[] location = new int[2];
                        // Get the x, y location and store it in the location[] array
                        // location[0] - x, location[1] - y.
                        filterIcon.getLocationInWindow(location);
                        popup.showAtLocation(((Activity) getContext()).getWindow().getDecorView(),
                                Gravity.NO_GRAVITY, 0, location[1] + filterIcon.getHeight());
                    } else {
                        popup.showAsDropDown(filterIcon);
                    }

                    popup.update();
                }


                LinearLayout filterValuesLayout = (LinearLayout) popupView.findViewById(R.id.leadsFilterValues);
                LinearLayout firstChild;
                LinearLayout.LayoutParams layoutTextviewparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // Each pass adds exactly one TextView to textList, so textList index and
                // filterMapList index always name the same filter.
                for (int index = 0; index < filterMapList.size(); index++) {
                    firstChild = new LinearLayout(getActivity());
                    firstChild.setLayoutParams(layoutTextviewparams);
                    firstChild.setOrientation(LinearLayout.HORIZONTAL);
                    firstChild.setGravity(Gravity.CENTER_VERTICAL);
                    new RelativeLayout(getActivity());
                    TypedValue outValue = new TypedValue();
                    getActivity().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    firstChild.setBackgroundResource(outValue.resourceId);
                    tv = new TextView(getActivity());
                    ImageView iv = new ImageView(getActivity());
                    View separatorFix = new View(getActivity());
                    separatorFix.setBackgroundColor(getResources().getColor(R.color.lightHash));
                    separatorFix.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
									/* Height in pixels */2));
                    separatorFix.setPadding(0, 5, 0, 5);
                    iv.setBackgroundResource(R.drawable.approve_icon);
                    tv.setLayoutParams(layoutTextviewparams);
                    tv.setPadding(20, 10, 20, 10);
                    tv.setPadding(20, 10, 20, 10);
                    tv.setText(filterMapList.get(index).getValue());
                    id = filterMapList.get(index).getKey();

                    tv.setTextColor(Color.BLACK);
                    tv.setTextSize(16);
                    firstChild.addView(tv);

                    isInternetPresent = connectionDetector
                            .isConnectingToInternet();

                    if (isInternetPresent) {
                        // Online, the default filter comes from the last list response, so
                        // taskDataModel must be set, which holds only after one successful load.
                        if (filterMapList.get(index).getKey().equals(taskDataModel.getTasksDefaultFilterId())) {
                            firstChild.addView(iv);
                        }
                    } else {
                        // Offline, the cached list model is read lazily once and its stored
                        // default filter id is used for the tick.
                        if (offlineInvoiceListModel == null) {
                            offlineInvoiceListModel = taskListDB.getInvoiceListFromDB();
                        }
                        if (offlineInvoiceListModel != null && filterMapList.get(index).getKey().equals(offlineInvoiceListModel.getDefFilterId())) {
                            firstChild.addView(iv);
                        }
                    }
                    filterValuesLayout.addView(firstChild);
                    textList.add(tv);
                    filterValuesLayout.addView(separatorFix);
                    // The anonymous listener can only capture an effectively final value, so the
                    // loop index is copied here.
                    final int finalIndex = index;

                    textList.get(index).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isInternetPresent = connectionDetector.isConnectingToInternet();
                            if (isInternetPresent) {
                                filterIconClicked = true;
                                previousTotal = 0;
                                offsetvalue = "0";
                                moduleName = textList.get(finalIndex).getText().toString();
                                filterId = filterMapList.get(finalIndex).getKey().toString().trim();
                                System.out.println("clicked on" + textList.get(finalIndex).getText().toString());
                                System.out.println("clicked on" + filterMapList.get(finalIndex).getKey());
                                isComingFromFilterTouch = true; // This variable is taken for showing no filter records message

                                // Going through setInvoiceListRequestObject lets pending offline
                                // records sync before the filtered list loads.
                                setInvoiceListRequestObject();

                                popup.dismiss();
                            } else {
                                // Offline, the choice is only remembered and takes effect with the
                                // next online list request.
                                filterId = filterMapList.get(finalIndex).getKey().toString().trim();

                                popup.dismiss();
                            }
                        }
                    });


                }


            }
        });


        cleartext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing restarts paging and restores the label saved when the search began;
                // isClickedOnClearTExtIcon makes the next load replace the search rows instead of
                // appending.
                preLast = 0;
                moduleName = savedModuleName;
                noText.setVisibility(View.GONE);
                previousTotal = 0;
                offsetvalue = "0";
                isClickedOnClearTExtIcon = true;
                loading = false;
                // Emptying the box fires the TextWatcher, which starts the normal list load when a
                // search was active.
                inputSearch.setText("");
                hideSoftKeyboard(getActivity());
                voiceIcon.setVisibility(View.VISIBLE);
            }
        });

        // cancel button of the address list header
        addressListSearchCancelTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog shown here is dismissed inside reloadListWithOriginalData.
                progressDialog.setMessage("Loading...");
                progressDialog.show();
                isSecondscreen = false;
                addressListHeadLayout.setVisibility(View.GONE);
                // isHavingEmployeeCode turns false when LazyAdapter meets a row whose assignedTo
                // is "false", which switches the hint text.
                if (isHavingEmployeeCode) {
                    inputSearch.setHint("Search by Name or Code or Company");
                } else {
                    inputSearch.setHint("Search by Name or Company");
                }
                hideSoftKeyboard(getActivity());
                reloadListWithOriginalData();
            }
        });

        taskListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                // Only records the scroll state; paging is driven by onScroll below.
                listPosition = scrollState;

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Index just past the last visible row, e.g. first visible 5 with 5 visible gives
                // 10; equal to totalItemCount 10 means the list end is on screen.
                int lastInScreen = firstVisibleItem + visibleItemCount;

                // loading stays true from the request until it finishes, or a swipe refresh or
                // the clear icon resets it, so only one page request is out at a time.
                if (!loading) {

                    if (lastInScreen == totalItemCount
                            && taskDataModel != null) {
                        // Offset and total size are compared as strings; when the server's offset
                        // equals its total ("57" and "57") everything is loaded and no request is
                        // made, while "20" and "57" asks for more.
                        if (!TextUtils.equals(taskDataModel.getOffset(), taskDataModel.getTotalSize())) {

                            // Stored so that after the new page rebuilds the adapter,
                            // setSelection(previousTotal - 2) keeps the user near the rows they
                            // were reading.
                            previousTotal = lastInScreen;

                            // onScroll fires many times at the same position; only the first call
                            // at a new end position sends a request.
                            if (preLast != lastInScreen) {
                                isInternetPresent = connectionDetector
                                        .isConnectingToInternet();
                                if (isInternetPresent) {

                                    // While a search is active and the box still has text, more
                                    // search results are fetched; otherwise the next page of the
                                    // normal list.
                                    if (isSearch && !inputSearch.getText().toString().isEmpty()) {
                                        getSearchTask = new GetSearchTask();
                                        getSearchTask.execute();
                                        loading = true;
                                    } else {
                                        getTasksResponseTask = new GetTasksResponseTask();
                                        getTasksResponseTask.execute();
                                        loading = true;
                                    }

                                }

                            }

                        }

                        Log.d("Last", "Last");

                        // Updated even when no request was sent (offline or everything loaded), so
                        // the same end position is not retried until it changes or a reset sets
                        // preLast to 0.
                        preLast = lastInScreen;
                    }


                }
            }
        });


        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // Swipe refresh starts a new sync chain and a first-page load: counters,
                        // collected ids and paging are reset, and refresh makes
                        // setTasksListDataToUI replace the rows.
                        totalAlertMessage = "";
                        successfulRecordIds = new ArrayList<String>();
                        syncCount = 0;
                        recordsHitCount = 0;
                        unSyncCount = 0;
                        preLast = 0;
                        loading = false;
                        refresh = true;
                        isSearch = false;
                        previousTotal = 0;
                        offsetvalue = "0";
                        // isSearch is already false here, so clearing the text below does not make
                        // the TextWatcher start a second load.
                        if (inputSearch.getText().toString().trim().isEmpty()) {

                            setInvoiceListRequestObject();

                        } else {
                            inputSearch.setText("");

                            setInvoiceListRequestObject();

                        }
                        // The spinner is hidden at once; the progress dialog of the started task
                        // shows the wait instead.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });

        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The current label is kept so the clear icon can restore it after the search.
                savedModuleName = moduleName;
                searchingText = inputSearch.getText().toString();

                // With text, a new search starts from offset 0; with an empty box after a search,
                // the normal list reloads; an empty box with no active search does nothing.
                if (searchingText.length() > 0) {
                    moduleName = "Search results";
                    hideSoftKeyboard(getActivity());
                            clickedOnSearchButton = true;
                            isSearch = true;
                            previousTotal = 0;
                            preLast = 0;
                            System.out.println("previous total:" + previousTotal);
                            offsetvalue = "0";
                            getSearchTask = new GetSearchTask();
                            getSearchTask.execute();

                } else if (inputSearch.getText().toString().isEmpty() && isSearch) {
                    // clickedOnSearchButton makes the reloaded first page replace the search rows.
                    hideSoftKeyboard(getActivity());
                    clickedOnSearchButton = true;
                    previousTotal = 0;
                    offsetvalue = "0";
                    preLast = 0;
                    getTasksResponseTask = new GetTasksResponseTask();
                    getTasksResponseTask.execute();


                }


            }
        });

        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // searchingText is updated on every keystroke and is also sent by
                // GetTasksResponseTask, so normal list loads carry whatever is in the box.
                searchingText = s.toString();
                // Runs when the box is emptied during a search, through typing or setText(""), and
                // reloads the normal list when online.
                if (searchingText.isEmpty() && isSearch) {
                    // Paging restarts and the reply replaces the search rows, as with the clear icon.
                    preLast = 0;
                    previousTotal = 0;
                    offsetvalue = "0";
                    isClickedOnClearTExtIcon = true;

                    isInternetPresent = connectionDetector
                            .isConnectingToInternet();
                    if (isInternetPresent) {
                        getTasksResponseTask = new GetTasksResponseTask();
                        getTasksResponseTask.execute();
                    }
                }
                // Filter and create icons hide while text is present; the mic icon is shown again
                // by the clear icon handler, not here.
                if (s.length() > 0) {
                    voiceIcon.setVisibility(View.GONE);
                    cleartext.setVisibility(View.VISIBLE);
                    filterIcon.setVisibility(View.INVISIBLE);
                    createTaskIcon.setVisibility(View.INVISIBLE);
                } else {
                    cleartext.setVisibility(View.GONE);
                    filterIcon.setVisibility(View.VISIBLE);
                    createTaskIcon.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        createTaskIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Opens the create screen with no extras.
                Intent createTaskIntent = new Intent(getActivity(), CreateNewTaskActivity.class);
                startActivity(createTaskIntent);

            }

        });

    }

    public void setInvoiceListRequestObject() {
        isInternetPresent = connectionDetector
                .isConnectingToInternet();

        // Online with the invoice sync preference "Yes" and pending create records, the upload
        // chain runs before the list; otherwise the list loads directly.
        if (isInternetPresent) {
            offlineDataLayout.setVisibility(View.GONE);
            if (CRMSharedPreferences.getInvoiceIsSync(getActivity()).equalsIgnoreCase("Yes")) {

                if (offlineDB.getCreateInvoiceColumnCount() > 0) {
                    ArrayList<OfflineCreateInvoiceModel> offlineCreateAccountModelArrayList = offlineDB.getCreateInvoiceAllRecords();
                    // The chain starts with the first pending record; currentAccountId is its
                    // timestamp, used by SaveDataTask for deletions and failure messages.
                    offlineRecords = offlineCreateAccountModelArrayList.get(0).getCreateInvoiceResponse();
                    currentAccountId = offlineCreateAccountModelArrayList.get(0).getTimeStamp();

                    recordsHitCount++;
                    // The save runs in the background. recordsHitCount moves past the record
                    // already sent; the chain in SaveDataTask.onPostExecute steps it back when
                    // that record synced and was removed, then reads the pending list at that
                    // index.
                    new SaveDataTask().execute();
                    comingFromAllSync = true;


                } else {
                    getTasksResponseTask = new GetTasksResponseTask();
                    getTasksResponseTask.execute();
                }


            } else {
                getTasksResponseTask = new GetTasksResponseTask();
                getTasksResponseTask.execute();
            }

        } else {
            // Offline, each pending record is turned into an InvoiceItemsModel for
            // unSyncedRecordsList, which getDataToShowInOffline merges into the cached list.
            if (offlineDB.getCreateInvoiceColumnCount() > 0) {
                ArrayList<OfflineCreateInvoiceModel> offlineCreateAccountModelArrayList;
                offlineCreateAccountModelArrayList = offlineDB.getCreateInvoiceAllRecords();
                OfflineCreateInvoiceModel offlineCreateAccountModel = offlineDB.getCreateInvoiceResponseFromDB();
                unSyncedRecordsList = new ArrayList<InvoiceItemsModel>();
                for (int i = 0; i < offlineCreateAccountModelArrayList.size(); i++) {

                    try {
                        String offlineRecords = offlineCreateAccountModelArrayList.get(i).getCreateInvoiceResponse();
                        currentAccountId = offlineCreateAccountModelArrayList.get(i).getTimeStamp();
                        // Records with an empty payload are skipped, and a record whose JSON fails
                        // to parse is logged while the loop goes on.
                        if (!offlineRecords.isEmpty()) {
                            JSONObject jsonObject = new JSONObject(offlineRecords);

                            String invoiceTitle1 = "";
                            String invoiceStatus1 = "";
                            String invoiceNumber1 = "";
                            String grandTotal1;
                            String invoiceID1;
                            String invoiceAddress1 = "";
                            String timeStamp1;
                            if (!jsonObject.isNull("invoice_subject")) {
                                invoiceTitle1 = jsonObject.getString("invoice_subject");
                            }
                            if (!jsonObject.isNull("invoice_status")) {
                                invoiceStatus1 = jsonObject.getString("invoice_status");
                            }
                            if (!jsonObject.isNull("invoice_name")) {
                                invoiceNumber1 = jsonObject.getString("invoice_name");
                            }
                            if (!jsonObject.isNull("grandTotalValue")) {
                                grandTotal1 = jsonObject.getString("grandTotalValue");
                            } else {
                                grandTotal1 = "";
                            }
                            // Local ids are the timestamp plus "(Offline)", e.g. timestamp "123"
                            // gives id "123(Offline)" and taskRefId "123"; the item click handler
                            // strips the suffix again.
                            invoiceID1 = offlineCreateAccountModelArrayList.get(i).getTimeStamp() + "(Offline)";

                            timeStamp1 = offlineCreateAccountModelArrayList.get(i).getTimeStamp();
                            if (!jsonObject.isNull("address")) {
                                invoiceAddress1 = jsonObject.getString("address");
                            }


                            jsonObject.remove("invoice_subject");
                            jsonObject.remove("invoice_status");
                            jsonObject.remove("invoice_name");
                            jsonObject.put("invoiceSubject", invoiceTitle1);
                            jsonObject.put("invoiceStatus", invoiceStatus1);
                            jsonObject.put("invoiceName", invoiceNumber1);
                            jsonObject.put("grandTotal", grandTotal1);
                            jsonObject.put("refNumber", invoiceID1);
                            jsonObject.put("taskRefId", timeStamp1);


                            InvoiceItemsModel itemsModel = new InvoiceItemsModel(invoiceID1, "", grandTotal1, invoiceNumber1, invoiceTitle1, invoiceStatus1, timeStamp1, invoiceAddress1);

                            unSyncedRecordsList.add(itemsModel);

                        }
                    } catch (
                            JSONException e) {
                        e.printStackTrace();
                    }
                }


            }
            // The offline banner is shown before the cache is merged.
            offlineDataLayout.setVisibility(View.VISIBLE);
            getDataToShowInOffline();

        }
    }

        public void getDataToShowInOffline() {
            // A fresh OfflineDB handle is made on each call; the cached list lives in row 1 of its
            // invoice list table.
            taskListDB = new OfflineDB(getActivity());
            if (taskListDB != null) {
                offlineInvoiceListModel = taskListDB.getInvoiceListFromDB();

                if (offlineInvoiceListModel != null) {
                    OfflineCreateInvoiceModel offlineInvoiceModel = offlineDB.getCreateInvoiceResponseFromDB();
                    try {
                        JSONArray totalRecordsArray = new JSONArray(offlineInvoiceListModel.getInvoiceList());
                        // A non-empty saved response means a record was created or edited offline
                        // and still has to be put into the cached list.
                        String invoiceResponse = CRMSharedPreferences.getOfflineRecordInvoiceResponse(getActivity());
                        if (!invoiceResponse.isEmpty()) {
                            JSONObject jsonObject = new JSONObject(invoiceResponse);
                            String tempTitle = "";
                            String tempStatus = "";
                            String tempPhone = "";
                            String tempDept = "";
                            String tempEmail = "";
                            if (!jsonObject.isNull("invoice_subject")) {
                                tempTitle = jsonObject.getString("invoice_subject");
                            } else {
                                tempTitle = "";
                            }
                            if (!jsonObject.isNull("invoice_status")) {
                                tempStatus = jsonObject.getString("invoice_status");
                            } else {
                                tempStatus = "";
                            }
                            if (!jsonObject.isNull("invoice_name")) {
                                tempPhone = jsonObject.getString("invoice_name");
                            } else {
                                tempPhone = "";
                            }
                            if (!jsonObject.isNull("invoiceStatusName")) {
                                tempDept = jsonObject.getString("invoiceStatusName");
                            } else {
                                tempDept = "";
                            }
                            if (!jsonObject.isNull("currencyName")) {
                                tempEmail = jsonObject.getString("currencyName");
                            } else {
                                tempEmail = "";
                            }
                            jsonObject.remove("invoice_subject");
                            jsonObject.remove("invoice_status");
                            jsonObject.remove("invoice_name");
                            jsonObject.put("invoiceSubject", tempTitle);
                            // The readable status name is preferred over the raw status when both
                            // exist.
                            if (!tempDept.isEmpty()) {
                                jsonObject.put("invoiceStatus", tempDept);
                            } else {
                                jsonObject.put("invoiceStatus", tempStatus);
                            }
                            jsonObject.put("invoiceName", tempPhone);
                            // The total shown is currency name, a space and grandTotalValue, e.g.
                            // "EUR" and "500" give "EUR 500"; a missing grandTotalValue throws and
                            // the outer catch skips the whole update.
                            jsonObject.put("grandTotal", tempEmail + " " + jsonObject.getString("grandTotalValue"));
                            JSONObject jsonObject1 = new JSONObject(invoiceResponse);
                            // The saved edit position is used only when the IsFromEdit flag is set
                            // and the position is not 1285; otherwise the record is appended with
                            // timestamp-based ids.
                            if (!CRMSharedPreferences.getIsFromEdit(getActivity()).isEmpty()
                                    && CRMSharedPreferences.getEditOfflinePosition(getActivity()) != 1285) {
                                int position = CRMSharedPreferences.getEditOfflinePosition(getActivity());
                                JSONObject editOfflineJsonObject = totalRecordsArray.getJSONObject(position);
                                jsonObject.put("refNumber", editOfflineJsonObject.getString("refNumber"));
                                jsonObject.put("taskRefId", editOfflineJsonObject.getString("taskRefId"));
                                // JSONArray.put(index, value) replaces the entry at that index, so
                                // the edited record takes its old place and keeps its ids.
                                totalRecordsArray.put(position, jsonObject);
                                // Clearing the edit flag makes the next saved response append
                                // instead of overwrite.
                                CRMSharedPreferences.removeIsFromEdit(getActivity());
                            } else {
                                jsonObject.put("refNumber", offlineInvoiceModel.getTimeStamp() + "(Offline)");
                                jsonObject.put("taskRefId", offlineInvoiceModel.getTimeStamp());
                                totalRecordsArray.put(jsonObject);
                            }
                            // The saved response is removed so the same record is not merged a
                            // second time.
                            CRMSharedPreferences.removeOfflineRecordInvoiceResponse(getActivity());
                            ArrayList<InvoiceItemsModel> itemslist;
                            itemslist = new ArrayList<InvoiceItemsModel>();
                            String invoiceTitle = "";
                            String invoiceNumber = "";
                            String grandTotal;
                            String invoiceID = "";
                            String invoiceAddress = "";
                            // task ref id and status keep the previous record's value when missing
                            String timeStamp = "", taskTitle = "";
                            // Each cached entry is rebuilt into an InvoiceItemsModel; an entry
                            // whose JSON fails is logged and left out.
                            for (int i = 0; i < totalRecordsArray.length(); i++) {
                                try {
                                    JSONObject jsonobject = totalRecordsArray.getJSONObject(i);
                                    if (!jsonobject.isNull("taskRefId")) {
                                        timeStamp = String.valueOf(jsonobject.get("taskRefId").toString());
                                    }

                                    if (!jsonobject.isNull("invoiceSubject")) {
                                        invoiceTitle = jsonobject.getString("invoiceSubject");
                                    } else {
                                        invoiceTitle = "";
                                    }
                                    if (!jsonobject.isNull("invoiceStatus")) {
                                        taskTitle = jsonobject.getString("invoiceStatus");
                                    } else if (!jsonobject.isNull("invoiceStatus")) {
                                        taskTitle = jsonobject.getString("invoiceStatus");
                                    }
                                    if (!jsonobject.isNull("grandTotal")) {
                                        grandTotal = jsonobject.getString("grandTotal");
                                    } else {
                                        grandTotal = "";
                                    }

                                    if (!jsonobject.isNull("refNumber")) {
                                        invoiceID = jsonobject.getString("refNumber");
                                    } else {
                                        invoiceID = "";
                                    }

                                    if (!jsonobject.isNull("invoiceName")) {
                                        invoiceNumber = jsonobject.getString("invoiceName");
                                    } else {
                                        invoiceNumber = "";
                                    }
                                    if (!jsonobject.isNull("address")) {
                                        invoiceAddress = jsonobject.getString("address");
                                    } else {
                                        invoiceAddress = "";
                                    }


                                    InvoiceItemsModel itemsModel = new InvoiceItemsModel(invoiceID, "", grandTotal, invoiceNumber, invoiceTitle, taskTitle, String.valueOf(timeStamp), invoiceAddress);

                                    itemslist.add(itemsModel);


                                } catch (
                                        JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            // An unsynced record is appended only if no entry already has the same
                            // invoice id, ignoring case; e.g. with "12(Offline)" cached and
                            // unsynced "12(Offline)" and "15(Offline)", only the second is added.
                            if (unSyncedRecordsList != null && unSyncedRecordsList.size() > 0) {
                                boolean isPresent = false;
                                for (int i = 0; i < unSyncedRecordsList.size(); i++) {
                                    isPresent = false;
                                    for (int j = 0; j < itemslist.size(); j++) {
                                        if (itemslist.get(j).getInvoiceId().equalsIgnoreCase(unSyncedRecordsList.get(i).getInvoiceId())) {
                                            isPresent = true;
                                        }
                                    }
                                    if (!isPresent) {

                                        itemslist.add(unSyncedRecordsList.get(i));
                                    }
                                }
                                // Cleared after the merge so the same records are not appended
                                // again on the next call.
                                unSyncedRecordsList.clear();

                                // Any pending record whose timestamp isInvoiceRecordPresent does
                                // not find is written back to the create table.
                                if (offlineDB.getCreateInvoiceColumnCount() > 0) {
                                    ArrayList<OfflineCreateInvoiceModel> offlineCreateAccountModelArrayList = offlineDB.getCreateInvoiceAllRecords();
                                    for (int i = 0; i < offlineCreateAccountModelArrayList.size(); i++) {
                                        String offlineRecords = offlineCreateAccountModelArrayList.get(i).getCreateInvoiceResponse();
                                        currentAccountId = offlineCreateAccountModelArrayList.get(i).getTimeStamp();
                                        if (offlineDB.isInvoiceRecordPresent(Integer.valueOf(currentAccountId)) <= 0) {

                                            offlineDB.addCreateInvoiceColumn(currentAccountId, offlineRecords);
                                        }
                                    }
                                }

                            }

                        gson = new Gson();
                        String taskItemsJson = gson.toJson(itemslist);
                        // Row 1 is overwritten with the merged list while filters, offset, size,
                        // default filter and counter text are carried over unchanged.
                        taskListDB.updateInvoiceRow(1, taskItemsJson, offlineInvoiceListModel.getFilterList(), offlineInvoiceListModel.getOffset(), offlineInvoiceListModel.getTotalSize(), offlineInvoiceListModel.getDefFilterId(), offlineInvoiceListModel.getCounterText());
                        Type type = new TypeToken<ArrayList<TasksFilterModel>>() {
                        }.getType();
                        // The popup filters and the counter text are restored from the cache,
                        // since no server response is available offline.
                        filterList = gson.fromJson(offlineInvoiceListModel.getFilterList(), type);
                        totalDataDetails.setText(offlineInvoiceListModel.getCounterText());
                    } else {
                            // With no new saved response, the list read at the top of this method
                            // is merged with unSyncedRecordsList and written back to row 1.
                            offlineDB.getInvoiceListFromDB();
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<InvoiceItemsModel>>() {
                            }.getType();
                            ArrayList<InvoiceItemsModel> commonLeadsList = gson.fromJson(offlineInvoiceListModel.getInvoiceList(), type);
                            if (unSyncedRecordsList != null && unSyncedRecordsList.size() > 0) {
                                boolean isPresent = false;
                                for (int i = 0; i < unSyncedRecordsList.size(); i++) {
                                    for (int j = 0; j < commonLeadsList.size(); j++) {
                                        if (commonLeadsList.get(j).getInvoiceId().equalsIgnoreCase(unSyncedRecordsList.get(i).getInvoiceId())) {
                                            isPresent = true;
                                        }
                                    }
                                    if (!isPresent) {
                                        commonLeadsList.add(unSyncedRecordsList.get(i));
                                    }
                                }
                                unSyncedRecordsList.clear();

                                if (offlineDB.getCreateInvoiceColumnCount() > 0) {
                                    ArrayList<OfflineCreateInvoiceModel> offlineCreateAccountModelArrayList = offlineDB.getCreateInvoiceAllRecords();
                                    for (int i = 0; i < offlineCreateAccountModelArrayList.size(); i++) {
                                        String offlineRecords = offlineCreateAccountModelArrayList.get(i).getCreateInvoiceResponse();
                                        currentAccountId = offlineCreateAccountModelArrayList.get(i).getTimeStamp();
                                        if (offlineDB.isInvoiceRecordPresent(Integer.valueOf(currentAccountId)) <= 0) {

                                            offlineDB.addCreateInvoiceColumn(currentAccountId, offlineRecords);
                                        }
                                    }
                                }

                            }
                            Type type1 = new TypeToken<ArrayList<TasksFilterModel>>() {
                            }.getType();
                            filterList = gson.fromJson(offlineInvoiceListModel.getFilterList(), type1);
                            totalDataDetails.setText(offlineInvoiceListModel.getCounterText());

                            String taskItemsJson = new Gson().toJson(commonLeadsList);
                            taskListDB.updateInvoiceRow(1, taskItemsJson, offlineInvoiceListModel.getFilterList(), offlineInvoiceListModel.getOffset(), offlineInvoiceListModel.getTotalSize(), offlineInvoiceListModel.getDefFilterId(), offlineInvoiceListModel.getCounterText());

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    }
                }
            }

    public void setofflineListDataToUi(ArrayList<TasksItemsModel> invoiceItemslist) {

        // Shows the given rows with the same rules as the online path, or the empty state, with a
        // filter-specific message when the load came from a filter tap.
        if (invoiceItemslist != null && invoiceItemslist.size() > 0) {
            totalDataDetails.setVisibility(View.VISIBLE);
            tempArrayList = invoiceItemslist;
            lazyAdapter = new LazyAdapter(getActivity(), tempArrayList);
            taskListView.setVisibility(View.VISIBLE);
            taskListView.setAdapter(lazyAdapter);
            // Only after paging past nine rows does the list jump back, two rows above the old
            // end, e.g. previousTotal 20 selects row 18.
            if (previousTotal > 9) {
                System.out.println("previous total inside:"+previousTotal);
                taskListView.setSelection(previousTotal - 2);
            }
            notaskDataTextView.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            noText.setVisibility(View.GONE);
            isComingFromFilterTouch = false;

        } else {
            searchLayout.setVisibility(View.VISIBLE);
            taskListView.setVisibility(View.GONE);
            ll_mycontacts_quickScroll.setVisibility(View.GONE);
            notaskDataTextView.setVisibility(View.VISIBLE);
            noText.setVisibility(View.VISIBLE);
            if(isComingFromFilterTouch) {
                notaskDataTextView.setText(R.string.filter_noRecords);
                noText.setText(R.string.filter_noRecords);
                isComingFromFilterTouch = false;
            }else {
                notaskDataTextView.setText(R.string.noRecords);
                noText.setText(R.string.noRecords);
            }
            totalDataDetails.setVisibility(View.VISIBLE);
        }
    }

    private void setTasksListDataToUI() {
        if (taskDataModel != null) {
            // A filter map of "false" marks a response without filters, such as a search, and the
            // counter label becomes "Search Results ".
            if (!taskDataModel.getFilterMap().equals("false")) {
                filterMapList.clear();
                filterMapList.addAll(taskDataModel.getTasksFilterModelArrayList());
                if (!filterMapList.isEmpty()) {
                    // An empty filterId takes the server's default, and the label is the value of
                    // the filter whose key matches.
                    if (filterId != null && filterId.isEmpty()) {
                        filterId = taskDataModel.getTasksDefaultFilterId();
                    }
                    for (int a = 0; a < filterMapList.size(); a++) {

                        if (filterMapList.get(a).getKey().equals(filterId)) {
                            filterValue = filterMapList.get(a).getValue();
                        }
                    }

                }
            } else {
                filterValue = "Search Results ";
            }
        }
        // Runs only after a successful response, so taskDataModel is set; its offset becomes the
        // start of the next page request.
        offsetvalue = taskDataModel.getOffset();
        // Any of these flags means a new query, so the rows are replaced; otherwise the page is
        // appended, e.g. 10 rows plus a second page of 10 gives 20.
        if (clickedOnSearchButton || fromCreateLeadORUpdateLeadScreen
                || filterIconClicked || refresh|| isClickedOnClearTExtIcon) {
            clickedOnSearchButton = false;
            taskItemsModelArrayList.clear();
        }

        taskItemsModelArrayList.addAll(taskDataModel.getTasksItemsModelArrayList());

        // The counter reads label, offset, " of ", total, e.g. "Open", "20" and "57" give "Open 20
        // of 57"; with a total of "0" only the label shows.
        if (!taskDataModel.getTotalSize().equals("0")) {
            totalDataDetails.setText(filterValue + " " + offsetvalue + " of "
                    + taskDataModel.getTotalSize());
        } else {
            totalDataDetails.setText(filterValue);
        }

        if (taskItemsModelArrayList != null
                && taskItemsModelArrayList.size() > 0) {
            totalDataDetails.setVisibility(View.VISIBLE);
            // A new adapter is built over the same list object on every load, and its constructor
            // repoints filteredData at it.
            tempArrayList = taskItemsModelArrayList;
            lazyAdapter = new LazyAdapter(getActivity(),
                    tempArrayList);

            taskListView.setVisibility(View.VISIBLE);

            taskListView.setAdapter(lazyAdapter);

            if (previousTotal > 9) {
                System.out.println("previous total inside:"+previousTotal);
                taskListView.setSelection(previousTotal - 2);
            }
            notaskDataTextView.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            noText.setVisibility(View.GONE);
            isComingFromFilterTouch = false;

        } else {
            searchLayout.setVisibility(View.VISIBLE);
            taskListView.setVisibility(View.GONE);
            ll_mycontacts_quickScroll.setVisibility(View.GONE);
            notaskDataTextView.setVisibility(View.VISIBLE);
            noText.setVisibility(View.VISIBLE);
            if(isComingFromFilterTouch) {
                notaskDataTextView.setText(R.string.filter_noRecords);
                noText.setText(R.string.filter_noRecords);
                isComingFromFilterTouch = false;
            }else {
                notaskDataTextView.setText(R.string.noRecords);
                noText.setText(R.string.noRecords);
            }
            totalDataDetails.setVisibility(View.VISIBLE);
        }

        // Flags are cleared only here; loading is also released when a page request finishes,
        // so scroll paging resumes after a failed page as well.
        refresh = false;
        filterIconClicked = false;
        fromCreateLeadORUpdateLeadScreen = false;
        isClickedOnClearTExtIcon = false;
        loading = false;
    }

    /**
     * GetTasksResponseTask
     *
     ************************/

    private class GetTasksResponseTask extends AsyncTask<Void, Void, String> {

        /**
         * Fetches one page of the task list with the current offset, filter and search text,
         * parses it into taskDataModel, and hands it to setTasksListDataToUI on the main thread.
         */
        @Override
        protected String doInBackground(Void... params) {
            // Any normal list load ends search mode, so later scroll paging uses this task rather
            // than GetSearchTask.
            isSearch = false;
            String resultString = "Unavailable";
            String responseData;

            try {
                // A ServiceUrls is built from the saved user URL when ServiceUrls.Url is empty,
                // before Url is read to form the request.
                if (ServiceUrls.Url.isEmpty()) {
                    new ServiceUrls(CRMSharedPreferences.getUserUrl(getActivity()));
                }
                responseData = CustomHttpClient.httpGetOpp(ServiceUrls.Url
                                + "tasks", CRMSharedPreferences.getAccessToken(getActivity()),
                        CRMSharedPreferences.getUserId(getActivity()), offsetvalue,
                        filterId, searchingText, "tasks",
                        dashBoardClickName);
                JSONObject jsonObject = new JSONObject(responseData);
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject
                        .getString("statuscode");
                errorMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");
                // Only statuscode "200" counts; any other code, a network error or bad JSON leaves
                // the result "Unavailable", keeping the server message in errorMessage.
                if (statusCode.equalsIgnoreCase("200")) {


                    taskDataModel = new TasksDataModel(responseData);


                    filterList = taskDataModel.getTasksFilterModelArrayList();

                    JSONObject jSonObj = new JSONObject(responseData);
                    // A missing offset falls back to "0".
                    offsetvalue = jSonObj.isNull("offset") ? "0" : jSonObj
                            .getString("offset");
                    resultString = "success";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultString;
        }

        /* Preparing web-service to get data */
        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // The dialog blocks the screen until onPostExecute dismisses it.
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        /*
        * Process the data we got after invoking web-service
        */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // "success" from doInBackground matches "Success" here because the comparison ignores
            // case.
            progressDialog.dismiss();
            loading = false;
            if (result.equalsIgnoreCase("No items")) {
                notaskDataTextView.setVisibility(View.VISIBLE);
                notaskDataTextView.setText(R.string.noRecordsInList);
                taskListView.setVisibility(View.GONE);

            } else if (result.equalsIgnoreCase("Success")) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                isSwipeLoading = true;
                CRMSharedPreferences.getInvoiceIsSync(getActivity()).equalsIgnoreCase("Yes");
                setTasksListDataToUI();

            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");

                isInternetPresent = connectionDetector
                        .isConnectingToInternet();
                // The failure message depends on connectivity at the moment the response is
                // handled.
                if (isInternetPresent) {
                    alertDialog.setMessage("Service Temporarily Unavailable");
                } else {
                    alertDialog.setMessage("Please check your internet connection");

                }
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }

        }
    }

    /**
     * Uploads the pending record held in offlineRecords for currentAccountId; on success it
     * deletes that record's local rows, and onPostExecute either starts the next upload in the
     * chain or reports failures and reloads the list.
     */
    private class SaveDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            // Only "success" or "Unavailable" are returned; any non-200 reply or thrown exception
            // ends as "Unavailable".
            String value = "Unavailable";
            String responseData = null;
            String url = "";
            try {
                try {
                    // A payload carrying offLineAccountSaveDetails goes to "invoiceOffline/save",
                    // all others to "invoices/save"; if offlineRecords is not JSON, url stays
                    // empty and the post below throws.
                    if (!new JSONObject(offlineRecords).isNull("offLineAccountSaveDetails")) {
                        url = "invoiceOffline/save";
                    } else {
                        url = "invoices/save";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (ServiceUrls.Url.isEmpty()) {
                    new ServiceUrls(CRMSharedPreferences.getUserUrl(
                            getActivity()));
                }
                // The pending record's JSON is posted as the request body.
                responseData = CustomHttpClient.executeCreateOppHttpPost(ServiceUrls.Url + url, CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()), new JSONObject(offlineRecords));
                System.out.println("SignIn response data...............................  "+responseData);
                JSONObject jsonObject = new JSONObject(responseData);
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject
                        .get("statuscode").toString();
                saveAlertMessage = jsonObject.isNull("message") ? "" : jsonObject
                        .get("message").toString();
                respErrMessage = "";
                JSONObject error;
                // fieldErrors maps each field to an array of messages, joined one per line, e.g.
                // {"name":["required"]} gives "required\n".
                if (!jsonObject.isNull("fieldErrors")) {
                    error = jsonObject.getJSONObject("fieldErrors");
                    Iterator<?> keys = error.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        JSONArray errorValuesStringJSONArray = (JSONArray) error
                                .get(key);
                        for (int a = 0; a < errorValuesStringJSONArray.length(); a++) {
                            respErrMessage = respErrMessage
                                    + errorValuesStringJSONArray.get(a) + "\n";
                        }
                    }
                }
                // On success the record's id is kept for the end-of-chain cleanup and its local
                // rows are removed.
                if (statusCode.equalsIgnoreCase("200")) {

                    // To Delete Account Id's
                    successfulRecordIds.add(currentAccountId);

                    if (url.equalsIgnoreCase("invoiceOffline/save")) {

                        // /to delete offlineAccountDetails

                        JSONObject offlineDetails = new JSONObject(offlineRecords);
                        if (!(offlineDetails.isNull("offLineAccountSaveDetails"))) {
                            String offlineAccountDetails = offlineDetails.getString("offLineAccountSaveDetails");
                            JSONObject offlineAccountObj = new JSONObject(offlineAccountDetails);
                            String offlineAccountName = offlineAccountObj.getString("account_name");
                            SQLiteDatabase db = offlineDB.getReadableDatabase();

                            // sqlite_master is queried so a delete runs only when its table
                            // exists.
                            String countQuery1 = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'accountsInvoiceOfflineMap'";

                            Cursor cursor1 = db.rawQuery(countQuery1, null);
                            cursor1.getCount();
                            if (cursor1.getCount() > 0) {
                                offlineDB.deleteRowFromAccountsInvoiceMap(offlineAccountName);
                            }
                            cursor1.close();
                            String countQuery2 = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'crm_createAccounts'";

                            Cursor cursor2 = db.rawQuery(countQuery2, null);
                            cursor1.getCount();
                            String offlieDetailsTimeStamp = offlineAccountObj.getString("offlineAccountTimeStamp");
                            if (cursor2.getCount() > 0) {
                                offlineDB.deleteRowFromAccountsCreate(offlieDetailsTimeStamp);
                            }
                            cursor2.close();
                        }
                    }


                    //To Delete Customer and Company Signature Images
                    try {
                        // Signature rows are keyed by the same timestamp as the pending invoice.
                        SQLiteDatabase db = offlineDB.getReadableDatabase();
                        String countQuery = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'crm_customerSign'";

                        Cursor cursor = db.rawQuery(countQuery, null);
                        cursor.getCount();
                        if (cursor.getCount() > 0) {
                            offlineDB.deleteRowFromCustomerSign(currentAccountId);
                        }
                        cursor.close();
                        String countQuery1 = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'crm_companySign'";

                        Cursor cursor1 = db.rawQuery(countQuery1, null);
                        cursor1.getCount();
                        if (cursor1.getCount() > 0) {
                            offlineDB.deleteRowFromCompanySign(currentAccountId);
                        }
                        cursor1.close();
                    } catch (Exception e) {
                        System.out.println(e);
                    }

                    syncCount = syncCount + 1;
                    saveAlertMessage = jsonObject.isNull("message") ? "" : jsonObject
                            .get("message").toString();
                    SQLiteDatabase db = offlineDB.getReadableDatabase();
                    // Removing the create row shrinks the pending list, which is why onPostExecute
                    // steps recordsHitCount back after a success.
                    String countQuery = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'crm_createInvoice'";

                    Cursor cursor = db.rawQuery(countQuery, null);
                    cursor.getCount();
                    if (cursor.getCount() > 0) {
                        offlineDB.deleteRowFromInvoiceCreate(currentAccountId);
                    }
                    cursor.close();
                    value = "success";
                }
            } catch (Exception e) {
                e.printStackTrace();
                value = "Unavailable";
            }
            return value;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Failure handling only builds the message; the dialog is shown once when the chain
            // ends.
            progressDialog.dismiss();
            if (!result.equalsIgnoreCase("success")) {
                if (result.equalsIgnoreCase("Fail")) {
                    alertDialog.setTitle("Alert");
                    alertDialog.setPositiveButton("OK", null);
                } else if (result.equalsIgnoreCase("Invalid")) {
                    System.out.println("inside dialog");
                    alertDialog.setTitle("Data not saved");
                    alertDialog.setPositiveButton("OK", null);
                } else if (result.equalsIgnoreCase("Exception in Loading Xml")) {
                    alertDialog.setTitle("Data not saved");
                    alertDialog.setPositiveButton("OK", null);
                } else if (result.equalsIgnoreCase("Unavailable")) {
                    // Each failed record adds a line such as "Id 123 has not synced. <message>",
                    // using the server message when present and the field errors otherwise.
                    unSyncCount++;
                    alertDialog.setTitle("Alert");

                    System.out.println("inside dialog");
                    if (((saveAlertMessage != null) && !saveAlertMessage.isEmpty())) {
                        alertDialog.setMessage("Id "+ currentAccountId+ " has not synced. "+ saveAlertMessage

                        );
                        String messageText =  "Id "+ currentAccountId+ " has not synced. "+ saveAlertMessage ;
                        totalAlertMessage = totalAlertMessage + messageText
                                + "\n";
                    } else {
                        alertDialog.setMessage("Id "
                                + currentAccountId+ " has not synced. "
                                + respErrMessage);

                        String messageText = "Id "+ currentAccountId+ " has not synced. "+ respErrMessage ;
                        totalAlertMessage = totalAlertMessage + messageText
                                + "\n";
                    }

                    alertDialog.setPositiveButton("OK", null);
                    if (saveAlertMessage != null) {
                        saveAlertMessage.contains("successfully");
                    }
                }
            }
            // sync the next pending record, or show the result and reload the list
            if (result.equalsIgnoreCase("success")) {
                recordsHitCount--;
            }
            // Worked chain with pending A, B, C: A sent, count 1; A synced and removed, count 0,
            // so B at index 0 is sent, count 1; B fails, count 1, list [B, C], C at index 1 sent,
            // count 2; C synced, count 1, list [B], size 1 is not above 1, so the chain ends.
            if (offlineDB.getCreateInvoiceColumnCount() > 0) {
                ArrayList<OfflineCreateInvoiceModel> offlineCreateAccountModelArrayList = offlineDB.getCreateInvoiceAllRecords();

                int offLineRecordSize = offlineCreateAccountModelArrayList.size();
                if (offLineRecordSize > recordsHitCount) {
                    offlineRecords = offlineCreateAccountModelArrayList.get(recordsHitCount).getCreateInvoiceResponse();
                    currentAccountId = offlineCreateAccountModelArrayList.get(recordsHitCount).getTimeStamp();
                    recordsHitCount++;
                    SaveDataTask saveDataTask = new SaveDataTask();
                    saveDataTask.execute();
                    comingFromAllSync = true;

                } else {

                    // At the end of the chain, every id collected during it is removed from the
                    // create table.
                    for (int i = 0; i < successfulRecordIds.size(); i++) {
                        offlineDB.deleteRowFromInvoiceCreate(successfulRecordIds.get(i));
                    }

                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(totalAlertMessage);
                    alertDialog.setPositiveButton("OK", null);
                    // The alert appears only when at least one record failed.
                    if (!totalAlertMessage.isEmpty()) {
                        alertDialog.show();
                    }

                    // Records still pending are rebuilt into unSyncedRecordsList, as in the
                    // offline branch of setInvoiceListRequestObject, before the list is reloaded.
                    if (offlineDB.getCreateInvoiceColumnCount() > 0) {
                        ArrayList<OfflineCreateInvoiceModel> offlineCreateAccountModelArrayList1;
                        offlineCreateAccountModelArrayList1 = offlineDB.getCreateInvoiceAllRecords();
                        OfflineCreateInvoiceModel offlineCreateAccountModel = offlineDB.getCreateInvoiceResponseFromDB();
                        unSyncedRecordsList = new ArrayList<InvoiceItemsModel>();
                        for (int i = 0; i < offlineCreateAccountModelArrayList1.size(); i++) {

                            try {
                                String offlineRecords = offlineCreateAccountModelArrayList1.get(i).getCreateInvoiceResponse();
                                currentAccountId = offlineCreateAccountModelArrayList1.get(i).getTimeStamp();
                                if (!offlineRecords.isEmpty()) {
                                    JSONObject jsonObject = new JSONObject(offlineRecords);

                                    String invoiceTitle1 = "";
                                    String invoiceStatus1 = "";
                                    String invoiceNumber1 = "";
                                    String grandTotal1;
                                    String invoiceID1;
                                    String invoiceAddress1 = "";
                                    String timeStamp1;
                                    if (!jsonObject.isNull("invoice_subject")) {
                                        invoiceTitle1 = jsonObject.getString("invoice_subject");
                                    }
                                    if (!jsonObject.isNull("invoice_status")) {
                                        invoiceStatus1 = jsonObject.getString("invoice_status");
                                    }
                                    if (!jsonObject.isNull("invoice_name")) {
                                        invoiceNumber1 = jsonObject.getString("invoice_name");
                                    }
                                    if (!jsonObject.isNull("grandTotalValue")) {
                                        grandTotal1 = jsonObject.getString("grandTotalValue");
                                    } else {
                                        grandTotal1 = "";
                                    }
                                    invoiceID1 = offlineCreateAccountModelArrayList1.get(i).getTimeStamp() + "(Offline)";

                                    timeStamp1 = offlineCreateAccountModelArrayList1.get(i).getTimeStamp();
                                    if (!jsonObject.isNull("address")) {
                                        invoiceAddress1 = jsonObject.getString("address");
                                    }


                                    jsonObject.remove("invoice_subject");
                                    jsonObject.remove("invoice_status");
                                    jsonObject.remove("invoice_name");
                                    jsonObject.put("invoiceSubject", invoiceTitle1);
                                    jsonObject.put("invoiceStatus", invoiceStatus1);
                                    jsonObject.put("invoiceName", invoiceNumber1);
                                    jsonObject.put("grandTotal", jsonObject.getString("grandTotalValue"));
                                    jsonObject.put("refNumber", invoiceID1);
                                    jsonObject.put("taskRefId", timeStamp1);


                                    InvoiceItemsModel itemsModel = new InvoiceItemsModel(invoiceID1, "", grandTotal1, invoiceNumber1, invoiceTitle1, invoiceStatus1, timeStamp1, invoiceAddress1);

                                    unSyncedRecordsList.add(itemsModel);

                                }
                            } catch (
                                    JSONException e) {
                                e.printStackTrace();
                            }
                        }


                    }
                    getTasksResponseTask = new GetTasksResponseTask();
                    getTasksResponseTask.execute();
                }

            } else {
                // No pending rows remain; the toast appears only if no record failed during the
                // chain.
                if (unSyncCount == 0) {
                    Toast.makeText(getActivity(), "Sync completed successfully", Toast.LENGTH_LONG).show();
                }
                getTasksResponseTask = new GetTasksResponseTask();
                getTasksResponseTask.execute();
            }
        }
    }

    /**
     * Loads one task's detail by taskRefId, caches it in the edit table and shows EditTaskFragment
     * in MainActivity.
     */
    private class TasksResponseTask extends AsyncTask<Void, Void, String> {

        /**
         * GETs tasks/<taskRefId>; on statuscode 200 it parses the detail, saves the first block's
         * name, and works out isNotesModuleVisible before the edit fragment opens.
         */
        @Override
        protected String doInBackground(Void... params) {
            Gson gson = new Gson();
            String resultString = "Unavailable";
            try {

                if (ServiceUrls.Url.isEmpty()) {
                    new ServiceUrls(CRMSharedPreferences.getUserUrl(getActivity()));
                }
                editInvoiceResponse = CustomHttpClient.httpGetCreateOpp(ServiceUrls.Url + "tasks/" + taskRefId, CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()));

                JSONObject jsonObject = new JSONObject(editInvoiceResponse);
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject
                        .getString("statuscode");
                fieldErrorMessage = jsonObject.isNull("message") ? "" : jsonObject
                        .getString("message");

                if (statusCode.equalsIgnoreCase("200")) {

                    editInvoiceModel = new EditInvoiceModel(editInvoiceResponse);
                    // The detail's data map must hold an array under key "1"; if missing, the
                    // exception is caught and the result stays "Unavailable".
                    JSONArray jsonArray = editInvoiceModel.getInvoiceDataMap()
                            .getJSONArray(String.valueOf(1));
                    ArrayList<OppInformationModel> informationModelArrayList = new ArrayList<OppInformationModel>();

                    OppInformationModel itemInformationModel = new OppInformationModel(
                            jsonArray.get(0).toString());
                    informationModelArrayList.add(itemInformationModel);

                    CRMSharedPreferences.saveInvoiceBlockName(getActivity(),
                            informationModelArrayList.get(0).getBlockName());
                    String deletePermission = editInvoiceModel.getDelete();
                    String notesAccess = editInvoiceModel.getNotesAccess();

                    // Notes stay visible only when both delete and notes access equal "y",
                    // ignoring case: "Y" and "y" give true, "y" and an empty value give false.
                    if (deletePermission.isEmpty() || notesAccess.isEmpty()) {
                        isNotesModuleVisible = false;
                    } else {
                        if (editInvoiceModel.getDelete().equalsIgnoreCase("y")
                                && editInvoiceModel.getNotesAccess().equalsIgnoreCase("y")) {
                            isNotesModuleVisible = true;
                        } else {
                            isNotesModuleVisible = false;
                        }
                    }

                    resultString = "success";

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultString;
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
            // The dialog shown in onPreExecute is always dismissed first, whatever the outcome.
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("Success")) {
                // The edit fragment is then built from Integer.valueOf(taskRefId), so a
                // non-numeric reference throws NumberFormatException on the main thread.
                isInternetPresent = connectionDetector
                        .isConnectingToInternet();

                ((MainActivity) getActivity()).addFragmentToList(new EditTaskFragment(Integer.valueOf(taskRefId)));

            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                // An empty server message with an empty response reads as "No network available";
                // otherwise the server's message is shown.
                if ((fieldErrorMessage == null || fieldErrorMessage.isEmpty())
                        && TextUtils.isEmpty(editInvoiceResponse)) {
                    alertDialog.setMessage("No network available");
                } else {
                    alertDialog.setMessage(fieldErrorMessage);
                }
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * Adapter over one list of task rows; the constructor points the fragment's filteredData at
     * that list, and getView reads each row from it and from totalDataList, which are the same
     * object.
     */
    public class LazyAdapter extends BaseAdapter {
        private Activity activity;
        private String[] data;
        Uri number;
        private LayoutInflater inflater = null;
        private List<TasksItemsModel> originalData = null;
        ArrayList<TasksItemsModel> totalDataList;
        Context context;

        public LazyAdapter(Context a,
                           ArrayList<TasksItemsModel> commonResultSet) {
            totalDataList = commonResultSet;
            context = a;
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

        @Override
        public long getItemId(int position) {
            // Row ids come from each model's hashCode.
            return filteredData.get(position).hashCode();
        }

        @Override
        public View getView(int position, View vi, ViewGroup viewParent) {
            System.out.println("LazyAdapter.getView..........................." + position);
            TasksItemsModel tasksItemsModel = filteredData.get(position);
            // A recycled row view is reused, so each field's text and visibility is set again
            // below.
            if (vi == null) {
                vi = inflater.inflate(R.layout.tasks_list, null);
            }

            TextView title = (TextView) vi
                    .findViewById(R.id.addPersonNameTextview);
            CustomTextImage assignedToTextView = (CustomTextImage) vi
                    .findViewById(R.id.employeeCodeTextView);
            assignedToTextView.setTypeface(robotoFontStyle);
            assignedToTextView.setImageResource(R.drawable.invoice_name);
            personDesignationTextView = (CustomTextImage) vi
                    .findViewById(R.id.personDesignationTextView);
            personDesignationTextView.setTypeface(robotoFontStyle);
            personDesignationTextView
                    .setImageResource(R.drawable.invoice_subject);
            CustomTextImage taskStatusTextView = (CustomTextImage) vi
                    .findViewById(R.id.personDepartmentTextView);
            taskStatusTextView.setTypeface(robotoFontStyle);
            taskStatusTextView.setImageResource(R.drawable.invoice_status);
            CustomTextImage createDateTextView = (CustomTextImage) vi
                    .findViewById(R.id.personEmailTextView);
            createDateTextView.setTypeface(robotoFontStyle);
            createDateTextView.setImageResource(R.drawable.deal_icon);
            CustomTextImage dueDateTextView = (CustomTextImage) vi
                    .findViewById(R.id.personPhoneTextView);
            dueDateTextView.setTypeface(robotoFontStyle);
            dueDateTextView.setImageResource(R.drawable.invoice_status);

            title.setText(tasksItemsModel.getRefNumber());
            totalDataList.get(position).getRefNumber();

            String assignedToString = totalDataList.get(position).getAssignedTo();
            String createDateString = totalDataList.get(position).getCreateDate();
            String taskStatus = totalDataList.get(position).getTaskStatus();
            String taskSubject = totalDataList.get(position).getTaskSubject();
            String dueDate = totalDataList.get(position).getDueDate();

            // An assignedTo of "false" also changes the search hint and isHavingEmployeeCode,
            // which the header cancel handler reads.
            if (assignedToString.equals("false")) {
                inputSearch.setHint("Search by Name or Company");
                isHavingEmployeeCode = false;
            } else if (assignedToString.isEmpty()) {
                assignedToTextView.setVisibility(View.GONE);
            } else {
                assignedToTextView.setVisibility(View.VISIBLE);
                assignedToTextView.setTextTitle("Assigned To");
                assignedToTextView.setText(assignedToString);
            }

            if (taskSubject.isEmpty()) {
                personDesignationTextView.setVisibility(View.GONE);
            } else if (taskSubject.isEmpty()) {
                personDesignationTextView.setVisibility(View.GONE);
            } else {
                personDesignationTextView.setText(taskSubject);
                personDesignationTextView.setTextTitle("Task Subject");
                personDesignationTextView.setVisibility(View.VISIBLE);
            }

            if (taskStatus.isEmpty()) {
                taskStatusTextView.setVisibility(View.GONE);
            } else if (taskStatus.isEmpty()) {
                taskStatusTextView.setVisibility(View.GONE);
            } else {
                taskStatusTextView.setText(taskStatus);
                taskStatusTextView.setTextTitle("Task Status");
                taskStatusTextView.setVisibility(View.VISIBLE);
            }

            if (dueDate.isEmpty()) {
                dueDateTextView.setVisibility(View.GONE);
            } else if (dueDate.isEmpty()) {
                dueDateTextView.setVisibility(View.GONE);
            } else {
                dueDateTextView.setText(dueDate);
                dueDateTextView.setTextTitle("Due Date");
                dueDateTextView.setVisibility(View.VISIBLE);
            }

            // Create date is hidden when it is "false" or empty.
            if (createDateString.equals("false")) {
                createDateTextView.setVisibility(View.GONE);
            } else if (createDateString.isEmpty()) {
                createDateTextView.setVisibility(View.GONE);
            } else {
                createDateTextView.setVisibility(View.VISIBLE);
                createDateTextView.setTextTitle("Create Date");
                createDateTextView.setText(createDateString);
            }

            // Rows alternate backgrounds: even positions white, odd ones light grey.
            if (position % 2 == 0) {
                vi.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                vi.setBackgroundColor(Color.parseColor("#f2f2f2"));
            }
            // Setting a click listener makes the subject view clickable, so taps on it are
            // consumed there and do not reach the list's item click handler.
            personDesignationTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return vi;
        }
    }

    /**
     * Same request and result handling as GetTasksResponseTask, but with spaces encoded in the
     * search text, no dashboard argument and no ServiceUrls setup, so ServiceUrls.Url must already
     * be filled.
     */
    private class GetSearchTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {

            String resultString = "Unavailable";
            String responseData;
            try {

                // The shared field itself is rewritten, e.g. "open task" becomes "open%20task", so
                // later page requests reuse the encoded text until the TextWatcher sets it again.
                searchingText = searchingText.replaceAll(" ", "%20");


                responseData = CustomHttpClient.httpGetOpp(ServiceUrls.Url
                                + "tasks", CRMSharedPreferences.getAccessToken(getActivity()),
                        CRMSharedPreferences.getUserId(getActivity()), offsetvalue, filterId, searchingText, "tasks");
                Log.e("Opportunity edit response:", responseData);
                JSONObject jsonObject = new JSONObject(responseData);
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject
                        .getString("statuscode");
                errorMessage = jsonObject.isNull("message") ? "" : jsonObject
                        .getString("message");
                if (statusCode.equalsIgnoreCase("200")) {

                    taskDataModel = new TasksDataModel(responseData);

                    filterList = taskDataModel.getTasksFilterModelArrayList();

                    JSONObject jSonObj = new JSONObject(responseData);
                    offsetvalue = jSonObj.isNull("offset") ? "0" : jSonObj
                            .getString("offset");
                    resultString = "success";
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
            return resultString;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            progressDialog.setMessage("Loading...");
            // When isSwiped is set, the dialog is skipped for this one run and the flag is
            // cleared.
            if (isSwiped) {
                isSwiped = false;
            } else {
                progressDialog.show();
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // Releasing loading here lets scroll paging ask for further search pages.
            loading = false;
            if (result.equalsIgnoreCase("No items")) {
                notaskDataTextView.setVisibility(View.VISIBLE);
                notaskDataTextView.setText(R.string.noRecordsInList);

                taskListView.setVisibility(View.GONE);

            } else if (result.equalsIgnoreCase("Success")) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                isSwipeLoading = true;
            setTasksListDataToUI();

            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");

                isInternetPresent = connectionDetector
                        .isConnectingToInternet();
                // Online, the server's message from the failed response is shown; offline, a
                // connection hint.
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


}
