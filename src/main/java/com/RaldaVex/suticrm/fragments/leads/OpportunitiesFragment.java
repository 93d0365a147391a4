/*
 * Shows the user's opportunities as a paged, filterable and searchable list that also works
 * offline from a local database. Online, setOppListRequestObject first pushes any offline-created
 * records through a chain of SaveDataTask runs, or skips that step, and then starts
 * GetOppEditTask. Each list or search response reaches setOppListDataToUI, which appends the page
 * to oppModellist, saves the list to shared preferences and to row 1 of the offline table, and
 * binds a new LazyAdapter. Offline, the list is rebuilt from that stored row plus pending creates
 * in getDataToShowInOffline. Tapping a row online runs GetOppCreateLookUpTask and then
 * OppResponseTask, which caches the detail and opens UpdateOppActivity. Paging state (offsetvalue,
 * previousTotal, preLast, loading) and one-shot flags such as refresh and clickedOnSearchButton
 * are shared by the listeners and tasks, and decide whether a response replaces or extends the
 * list.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.acivities.CreateNewOpportunityActivity;
import com.RaldaVex.suticrm.acivities.UpdateOppActivity;
import com.RaldaVex.suticrm.models.EditOppDataModel;
import com.RaldaVex.suticrm.models.FilterModel;
import com.RaldaVex.suticrm.models.LeadsDataModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.models.OfflineOppListModel;
import com.RaldaVex.suticrm.models.OppInformationModel;
import com.RaldaVex.suticrm.models.OpportunityDataModel;
import com.RaldaVex.suticrm.models.OpportunityModel;
import com.RaldaVex.suticrm.models.offline_create_models.OfflineCreateOppModel;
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
 * The fragment registers as an AbsListView.OnScrollListener, but its own two scroll callbacks are
 * empty; paging is driven by the anonymous listener that uIOnClickActions sets on oppListView.
 * Most fields are package-visible state shared between UI listeners and AsyncTask callbacks.
 * onPreExecute and onPostExecute run on the main thread, while doInBackground writes fields such
 * as opportunityDataModel, offsetvalue and errorMessage from a worker thread.
 */
public class OpportunitiesFragment extends Fragment implements AbsListView.OnScrollListener {
    /**
     * Request code passed to startActivityForResult by speechToTextFunctionality and matched in
     * onActivityResult, so results carrying any other code are ignored there.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * These flags are static, so they outlive a single fragment instance and are shared by every
     * instance. isSecondscreen makes the back key and the cancel label reload the original list.
     * fromCreateLeadORUpdateLeadScreen, when true at onResume, forces a reload from offset 0 that
     * replaces the list; setOppListDataToUI sets it back to false.
     */
    public static boolean isSearchScreen = false, isAddressDetailsScreen = false, isSecondscreen = false, fromCreateLeadORUpdateLeadScreen;
    ListView oppListView;
    LeadsDataModel oppDataModel;
    OpportunityDataModel opportunityDataModel;
    public ImageLoader imageLoader;
    /**
     * Taken from the "DisplayOnlineData" argument when arguments exist; without arguments it stays
     * true.
     */
    private boolean displayOnlineData = true;
    /**
     * Rows accumulated across pages. setOppListDataToUI clears it only when one of its one-shot
     * flags is set and otherwise appends the new page. The whole list is saved as JSON, so the row
     * index from a tap can be looked up later.
     */
    private ArrayList<OpportunityModel> oppModellist = new ArrayList<>();
    ArrayList<OpportunityModel> savingListForSearch = new ArrayList<>();
    private ConnectionDetector connectionDetector;
    TextView emptyText, noText, tv, totalDataDetails,
            noOppDataTextView, textView_contacts_char, addressListSearchCancelTextView;
    RelativeLayout rl_contacts_textView_char_layout;
    View filterIcon, createOppIcon;
    private LazyAdapter lazyAdapter;
    LeadsList.LazyAdapter oppListAdapter;
    ArrayList<OpportunityModel> tempArrayList;
    EditText inputSearch;
    LinearLayout addressListHeadLayout, offlineDataLayout;
    TextView addressListHeadTextView;
    Button searchButton;
    /**
     * lookupOffset is sent as the offset of the product lookup request and stays "0" in this code;
     * lookUpSize receives that response's totalSize.
     */
    String errorMessage, lookupOffset = "0", lookUpSize;
    ArrayList<OpportunityModel> addressModels, addressListOfOrigin;
    JSONObject sendData;
    private CustomUI customToast;
    RelativeLayout searchLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    boolean isNotesModuleVisible;
    private AlertDialog.Builder alertDialog;
    private ProgressDialog progressDialog;
    ArrayList<FilterModel> filterMapList;
    ImageView voiceIcon, cleartext;
    LinearLayout ll_mycontacts_quickScroll;
    int listPosition;
    boolean isEditOppClicked = true;
    /**
     * filterId is sent with every list and search request. When it is empty, setOppListDataToUI
     * replaces it with the server's default filter id, so the first response fixes the filter that
     * later pages use.
     */
    String filterId = "";
    /**
     * Set from shared preferences only when the fragment was opened from the dashboard.
     * GetOppEditTask uses it in place of filterId for one request, saves that response for offline
     * use and clears it. The offline branch of setOppListRequestObject also clears it after
     * showing the saved response.
     */
    String dashBoardFilterId = "";
    String path = "", totalAlertMessage = "";
    ArrayList<String> successfulRecordIds;
    int syncCount, unSyncCount;
    public int recordsHitCount = 0;
    OfflineDB offlineDB;
    String currentAccountId;
    boolean isInternetPresent, isComingFromSwipe, refresh, filterIconClicked, isClickedOnClearTExtIcon = false;
    CustomTextImage personDesignationTextView;
    String dateFormatFromLoginResponse, userServerUrl, editOppResponse = "";
    private ExternalStorageOperations externalStorageOperations;
    /**
     * Points at whatever list the most recently created LazyAdapter wraps. The adapter's count,
     * items and ids all read this shared reference rather than the adapter's own fields.
     */
    private List<OpportunityModel> filteredData = null;
    private OpportunityModel editOppDataModel;
    Gson gson;
    Typeface robotoFontStyle;
    /**
     * The trailing comma adds no element, so the array holds 26 single letters indexed 0 to 25.
     */
    String[] alphabitStringArray = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",};
    List<TextView> textList;
    String filterValue;
    private OpportunityModel editOpportunityDataModel;
    boolean comingFromAllSync = true, search = false, isHavingEmployeeCode=true;
    String moduleName, savedModuleName, respErrMessage, saveAlertMessage, offlineRecords, id, oppId;
    boolean isProductionServerUrl = false;
    public ArrayList<FilterModel> filterList = new ArrayList<>();
    /**
     * loading stops onScroll from starting a second page request while one is running. It is set
     * right after a task is started, and cleared in the task's onPostExecute and at the end of
     * setOppListDataToUI.
     */
    private boolean loading = false;
    /**
     * preLast is the last item count that already triggered a page load, so repeated onScroll
     * calls at the same bottom position fire only once. previousTotal is the item count at the
     * moment a page was requested; it is used to restore the scroll position after the adapter is
     * replaced. Both go back to 0 whenever the list is reloaded from the start.
     */
    private int preLast, currentPage = 0, previousTotal =0;
    /**
     * offsetvalue is the paging offset sent to the server as a string. Each successful response
     * overwrites it with the response's offset, and a restart sets it to "0". searchingText
     * mirrors the search box through the TextWatcher and is sent with both list and search
     * requests.
     */
    private String offsetvalue = "0", searchingText = null;
    public static String searchString;
    boolean isSearch, isSwiped, isComingFromDash, isComingFromFilterTouch;
    boolean isSwipeLoading = true, clickedOnSearchButton, isComingFromVoice, isDesignation;
    /**
     * Pending offline creates converted to list rows. It is filled in setOppListRequestObject and
     * at the end of a sync chain. getDataToShowInOffline merges it into the offline list and then
     * clears it, so the same rows are not merged twice.
     */
    ArrayList<OpportunityModel> unSyncedRecordsList;

    /**
     * Android re-creates fragments through a public no-argument constructor. An instance made this
     * way starts with moduleName and savedModuleName null and isComingFromDash false.
     */
    public OpportunitiesFragment() {

    }

