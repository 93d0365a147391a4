/*
 * Shows a paged, searchable list of sales leads fetched from the server, with an offline fallback
 * that rebuilds the list from rows cached in OfflineDB, and a chain of background posts that
 * uploads leads saved while offline. A load starts in setLeadsListRequestObject, GetLeadsTask or
 * GetSearchTask; on success each leaves the parsed reply in leadsDataModel and hands off to
 * setLeadsListDataToUI, which appends the page's rows or replaces them when a reset flag is set.
 * Paging state (offsetvalue, previousTotal, preLast, loading) is shared by the scroll listener,
 * the search controls and the tasks, and fresh queries from the search, filter, clear, refresh and
 * voice controls set it back to offset "0" before executing. SyncLeadTask walks
 * offlineCreateLeadModelArrayList one entry per run, using recordsHitCount as the next index, and
 * shows a combined alert once every queued lead has been handled.
 */
package com.RaldaVex.suticrm.fragments.leads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.RaldaVex.suticrm.acivities.CreateNewLeadActivity;
import com.RaldaVex.suticrm.acivities.EditLeadActivity;
import com.RaldaVex.suticrm.acivities.QualifiedLeadViewActivity;
import com.RaldaVex.suticrm.models.ContactsDataModel;
import com.RaldaVex.suticrm.models.EditLeadDataModel;
import com.RaldaVex.suticrm.models.FilterModel;
import com.RaldaVex.suticrm.models.LeadsDataModel;
import com.RaldaVex.suticrm.models.LeadsInformationModel;
import com.RaldaVex.suticrm.models.LeadsModel;
import com.RaldaVex.suticrm.models.OfflineCreateLeadModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.Encrypt;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import com.RaldaVex.suticrm.utils.CustomTextImageLead;
import com.RaldaVex.suticrm.utils.CustomUI;
import com.RaldaVex.suticrm.utils.ExternalStorageOperations;
import com.RaldaVex.suticrm.utils.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment holding the lead list screen; its public static flags belong to the class, so every
 * instance sees the same isSecondscreen and fromCreateLeadORUpdateLeadScreen values.
 */
public class LeadsList extends Fragment {

    public static boolean isSearchScreen = false;
    ExternalStorageOperations externalStorageOperations;
    private Context context;
    View filterIcon;
    View createLeadIcon;
    View showMapIcon;
    String id;
    String leadId;
    /**
     * Filter id sent with every list and search request; an empty string means none. It is
     * replaced by the dashboard id on the first GetLeadsTask run after opening from the dashboard,
     * or by the row picked in the filter popup, and then stays for later pages.
     */
    String filterId = "";
    /**
     * Holds the last scroll state reported by onScrollStateChanged (idle, touch scroll or fling),
     * not a row index.
     */
    int listPosition;
    boolean isNotesModuleVisible;
    public static String searchString;
    /**
     * While true, onResume's key listener consumes the back key to leave the search-results state;
     * onBackPressed, the cancel text and the key listener all set it back to false.
     */
    public static boolean isSecondscreen = false;
    /**
     * When true at onResume the list is requested again from offset "0", and setLeadsListDataToUI
     * treats it as a reset flag, clearing the old rows before adding the new page and then setting
     * it back to false.
     */
    public static boolean fromCreateLeadORUpdateLeadScreen = false;
    String searchingText;
    String userServerUrl;
    String dateFormatFromLoginResponse;
    String saveAlertMessage;
    String respErrMessage;
    /**
     * JSON body of the saved lead that the next SyncLeadTask posts; it is assigned immediately
     * before each task is executed because the task reads this field, not a parameter.
     */
    JSONObject syncJsonData;
    JSONObject sendData;
    String leadsData;
    /**
     * Id of the saved lead currently being synced; SyncLeadTask deletes the saved and cached rows
     * with this id on success and names it in the failure text, so it must belong to the same lead
     * as syncJsonData when the task runs.
     */
    String offlineLeadId;
    /**
     * Collects one "has not synced" line per failed post during a sync chain; it is shown in a
     * single alert when the chain ends and emptied on pull-to-refresh.
     */
    String totalAlertMessage = "";
    /**
     * Together with clickedOnSearchButton, isClickedOnClearTExtIcon, refresh and
     * fromCreateLeadORUpdateLeadScreen, a true value makes the next setLeadsListDataToUI replace
     * the shown rows instead of appending the page; all of them are cleared there.
     */
    boolean filterIconClicked;
    boolean clickedOnSearchButton;
    boolean isClickedOnClearTExtIcon = false;
    boolean refresh;
    /**
     * When true, the next GetSearchTask skips showing the progress dialog and clears the flag.
     */
    boolean isSwiped;
    /**
     * Cached connectivity result. It is refreshed at item click, at list requests and at sync
     * start, but the scroll listener and the sync chain read the cached value without checking
     * again.
     */
    boolean isInternetPresent;
    /**
     * True while the rows are server search results: bottom-of-list paging then goes through
     * GetSearchTask, and emptying the search box reloads the plain list. GetLeadsTask sets it back
     * to false when it runs.
     */
    boolean isSearch;
    ListView leadsListView;
    Button searchButton;
    TextView totalleadsCount;
    ImageView cleartext;
    AlertDialog.Builder alertDialog;
    ImageView voiceIcon;
    TextView emptyText;
    TextView tv;
    TextView noListDataTextView;
    EditText inputSearch;
    TextView addressListHeadTextView;
    TextView addressListSearchCancelTextView;
    LinearLayout addressListHeadLayout;
    String filterValue;
    /**
     * Rows backing the adapter; each LazyAdapter is built on this same list object, so changes to
     * it show after notifyDataSetChanged.
     */
    ArrayList<LeadsModel> addressModels;
    /**
     * Every row loaded so far, appended and cleared alongside addressModels, from which
     * reloadListWithOriginalData restores the list.
     */
    ArrayList<LeadsModel> addressListOfOrigin;
    /**
     * Queue of saved leads for the current sync chain, filled by syncOfflineData and indexed by
     * recordsHitCount; pull-to-refresh replaces it with an empty list before refilling.
     */
    ArrayList<OfflineCreateLeadModel> offlineCreateLeadModelArrayList;
    /**
     * Filters offered in the popup, taken from the latest response whose filter map is not
     * "false".
     */
    ArrayList<FilterModel> filterMapList;
    List<TextView> textList;
    List<LinearLayout> horzontalLayoutlist;
    RelativeLayout rl_contacts_textView_char_layout;
    TextView textView_contacts_char;
    LinearLayout ll_mycontacts_quickScroll;
    SwipeRefreshLayout swipeRefreshLayout;
    OfflineDB offlineDB;
    boolean isDesignation;
    ProgressDialog progressDialog;
    /**
     * Raw JSON of the last list page fetched by GetLeadsTask; its onPostExecute caches this exact
     * text in OfflineDB.
     */
    String leadresponse = "";
    /**
     * Cleared by the adapter when a row's first name is the text "false"; the search hint branches
     * read it.
     */
    boolean isHavingEmployeeCode = true;
    boolean isProductionServerUrl = false;
    ConnectionDetector connectionDetector;
    LinearLayout offlineDataLayout;
    CustomUI customToast;
    RelativeLayout searchLayout;
    LeadsDataModel leadsDataModel;
    ContactsDataModel contactsDataModel;
    EditLeadDataModel editLeadDataModel;
    LazyAdapter leadsListAdapter;
    /**
     * Number of queued saved leads already handed to SyncLeadTask, which is also the index of the
     * next one to post; it is raised before each execute, so after the last post it equals the
     * queue size.
     */
    public int recordsHitCount = 0;

