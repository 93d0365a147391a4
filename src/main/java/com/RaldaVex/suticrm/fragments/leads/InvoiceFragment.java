/*
 * Shows a paged, filterable, searchable invoice list fetched from the server, and an SQLite cache
 * (OfflineDB) when offline. Online, setInvoiceListRequestObject either fetches the list directly
 * or first starts a SaveDataTask chain that uploads invoices queued offline, and that chain ends
 * in a list fetch. Before each upload, syncInvoiceRecordSign merges in the invoice's stored
 * signatures. Fetch and search replies land in invoiceDataModel, and setInvoiceListDataToUI then
 * appends or replaces rows, saves them to preferences and cache row 1, and rebinds LazyAdapter.
 * Offline, getDataToShowInOffline merges the cached rows with pending and queued records. Shared
 * flags and offset fields decide whether a reply replaces or extends the list.
 */
package com.RaldaVex.suticrm.fragments.leads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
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
import com.RaldaVex.suticrm.acivities.CreateNewInvoiceActivity;
import com.RaldaVex.suticrm.acivities.PreviewInvoiceActivity;
import com.RaldaVex.suticrm.acivities.SignatureActivity;
import com.RaldaVex.suticrm.acivities.UpdateInvoiceActivity;
import com.RaldaVex.suticrm.models.FilterModel;
import com.RaldaVex.suticrm.models.OppInformationModel;
import com.RaldaVex.suticrm.models.OpportunityDataModel;
import com.RaldaVex.suticrm.models.OpportunityModel;
import com.RaldaVex.suticrm.models.invoice_models.EditInvoiceModel;
import com.RaldaVex.suticrm.models.invoice_models.InvoiceDataModel;
import com.RaldaVex.suticrm.models.invoice_models.InvoiceFilterModel;
import com.RaldaVex.suticrm.models.invoice_models.InvoiceItemsModel;
import com.RaldaVex.suticrm.models.offline_create_models.OfflineCreateInvoiceModel;
import com.RaldaVex.suticrm.models.offline_create_models.OfflineInvoiceListModel;
import com.RaldaVex.suticrm.models.offline_create_models.OfflineSignModel;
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
 * Expects the hosting activity's layout to contain the filter and createIcon views. initializeUi
 * looks them up through the activity, not in this fragment's own view, and makes them visible each
 * time the view is built.
 */
public class InvoiceFragment extends Fragment implements AbsListView.OnScrollListener {

    /**
     * Rows shown while online, accumulated page by page. setInvoiceListDataToUI clears it only
     * when one of the reset flags is set, then serializes it to preferences, where the row click
     * reads ids by position.
     */
    ArrayList<InvoiceItemsModel> invoiceItemsModelArrayList;

    TextView emptyText, noText;
    String alertMessage;
    Button searchButton;
    EditText inputSearch;
    TextView totalDataDetails;
    private CustomUI customToast;
    LinearLayout offlineDataLayout;
    Typeface robotoFontStyle;
    public static boolean isSearchScreen = false;
    public static boolean isAddressDetailsScreen;
    RelativeLayout searchLayout;
    ImageView voiceIcon;
    View filterIcon, createOppIcon;
    TextView tv;
    /**
     * Index, within the queued offline-create records, of the next one to send. It becomes 1 when
     * the first record is taken. It drops by one after each successful save, because the saved
     * queue row is deleted and the rest shift down. It rises by one each time another record is
     * taken.
     */
    public int recordsHitCount = 0;
    /**
     * Set by pull-to-refresh so the next reply replaces the accumulated rows instead of extending
     * them; cleared at the end of setInvoiceListDataToUI.
     */
    boolean refresh;
    /**
     * Set by the clear icon and by emptying the box during a search. It makes the next reply
     * replace the rows rather than append, and is cleared once those rows are shown.
     */
    boolean isClickedOnClearTExtIcon;
    private boolean displayOnlineData = true;
    public static String searchString;
    /**
     * True while a page request started by scrolling is running, which blocks further page
     * requests. Cleared in onPostExecute of the list and search tasks and at the end of
     * setInvoiceListDataToUI.
     */
    private boolean loading;
    String fieldErrorMessage;
    ListView invoiceListView;
    ArrayList<InvoiceItemsModel> tempArrayList;
    List<TextView> textList;
    /**
     * Filter key sent with list and search requests. An empty value is replaced by the server's
     * default filter id when a reply is shown, and GetInvoiceResponseTask turns null into empty
     * before sending.
     */
    String filterId = "";
    /**
     * Label of the active filter; it starts the counter text shown above the list.
     */
    String filterValue;
    String oppId;
    boolean comingFromAllSync = true;
    OfflineInvoiceListModel offlineInvoiceListModel;
    Gson gson;
    /**
     * Filter choices from the last reply, or from the cache when offline. The filter popup copies
     * them into filterMapList each time it opens.
     */
    public ArrayList<InvoiceFilterModel> filterList = new ArrayList<>();
    public ImageLoader imageLoader;
    int listPosition;
    /**
     * Working copy of the filter choices that the popup rows index into. It is refilled on every
     * popup open and by setInvoiceListDataToUI from the reply.
     */
    ArrayList<InvoiceFilterModel> filterMapList;
    JSONObject sendData;
    boolean filterIconClicked;
    OpportunityDataModel opportunityDataModel;
    boolean isComingFromFilterTouch;
    ArrayList<OpportunityModel> addressModels;
    boolean search;
    /**
     * lastItem value from the previous time the bottom was reached, so repeated scroll callbacks
     * at the same bottom position do not start more page requests. It is reset to 0 whenever
     * paging restarts.
     */
    private int preLast;
    private OpportunityModel editOpportunityDataModel;
    boolean clickedOnSearchButton;
    public static boolean isSecondscreen;
    ArrayList<OpportunityModel> addressListOfOrigin;
    CustomTextImage personDesignationTextView;
    String currentAccountId;
    TextView addressListHeadTextView;
    LinearLayout addressListHeadLayout;
    TextView addressListSearchCancelTextView;

    String errorMessage;
    /**
     * Timestamps of queued records saved during the current sync run. Their queue rows are deleted
     * once more when the run ends. Pull-to-refresh resets the list.
     */
    ArrayList<String> successfulRecordIds;
    int syncCount, unSyncCount;
    /**
     * Failure messages collected across a sync run, one line per record, shown together in a
     * single dialog when the run ends. When it stays empty, no dialog appears.
     */
    String saveAlertMessage, totalAlertMessage = "";
    String respErrMessage;

    TextView textView_contacts_char;
    RelativeLayout rl_contacts_textView_char_layout;
    LinearLayout ll_mycontacts_quickScroll;

    /**
     * Rows the adapter reads. It is an outer field, so each new LazyAdapter points it at its own
     * list, and the most recently built adapter decides what every count and row lookup returns.
     */
    private List<InvoiceItemsModel> filteredData = null;
    private OpportunityModel editOppDataModel;
    String[] alphabitStringArray = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private ExternalStorageOperations externalStorageOperations;
    String path = "";
    private LazyAdapter lazyAdapter;
    /**
     * Cache handle used for the offline list row. offlineDB is a second handle of the same helper
     * class, used for queues, edit responses and signatures.
     */
    public OfflineDB accountListDB;
    OfflineDB offlineDB;
    boolean isDesignation, isNotesModuleVisible;
    private ConnectionDetector connectionDetector;
    JSONObject customerSignJson;
    JSONObject companySignJson;
    boolean isInternetPresent;
    String dateFormatFromLoginResponse;
    private ProgressDialog progressDialog;
    private AlertDialog.Builder alertDialog;
    InvoiceDataModel invoiceDataModel;
    EditInvoiceModel editInvoiceModel;

    boolean isSearch = false;
    boolean isHavingEmployeeCode = true;
    boolean isProductionServerUrl = false;

    TextView noOppDataTextView;
    ImageView cleartext;
    private int currentPage = 0;
    /**
     * Row count at the moment a page was requested. When it is above 9, the list scrolls back near
     * that row after rebinding. Reset to 0 whenever the list restarts from the top.
     */
    private int previousTotal = 0;
    /**
     * Server paging offset, sent with each request and replaced by the offset in each successful
     * reply; "0" restarts from the first page.
     */
    private String offsetvalue = "0";
    /**
     * Current search text, kept in step with the search box by the TextWatcher; GetSearchTask
     * encodes its spaces in place.
     */
    private String searchingText = null;
    SwipeRefreshLayout swipeRefreshLayout;
    boolean isSwiped;
    boolean isSwipeLoading = true;


    /**
     * Public no-argument constructor, which the framework uses when it recreates the fragment.
     * moduleName then stays null and isComingFromDash false.
     */
    public InvoiceFragment() {
    }

    /**
     * Takes the title text and whether the list was opened from the dashboard. onCreateView reads
     * isComingFromDash to decide whether to pick up the dashboard's stored filter id.
     */
    public InvoiceFragment(String moduleName, boolean isComingFromDash){
        this.moduleName = moduleName;
        this.isComingFromDash = isComingFromDash;
    }