    /**
     * Values passed here live only in fields, not in the arguments bundle, so a fragment the
     * system re-creates through the no-argument constructor loses them. savedModuleName keeps the
     * title that the clear icon restores after a search.
     */
    @SuppressLint("ValidFragment")
    public OpportunitiesFragment(String comingModuleName, boolean isFromDash) {
        moduleName = comingModuleName;
        savedModuleName = comingModuleName;
        isComingFromDash = isFromDash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().findViewById(R.id.filter).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.createIcon).setVisibility(View.VISIBLE);
    }

    /**
     * Builds the helpers that the listeners and tasks depend on, before initializeUi looks up the
     * views. The progress dialog is configured once here and reused by every task. The alert
     * builder is reused too, so a title or message set for one alert stays on the builder until a
     * later alert overwrites it.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_opportunities, container, false);
        Bundle bundle = getArguments();
        System.out.println("OpportunitiesFragment.onCreateView......");
        if (bundle != null) {
            displayOnlineData = bundle.getBoolean("DisplayOnlineData");
        }

        connectionDetector = new ConnectionDetector(getActivity());
        customToast = new CustomUI(getActivity(), "toast");
        offlineDB = new OfflineDB(getActivity());
        alertDialog = new AlertDialog.Builder(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);

        filterMapList = new ArrayList<>();
        addressModels = new ArrayList<>();
        addressListOfOrigin = new ArrayList<>();
        // The file name is passed through Encrypt before ExternalStorageOperations receives it.
        externalStorageOperations = new ExternalStorageOperations(new Encrypt().encrypt("ContactsFile"));

        // Outside the dashboard path the id is forced empty, so GetOppEditTask falls back to
        // filterId.
        if (isComingFromDash) {
            if (!CRMSharedPreferences.getDashOppFilterId(getActivity()).isEmpty()) {
                dashBoardFilterId = CRMSharedPreferences.getDashOppFilterId(getActivity());
            }
        }else {
            dashBoardFilterId = "";
        }

        initializeUi(view);
        return view;
    }

    /**
     * Left empty: in this class the fragment itself is never attached as a list's scroll listener,
     * and paging runs in the listener set in uIOnClickActions.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // With the static flag set, paging restarts at offset 0. setOppListDataToUI later sees the
        // flag, clears oppModellist before adding the page, and resets the flag so later resumes
        // don't reload.
        if(fromCreateLeadORUpdateLeadScreen) {
            previousTotal = 0;
            offsetvalue ="0";
            setOppListRequestObject();
        }
        System.out.println("inside onresume -----");
        // A view receives key events only while it is focusable and focused. setOnKeyListener
        // replaces any earlier listener, so each resume leaves exactly one handler on the view.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    // onKey runs for both the down and up events of the back key; clearing
                    // isSecondscreen on the first event keeps the reload from running twice. Only
                    // the second screen consumes the key by returning true, and false lets the
                    // activity handle it otherwise. reloadListWithOriginalData dismisses the
                    // dialog shown here.
                    if (isSecondscreen) {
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
                    }
                }
                return false;
            }
        });
    }

    /**
     * Only looks up views and sets their starting visibility. Click behaviour is attached later in
     * uIOnClickActions, which needs every field assigned here. The filter and create icons are
     * found in the activity, not in the fragment's view.
     */
    private void initializeUi(View view) {
        robotoFontStyle = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/Roboto-Regular.ttf");
        searchButton = view.findViewById(R.id.searchButton);
        totalDataDetails = view.findViewById(R.id.totalDataTV);
        noText = view.findViewById(R.id.noTextTV);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        oppListView = (ListView) view.findViewById(R.id.addressBookListView);

        oppListView.setVisibility(View.VISIBLE);
        filterIcon = getActivity().findViewById(R.id.filter);
        createOppIcon = getActivity().findViewById(R.id.createIcon);
        inputSearch = (EditText) view.findViewById(R.id.inputSearch);
        voiceIcon = view.findViewById(R.id.voiceIcon);
        noOppDataTextView = view.findViewById(R.id.noLeadsDataToDisplayTextView);
        ll_mycontacts_quickScroll = (LinearLayout) view.findViewById(R.id.ll_mycontacts_quickScroll);
        ll_mycontacts_quickScroll.setVisibility(View.GONE);
        rl_contacts_textView_char_layout = (RelativeLayout) view.findViewById(R.id.rl_contacts_textView_char_layout);
        rl_contacts_textView_char_layout.setVisibility(View.GONE);
        textView_contacts_char = (TextView) view.findViewById(R.id.textView_contacts_char);
        searchLayout = view.findViewById(R.id.searchLayout);
        cleartext = view.findViewById(R.id.cleartext);
        addressListHeadLayout = view.findViewById(R.id.addressListHeadLayout);
        addressListHeadLayout.setVisibility(View.GONE);
        addressListHeadTextView = view.findViewById(R.id.addressListHeadTextView);
        addressListSearchCancelTextView = view.findViewById(R.id.addressListSearchCancelTextView);
        offlineDataLayout = view.findViewById(R.id.offlineDataLayout);
        successfulRecordIds = new ArrayList<>();

        // The voice icon is wired here rather than in uIOnClickActions; the recognizer's answer
        // comes back through onActivityResult.
        voiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speechToTextFunctionality();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == getActivity().RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // setText fires the TextWatcher synchronously, which copies the spoken text
                    // into searchingText. GetSearchTask reads searchingText, not the box, so this
                    // line must come before execute. Example: a result of "acme" sets
                    // searchingText to "acme" before the task starts.
                    inputSearch.setText(result.get(0));
                    moduleName = "Search results";
                    hideSoftKeyboard(getActivity());
                    clickedOnSearchButton = true;
                    isSearch = true;
                    previousTotal = 0;
                    preLast = 0;
                    System.out.println("previous total:"+previousTotal);
                    offsetvalue = "0";
                    new GetSearchTask().execute();
                }
                break;
            }
        }
    }

    /**
     * Starts the system speech recognizer with the free-form language model and the default
     * locale. When no installed app handles the intent, the ActivityNotFoundException is caught
     * and the tap does nothing.
     */
    public void speechToTextFunctionality() {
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

    /**
     * Returns the 0-based index of a letter in alphabitStringArray, compared without regard to
     * case. Example: "c" gives 2 and "Z" gives 25. A string that matches no letter, such as "1" or
     * "ab", returns 0, the same as "A".
     */
    public int gettingPositionOfAlphabet(String character) {
        int mPosition = 0;
        for (int i = 0; i < alphabitStringArray.length; i++) {
            String alphabet = alphabitStringArray[i];
            if (character.toLowerCase().equalsIgnoreCase(alphabet.toLowerCase())) {
                mPosition = i;
            }
        }
        return mPosition;
    }

    /**
     * Runs after onCreateView has assigned the views that both calls use. The listeners are
     * attached first, and then the first page is requested.
     */
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        uIOnClickActions();
        setOppListRequestObject();
    }

    public void uIOnClickActions() {
        // Maps the tapped row to an opportunity id by its position. The index i is applied to a
        // stored copy of the list: shared preferences when online, or the offline table's row when
        // offline. setOppListDataToUI and getDataToShowInOffline write those copies from the same
        // list the adapter shows.
        oppListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                isInternetPresent = connectionDetector.isConnectingToInternet();
                ArrayList<OpportunityModel> alloppList;
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<OpportunityModel>>() {
                }.getType();
                isInternetPresent = connectionDetector.isConnectingToInternet();
                if (isInternetPresent) {
                    alloppList = gson.fromJson(CRMSharedPreferences.getOppList(getActivity()), listType);
                    try {
                        oppId = String.valueOf(alloppList.get(i).getOppId());
                    } catch (Exception e) {
                    }
                } else {
                    OfflineDB offlineDB = new OfflineDB(getActivity());
                    OfflineOppListModel oppListModel = offlineDB.getOppListDataFromDB();
                    alloppList = gson.fromJson(oppListModel.getOppList(), listType);
                    oppId = String.valueOf(alloppList.get(i).getOppId());
                }
                // Online, a tap starts a chain. GetOppCreateLookUpTask stores the product list
                // and, on success, starts OppResponseTask, which caches the detail and opens
                // UpdateOppActivity.
                if (isInternetPresent) {
                    System.out.println("oppID: " + oppId);
                    // isEditOppClicked keeps repeated taps from starting another lookup fetch. It
                    // is set back to true after the detail response has been stored in
                    // OppResponseTask, or when either request fails.
                    if (isEditOppClicked) {
                        new GetOppCreateLookUpTask().execute();
                        isEditOppClicked = false;
                    }
                } else if (!isInternetPresent && offlineDB.getEditOppColumnCount(Integer.valueOf(oppId)) > 0) {
                    Intent intentforupdate = new Intent(getActivity(), UpdateOppActivity.class);
                    intentforupdate.putExtra("oppId", oppId);
                    intentforupdate.putExtra("isNotesModuleVisible", isNotesModuleVisible);
                    startActivity(intentforupdate);
                } else if (!isInternetPresent && offlineDB.isOpportunityRecordPresent(Integer.valueOf(oppId)) > 0) {
                    Intent intentforupdate = new Intent(getActivity(), CreateNewOpportunityActivity.class);
                    intentforupdate.putExtra("oppId", oppId);
                    intentforupdate.putExtra("isNotesModuleVisible", isNotesModuleVisible);
                    startActivity(intentforupdate);
                    // The tapped index is saved so that getDataToShowInOffline can replace the
                    // entry at that position with the edited record instead of appending a new
                    // one.
                    CRMSharedPreferences.saveEditOfflinePosition(getActivity(), i);
                } else {
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("You must connect to Wi-Fi or cellular data network to perform this operation");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }
            }
        });

        // Rebuilds the filter popup on each tap from a copy of filterList, which the latest list
        // or search response, or the offline load, filled. Each filter gets a text row and a
        // divider. The default filter also gets a check icon.
        filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterMapList.clear();
                filterMapList.addAll(filterList);
                textList = new ArrayList<TextView>(filterMapList.size());
                final PopupWindow popup = new PopupWindow(getActivity());
                LinearLayout layout;
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.filterpopup, null, false);
                popup.setContentView(popupView);
                popup.setOutsideTouchable(true);
                popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                if (popup.isShowing()) {
                    popup.dismiss();
                } else {
                    if (Build.VERSION.SDK_INT <= 24) {
                        int[] location = new int[2];
                        filterIcon.getLocationInWindow(location);
                        // Show the popup window at the top-left of the clicked
                        // view + the height of the clicked view, so right under it
                        popup.showAtLocation(((Activity) getContext()).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0,
                                location[1] + filterIcon.getHeight());
                    } else {
                        popup.showAsDropDown(filterIcon);
                    }
                    popup.update();
                }
                layout = (LinearLayout) popupView.findViewById(R.id.leadsFilterValues);
                int width = LinearLayout.LayoutParams.WRAP_CONTENT;
                int height = LinearLayout.LayoutParams.WRAP_CONTENT;
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(width, height);
                // textList and filterMapList are filled in the same order, so index finalI in a
                // click handler points at the filter that row was built from.
                for (int i = 0; i < filterMapList.size(); i++) {
                    LinearLayout linearLayout = new LinearLayout(getActivity());
                    linearLayout.setLayoutParams(lparams);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                    RelativeLayout imageLayout = new RelativeLayout(getActivity());
                    TypedValue outValue = new TypedValue();
                    getActivity().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    linearLayout.setBackgroundResource(outValue.resourceId);
                    tv = new TextView(getActivity());
                    ImageView imageView = new ImageView(getActivity());
                    View hrLine = new View(getActivity());
                    hrLine.setBackgroundColor(getResources().getColor(R.color.lightHash));
                    LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                    hrLine.setLayoutParams(llParam);
                    hrLine.setPadding(0, 5, 0, 5);
                    imageView.setBackgroundResource(R.drawable.approve_icon);

                    tv.setLayoutParams(lparams);
                    tv.setPadding(20, 10, 20, 10);
                    tv.setPadding(20, 10, 20, 10);

                    tv.setText(filterMapList.get(i).getValue());
                    id = filterMapList.get(i).getId();
                    tv.setTextColor(Color.BLACK);
                    tv.setTextSize(16);
                    linearLayout.addView(tv);
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    if (isInternetPresent) {
                        // Online, the default id is read from opportunityDataModel, which only a
                        // successful list or search response assigns. Offline, the id that
                        // setOppListDataToUI saved in preferences is used.
                        if (filterMapList.get(i).getId().equals(opportunityDataModel.getOppdefaultFilterId())) {
                            linearLayout.addView(imageView);
                        }
                    } else {
                        if (filterMapList.get(i).getId().equals(CRMSharedPreferences.getOppDefFilterId(getActivity()))) {
                            linearLayout.addView(imageView);
                        }
                    }
                    layout.addView(linearLayout);
                    textList.add(tv);
                    layout.addView(hrLine);
                    final int finalI = i;
                    textList.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Online, choosing a filter restarts paging at offset 0 and shows the
                            // filter's label as moduleName. filterIconClicked makes
                            // setOppListDataToUI replace the list, and isComingFromFilterTouch
                            // makes it show the filter-specific empty message when nothing comes
                            // back. Offline, the id is only remembered for the next online load
                            // and the list is not changed.
                            isInternetPresent = connectionDetector.isConnectingToInternet();
                            if (isInternetPresent) {
                                filterIconClicked = true;
                                previousTotal = 0;
                                offsetvalue = "0";
                                moduleName = textList.get(finalI).getText().toString();
                                filterId = filterMapList.get(finalI).getId().toString().trim();
                                System.out.println("clicked on" + textList.get(finalI).getText().toString());
                                System.out.println("clicked on" + filterMapList.get(finalI).getId());
                                isComingFromFilterTouch = true;
                                setOppListRequestObject();
                                popup.dismiss();
                            } else {
                                filterId = filterMapList.get(finalI).getId().toString().trim();
                                popup.dismiss();
                            }
                        }
                    });
                }
            }
        });

        // Clearing the box here goes through the TextWatcher. If a search was active, its
        // empty-text branch starts GetOppEditTask, and isClickedOnClearTExtIcon makes
        // setOppListDataToUI replace the search rows instead of appending to them. moduleName goes
        // back to the title saved when the search began.
        cleartext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preLast = 0;
                moduleName = savedModuleName;
                noText.setVisibility(View.GONE);
                previousTotal = 0;
                offsetvalue ="0";
                isClickedOnClearTExtIcon = true;
                loading = false;
                inputSearch.setText("");
                hideSoftKeyboard(getActivity());
                voiceIcon.setVisibility(View.VISIBLE);
            }
        });

        // Leaves the second screen the same way the back key does, but sets the longer search
        // hints.
        addressListSearchCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Pages the list on scroll: i is the first visible row, i1 the number of visible rows and
        // i2 the total row count. A page is requested when the last row becomes visible. Example:
        // first visible 15 with 5 visible and 20 in total gives lastItem 20, which equals 20, so
        // the next page is requested if offset and total size differ.
        oppListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Stores the scroll state constant passed by the framework, not a row position.
                listPosition = i;
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                final int lastItem = i + i1;
                if (!loading) {
                    if (lastItem == i2 && opportunityDataModel != null) {
                        // Equal offset and total size strings mean every record is loaded; for
                        // example, offset "40" with total "40" stops paging.
                        if (!TextUtils.equals(opportunityDataModel.getOffset(), opportunityDataModel.getTotalSize())) {
                            // Remembered so that setOppListDataToUI can scroll back near this
                            // point after the adapter is replaced.
                            previousTotal = lastItem;
                            // onScroll fires many times at the same position. Comparing with the
                            // lastItem from the previous bottom hit lets only a new bottom start a
                            // request.
                            if (preLast != lastItem) {
                                isInternetPresent = connectionDetector.isConnectingToInternet();
                                if (isInternetPresent) {
                                    // A search with text still in the box pages through
                                    // GetSearchTask; otherwise the plain list pages.
                                    // GetOppEditTask clears isSearch, so after any list load,
                                    // paging goes back to the list.
                                    if (isSearch && !inputSearch.getText().toString().isEmpty()) {
                                        new GetSearchTask().execute();
                                        loading = true;
                                    } else {
                                        new GetOppEditTask().execute();
                                        loading = true;
                                    }
                                }
                            }
                        }
                        Log.d("Last", "Last");
                        preLast = lastItem;
                    }
                }
            }
        });

        // Pull-to-refresh resets the sync counters, paging and search state. It also sets refresh
        // so that the response replaces the list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                totalAlertMessage = "";
                successfulRecordIds = new ArrayList<>();
                syncCount = 0;
                recordsHitCount = 0;
                unSyncCount = 0;
                preLast = 0;
                loading = false;
                refresh = true;
                isSearch = false;
                previousTotal = 0;
                offsetvalue = "0";
                // isSearch is already false here, so clearing the box doesn't trigger the
                // TextWatcher's own reload. Only setOppListRequestObject runs, and it may sync
                // offline creates first.
                if (inputSearch.getText().toString().trim().isEmpty()) {
                    setOppListRequestObject();
                } else {
                    inputSearch.setText("");
                    setOppListRequestObject();
                }
                // The swipe spinner is hidden at once; the progress dialog of whichever task
                // started shows the wait instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Starts a new search from offset 0. savedModuleName keeps the current title so that
        // clearing the search can restore it. An empty box reloads the plain list only when a
        // search was active; otherwise the tap does nothing.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savedModuleName = moduleName;
                searchingText = inputSearch.getText().toString();
                if (searchingText.length() > 0) {
                    moduleName = "Search results";
                    hideSoftKeyboard(getActivity());
                    clickedOnSearchButton = true;
                    isSearch = true;
                    previousTotal = 0;
                    preLast = 0;
                    System.out.println("previous total:"+previousTotal);
                    offsetvalue = "0";
                    new GetSearchTask().execute();
                } else if (inputSearch.getText().toString().isEmpty() && isSearch) {
                    hideSoftKeyboard(getActivity());
                    clickedOnSearchButton = true;
                    previousTotal = 0;
                    offsetvalue = "0";
                    preLast = 0;
                    new GetOppEditTask().execute();
                }
            }
        });

        // Keeps searchingText equal to the box's text on every change. GetOppEditTask also sends
        // searchingText, so text typed but not yet searched travels with later list requests too.
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchingText = s.toString();

                // Runs when the box becomes empty after a search, whether by typing, the clear
                // icon or a setText("") elsewhere, and only while online.
                if (searchingText.isEmpty() && isSearch) {
                    // Paging restarts and the reply replaces the search rows, as with the clear icon.
                    preLast = 0;
                    previousTotal = 0;
                    offsetvalue = "0";
                    isClickedOnClearTExtIcon = true;
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    if (isInternetPresent) {
                        new GetOppEditTask().execute();
                    }
                }
                // While text is present, the filter and create icons are hidden and the clear icon
                // is shown. The voice icon is hidden here and made visible again only by the clear
                // icon's handler.
                if (s.length() > 0) {
                    voiceIcon.setVisibility(View.GONE);
                    cleartext.setVisibility(View.VISIBLE);
                    filterIcon.setVisibility(View.INVISIBLE);
                    createOppIcon.setVisibility(View.INVISIBLE);
                } else {
                    cleartext.setVisibility(View.GONE);
                    filterIcon.setVisibility(View.VISIBLE);
                    createOppIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Opens the create screen with no extras.
        createOppIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addContactIntent = new Intent(getActivity(), CreateNewOpportunityActivity.class);
                startActivity(addContactIntent);
            }
        });
    }

    /**
     * Shows the current page again after leaving the second screen. It appends
     * opportunityDataModel's rows to oppModellist without clearing it first, sorts by name and
     * binds a new adapter. It dismisses the dialog its callers show, then clears the search box,
     * which can start a list reload through the TextWatcher when a search was active.
     */
    public void reloadListWithOriginalData() {
        oppModellist.addAll(opportunityDataModel.getOpportunityList());
        sortingAllContacts();
        lazyAdapter = new LazyAdapter(getActivity(), oppModellist);
        oppListView.setAdapter(lazyAdapter);
        noOppDataTextView.setVisibility(View.VISIBLE);
        noOppDataTextView.setText(R.string.noRecordsInList);
        oppListView.setEmptyView(noOppDataTextView);
        lazyAdapter.notifyDataSetChanged();
        progressDialog.dismiss();
        inputSearch.setText("");
    }

    /* sorting opportunities by name */
    public void sortingAllContacts() {
        // Orders oppModellist in place by lower-cased name, so "apple" and "Apple" compare equal
        // and "beta" sorts before "Gamma".
        Collections.sort(oppModellist, new Comparator<OpportunityModel>() {
            @Override
            public int compare(OpportunityModel lhs, OpportunityModel rhs) {
                return lhs.getOppName().toLowerCase().compareTo(rhs.getOppName().toLowerCase());
            }
        });
    }

    /* request object for the Opportunity list service */
    public void setOppListRequestObject() {
        // Decides how a load starts. Online, when the sync preference is "Yes" and the offline
        // create table has rows, the first row starts a SaveDataTask chain that ends with
        // GetOppEditTask; otherwise GetOppEditTask runs directly. Offline, either the response
        // saved for the dashboard filter is shown, or the list is rebuilt from the local table
        // plus pending creates.
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {
            offlineDataLayout.setVisibility(View.GONE);
            CRMSharedPreferences.getOppIsSync(getActivity());
            if (CRMSharedPreferences.getOppIsSync(getActivity()).equalsIgnoreCase("Yes")) {
                if (offlineDB.getCreateOppColumnCount() > 0) {

                    ArrayList<OfflineCreateOppModel> createList = offlineDB.getCreateOppAllRecord();
                    if (createList.size() > 0) {
                        offlineRecords = createList.get(0).getCreateOppResponse();
                        currentAccountId = createList.get(0).getTimeStamp();
                        // recordsHitCount counts save attempts in the current sync chain. It
                        // is reset to 0 here with the other chain counters, so after this first
                        // send it points at row 1 of the create table.
                        totalAlertMessage = "";
                        successfulRecordIds = new ArrayList<>();
                        syncCount = 0;
                        recordsHitCount = 0;
                        unSyncCount = 0;
                        recordsHitCount++;
                        // The first pending offline create is sent in the background. Later rows
                        // are sent from SaveDataTask.onPostExecute, and each run adds to
                        // recordsHitCount.
                        new SaveDataTask().execute();
                        comingFromAllSync = true;
                    } else {
                        new GetOppEditTask().execute();
                    }
                } else {
                    new GetOppEditTask().execute();
                }
            } else {
                new GetOppEditTask().execute();
            }
        } else {
            // Offline with a dashboard filter pending, the list comes from the response
            // GetOppEditTask stored for the dashboard, together with its saved counter text.
            // Clearing dashBoardFilterId sends the next offline load down the table path.
            if (!dashBoardFilterId.isEmpty()) {
                offlineDataLayout.setVisibility(View.VISIBLE);
                opportunityDataModel = new OpportunityDataModel(CRMSharedPreferences.getOppResFromDashBoard(getActivity()));
                filterList = opportunityDataModel.getFilterList();
                dashBoardFilterId = "";
                totalDataDetails.setText(CRMSharedPreferences.getOppTotalDetText(getActivity()));
                setOfflineOppListDataToUI(opportunityDataModel.getOpportunityList());

            } else {
                // Turns each pending create into a list row for display while offline. The parsed
                // JSON is changed only locally and is not written back to the table.
                if (offlineDB.getCreateOppColumnCount() > 0) {
                    ArrayList<OfflineCreateOppModel> createList = offlineDB.getCreateOppAllRecord();
                    unSyncedRecordsList = new ArrayList<>();
                    for (int i = 0; i < createList.size(); i++) {
                        String resJSONstring = createList.get(i).getCreateOppResponse();
                        currentAccountId = createList.get(i).getTimeStamp();
                        try {
                            if (!resJSONstring.isEmpty()) {
                                JSONObject resJSONObject = new JSONObject(resJSONstring);
                                String oppIdValue,refNumberValue,oppName,dealSizeValue ="",productInterestedValue,closingDateValue;
                                if (resJSONObject.isNull("opportunity_name")) {
                                    oppName = "";
                                } else {
                                    oppName = resJSONObject.getString("opportunity_name");
                                }
                                if (resJSONObject.isNull("closing_date")) {
                                    closingDateValue = "";
                                } else {
                                    closingDateValue = resJSONObject.getString("closing_date");
                                }

                                // A pending row has no server id yet, so its creation timestamp
                                // serves as the id and, with "(Offline)" appended, as the
                                // reference shown in the list. Example: timestamp "1700" gives id
                                // "1700" and reference "1700(Offline)".
                                refNumberValue = createList.get(i).getTimeStamp()+"(Offline)";
                                oppIdValue = createList.get(i).getTimeStamp();

                                if (!resJSONObject.isNull("opportunity_name")) {
                                    resJSONObject.remove("opportunity_name");
                                    resJSONObject.put("oppName", oppName);
                                }
                                if (!resJSONObject.isNull("closing_date")) {
                                    resJSONObject.remove("closing_date");
                                    resJSONObject.put("closingDate", closingDateValue);
                                }
                                // dealSize is an object keyed "1" to "n", holding one amount per
                                // entry, and the amounts are summed as floats. Example:
                                // {"1":"100","2":"50.5"} gives 150.5, shown as "150.5". Keys must
                                // run from 1 without gaps: with keys "1" and "3" the length is 2,
                                // getString("2") throws, and the catch below drops the whole
                                // record.
                                JSONObject dealJSONObject = resJSONObject.getJSONObject("dealSize");
                                float totalDeal = 0;
                                for (int len = 1; len <= dealJSONObject.length(); len++) {
                                    totalDeal = totalDeal + Float.valueOf(dealJSONObject.getString(String.valueOf(len)));
                                }
                                resJSONObject.put("dealSize", totalDeal);
                                dealSizeValue = String.valueOf(totalDeal);
                                JSONObject dealJSONObjectProduct = resJSONObject.getJSONObject("productName");
                                StringBuilder dealBuilder = new StringBuilder();

                                // productName uses the same numbered keys. The names are joined
                                // with commas and no trailing comma; for example,
                                // {"1":"A","2":"B"} gives "A,B".
                                for (int len = 1; len <= dealJSONObjectProduct.length(); len++) {
                                    dealBuilder = dealBuilder.append(dealJSONObjectProduct.getString(String.valueOf(len)));
                                    if (len < dealJSONObjectProduct.length()) {
                                        dealBuilder = dealBuilder.append(",");
                                    }
                                }
                                resJSONObject.put("productName", dealBuilder.toString());
                                productInterestedValue = dealBuilder.toString();
                                // Values are passed in the order id, reference, closing date,
                                // name, product, deal size, the same order used in
                                // getDataToShowInOffline and SaveDataTask.
                                unSyncedRecordsList.add(new OpportunityModel(oppIdValue, refNumberValue, closingDateValue, oppName, productInterestedValue, dealSizeValue ));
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
    }

    /**
     * Scrolls to the first row whose name starts with the given letter, and moves on to the next
     * letter when none does. Example: with no names under "C", index 2 recurses to 3 and scrolls
     * to the first "D" name. If nothing matches through "Z", it scrolls to position
     * addressModels.size(). The loop runs as many times as the current response page has rows,
     * while reading names from oppModellist.
     */
    @SuppressLint("DefaultLocale")
    public void searchBasedOnAlphabets(int index) {
        String alphabet = alphabitStringArray[index];
        boolean isAlphabetFound = false;
        for (int i = 0; i < opportunityDataModel.getOpportunityList().size(); i++) {
            String name = oppModellist.get(i).getOppName().toLowerCase();
            if (name.startsWith(alphabet.toLowerCase())) {
                oppListView.smoothScrollToPositionFromTop(i, 0);
                isAlphabetFound = true;
                break;
            }
        }

        if (!isAlphabetFound) {
            int secondIndex = index + 1;
            if (secondIndex < alphabitStringArray.length) {
                searchBasedOnAlphabets(secondIndex);
            } else {
                oppListView.smoothScrollToPosition(addressModels.size());
            }
        }
    }

    /**
     * Hides the keyboard for the window of the activity's currently focused view;
     * getCurrentFocus() must return a view when this is called.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Adapter over the list it is given, held by reference in totalDataList, originalData and the
     * fragment's filteredData. Rows are bound from that same list. Removing an entry through a
     * row's delete icon therefore also removes it from oppModellist or tempArrayList, but not from
     * the copies saved to preferences or the offline table.
     */
    public class LazyAdapter extends BaseAdapter {
        private Activity activity;
        private String data[];
        Context context;
        private LayoutInflater inflater = null;
        private List<OpportunityModel> originalData = null;
        ArrayList<OpportunityModel> totalDataList;
        Uri number;

        public LazyAdapter(Context context, ArrayList<OpportunityModel> totalDataList) {
            this.totalDataList = totalDataList;
            this.context = context;
            OpportunitiesFragment.this.filteredData = this.totalDataList;
            this.originalData = this.totalDataList;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return filteredData.size();
        }

        public Object getItem(int position) {
            return filteredData.get(position);
        }

        public long getItemId(int position) {
            return filteredData.get(position).hashCode();
        }

        /**
         * Binds one row. Each field is hidden when it is empty, and deal size and closing date are
         * also hidden when they hold the literal string "false"; otherwise the field is shown with
         * its title. Rows alternate white and light grey by position parity: position 4 is white
         * and position 5 is #f2f2f2.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            OpportunityModel pos = filteredData.get(position);
            System.out.println("LazyAdapter.getView..........................." + position);
            if (convertView == null)
                convertView = inflater.inflate(R.layout.opportunities_list, null);
            TextView refNumber = (TextView) convertView.findViewById(R.id.addPersonNameTextview);
            CustomTextImage employeeCodeTextView = (CustomTextImage) convertView.findViewById(R.id.employeeCodeTextView);
            employeeCodeTextView.setTypeface(robotoFontStyle);
            employeeCodeTextView.setImageResource(R.drawable.opp_icon);
            // personDesignationTextView is a fragment field reassigned on each bind, so after a
            // pass it refers to the last row bound.
            personDesignationTextView = (CustomTextImage) convertView.findViewById(R.id.personDesignationTextView);
            personDesignationTextView.setTypeface(robotoFontStyle);
            personDesignationTextView.setImageResource(R.drawable.product_icon);
            CustomTextImage positionTV = convertView.findViewById(R.id.personDepartmentTextView);
            positionTV.setTypeface(robotoFontStyle);
            positionTV.setImageResource(R.drawable.deal_icon);
            CustomTextImage statusTV = convertView.findViewById(R.id.personEmailTextView);
            statusTV.setTypeface(robotoFontStyle);
            statusTV.setImageResource(R.drawable.date_icon);
            ImageView contactOption = (ImageView) convertView.findViewById(R.id.deleteListItemIcon);
            // The handler captures this row's position at bind time. It removes that index from
            // the shared list and refreshes the lazyAdapter field, which holds the most recently
            // created adapter.
            contactOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    totalDataList.remove(position);
                    lazyAdapter.notifyDataSetChanged();
                }
            });

            refNumber.setText(pos.getRefNumber());

            String refString = totalDataList.get(position).getRefNumber();
            String accountName = totalDataList.get(position).getOppName();
            String dealSizeValue = totalDataList.get(position).getDealSize();
            String productInterestedValue = totalDataList.get(position).getProductInterested();
            String closingDateValue = totalDataList.get(position).getClosingDate();
            // A name equal to "false" switches the search hint and clears isHavingEmployeeCode,
            // which the back-key handler reads to choose its hint.
            if (accountName.equals("false")) {
                inputSearch.setHint("Search by Name or Company");
                isHavingEmployeeCode = false;
            } else {
                if (accountName.isEmpty()) {
                    employeeCodeTextView.setVisibility(View.GONE);
                } else {
                    employeeCodeTextView.setVisibility(View.VISIBLE);
                    employeeCodeTextView.setTextTitle("Opportunity Name");
                    employeeCodeTextView.setText(accountName);
                }
            }

            if (pos.getProductInterested().isEmpty()) {
                personDesignationTextView.setVisibility(View.GONE);
            } else {
                if (pos.getProductInterested().isEmpty()) {
                    personDesignationTextView.setVisibility(View.GONE);
                } else {
                    personDesignationTextView.setText(pos.getProductInterested());
                    personDesignationTextView.setTextTitle("Product Interested");
                    personDesignationTextView.setVisibility(View.VISIBLE);
                }
            }

            if (pos.getDealSize().equals("false")) {
                positionTV.setVisibility(View.GONE);
            } else {
                if (pos.getDealSize().isEmpty()) {
                    positionTV.setVisibility(View.GONE);
                } else {
                    positionTV.setText(pos.getDealSize());
                    positionTV.setTextTitle("Deal Size");
                    positionTV.setVisibility(View.VISIBLE);
                }
            }

            if (pos.getClosingDate().equals("false")) {
                statusTV.setVisibility(View.GONE);
            } else {
                if (pos.getClosingDate().isEmpty()) {
                    statusTV.setVisibility(View.GONE);
                } else {
                    statusTV.setVisibility(View.VISIBLE);
                    statusTV.setTextTitle("Closing Date");
                    statusTV.setText(pos.getClosingDate());
                }
            }

            if (pos.getClosingDate().equals("false")) {
                statusTV.setVisibility(View.GONE);
            }


            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#f2f2f2"));
            }

            personDesignationTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            return convertView;
        }
    }

    /**
     * First step after a row tap online. It fetches the product lookup, stores it in preferences
     * as JSON and, on status 200, starts OppResponseTask. Its onPreExecute only sets the dialog
     * message and doesn't show the dialog.
     */
    private class GetOppCreateLookUpTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... param) {
            String response;
            try {
                // The lookup is requested for "Opportunity" with lookupOffset, which this code
                // leaves at "0".
                response = CustomHttpClient.httpGetCampaign(ServiceUrls.Url + "productLookup", lookupOffset,
                        CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()), "Opportunity");
                JSONObject jsonObject = new JSONObject(response);
                lookUpSize = jsonObject.isNull("totalSize") ? "" : jsonObject.getString("totalSize");
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.getString("statuscode");
                errorMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");
                // Only a status of "200" counts as success. Any other status, or any exception,
                // returns "Unavailable", whose alert shows the errorMessage field.
                if (statusCode.equalsIgnoreCase("200")) {
                    LookUpDataModel lookUpDataModel = new LookUpDataModel(response, "Product Interested");
                    ArrayList<LookUpDataValues> productsList = lookUpDataModel.getproductIntList();
                    String jsonProducts = new Gson().toJson(productsList);
                    CRMSharedPreferences.saveProductsList(getActivity(), jsonProducts);
                    response = "success";
                } else
                    response = "Unavailable";
            } catch (Exception exception) {
                exception.printStackTrace();
                response = "Unavailable";
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // equalsIgnoreCase lets the lower-case "success" returned by doInBackground match.
            if (aVoid.equalsIgnoreCase("Success")) {
                new OppResponseTask().execute();
            } else if (aVoid.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (aVoid.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                isEditOppClicked = true;
                alertDialog.setMessage(errorMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /* AsyncTask for fetching the details of the selected opportunity */
    private class OppResponseTask extends AsyncTask<Void, Void, String> {
        /**
         * Fetches the full detail of opportunity oppId. The raw response stays in editOppResponse
         * for onPostExecute to store, and the notes flag is worked out while still in the
         * background.
         */
        @Override
        protected String doInBackground(Void... params) {
            String response;
            Gson gson = new Gson();
            try {
                editOppResponse = CustomHttpClient.httpGetCreateOpp(ServiceUrls.Url + "opportunities/" + oppId,
                        CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()));
                OpportunityDataModel detailResponseModel = new OpportunityDataModel(editOppResponse);
                JSONObject jsonObject = new JSONObject(editOppResponse);
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.getString("statuscode");
                errorMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");
                if (statusCode.equalsIgnoreCase("200")) {
                    EditOppDataModel editOppDataModel = new EditOppDataModel(editOppResponse);
                    JSONObject opportunityDetailsObj = editOppDataModel.getJsonObjectTotalleadDetails();
                    // The detail object is keyed by block number. Block "1" is an array whose
                    // first entry supplies the block name saved to preferences.
                    JSONArray accountBlockObj = opportunityDetailsObj.getJSONArray(String.valueOf(1));
                    ArrayList<OppInformationModel> oppInformationList = new ArrayList<>();
                    oppInformationList.add(new OppInformationModel(accountBlockObj.get(0).toString()));
                    CRMSharedPreferences.saveoppBlockName(getActivity(),oppInformationList.get(0).getBlockName());
                    try {
                        // The saved name is then replaced from the last block when possible: the
                        // key equal to the object's length, its array "1", index 1. Example: with
                        // four blocks it reads key "4", then array "1", then that array's second
                        // element. If any step is missing, the JSONException is caught and the
                        // name from block "1" stays.
                        JSONArray jsonId = opportunityDetailsObj.getJSONObject(String.valueOf(opportunityDetailsObj.length())).getJSONArray(String.valueOf(1));
                        String blockvalue = jsonId.getString(1);
                        CRMSharedPreferences.saveoppBlockName(getActivity(),blockvalue);
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                    // Notes are shown only when both the delete value and the notes access value
                    // are "y", compared without regard to case.
                    if(editOppDataModel.getDelete().equalsIgnoreCase("y") && editOppDataModel.getNotesAccess().equalsIgnoreCase("y")){
                        isNotesModuleVisible = true;
                    } else {
                        isNotesModuleVisible = false;
                    }
                    response = "success";
                } else
                    response = "Unavailable";
            } catch (Exception exception) {
                exception.printStackTrace();
                response = "Unavailable";
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            if (aVoid.equalsIgnoreCase("Success")) {
                isInternetPresent = connectionDetector.isConnectingToInternet();
                // Stores the detail for offline use, inserting a new row for an unseen id or
                // updating the existing one, then opens the update screen with the notes flag. The
                // offline branch of the row tap checks this cache before anything else.
                if (offlineDB.getEditOppColumnCount(Integer.valueOf(oppId)) <= 0) {
                    offlineDB.addOppColumn(Integer.valueOf(oppId), editOppResponse, String.valueOf(isNotesModuleVisible));
                    isEditOppClicked = true;
                    Intent intentforupdate = new Intent(getActivity(), UpdateOppActivity.class);
                    intentforupdate.putExtra("oppId", oppId);
                    intentforupdate.putExtra("isNotesModuleVisible", isNotesModuleVisible);
                    startActivity(intentforupdate);
                } else if (offlineDB.getEditOppColumnCount(Integer.valueOf(oppId)) > 0) {
                    offlineDB.updateColumnForEditOpp(Integer.valueOf(oppId), editOppResponse, String.valueOf(isNotesModuleVisible));
                    isEditOppClicked = true;
                    Intent intentforupdate = new Intent(getActivity(), UpdateOppActivity.class);
                    intentforupdate.putExtra("oppId", oppId);
                    intentforupdate.putExtra("isNotesModuleVisible", isNotesModuleVisible);
                    startActivity(intentforupdate);
                }
            } else if (aVoid.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (aVoid.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(errorMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
                isEditOppClicked = true;
            }
        }
    }

    /**
     * Loads one page of the plain list from offsetvalue, with the current filterId and
     * searchingText. A successful response replaces opportunityDataModel and filterList and moves
     * offsetvalue to the server's offset. setOppListDataToUI then decides whether the page
     * replaces or extends the list.
     */
    private class GetOppEditTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... param) {
            String response;
            // Cleared at the start of the background work, so once any list load has begun,
            // onScroll pages the list rather than the search.
            isSearch = false;
            try {
                // A pending dashboard filter takes over filterId. filterId isn't restored
                // afterwards, so later pages keep the dashboard filter.
                if ((dashBoardFilterId != null) && !dashBoardFilterId.isEmpty()) {
                    filterId = dashBoardFilterId;
                }
                if (filterId == null) {
                    filterId = "";
                }
                // When the base URL is empty, ServiceUrls is built from the user URL saved in
                // preferences before ServiceUrls.Url is read.
                if (ServiceUrls.Url.isEmpty()) {
                    new ServiceUrls(CRMSharedPreferences.getUserUrl(getActivity()));
                }
                response = CustomHttpClient.httpGetOpp(ServiceUrls.Url + "opportunities", CRMSharedPreferences.getAccessToken(getActivity()),
                        CRMSharedPreferences.getUserId(getActivity()), offsetvalue, filterId,  searchingText, "Opportunities");
                JSONObject jsonObject = new JSONObject(response);
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.getString("statuscode");
                errorMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");

                // The dashboard response is kept whatever its status, so the offline dashboard
                // path can show it. The id is then cleared so that only one request uses it.
                if (!dashBoardFilterId.isEmpty()) {
                    CRMSharedPreferences.saveOppResFromDashBoard(getActivity(), response);
                    dashBoardFilterId = "";
                }

                Log.e("Opportunity edit response:", response);

                if (statusCode.equalsIgnoreCase("200")) {
                    opportunityDataModel = new OpportunityDataModel(response);
                    errorMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");
                    filterList = opportunityDataModel.getFilterList();
                    JSONObject jsonObject1 = new JSONObject(response);
                    // A missing offset becomes "0".
                    offsetvalue = jsonObject1.isNull("offset") ? "0" : jsonObject1.getString("offset");
                    response = "success";
                } else
                    response = "Unavailable";
            } catch (Exception exception) {
                exception.printStackTrace();
                response = "Unavailable";
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // Cleared before the result is examined, so after a failed page onScroll can also ask
            // again.
            loading = false;
            if (aVoid != null && aVoid.equalsIgnoreCase("No items")) {
                noOppDataTextView.setVisibility(View.VISIBLE);
                noOppDataTextView.setText(R.string.noRecordsInList);
                oppListView.setVisibility(View.GONE);
            } else {
                if (aVoid != null && aVoid.equalsIgnoreCase("Success")) {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    isSwipeLoading = true;
                    if (CRMSharedPreferences.getOppIsSync(getActivity()).equalsIgnoreCase("Yes")) {
                        setOppListDataToUI();
                    } else {
                        setOppListDataToUI();
                    }
                } else if (aVoid.equalsIgnoreCase("Fail")) {
                    alertDialog.setTitle("Alert");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                } else if (aVoid.equalsIgnoreCase("Unavailable")) {
                    alertDialog.setTitle("Alert");
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    if (isInternetPresent) {
                        alertDialog.setMessage("Service temporarily unavailable");
                    } else {
                        alertDialog.setMessage("Please check your internet connection");
                    }
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Loads one page of search results. It shares opportunityDataModel, filterList and offsetvalue
     * with GetOppEditTask, so paging continues from wherever the last response left off, and it
     * keeps the current filterId.
     */
    private class GetSearchTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... param) {
            String response;
            try {
                // Spaces are replaced in the field itself, so later pages send the same encoded
                // text. Example: "acme corp" becomes "acme%20corp"; a second pass leaves it
                // unchanged because no spaces remain.
                searchingText = searchingText.replaceAll(" ", "%20");
                response = CustomHttpClient.httpGetOpp(ServiceUrls.Url + "opportunities", CRMSharedPreferences.getAccessToken(getActivity()),
                        CRMSharedPreferences.getUserId(getActivity()), offsetvalue, filterId, searchingText, "Opportunities");
                JSONObject jsonObject = new JSONObject(response);
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.getString("statuscode");
                errorMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");
                Log.e("Opportunity edit response:", response);
                if (statusCode.equalsIgnoreCase("200")) {
                    opportunityDataModel = new OpportunityDataModel(response);
                    filterList = opportunityDataModel.getFilterList();
                    JSONObject jsonObject1 = new JSONObject(response);
                    offsetvalue = jsonObject1.isNull("offset") ? "0" : jsonObject1.getString("offset");
                    response = "success";
                } else
                    response = "Unavailable";
            } catch (Exception exception) {
                exception.printStackTrace();
                response = "Unavailable";
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            // isSwiped suppresses the dialog for one search and is cleared as it is read.
            if (isSwiped) {
                isSwiped = false;
            } else {
                progressDialog.show();
            }
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            loading = false;
            if (aVoid.equalsIgnoreCase("No items")) {
                noOppDataTextView.setVisibility(View.VISIBLE);
                noOppDataTextView.setText(R.string.noRecordsInList);
                oppListView.setVisibility(View.GONE);
            } else if (aVoid.equalsIgnoreCase("Success")) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                isSwipeLoading = true;
                setOppListDataToUI();
            } else if (aVoid.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (aVoid.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                isInternetPresent = connectionDetector.isConnectingToInternet();
                if (isInternetPresent) {
                    // Unlike the list task, a failed search while online shows the server's
                    // message.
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
     * Replaces the filter icon's click handler with one built from the given list. Picking an
     * entry here only stores filterId and makes no request. The check icon marks the default id
     * saved in preferences.
     */
    public void setOfflineFilter(final ArrayList<FilterModel> filterList1){
        filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterMapList.clear();
                filterMapList.addAll(filterList1);
                textList = new ArrayList<TextView>(filterMapList.size());
                final PopupWindow popup = new PopupWindow(getActivity());
                LinearLayout layout;
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.filterpopup, null, false);
                popup.setContentView(popupView);
                popup.setOutsideTouchable(true);
                if (popup.isShowing()) {
                    popup.dismiss();
                } else {
                    popup.showAsDropDown(filterIcon);
                }
                layout = (LinearLayout) popupView.findViewById(R.id.leadsFilterValues);
                int width = LinearLayout.LayoutParams.WRAP_CONTENT;
                int height = LinearLayout.LayoutParams.WRAP_CONTENT;
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(width, height);
                for (int i = 0; i < filterMapList.size(); i++) {
                    LinearLayout linearLayout = new LinearLayout(getActivity());
                    linearLayout.setLayoutParams(lparams);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                    RelativeLayout imageLayout = new RelativeLayout(getActivity());
                    TypedValue outValue = new TypedValue();
                    getActivity().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    linearLayout.setBackgroundResource(outValue.resourceId);
                    tv = new TextView(getActivity());
                    ImageView imageView = new ImageView(getActivity());
                    View hrLine = new View(getActivity());
                    hrLine.setBackgroundColor(getResources().getColor(R.color.lightHash));
                    LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                    hrLine.setLayoutParams(llParam);
                    hrLine.setPadding(0, 5, 0, 5);
                    imageView.setBackgroundResource(R.drawable.approve_icon);

                    tv.setLayoutParams(lparams);
                    tv.setPadding(20, 10, 20, 10);
                    tv.setPadding(20, 10, 20, 10);

                    tv.setText(filterMapList.get(i).getValue());
                    id = filterMapList.get(i).getId();
                    tv.setTextColor(Color.BLACK);
                    tv.setTextSize(16);
                    linearLayout.addView(tv);
                    if (filterMapList.get(i).getId().equals(CRMSharedPreferences.getOppDefFilterId(getActivity()))) {
                        linearLayout.addView(imageView);
                    }
                    layout.addView(linearLayout);
                    textList.add(tv);
                    layout.addView(hrLine);
                    final int finalI = i;
                    textList.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            filterId = filterMapList.get(finalI).getId().toString().trim();
                            popup.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the offline list from row 1 of the opportunity table. If an opportunity saved while
     * offline is waiting in preferences, it is converted to a list row and put in the list, either
     * replacing the edited entry or appended, and the preference is cleared. Pending creates are
     * then merged in by id, and the merged list is written back to row 1. The filter list, counter
     * text and adapter come from that row. Nothing happens when the table has no row.
     */
    public void getDataToShowInOffline(){
        final OfflineDB offlineDB = new OfflineDB(getActivity());
        final OfflineOppListModel oppListModel = offlineDB.getOppListDataFromDB();
        if (oppListModel != null) {
            OfflineCreateOppModel offlineModel = offlineDB.getCreateOppResponseFromDB();
            try {
                JSONArray jsonArray = new JSONArray(oppListModel.getOppList());
                    String saveOppResponse = CRMSharedPreferences.getOfflineRecordOppResponse(getActivity());
                    // This block runs through the call to setOfflineOppListDataToUI below. The
                    // else further down handles the case with no waiting record and only merges
                    // pending creates.
                    if (!saveOppResponse.isEmpty()) {
                        JSONObject oppObj = new JSONObject(saveOppResponse);
                        String accountNameValue, prodInterestValue, dealSizeValue, closingDateValue;
                        if (oppObj.isNull("opportunity_name")) {
                            accountNameValue = "";
                        } else {
                            accountNameValue = oppObj.getString("opportunity_name");
                        }
                        if (oppObj.isNull("closing_date")) {
                            closingDateValue = "";
                        } else {
                            closingDateValue = oppObj.getString("closing_date");
                        }
                        if (!oppObj.isNull("opportunity_name")) {
                            oppObj.remove("opportunity_name");
                            oppObj.put("oppName", accountNameValue);
                        }
                        if (!oppObj.isNull("closing_date")) {
                            oppObj.remove("closing_date");
                            oppObj.put("closingDate", closingDateValue);
                        }
                        // Same conversion as for pending creates in setOppListRequestObject: the
                        // numbered deal amounts are summed and the numbered product names are
                        // joined with commas, here stored under "productInterested".
                        JSONObject dealSizeObj = oppObj.getJSONObject("dealSize");
                        float totalValue = 0;
                        for (int len = 1; len <= dealSizeObj.length(); len++) {
                            totalValue = totalValue + Float.valueOf(dealSizeObj.getString(String.valueOf(len)));
                        }
                        oppObj.put("dealSize", totalValue);
                        JSONObject productNameObj = oppObj.getJSONObject("productName");
                        StringBuilder productName = new StringBuilder();

                        for (int len = 1; len <= productNameObj.length(); len++) {
                            productName = productName.append(productNameObj.getString(String.valueOf(len)));
                            if (len < productNameObj.length()) {
                                productName = productName.append(",");
                            }
                        }
                        oppObj.put("productInterested", productName.toString());
                        prodInterestValue = productName.toString();

                    // The record overwrites the entry at the saved position when the edit flag in
                    // preferences is non-empty and that position isn't the value compared here.
                    // The entry's oppId and refNumber are kept, so the row still points at the
                    // same opportunity, and the flag is then removed.
                    if (!CRMSharedPreferences.getIsFromEdit(getActivity()).isEmpty() && CRMSharedPreferences.getEditOfflinePosition(getActivity()) != 1285) {
                        int offlineEditPosition = CRMSharedPreferences.getEditOfflinePosition(getActivity());
                        JSONObject offOppObj = jsonArray.getJSONObject(offlineEditPosition);
                        oppObj.put("oppId",offOppObj.getString("oppId"));
                        oppObj.put("refNumber",offOppObj.getString("refNumber"));
                        jsonArray.put(offlineEditPosition, oppObj);
                        CRMSharedPreferences.removeIsFromEdit(getActivity());
                    } else {
                        // A new record takes its id, and its "(Offline)" reference, from the
                        // timestamp of the create row that getCreateOppResponseFromDB returns, and
                        // is appended at the end.
                        oppObj.put("oppId",offlineModel.getTimeStamp());
                        oppObj.put("refNumber",offlineModel.getTimeStamp()+"(Offline)");
                        jsonArray.put(oppObj);
                    }
                    // Removing the waiting record means a later call won't insert it a second
                    // time.
                    CRMSharedPreferences.removeOfflineRecordOppsResponse(getActivity());

                    String refNumberValue,idValue = "";
                    dealSizeValue = "";
                    ArrayList<OpportunityModel> unsyncedRecordsList = new ArrayList<>();
                    // Each element becomes a list row; a JSONException on one element skips only
                    // that element.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objTotalDetails = null;
                        try {
                            objTotalDetails = jsonArray.getJSONObject(i);
                            if (!objTotalDetails.isNull("oppId")) {
                                idValue = objTotalDetails.get("oppId").toString();
                            }
                            if (objTotalDetails.isNull("refNumber")) {
                                refNumberValue = "";
                            } else {
                                refNumberValue = objTotalDetails.getString("refNumber");
                            }
                            if (!objTotalDetails.isNull("oppName")) {
                                if (objTotalDetails.isNull("oppName")) {
                                    accountNameValue = "";
                                } else {
                                    accountNameValue = objTotalDetails.getString("oppName");
                                }
                            }
                            if (!objTotalDetails.isNull("dealSize")) {
                                if (objTotalDetails.isNull("dealSize")) {
                                    dealSizeValue = "";
                                } else {
                                    dealSizeValue = objTotalDetails.getString("dealSize");
                                }
                            }
                            if (objTotalDetails.isNull("closingDate")) {
                                closingDateValue = "";
                            } else {
                                closingDateValue = objTotalDetails.getString("closingDate");
                            }
                            if (objTotalDetails.isNull("productInterested")) {
                                prodInterestValue = "";
                            } else {
                                prodInterestValue = objTotalDetails.getString("productInterested");
                            }
                            unsyncedRecordsList.add(new OpportunityModel(idValue, refNumberValue, closingDateValue, accountNameValue, prodInterestValue, dealSizeValue));
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    }
                    // Adds each pending create whose oppId isn't already in the list, comparing
                    // ids without regard to case. Example: with "1700" already listed, that
                    // pending row is skipped and only new ids are appended.
                    if (unSyncedRecordsList != null && unSyncedRecordsList.size() > 0) {
                        boolean isRecordAvailable = false;
                        for (int i = 0; i < unSyncedRecordsList.size(); i++) {
                            isRecordAvailable = false;
                            for (int j = 0; j < unsyncedRecordsList.size(); j++) {
                                if (unsyncedRecordsList.get(j).getOppId().equalsIgnoreCase(unSyncedRecordsList.get(i).getOppId())) {
                                    isRecordAvailable = true;
                                }
                            }
                            if (!isRecordAvailable) {
                                unsyncedRecordsList.add(unSyncedRecordsList.get(i));
                            }
                        }
                        // Cleared after merging so that a repeat call doesn't add the same rows
                        // again.
                        unSyncedRecordsList.clear();
                        // Each create row for which isOpportunityRecordPresent reports 0 or less
                        // is written again with addCreateOppColumn. The timestamp must parse as an
                        // int for that check.
                        if (offlineDB.getCreateOppColumnCount() > 0) {
                            ArrayList<OfflineCreateOppModel> createAccList = offlineDB.getCreateOppAllRecord();
                            for (int i = 0; i < createAccList.size(); i++) {
                                String resAccStr = createAccList.get(i).getCreateOppResponse();
                                currentAccountId = createAccList.get(i).getTimeStamp();
                                if (offlineDB.isOpportunityRecordPresent(Integer.valueOf(currentAccountId)) <= 0) {
                                    offlineDB.addCreateOppColumn(currentAccountId, resAccStr);
                                }
                            }
                        }
                    }
                    gson = new Gson();
                    String jsonStringx = gson.toJson(unsyncedRecordsList);
                    // Only the list column changes. The filter list, counter text, default filter,
                    // offset and total size are written back from the stored row.
                    offlineDB.updateOppRow("crm_oppListDb", 1, jsonStringx, oppListModel.getFilterList(), oppListModel.getCounterText(), oppListModel.getDefFilterId(), oppListModel.getOffset(), oppListModel.getTotalSize());
                    Type listTypeSav = new TypeToken<ArrayList<FilterModel>>() {
                    }.getType();
                    filterList = gson.fromJson(oppListModel.getFilterList(), listTypeSav);
                    totalDataDetails.setText(oppListModel.getCounterText());
                    setOfflineOppListDataToUI(unsyncedRecordsList);
                } else {
                    // With no waiting record, the stored list is used as it is. Pending creates
                    // are merged in the same way, and the result is written back to row 1.
                    OfflineOppListModel offModel = offlineDB.getOppListDataFromDB();
                    Gson gson = new Gson();
                    Type listType = new TypeToken<ArrayList<OpportunityModel>>() {
                    }.getType();
                    ArrayList<OpportunityModel> syncUnsyncList = gson.fromJson(offModel.getOppList(), listType);
                    boolean isRecordAvailable = false;
                    if (unSyncedRecordsList != null && unSyncedRecordsList.size() > 0) {
                        for (int i = 0; i < unSyncedRecordsList.size(); i++) {
                            isRecordAvailable = false;
                            for (int j = 0; j < syncUnsyncList.size(); j++) {
                                if (syncUnsyncList.get(j).getOppId().equalsIgnoreCase(unSyncedRecordsList.get(i).getOppId())) {
                                    isRecordAvailable = true;
                                }
                            }
                            if (!isRecordAvailable) {
                                syncUnsyncList.add(unSyncedRecordsList.get(i));
                            }
                        }
                        unSyncedRecordsList.clear();
                        if (offlineDB.getCreateOppColumnCount() > 0) {
                            ArrayList<OfflineCreateOppModel> createAccList = offlineDB.getCreateOppAllRecord();
                            for (int i = 0; i < createAccList.size(); i++) {
                                String resAccStr = createAccList.get(i).getCreateOppResponse();
                                currentAccountId = createAccList.get(i).getTimeStamp();
                                if (offlineDB.isOpportunityRecordPresent(Integer.valueOf(currentAccountId)) <= 0) {
                                    offlineDB.addCreateOppColumn(currentAccountId, resAccStr);
                                }
                            }
                        }
                    }

                    Type listTypeSav = new TypeToken<ArrayList<FilterModel>>() {
                    }.getType();
                    filterList = gson.fromJson(oppListModel.getFilterList(), listTypeSav);
                    totalDataDetails.setText(oppListModel.getCounterText());

                    String jsonStringx = gson.toJson(syncUnsyncList);
                    offlineDB.updateOppRow("crm_oppListDb", 1, jsonStringx, oppListModel.getFilterList(), oppListModel.getCounterText(), oppListModel.getDefFilterId(), oppListModel.getOffset(), oppListModel.getTotalSize());
                    setOfflineOppListDataToUI(syncUnsyncList);
                }
            } catch (JSONException p) {
                p.printStackTrace();
            }
        }
    }

    /**
     * Binds a list for offline display, or shows the no-records texts when the list is null or
     * empty.
     */
    public void setOfflineOppListDataToUI(ArrayList<OpportunityModel> arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            totalDataDetails.setVisibility(View.VISIBLE);
            tempArrayList = arrayList;
            lazyAdapter = new LazyAdapter(getActivity(), tempArrayList);
            oppListView.setVisibility(View.VISIBLE);
            oppListView.setAdapter(lazyAdapter);
            // Above 9, the selection moves to two rows before the point where the page request was
            // made. Example: previousTotal 20 selects row 18, so the user sees the last old rows
            // with the new ones below.
            if (previousTotal > 9){
                System.out.println("previous total inside:"+previousTotal);
                oppListView.setSelection(previousTotal - 2);
            }
            noOppDataTextView.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            noText.setVisibility(View.GONE);
        } else {
            searchLayout.setVisibility(View.VISIBLE);
            totalDataDetails.setVisibility(View.VISIBLE);
            oppListView.setVisibility(View.GONE);
            ll_mycontacts_quickScroll.setVisibility(View.GONE);
            noOppDataTextView.setVisibility(View.VISIBLE);
            noText.setVisibility(View.VISIBLE);
            noOppDataTextView.setText(R.string.noRecordsInList);
            noText.setText(R.string.noRecordsInList);
        }
    }

    /* single data mapping for opportunity list */
    private void setOppListDataToUI() {
        // Applies a list or search response to the screen and stores it. It picks the filter
        // label, extends or replaces oppModellist, saves the result to preferences and to row 1 of
        // the offline table, and binds a new adapter.
        if (opportunityDataModel != null) {
            // A filter map of "false" marks a response without filters, which is labelled as
            // search results. Otherwise the label is the value of the filter whose id equals
            // filterId; when filterId is empty it falls back to the server's default.
            if (!opportunityDataModel.getFilterMap().equals("false")) {
                filterMapList.clear();
                filterMapList.addAll(opportunityDataModel.getFilterList());
                if (!filterMapList.isEmpty()) {
                    if ((filterId != null) && filterId.isEmpty()) {
                        filterId = opportunityDataModel.getOppdefaultFilterId();
                    }
                    for (int i = 0; i < filterMapList.size(); i++) {
                        if (filterMapList.get(i).getId().equals(filterId)) {
                            filterValue = filterMapList.get(i).getValue();
                        }
                    }
                }
            }
            else {
                filterValue = "Search Results ";
            }
        }
        // Read after the null check, so opportunityDataModel must already be set; both callers
        // reach this only after a successful response.
        offsetvalue = opportunityDataModel.getOffset();
        // Any of these flags means the page starts a new list; otherwise it is appended as the
        // next page. Only clickedOnSearchButton is cleared inside this branch, and the others are
        // cleared at the end.
        if (clickedOnSearchButton || fromCreateLeadORUpdateLeadScreen || filterIconClicked || refresh || isClickedOnClearTExtIcon) {
            clickedOnSearchButton = false;
            oppModellist.clear();
        }
        oppModellist.addAll(opportunityDataModel.getOpportunityList());

        // The whole accumulated list is saved, so a tap at row i of the adapter maps to entry i
        // here.
        String oppListString = new Gson().toJson(oppModellist);
        CRMSharedPreferences.saveOppList(getActivity(), oppListString);

        // Counter text is the label, the offset and the total. Example: label "My Opportunities",
        // offset "20" and total "57" give "My Opportunities 20 of 57". A total of "0" shows only
        // the label.
        if (!opportunityDataModel.getTotalSize().equals("0")) {
            totalDataDetails.setText(filterValue + " " + offsetvalue + " of " + opportunityDataModel.getTotalSize());
        } else {
            totalDataDetails.setText(filterValue);
        }

        Gson gson = new Gson();
        // The local variable shadows the field, so this.filterList is the list taken from the
        // response.
        String filterList = gson.toJson(this.filterList);
        String oppList = gson.toJson(oppModellist);

        String oppDefFilterId = opportunityDataModel.getOppdefaultFilterId();
        CRMSharedPreferences.saveOppDefFilterId(getActivity(), oppDefFilterId);
        CRMSharedPreferences.saveOppTotalDetText(getActivity(), totalDataDetails.getText().toString());
        // The offline table holds a single row with id 1. It is inserted the first time and
        // updated afterwards.
        if (offlineDB.opportunityColumnCount() <= 0) {
            offlineDB.addOppRow("crm_oppListDb", 1, oppList, filterList, totalDataDetails.getText().toString(),
                    oppDefFilterId, offsetvalue, opportunityDataModel.getTotalSize());
        } else {
            offlineDB.updateOppRow("crm_oppListDb", 1, oppList, filterList, totalDataDetails.getText().toString(),
                    oppDefFilterId, offsetvalue, opportunityDataModel.getTotalSize());
        }

        if (oppModellist != null && oppModellist.size() > 0) {
            totalDataDetails.setVisibility(View.VISIBLE);
            tempArrayList = oppModellist;
            lazyAdapter = new LazyAdapter(getActivity(), tempArrayList);
            oppListView.setVisibility(View.VISIBLE);
            oppListView.setAdapter(lazyAdapter);
            if (previousTotal > 9){
                System.out.println("previous total inside:"+previousTotal);
                oppListView.setSelection(previousTotal - 2);
            }
            noOppDataTextView.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            noText.setVisibility(View.GONE);
            isComingFromFilterTouch = false;
        } else {
            searchLayout.setVisibility(View.VISIBLE);
            oppListView.setVisibility(View.GONE);
            ll_mycontacts_quickScroll.setVisibility(View.GONE);
            noOppDataTextView.setVisibility(View.VISIBLE);
            noText.setVisibility(View.VISIBLE);
            // The filter-specific empty text appears only after a filter tap; the flag is cleared
            // either way.
            if (isComingFromFilterTouch) {
                noOppDataTextView.setText(R.string.filter_noRecords);
                noText.setText(R.string.filter_noRecords);
                isComingFromFilterTouch = false;
            } else {
                noOppDataTextView.setText(R.string.noRecords);
                noText.setText(R.string.noRecordsInList);
            }
            totalDataDetails.setVisibility(View.VISIBLE);
        }
        // These one-shot flags are cleared only here. The loading guard is also cleared when a
        // page request finishes, so onScroll may ask again after a failed page.
        refresh = false;
        filterIconClicked = false;
        fromCreateLeadORUpdateLeadScreen =false;
        isClickedOnClearTExtIcon = false;
        loading = false;
    }

    /**
     * Sends one offline-created record to the server, and then, from onPostExecute, either sends
     * the next row of the create table or ends the chain. Example with three rows: the start sends
     * row 0 with recordsHitCount at 1, then rows 1 and 2 follow as the count grows to 3, and with
     * 3 rows and a count of 3 the chain ends. Successful rows are deleted only at the end, so row
     * indices stay stable while the chain runs.
     */
    private class SaveDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @SuppressWarnings("unused")
        @Override
        protected String doInBackground(Void... param) {
            String response;
            try {
                if (ServiceUrls.Url.isEmpty()) {
                    new ServiceUrls(CRMSharedPreferences.getUserUrl(getActivity()));
                }
                // offlineRecords holds the stored create JSON, which is sent as the request body.
                response = CustomHttpClient.executeCreateOppHttpPost(ServiceUrls.Url + "opportunities/save",
                        CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()),
                        new JSONObject(offlineRecords));
                System.out.println("SignIn response data...............................  " + response);
                JSONObject jsonObject = new JSONObject(response);
                // get().toString() accepts the status as either a number or a string, so 200 and
                // "200" both match.
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.get("statuscode").toString();
                saveAlertMessage = jsonObject.isNull("message") ? "" : jsonObject.get("message").toString();
                String singleError;
                respErrMessage = "";

                // fieldErrors maps each field to an array of messages, and each message becomes
                // one line of respErrMessage. Example: {"name":["Required"]} gives "Required"
                // followed by a newline. A value that isn't an array makes the cast throw, and the
                // catch turns that into "Unavailable".
                if (!jsonObject.isNull("fieldErrors")) {
                    JSONObject fieldErrors = jsonObject.getJSONObject("fieldErrors");
                    Iterator<String> iter = fieldErrors.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        JSONArray value = (JSONArray) fieldErrors.get(key);
                        for (int i = 0; i <value.length() ; i++) {
                            singleError = String.valueOf(value.get(i));
                            respErrMessage = respErrMessage + singleError + "\n" ;
                        }

                    }
                }
                // Only status 200 records the id for deletion and counts it as synced.
                if (statusCode.equalsIgnoreCase("200")) {
                    successfulRecordIds.add(currentAccountId);
                    syncCount++;
                    saveAlertMessage = jsonObject.isNull("message") ? "" : jsonObject.get("message").toString();
                    response = "success";
                }
                else {
                    response = "Unavailable";
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                response = "Unavailable";
            }
            return response;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("success")) {

            } else if (result.equalsIgnoreCase("Fail")) {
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
                // unSyncCount and totalAlertMessage keep growing across the whole chain. They are
                // reset when a chain starts, and decide whether the final toast appears and what
                // the final dialog says.
                unSyncCount++;
                System.out.println("inside dialog");
                alertDialog.setTitle("Alert");
                // The server message is preferred. Without one, the collected field errors explain
                // the failure.
                if (saveAlertMessage != null && !saveAlertMessage.isEmpty()) {
                    alertDialog.setMessage("Id " + currentAccountId +" has not synced. "+ saveAlertMessage);
                    String tempString = "Id " + currentAccountId +" has not synced. "+ saveAlertMessage;
                    totalAlertMessage = totalAlertMessage + tempString + "\n";
                }
                else {
                    alertDialog.setMessage("Id " + currentAccountId +" has not synced. "+ respErrMessage);
                    String tempString = "Id " + currentAccountId +" has not synced. "+ respErrMessage;
                    totalAlertMessage = totalAlertMessage + tempString + "\n";
                }

                alertDialog.setPositiveButton("OK", null);
                if (saveAlertMessage != null) {
                    if (saveAlertMessage.contains("successfully")) {

                    }
                }

            }
            // The chain continues while the table has more rows than have been sent. Returning
            // here skips the final reload until the last row has been handled.
            if (offlineDB.getCreateOppColumnCount() > 0) {
                ArrayList<OfflineCreateOppModel> createList = offlineDB.getCreateOppAllRecord();
            if (createList.size() > recordsHitCount) {
                offlineRecords = createList.get(recordsHitCount).getCreateOppResponse();
                currentAccountId = createList.get(recordsHitCount).getTimeStamp();
                recordsHitCount++;
                new SaveDataTask().execute();
                comingFromAllSync = true;
                return;
            } else {
                // The success toast appears only when no row in the chain failed.
                if (unSyncCount == 0) {
                    Toast.makeText(getActivity(), "Sync completed successfully", Toast.LENGTH_LONG).show();
                }
                // Rows are deleted by their timestamp id after the chain, so failed rows stay for
                // the next sync.
                for (int i = 0; i < successfulRecordIds.size(); i++) {
                    offlineDB.deleteRowFromOppCreate(successfulRecordIds.get(i));
                }
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(totalAlertMessage);
                alertDialog.setPositiveButton("OK", null);
                if (!totalAlertMessage.isEmpty()) {
                    alertDialog.show();
                }
            }
                // The rows still in the table are the ones that failed. They are converted with
                // the same rules as in setOppListRequestObject, so unSyncedRecordsList matches the
                // table.
                if (offlineDB.getCreateOppColumnCount() > 0) {
                    ArrayList<OfflineCreateOppModel> createAccList = offlineDB.getCreateOppAllRecord();
                    unSyncedRecordsList = new ArrayList<>();
                    for (int i = 0; i < createAccList.size(); i++) {
                        String resJSONstring = createAccList.get(i).getCreateOppResponse();
                        currentAccountId = createAccList.get(i).getTimeStamp();
                        try {
                            if (!resJSONstring.isEmpty()) {
                                JSONObject resJSONObject = new JSONObject(resJSONstring);
                                String oppIdValue,refNumberValue,oppName,dealSizeValue ="",productInterestedValue,closingDateValue;
                                if (resJSONObject.isNull("opportunity_name")) {
                                    oppName = "";
                                } else {
                                    oppName = resJSONObject.getString("opportunity_name");
                                }
                                if (resJSONObject.isNull("closing_date")) {
                                    closingDateValue = "";
                                } else {
                                    closingDateValue = resJSONObject.getString("closing_date");
                                }

                                refNumberValue = createAccList.get(i).getTimeStamp()+"(Offline)";
                                oppIdValue = createAccList.get(i).getTimeStamp();

                                if (!resJSONObject.isNull("opportunity_name")) {
                                    resJSONObject.remove("opportunity_name");
                                    resJSONObject.put("oppName", oppName);
                                }
                                if (!resJSONObject.isNull("closing_date")) {
                                    resJSONObject.remove("closing_date");
                                    resJSONObject.put("closingDate", closingDateValue);
                                }
                                JSONObject dealJSONObject = resJSONObject.getJSONObject("dealSize");
                                float totalDeal = 0;
                                for (int len = 1; len <= dealJSONObject.length(); len++) {
                                    totalDeal = totalDeal + Float.valueOf(dealJSONObject.getString(String.valueOf(len)));
                                }
                                resJSONObject.put("dealSize", totalDeal);
                                dealSizeValue = String.valueOf(totalDeal);
                                JSONObject dealJSONObjectProduct = resJSONObject.getJSONObject("productName");
                                StringBuilder dealBuilder = new StringBuilder();

                                for (int len = 1; len <= dealJSONObjectProduct.length(); len++) {
                                    dealBuilder = dealBuilder.append(dealJSONObjectProduct.getString(String.valueOf(len)));
                                    if (len < dealJSONObjectProduct.length()) {
                                        dealBuilder = dealBuilder.append(",");
                                    }
                                }
                                resJSONObject.put("productName", dealBuilder.toString());
                                productInterestedValue = dealBuilder.toString();
                                unSyncedRecordsList.add(new OpportunityModel(oppIdValue, refNumberValue, closingDateValue, oppName, productInterestedValue, dealSizeValue ));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The online list is reloaded from the current offsetvalue once the summary is
                // handled.
                new GetOppEditTask().execute();

            } else {
                // When the table is already empty at this point, no toast, deletion or summary
                // alert happens, and only the reload runs.
                new GetOppEditTask().execute();
            }
        }
    }

}