    //Speech to text
    private final int REQ_CODE_SPEECH_INPUT = 100;
    public ImageLoader imageLoader;
    String path = "";


    /**
     * Read from the "DisplayOnlineData" argument; it stays true when the fragment has no
     * arguments, while arguments without that key give false, as Bundle.getBoolean defaults to
     * false.
     */
    boolean displayOnlineData = true;

    /**
     * Public no-argument constructor, which the framework uses when it recreates a fragment; such
     * an instance starts with isComingFromDash false.
     */
    public LeadsList() {
    }

    /**
     * Only the dashboard flag is stored; the id argument is not kept. Values set here exist only
     * on this instance and are not placed in the arguments bundle.
     */
    public LeadsList(String id, boolean isComingFromDash) {

        this.isComingFromDash = isComingFromDash;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent ignores the root's layout parameters, which the
        // InflateParams suppression accepts.
        View view1 = inflater.inflate(R.layout.leads_fragment, null);
        Bundle extras = getArguments();
        if (extras != null) {
            displayOnlineData = extras.getBoolean("DisplayOnlineData");
        }
        connectionDetector = new ConnectionDetector(getActivity());
        customToast = new CustomUI(getActivity(), "toast");
        offlineDB = new OfflineDB(getActivity());
        // One progress dialog serves every task and the back or cancel reload; each sets its own
        // message, shows it and dismisses it when done.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);
        alertDialog = new AlertDialog.Builder(getActivity());
        addressModels = new ArrayList<LeadsModel>();
        filterMapList = new ArrayList<>();
        addressListOfOrigin = new ArrayList<LeadsModel>();
        offlineCreateLeadModelArrayList = new ArrayList<OfflineCreateLeadModel>();


        // The folder name passed to ExternalStorageOperations is the Encrypt output for the given
        // word, not the plain word.
        Encrypt encrypt = new Encrypt();
        context = getActivity();
        String IMAGES_FOLDER_NAME = encrypt.encrypt("ContactsFile");
        externalStorageOperations = new ExternalStorageOperations(IMAGES_FOLDER_NAME);

        Log.v("is coming from dash", String.valueOf(isComingFromDash));
        // From the dashboard, the filter id stored in preferences is copied into
        // dashBoardFilterId, which GetLeadsTask uses for one request and then empties; otherwise
        // it is emptied so the first request carries filterId, empty at first.
        if (isComingFromDash) {
            if (!CRMSharedPreferences.getDashLeadFilterId(getActivity()).isEmpty()) {
                dashBoardFilterId = CRMSharedPreferences.getDashLeadFilterId(getActivity());
                Log.v("retreived sharedPref Lead filter id", dashBoardFilterId);
            }
        } else {
            dashBoardFilterId = "";

        }


        // initializeUi already starts the first list request, so the helpers and lists above must
        // be created before it.
        initializeUi(view1);

        return view1;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here, after onCreateView has looked up every view they reference,
        // including the filter and create icons taken from the host activity's layout.
        uIOnClickActions();
    }

    //Speech to text
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the speech request code is handled; other results are ignored after the super call.
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == Activity.RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The recognizer lists candidates best-first, so the first one becomes the
                    // search text; setText also fires the text watcher, which hides the voice,
                    // filter and create icons.
                    inputSearch.setText(result.get(0));
                    moduleName = "Search results";
                    hideSoftKeyboard(getActivity());
                    clickedOnSearchButton = true;
                    isSearch = true;
                    // Resetting the paging fields and setting clickedOnSearchButton makes the
                    // search start at the first page and replace the shown rows.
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

