/*
 * Shows the product list taken from the cached lookups data and lets the user narrow it with typed
 * or spoken text. initializeUi binds the views and listeners, then calls getProductsLookupData,
 * which parses the lookups JSON saved in shared preferences and installs a LazyAdapter over the
 * product list. Typed search, voice results and the clear icon all end in the adapter's
 * ItemFilter. Its publishResults replaces the fragment-level filteredData list, which getCount,
 * getItem and getView read. Each row can be deleted in place, which removes it from the shown list
 * and from the full list.
 */
package com.RaldaVex.suticrm.fragments.leads;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.AccountsModel;
import com.RaldaVex.suticrm.models.AllLookupsModel;
import com.RaldaVex.suticrm.models.FilterModel;
import com.RaldaVex.suticrm.models.LeadsDataModel;
import com.RaldaVex.suticrm.models.OfflineAccountListModel;
import com.RaldaVex.suticrm.models.OpportunityDataModel;
import com.RaldaVex.suticrm.models.OpportunityModel;
import com.RaldaVex.suticrm.models.ProductsData;
import com.RaldaVex.suticrm.services.Encrypt;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import com.RaldaVex.suticrm.utils.CustomTextImage;
import com.RaldaVex.suticrm.utils.CustomUI;
import com.RaldaVex.suticrm.utils.ExternalStorageOperations;
import com.RaldaVex.suticrm.utils.ImageLoader;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductsFragment extends Fragment {

    private AlertDialog.Builder alertDialog;
    private ProgressDialog progressDialog;
    private CustomUI customToast;

    private ConnectionDetector connectionDetector;
    boolean isInternetPresent, isSwiped, isSwipeLoading = true;
    ListView oppListView;
    Button searchButton;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView totalDataDetails, noText, noListDataTextView, emptyText;
    String userServerUrl;

    View filterIcon, createLeadIcon;
    private LazyAdapter lazyAdapter;
    EditText inputSearch;
    ImageView voiceIcon;
    RelativeLayout searchLayout;

    /**
     * Request code passed to startActivityForResult for the speech recognizer and matched again in
     * onActivityResult.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    private ArrayList<AccountsModel> oppModellist = new ArrayList<>();
    String[] alphabitStringArray = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    LinearLayout ll_mycontacts_quickScroll;
    RelativeLayout rl_contacts_textView_char_layout;
    TextView textView_contacts_char;
    Typeface robotoFontStyle;
    boolean clickedOnSearchButton;
    boolean isSearch;
    ImageView cleartext;
    int listPosition;
    LinearLayout offlineDataLayout, addressListHeadLayout;
    private ExternalStorageOperations externalStorageOperations;
    private int preLast;
    TextView addressListHeadTextView, addressListSearchCancelTextView;
    boolean isClickedOnClearTExtIcon = false;
    public OfflineDB accountListDB;
    private OpportunityModel editOpportunityDataModel, editLeadDataModel;
    ProductsData accountsDataModel;
    String currentAccountId = "",dateFormatFromLoginResponse;
    boolean isDesignation;
    AsyncTask asyncTask;
    List<TextView> textList;
    /**
     * List the adapter actually displays. It starts as the same object as the full product list
     * and is replaced by each filter result, so a filter run changes what getCount and getView
     * return.
     */
    private List<ProductsData> filteredData = null;
    CustomTextImage personDesignationTextView;
    boolean isHavingEmployeeCode = true;
    OpportunityDataModel opportunityDataModel;
    String alertMessage;
    public static boolean isSecondscreen = false, isSearchScreen = false, isAddressDetailsScreen = false,
            fromCreateLeadORUpdateLeadScreen = false;
    public static String searchString;
    LeadsList.LazyAdapter leadsListAdapter;
    LeadsDataModel leadsDataModel;
    private String moduleName;
    String savedModuleName;
    Gson gson;
    private boolean loading = false;
    private int currentPage = 0;
    private int previousTotal = 0;


    private String offsetvalue = "0";

    private String searchingText = null;

    ArrayList<OpportunityModel> addressListOfOrigin;
    ArrayList<AccountsModel> addressModels;
    String filterValue;
    boolean filterIconClicked;
    ArrayList<FilterModel> filterList, filterMapList;

    public ProductsFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps the module name in two fields, because a voice search later overwrites moduleName with
     * "Search results" while savedModuleName keeps the value given here.
     */
    public ProductsFragment(String moduleName) {

        this.moduleName = moduleName;
        this.savedModuleName = moduleName;
    }

    /**
     * Shows the host activity's filter and create icons, but onCreateView runs after onCreate and
     * initializeUi hides both again, so they end up hidden while this fragment is shown.
     * successfulRecordIds is created here, before any view is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        successfulRecordIds = new ArrayList<String>();
        getActivity().findViewById(R.id.filter).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.createIcon).setVisibility(View.VISIBLE);

    }

    /**
     * Sets up the helpers that need the activity, then hands all view binding and the first data
     * load to initializeUi. The progress dialog cannot be dismissed by tapping outside it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_products, container, false);

        connectionDetector = new ConnectionDetector(getActivity());
        customToast = new CustomUI(getActivity(), "toast");
        alertDialog = new AlertDialog.Builder(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);
        addressListOfOrigin = new ArrayList<>();
        // The storage helper is keyed by the encrypted form of a fixed name rather than by the
        // plain name.
        String encryptedName = new Encrypt().encrypt("ContactsFile");

        externalStorageOperations = new ExternalStorageOperations(encryptedName);
        initializeUi(view);


        return view;
    }

    /**
     * Pull-to-refresh is disabled and the alphabet quick-scroll and address-list header are
     * hidden, so this screen shows only the flat product list and its search bar.
     */
    private void initializeUi(View view) {
        robotoFontStyle = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf");
        searchButton = (Button) view.findViewById(R.id.searchButton);
        noText = (TextView) view.findViewById(R.id.noTextTV);
        totalDataDetails = (TextView) view.findViewById(R.id.totalDataTV);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setEnabled(false);
        voiceIcon = (ImageView) view.findViewById(R.id.voiceIcon);
        oppListView = (ListView) view.findViewById(R.id.addressBookListView);
        oppListView.setVisibility(View.VISIBLE);
        filterIcon = (View) getActivity().findViewById(R.id.filter);
        createLeadIcon = (View) getActivity().findViewById(R.id.createIcon);
        filterIcon.setVisibility(View.GONE);
        createLeadIcon.setVisibility(View.GONE);
        inputSearch = (EditText) view.findViewById(R.id.inputSearch);
        noListDataTextView = (TextView) view.findViewById(R.id.noLeadsDataToDisplayTextView);
        ll_mycontacts_quickScroll=(LinearLayout)view.findViewById(R.id.ll_mycontacts_quickScroll);
        ll_mycontacts_quickScroll.setVisibility(View.GONE);
        rl_contacts_textView_char_layout=(RelativeLayout)view.findViewById(R.id.rl_contacts_textView_char_layout);
        rl_contacts_textView_char_layout.setVisibility(View.GONE);
        textView_contacts_char=(TextView)view.findViewById(R.id.textView_contacts_char);
        searchLayout = (RelativeLayout) view.findViewById(R.id.searchLayout);
        cleartext = (ImageView) view.findViewById(R.id.cleartext);
        addressListHeadLayout = (LinearLayout) view.findViewById(R.id.addressListHeadLayout);
        addressListHeadLayout.setVisibility(View.GONE);
        addressListHeadTextView = (TextView) view.findViewById(R.id.addressListHeadTextView);
        addressListSearchCancelTextView = (TextView) view.findViewById(R.id.addressListSearchCancelTextView);

        offlineDataLayout = (LinearLayout) view.findViewById(R.id.offlineDataLayout);
        // Resets the paging and search state, then empties the box. Setting empty text fires
        // afterTextChanged, which runs the filter with an empty constraint and restores the full
        // list.
        cleartext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                preLast = 0;
                noText.setVisibility(View.GONE);
                previousTotal = 0;
                offsetvalue = "0";
                isClickedOnClearTExtIcon = true;
                loading = false;
                inputSearch.setText("");

                hideSoftKeyboard(getActivity());
                voiceIcon.setVisibility(View.VISIBLE);
                cleartext.setVisibility(View.GONE);

            }
        });
        voiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speechToTextFunctionality();
            }
        });
        // Filters only when there is text and an adapter exists; with an empty box the text
        // watcher has already restored the full list.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!inputSearch.getText().toString().isEmpty() && lazyAdapter != null) {
                    lazyAdapter.getFilter().filter(inputSearch.getText().toString());
                }
            }
        });

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            // Swaps the voice icon for the clear icon while there is text, and swaps back once the
            // box is empty.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    voiceIcon.setVisibility(View.GONE);
                    cleartext.setVisibility(View.VISIBLE);

                } else if (charSequence.length() == 0) {
                    cleartext.setVisibility(View.GONE);
                    voiceIcon.setVisibility(View.VISIBLE);

                }
            }

            // Only an emptied box refilters automatically; non-empty text is applied only by the
            // search button or a voice result. Filtering with an empty Editable makes ItemFilter
            // return the full list.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0 && lazyAdapter != null) {

                    lazyAdapter.getFilter().filter(editable);
                }
            }
        });

        // Runs after all views are bound, because it writes to totalDataDetails and oppListView.
        getProductsLookupData();

    }

    /**
     * Reads the lookups JSON from shared preferences and builds the adapter from its product list.
     * With 12 products the header reads "Total Products 12". With a null or empty list the header
     * reads "Total Products 0" and no adapter is created, so lazyAdapter stays null and every
     * search path that checks it does nothing. A JSONException is printed and also leaves no
     * adapter.
     */
    public void getProductsLookupData(){

        String AllLookupsResponse = CRMSharedPreferences.getAllLookupsData(getActivity());
        AllLookupsModel allLookupsModel = null;
        try {
            allLookupsModel = new AllLookupsModel(AllLookupsResponse);
            prodcutIntList = allLookupsModel.getProductsDataArrayList();
            if (prodcutIntList != null && prodcutIntList.size() > 0) {

                totalDataDetails.setText("Total Products " + prodcutIntList.size());
                oppListView.setVisibility(View.VISIBLE);
                lazyAdapter = new LazyAdapter(getActivity(), prodcutIntList);
                oppListView.setAdapter(lazyAdapter);

            } else {
                totalDataDetails.setText("Total Products 0");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Full product list from the lookups data. The adapter's totalDataList, and at first
     * filteredData, point to this same object.
     */
    ArrayList<ProductsData> prodcutIntList;

    /**
     * Asks the system speech recognizer for free-form input in the device's default locale. If no
     * app can handle the intent, the ActivityNotFoundException is swallowed and nothing happens.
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
            // no speech recognizer available; ignored
        }
    }

    /**
     * Handles only the speech request code; a cancelled result or null data is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == Activity.RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Uses the first entry of the recognizer's results. setText also fires the
                    // text watcher, which shows the clear icon.
                    inputSearch.setText(result.get(0));
                    // Marks the screen as a search and resets the paging fields before filtering
                    // with the recognized text.
                    moduleName = "Search results";
                    hideSoftKeyboard(getActivity());
                    clickedOnSearchButton = true;
                    isSearch = true;
                    previousTotal = 0;
                    System.out.println("previous total:" + previousTotal);
                    offsetvalue = "0";
                    preLast = 0;
                    if (lazyAdapter != null) {
                        lazyAdapter.getFilter().filter(inputSearch.getText().toString());
                    }


                }
                break;
            }

        }



    }
    /**
     * Hides the keyboard for whichever view has focus. When nothing has focus there is no window
     * token to pass, so the call is skipped.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }

    }



    /**
     * Adapter whose rows come from the shared filteredData field. The full list is kept in
     * totalDataList, and each filter pass searches that list.
     */
    public class LazyAdapter extends BaseAdapter implements Filterable {

        private Activity activity;
        private String[] data;
        private LayoutInflater inflater = null;

        private ItemFilter mFilter = new ItemFilter();
        private List<ProductsData> originalData = null;
        Uri number;
        ArrayList<ProductsData> totalDataList;
        Context context;


        /**
         * totalDataList, originalData and the fragment's filteredData all start as the list passed
         * in. Until a non-empty filter runs, a change to one is a change to all.
         */
        public LazyAdapter( Context context,ArrayList<ProductsData> totalDataList) {



            this.totalDataList = totalDataList;
            this.context = context;
            filteredData = totalDataList;
            originalData = totalDataList;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        }

        public int getCount() {
            return filteredData.size();
        }

        public Object getItem(int position) {
            return filteredData.get(position);
        }

        /**
         * The id is the item's hashCode, so it depends on how ProductsData defines hashCode.
         */
        public long getItemId(int position) {
            return filteredData.get(position).hashCode();
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }



        /**
         * Binds one product row, reusing convertView when the list supplies one. The min price
         * view is stored in the fragment field personDesignationTextView, so that field holds the
         * view from the most recently bound row.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            System.out.println("LazyAdapter.getView..........................." + position);
            final ProductsData data = filteredData.get(position);
            View vi = convertView;
            if (null == vi) {
                vi = inflater.inflate(R.layout.products_list, null);
            }
            TextView addPersonNameTextview = (TextView) vi
                    .findViewById(R.id.addPersonNameTextview);
            CustomTextImage personIdNoTextView = (CustomTextImage) vi.findViewById(R.id.employeeCodeTextView);
            personIdNoTextView.setTypeface(robotoFontStyle);
            personIdNoTextView.setImageResource(R.drawable.product_icon);
            personDesignationTextView = (CustomTextImage) vi.findViewById(R.id.personDesignationTextView);
            personDesignationTextView.setImageResource(R.drawable.deal_icon);
            personDesignationTextView.setTypeface(robotoFontStyle);
            CustomTextImage personDepartmentTextView = (CustomTextImage) vi
                    .findViewById(R.id.personDepartmentTextView);
            personDepartmentTextView.setImageResource(R.drawable.deal_icon);
            personDepartmentTextView.setTypeface(robotoFontStyle);
            CustomTextImage personEmailTextView = (CustomTextImage) vi.findViewById(R.id.personEmailTextView);
            personEmailTextView.setImageResource(R.drawable.deal_icon);
            personEmailTextView.setTypeface(robotoFontStyle);
            ImageView deleteIcon = (ImageView) vi
                    .findViewById(R.id.deleteListItemIcon);
            // Removes the row's index, captured when the row was bound, from the shown list. While
            // a non-empty filter is active the shown list is a separate list, so the same item is
            // also removed by object from the full list. Otherwise both names refer to one list
            // and a single removal is enough.
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductsData removed = filteredData.remove(position);
                    if (filteredData != totalDataList) {
                        totalDataList.remove(removed);
                    }
                    lazyAdapter.notifyDataSetChanged();
                }
            });
            addPersonNameTextview.setText(data.getReference());
            String  employeeCode=filteredData.get(position).getReference();
            String locality=filteredData.get(position).getProductName();
            String email =filteredData.get(position).getMinPrice();
            String department =filteredData.get(position).getMaxPrice();
            
            // The product name sets the first field. The text "false" hides it, changes the search
            // hint and clears isHavingEmployeeCode. An empty name hides it. Any other value is
            // shown with the title "Product Name".
            if (locality.equals("false")) {
                inputSearch.setHint("Search by Name or Company");
                personIdNoTextView.setVisibility(View.GONE);
                isHavingEmployeeCode = false;
            }
            else if (locality.isEmpty()) {
                personIdNoTextView.setVisibility(View.GONE);
            }
            else {
                personIdNoTextView.setVisibility(View.VISIBLE);
                personIdNoTextView.setText(locality);
                personIdNoTextView.setTextTitle("Product Name");
            }

            // The min price is hidden when empty and otherwise shown with the title "Min Price".
            if (data.getMinPrice().isEmpty()) {
                personDesignationTextView.setVisibility(View.GONE);
            } else {
                if (data.getMinPrice().isEmpty()) {
                    personDesignationTextView.setVisibility(View.GONE);
                } else {
                    personDesignationTextView.setText(data.getMinPrice());
                        personDesignationTextView.setVisibility(View.VISIBLE);
                        personDesignationTextView.setTextTitle("Min Price");
                }
            }

            // The max price is hidden when it is the text "false" or empty, and otherwise shown
            // with the title "Max Price".
            if (data.getMaxPrice().equals("false")) {
                personDepartmentTextView.setVisibility(View.GONE);
            } else {
                if (data.getMaxPrice().isEmpty()) {
                    personDepartmentTextView.setVisibility(View.GONE);
                } else {
                    personDepartmentTextView.setText(data.getMaxPrice());
                    personDepartmentTextView.setVisibility(View.VISIBLE);
                    personDepartmentTextView.setTextTitle("Max Price");
                }
            }

            // Alternates row backgrounds by position: 0 is white, 1 light grey, 2 white, and so
            // on.
            if (position % 2 == 0) {
                // even row
                vi.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                // odd row
                vi.setBackgroundColor(Color.parseColor("#f2f2f2"));
            }
            // The handler returns at once, so tapping the min price field does nothing.
            personDesignationTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    return;
                }
            });


            return vi;
        }

        /**
         * Following android.widget.Filter, performFiltering runs off the UI thread and
         * publishResults runs on it.
         */
        private class ItemFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Matching ignores case because both the constraint and each compared field are
                // lowercased.
                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();

                // We implement here the filter logic
                final List<ProductsData> list = LazyAdapter.this.totalDataList;

                int count = list.size();
                final ArrayList<ProductsData> nlist = new ArrayList<ProductsData>(count);

                String filterableString;

                // A non-empty constraint keeps items whose product name, max price or min price
                // contains it as a substring. For example, "pen" keeps "Pencil", and "10" keeps
                // items priced "10" or "100".
                if (filterString != null && filterString.length() != 0) {
                    for (int i = 0; i < count; i++) {
                        ProductsData opportunityDataModel = list.get(i);
                        filterableString = opportunityDataModel.getProductName().toLowerCase();
                        String filterableString1 = opportunityDataModel.getMaxPrice().toLowerCase();
                        String filterableString2 = opportunityDataModel.getMinPrice().toLowerCase();


                        System.out.println(filterString + "///...");

                        if (filterableString.contains(filterString) || filterableString1.contains(filterString)|| filterableString2.contains(filterString)) {
                            nlist.add(opportunityDataModel);

                        }
                    }

                    results.values = nlist;
                    results.count = nlist.size();

                } else {
                    // An empty constraint returns the full list object itself, not a copy, so
                    // afterwards filteredData and totalDataList are the same list again.
                    results.values = LazyAdapter.this.totalDataList;
                    results.count = LazyAdapter.this.totalDataList.size();

                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Raises the search flag and replaces the shown list. setEmptyView shows
                // noListDataTextView when nothing matches. The header shows the match count, so 3
                // matches out of 12 products reads "Total Products 3".
                search = true;

                filteredData = (ArrayList<ProductsData>) results.values;
                noListDataTextView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

                oppListView.setEmptyView(noListDataTextView);
                lazyAdapter.notifyDataSetChanged();
                totalDataDetails.setText("Total Products " + filteredData.size());
            }
        }
    }




    boolean refresh;
    boolean isRefreshCalled;
    int onActivityCreatedCalled = 0;
    boolean isOnActivityCreatedCalled = false;
    String filterId = "";

    public int recordsHitCount = 0;

    int unSyncCount = 0;
    int syncCount = 0;

    JSONObject sendData;
    JSONArray tempJsonArray;



    /**
     * Set to true by every publishResults call.
     */
    boolean search;


    String editAccountResponse = "", respErrMessage = "", totalAlertMessage = "";
    boolean isComingFromFilterTouch;
    boolean isComingFromSwipe;
    private boolean displayOnlineData = true;


    String errorMessage, fieldErrorMessage, saveAlertMessage;

    ArrayList<AccountsModel> unSyncedRecordsList;
    ArrayList<String> successfulRecordIds, offlineAccountsSuccessfulRecordsTimeStamps;

    OfflineDB offlineDB;
    OfflineAccountListModel offlineAccountListModel;
    String offlineRecords;
    boolean comingFromAllSync = true;
    boolean isNotesModuleVisible;

    String id, oppId,path="";
    TextView tv;

    boolean isProductionServerUrl = false;
    public ImageLoader imageLoader;
    
}