    /**
     * Binds views and creates the row list. onCreateView calls it, so the list view and icons
     * exist before onActivityCreated wires their listeners. The quick-scroll, character overlay
     * and search-header layouts start hidden, and the voice icon starts speech input.
     */
    private void initializeUi(View view) {
        invoiceItemsModelArrayList = new ArrayList<>();
        robotoFontStyle = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf");
        searchButton = (Button) view.findViewById(R.id.searchButton);
        totalDataDetails = (TextView) view.findViewById(R.id.totalDataTV);
        noText = (TextView) view.findViewById(R.id.noTextTV);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        invoiceListView = (ListView) view.findViewById(R.id.addressBookListView);
        invoiceListView.setVisibility(View.VISIBLE);
        // The filter and create icons are found through getActivity(), so they live outside this
        // fragment's layout; both are made visible here.
        filterIcon = (View)getActivity().findViewById(R.id.filter);
        createOppIcon = (View)getActivity().findViewById(R.id.createIcon);
        filterIcon.setVisibility(View.VISIBLE);
        createOppIcon.setVisibility(View.VISIBLE);
        inputSearch = (EditText) view.findViewById(R.id.inputSearch);
        voiceIcon = (ImageView) view.findViewById(R.id.voiceIcon);
        accountListDB = new OfflineDB(getActivity());
        noOppDataTextView = (TextView) view.findViewById(R.id.noLeadsDataToDisplayTextView);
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
        voiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speechToTextFunctionality();
            }
        });
    }

    /**
     * Runs after onCreateView has built the view and helpers. Listeners are registered first and
     * then the first load runs, which may start an offline sync chain or read the cache.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        uIOnClickActions();
        setInvoiceListRequestObject();
    }

    /**
     * Registers every listener on the list, icons, search box and refresh layout. It reads views
     * and helpers created in onCreateView and initializeUi, so it must run after them.
     */
    public void uIOnClickActions() {
        invoiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A row tap turns the tapped position into an invoice id. Online, the id comes
                // from the JSON list that setInvoiceListDataToUI saved in preferences, which holds
                // the rows shown.
                isInternetPresent = connectionDetector.isConnectingToInternet();

                ArrayList<InvoiceItemsModel> invoiceList;
                Gson gson = new Gson();
                Type typeReferal = new TypeToken<ArrayList<InvoiceItemsModel>>() {
                }.getType();
                isInternetPresent = connectionDetector.isConnectingToInternet();
                if (isInternetPresent) {
                    String jsonFromPrefs = CRMSharedPreferences.getInvoiceList(getActivity());
                    invoiceList = gson.fromJson(jsonFromPrefs, typeReferal);
                    // A failed lookup is ignored, and oppId keeps whatever value it held before.
                    try {
                        oppId = String.valueOf(invoiceList.get(position).getInvoiceId());
                        invoiceId = String.valueOf(invoiceList.get(position).getInvoiceId());
                    } catch (Exception e) {

                    }
                } else {
                    // Offline rows come from the cached JSON that getDataToShowInOffline writes
                    // back, so positions match the rows on screen.
                    offlineInvoiceListModel = accountListDB.getInvoiceListFromDB();
                    invoiceList = gson.fromJson(offlineInvoiceListModel.getInvoiceList(), typeReferal);
                    oppId = String.valueOf(invoiceList.get(position).getInvoiceId());
                    invoiceId = String.valueOf(invoiceList.get(position).getInvoiceId());
                }

                // Online, the id is read again, and the invoice is fetched for editing only when
                // the position lies within the saved list.
                if (isInternetPresent) {
                    System.out.println("oppID: "+oppId);
                    String jsonFromPrefs = CRMSharedPreferences.getInvoiceList(getActivity());
                    invoiceList = gson.fromJson(jsonFromPrefs, typeReferal);
                    try {
                        oppId = String.valueOf(invoiceList.get(position).getInvoiceId());
                        invoiceId = String.valueOf(invoiceList.get(position).getInvoiceId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (position < invoiceList.size()){
                        new InvoiceResponseTask().execute();
                    }
                } else if (isInternetPresent == false && offlineDB.getEditInvoiceColumnCount(Integer.valueOf(oppId)) > 0) {
                    // Offline with a cached edit response for this id, the update screen opens
                    // from that cache. Integer.valueOf needs oppId to be a decimal integer string.
                    Intent i = new Intent(getActivity(), UpdateInvoiceActivity.class);
                    i.putExtra("invoiceId", oppId);
                    i.putExtra("isNotesModuleVisible", isNotesModuleVisible);
                    startActivity(i);
                } else if (isInternetPresent == false && offlineDB.isInvoiceRecordPresent(Integer.valueOf(oppId)) > 0) {
                    // Offline with a queued created invoice under this id, the create screen
                    // reopens it. The tapped position is saved so getDataToShowInOffline can later
                    // replace that row instead of appending a new one.
                    Intent intent = new Intent(getActivity(), CreateNewInvoiceActivity.class);
                    intent.putExtra("oppId",oppId);
                    intent.putExtra("isNotesModuleVisible", isNotesModuleVisible);
                    startActivity(intent);
                    CRMSharedPreferences.saveEditOfflinePosition(getActivity(), position);
                } else {
                    // Offline with nothing cached for the id, the user is told that a connection
                    // is needed.
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("You must connect to Wi-Fi or cellular data network to perform this operation");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }
            }
        });
        // Filter
        filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is rebuilt on every tap from filterList, as one text row per filter
                // followed by a divider, so it reflects the latest reply or cache.
                filterMapList.clear();
                filterMapList.addAll(filterList);

                textList = new ArrayList<>(filterMapList.size());
                final PopupWindow popup = new PopupWindow(getActivity());
                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View container = layoutInflater.inflate(R.layout.filterpopup, null, false);
                popup.setContentView(container);
                popup.setOutsideTouchable(true);

                popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                if (popup.isShowing()) {
                    popup.dismiss();
                } else {
                    // Up to API 24 the popup is placed by hand just below the icon, at the left
                    // edge of the window. For example, an icon at window y 120 with height 56
                    // gives y 176. Later versions use showAsDropDown.
                    if (Build.VERSION.SDK_INT <= 24) {
                        int[] location = new int[2];
                        filterIcon.getLocationInWindow(location);
                        int y = location[1] + (filterIcon.getHeight());
                        int x = 0;
                        popup.showAtLocation(((Activity) getContext()).getWindow().getDecorView(), Gravity.NO_GRAVITY,
                                x, y);
                    } else {
                        popup.showAsDropDown(filterIcon);
                    }
                    popup.update();
                }
                LinearLayout linearLayout = (LinearLayout) container.findViewById(R.id.leadsFilterValues);

                for (int i = 0; i < filterMapList.size(); i++) {
                    LinearLayout layout;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layout = new LinearLayout(getActivity());
                    layout.setLayoutParams(layoutParams);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    layout.setGravity(Gravity.CENTER_VERTICAL);

                    RelativeLayout rl = new RelativeLayout(getActivity());
                    TypedValue outValue = new TypedValue();
                    // Each row gets the theme's selectable background, so it shows touch feedback
                    // when pressed.
                    getActivity().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    layout.setBackgroundResource(outValue.resourceId);
                    tv = new TextView(getActivity());
                    ImageView imageView = new ImageView(getActivity());
                    // A 2-pixel light divider follows every filter row.
                    View v = new View(getActivity());
                    v.setBackgroundColor(getResources().getColor(R.color.lightHash));
                    v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
                    v.setPadding(0, 5, 0, 5);
                    imageView.setBackgroundResource(R.drawable.approve_icon);
                    tv.setLayoutParams(layoutParams);
                    tv.setPadding(20, 10, 20, 10);
                    tv.setPadding(20, 10, 20, 10);

                    tv.setText(filterMapList.get(i).getValue());
                    id = filterMapList.get(i).getKey();

                    tv.setTextColor(Color.BLACK);
                    tv.setTextSize(16);
                    layout.addView(tv);
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    // The check icon marks the default filter. Online, the default comes from the
                    // last reply in invoiceDataModel; offline, it comes from the cached default
                    // filter id.
                    if (isInternetPresent) {
                        if (filterMapList.get(i).getKey().equals(invoiceDataModel.getInvoiceDefaultFilterId())) {
                            layout.addView(imageView);
                        }
                    } else {
                        if (filterMapList.get(i).getKey().equals(offlineInvoiceListModel.getDefFilterId())) {
                            layout.addView(imageView);
                        }
                    }
                    linearLayout.addView(layout);
                    textList.add(tv);
                    linearLayout.addView(v);

                    // Copy of the loop index for the click handler. Each text view in textList
                    // lines up with filterMapList at the same index.
                    final int finalI = i;
                    textList.get(finalI).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Online, choosing a filter resets paging to offset 0 and makes the
                            // filter's label the title. It also sets filterIconClicked, so the
                            // reply replaces the rows, and isComingFromFilterTouch, so an empty
                            // result shows the filter message. Offline, only filterId changes, and
                            // the list is not reloaded.
                            isInternetPresent = connectionDetector.isConnectingToInternet();
                            if (isInternetPresent) {
                                filterIconClicked = true;
                                previousTotal = 0;
                                offsetvalue = "0";
                                moduleName = textList.get(finalI).getText().toString();
                                filterId = filterMapList.get(finalI).getKey().toString().trim();
                                System.out.println("clicked on" + textList.get(finalI).getText().toString());
                                System.out.println("clicked on" + filterMapList.get(finalI).getKey());
                                isComingFromFilterTouch = true;
                                setInvoiceListRequestObject();
                                popup.dismiss();
                            } else {
                                filterId = filterMapList.get(finalI).getKey().toString().trim();
                                popup.dismiss();
                            }
                        }
                    });
                }
            }
        });

        // ClearIcon
        cleartext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing restores the title saved when the search started and resets paging.
                // Emptying the text fires the TextWatcher, which reloads the unfiltered list if a
                // search was active. isClickedOnClearTExtIcon makes that reply replace the rows.
                preLast = 0;
                moduleName = savedModuleName;
                noText.setVisibility(View.GONE);
                previousTotal = 0;
                offsetvalue = "0";
                isClickedOnClearTExtIcon = true;
                loading = false;
                inputSearch.setText("");
                hideSoftKeyboard(getActivity());
                voiceIcon.setVisibility(View.VISIBLE);
            }
        });
        addressListSearchCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the second screen by restoring the search hint.
                // reloadListWithOriginalData then rebinds the rows and dismisses this dialog.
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

        invoiceListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Stores the scroll state constant, not a row index.
                listPosition = scrollState;
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // lastItem equals totalItemCount when the last row is on screen. For example,
                // first visible 15, 5 visible and 20 total gives 20, so the bottom has been
                // reached.
                final int lastItem = firstVisibleItem + visibleItemCount;
                if (!loading  && lastItem == totalItemCount && invoiceDataModel != null) {
                    // No further page is requested once the reply's offset text equals its total
                    // size text, for example offset "57" and total "57".
                    if (!TextUtils.equals(invoiceDataModel.getOffset(), invoiceDataModel.getTotalSize())) {
                        previousTotal = lastItem;
                        if (preLast != lastItem) {//to avoid multiple calls for last item
                            isInternetPresent = connectionDetector.isConnectingToInternet();
                            if (isInternetPresent) {
                                // While a search with text is active, the next page comes from the
                                // search request; otherwise it comes from the plain list. Offline,
                                // no page is requested.
                                if (isSearch && !inputSearch.getText().toString().isEmpty()) {
                                    new GetSearchTask().execute();
                                    // loading is set here and cleared when the page request
                                    // finishes, so it blocks further page requests until then.
                                    loading = true;
                                } else {
                                    new GetInvoiceResponseTask().execute();
                                    loading = true;
                                }
                            }
                        }
                    }
                    Log.d("Last", "Last");
                    // preLast is updated every time the bottom is reached while idle, even when no
                    // request was made.
                    preLast = lastItem;
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets the sync counters and messages so setInvoiceListRequestObject can
                // replay any queued offline records from the start. isSearch is cleared before the
                // box is emptied, so the TextWatcher does not start a second list request. refresh
                // makes the reply replace the rows.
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
                if (inputSearch.getText().toString().trim().isEmpty()) {
                    setInvoiceListRequestObject();
                } else {
                    inputSearch.setText("");
                    setInvoiceListRequestObject();
                }
                // As on the accounts list, a pull also refreshes the lookups kept for offline forms.
                new GetLookupDataTask().execute();
                // The spinner stops at once; the progress dialog of the started request shows the
                // loading instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current title is saved so that clearing the search can restore it.
                savedModuleName = moduleName;
                searchingText = inputSearch.getText().toString();
                // With text, a search starts from offset 0, and clickedOnSearchButton makes its
                // reply replace the rows. With an empty box while a search is active, the plain
                // list is fetched again from the start.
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
                } else if (inputSearch.getText().toString().isEmpty() && isSearch) {
                    hideSoftKeyboard(getActivity());
                    clickedOnSearchButton = true;
                    previousTotal = 0;
                    offsetvalue = "0";
                    preLast = 0;
                    new GetInvoiceResponseTask().execute();
                }
            }
        });

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box during a search reloads the unfiltered list when online. Any
                // text hides the voice, filter and create icons and shows the clear icon. An empty
                // box restores the filter and create icons; the clear icon's handler restores the
                // voice icon.
                searchingText = s.toString();
                if (searchingText.isEmpty() && isSearch) {
                    // Paging restarts and the reply replaces the search rows, as with the clear icon.
                    preLast = 0;
                    previousTotal = 0;
                    offsetvalue = "0";
                    isClickedOnClearTExtIcon = true;
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    if (isInternetPresent) {
                        new GetInvoiceResponseTask().execute();
                    }
                }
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        createOppIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The create icon opens a blank create screen without extras.
                Intent intent = new Intent(getActivity(), CreateNewInvoiceActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Request code that onActivityResult matches to speech results.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    boolean isComingFromVoice;

    /**
     * Asks the system recognizer for free-form speech in the device language. If no app handles
     * the intent, the tap does nothing.
     */
    public void speechToTextFunctionality() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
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
                // On a successful recognition, the first result fills the search box and a search
                // starts from offset 0, as with the search button. Unlike the button, the previous
                // title is not saved for the clear icon.
                if (resultCode == getActivity().RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    inputSearch.setText(result.get(0));

                    moduleName = "Search results";
                    hideSoftKeyboard(getActivity());
                    clickedOnSearchButton = true;
                    isSearch = true;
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
     * Shows the reply held in invoiceDataModel, so a successful list or search task must have set
     * it. It updates the filter label, merges or replaces rows, and saves the rows to preferences
     * and cache row 1. It then rebinds the adapter and clears all reset flags, so the next reply
     * counts as a further page.
     */
    private void setInvoiceListDataToUI() {

        String itemsJson;
        if (invoiceDataModel != null) {
            // A filter map of "false" marks a reply without filter choices, such as a search, and
            // the label then becomes "Search Results ".
            if (!invoiceDataModel.getFilterMap().equals("false")) {
                filterMapList.clear();
                filterMapList.addAll(invoiceDataModel.getInvoiceFilterModelArrayList());
                if (!filterMapList.isEmpty()) {
                    // An empty filterId, as on first load, takes the server's default. The label
                    // comes from the entry whose key matches; with no match, the previous label
                    // stays.
                    if (filterId != null && filterId.isEmpty()) {
                        filterId = invoiceDataModel.getInvoiceDefaultFilterId();
                    }
                    for (int i = 0; i < filterMapList.size(); i++) {
                        if (filterMapList.get(i).getKey().equals(filterId)) {
                            filterValue = filterMapList.get(i).getValue();
                        }
                    }
                }
            } else {
                filterValue = "Search Results ";
            }
        }
        offsetvalue = invoiceDataModel.getOffset();

        // Any of these flags means a new query, so old rows are dropped; otherwise the reply is a
        // next page and is appended. Only clickedOnSearchButton is cleared here; the others are
        // cleared at the end.
        if (clickedOnSearchButton || fromCreateLeadORUpdateLeadScreen || filterIconClicked || refresh || isClickedOnClearTExtIcon) {
            clickedOnSearchButton = false;
            invoiceItemsModelArrayList.clear();
        }

        invoiceItemsModelArrayList.addAll(invoiceDataModel.getInvoiceItemsModelArrayList());

        Gson gson = new Gson();
        itemsJson = gson.toJson(invoiceItemsModelArrayList);
        // The row click reads ids from this saved JSON by position, so it must hold exactly the
        // rows shown.
        CRMSharedPreferences.saveInvoiceList(getActivity(), itemsJson);
        // The counter text is the label, the offset and the total: label "Open", offset "20" and
        // total "57" give "Open 20 of 57". A total of "0" shows the label alone.
        if (!invoiceDataModel.getTotalSize().equals("0")) {
            totalDataDetails.setText(filterValue + " " + offsetvalue + " of " + invoiceDataModel.getTotalSize());
        } else {
            totalDataDetails.setText(filterValue);
        }

        String filterListJson = gson.toJson(filterList);
        itemsJson = gson.toJson(invoiceItemsModelArrayList);

        String defFiltId = invoiceDataModel.getInvoiceDefaultFilterId();

        // The offline cache keeps the whole list in a single row with id 1, inserted the first
        // time and updated after that. The counter text is stored too, so offline mode shows the
        // same header.
        int actualCount = offlineDB.invoiceColumnCount();
        if (actualCount <= 0) {
            offlineDB.addInvoiceRow(1, itemsJson, filterListJson, offsetvalue, invoiceDataModel.getTotalSize(),
                    defFiltId, totalDataDetails.getText().toString());
        } else {
            offlineDB.updateInvoiceRow(1, itemsJson, filterListJson, offsetvalue, invoiceDataModel.getTotalSize(),
                    defFiltId, totalDataDetails.getText().toString());
        }

        // The adapter is rebuilt over the full list. When paging started beyond row 9, the list
        // jumps to two rows above where the page began, so previousTotal 20 selects row 18.
        // Otherwise it stays at the top.
        if (invoiceItemsModelArrayList != null && invoiceItemsModelArrayList.size() > 0) {
            totalDataDetails.setVisibility(View.VISIBLE);
            tempArrayList = invoiceItemsModelArrayList;
            lazyAdapter = new LazyAdapter(getActivity(), tempArrayList);
            invoiceListView.setVisibility(View.VISIBLE);
            invoiceListView.setAdapter(lazyAdapter);
            if (previousTotal > 9) {
                System.out.println("previous total inside:" + previousTotal);
                invoiceListView.setSelection(previousTotal - 2);
            }
            noOppDataTextView.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            noText.setVisibility(View.GONE);
            isComingFromFilterTouch = false;
        } else {
            // With no rows, the list is hidden, and the message says whether the empty result came
            // from choosing a filter.
            searchLayout.setVisibility(View.VISIBLE);
            invoiceListView.setVisibility(View.GONE);
            ll_mycontacts_quickScroll.setVisibility(View.GONE);
            noOppDataTextView.setVisibility(View.VISIBLE);
            noText.setVisibility(View.VISIBLE);
            if (isComingFromFilterTouch) {
                noOppDataTextView.setText(R.string.filter_noRecords);
                noText.setText(R.string.filter_noRecords);
                isComingFromFilterTouch = false;
            } else {
                noOppDataTextView.setText(R.string.noRecords);
                noText.setText(R.string.noRecords);
            }
            totalDataDetails.setVisibility(View.VISIBLE);
        }

        // Reset flags are cleared so the next reply requested by scrolling is appended.
        refresh = false;
        filterIconClicked = false;
        fromCreateLeadORUpdateLeadScreen = false;
        isClickedOnClearTExtIcon = false;
        loading = false;
    }

    /**
     * Creates the connection detector, cache handles, dialogs and lists, reads the
     * DisplayOnlineData argument and picks the dashboard filter id. It then builds the view
     * through initializeUi.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_invoice, container, false);
        Bundle bundle = getArguments();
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
        // The storage helper is constructed with the encrypted form of a fixed name.
        Encrypt encrypt = new Encrypt();
        String s = encrypt.encrypt("ContactsFile");
        externalStorageOperations = new ExternalStorageOperations(s);

        // When opened from the dashboard, a non-empty filter id stored by the dashboard is used
        // once, by the next list request. Otherwise no dashboard filter applies.
        if (isComingFromDash) {
            if (!CRMSharedPreferences.getDashInvoiceFilterId(getActivity()).isEmpty()){
                dashBoardFilterId =  CRMSharedPreferences.getDashInvoiceFilterId(getActivity());
            }
        } else {
            dashBoardFilterId = "";
        }

        initializeUi(view);
        return view;
    }

    /**
     * Starts the first load or a reload. Online, with the invoice sync preference "Yes" and queued
     * offline-created invoices, it sends the first queued record and leaves the rest to
     * SaveDataTask's chain, which ends with a list fetch. In other online cases it fetches the
     * list at the current offset. Offline, it collects queued records into unSyncedRecordsList and
     * shows the cache.
     */
    public void setInvoiceListRequestObject() {
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {
            offlineDataLayout.setVisibility(View.GONE);
            String isSync = CRMSharedPreferences.getInvoiceIsSync(getActivity());
            if (isSync.equalsIgnoreCase("Yes")) {
                if (offlineDB.getCreateInvoiceColumnCount() > 0) {
                    ArrayList<OfflineCreateInvoiceModel> createInvoiceAllRecords = offlineDB.getCreateInvoiceAllRecords();
                    // The first queued record's body and timestamp become the record in flight.
                    // recordsHitCount 1 notes that one entry has been taken from the queue.
                    offlineRecords = createInvoiceAllRecords.get(0).getCreateInvoiceResponse();
                    currentAccountId = createInvoiceAllRecords.get(0).getTimeStamp();
                    this.recordsHitCount = 1;
                    // Signatures must be merged into offlineRecords before the save starts,
                    // because SaveDataTask posts that field as it stands.
                    syncInvoiceRecordSign();
                    SaveDataTask saveTask = new SaveDataTask();
                    // The save runs in the background. onPostExecute carries the chain forward.
                    saveTask.execute();

                    comingFromAllSync = true;
                } else {
                    new GetInvoiceResponseTask().execute();
                }
            } else {
                new GetInvoiceResponseTask().execute();
            }
        } else {
            if (offlineDB.getCreateInvoiceColumnCount() > 0) {
                String timestamp;
                String accountName, salutation, status, annualRevenue, web, address;
                ArrayList<OfflineCreateInvoiceModel> createOppAllRecords = offlineDB.getCreateInvoiceAllRecords();
                JSONObject json;
                offlineDB.getCreateInvoiceResponseFromDB();
                unSyncedRecordsList = new ArrayList<>();
                // Each queued create body becomes a list row whose id is the queue timestamp and
                // whose reference is that timestamp plus "(Offline)", for example
                // "12345(Offline)". The row icon uses that marker to tell queued records from
                // server ones. Empty bodies are skipped, and a body that is not valid JSON is
                // logged and skipped.
                for (int i = 0; i < createOppAllRecords.size(); i++) {
                    try {
                        String createOppResponse = createOppAllRecords.get(i).getCreateInvoiceResponse();
                        currentAccountId = createOppAllRecords.get(i).getTimeStamp();

                        if (!createOppResponse.isEmpty()) {
                            json = new JSONObject(createOppResponse);
                            salutation = json.isNull("invoice_subject") ? "" : json.getString("invoice_subject");
                            status = json.isNull("invoice_status") ? "" : json.getString("invoice_status");
                            accountName = json.isNull("invoice_name") ? "" : json.getString("invoice_name");
                            annualRevenue = json.isNull("grandTotalValue") ? "" : json.getString("grandTotalValue");

                            web = createOppAllRecords.get(i).getTimeStamp() + "(Offline)";
                            timestamp  = createOppAllRecords.get(i).getTimeStamp();
                            address = json.isNull("address") ? "" : json.getString("address");

                            json.remove("invoice_subject");
                            json.remove("invoice_status");
                            json.remove("invoice_name");
                            json.put("invoiceSubject", salutation);
                            json.put("invoiceStatus", status);
                            json.put("invoiceName", accountName);
                            json.put("grandTotal", json.getString("grandTotalValue"));
                            json.put("refNumber", web);
                            json.put("taskRefId", timestamp);

                           // Row fields follow the model constructor's order: reference, an empty
                           // value, grand total, name, subject, status, id and address.
                           InvoiceItemsModel accountItemsModel = new InvoiceItemsModel(web, "",
                                    annualRevenue, accountName, salutation, status, timestamp, address);

                            unSyncedRecordsList.add(accountItemsModel);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The offline banner is shown, and the list is built from the cache.
            offlineDataLayout.setVisibility(View.VISIBLE);
            getDataToShowInOffline();
        }
    }

    /**
     * Queued offline-created invoices converted to rows. The offline branch of
     * setInvoiceListRequestObject fills it, and so does the end of a sync run.
     * getDataToShowInOffline adds those not yet in the cached list and then clears it.
     */
    ArrayList<InvoiceItemsModel> unSyncedRecordsList;

    /**
     * Rebuilds the offline list from cache row 1. A create or update form saved offline leaves its
     * body in preferences; if present, it is renamed to the list's keys, added to or swapped into
     * the cached array, and consumed. Queued records not yet listed are added, and the result is
     * written back to row 1 and shown. Nothing happens if the cache has no list row.
     */
    public void getDataToShowInOffline() {
        accountListDB = new OfflineDB(getActivity());
        if (accountListDB != null) {
            offlineInvoiceListModel = accountListDB.getInvoiceListFromDB();
            if (offlineInvoiceListModel != null) {
                String accountName, salutation, status, refNumber;
                OfflineCreateInvoiceModel responseFromDB = offlineDB.getCreateInvoiceResponseFromDB();
                JSONObject json;
                JSONArray createdOppArray;
                try {
                    // The cached list is a JSON array of rows. A parse failure here skips the
                    // whole rebuild and leaves the screen as it was.
                    createdOppArray = new JSONArray(offlineInvoiceListModel.getInvoiceList());
                    String createdOppResponse = CRMSharedPreferences.getOfflineRecordInvoiceResponse(getActivity());
                    if (!createdOppResponse.isEmpty()) {

                        json = new JSONObject(createdOppResponse);
                        // Form keys are read, removed and put back under the names the list rows
                        // use, so this record parses like the cached ones below.
                        salutation = json.isNull("invoice_subject") ? "" : json.getString("invoice_subject");
                        status = json.isNull("invoice_status") ? "" : json.getString("invoice_status");
                        accountName = json.isNull("invoice_name") ? "" : json.getString("invoice_name");
                        String statusName = json.isNull("invoiceStatusName") ? "" : json.getString("invoiceStatusName");
                        String currencyName = json.isNull("currencyName") ? "" : json.getString("currencyName");
                        json.remove("invoice_subject");
                        json.remove("invoice_status");
                        json.remove("invoice_name");
                        json.put("invoiceSubject", salutation);
                        // A readable status name is preferred over the raw status value when the
                        // form supplied one.
                        if (!statusName.isEmpty()){
                            json.put("invoiceStatus", statusName);
                        } else {
                            json.put("invoiceStatus", status);
                        }
                        json.put("invoiceName", accountName);
                        // The grand total is shown with the currency name in front, as in "EUR
                        // 150.00". A body without grandTotalValue throws and skips the rebuild.
                        json.put("grandTotal", currencyName + " " + json.getString("grandTotalValue"));

                        new JSONObject(createdOppResponse);

                        // A new offline record is appended; an edited one replaces the row at its saved position
                        if (CRMSharedPreferences.getIsFromEdit(getActivity()).isEmpty() || CRMSharedPreferences.getEditOfflinePosition(getActivity()) == 1285) {
                            json.put("refNumber", responseFromDB.getTimeStamp() + "(Offline)");
                            json.put("invoiceId", responseFromDB.getTimeStamp());
                            createdOppArray.put(json);
                        } else {
                            // An edit keeps the reference and id of the row at the saved position
                            // and replaces that row in place. The edit marker is then cleared, so
                            // the next pending body is treated as new.
                            int position = CRMSharedPreferences.getEditOfflinePosition(getActivity());
                            JSONObject jsonObject = createdOppArray.getJSONObject(position);
                            json.put("refNumber", jsonObject.getString("refNumber"));
                            json.put("invoiceId", jsonObject.getString("invoiceId"));
                            createdOppArray.put(position, json);
                            CRMSharedPreferences.removeIsFromEdit(getActivity());
                        }

                        // The pending body is removed so it is merged only once.
                        CRMSharedPreferences.removeOfflineRecordInvoiceResponse(getActivity());
                        ArrayList<InvoiceItemsModel> accountItemsModelArrayList = new ArrayList<>();
                        ArrayList<String> list = new ArrayList<>();
                        String accountId = "", grandTotal, subject="", status1="", address = "";
                        // Each cached entry is read back into a row; an entry that fails to parse
                        // is logged and left out.
                        for (int j = 0; j < createdOppArray.length(); j++) {
                            try {
                                JSONObject resp = createdOppArray.getJSONObject(j);
                                if (!resp.isNull("invoiceId")) {
                                    accountId = String.valueOf(resp.get("invoiceId").toString());
                                }
                                subject = resp.isNull("invoiceSubject") ? "" : resp.getString("invoiceSubject");
                                if (!resp.isNull("invoiceStatus")) {
                                    status1 = resp.isNull("invoiceStatus") ? "" : resp.getString("invoiceStatus");
                                } else {
                                    if (!resp.isNull("invoiceStatus")) {
                                        status1 = resp.isNull("invoiceStatus") ?
                                                "" : resp.getString("invoiceStatus");
                                    }
                                }
                                grandTotal = resp.isNull("grandTotal") ? "" : resp.getString("grandTotal");
                                refNumber = resp.isNull("refNumber") ? "" : resp.getString("refNumber");
                                accountName = resp.isNull("invoiceName") ? "" : resp.getString("invoiceName");
                                address = resp.isNull("address") ? "" : resp.getString("address");
                                InvoiceItemsModel model = new InvoiceItemsModel(refNumber, "",
                                             grandTotal, accountName, subject , status1, String.valueOf(accountId), address);
                                accountItemsModelArrayList.add(model);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // A queued record is added only if no row already has the same id,
                        // compared without case, so repeated offline views do not duplicate it.
                        if (unSyncedRecordsList != null && unSyncedRecordsList.size() > 0) {
                            for (int j = 0; j < unSyncedRecordsList.size(); j++) {
                                boolean flag = false;
                                for (int k = 0; k < accountItemsModelArrayList.size(); k++) {
                                    if (accountItemsModelArrayList.get(k).getInvoiceId().equalsIgnoreCase(unSyncedRecordsList.get(j).getInvoiceId())) {
                                        flag = true;
                                    }
                                }
                                if (!flag) {
                                    accountItemsModelArrayList.add(unSyncedRecordsList.get(j));
                                }
                            }
                            unSyncedRecordsList.clear();

                            // Each queued record is written again through addCreateInvoiceColumn
                            // when isInvoiceRecordPresent reports no row for its timestamp.
                            if (offlineDB.getCreateInvoiceColumnCount() > 0) {
                                ArrayList<OfflineCreateInvoiceModel> createInvoiceAllRecords = offlineDB.getCreateInvoiceAllRecords();
                                for (int i = 0; i < createInvoiceAllRecords.size(); i++) {
                                    String offlineRecords = createInvoiceAllRecords.get(i).getCreateInvoiceResponse();
                                    currentAccountId = createInvoiceAllRecords.get(i).getTimeStamp();
                                    boolean isRecordPresent = offlineDB.isInvoiceRecordPresent(Integer.valueOf(currentAccountId)) > 0;

                                    if (!isRecordPresent) {
                                        offlineDB.addCreateInvoiceColumn(currentAccountId, offlineRecords);
                                    }
                                }
                            }
                        }

                        // The merged rows are written back to row 1 with the other cached columns
                        // unchanged, so later offline taps index the same rows by position.
                        gson = new Gson();
                        String accountsModelArrayListString = gson.toJson(accountItemsModelArrayList);
                        accountListDB.updateInvoiceRow(1, accountsModelArrayListString, offlineInvoiceListModel.getFilterList(),
                                offlineInvoiceListModel.getOffset(), offlineInvoiceListModel.getTotalSize(),
                                offlineInvoiceListModel.getDefFilterId(), offlineInvoiceListModel.getCounterText());
                        Type typeFilter = new TypeToken<ArrayList<InvoiceFilterModel>>() {
                        }.getType();
                        // Filter choices come from the cache so the popup still lists them
                        // offline.
                        filterList = gson.fromJson(offlineInvoiceListModel.getFilterList(), typeFilter);
                        totalDataDetails.setText(offlineInvoiceListModel.getCounterText());
                        setofflineListDataToUi(accountItemsModelArrayList);
                    } else {
                        // No pending form body: the cached rows are used as they are, plus any
                        // queued records not yet listed.
                        offlineDB.getInvoiceListFromDB();

                        Gson gson = new Gson();
                        Type typeAccounts = new TypeToken<ArrayList<InvoiceItemsModel>>() {
                        }.getType();
                        ArrayList<InvoiceItemsModel> invoiceItemsModelArrayList = gson.fromJson(offlineInvoiceListModel.getInvoiceList(), typeAccounts);

                        if (unSyncedRecordsList != null && unSyncedRecordsList.size() > 0) {
                            for (int j = 0; j < unSyncedRecordsList.size(); j++) {
                                boolean flag = false;
                                for (int k = 0; k < invoiceItemsModelArrayList.size(); k++) {
                                    if (invoiceItemsModelArrayList.get(k).getInvoiceId().equalsIgnoreCase(unSyncedRecordsList.get(j).getInvoiceId())) {
                                        flag = true;
                                    }
                                }
                                if (!flag) {
                                    invoiceItemsModelArrayList.add(unSyncedRecordsList.get(j));
                                }
                            }
                            unSyncedRecordsList.clear();

                            if (offlineDB.getCreateInvoiceColumnCount() > 0) {
                                ArrayList<OfflineCreateInvoiceModel> createInvoiceAllRecords = offlineDB.getCreateInvoiceAllRecords();
                                for (int i = 0; i < createInvoiceAllRecords.size(); i++) {
                                    String offlineRecords = createInvoiceAllRecords.get(i).getCreateInvoiceResponse();
                                    currentAccountId = createInvoiceAllRecords.get(i).getTimeStamp();
                                    boolean isRecordPresent = offlineDB.isInvoiceRecordPresent(Integer.valueOf(currentAccountId)) > 0;
                                    if (!isRecordPresent) {
                                        offlineDB.addCreateInvoiceColumn(currentAccountId, offlineRecords);
                                    }
                                }
                            }
                        }

                        Type typeFilter = new TypeToken<ArrayList<InvoiceFilterModel>>() {
                        }.getType();
                        filterList = gson.fromJson(offlineInvoiceListModel.getFilterList(), typeFilter);

                        totalDataDetails.setText(offlineInvoiceListModel.getCounterText());

                        gson = new Gson();
                        String accountsModelArrayListString = gson.toJson(invoiceItemsModelArrayList);
                        accountListDB.updateInvoiceRow(1, accountsModelArrayListString, offlineInvoiceListModel.getFilterList(),
                                offlineInvoiceListModel.getOffset(), offlineInvoiceListModel.getTotalSize(),
                                offlineInvoiceListModel.getDefFilterId(), offlineInvoiceListModel.getCounterText());
                        setofflineListDataToUi(invoiceItemsModelArrayList);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Binds the given rows for offline display, mirroring the online display but saving nothing.
     * An empty or null list shows the no-records message instead.
     */
    public void setofflineListDataToUi(ArrayList<InvoiceItemsModel> offlineAccountList) {
        if (offlineAccountList != null && offlineAccountList.size() > 0) {
            totalDataDetails.setVisibility(View.VISIBLE);
            tempArrayList = offlineAccountList;
            lazyAdapter = new LazyAdapter(getActivity(), tempArrayList);
            invoiceListView.setVisibility(View.VISIBLE);
            invoiceListView.setAdapter(lazyAdapter);
            if (previousTotal > 9) {
                System.out.println("previous total inside:" + previousTotal);
                invoiceListView.setSelection(previousTotal - 2);
            }
            noOppDataTextView.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            noText.setVisibility(View.GONE);
            isComingFromFilterTouch = false;
        } else {
            searchLayout.setVisibility(View.VISIBLE);
            invoiceListView.setVisibility(View.GONE);
            ll_mycontacts_quickScroll.setVisibility(View.GONE);

            noOppDataTextView.setVisibility(View.VISIBLE);
            noText.setVisibility(View.VISIBLE);
            if (isComingFromFilterTouch) {
                noOppDataTextView.setText(R.string.filter_noRecords);
                noText.setText(R.string.filter_noRecords);
                isComingFromFilterTouch = false;
            } else {
                noOppDataTextView.setText(R.string.noRecords);
                noText.setText(R.string.noRecords);
            }
            totalDataDetails.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After a create or update screen sets fromCreateLeadORUpdateLeadScreen, the list reloads from
     * the first page, and the same flag makes that reply replace the rows. The back key is claimed
     * here so it can leave the second screen first.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (fromCreateLeadORUpdateLeadScreen) {
            previousTotal = 0;
            offsetvalue = "0";
            setInvoiceListRequestObject();
        }
        System.out.println("inside onresume -----");
        // The root view is made focusable and given focus so that its key listener receives the
        // back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back while on the second screen restores the full list and consumes the key.
                // Otherwise it returns false, so the activity handles the key.
                if ((keyCode == android.view.KeyEvent.KEYCODE_BACK) && isSecondscreen) {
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
     * Needs a focused view in the activity, since the keyboard is hidden through that view's
     * window token.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * moduleName is the list title. savedModuleName keeps the title from before a search so that
     * clearing can restore it.
     */
    String savedModuleName, moduleName;
    boolean isComingFromDash;
    /**
     * Dashboard filter id and click name. The id is used by one list request and then emptied, and
     * the click name is sent only with that request.
     */
    String dashBoardFilterId = "", dashBoardClickName ="";
    String id;
    /**
     * Static, so screens outside this fragment can set it. onResume reloads when it is true, and
     * setInvoiceListDataToUI clears it.
     */
    public static boolean fromCreateLeadORUpdateLeadScreen = false;
    private ArrayList<OpportunityModel> oppModellist = new ArrayList<>();

    /**
     * Sorts oppModellist in place by lower-cased opportunity name.
     */
    public void sortingAllContacts() {
        Collections.sort(oppModellist, new Comparator<OpportunityModel>() {
            public int compare(OpportunityModel obj1, OpportunityModel obj2) {
                return obj1.getOppName().toLowerCase().compareTo(obj2.getOppName().toLowerCase());
            }
        });
    }

    /**
     * JSON body of the queued record being uploaded. syncInvoiceRecordSign adds signature fields
     * to it, and SaveDataTask posts it.
     */
    String offlineRecords;

    /**
     * Adds stored signatures to the record in flight. For currentAccountId, it takes the first
     * customer signature and the first company signature whose invoice id matches, ignoring case.
     * Each is put into offlineRecords with userId, masterModuleId 29 and invoiceId, so record
     * 12345 with a customer signature for "12345" gains customerSignature. Offline it does
     * nothing.
     */
    public void syncInvoiceRecordSign() {
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {
            if (offlineDB.getCustomerSignColumnCount() > 0) {
                ArrayList<OfflineSignModel> allCustomerSigns = offlineDB.getAllCustomerSignsFromDB();
                for (int i = 0; i < allCustomerSigns.size(); i++) {
                    String sign = allCustomerSigns.get(i).getSign();
                    String invoiceId = allCustomerSigns.get(i).getInvoiceId();
                    if (currentAccountId.equalsIgnoreCase(invoiceId)) {
                        try {
                            customerSignJson = new JSONObject();
                            customerSignJson.put("userId", CRMSharedPreferences.getUserId(getActivity()));
                            customerSignJson.put("customerSignature", sign);
                            customerSignJson.put("masterModuleId", 29);
                            customerSignJson.put("invoiceId", invoiceId);

                            JSONObject jsonObject2 = new JSONObject(offlineRecords);
                            jsonObject2.put("userId", CRMSharedPreferences.getUserId(getActivity()));
                            jsonObject2.put("customerSignature", sign);
                            jsonObject2.put("masterModuleId", 29);
                            jsonObject2.put("invoiceId", invoiceId);
                            offlineRecords = jsonObject2.toString();
                            // Only the first matching signature is used; a JSON error also ends
                            // the search.
                            break;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }
            }
            if (offlineDB.getCompanySignColumnCount() > 0){
                ArrayList<OfflineSignModel> allCompanySigns = offlineDB.getAllCompanySignsFromDB();
                for (int i = 0; i < allCompanySigns.size(); i++){
                    String sign = allCompanySigns.get(i).getSign();
                    String invoiceId = allCompanySigns.get(i).getInvoiceId();
                    if (currentAccountId.equalsIgnoreCase(invoiceId)){
                        try {
                            companySignJson = new JSONObject();
                            companySignJson.put("userId",CRMSharedPreferences.getUserId(getActivity()));
                            companySignJson.put("salesSignature",sign);
                            companySignJson.put("masterModuleId",29);
                            companySignJson.put("invoiceId",invoiceId);

                            JSONObject jsonObject2 = new JSONObject(offlineRecords);
                            jsonObject2.put("userId", CRMSharedPreferences.getUserId(getActivity()));
                            jsonObject2.put("salesSignature", sign);
                            jsonObject2.put("masterModuleId", 29);
                            jsonObject2.put("invoiceId", invoiceId);
                            offlineRecords = jsonObject2.toString();
                            break;
                        }catch (JSONException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds the rows of the last reply to the current list without clearing it first. It then
     * rebinds the adapter with the no-records text as the empty view, dismisses the loading dialog
     * and empties the search box.
     */
    public void reloadListWithOriginalData() {
        invoiceItemsModelArrayList.addAll(invoiceDataModel.getInvoiceItemsModelArrayList());
        sortingAllContacts();
        lazyAdapter = new LazyAdapter(getActivity(), invoiceItemsModelArrayList);
        invoiceListView.setAdapter(lazyAdapter);
        noOppDataTextView.setVisibility(View.VISIBLE);
        noOppDataTextView.setText(R.string.noRecordsInList);
        invoiceListView.setEmptyView(noOppDataTextView);
        lazyAdapter.notifyDataSetChanged();
        progressDialog.dismiss();
        inputSearch.setText("");
    }

    /**
     * Adapter for invoice rows. The list passed in is shared: totalDataList, originalData and the
     * outer filteredData are all assigned that same list.
     */
    public class LazyAdapter extends BaseAdapter {

        private Activity activity;
        private String[] data;
        Uri number;
        private LayoutInflater inflater = null;
        private List<InvoiceItemsModel> originalData = null;
        ArrayList<InvoiceItemsModel> totalDataList;
        Context context;


        /**
         * Keeps the context and inflater for building rows and points every row list field at ar.
         */
        public LazyAdapter(Context context, ArrayList<InvoiceItemsModel> ar) {
            totalDataList = ar;
            this.context = context;
            filteredData = ar;
            originalData = ar;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            // Counts from the outer filteredData, which the newest adapter set.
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

        /**
         * Reuses the row view when one is passed in, then fills each labelled field from the model
         * at this position and hides any field that is empty. The font and icons are set again on
         * every bind.
         */
        @Override
        public View getView(int position, View view, final ViewGroup parent) {
            System.out.println("LazyAdapter.getView..........................." + position);
            final InvoiceItemsModel invoiceItemsModel = filteredData.get(position);
            if (view == null) {
                // The row layout is inflated only when no recycled view was passed in.
                view = inflater.inflate(R.layout.invoice_list, null);
            }
            TextView addPersonNameTextview = (TextView) view.findViewById(R.id.addPersonNameTextview);
            CustomTextImage employeeCodeTextView = (CustomTextImage) view.findViewById(R.id.employeeCodeTextView);
            employeeCodeTextView.setTypeface(robotoFontStyle);
            employeeCodeTextView.setImageResource(R.drawable.invoice_name);
            personDesignationTextView = (CustomTextImage) view.findViewById(R.id.personDesignationTextView);
            personDesignationTextView.setTypeface(robotoFontStyle);
            personDesignationTextView.setImageResource(R.drawable.invoice_subject);
            CustomTextImage personDepartmentTextView = (CustomTextImage) view.findViewById(R.id.personDepartmentTextView);
            personDepartmentTextView.setTypeface(robotoFontStyle);
            personDepartmentTextView.setImageResource(R.drawable.invoice_status);
            CustomTextImage personEmailTextView = (CustomTextImage) view.findViewById(R.id.personEmailTextView);
            personEmailTextView.setTypeface(robotoFontStyle);
            personEmailTextView.setImageResource(R.drawable.deal_icon);
            CustomTextImage personPhoneTextView = (CustomTextImage) view.findViewById(R.id.personPhoneTextView);
            personPhoneTextView.setTypeface(robotoFontStyle);
            personPhoneTextView.setImageResource(R.drawable.invoice_status);
            ImageView deleteListItemIcon = (ImageView) view.findViewById(R.id.deleteListItemIcon);
            // The row's icon opens the invoice. Online with rows loaded, the preview screen gets
            // the id and status from invoiceItemsModelArrayList. Online with no rows, the user is
            // offered a sync.
            deleteListItemIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    if (isInternetPresent && invoiceItemsModelArrayList.size() > 0) {
                        invoiceId = invoiceItemsModelArrayList.get(position).getInvoiceId();
                        invoiceStatus = invoiceItemsModelArrayList.get(position).getInvoiceStatus();
                        Intent intent = new Intent(getActivity(), PreviewInvoiceActivity.class);
                        intent.putExtra("invoiceId",invoiceId);
                        intent.putExtra("invoiceStatus", invoiceStatus);
                        intent.putExtra("isNotesModuleVisible", isNotesModuleVisible);
                        startActivity(intent);
                    } else if (isInternetPresent && invoiceItemsModelArrayList.size() < 1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Alert");
                        builder.setMessage("Do you want to Sync the record?");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setInvoiceListRequestObject();
                            }
                        });
                        builder.setNegativeButton("No", null);
                        builder.show();
                    } else {
                        Gson gson = new Gson();
                        Type typeAccounts = new TypeToken<ArrayList<InvoiceItemsModel>>() {
                        }.getType();
                        offlineInvoiceListModel = accountListDB.getInvoiceListFromDB();
                        ArrayList<InvoiceItemsModel> invoiceItemsModelArrayList = gson.fromJson(offlineInvoiceListModel.getInvoiceList(), typeAccounts);
                        invoiceId = String.valueOf(invoiceItemsModelArrayList.get(position).getInvoiceId());
                        String refNumber = String.valueOf(invoiceItemsModelArrayList.get(position).getRefNumber());

                        // Server rows and queued rows are told apart by the "Offline" marker that
                        // the offline list puts in the reference. Server rows open the preview.
                        if (!refNumber.contains("Offline")) {
                            invoiceStatus = invoiceItemsModelArrayList.get(position).getInvoiceStatus();
                            Intent intent = new Intent(getActivity(), PreviewInvoiceActivity.class);
                            intent.putExtra("invoiceId", invoiceId);
                            intent.putExtra("invoiceStatus", invoiceStatus);
                            intent.putExtra("isNotesModuleVisible", isNotesModuleVisible);
                            startActivity(intent);
                        } else {
                            Gson gson1 = new Gson();
                            Type typeAccounts1 = new TypeToken<ArrayList<InvoiceItemsModel>>() {
                            }.getType();
                            offlineInvoiceListModel = accountListDB.getInvoiceListFromDB();
                            ArrayList<InvoiceItemsModel> accountsModelArrayList1 = gson1.fromJson(offlineInvoiceListModel.getInvoiceList(), typeAccounts1);
                            oppId = String.valueOf(accountsModelArrayList1.get(position).getInvoiceId());
                            invoiceId = String.valueOf(accountsModelArrayList1.get(position).getInvoiceId());
                            // A queued record opens the signature screen, with its timestamp id
                            // under invoice_id.
                            Intent intent = new Intent(getActivity(), SignatureActivity.class);
                            intent.putExtra("invoice_id", invoiceId);
                            startActivity(intent);
                        }
                    }
                }
            });
            // The reference number is the row's heading. The other fields are read from
            // totalDataList at the same position.
            addPersonNameTextview.setText(invoiceItemsModel.getRefNumber());
            totalDataList.get(position).getRefNumber();
            String accountName = totalDataList.get(position).getInvoiceName();
            String annualRevenue = totalDataList.get(position).getGrandTotal();
            String industry = totalDataList.get(position).getInvoiceStatus();
            String email = totalDataList.get(position).getInvoiceSubject();
            String address =  totalDataList.get(position).getAddress();

            // A name of "false" hides the field and switches the search hint. It also clears
            // isHavingEmployeeCode, which changes the hint chosen when the list-head cancel is
            // tapped.
            if (accountName.equals("false")) {
                inputSearch.setHint("Search by Name or Company");
                isHavingEmployeeCode = false;
                employeeCodeTextView.setVisibility(View.GONE);
            } else if (accountName.isEmpty()) {
                employeeCodeTextView.setVisibility(View.GONE);
            } else {
                employeeCodeTextView.setVisibility(View.VISIBLE);
                employeeCodeTextView.setTextTitle("Invoice Name");
                employeeCodeTextView.setText(accountName);
            }

            // Subject, status and address are each hidden when empty, and shown with their title
            // otherwise.
            if (email.isEmpty()) {
                personDesignationTextView.setVisibility(View.GONE);
            } else {
                if (email.isEmpty()) {
                    personDesignationTextView.setVisibility(View.GONE);
                } else {
                    personDesignationTextView.setText(email);
                    personDesignationTextView.setTextTitle("Invoice Subject");
                    personDesignationTextView.setVisibility(View.VISIBLE);
                }
            }
            if (industry.isEmpty()) {
                personDepartmentTextView.setVisibility(View.GONE);
            } else {
                if (industry.isEmpty()) {
                    personDepartmentTextView.setVisibility(View.GONE);
                } else {
                    personDepartmentTextView.setText(industry);
                    personDepartmentTextView.setTextTitle("Invoice Status");
                    personDepartmentTextView.setVisibility(View.VISIBLE);
                }
            }
            if (address.isEmpty()) {
                personPhoneTextView.setVisibility(View.GONE);
            } else {
                personPhoneTextView.setText(address);
                personPhoneTextView.setTextTitle("Address");
                personPhoneTextView.setVisibility(View.VISIBLE);
            }

            // The grand total is hidden when it is "false" or empty.
            if (annualRevenue.equals("false")) {
                personEmailTextView.setVisibility(View.GONE);
            } else if (annualRevenue.isEmpty()) {
                personEmailTextView.setVisibility(View.GONE);
            } else {
                personEmailTextView.setVisibility(View.VISIBLE);
                personEmailTextView.setTextTitle("Grand Total");
                personEmailTextView.setText(annualRevenue);
            }

            // Rows alternate white and light grey, with even positions white.
            if (position % 2 == 0) {
                view.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                view.setBackgroundColor(Color.parseColor("#f2f2f2"));
            }

            // Registering a listener makes the subject view clickable, so taps on it are handled
            // here and do not count as a list item click.
            personDesignationTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return view;
        }
    }

    /**
     * Id and status of the invoice last chosen. Row taps set them, and InvoiceResponseTask reads
     * them when it opens the update screen.
     */
    String invoiceStatus;
    String invoiceId;
    /**
     * Raw reply of the last invoice fetch, cached as the edit response.
     */
    String editInvoiceResponse = "";

    /**
     * Fetches one invoice for editing. On status 200 it saves the first block name of data map
     * block "1" and decides whether notes are available. It then caches the reply keyed by oppId
     * and opens the update screen; on other results it shows the server message.
     */
    private class InvoiceResponseTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String responseResult = "";
            Gson gson = new Gson();
            try {
                // The static base URL is built from the stored user URL when it has not been set
                // yet.
                if (ServiceUrls.Url.isEmpty()) {
                    new ServiceUrls(CRMSharedPreferences.getUserUrl(getActivity()));
                }

                editInvoiceResponse = CustomHttpClient.httpGetCreateOpp(ServiceUrls.Url + "invoices/" + invoiceId,
                        CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()));

                JSONObject object = new JSONObject(editInvoiceResponse);
                String statusCode = object.isNull("statuscode") ? "" : object.getString("statuscode");
                fieldErrorMessage = object.isNull("message") ? "" : object.getString("message");

                // A reply without statuscode gives an empty code, which counts as a failure; any
                // exception does too.
                if (statusCode.equalsIgnoreCase("200")) {
                    editInvoiceModel = new EditInvoiceModel(editInvoiceResponse);
                    JSONArray lookUpArray = editInvoiceModel.getInvoiceDataMap().getJSONArray(String.valueOf(1));
                    ArrayList<OppInformationModel> oppMapModelArrayList = new ArrayList<>();
                    oppMapModelArrayList.add(new OppInformationModel(lookUpArray.get(0).toString()));
                    CRMSharedPreferences.saveInvoiceBlockName(getActivity(), oppMapModelArrayList.get(0).getBlockName());

                    String deleteOperation = editInvoiceModel.getDelete();
                    String notesOperation = editInvoiceModel.getNotesAccess();

                    // Notes show only when both delete and notes access are "y", ignoring case. An
                    // empty value for either hides them.
                    if (deleteOperation.isEmpty() || notesOperation.isEmpty()) {
                        isNotesModuleVisible = false;
                    } else {
                        if (editInvoiceModel.getDelete().equalsIgnoreCase("y") && editInvoiceModel.getNotesAccess().equalsIgnoreCase("y")) {
                            isNotesModuleVisible = true;
                        } else {
                            isNotesModuleVisible = false;
                        }
                    }
                    responseResult = "success";
                } else {
                    responseResult = "Unavailable";
                }

            } catch (Exception e) {
                responseResult = "Unavailable";
                e.printStackTrace();
            }
            return responseResult;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // doInBackground returns "success", and the case-insensitive compare matches it.
            if (result.equalsIgnoreCase("Success")) {
                isInternetPresent = connectionDetector.isConnectingToInternet();
                // The edit reply is inserted for a new id or updated for a cached one, so the
                // update screen can also open it offline later.
                if (offlineDB.getEditInvoiceColumnCount(Integer.valueOf(oppId)) <= 0) {
                    offlineDB.addEditInvoiceColumn(Integer.valueOf(oppId), editInvoiceResponse, String.valueOf(isNotesModuleVisible));
                    Intent intent = new Intent(getActivity(), UpdateInvoiceActivity.class);
                    intent.putExtra("invoiceId", invoiceId);
                    intent.putExtra("invoiceStatus", invoiceStatus);
                    intent.putExtra("isNotesModuleVisible", isNotesModuleVisible);
                    startActivity(intent);
                } else if (offlineDB.getEditInvoiceColumnCount(Integer.valueOf(oppId)) > 0) {
                    offlineDB.updateColumnForInvoice(Integer.valueOf(oppId), editInvoiceResponse, String.valueOf(isNotesModuleVisible));
                    Intent intent = new Intent(getActivity(), UpdateInvoiceActivity.class);
                    intent.putExtra("invoiceId", invoiceId);
                    intent.putExtra("invoiceStatus", invoiceStatus);
                    intent.putExtra("isNotesModuleVisible", isNotesModuleVisible);
                    startActivity(intent);
                }

            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                // A failure shows the message field of the reply.
                alertDialog.setTitle("Alert");
                if (fieldErrorMessage != null && fieldErrorMessage.isEmpty() && editInvoiceResponse == null) {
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
     * Uploads the queued record in offlineRecords and then moves to the next one. A save with
     * status 200 deletes the queued row and its signatures, plus, for a record tied to an offline
     * account, that account's queued data. Any other result counts as a failure and adds a line to
     * totalAlertMessage. When no record is left to try, the run ends with a list fetch.
     */
    private class SaveDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String saveResult = "";
            String url = "";
            String result = "";
            String isCreateOfflineInvoice = "";

            try {
                // A body carrying offLineAccountSaveDetails goes to invoiceOffline/save; any other
                // body goes to invoices/save.
                JSONObject jsonObject = new JSONObject(offlineRecords);
                if (!jsonObject.isNull("offLineAccountSaveDetails")) {
                    isCreateOfflineInvoice = "yes";
                } else {
                    isCreateOfflineInvoice = "no";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (isCreateOfflineInvoice.equalsIgnoreCase("yes")) {
                url = "invoiceOffline" + "/save";
            } else if (isCreateOfflineInvoice.equalsIgnoreCase("no")) {
                url = "invoices" + "/save";
            }

            try {
                if (ServiceUrls.Url.isEmpty()) {
                    new ServiceUrls(CRMSharedPreferences.getUserUrl(getActivity()));
                }

                // The body is parsed again from offlineRecords, so a body that is not JSON makes
                // the save fail.
                result = CustomHttpClient.executeCreateOppHttpPost(ServiceUrls.Url + url, CRMSharedPreferences.getAccessToken(getActivity()),
                        CRMSharedPreferences.getUserId(getActivity()), new JSONObject(offlineRecords));
                System.out.println("SignIn response data...............................  " + result);

                JSONObject object = new JSONObject(result);
                String responseCode = object.isNull("statuscode") ? "" : object.get("statuscode").toString();
                saveAlertMessage = object.isNull("message") ? "" : object.get("message").toString();
                respErrMessage = "";
                // Every message under every fieldErrors key is joined with newlines, so a key
                // invoice_name holding ["Required"] gives "Required" and a newline. This text is
                // shown when the reply has no message.
                if (!object.isNull("fieldErrors")) {
                    JSONObject fieldErrObj = object.getJSONObject("fieldErrors");
                    Iterator iterator = fieldErrObj.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        JSONArray message = (JSONArray) fieldErrObj.get(key);
                        for (int i = 0; i < message.length(); i++) {
                            respErrMessage = respErrMessage + message.get(i) + "\n";
                        }
                    }
                }

                if (responseCode.equalsIgnoreCase("200")) {
                    // The timestamp is recorded so that the end of the run can delete this queue
                    // row again.
                    successfulRecordIds.add(currentAccountId);

                    // For a record tied to an offline-created account, two rows are removed: the
                    // account's invoice mapping row, by account_name, and its queued account row,
                    // by offlineAccountTimeStamp. Each delete runs only if sqlite_master shows its
                    // table exists.
                    if (isCreateOfflineInvoice.equalsIgnoreCase("yes")) {
                        JSONObject jsonObject = new JSONObject(offlineRecords);
                        if (!jsonObject.isNull("offLineAccountSaveDetails")) {
                            String offLineAccountSaveDetails = jsonObject.getString("offLineAccountSaveDetails");
                            JSONObject object1 = new JSONObject(offLineAccountSaveDetails);
                            String accountName = object1.getString("account_name");

                            SQLiteDatabase db = offlineDB.getReadableDatabase();
                            Cursor c = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'accountsInvoiceOfflineMap'", null);
                            int count = c.getCount();
                            if (c.getCount() > 0) {
                                offlineDB.deleteRowFromAccountsInvoiceMap(accountName);
                            }
                            c.close();

                            db = offlineDB.getReadableDatabase();
                            c = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'crm_createAccounts'", null);
                            int accountCount = c.getCount();
                            String offlineAccountTimeStamp = object1.getString("offlineAccountTimeStamp");
                            if (c.getCount() > 0) {
                                offlineDB.deleteRowFromAccountsCreate(offlineAccountTimeStamp);
                            }
                            c.close();
                        }
                    }

                    // Stored customer and company signatures for the record are removed. An error
                    // here is printed and does not stop the save from counting as done.
                    try {
                        SQLiteDatabase db = offlineDB.getReadableDatabase();
                        Cursor c = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'crm_customerSign'", null);
                        int count = c.getCount();
                        if (c.getCount() > 0) {
                            offlineDB.deleteRowFromCustomerSign(currentAccountId);
                        }
                        c.close();

                        db = offlineDB.getReadableDatabase();
                        c = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'crm_companySign'", null);
                        int count1 = c.getCount();
                        if (c.getCount() > 0) {
                            offlineDB.deleteRowFromCompanySign(currentAccountId);
                        }
                        c.close();
                    } catch (Exception e) {
                        System.out.println(e);
                    }
                    syncCount++;
                    saveAlertMessage = object.isNull("message") ? "" : object.get("message").toString();
                    // Deleting the queued row shifts later records down by one, which is why
                    // onPostExecute lowers recordsHitCount after a success.
                    SQLiteDatabase db = offlineDB.getReadableDatabase();
                    Cursor c = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'crm_createInvoice'", null);
                    int count = c.getCount();
                    if (c.getCount() > 0) {
                        offlineDB.deleteRowFromInvoiceCreate(currentAccountId);
                    }
                    c.close();
                    saveResult = "success";
                } else {
                    saveResult = "Unavailable";
                }

            } catch (Exception e) {
                // Any exception, such as an unreadable reply, counts as a failed save.
                saveResult = "Unavailable";
                e.printStackTrace();
            }

            return saveResult;
        }

        /**
         * Picks the next queued record at recordsHitCount. With queue A, B, C, A saves: the count
         * goes from 1 to 0, the queue is B, C, B is taken and the count is 1. B fails: the count
         * stays 1, C is taken at index 1 and the count is 2. C saves: the count becomes 1, the
         * queue holds only B, and the run ends.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            if (result.equalsIgnoreCase("success")) {
                recordsHitCount--;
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
                // A failure adds "Id <timestamp> has not synced. " to the run's summary, followed
                // by the server message, or by the field errors when there is no message.
                unSyncCount++;
                alertDialog.setTitle("Alert");
                System.out.println("inside dialog");
                if (saveAlertMessage != null && !saveAlertMessage.isEmpty()) {
                    alertDialog.setMessage("Id " + currentAccountId + " has not synced. " + saveAlertMessage);
                    String message = "Id " + currentAccountId + " has not synced. " + saveAlertMessage;
                    totalAlertMessage = totalAlertMessage + message + "\n";
                } else {
                    alertDialog.setMessage("Id " + currentAccountId + " has not synced. " + respErrMessage);
                    String message = "Id " + currentAccountId + " has not synced. " + respErrMessage;
                    totalAlertMessage = totalAlertMessage + message + "\n";
                }
                alertDialog.setPositiveButton("OK", null);
                if (saveAlertMessage != null) {
                    saveAlertMessage.contains("successfully");
                }
            }
            // Another record is sent only when a queued row exists at recordsHitCount. Its
            // signatures are merged first, as for the first record.
            if (offlineDB.getCreateInvoiceColumnCount() > 0) {
                ArrayList<OfflineCreateInvoiceModel> createContactAllRecords = offlineDB.getCreateInvoiceAllRecords();
                if (createContactAllRecords.size() > recordsHitCount) {
                    offlineRecords = createContactAllRecords.get(recordsHitCount).getCreateInvoiceResponse();
                    currentAccountId = createContactAllRecords.get(recordsHitCount).getTimeStamp();
                    recordsHitCount++;
                    syncInvoiceRecordSign();
                    new SaveDataTask().execute();
                    comingFromAllSync = true;
                } else {
                    // Run over: successful rows are deleted again and the summary is shown if any
                    // record failed. The remaining queue is rebuilt into unSyncedRecordsList as
                    // offline rows, and the list is fetched.
                    for (int i = 0; i < successfulRecordIds.size(); i++) {
                        offlineDB.deleteRowFromInvoiceCreate(successfulRecordIds.get(i));
                    }
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(totalAlertMessage);
                    alertDialog.setPositiveButton("OK", null);
                    if (!totalAlertMessage.isEmpty()) {
                        alertDialog.show();
                    }


                    if (offlineDB.getCreateInvoiceColumnCount() > 0) {
                        ArrayList<OfflineCreateInvoiceModel> responseFromDB1 = offlineDB.getCreateInvoiceAllRecords();
                        offlineDB.getCreateInvoiceResponseFromDB();
                        unSyncedRecordsList = new ArrayList<>();

                        for (int i = 0; i < responseFromDB1.size(); i++){
                            String createOppResponse = responseFromDB1.get(i).getCreateInvoiceResponse();
                            currentAccountId = responseFromDB1.get(i).getTimeStamp();

                            if (!createOppResponse.isEmpty()){
                                try {
                                    JSONObject json = new JSONObject(createOppResponse);
                                    String salutation = json.isNull("invoice_subject") ? "" : json.getString("invoice_subject");
                                    String status = json.isNull("invoice_status") ? "" : json.getString("invoice_status");
                                    String accountName = json.isNull("invoice_name") ? "" : json.getString("invoice_name");
                                    String annualRevenue = json.isNull("grandTotalValue") ? "" : json.getString("grandTotalValue");

                                    String web = responseFromDB1.get(i).getTimeStamp() + "(Offline)";
                                    String timestamp = responseFromDB1.get(i).getTimeStamp();
                                    String address = json.isNull("address") ? "" : json.getString("address");

                                    json.remove("invoice_subject");
                                    json.remove("invoice_status");
                                    json.remove("invoice_name");
                                    json.put("invoiceSubject", salutation);
                                    json.put("invoiceStatus", status);
                                    json.put("invoiceName", accountName);
                                    json.put("grandTotal", json.getString("grandTotalValue"));
                                    json.put("refNumber", web);
                                    json.put("taskRefId", timestamp);

                                    InvoiceItemsModel accountItemsModel = new InvoiceItemsModel(web, "",
                                            annualRevenue, accountName, salutation, status, timestamp, address);

                                    unSyncedRecordsList.add(accountItemsModel);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    new GetInvoiceResponseTask().execute();
                }
            } else {
                // Queue emptied: a success toast appears only when no failure was counted, and
                // then the list is fetched.
                if (unSyncCount == 0) {
                    Toast.makeText(getActivity(), "Sync completed successfully", Toast.LENGTH_LONG).show();
                }
                new GetInvoiceResponseTask().execute();
            }
        }
    }

    /**
     * Fetches one page of the invoice list with the current offset, filter and search text. It
     * stores the reply in invoiceDataModel, filterList and offsetvalue for setInvoiceListDataToUI.
     * It also clears isSearch, so later scrolling pages the plain list.
     */
    private class GetInvoiceResponseTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            String result = "";

            isSearch = false;
            try {
                if (ServiceUrls.Url.isEmpty()) {
                    new ServiceUrls(CRMSharedPreferences.getUserUrl(getActivity()));
                }

                // A dashboard filter id overrides filterId once and brings the dashboard click
                // name with it. Later requests send an empty click name.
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

                // The search text is sent with the list request as well; after the box is cleared,
                // it is empty.
                String response = CustomHttpClient.httpGetOpp(ServiceUrls.Url + "invoices",
                        CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()), offsetvalue, filterId, searchingText, "Invoices", dashBoardClickName);

                JSONObject object1 = new JSONObject(response);
                String code = object1.isNull("statuscode") ? "" : object1.getString("statuscode");

                errorMessage = object1.isNull("message") ? "" : object1.getString("message");

                if (code.equalsIgnoreCase("200")) {
                    invoiceDataModel = new InvoiceDataModel(response);
                    filterList = invoiceDataModel.getInvoiceFilterModelArrayList();
                    JSONObject json = new JSONObject(response);
                    // The next request continues from the reply's offset, or from "0" if the reply
                    // has none.
                    offsetvalue = json.isNull("offset") ? "0" : json.getString("offset");
                    result = "success";
                } else {
                    result = "Unavailable";
                }

            } catch (Exception e) {
                e.printStackTrace();
                result = "Unavailable";
            }
            return result;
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
            // loading is cleared on every outcome so that scrolling can request again.
            loading = false;
            if (result.equalsIgnoreCase("No items")) {
                noOppDataTextView.setVisibility(View.VISIBLE);
                noOppDataTextView.setText(R.string.noRecordsInList);
                invoiceListView.setVisibility(View.GONE);

            } else if (result.equalsIgnoreCase("Success")) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                isSwipeLoading = true;

                String isSync = CRMSharedPreferences.getInvoiceIsSync(getActivity());
                setInvoiceListDataToUI();

            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");

                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                // The failure message depends on the connection at this moment: without one, the
                // user is told to check it; with one, a generic service message appears.
                alertDialog.setTitle("Alert");
                isInternetPresent = connectionDetector.isConnectingToInternet();
                if (isInternetPresent == false) {
                    alertDialog.setMessage("Please check your internet connection");
                } else {
                    alertDialog.setMessage("Service Temporarily Unavailable");
                }
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * Fetches the invoice lookups and, on status 200, saves the whole reply to preferences. The
     * pull-to-refresh handler starts it next to each reload.
     */
    private class GetLookupDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            try {
                String response = CustomHttpClient.httpGetLookUpData(ServiceUrls.Url + "invoices/LookUps", CRMSharedPreferences.getAccessToken(getActivity()),
                        CRMSharedPreferences.getUserId(getActivity()));
                JSONObject object1 = new JSONObject(response);
                errorMessage = object1.isNull("message") ? "" : object1.getString("message");

                // A reply without statuscode throws here, and the task returns null, which
                // onPostExecute treats as a service failure.
                String statusCode = object1.get("statuscode").toString();
                if (statusCode.equalsIgnoreCase("200")) {
                    CRMSharedPreferences.saveAllLookupsData(getActivity(), response);
                    alertMessage = object1.isNull("message") ? "" : object1.get("message").toString();
                    result = "Success";
                } else {
                    result = "Unavailable";
                }

            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null) {
                if (result.equalsIgnoreCase("success")) {
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(alertMessage);
                    alertDialog.setPositiveButton("OK", null);
                } else if (result.equalsIgnoreCase("Fail")) {
                    alertDialog.setTitle("Alert");
                    alertDialog.setPositiveButton("OK", null);
                } else if (result.equalsIgnoreCase("Invalid")) {
                    System.out.println("inside dialog");
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("The username or password you entered is incorrect");
                    alertDialog.setPositiveButton("OK", null);
                } else if (result.equalsIgnoreCase("Exception in Loading Xml")) {
                    alertDialog.setTitle("Alert");
                    alertDialog.setPositiveButton("OK", null);
                } else if (result.equalsIgnoreCase("Unavailable")) {
                    System.out.println("inside dialog");
                    alertDialog.setMessage(errorMessage);
                    alertDialog.setPositiveButton("OK", null);
                }
            } else {
                System.out.println("inside dialog");
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Service Temporarily Unavailable");
                alertDialog.setPositiveButton("OK", null);
            }

        }
    }

    /**
     * Fetches one page of search results for searchingText with the current offset and filter, and
     * stores the reply the same way as the list task.
     */
    private class GetSearchTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            String result = "";
            try {
                // Spaces are encoded in the field itself, so "acme corp" becomes "acme%20corp". A
                // second run leaves it unchanged, since no spaces remain.
                searchingText = searchingText.replaceAll(" ", "%20");

                // Search requests send the module name in lower case and no dashboard click name.
                String strResponse = CustomHttpClient.httpGetOpp(ServiceUrls.Url + "invoices",
                        CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()),
                        offsetvalue, filterId, searchingText, "invoices");

                Log.e("Opportunity edit response:", strResponse);
                JSONObject object1 = new JSONObject(strResponse);
                String code = object1.isNull("statuscode") ? "" : object1.getString("statuscode");
                errorMessage = object1.isNull("message") ? "" : object1.getString("message");

                if (code.equalsIgnoreCase("200")) {
                    invoiceDataModel = new InvoiceDataModel(strResponse);
                    filterList = invoiceDataModel.getInvoiceFilterModelArrayList();
                    JSONObject json = new JSONObject(strResponse);
                    offsetvalue = json.isNull("offset") ? "0" : json.getString("offset");
                    result = "success";
                } else {
                    result = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = "Unavailable";
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            // isSwiped skips the dialog for one request and is then cleared.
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
            // Cleared on every outcome so that scrolling can request the next search page.
            loading = false;
            if (result.equalsIgnoreCase("No items")) {
                noOppDataTextView.setVisibility(View.VISIBLE);
                noOppDataTextView.setText(R.string.noRecordsInList);
                invoiceListView.setVisibility(View.GONE);
            } else if (result.equalsIgnoreCase("Success")) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                isSwipeLoading = true;

                setInvoiceListDataToUI();

            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");

                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                isInternetPresent = connectionDetector.isConnectingToInternet();
                if (isInternetPresent == false) {
                    alertDialog.setMessage("Please check your internet connection");
                } else {
                    // With a connection, the server's own message is shown.
                    alertDialog.setMessage(errorMessage);
                }
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * The list's paging runs in the anonymous scroll listener set in uIOnClickActions; these
     * interface bodies are empty.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