    /**
     * Leaves the search-results state: hides the header bar, resets the hint and rebuilds the list
     * from addressListOfOrigin without a server request.
     */
    public void onBackPressed() {
        isSecondscreen = false;
        addressListHeadLayout.setVisibility(View.GONE);
        if (isHavingEmployeeCode) {
            inputSearch.setHint("Search");
        } else {
            inputSearch.setHint("Search");
        }
        hideSoftKeyboard(getActivity());
        reloadListWithOriginalData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the create or edit screens reloads from the first page;
        // setLeadsListDataToUI clears the flag once the reply is shown.
        if (fromCreateLeadORUpdateLeadScreen) {
            previousTotal = 0;
            offsetvalue = "0";
            setLeadsListRequestObject();
        }
        System.out.println("inside onresume -----");
        // The fragment's root view must hold focus for key events, including back, to reach the
        // listener set below; focus and listener are set again on every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // No key action is checked, so the key-down event does the work and sets
                // isSecondscreen false, letting the matching key-up return false; outside the
                // search-results state false lets the activity handle back.
                if (keyCode == KeyEvent.KEYCODE_BACK && LeadsList.isSecondscreen) {
                    // The dialog shown here is dismissed by reloadListWithOriginalData.
                    progressDialog.setMessage("Loading...");
                    progressDialog.show();
                    isSecondscreen = false;
                    addressListHeadLayout.setVisibility(View.GONE);
                    if (isHavingEmployeeCode) {
                        inputSearch.setHint("Search");
                    } else {
                        inputSearch.setHint("Search ");
                    }
                    hideSoftKeyboard(getActivity());
                    reloadListWithOriginalData();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Looks up views in the fragment layout, except the filter and create icons, which come from
     * the host activity's layout. If the saved-leads sync preference is "Yes", the first sync post
     * is queued before the list request; both run on AsyncTask's default serial executor, so that
     * post finishes before the list is fetched.
     */
    public void initializeUi(View view) {

        searchButton = (Button) view.findViewById(R.id.searchButton);
        totalleadsCount = (TextView) view.findViewById(R.id.totalleadsCount);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        leadsListView = (ListView) view.findViewById(R.id.addressBookListView);
        leadsListView.setVisibility(View.VISIBLE);
        filterIcon = getActivity().findViewById(R.id.filter);
        createLeadIcon = getActivity().findViewById(R.id.createIcon);
        inputSearch = (EditText) view.findViewById(R.id.inputSearch);
        voiceIcon = (ImageView) view.findViewById(R.id.voiceIcon);
        voiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speechToTextFunctionality();
            }
        });
        noListDataTextView = (TextView) view.findViewById(R.id.noLeadsDataToDisplayTextView);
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
        if (CRMSharedPreferences.getLeadsIsSync(getActivity()).equalsIgnoreCase("Yes")) {
            syncOfflineData();
        }
        setLeadsListRequestObject();
    }

    /**
     * Asks for free-form recognition in the default locale; the reply arrives in onActivityResult
     * under REQ_CODE_SPEECH_INPUT. Without a recognizer activity the ActivityNotFoundException is
     * caught and nothing happens.
     */
    public void speechToTextFunctionality() {
        Intent mIntent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        mIntent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        mIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
                Locale.getDefault());
        mIntent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                "Hi speak something");

        try {
            startActivityForResult(mIntent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {

        }
    }

    /**
     * Wires every control of the screen; the handlers reset the paging fields they need before
     * starting a task, because the tasks read those fields rather than parameters.
     */
    public void uIOnClickActions() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                    @Override
                                                    public void onRefresh() {
                                                        // Pull-to-refresh restarts both flows: the sync
                                                        // counters and queue are emptied so a new chain
                                                        // starts at index 0, and the list is requested again
                                                        // from offset "0" with refresh set so the reply
                                                        // replaces the rows.
                                                        totalAlertMessage = "";
                                                        recordsHitCount = 0;
                                                        syncCount = 0;
                                                        unSyncCount = 0;
                                                        offlineCreateLeadModelArrayList = new ArrayList<OfflineCreateLeadModel>();
                                                        if (CRMSharedPreferences.getLeadsIsSync(getActivity()).equalsIgnoreCase("Yes")) {
                                                            syncOfflineData();
                                                        }
                                                        preLast = 0;
                                                        refresh = true;
                                                        isSearch = false;
                                                        previousTotal = 0;
                                                        offsetvalue = "0";
                                                        if (inputSearch.getText().toString().trim().isEmpty()) {
                                                            setLeadsListRequestObject();
                                                        } else {
                                                            // isSearch was already cleared above, so emptying
                                                            // the search box here does not make the text watcher
                                                            // start a second list request.
                                                            inputSearch.setText("");
                                                            setLeadsListRequestObject();
                                                        }
                                                        // The spinner is stopped at once; the task's
                                                        // progress dialog shows the load instead.
                                                        swipeRefreshLayout.setRefreshing(false);
                                                    }
                                                }
        );

        leadsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // Online, qualified leads (IsQualify "Y") open the qualified view directly, while
                // others first fetch their edit details through GetLeadsEditTask. Offline, rows
                // whose offline marker is "offline" or "online" open the create screen in edit
                // mode keyed by ref number, and the rest open the edit screen keyed by lead id.
                isInternetPresent = connectionDetector.isConnectingToInternet();
                if (isInternetPresent) {
                    // Stored in the field because GetLeadsEditTask reads leadId in its background
                    // work and in its onPostExecute.
                    leadId = addressModels.get(position).getLeadId();
                    if (addressModels.get(position).getIsQualify().equalsIgnoreCase("Y")) {
                        Intent intent = new Intent(getActivity(), QualifiedLeadViewActivity.class);
                        intent.putExtra("leadId", leadId);
                        intent.putExtra("editOnlineLead", "editOnlineLead");
                        startActivity(intent);
                    } else {
                        new GetLeadsEditTask().execute();
                    }
                } else {
                    String offline = addressModels.get(position).getOffline();
                    if (offline.equalsIgnoreCase("offline")) {
                        leadId = addressModels.get(position).getRefNumber();
                        Intent intent = new Intent(getActivity(), CreateNewLeadActivity.class);
                        intent.putExtra("leadId", leadId);
                        intent.putExtra("editOfflineLead", "editOfflineLead");
                        startActivity(intent);
                        System.out.println("leadId ===" + leadId.toString());
                    } else if (offline.equalsIgnoreCase("online")) {
                        leadId = addressModels.get(position).getRefNumber();
                        Intent intent = new Intent(getActivity(), CreateNewLeadActivity.class);
                        intent.putExtra("leadId", leadId);
                        intent.putExtra("editOfflineLead", "editOfflineLead");
                        startActivity(intent);
                        System.out.println("leadId ===" + leadId.toString());
                    } else {
                        leadId = addressModels.get(position).getLeadId();
                        Intent intent = new Intent(getActivity(), EditLeadActivity.class);
                        intent.putExtra("isNotesModuleVisible", true);
                        intent.putExtra("leadId", leadId);
                        startActivity(intent);
                    }
                }
            }
        });
        filterIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The popup and its rows are rebuilt on every tap from the current filterMapList,
                // so they follow the latest server response.
                textList = new ArrayList<>(filterMapList.size());
                horzontalLayoutlist = new ArrayList<>(filterMapList.size());

                final PopupWindow popup = new PopupWindow(getActivity());
                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                final View popupView = layoutInflater.inflate(R.layout.filterpopup, null, false);
                popup.setContentView(popupView);
                popup.setOutsideTouchable(true);
                popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                if (popup.isShowing()) {
                    popup.dismiss();
                } else {
                    // Up to API 24 the popup is placed with showAtLocation just under the icon:
                    // for an icon at window y 120 with height 48, the popup's top is y 168 at x 0.
                    // Newer versions anchor it with showAsDropDown.
                    if (Build.VERSION.SDK_INT <= 24) {
                        int popupHeight = filterIcon.getHeight();
                        int[] location = new int[2];
                        filterIcon.getLocationInWindow(location);
                        popup.showAtLocation(((Activity) getContext()).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + popupHeight);
                    } else {
                        popup.showAsDropDown(filterIcon);
                    }
                    popup.update();
                }

                LinearLayout ll_user_activity_tabs = (LinearLayout) popupView.findViewById(R.id.leadsFilterValues);
                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams tvw = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
                // One row per filter, each followed by a 2-pixel divider; the filter matching the
                // response's default filter id gets the approve tick.
                for (int i = 0; i < filterMapList.size(); i++) {
                    final int filterIndex = i;
                    final LinearLayout horzontalLayout = new LinearLayout(getActivity());
                    horzontalLayout.setLayoutParams(tvw);
                    horzontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                    horzontalLayout.setGravity(Gravity.CENTER_VERTICAL);
                    RelativeLayout rl = new RelativeLayout(getActivity());
                    TypedValue outValue = new TypedValue();
                    getActivity().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    horzontalLayout.setBackgroundResource(outValue.resourceId);
                    tv = new TextView(getActivity());
                    ImageView approveIcon = new ImageView(getActivity());
                    View viewHash = new View(getActivity());
                    viewHash.setBackgroundColor(getResources().getColor(R.color.lightHash));
                    viewHash.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
                    viewHash.setPadding(0, 5, 0, 5);
                    approveIcon.setBackgroundResource(R.drawable.approve_icon);
                    tv.setLayoutParams(tvParams);
                    tv.setPadding(20, 10, 20, 10);
                    tv.setPadding(20, 10, 20, 10);
                    tv.setText(filterMapList.get(filterIndex).getValue());
                    id = filterMapList.get(filterIndex).getId();
                    tv.setTextColor(Color.BLACK);
                    tv.setTextSize(16);
                    horzontalLayout.addView(tv);
                    // filterMapList is only filled from a non-null leadsDataModel in
                    // setLeadsListDataToUI, so leadsDataModel is set whenever this loop runs.
                    if (filterMapList.get(filterIndex).getId().equals(leadsDataModel.getLeaddefaultFilterId())) {
                        horzontalLayout.addView(approveIcon);
                    }
                    ll_user_activity_tabs.addView(horzontalLayout);
                    textList.add(tv);
                    horzontalLayoutlist.add(horzontalLayout);
                    ll_user_activity_tabs.addView(viewHash);
                    // filterIndex is a per-iteration final copy, so each row's listener reads its
                    // own filter. Choosing a row restarts paging, stores the filter id and label,
                    // and sets filterIconClicked so the reply replaces the current rows.
                    horzontalLayoutlist.get(filterIndex).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            filterIconClicked = true;
                            previousTotal = 0;
                            offsetvalue = "0";
                            filterId = filterMapList.get(filterIndex).getId().toString().trim();
                            filterValue = filterMapList.get(filterIndex).getValue().toString().trim();
                            System.out.println("clicked on" + textList.get(filterIndex).getText().toString());
                            System.out.println("clicked on" + filterMapList.get(filterIndex).getId());
                            setLeadsListRequestObject();
                            popup.dismiss();
                        }
                    });
                }
            }
        });
        cleartext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Emptying the box fires the text watcher, which reloads the plain list only when
                // isSearch is true; isClickedOnClearTExtIcon then makes that reply replace the
                // search rows. Outside search, only the text and icons change.
                preLast = 0;
                previousTotal = 0;
                offsetvalue = "0";
                isClickedOnClearTExtIcon = true;
                inputSearch.setText("");
                hideSoftKeyboard(getActivity());
                voiceIcon.setVisibility(View.VISIBLE);
            }
        });
        addressListSearchCancelTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same steps as onBackPressed, plus the progress dialog that
                // reloadListWithOriginalData dismisses.
                progressDialog.setMessage("Loading...");
                progressDialog.show();
                isSecondscreen = false;
                addressListHeadLayout.setVisibility(View.GONE);
                if (isHavingEmployeeCode) {
                    inputSearch.setHint("Search");
                } else {
                    inputSearch.setHint("Search");
                }
                hideSoftKeyboard(getActivity());
                reloadListWithOriginalData();
            }
        });

        leadsListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView arg0, int scrollState) {
                listPosition = scrollState;
            }

            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // The last row is visible when firstVisibleItem plus visibleItemCount reaches
                // totalItemCount: first 12, 8 visible and 20 in total give 20, so the next page is
                // requested.
                final int lastItem = firstVisibleItem + visibleItemCount;
                if (!loading && (lastItem == totalItemCount)) {

                    if (leadsDataModel != null) {
                        // load the next page until the offset reaches the total size
                        if (!TextUtils.equals(leadsDataModel.getOffset(), leadsDataModel.getTotalSize())) {
                            // Remembers how many rows were shown so setLeadsListDataToUI can move
                            // back near them after rebuilding the adapter: 20 rows give
                            // setSelection(18).
                            previousTotal = lastItem;
                            if (preLast != lastItem) { //to avoid multiple calls for last item

                                // This is the cached value from the last check, not a fresh one.
                                if (isInternetPresent) {
                                    // Search pages are requested only while isSearch is set and
                                    // the box still has text; otherwise the next page of the plain
                                    // list is loaded with the same offset and filter.
                                    if (isSearch && !inputSearch.getText().toString().isEmpty()) {
                                        new GetSearchTask().execute();
                                        // Cleared when the request finishes. Until then, further
                                        // bottom hits are ignored so pages are not requested
                                        // twice.
                                        loading = true;
                                    } else {
                                        new GetLeadsTask().execute();
                                        loading = true;
                                    }
                                } else {
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage("You must connect to Wi-Fi or cellular data network to perform this operation");
                                    alertDialog.setPositiveButton("OK", null);
                                    alertDialog.show();
                                }
                                // preLast is updated even when offline, so the no-connection alert
                                // appears once per bottom position rather than on every scroll
                                // callback; fresh queries set it to 0 so the same count can
                                // trigger again.
                                preLast = lastItem;
                                System.out.println("exicuted" + preLast);
                            }
                            System.out.println("out side exicuted" + preLast);
                        }
                        Log.d("Last", "Last");
                    }

                }
            }

        });
        // A non-empty box starts a server search from the first page; an empty box while showing
        // search results reloads the plain list from the first page; an empty box outside search
        // does nothing. clickedOnSearchButton makes either reply replace the rows.
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                searchingText = inputSearch.getText().toString();
                if (searchingText.length() > 0) {
                    hideSoftKeyboard(getActivity());
                    clickedOnSearchButton = true;
                    isSearch = true;
                    previousTotal = 0;
                    System.out.println("previous total:" + previousTotal);
                    offsetvalue = "0";
                    preLast = 0;
                    new GetSearchTask().execute();
                } else if (inputSearch.getText().toString().isEmpty() && isSearch) {
                    hideSoftKeyboard(getActivity());
                    preLast = 0;
                    clickedOnSearchButton = true;
                    previousTotal = 0;
                    offsetvalue = "0";
                    new GetLeadsTask().execute();
                }
            }
        });

        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit stores the text in searchingText, which GetSearchTask sends; typing
                // alone starts no search.
                searchingText = s.toString();

                // GetLeadsTask clears isSearch when it runs, so later empty edits do not repeat
                // this list request.
                if (searchingText.isEmpty() && isSearch) {
                    // Paging restarts and the reply replaces the search rows, as with the clear icon.
                    preLast = 0;
                    previousTotal = 0;
                    offsetvalue = "0";
                    isClickedOnClearTExtIcon = true;
                    new GetLeadsTask().execute();
                }
                // While the box has text the voice, filter and create icons are hidden and the
                // clear icon shown; an empty box restores filter and create and hides clear, but
                // the voice icon returns only through the clear icon's handler.
                if (s.length() > 0) {
                    voiceIcon.setVisibility(View.GONE);
                    cleartext.setVisibility(View.VISIBLE);
                    filterIcon.setVisibility(View.INVISIBLE);
                    createLeadIcon.setVisibility(View.INVISIBLE);
                } else {
                    cleartext.setVisibility(View.INVISIBLE);
                    filterIcon.setVisibility(View.VISIBLE);
                    createLeadIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        // A new lead opens the create screen with lead id "0" and mode "createlead".
        createLeadIcon.setOnClickListener(new View.OnClickListener() {

                                              @Override
                                              public void onClick(View view) {
                                                  Intent intent = new Intent(getActivity(), CreateNewLeadActivity.class);
                                                  intent.putExtra("leadId", "0");
                                                  intent.putExtra("editOfflineLead", "createlead");
                                                  startActivity(intent);
                                              }
                                          }
        );


    }

    /**
     * Builds the sync queue from every saved lead in OfflineDB and starts the chain with the first
     * entry if it is marked "offline" and a connection is present; SyncLeadTask then walks the
     * rest. With three saved leads this call posts entry 0 and sets recordsHitCount to 1,
     * onPostExecute posts entries 1 and 2, and when recordsHitCount reaches 3 the summary branch
     * runs.
     */
    public void syncOfflineData() {
        isInternetPresent = connectionDetector.isConnectingToInternet();
        Cursor leadsCursor = offlineDB.getSavedLeadsList();
        if (leadsCursor != null && leadsCursor.getCount() > 0) {
            leadsCursor.moveToFirst();
            // Counts from 1 to getCount only to visit each row once; the cursor itself advances
            // with moveToNext.
            for (int i = 1; i <= leadsCursor.getCount(); i++) {
                String isOnlineOrOffline = leadsCursor.getString(leadsCursor.getColumnIndex("onlineoroffline"));
                leadsData = leadsCursor.getString(leadsCursor.getColumnIndex("leadSaveData"));
                offlineLeadId = leadsCursor.getString(leadsCursor.getColumnIndex("leadId"));
                offlineCreateLeadModelArrayList.add(new OfflineCreateLeadModel(offlineLeadId, isOnlineOrOffline, leadsData));
                leadsCursor.moveToNext();
            }
            leadsCursor.close();
            // Entry 0 is the first saved row just read, since the queue is empty whenever this
            // runs from initializeUi or pull-to-refresh.
            String onlineOrOffline = offlineCreateLeadModelArrayList.get(0).getOnlineOrOffline();
            String leadSavedData = offlineCreateLeadModelArrayList.get(0).getLeadSavedData();
            offlineLeadId = offlineCreateLeadModelArrayList.get(0).getLeadId();

            if (onlineOrOffline != null && onlineOrOffline.equalsIgnoreCase("offline")) {
                if (isInternetPresent) {
                    try {
                        syncJsonData = new JSONObject(leadSavedData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!syncJsonData.equals("")) {
                        // Raised before execute so SyncLeadTask's onPostExecute reads 1 as the
                        // index of the next entry.
                        recordsHitCount += 1;
                        new SyncLeadTask().execute();

                    }

                }
            }
        } else if (leadsCursor != null) {
            // An empty cursor is closed here; a non-empty one is closed after reading.
            leadsCursor.close();
        }
    }


    /**
     * Online, this only starts GetLeadsTask. Offline it rebuilds the screen from cached list rows,
     * whose "name" column holds JSON that LeadsDataModel parses like a server reply; each row is
     * rendered through setLeadsListDataToUI, which appends unless a reset flag is set.
     */
    public void setLeadsListRequestObject() {
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {
            offlineDataLayout.setVisibility(View.GONE);
            new GetLeadsTask().execute();
        } else {
            Cursor leadsCursor = offlineDB.getLeadsList();

            if (leadsCursor != null && leadsCursor.getCount() > 0) {
                // Backward pass: rows marked "offline" with a non-empty value are rendered first,
                // last row first.
                leadsCursor.moveToLast();
                isInternetPresent = connectionDetector.isConnectingToInternet();
                while (!leadsCursor.isBeforeFirst()) {
                    String isOnlineOrOffline = leadsCursor.getString(leadsCursor.getColumnIndex("onlineoroffline"));
                    String leads = leadsCursor.getString(leadsCursor.getColumnIndex("name"));
                    if (isOnlineOrOffline.equalsIgnoreCase("offline") && !leads.isEmpty()) {
                        leadsDataModel = new LeadsDataModel(leads);
                        setLeadsListDataToUI();
                    }
                    leadsCursor.moveToPrevious();
                }


                // Forward pass: rows marked "online" are rendered in cursor order, and each
                // visited row also runs addOfflineCreateLeadToMainList.
                leadsCursor.moveToFirst();
                while (!leadsCursor.isAfterLast()) {
                    String isOnlineOrOffline = leadsCursor.getString(leadsCursor.getColumnIndex("onlineoroffline"));
                    String leads = leadsCursor.getString(leadsCursor.getColumnIndex("name"));
                    addOfflineCreateLeadToMainList();
                    if (isOnlineOrOffline.equalsIgnoreCase("online") && !leads.isEmpty()) {
                        leadsDataModel = new LeadsDataModel(leads);
                        setLeadsListDataToUI();
                    }
                    leadsCursor.moveToNext();
                }
            }
            leadsCursor.close();
        }
    }

    /**
     * Walks every saved lead and, for each one marked "offline" while a connection is present,
     * posts it with SyncLeadTask and waits through get() for the background result before the next
     * row, so posts go one at a time in cursor order. Each task's onPostExecute still runs later
     * on the main thread and can start further posts from the sync queue.
     */
    public void addOfflineCreateLeadToMainList() {
        Cursor leadsCursor = offlineDB.getSavedLeadsList();
        if (leadsCursor != null && leadsCursor.getCount() > 0) {
            leadsCursor.moveToFirst();


            for (int i = 0; i < leadsCursor.getCount(); i++) {
                String isOnlineOrOffline = leadsCursor.getString(leadsCursor.getColumnIndex("onlineoroffline"));
                leadsData = leadsCursor.getString(leadsCursor.getColumnIndex("leadSaveData"));
                offlineLeadId = leadsCursor.getString(leadsCursor.getColumnIndex("leadId"));

                if (isOnlineOrOffline != null && isOnlineOrOffline.equalsIgnoreCase("offline")) {
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    if (isInternetPresent) {

                        try {
                            syncJsonData = new JSONObject(leadsData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!syncJsonData.equals("")) {
                            try {
                                // get() blocks the calling thread until doInBackground returns;
                                // interruption and execution failures are printed and the walk
                                // continues.
                                new SyncLeadTask().execute().get();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }

                leadsCursor.moveToNext();

            }

        }
        leadsCursor.close();
    }

    /**
     * Rows shown before the current page request, set by the scroll listener; setLeadsListDataToUI
     * restores the position from it when it is above 9.
     */
    public int previousTotal = 0;
    /**
     * Row count at which the last page request or no-connection alert was made, so the same bottom
     * position does not trigger twice; zero after any fresh query.
     */
    private int preLast;
    /**
     * True while a page request is in flight; blocks further bottom-of-list requests until
     * onPostExecute or setLeadsListDataToUI clears it.
     */
    private boolean loading = false;
    private int currentPage = 0;


    /**
     * Offset sent with the next list or search request. It starts at "0" for a first page and is
     * replaced by the offset in each rendered response, which the scroll listener compares with
     * the total size to decide whether more pages exist.
     */
    private String offsetvalue = "0";

    /**
     * Fetches one page of the plain lead list for offsetvalue and filterId, leaving the parsed
     * reply in leadsDataModel. The background result is "success" for status code 200 with status
     * success, "Fail" for any other parsed reply, and "Unavailable" for an "Unavailable" or empty
     * response or any exception.
     */
    private class GetLeadsTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            isSearch = false;
            try {
                // GetLeadsEditTask and GetSearchTask read ServiceUrls.Url without this check, so
                // they rely on a list or sync task having built it first.
                if (ServiceUrls.Url.isEmpty()) {
                    new ServiceUrls(CRMSharedPreferences.getUserUrl(getActivity()));
                }

                Log.v("Leads list dashboard filter id---", dashBoardFilterId);
                // The dashboard filter is used once: an id of "7" becomes filterId and
                // dashBoardFilterId is emptied, so later pages and reloads keep sending "7" until
                // another filter is picked.
                if (dashBoardFilterId != null && !dashBoardFilterId.isEmpty()) {
                    filterId = dashBoardFilterId;

                    dashBoardFilterId = "";
                }

                // A null filterId is sent as an empty string.
                if (filterId == null) {
                    filterId = "";
                }

                System.out.print("Leads List filter id---" + filterId);

                Log.v("Leads list filter id---", filterId);
                leadresponse = CustomHttpClient.httpGet(ServiceUrls.Url + "leads", CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()), offsetvalue, filterId);

                Log.e("Leads List response:", leadresponse);
                if (!isProductionServerUrl)
                    System.out.println("GetLeadsTask.doInBackground......................................." + offsetvalue);
                if (!leadresponse.equalsIgnoreCase("Unavailable") && !leadresponse.equals("")) {
                    leadsDataModel = new LeadsDataModel(leadresponse);
                    if (leadsDataModel.getStatusCode().equalsIgnoreCase("200") && leadsDataModel.getStatus().equalsIgnoreCase("success")) {
                        return "success";
                    } else {
                        return "Fail";
                    }
                } else {
                    return "Unavailable";
                }

            } catch (Exception exp) {
                exp.printStackTrace();
                return "Unavailable";
            }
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
            progressDialog.dismiss();
            // loading is cleared whatever the result, so a failed page does not block later
            // bottom-of-list requests.
            loading = false;
            if (result.equalsIgnoreCase("Success")) {
                if (offsetvalue.equalsIgnoreCase("0")) {

                }
                Random random = new Random();
                // The page just fetched is cached as one "online" row under ref id 3, updated when
                // isRefIdPresent reports one and inserted otherwise; the offline path of
                // setLeadsListRequestObject reads it back.
                if (offlineDB.isRefIdPresent(3) > 0) {
                    offlineDB.updateLeadsList(leadresponse, 3, "online");
                } else {
                    offlineDB.insertLeadsList(leadresponse, 3, "online");
                }
                setLeadsListDataToUI();
            } else if (result.equalsIgnoreCase("Fail") && leadsDataModel.getStatusCode().equals("401")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage((CharSequence) leadsDataModel.getErrorsList().get(0));
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();

            } else if (result.equalsIgnoreCase("Fail")) {
                // Other failures mark the list empty and show the server's message.
                noListDataTextView.setVisibility(View.VISIBLE);
                noListDataTextView.setText(R.string.noRecordsInList);
                leadsListView.setEmptyView(noListDataTextView);

                alertDialog.setTitle("Alert");
                alertDialog.setMessage(leadsDataModel.getMessage());
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Service Temporarily Unavailable");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * Posts syncJsonData to "leads/save" and, on a successful reply, removes that lead from the
     * saved table and from the cached lists, both by offlineLeadId. Non-200 status codes and any
     * exception give "Unavailable"; a 200 whose status is not success gives "Fail". onPostExecute
     * then starts the next queued entry, so posts run one after another.
     */
    private class SyncLeadTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                if (ServiceUrls.Url.isEmpty()) {
                    new ServiceUrls(CRMSharedPreferences.getUserUrl(getActivity()));
                }
                String syncResponce = CustomHttpClient.executeHttpPost(ServiceUrls.Url + "leads/save", CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()), syncJsonData);

                Log.e("Leads edit response:", syncResponce);
                JSONObject messageObject = new JSONObject(syncResponce);
                // Missing statuscode or message keys become empty strings rather than errors.
                String leadSyncResponse = messageObject.isNull("statuscode") ? "" : messageObject.get("statuscode").toString();

                saveAlertMessage = messageObject.isNull("message") ? "" : messageObject.get("message").toString();
                // Reset for each post so one lead's field errors are not reported under the next
                // lead's id.
                respErrMessage = "";
                // Every message under every fieldErrors key is joined one per line:
                // {"email":["Invalid","Required"]} yields "Invalid\nRequired\n".
                if (!messageObject.isNull("fieldErrors")) {
                    JSONObject fieldKeyObject = messageObject.getJSONObject("fieldErrors");
                    Iterator<String> fieldKeys = fieldKeyObject.keys();
                    while (fieldKeys.hasNext()) {
                        JSONArray fieldKey = (JSONArray) fieldKeyObject.get(fieldKeys.next());
                        for (int l = 0; l < fieldKey.length(); l++) {
                            respErrMessage = respErrMessage + fieldKey.get(l) + "\n";

                        }
                    }
                }


                if (leadSyncResponse.equalsIgnoreCase("200")) {
                    // syncCount counts every 200 reply, including ones whose status is not
                    // success.
                    syncCount += 1;
                    LeadsDataModel syncDataModel = new LeadsDataModel(syncResponce);

                    if (syncDataModel.getStatus().equalsIgnoreCase("success") && syncDataModel.getStatusCode().equals("200")) {
                        // The saved-lead row and its cached list row are deleted only after the
                        // server confirms, so a failed post leaves the lead in the saved table for
                        // a later sync.
                        offlineDB.deleteOfflineSavedLead(offlineLeadId);
                        offlineDB.deleteLeadsListUsingLeadId(offlineLeadId);
                        return "success";
                    } else {
                        return "Fail";
                    }
                } else {
                    return "Unavailable";
                }
            } catch (Exception exp) {
                exp.printStackTrace();
                return "Unavailable";
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Sync...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            leadsData = "";
            // Only "Unavailable" results count as unsynced and add a line to totalAlertMessage,
            // preferring the server message over the field errors; a lead with neither adds no
            // text, and "Fail" results add neither count nor text.
            if (result.equalsIgnoreCase("Unavailable")) {
                unSyncCount += 1;
                System.out.println("inside dialog");
                alertDialog.setTitle("Alert");
                if (saveAlertMessage != null && !saveAlertMessage.isEmpty()) {
                    String alertMessage = "Id " + offlineLeadId + " has not synced. " + saveAlertMessage;
                    totalAlertMessage = totalAlertMessage + alertMessage + "\n";
                } else if (!respErrMessage.isEmpty()) {
                    String alertMessage = "Id " + offlineLeadId + " has not synced. " + respErrMessage;
                    totalAlertMessage = totalAlertMessage + alertMessage + "\n";
                }
                alertDialog.setPositiveButton("OK", null);
            }

            // The next entry starts only if it is marked "offline" and the cached
            // isInternetPresent is true; otherwise no task follows and the chain stops without
            // reaching the summary branch.
            if (offlineCreateLeadModelArrayList.size() > recordsHitCount) {
                String isOnlineOrOffline = offlineCreateLeadModelArrayList.get(recordsHitCount).getOnlineOrOffline();
                String leadSavedData = offlineCreateLeadModelArrayList.get(recordsHitCount).getLeadSavedData();
                offlineLeadId = offlineCreateLeadModelArrayList.get(recordsHitCount).getLeadId();

                if (isOnlineOrOffline != null && isOnlineOrOffline.equalsIgnoreCase("offline")) {
                    if (isInternetPresent) {

                        try {
                            syncJsonData = new JSONObject(leadSavedData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!syncJsonData.equals("")) {
                            recordsHitCount += 1;
                            new SyncLeadTask().execute();
                        }

                    }
                }
            } else {
                // Once the last queued entry has been dispatched, failed posts are shown together
                // in one alert; the success toast appears whenever unSyncCount is still zero.
                if (recordsHitCount == offlineCreateLeadModelArrayList.size()) {
                    if (!totalAlertMessage.isEmpty()) {
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage(totalAlertMessage);
                        alertDialog.setPositiveButton("OK", null);
                        alertDialog.show();
                    }
                }
                if (unSyncCount == 0) {
                    Toast.makeText(getActivity(), "Sync completed successfully", Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    /**
     * Counters for the current chain, reset on pull-to-refresh: unSyncCount counts "Unavailable"
     * posts, syncCount counts replies with status code 200.
     */
    int unSyncCount = 0;
    int syncCount = 0;

    /**
     * Fetches full details of leadId before the edit screen opens. It stores in preferences the
     * block name of the first entry under key "1" of the lead details, and sets
     * isNotesModuleVisible only when both the delete and notes-access values are "y" in any case;
     * an empty value in either gives false. A missing key or any other exception yields
     * "Unavailable".
     */
    private class GetLeadsEditTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                String editResponse = CustomHttpClient.httpGet(ServiceUrls.Url + "leads", CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()), leadId);
                Log.e("Leads edit response:", editResponse);
                if (!editResponse.equalsIgnoreCase("Unavailable") && !editResponse.equals("")) {
                    editLeadDataModel = new EditLeadDataModel(editResponse);
                    JSONArray idArray = editLeadDataModel.getJsonObjectTotalleadDetails().getJSONArray(String.valueOf(1));
                    ArrayList<LeadsInformationModel> leadsInformationModelArrayList;
                    leadsInformationModelArrayList = new ArrayList<LeadsInformationModel>();
                    leadsInformationModelArrayList.add(new LeadsInformationModel(idArray.get(0).toString()));
                    CRMSharedPreferences.saveLeadsBlockName(getActivity(), leadsInformationModelArrayList.get(0).getBlockName());
                    String isDelete = editLeadDataModel.getDelete();
                    String isNotesModuleVissble = editLeadDataModel.getNotesAccess();
                    if (!isDelete.isEmpty() && !isNotesModuleVissble.isEmpty()) {
                        if (editLeadDataModel.getDelete().equalsIgnoreCase("y") && editLeadDataModel.getNotesAccess().equalsIgnoreCase("y")) {
                            isNotesModuleVisible = true;
                        } else {
                            isNotesModuleVisible = false;
                        }
                    } else {
                        isNotesModuleVisible = false;
                    }
                    return "success";
                } else {
                    return "Unavailable";
                }
            } catch (Exception exp) {
                exp.printStackTrace();
                return "Unavailable";
            }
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
            progressDialog.dismiss();
            // On success the edit screen opens with the lead id and the notes flag computed in the
            // background.
            if (result.equalsIgnoreCase("Success")) {
                Intent intent = new Intent(getActivity(), EditLeadActivity.class);
                intent.putExtra("leadId", leadId);
                intent.putExtra("isNotesModuleVisible", isNotesModuleVisible);
                startActivity(intent);
            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Service Temporarily Unavailable");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * Set when the adapter's ItemFilter publishes results.
     */
    boolean search = false;
    boolean isComingFromDash = false;
    /**
     * Filter id carried from the dashboard for the first list request only; GetLeadsTask empties
     * it after copying it into filterId.
     */
    String dashBoardFilterId = "";
    boolean isLastSyncRecord = false;

    /**
     * Adapter over one list of LeadsModel rows with a local text filter. It reads and writes the
     * fragment's filteredData field rather than a field of its own, so building a new adapter
     * points that shared field at the new adapter's list.
     */
    @SuppressLint("DefaultLocale")
    public class LazyAdapter extends BaseAdapter implements Filterable {
        @SuppressLint("UseSparseArrays")
        private Activity activity;
        private String[] data;
        private LayoutInflater inflater = null;
        private ItemFilter mFilter = new ItemFilter();
        private List<LeadsModel> originalData = null;
        ArrayList<LeadsModel> totalDataList;
        Uri number;
        Context context;

        public LazyAdapter(Context context, ArrayList<LeadsModel> totalDataList) {
            super();
            this.totalDataList = totalDataList;
            this.context = context;
            // filteredData here is LeadsList's field; getCount, getItem and getView all read it.
            filteredData = this.totalDataList;
            this.originalData = this.totalDataList;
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
            // Ids come from LeadsModel.hashCode, so rows with equal hash codes share an id.
            return filteredData.get(position).hashCode();
        }

        public Filter getFilter() {
            return mFilter;
        }


        /**
         * Fills a recycled or newly inflated row. Name, company, email and phone are each hidden
         * when empty, with both the text and its label toggled, because a recycled row keeps the
         * state set for its previous lead.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            System.out.println("LazyAdapter.getView..........................." + position);
            final LeadsModel leadModel = filteredData.get(position);
            if (convertView == null)
                convertView = inflater.inflate(R.layout.leads_list_item, null);

            TextView refNumberTextView = (TextView) convertView.findViewById(R.id.refNumberTv);

            CustomTextImageLead firstNameTextView = (CustomTextImageLead) convertView.findViewById(R.id.employeeNameTextView);
            firstNameTextView.setImageResource(R.drawable.user);
            CustomTextImageLead companyNameTextView = (CustomTextImageLead) convertView.findViewById(R.id.companyName);
            companyNameTextView.setImageResource(R.drawable.job);
            final CustomTextImageLead emailTextView = (CustomTextImageLead) convertView.findViewById(R.id.personEmailTextView);
            emailTextView.setImageResource(R.drawable.message);
            final CustomTextImageLead mobileTextView = (CustomTextImageLead) convertView.findViewById(R.id.personPhoneTextView);
            mobileTextView.setImageResource(R.drawable.phone);

            // A row with an offline marker shows its ref number with an "L" prefix and the marker,
            // so ref 15 marked "offline" reads "L15 (offline)"; rows with an empty marker show the
            // ref number as it is.
            if (!(leadModel.getOffline().isEmpty())) {
                refNumberTextView.setText("L" + leadModel.getRefNumber() + " (" + leadModel.getOffline() + ")");
            } else {
                refNumberTextView.setText(leadModel.getRefNumber());
            }
            // A first name of "false" only clears isHavingEmployeeCode and leaves the name view
            // untouched.
            if (leadModel.getFirstName().equals("false")) {
                isHavingEmployeeCode = false;
            } else if (leadModel.getFirstName().isEmpty() && leadModel.getLastName().isEmpty()) {
                firstNameTextView.setImageTextGone();
                firstNameTextView.setVisibility(View.GONE);
            } else {
                firstNameTextView.setImageTextVisible();
                firstNameTextView.setVisibility(View.VISIBLE);
                firstNameTextView.setTextValue("Name");
                firstNameTextView.setText(leadModel.getFirstName() + " " + leadModel.getLastName());
            }

            if (leadModel.getCompanyName().isEmpty()) {
                companyNameTextView.setImageTextGone();
                companyNameTextView.setVisibility(View.GONE);
            } else {
                companyNameTextView.setImageTextVisible();
                companyNameTextView.setTextValue("Company Name");
                companyNameTextView.setText(leadModel.getCompanyName());
                companyNameTextView.setVisibility(View.VISIBLE);

            }
            if (leadModel.getEmail().isEmpty()) {
                emailTextView.setImageTextGone();
                emailTextView.setVisibility(View.GONE);
            } else {
                emailTextView.setImageTextVisible();
                emailTextView.setTextValue("Email");
                emailTextView.setVisibility(View.VISIBLE);
                emailTextView.setText(leadModel.getEmail());
            }

            if (leadModel.getPhoneNo().isEmpty()) {
                mobileTextView.setVisibility(View.GONE);
                mobileTextView.setImageTextGone();
            } else {
                mobileTextView.setImageTextVisible();
                mobileTextView.setVisibility(View.VISIBLE);
                mobileTextView.setTextValue("Phone Number");
                mobileTextView.setText(leadModel.getPhoneNo());
            }


            // Rows alternate white for even positions and light grey for odd.
            if ((position % 2) == 0) {
                convertView.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#f2f2f2"));
            }
            emailTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Opens a mailto address with empty subject and body for a mail app to
                    // complete.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("mailto:" + emailTextView.getText().toString()
                            + "?subject=&body="));
                    startActivity(intent);
                }
            });
            mobileTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!leadModel.getPhoneNo().isEmpty()) {
                        // dial only the part before an extension marker
                        if (leadModel.getPhoneNo().contains("X")) {
                            // Only an uppercase "X" splits: "5551234X12" dials "tel:5551234",
                            // while "5551234x12" is dialled whole. The DIAL action opens the
                            // dialer with the number without placing the call.
                            String[] numbersSplit = leadModel.getPhoneNo().split("X");
                            number = Uri.parse("tel:" + numbersSplit[0]);
                        } else {
                            number = Uri.parse("tel:" + leadModel.getPhoneNo());
                        }
                        Intent dial = new Intent("android.intent.action.DIAL", number);
                        startActivity(dial);
                    }
                }
            });

            return convertView;
        }

        /**
         * Case-insensitive substring match over first name, last name, the two joined with a
         * space, company name and ref number; the joined form lets "hn sm" match John Smith
         * although neither name alone contains it. The size comes from originalData but rows from
         * addressModels; adapters in this file are built on addressModels, so both are the same
         * list.
         */
        private class ItemFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                final FilterResults oReturn = new FilterResults();
                // An empty constraint matches every row, since every string contains the empty
                // string.
                String filterString = constraint.toString().toLowerCase();
                int count = originalData.size();
                final ArrayList<LeadsModel> nlist = new ArrayList<>(count);
                LeadsModel filterableString;
                for (int i = 0; i < count; i++) {
                    filterableString = addressModels.get(i);

                    String leatname = filterableString.getFirstName().toLowerCase();
                    String leadlastname = filterableString.getLastName().toLowerCase();
                    String leadcompanyname = filterableString.getCompanyName().toLowerCase();
                    String leadReNumber = filterableString.getRefNumber().toLowerCase();
                    System.out.println(leadReNumber + "////");
                    System.out.println(filterString + "///...");


                    if (leatname.contains(filterString) ||
                            leadlastname.contains(filterString) ||
                            (leatname + " " + leadlastname).contains(filterString) ||
                            leadcompanyname.contains(filterString) ||
                            leadReNumber.contains(filterString)
                            ) {
                        nlist.add(filterableString);
                    }
                }
                oReturn.values = nlist;
                oReturn.count = nlist.size();

                return oReturn;

            }

            @SuppressLint("DefaultLocale")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Publishes the matches into the shared filteredData and refreshes
                // leadsListAdapter, the adapter currently set on the list; an empty result shows
                // the no-data text at the top centre.
                search = true;
                filteredData = (ArrayList<LeadsModel>) results.values;
                noListDataTextView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                leadsListView.setEmptyView(noListDataTextView);
                leadsListAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Runs a server search for searchingText at offsetvalue within filterId and leaves the reply
     * in leadsDataModel; results map to "success", "Fail" and "Unavailable" as in GetLeadsTask. It
     * does not touch isSearch, which the caller sets before executing.
     */
    private class GetSearchTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {

                // Spaces are replaced in the field itself, so later page requests send the encoded
                // text again: "john smith" becomes "john%20smith" and stays so, as a second pass
                // finds no spaces.
                searchingText = searchingText.replaceAll(" ", "%20");
                String searchResponse = CustomHttpClient.httpGetOpp(ServiceUrls.Url + "leads", CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()), offsetvalue, filterId, searchingText, "leads");


                if (!searchResponse.equalsIgnoreCase("Unavailable") && !searchResponse.equals("")) {
                    leadsDataModel = new LeadsDataModel(searchResponse);
                    if (leadsDataModel.getStatus().equalsIgnoreCase("success") && leadsDataModel.getStatusCode().equals("200")) {
                        return "success";
                    } else {
                        return "Fail";
                    }
                } else {
                    return "Unavailable";
                }

            } catch (Exception exp) {
                exp.printStackTrace();
                return "Unavailable";
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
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
            loading = false;
            if (result.equalsIgnoreCase("Success")) {
                // Rows are appended, or replace the list when the search came from the button or
                // voice input, which set clickedOnSearchButton.
                setLeadsListDataToUI();

            } else if (result.equalsIgnoreCase("Fail")) {

                noListDataTextView.setVisibility(View.VISIBLE);
                noListDataTextView.setText(R.string.noRecordsInList);
                leadsListView.setEmptyView(noListDataTextView);

                alertDialog.setTitle("Alert");
                alertDialog.setMessage(leadsDataModel.getMessage());
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                // With no usable reply, connectivity is checked again to tell a missing connection
                // from a server problem.
                isInternetPresent = connectionDetector.isConnectingToInternet();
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

    String moduleName;

    /**
     * Renders leadsDataModel: updates the filter list and label, takes the response offset as
     * offsetvalue, clears the rows when any reset flag is set, appends the page's rows and
     * rebuilds the adapter. Every caller assigns leadsDataModel before calling, so the code after
     * the null check reads a model.
     */
    private void setLeadsListDataToUI() {
        if (leadsDataModel != null) {

            // A filter map of "false" means the reply has no filters and the label becomes "Search
            // Results" followed by the module name; otherwise the label is the value of the filter
            // whose id equals the default filter id.
            if (!leadsDataModel.getFilterMap().equals("false")) {

                filterMapList.clear();
                filterMapList.addAll(leadsDataModel.getFilterList());
                if (!filterMapList.isEmpty()) {
                    for (int i = 0; i < filterMapList.size(); i++) {
                        if (filterMapList.get(i).getId().equals(leadsDataModel.getLeaddefaultFilterId())) {
                            filterValue = filterMapList.get(i).getValue();
                        }
                    }
                }
            } else {
                filterValue = ("Search Results" + " " + leadsDataModel.getModuleName());
            }

        }
        // The server's offset for this page becomes the offset of the next request and is shown in
        // the counter.
        offsetvalue = leadsDataModel.getOffset();
        // Any of these flags means a fresh query, so earlier rows are dropped before the page is
        // added; without them the page is appended for infinite scrolling.
        if (clickedOnSearchButton || fromCreateLeadORUpdateLeadScreen || filterIconClicked || refresh || isClickedOnClearTExtIcon) {
            clickedOnSearchButton = false;
            addressModels.clear();
            addressListOfOrigin.clear();
        }

        addressListOfOrigin.addAll(leadsDataModel.getLeadsList());
        addressModels.addAll(leadsDataModel.getLeadsList());

        if (!leadsDataModel.getTotalSize().equals("0")) {
            // With filter "My Leads", offset "20" and total "57" the counter reads "My Leads 20 of
            // 57"; a total of "0" shows the label alone.
            totalleadsCount.setText(filterValue + " " + offsetvalue + " of " + leadsDataModel.getTotalSize());
        } else {

            totalleadsCount.setText(filterValue);
        }


        if (addressModels != null && addressModels.size() > 0) {
            // A new adapter is set for every page, which resets the list position; setSelection
            // below moves it near the rows seen before, so previousTotal 20 selects row 18, while
            // 9 or less leaves the list at the top.
            leadsListAdapter = new LazyAdapter(getActivity(), addressModels);
            leadsListView.setAdapter(leadsListAdapter);
            leadsListAdapter.notifyDataSetChanged();

            if (previousTotal > 9) {
                System.out.println("previous total inside:" + previousTotal);
                leadsListView.setSelection(previousTotal - 2);
            }
            totalleadsCount.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            leadsListView.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            noListDataTextView.setVisibility(View.VISIBLE);
            noListDataTextView.setText(R.string.noRecordsInList);
            leadsListView.setEmptyView(noListDataTextView);

        }
        // The remaining reset flags and loading are cleared here, so the next page of the same
        // query appends.
        refresh = false;
        filterIconClicked = false;
        fromCreateLeadORUpdateLeadScreen = false;
        isClickedOnClearTExtIcon = false;
        loading = false;
    }

    /**
     * Builds a list of the given rows with repeated lead ids dropped as the TreeSet meets them.
     * The comparator never returns a negative value, so each new element sorts after those already
     * present and the result keeps the input order; an element is dropped when its lead id
     * matches, ignoring case, one it is compared with on insertion.
     */
    public List<LeadsModel> removeDuplicates(List<LeadsModel> addressListOfOrigin) {
        Set<LeadsModel> s = new TreeSet<LeadsModel>(new Comparator<LeadsModel>() {
            @Override
            public int compare(LeadsModel o1, LeadsModel o2) {
                if (o1.getLeadId().equalsIgnoreCase(o2.getLeadId())) {
                    return 0;
                } else {
                    return 1;
                }
            }

        });
        s.addAll(addressListOfOrigin);
        return new ArrayList<LeadsModel>(s);
    }


    /**
     * Rows the adapter currently shows: the full list after construction, or the ItemFilter
     * matches after filtering.
     */
    private List<LeadsModel> filteredData = null;

    /**
     * Sorts addressModels in place by first name ignoring case; Collections.sort is stable, so
     * rows with the same first name keep their order, and the adapter sees the new order because
     * it holds the same list.
     */
    public void sortingAllContacts() {
        Collections.sort(addressModels, new java.util.Comparator<LeadsModel>() {
            @SuppressLint("DefaultLocale")
            @Override
            public int compare(LeadsModel lhs, LeadsModel rhs) {
                return lhs.getFirstName().toLowerCase().compareTo(rhs.getFirstName().toLowerCase());

            }
        });

    }

    /**
     * Restores every row loaded so far from addressListOfOrigin, sorted by first name, into a new
     * list and adapter. It dismisses the progress dialog that back and cancel show, and empties
     * the search box, which makes the text watcher reload the plain list from the server when
     * isSearch is still true.
     */
    @SuppressLint("DefaultLocale")
    public void reloadListWithOriginalData() {

        addressModels = new ArrayList<LeadsModel>();
        addressModels.addAll(addressListOfOrigin);
        sortingAllContacts();
        leadsListAdapter = new LazyAdapter(getActivity(), addressModels);
        leadsListView.setAdapter(leadsListAdapter);
        noListDataTextView.setVisibility(View.VISIBLE);
        noListDataTextView.setText(R.string.noRecordsInList);
        leadsListView.setEmptyView(noListDataTextView);
        leadsListAdapter.notifyDataSetChanged();
        progressDialog.dismiss();
        inputSearch.setText("");

    }

    /**
     * The window token comes from the activity's currently focused view, so a view must hold focus
     * when this is called.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

}
