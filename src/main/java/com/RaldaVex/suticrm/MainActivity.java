/*
 * Main screen of the CRM app. It builds a navigation drawer from module names saved in preferences
 * and swaps one fragment at a time into a frame container. Drawer taps and launch-intent extras
 * both go through displayView, which picks a fragment by matching the chosen name against the
 * stored module names. addFragmentToList then records that fragment under the current tab key and
 * replaces the container. The dashboard path is asynchronous: GetDashBoardActionItems fetches user
 * data, saves the profile picture and only then shows the dashboard fragment, with a cached
 * fallback when offline. A two-minute inactivity countdown, restarted by every user interaction,
 * hands control to SecureActivity, and the back key and logout both confirm before clearing login
 * details and returning to LoginActivity.
 */
package com.RaldaVex.suticrm;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.RaldaVex.suticrm.fragments.leads.AccountsFragment;
import com.RaldaVex.suticrm.fragments.leads.ContactsList;
import com.RaldaVex.suticrm.fragments.leads.DashBoardFragment;
import com.RaldaVex.suticrm.fragments.leads.InvoiceFragment;
import com.RaldaVex.suticrm.fragments.leads.LeadsList;
import com.RaldaVex.suticrm.fragments.leads.OpportunitiesFragment;
import com.RaldaVex.suticrm.fragments.leads.ProductsFragment;
import com.RaldaVex.suticrm.fragments.leads.SettingFragment;
import com.RaldaVex.suticrm.fragments.leads.TaskFragment;
import com.RaldaVex.suticrm.models.DashBoardDataModel;
import com.RaldaVex.suticrm.models.NavigationMenuModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.utils.Base64;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Countdown length in milliseconds: 2 * 60 * 1000 = 120000, so two minutes without user input.
     */
    public final long startTime = 2 * 60 * 1000;
    /**
     * Tick period of one second; onTick ignores the ticks, so only the total length matters.
     */
    public final long interval = 1 * 1000;


    com.RaldaVex.suticrm.models.DashBoardDataModel dashBoardDataModel;

    DrawerLayout drawerLayout;
    LinearLayout leftRL;
    private ActionBarDrawerToggle mDrawerToggle;
    private Toolbar mToolbar;
    ProgressDialog progressDialog;
    AlertDialog.Builder alertDialog;
    boolean isInternetPresent, firstTimeLoad = true;
    ConnectionDetector connectionDetector;

    String displayingFragmentName = "", isComingFromDash;
    int save = -1, approvalCount;

    String leadsName, tasksName, contactsName, accountsName, productsName, settingsName,
            dashBoardName, oppName, invoiceName, title;

    ArrayList<NavigationMenuModel> navigationMenuModels;

    /**
     * Static handle to the running instance, assigned in onCreate; displayView and the preference
     * helpers use it as their Context.
     */
    public static MainActivity activityContext;

    // Storage for the user profile pic
    File mypath;
    Bitmap bitmap;

    // navigation
    ListView menu_listView;
    ArrayList<String> modulesNameslist, appVisitingLog;
    ArrayList<View> navigationVies = new ArrayList<>();

    NavigationMenuAdapter menuAdapter;

    /**
     * Maps a tab key (selectedTab) to the fragments pushed while that tab was current; onCreate
     * replaces this instance before any use.
     */
    protected SparseArray<List<Fragment>> loadedFragmentsStack = new SparseArray<>();
    int selectedTab;

    /**
     * Tab keys used as selectedTab values and as SparseArray keys; the shown code assigns none of
     * them, so each holds Java's default of 0.
     */
    int dashboard, invoice, addressBook, products, Opportunities,
            Accounts, Contacts, tasks, settings, birthdayList, holidayList, inbox, userprofile, timeOff;

    boolean accountFragmentAdded;
    String company_logo = "";
    boolean isFirstTimeNavMenuCalled = true;

    int[] menuImageList_black = {R.drawable.sm_dashboard, R.drawable.sm_addressbook,
            R.drawable.sm_birthdaylist, R.drawable.sm_holidaylist,
            R.drawable.sm_profile, R.drawable.sm_timeoff};

    /**
     * Filled by assignValues during onCreate.
     */
    int[] menuImageList_white;

    int i = 0;
    private Boolean exit = false;

    ImageView actionBarTitleImageView, navigationMenuImageView, actionBarNotificationImageView, createIcon,
            filterAllTimeOffImageView, fragmentReloadImageView, userProfileImageView;
    TextView actionBarTitleTextview;
    ActionBar actionBar;

    String isEligibleForClkinClkout, employeeType;

    public MainActivity() {
    }

    public boolean timerHasStarted = false;
    /**
     * Created with the activity but only started by the first onUserInteraction call.
     */
    public MyCountDownTimer countDownTimer = new MyCountDownTimer(startTime, interval);

    /**
     * Inactivity timer: if it runs its full length without being restarted, onFinish sends the
     * user to the inactivity screen.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            openInactiveAlert();
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }


    /**
     * Android calls this on every touch, key or trackball event delivered to the activity, so any
     * input restarts the countdown.
     */
    @Override
    public void onUserInteraction() {
        if (timerHasStarted) {
            countDownTimer.cancel();
            timerHasStarted = false;
        }
        // Always true after the block above, so each interaction cancels and restarts the full
        // two-minute countdown rather than letting it continue.
        if (!timerHasStarted) {
            countDownTimer.start();
            timerHasStarted = true;
        }
    }

    /**
     * Fixed buffer that module names are copied into by index; a saved list longer than 1000 names
     * would throw ArrayIndexOutOfBoundsException in setDataToNavigationMenu.
     */
    private String[] navigationMenuList = new String[1000];

    /**
     * Order matters. The views must be looked up before the drawer toggle and click listeners use
     * them, and the module names must be loaded before displayView, because displayView routes by
     * comparing against those names.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        progressDialog = new ProgressDialog(this);
        alertDialog = new AlertDialog.Builder(this);
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);
        connectionDetector = new ConnectionDetector(MainActivity.this);


        // Replaces the field initializer's map, so a recreated activity starts with an empty
        // fragment stack until reCreateStack refills it.
        loadedFragmentsStack = new SparseArray<List<Fragment>>();

        activityContext = MainActivity.this;

        assignValues();
        try {
            initActionBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // initDrawer calls setDataToNavigationMenu while modulesNameslist is still null, which
            // installs an empty adapter; the call after loading the names rebuilds the menu with
            // real entries.
            initDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Stores the current approvalCount field in preferences; each adapter row draw later reads
        // the value back.
        CRMSharedPreferences.saveApprovalsCount(MainActivity.this, approvalCount);

        // Load the module names shown in the navigation menu
        Gson gson = new Gson();

        // The TypeToken keeps the generic ArrayList<String> type that erasure would lose. Gson
        // returns null for empty input, which leaves the menu with no rows.
        Type type1 = new TypeToken<ArrayList<String>>() {
        }.getType();
        modulesNameslist = gson.fromJson(CRMSharedPreferences.getModuleNamesList(this), type1);

        setDataToNavigationMenu();

        // Both drawer callbacks clear firstTimeLoad, so the adapter stops forcing row 0's
        // first-load styling, and both redraw the list so row highlights are recomputed. The menu
        // icon is nudged 5 pixels while the drawer is closed.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.menu, R.string.drawer_open, R.string.drawer_close) {

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                firstTimeLoad = false;
                navigationMenuImageView.setTranslationX(5);
                actionBarNotificationImageView.setVisibility(View.GONE);

                invalidateOptionsMenu();
                ((BaseAdapter) menu_listView.getAdapter()).notifyDataSetChanged();

            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                firstTimeLoad = false;
                navigationMenuImageView.setTranslationX(0);
                actionBarNotificationImageView.setVisibility(View.GONE);

                invalidateOptionsMenu();
                ((BaseAdapter) menu_listView.getAdapter()).notifyDataSetChanged();

            }
        };

        drawerLayout.setDrawerListener(mDrawerToggle);


        // Both the menu icon and the title image toggle the drawer; the title image also refreshes
        // the adapter before opening it.
        navigationMenuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(leftRL)) {
                    drawerLayout.closeDrawer(leftRL);
                } else {
                    drawerLayout.openDrawer(leftRL);
                }
            }
        });

        actionBarTitleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(leftRL)) {
                    drawerLayout.closeDrawer(leftRL);
                } else {
                    menuAdapter.notifyDataSetChanged();
                    drawerLayout.openDrawer(leftRL);
                }
            }
        });

        // Keeps the default "" unless the intent carries a non-empty "companyLogo" extra.
        if (getIntent().getStringExtra("companyLogo") != null &&
                !getIntent().getStringExtra("companyLogo").isEmpty())
            company_logo = getIntent().getStringExtra("companyLogo");

        // A fresh launch without an "opening_fragment" extra shows the dashboard. A restored
        // instance with "SelectedTab" rebuilds the fragment list instead; that value must parse as
        // an int or parseInt throws.
        if (savedInstanceState == null && (getIntent().getExtras() == null
                || getIntent().getExtras().getString("opening_fragment") == null)) {
            displayView(dashBoardName);
        } else if (savedInstanceState != null && savedInstanceState.containsKey("SelectedTab")) {
            reCreateStack(Integer.parseInt(savedInstanceState.getString("SelectedTab")));
        }
        // Matches "opening_fragment" case-insensitively against fixed keys: "Opportunities1",
        // "Accounts1", "Contacts1", "Leads", "Invoices" and "Tasks". Any other value shows
        // nothing. For opportunities, contacts, leads and invoices, the "coming_from_dashboard"
        // extra is copied into isComingFromDash first, because displayView reads and consumes it.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("opening_fragment") != null) {
                if (getIntent().getExtras().getString("opening_fragment").equalsIgnoreCase("Opportunities1")) {
                    isComingFromDash = getIntent().getStringExtra("coming_from_dashboard");
                    displayView(oppName);
                } else if (getIntent().getExtras().getString("opening_fragment").equalsIgnoreCase("Accounts1")) {
                    displayView(accountsName);
                } else if (getIntent().getExtras().getString("opening_fragment").equalsIgnoreCase("Contacts1")) {
                    isComingFromDash = getIntent().getStringExtra("coming_from_dashboard");
                    isComingFromDash = getIntent().getStringExtra("coming_from_dashboard");
                    displayView(contactsName);
                } else if (getIntent().getExtras().getString("opening_fragment").equalsIgnoreCase("Leads")) {
                    isComingFromDash = getIntent().getStringExtra("coming_from_dashboard");
                    displayView(leadsName);
                } else if (getIntent().getExtras().getString("opening_fragment").equalsIgnoreCase("Invoices")) {
                    isComingFromDash = getIntent().getStringExtra("coming_from_dashboard");
                    displayView(invoiceName);
                } else if (getIntent().getExtras().getString("opening_fragment").equalsIgnoreCase("Tasks")) {
                    displayView(tasksName);
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    private void initActionBar() throws Exception {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);


        createIcon = (ImageView) findViewById(R.id.createIcon);
        navigationMenuImageView = (ImageView) findViewById(R.id.navigationMenuImageView);
        actionBarTitleImageView = (ImageView) findViewById(R.id.actionBarTitleImageView);
        // getDir("imageDir") in saveToInternalStorage creates "app_imageDir" under the data
        // directory, so this path reads back the picture that method wrote.
        loadImageFromStorage(getDataDir(this) + "/app_imageDir");
        actionBarTitleTextview = (TextView) findViewById(R.id.actionBarTitleTextview);
        actionBarNotificationImageView = (ImageView) findViewById(R.id.actionBarNotificationImageView);
        filterAllTimeOffImageView = (ImageView) findViewById(R.id.filter);

    }

    private void assignValues() {

        menuImageList_white = new int[]{R.drawable.leads, R.drawable.analytics,
                R.drawable.opportunities, R.drawable.accounts,
                R.drawable.contacts, R.drawable.tasks,
                R.drawable.calender, R.drawable.products};

    }


    /**
     * Reads the data directory from the package info of this app's own package; a lookup failure
     * surfaces as the declared Exception.
     */
    public String getDataDir(Context context) throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.dataDir;
    }

    /**
     * Shows the saved profile picture in the title image. A missing file raises
     * FileNotFoundException, which is caught, so the view keeps its previous image. An undecodable
     * file makes decodeStream return null, which clears the image.
     */
    private void loadImageFromStorage(String path) {

        try {
            File f = new File(path, "user_profile.jpg");

            FileInputStream fis = new FileInputStream(f);
            try {
                Bitmap b = BitmapFactory.decodeStream(fis);

                actionBarTitleImageView.setImageBitmap(b);
            } finally {
                fis.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //This is for navigation drawer//

    private void initDrawer() throws Exception {

        leftRL = (LinearLayout) findViewById(R.id.drawer_layout_list);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        menu_listView = (ListView) findViewById(R.id.menuListView);

        setDataToNavigationMenu();
        menu_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                firstTimeLoad = false;
                ((BaseAdapter) menu_listView.getAdapter()).notifyDataSetChanged();
                ImageView mNavigationMenuIcon = (ImageView) view.findViewById(R.id.navigationMenuIcon);
                // Resets row 0 and the previously tapped row to the plain background, so the
                // adapter's redraw highlights only the new selection.
                if (pos != 0) {
                    adapterView.getChildAt(0).setBackgroundColor(Color.parseColor("#f0f0f0"));
                }
                if (save != -1 && save != pos) {
                    adapterView.getChildAt(save).setBackgroundColor(Color.parseColor("#f0f0f0"));

                }
                save = pos;
                // The last row always opens the logout dialog, whatever its name, before any name
                // matching below.
                if (pos == navigationMenuModels.size() - 1) {
                    drawerLayout.closeDrawer(leftRL);
                    logoutTheUser();
                }
                // These checks are independent ifs, not else-ifs, so a row whose name equals
                // several module names would call displayView once for each match.
                if (navigationMenuModels.get(pos).getName().equalsIgnoreCase(oppName)) {
                    displayView(oppName);
                    drawerLayout.closeDrawer(leftRL);
                }
                if (navigationMenuModels.get(pos).getName().equalsIgnoreCase(accountsName)) {
                    displayView(accountsName);
                    drawerLayout.closeDrawer(leftRL);
                }
                if (navigationMenuModels.get(pos).getName().equalsIgnoreCase(dashBoardName)) {
                    displayView(dashBoardName);
                    drawerLayout.closeDrawer(leftRL);
                }
                if (navigationMenuModels.get(pos).getName().equalsIgnoreCase(invoiceName)) {
                    displayView(invoiceName);
                    drawerLayout.closeDrawer(leftRL);
                }
                if (navigationMenuModels.get(pos).getName().equalsIgnoreCase(contactsName)) {
                    displayView(contactsName);
                    drawerLayout.closeDrawer(leftRL);
                }
                if (navigationMenuModels.get(pos).getName().equalsIgnoreCase(leadsName)) {
                    displayView(leadsName);
                    drawerLayout.closeDrawer(leftRL);
                }
                if (navigationMenuModels.get(pos).getName().equalsIgnoreCase(productsName)) {
                    displayView(productsName);
                    drawerLayout.closeDrawer(leftRL);
                }
                if (navigationMenuModels.get(pos).getName().equalsIgnoreCase(tasksName)) {
                    displayView(tasksName);
                    drawerLayout.closeDrawer(leftRL);
                }
                if (navigationMenuModels.get(pos).getName().equalsIgnoreCase(settingsName)) {
                    // A settings row labelled "Log out" only closes the drawer here, because the
                    // last-row check above already opened the logout dialog.
                    if (!settingsName.equalsIgnoreCase("Log out"))
                        displayView(settingsName);
                    drawerLayout.closeDrawer(leftRL);
                }


            }// End of onItemClick Method
        }); //End of onItemClickListener
    }

    /**
     * Slots have fixed meanings: 0 dashboard, 1 leads, 2 opportunities, 3 accounts, 4 contacts, 5
     * invoices, 6 products, 7 settings. The tasks name comes from its own preference and is
     * inserted before settings. Rows are added only for non-empty names. For example, eight
     * non-empty names plus a tasks name give nine rows, with settings at index 8, the position the
     * click handler treats as logout.
     */
    public void setDataToNavigationMenu() {
        navigationMenuModels = new ArrayList<NavigationMenuModel>();
        if (modulesNameslist != null) {
            // Slots beyond the current list keep values from earlier calls, because the buffer is
            // reused. With fewer than seven names, the null check in the isEmpty calls below
            // throws NullPointerException; only slot 7 is null-checked.
            for (int i = 0; i < modulesNameslist.size(); i++) {
                navigationMenuList[i] = modulesNameslist.get(i);
            }
            dashBoardName = navigationMenuList[0];
            leadsName = navigationMenuList[1];
            oppName = navigationMenuList[2];
            accountsName = navigationMenuList[3];
            contactsName = navigationMenuList[4];
            invoiceName = navigationMenuList[5];
            productsName = navigationMenuList[6];
            settingsName = navigationMenuList[7];
            tasksName = CRMSharedPreferences.getTasksText(this);

            if (!navigationMenuList[0].isEmpty())
                navigationMenuModels.add(new NavigationMenuModel(R.color.menuItemBackGroundColor,
                        R.drawable.dashboard_icon, navigationMenuList[0]));
            if (!navigationMenuList[1].isEmpty())
                navigationMenuModels.add(new NavigationMenuModel(R.color.menuItemBackGroundColor, R.drawable.leads, navigationMenuList[1]));
            if (!navigationMenuList[2].isEmpty())
                navigationMenuModels.add(new NavigationMenuModel(R.color.menuItemBackGroundColor, R.drawable.opportunities, navigationMenuList[2]));
            if (!navigationMenuList[3].isEmpty())
                navigationMenuModels.add(new NavigationMenuModel(R.color.menuItemBackGroundColor, R.drawable.accounts, navigationMenuList[3]));
            if (!navigationMenuList[4].isEmpty())
                navigationMenuModels.add(new NavigationMenuModel(R.color.menuItemBackGroundColor, R.drawable.contacts, navigationMenuList[4]));
            if (!navigationMenuList[5].isEmpty())
                navigationMenuModels.add(new NavigationMenuModel(R.color.menuItemBackGroundColor, R.drawable.invoice_icon, navigationMenuList[5]));
            if (!navigationMenuList[6].isEmpty())
                navigationMenuModels.add(new NavigationMenuModel(R.color.menuItemBackGroundColor, R.drawable.product, navigationMenuList[6]));
            if (!tasksName.isEmpty())
                navigationMenuModels.add(new NavigationMenuModel(R.color.menuItemBackGroundColor, R.drawable.tasks, tasksName));
            if (navigationMenuList[7] != null && !navigationMenuList[7].isEmpty())
                navigationMenuModels.add(new NavigationMenuModel(R.color.menuItemBackGroundColor, R.drawable.logout_icon, navigationMenuList[7]));
        }

        // A new adapter is installed on every call, even when no names were loaded, which is why
        // listeners fetch the adapter from the list view rather than caching it.
        menuAdapter = new NavigationMenuAdapter(this, navigationMenuModels);
        menu_listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        menu_listView.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Draws drawer rows and applies the gray selection highlight. It reads the list view's checked
     * state and the activity fields firstTimeLoad and savedNavigationPos.
     */
    public class NavigationMenuAdapter extends BaseAdapter {

        Context context;

        ArrayList<NavigationMenuModel> totalDataList;

        public NavigationMenuAdapter(Context context, ArrayList<NavigationMenuModel> totalDataList) {
            this.context = context;
            this.totalDataList = totalDataList;
        }

        public int getCount() {
            return totalDataList.size();
        }

        public Object getItem(int position) {
            return totalDataList.get(position);
        }

        /**
         * Uses the model's hashCode as the row id, so ids are only as distinct as those hash
         * codes.
         */
        public long getItemId(int position) {
            return totalDataList.get(position).hashCode();
        }

        @SuppressLint("InflateParams")
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.navigation_menu_item, null);
            }

            TextView name = (TextView) convertView.findViewById(R.id.navigationMenuName);
            ImageView icon = (ImageView) convertView.findViewById(R.id.navigationMenuIcon);
            LinearLayout mLayout = ((LinearLayout) convertView
                    .findViewById(R.id.navigationMenuLayout));

            // Refreshes the approval count from preferences every time a row is drawn.
            approvalCount = CRMSharedPreferences.getApprovalsCount(MainActivity.this);

            // Collects row views until there is one entry per row, tagging each with the position
            // it was first drawn for. The code below treats entry 0 as row 0's view when resetting
            // or highlighting it.
            if (navigationVies.size() < totalDataList.size()) {
                convertView.setTag(position);
                navigationVies.add(convertView);
            }

            NavigationMenuModel model = totalDataList.get(position);
            name.setText(model.getName());
            // On first load row 0 is styled as the default. The gray color set first is then
            // replaced by the model's background resource, so the resource is what shows.
            if (position == 0 && firstTimeLoad) {
                mLayout.setBackgroundColor(Color.parseColor("#C0C0C0"));
                mLayout.setBackgroundResource(model.getColor());
                name.setTextColor(Color.parseColor("#4b4b4b"));

            } else if (menu_listView.isItemChecked(position)) {
                if (position == navigationMenuModels.size()) {
                    for (int i = 0; i < navigationVies.size(); i++) {
                        int id = (Integer) navigationVies.get(i).getTag();
                        if ((Integer) navigationVies.get(i).getTag() == savedNavigationPos) {
                            if (position != 0)
                                navigationVies.get(0).setBackgroundResource(model.getColor());
                            navigationVies.get(i).setBackgroundColor(Color.parseColor("#C0C0C0"));
                            break;
                        }
                    }
                } else if (position == 0) {
                    // Set gray color to the selected item
                    mLayout.setBackgroundColor(Color.parseColor("#C0C0C0"));
                    savedNavigationPos = position;

                } else {
                    // Any other checked row resets row 0's view to its normal background, turns
                    // gray itself and becomes savedNavigationPos.
                    navigationVies.get(0).setBackgroundResource(model.getColor());
                    mLayout.setBackgroundColor(Color.parseColor("#C0C0C0"));
                    savedNavigationPos = position;

                }

            } else {
                // Unchecked rows get their icon and normal background; when row 0 is drawn
                // unchecked, its recorded view is still painted gray.
                icon.setImageResource(model.getIcon());
                mLayout.setBackgroundResource(model.getColor());
                name.setTextColor(Color.parseColor("#4b4b4b"));
                if (position == 0) {
                    navigationVies.get(0).setBackgroundColor(Color.parseColor("#C0C0C0"));
                }
            }
            return convertView;
        }
    }

    /**
     * Position of the last checked row the adapter drew; starts at row 0.
     */
    int savedNavigationPos = 0;


    /**
     * Method to switch fragment based off selected item from Navigation Menu Drawer
     */
    public void displayView(String fragmentValue) {
        Fragment fragment = null;
        Fragment currentFragment = activityContext.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container);

        title = null;
        Bundle mBundle = new Bundle();
        // store the value
        mBundle.putBoolean("DisplayOnlineData", false);
        if (fragmentValue.equalsIgnoreCase(oppName)) {
            selectedTab = Opportunities;
            title = oppName;
            // isComingFromDash is consumed: a value of "dashboard" builds the fragment with true
            // and resets it to "", so the next call builds with false. Any other non-empty value
            // builds no fragment at all.
            if (isComingFromDash != null && !isComingFromDash.isEmpty()) {
                if (isComingFromDash.equalsIgnoreCase("dashboard")) {
                    isComingFromDash = "";
                    fragment = new OpportunitiesFragment(oppName, true);
                }
            } else {
                fragment = new OpportunitiesFragment(oppName, false);
            }

        } else if (fragmentValue.equalsIgnoreCase(dashBoardName)) {
            selectedTab = dashboard;
            title = dashBoardName;
            String fileLocation = null;
            try {
                fileLocation = getDataDir(this) + "/app_imageDir";
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If getDataDir fails, fileLocation stays null and new File(null, name) resolves the
            // file name on its own.
            loadImageFromStorage(fileLocation);
            // title was set just above; the fragment added after the async load uses it for the
            // action bar.
            getUserImageFromAPI();
        } else if (fragmentValue.equalsIgnoreCase(leadsName)) {
            // Choosing leads while a LeadsList is already showing only closes the drawer, leaving
            // fragment null, so nothing is pushed again.
            if (currentFragment instanceof LeadsList) {
                drawerLayout.closeDrawer(leftRL);

            } else {
                if (isComingFromDash != null && !isComingFromDash.isEmpty()) {
                    if (isComingFromDash.equalsIgnoreCase("dashboard")) {
                        isComingFromDash = "";
                        fragment = new LeadsList(leadsName, true);
                    }
                } else {
                    fragment = new LeadsList(leadsName, false);
                }

            }
            // The leads branch files its fragment under the dashboard tab key and also shows the
            // create and filter icons.
            selectedTab = dashboard;
            title = leadsName;
            createIcon.setVisibility(View.VISIBLE);
            filterAllTimeOffImageView.setVisibility(View.VISIBLE);

        } else if (fragmentValue.equalsIgnoreCase(contactsName)) {
            selectedTab = Contacts;
            title = contactsName;
            if (isComingFromDash != null && !isComingFromDash.isEmpty()) {
                if (isComingFromDash.equalsIgnoreCase("dashboard")) {
                    isComingFromDash = "";
                    fragment = new ContactsList(contactsName, true);

                }
            } else {
                fragment = new ContactsList(contactsName, false);
            }

        } else if (fragmentValue.equalsIgnoreCase(accountsName)) {
            selectedTab = Accounts;
            title = accountsName;
            fragment = new AccountsFragment(accountsName);
        } else if (fragmentValue.equalsIgnoreCase(productsName)) {
            selectedTab = products;
            title = productsName;
            fragment = new ProductsFragment(productsName);
            accountFragmentAdded = true;
        } else if (fragmentValue.equalsIgnoreCase(invoiceName)) {
            selectedTab = invoice;
            title = invoiceName;
            if (isComingFromDash != null && !isComingFromDash.isEmpty()) {
                if (isComingFromDash.equalsIgnoreCase("dashboard")) {
                    isComingFromDash = "";
                    fragment = new InvoiceFragment(invoiceName, true);

                }
            } else {
                fragment = new InvoiceFragment(invoiceName, false);
            }

        } else if (fragmentValue.equalsIgnoreCase(tasksName)) {
            selectedTab = tasks;
            title = tasksName;
            if (isComingFromDash != null && !isComingFromDash.isEmpty()) {
                if (isComingFromDash.equalsIgnoreCase("dashboard")) {
                    isComingFromDash = "";
                    fragment = new TaskFragment(tasksName, true);

                }
            } else {
                fragment = new TaskFragment(tasksName, false);
            }

        } else if (fragmentValue.equalsIgnoreCase("log out")) {
            logoutTheUser();
        } else if (fragmentValue.equalsIgnoreCase(settingsName)) {
            selectedTab = settings;
            title = settingsName;
            fragment = new SettingFragment(invoiceName);
        }


        // Only a built fragment updates the title, is pushed and shown, and sets
        // displayingFragmentName, which onBackPressed inspects.
        if (fragment != null) {

            actionBarTextChange(title);
            // add value to Fragment
            fragment.setArguments(mBundle);
            addFragmentToList(fragment);

            drawerLayout.closeDrawer(leftRL);

            displayingFragmentName = fragmentValue;


        } else {
            // error in creating fragment
            Log.e("MainActivity", "Error in creating fragment");
        }

    }


    /**
     * When online, the async task shows the dashboard after fetching fresh data. When offline, a
     * non-empty cached dashboard response plus a cached user name give a dashboard fragment
     * without a network call; with no cached response the user only sees an alert.
     */
    public void getUserImageFromAPI() {
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {
            new GetDashBoardActionItems().execute();
        } else {
            if (!CRMSharedPreferences.getDashBoardRes(MainActivity.this).isEmpty()) {

                Fragment fragment = null;
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("DisplayOnlineData", false);
                if (!CRMSharedPreferences.getProfilePicUserName(MainActivity.this).isEmpty())
                    fragment = new DashBoardFragment(CRMSharedPreferences.getProfilePicUserName(MainActivity.this));

                if (fragment != null) {

                    actionBarTextChange(title);
                    // add value to Fragment
                    fragment.setArguments(mBundle);
                    addFragmentToList(fragment);

                    drawerLayout.closeDrawer(leftRL);

                    displayingFragmentName = dashBoardName;


                }
            } else {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please check internet connection");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * Background fetch of the dashboard action items. It returns "success" only when the
     * response's "statuscode" reads as "200"; a missing code, another code or any exception
     * returns "Unavailable". AsyncTask makes the model assigned in doInBackground visible to
     * onPostExecute.
     */
    private class GetDashBoardActionItems extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                String res = CustomHttpClient.httpGetDashboardItems(ServiceUrls.Url + "dashboard/actionitems",
                        CRMSharedPreferences.getAccessToken(MainActivity.this),
                        CRMSharedPreferences.getUserId(MainActivity.this));
                String statusCode = null;
                JSONObject myObj = new JSONObject(res);
                // getString turns a numeric statuscode into its text form, so both 200 and "200"
                // in the JSON compare equal to "200" below.
                if (myObj.isNull("statuscode"))
                    statusCode = "";
                else
                    statusCode = myObj.getString("statuscode");
                Log.e("Leads edit response:", res);
                if (statusCode.equalsIgnoreCase("200")) {
                    dashBoardDataModel = new DashBoardDataModel(myObj.toString());

                    return "success";
                } else {
                    return "Unavailable";
                }

            } catch (Exception e) {
                e.printStackTrace();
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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Fragment fragment1 = null;
            // Case-insensitive, so it matches the "success" string returned above. The image is
            // saved before the fragment is built, so an IOException from setUserImage skips
            // showing the dashboard.
            if (result.equalsIgnoreCase("Success")) {
                try {
                    setUserImage();

                    Bundle mBundle = new Bundle();
                    // store the value
                    mBundle.putBoolean("DisplayOnlineData", false);
                    // Caches the user name, which is the value the offline branch of
                    // getUserImageFromAPI needs to build the dashboard.
                    CRMSharedPreferences.saveProfilePicUserName(MainActivity.this, dashBoardDataModel.getUserName());
                    fragment1 = new DashBoardFragment(dashBoardDataModel.getUserName());

                    if (fragment1 != null) {

                        actionBarTextChange(title);
                        // add value to Fragment
                        fragment1.setArguments(mBundle);
                        addFragmentToList(fragment1);

                        drawerLayout.closeDrawer(leftRL);

                        displayingFragmentName = dashBoardName;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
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
     * Decodes the Base64 image from the dashboard model, writes it as the profile picture file,
     * and stores a PNG Base64 copy in preferences for other screens.
     */
    public void setUserImage() throws IOException {
        byte[] decoded = Base64.decode(dashBoardDataModel.getUserImge());
        Bitmap bm = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
        saveToInternalStorage(bm);
        String value = BitMapToString(bm);

        CRMSharedPreferences.saveProfilePic(MainActivity.this, value);

    }

    /**
     * PNG is lossless, so the quality value 100 is ignored. The DEFAULT flag breaks the Base64
     * text into lines.
     */
    public String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String temp = android.util.Base64.encodeToString(b, android.util.Base64.DEFAULT);

        return temp;
    }

    /**
     * Overwrites "user_profile.jpg" in the private "app_imageDir", the file loadImageFromStorage
     * reads. The bytes are PNG, but the decoder detects the format from the content, not from the
     * file extension.
     */
    private String saveToInternalStorage(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // private app directory "app_imageDir"
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        mypath = new File(directory, "user_profile.jpg");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }




    /**
     * Method to set the Action Bar Title with given String value.
     *
     * @param text
     *            , the String value which replaces the Action Bar Title.
     */

    public void actionBarTextChange(String text) {

        // Makes the title visible on every call; a null text shows an empty title.
        actionBarTitleTextview.setVisibility(View.VISIBLE);
        actionBarTitleTextview.setText(text);
    }


    /**
     * Rebuilds the fragment list for the restored tab from class names saved in preferences. Each
     * class needs a public no-argument constructor; a class that fails to load or instantiate is
     * logged and skipped. Nothing is shown here; the list is only stored under the tab key.
     */
    private void reCreateStack(int mSelectedTab) {
        ArrayList<String> fragClassNames = new ArrayList<String>();
        fragClassNames.addAll(CRMSharedPreferences.getLoadedFragments(activityContext));
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        for (int i = 0; i < fragClassNames.size(); i++) {
            try {
                // add fragments to list
                fragments.add((Fragment) Class.forName(fragClassNames.get(i)).newInstance());

            } catch (InstantiationException e) {

                e.printStackTrace();

            } catch (IllegalAccessException e) {

                e.printStackTrace();

            } catch (ClassNotFoundException e) {

                e.printStackTrace();

            }
        }
        // add fragments to stack list
        loadedFragmentsStack.append(mSelectedTab, fragments);


    }

    /**
     * Method to clear the stack and remove all loaded fragments from StackList
     */
    protected void clearStackList() {
        loadedFragmentsStack.clear();
    }


    @Override
    protected void onResume() {

        super.onResume();
        // Reloading the visited log here and in onStart ensures appVisitingLog is non-null before
        // onPause or onStop writes it.
        getVisitedLog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getVisitedLog();
    }

    @Override
    protected void onPostResume() {

        super.onPostResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        Log.v("NavigationDrawer", "OnDestroy");
        // Cancelling keeps the timer from launching the inactivity screen after this activity is
        // gone.
        countDownTimer.cancel();
        super.onDestroy();
        saveVisitedLog();
    }

    protected void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);
    }

    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }


    /**
     * Method to add fragment to the corresponding list in StackList and replace
     * the fragment container frame.
     */
    public void addFragmentToList(Fragment fragment) {

        if (loadedFragmentsStack.get(selectedTab) != null) {
            loadedFragmentsStack.get(selectedTab).add(fragment);
        } else {
            List<Fragment> list = new ArrayList<Fragment>();
            list.add(fragment);
            loadedFragmentsStack.append(selectedTab, list);
        }

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frame_container, fragment).addToBackStack(null).
                commit();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. On the "Address Book" screen it only logs, and
        // anywhere else it asks before logging the user out.
        if (drawerLayout.isDrawerOpen(leftRL)) {
            drawerLayout.closeDrawer(leftRL);
        } else if (displayingFragmentName.equals("Address Book")) {
            System.out.println("displayingFragmentName" + displayingFragmentName);

        } else
            openQuitDialog();
    }


    /**
     * Choosing "Yes" clears the clock-in time and stored login details, then opens LoginActivity
     * and finishes this screen. "No" does nothing beyond the dialog closing itself.
     */
    private void openQuitDialog() {
        AlertDialog.Builder quitDialog = new AlertDialog.Builder(
                MainActivity.this, 5);
        quitDialog.setMessage("Are you sure you want to exit?");
        quitDialog.setCancelable(false);

        quitDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ((Application) MainActivity.this.getApplicationContext()).setClockInOutTime(null);
                CRMSharedPreferences.removeLoggedInUserDetails(MainActivity.this.activityContext);
                ((Application) MainActivity.this.getApplicationContext()).setClockInOutTime(null);
                Intent dashBoard = new Intent();
                dashBoard.setClass(MainActivity.this, LoginActivity.class);
                dashBoard.putExtra("camefrom", "SplashActivity");
                startActivity(dashBoard);
                finish();
            }
        });

        quitDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        quitDialog.show();

    }

    @Override
    protected void onPause() {

        super.onPause();
        saveVisitedLog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        saveVisitedLog();
    }

    /**
     * Replaces the stored visited-fragments log with the in-memory list; it runs on pause, stop
     * and destroy.
     */
    public void saveVisitedLog() {
        CRMSharedPreferences.removeVisitedFragmentsLog(activityContext);
        CRMSharedPreferences.saveVisitedFragmentsLog(activityContext, appVisitingLog);
    }

    /**
     * Starts a new list on each call, so entries added in memory since the last save are replaced
     * by the stored copy.
     */
    public void getVisitedLog() {
        appVisitingLog = new ArrayList<>();
        appVisitingLog.addAll(CRMSharedPreferences.getVisitedFragmentsLog(activityContext));

    }


    /**
     * Same flow as the quit dialog, but it also removes the stored user URL before clearing login
     * details. The chained builder setters return the same builder, so builder and alert refer to
     * one dialog.
     */
    public void logoutTheUser() {
        drawerLayout.closeDrawer(leftRL);
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, 5);
        final AlertDialog.Builder alert = builder.setMessage("Are you sure you want to Logout?").setCancelable(
                false).setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        CRMSharedPreferences.removeUserUrl(MainActivity.this);
                        dialog.cancel();
                        CRMSharedPreferences.removeLoggedInUserDetails(MainActivity.this.activityContext);
                        ((Application) MainActivity.this.getApplicationContext()).setClockInOutTime(null);

                        Intent dashBoard = new Intent();
                        dashBoard.setClass(MainActivity.this, LoginActivity.class);
                        dashBoard.putExtra("camefrom", "SplashActivity");
                        startActivity(dashBoard);
                        finish();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }


    /**
     * Called when the inactivity countdown expires; it opens SecureActivity and finishes this
     * activity, so its fragment state is lost.
     */
    public void openInactiveAlert() {
        Intent inActivityIntent = new Intent();
        inActivityIntent.setClass(MainActivity.this, SecureActivity.class);
        inActivityIntent.putExtra("camefrom", "SplashActivity");
        startActivity(inActivityIntent);
        finish();
    }


}
