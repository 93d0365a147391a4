/*
 * Persists the app's state as key-value pairs in a single private SharedPreferences file named by
 * the shared_pref string resource. That state covers dashboard selections and filter ids, cached
 * server responses and lists held as raw strings, module display names and labels, permission
 * flags, device sizes, and login details. Most values have a save method that writes one key
 * through an Editor and commits at once, and a getter that reads the same key with a fixed default
 * (empty string, false, 0, true or 1285). Some keys also have a remove method. Key names mostly
 * come from string resources, so a writer and its reader stay paired only by naming the same
 * resource; a few keys are literal strings. The user name, password and login details object pass
 * through Encrypt on write and decrypt on read, and Gson converts the two string lists and the
 * login object to and from JSON.
 */
package com.RaldaVex.suticrm.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.LoginDataModel;
import com.RaldaVex.suticrm.services.Encrypt;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import static android.content.Context.MODE_PRIVATE;

/**
 * Declares no fields, so nothing is cached between calls: each method gets the preference file
 * through the Context passed to it and finishes its own read or write before returning.
 */
public class CRMSharedPreferences {

    /**
     * Gson turns the list into JSON array text, so a list of "Home" and "Leads" is stored as the
     * string ["Home","Leads"]; a null list is written as the text null, which getLoadedFragments
     * turns back into null. The stored string is a snapshot: later changes to the caller's list
     * are not persisted until this is called again.
     */
    public static void saveLoadedFragments(Context context, ArrayList<String> visitedLoadedFragment) {
        Gson gson= new Gson();
        String json = gson.toJson(visitedLoadedFragment);
        // Every method here opens the same file, named by the shared_pref resource, in
        // MODE_PRIVATE so the file belongs to this app; the key text also comes from resources, so
        // renaming a resource string leaves any value written under the old text unreachable.
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        // commit() writes to storage before it returns, so the calling thread waits for the disk
        // write; its boolean success result is discarded here and in every other writer in this
        // class, and the method returns normally either way.
        editor.putString(context.getString(R.string.prefs_loadedFragments), json).commit();
    }

    /**
     * Returns null rather than an empty list when nothing has been saved or after
     * removeLoadedFragments: getString falls back to null and Gson.fromJson maps a null string to
     * null. Callers must null-check before iterating, unlike getVisitedFragmentsLog, which
     * replaces null with a new empty list itself.
     */
    public static ArrayList<String> getLoadedFragments(Context context) {
        Gson gson = new Gson();
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        String json = sharedPreferences.getString(context.getString(R.string.prefs_loadedFragments), null);
        // The anonymous TypeToken subclass keeps the generic ArrayList<String> type that erasure
        // would drop, so Gson knows to build a list whose elements are strings.
        Type type = new TypeToken<ArrayList<String>>(){}.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Uses the same resource key as the writer, so the entry is always cleared; afterwards
     * getLoadedFragments returns null until saveLoadedFragments writes again.
     */
    public static void removeLoadedFragments(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        sharedPreferences.edit().remove(context.getString(R.string.prefs_loadedFragments)).commit();
    }

    /**
     * Stores the version text exactly as given; getAppVersion reads it back with an empty-string
     * default, so before the first call here the stored version reads as empty.
     */
    public static void saveAppVersion(Context context, String version) {
        SharedPreferences.Editor editor =context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.prefs_app_version), version).commit();
    }

    /**
     * Stores a dashboard selection name under the dash_clickName key; a later call replaces the
     * earlier value, since the key holds a single string.
     */
    public static void saveDashClickName(Context context, String dashClickName) {
        SharedPreferences.Editor editor =context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.dash_clickName), dashClickName).commit();

    }

    /**
     * Returns an empty string until saveDashClickName has run, so callers cannot tell "never
     * saved" from an empty name that was saved.
     */
    public static String getDashClickName(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPrefs.getString(context.getString(R.string.dash_clickName), "");
    }

    /**
     * The dashboard access values here and below are stored as strings rather than booleans, and
     * each getter hands back the exact text that was saved.
     */
    public static void saveInvoiceAccessFromDashboard(Context context, String accesInvoice) {
        SharedPreferences.Editor editor =context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.dashboard_invoiceAccess), accesInvoice).commit();
    }

    /**
     * Reads the dashboard_invoiceAccess key written by saveInvoiceAccessFromDashboard; empty
     * string when nothing has been saved.
     */
    public static String getInvoiceAccessFromDashboard(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPrefs.getString(context.getString(R.string.dashboard_invoiceAccess), "");
    }

    /**
     * Created-contacts access has its own key, dashboard_createdContactsAccess, so it never
     * overwrites the invoice or lead access values.
     */
    public static void saveCreatedContactsAccessFromDash(Context context, String accessCreatedContacts) {
        SharedPreferences.Editor editor =context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.dashboard_createdContactsAccess), accessCreatedContacts).commit();
    }

    /**
     * Counterpart of saveCreatedContactsAccessFromDash; returns "" before the first save.
     */
    public static String getCreatedContactsAccessFromDash(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPrefs.getString(context.getString(R.string.dashboard_createdContactsAccess), "");

    }

    /**
     * Stores the invoice filter chosen on the dashboard; there is no remove method for this key,
     * so it stays until overwritten.
     */
    public static void saveDashInvoiceFilterId(Context context, String invoiceId) {
        SharedPreferences.Editor editor =context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.dashboard_invoice_filterId), invoiceId).commit();

    }

    /**
     * Empty default means no dashboard invoice filter has been stored yet.
     */
    public static String getDashInvoiceFilterId(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPrefs.getString(context.getString(R.string.dashboard_invoice_filterId), "");

    }

    /**
     * Created-contacts filter id, kept apart from the converted-contacts id written by
     * saveDashConvertedContFilterId.
     */
    public static void saveDashCreatedContFilterId(Context context, String createdId) {
        SharedPreferences.Editor editor =context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.dashboard_createdContacts_filterId), createdId).commit();

    }

    /**
     * Reads back saveDashCreatedContFilterId's value, or "" if none.
     */
    public static String getDashCreatedContFilterId(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPrefs.getString(context.getString(R.string.dashboard_createdContacts_filterId), "");
    }

    /**
     * Converted-contacts filter id, under dashboard_convertedContacts_filterId.
     */
    public static void saveDashConvertedContFilterId(Context context, String filterId) {
        SharedPreferences.Editor editor =context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.dashboard_convertedContacts_filterId), filterId).commit();

    }

    /**
     * Counterpart of saveDashConvertedContFilterId; returns "" before the first save.
     */
    public static String getDashConvertedContFilterId(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPrefs.getString(context.getString(R.string.dashboard_convertedContacts_filterId), "");
    }

    /**
     * Reads the prefs_app_version key written by saveAppVersion; a fresh install with nothing
     * saved reads as an empty string.
     */
    public static String getAppVersion(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPrefs.getString(context.getString(R.string.prefs_app_version), "");
    }

    /**
     * Stores the output of Encrypt.encrypt instead of the raw name, so getLoggedInUserName is the
     * reader that decrypts it; a plain getString on this key returns the encrypted text.
     */
    public static void saveLoggedInUserName(Context context, String loggedInUserName) {
        Encrypt encrypt = new Encrypt();
        String userName = encrypt.encrypt(loggedInUserName);
        SharedPreferences.Editor editor =context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.prefs_loggedIn_user), userName).commit();
    }

    /**
     * Reverses saveLoggedInUserName by reading the prefs_loggedIn_user entry and passing it
     * through decrypt.
     */
    public static String getLoggedInUserName(Context context) {
        Encrypt encrypt = new Encrypt();
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        String userName = sharedPrefs.getString(context.getString(R.string.prefs_loggedIn_user), "");
        // The empty default is returned as is rather than being passed to decrypt, so with nothing
        // saved the method returns ""; any non-empty stored text is treated as encrypt output and
        // decrypted.
        if(!userName.equals(""))
            userName = encrypt.decrypt(userName);
        return userName;
    }

    /**
     * Writes the dashboard_res key that getDashBoardRes reads; the two method names differ but
     * they share that key.
     */
    public static void saveDashBoardResponse(Context context, String ResponseType) {
        SharedPreferences.Editor editor =context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.dashboard_res), ResponseType).commit();

    }
    /**
     * Returns the last value passed to saveDashBoardResponse, or "" if none.
     */
    public static String getDashBoardRes(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPrefs.getString(context.getString(R.string.dashboard_res), "");
    }

    /**
     * Writes the opportunity filter under the dashboard_opp_filterId resource key, which
     * getDashOppFilterId reads.
     */
    public static void saveDashOppFilterId(Context context, String filterId) {
        SharedPreferences.Editor editor =context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.dashboard_opp_filterId), filterId).commit();

    }

   /**
    * Stores the dashboard's opportunity response text under dashboard_oppRes, separate from the
    * opportunity filter id.
    */
   public static void saveOppResFromDashBoard(Context context, String dashOppRes) {
       SharedPreferences.Editor editor =context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
       editor.putString(context.getString(R.string.dashboard_oppRes), dashOppRes).commit();
    }

    /**
     * Counterpart of saveOppResFromDashBoard; returns "" before the first save.
     */
    public static String getOppResFromDashBoard(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPrefs.getString(context.getString(R.string.dashboard_oppRes), "");
    }


    /**
     * Reads the resource-keyed opportunity filter id written by saveDashOppFilterId.
     */
    public static String getDashOppFilterId(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPrefs.getString(context.getString(R.string.dashboard_opp_filterId), "");

    }

    /**
     * Removes by a hard-coded key name rather than the dashboard_opp_filterId resource, so it
     * clears what saveDashOppFilterId wrote only while that resource resolves to the same text.
     */
    public static void removeDashOppFilterId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        sharedPreferences.edit().remove("dashBoard_opp_filterId").commit();

    }

    /**
     * Stores the lead filter id and logs it at verbose level, so the id also appears in the device
     * log under the given tag.
     */
    public static void saveDashLeadFilterId(Context context, String filterId) {
        SharedPreferences.Editor editor =context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.dashboard_lead_filterId), filterId).commit();
        Log.v("saved sharedPref Lead filter id",filterId);

    }

    /**
     * Reads the dashboard_lead_filterId key; "" until saveDashLeadFilterId runs.
     */
    public static String getDashLeadFilterId(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPrefs.getString(context.getString(R.string.dashboard_lead_filterId), "");

    }

    /**
     * Removes by a hard-coded name; this clears the value written by saveDashLeadFilterId only
     * while the dashboard_lead_filterId resource resolves to that same text.
     */
    public static void removeDashLeadFilterId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        sharedPreferences.edit().remove("dashBoard_lead_filterId").commit();

    }

    /**
     * Opportunity access from the dashboard, stored as a string under dashboard_oppAccess.
     */
    public static void saveOppAccessFromDashBoard(Context context, String oppAccess) {
        SharedPreferences.Editor editor =context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.dashboard_oppAccess), oppAccess).commit();

    }

    /**
     * Counterpart of saveOppAccessFromDashBoard; returns "" if nothing is saved.
     */
    public static String getOppAccessFromDashBoard(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPrefs.getString(context.getString(R.string.dashboard_oppAccess), "");

    }

    /**
     * Lead access is stored under dashboard_leadsAccess, separate from the opportunity access key.
     */
    public static void saveLeadAccessFromDashBoard(Context context, String leadAccess) {
        SharedPreferences.Editor editor =context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.dashboard_leadsAccess), leadAccess).commit();

    }

    /**
     * Reads the value written by saveLeadAccessFromDashBoard, or "".
     */
    public static String getLeadAccessFromDashBoard(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPrefs.getString(context.getString(R.string.dashboard_leadsAccess), "");

    }

    /**
     * Stored encrypted under a literal key rather than a string resource. getLoggedInUserPassword,
     * removeLoggedInUserPassword and prefs_loggedIn_user_password (removeLoggedInUserDetails) use
     * the same name, so all four must change together.
     */
    public static void saveLoggedInUserPassword(Context context, String loggedInUserPassword) {
        // The value stored under the literal key is the output of Encrypt.encrypt, so the raw
        // password argument is not itself written; getLoggedInUserPassword applies decrypt when
        // reading.
        Encrypt encrypt = new Encrypt();
        String saveUserPassword = encrypt.encrypt(loggedInUserPassword);
        SharedPreferences.Editor editor =context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString("SutiCRM_LooggedIn_Password", saveUserPassword).commit();
    }

    public static String getLoggedInUserPassword(Context context) {
        Encrypt encrypt = new Encrypt();
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        String loggedInUserPwd = sharedPrefs.getString("SutiCRM_LooggedIn_Password", "");
        // Unlike getLoggedInUserName there is no empty check: with nothing stored, the empty
        // default itself goes to decrypt and whatever decrypt returns is passed back.
        loggedInUserPwd = encrypt.decrypt(loggedInUserPwd);
        return loggedInUserPwd;
    }

    /**
     * Notes list text is stored exactly as passed, with no Encrypt step; the leads, contacts,
     * invoice and accounts notes lists each have their own key, so saving one never replaces
     * another.
     */
    public static void saveNotesList(Context context, String notesList) {
        SharedPreferences.Editor editor =context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_noteslist), notesList).commit();
    }

    /**
     * Leads notes go under shared_pref_leadsnoteslist, read back by getLeadsNotesList.
     */
    public static void saveLeadsNotesList(Context context, String notesList) {
        SharedPreferences.Editor editor =context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_leadsnoteslist), notesList).commit();
    }
    /**
     * Returns the leads notes text or "" when none has been saved.
     */
    public static String getLeadsNotesList(Context context) {
        new Encrypt();
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPrefs.getString(context.getString(R.string.shared_pref_leadsnoteslist), "");
    }

    /**
     * Reads the general notes list written by saveNotesList; "" before the first save.
     */
    public static String getNotesList(Context context) {
        new Encrypt();
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPrefs.getString(context.getString(R.string.shared_pref_noteslist), "");
    }

    /**
     * Stores the products list text; getProductsList, further down, reads the same
     * shared_pref_productslist key.
     */
    public static void saveProductsList(Context context,String productsList) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_productslist), productsList).commit();
    }
    /**
     * This opportunity list uses shared_pref_opplist, a different key from saveOppListForOffline's
     * shared_pref_offline_oppList, so the two lists are held side by side.
     */
    public static void saveOppList(Context context,String oppList) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_opplist), oppList).commit();
    }
    /**
     * Returns the list written by saveOppList, not the offline one; "" if none.
     */
    public static String getOppList(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_opplist), "");
    }

    /**
     * Reads the contacts list text written by saveContactsList, which appears just below; "" when
     * absent.
     */
    public static String getContactsList(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_contactslist), "");
    }

    /**
     * Replaces the whole contacts list string in one write; there is no append, so callers pass
     * the complete list each time.
     */
    public static void saveContactsList(Context context, String contactsList) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_contactslist), contactsList).commit();
    }

    /**
     * Stores the profile picture value as a string (whatever form the caller passes) under
     * shared_pref_profilePic.
     */
    public static void saveProfilePic(Context context, String profilePic) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_profilePic), profilePic).commit();
    }

    /**
     * Returns the stored profile picture string or "".
     */
    public static String getProfilePic(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_profilePic), "");
    }

    /**
     * The user name tied to the profile picture has its own key, separate from
     * prefs_logedin_user_name used by saveUserName.
     */
    public static void saveProfilePicUserName(Context context, String profileUserName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_profilePic_userName), profileUserName).commit();
    }

    /**
     * Counterpart of saveProfilePicUserName; "" before the first save.
     */
    public static String getProfilePicUserName(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_profilePic_userName), "");
    }

    /**
     * Stores the accounts list text as given under shared_pref_accountslist.
     */
    public static void saveAccountsList(Context context, String accountsList) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_accountslist), accountsList).commit();
    }

    /**
     * Reads the accounts list; "" when none has been saved.
     */
    public static String getAccountsList(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_accountslist), "");
    }

    /**
     * Address list text, held under shared_pref_addressList.
     */
    public static void saveAddressList(Context context, String addressList) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_addressList), addressList).commit();
    }

    /**
     * Counterpart of saveAddressList; returns "" if nothing is stored.
     */
    public static String getAddressList(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_addressList), "");
    }

    /**
     * Stores the offline accounts time-stamp text as one string; any structure inside it is left
     * to the caller.
     */
    public static void saveSuccessfulOfflineAccountTimeStamps(Context context, String saveSuccessfulOfflineAccountTimeStamps) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.offline_accounts_timeStamp), saveSuccessfulOfflineAccountTimeStamps).commit();
    }

    /**
     * Returns the stored time-stamp text, or "" before the first save.
     */
    public static String getSuccessfulOfflineAccountTimeStamps(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.offline_accounts_timeStamp), "");
    }
    
    /**
     * The offline invoice list goes under invoiceList_offline.
     */
    public static void saveInvoiceList(Context context, String invoiceList){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.invoiceList_offline), invoiceList).commit();
    }

    /**
     * Reads back the offline invoice list, or "".
     */
    public static String getInvoiceList(Context context){
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.invoiceList_offline), "");
    }

    /**
     * Caches the accounts-create response text under shared_pref_accountsCreate_response.
     */
    public static void saveAccountsCreateResponse(Context context, String accountsResp) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_accountsCreate_response), accountsResp).commit();
    }

    /**
     * Returns the cached accounts-create response, or "".
     */
    public static String getAccountsCreateResponse(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_accountsCreate_response), "");
    }

    /**
     * Caches the invoice-create response; invoice edits use a separate key through
     * saveInvoiceEditResponse.
     */
    public static void saveInvoiceCreateResponse(Context context, String invoiceResp) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_invoiceCreate_response), invoiceResp).commit();
    }

    /**
     * Counterpart of saveInvoiceCreateResponse; "" when absent.
     */
    public static String getInvoiceCreateResponse(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_invoiceCreate_response), "");
    }

    /**
     * Invoice-edit responses use the invoiceEdit_response key, so they do not replace a cached
     * create response.
     */
    public static void saveInvoiceEditResponse(Context context, String invoiceResp) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.invoiceEdit_response), invoiceResp).commit();
    }

    /**
     * Returns the cached invoice-edit response, or "".
     */
    public static String getInvoiceEditResponse(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.invoiceEdit_response), "");
    }
    /**
     * The argument is named invoiceResp but is written under the preview_pdf key; getPreviewPdf
     * reads it back.
     */
    public static void savePreviewPdf(Context context, String invoiceResp) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.preview_pdf), invoiceResp).commit();
    }

    /**
     * Returns the stored preview value, or "" before any save.
     */
    public static String getPreviewPdf(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.preview_pdf), "");
    }

    /**
     * Caches the opportunity-create response under shared_pref_oppCreate_response.
     */
    public static void saveOppCreateResponse(Context context, String oppResp) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_oppCreate_response), oppResp).commit();
    }

    /**
     * Counterpart of saveOppCreateResponse; "" when absent.
     */
    public static String getOppCreateResponse(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_oppCreate_response), "");
    }

    /**
     * Caches the tasks-create response text.
     */
    public static void saveTasksCreateResponse(Context context, String tasksResp) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_tasksCreate_response), tasksResp).commit();
    }

    /**
     * Returns the cached tasks-create response, or "".
     */
    public static String getTasksCreateResponse(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_tasksCreate_response), "");
    }

    /**
     * Caches the contacts-create response text.
     */
    public static void saveContactsCreateResponse(Context context, String contactsResp) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_contactsCreate_response), contactsResp).commit();
    }

    /**
     * Returns the cached contacts-create response, or "".
     */
    public static String getContactsCreateResponse(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_contactsCreate_response), "");
    }

    /**
     * Offline accounts record responses are stored under the
     * shared_pref_accountsRecordCreate_response resource key; removeOfflineRecordAccountsResponse
     * clears by a literal name instead.
     */
    public static void saveOfflineRecordAccountsResponse(Context context, String offlineAccountsResponse) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_accountsRecordCreate_response), offlineAccountsResponse).commit();
    }

    /**
     * Reads the resource-keyed offline accounts response; "" if none.
     */
    public static String getOfflineRecordAccountsResponse(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_accountsRecordCreate_response), "");
    }

    /**
     * Clears by a hard-coded key, which removes the value saved above only while
     * shared_pref_accountsRecordCreate_response resolves to that same text.
     */
    public static void removeOfflineRecordAccountsResponse(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        sharedPref.edit().remove("SutiHR_Shared_Preference_accountsRecordCreateResponse").commit();
    }

    /**
     * Offline invoice record responses go under shared_pref_invoiceRecordCreate_response.
     */
    public static void saveOfflineRecordInvoiceResponse(Context context, String offlineInvoiceResponse){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_invoiceRecordCreate_response), offlineInvoiceResponse).commit();
    }

    /**
     * Counterpart of saveOfflineRecordInvoiceResponse; "" when absent.
     */
    public static String getOfflineRecordInvoiceResponse(Context context){
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_invoiceRecordCreate_response), "");
    }

    /**
     * Clears by a literal name; it affects the saved invoice response only while the
     * shared_pref_invoiceRecordCreate_response resource resolves to that same text.
     */
    public static void removeOfflineRecordInvoiceResponse(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        sharedPref.edit().remove("invoiceRecordCreateResponse").commit();
    }

    /**
     * Stores line items as one string under shared_pref_lineItemsObj_response; the updated line
     * items used during edits have their own key, written by saveLineItemObjForUpdate.
     */
    public static void saveLineItemsObj(Context context, String lineitemsObj) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_lineItemsObj_response), lineitemsObj).commit();
    }

    /**
     * Returns the stored line items text, or "".
     */
    public static String getLineItemsObj(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_lineItemsObj_response), "");
    }

    /**
     * Removal by a literal name; it clears the entry from saveLineItemsObj only while
     * shared_pref_lineItemsObj_response resolves to that same text.
     */
    public static void removeLineItemsObj(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        sharedPref.edit().remove("SutiHR_Shared_Preference_lineItemsObj").commit();
    }

    /**
     * Stores the selected discount type as text under shared_pref_discount_type.
     */
    public static void saveDiscountRadioType(Context context, String discountType) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_discount_type), discountType).commit();
    }

    /**
     * Returns the saved discount type, or "" when none has been chosen or it has been removed.
     */
    public static String getDiscountRadioType(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_discount_type), "");
    }

    /**
     * Literal-key removal; this pairs with saveDiscountRadioType only while
     * shared_pref_discount_type resolves to that same text.
     */
    public static void removeDiscountRadioType(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        sharedPref.edit().remove("SutiHR_Shared_Preference_discount_type").commit();
    }

    /**
     * Stores the item's product tax under shared_pref_item_productTax; getItemProductTax reads it.
     */
    public static void  saveItemProcuctTax(Context context, String productTax) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_item_productTax), productTax).commit();

    }

    /**
     * Returns the stored product tax text, or "".
     */
    public static String getItemProductTax(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_item_productTax), "");

    }

    /**
     * Removes by a literal name; it clears the value from saveItemProcuctTax only while
     * shared_pref_item_productTax resolves to that same text.
     */
    public static void removeItemProductTax(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        sharedPref.edit().remove("SutiHR_Shared_Preference_item_productTax").commit();
    }

    /**
     * The product id is stored under shared_pref_item_productId, which getIteProdcutId reads.
     */
    public static void saveItemProductId(Context context, String productId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_item_productId), productId).commit();
    }

    /**
     * Counterpart of saveItemProductId; returns "" when absent.
     */
    public static String getIteProdcutId(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_item_productId), "");
   }

   /**
    * Clears a literal key; it matches the id saved by saveItemProductId only while
    * shared_pref_item_productId resolves to that same text.
    */
   public static void removeItemProductId(Context context) {
       SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
       sharedPref.edit().remove("item_productId").commit();

   }

    /**
     * Written with putBoolean, so this key must only be read through getBoolean; reading it with
     * getString would throw ClassCastException.
     */
    public static void saveUpdateClick(Context context, boolean isUpdateClickEdit) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putBoolean(context.getString(R.string.shared_pref_isUpdateClick), isUpdateClickEdit).commit();
    }

    /**
     * Defaults to false, so an update click reads as not made until saveUpdateClick stores true.
     */
    public static boolean getUpdateClick(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getBoolean(context.getString(R.string.shared_pref_isUpdateClick), false);
    }

    /**
     * Removes a literal key; after a successful match, getUpdateClick falls back to false, but
     * this pairs with the writer only while shared_pref_isUpdateClick resolves to that same text.
     */
    public static void removeUpdateClick(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        sharedPref.edit().remove("SutiHR_Shared_Preference_isUpdateClick").commit();
    }

    /**
     * Updated line items are kept under shared_pref_updateLineItemsObj_response, apart from the
     * values written by saveLineItemsObj.
     */
    public static void saveLineItemObjForUpdate(Context context, String lineItemObjUpdateEdit) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_updateLineItemsObj_response), lineItemObjUpdateEdit).commit();
    }

    /**
     * Returns the line items stored for update, or "".
     */
    public static String getLineItemsObjForUpdate(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_updateLineItemsObj_response), "");
    }

    /**
     * Literal-key removal; it matches saveLineItemObjForUpdate only while
     * shared_pref_updateLineItemsObj_response resolves to that same text.
     */
    public static void removeUpdateLineItemsObj(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        sharedPref.edit().remove("SutiHR_Shared_Preference_updateLineItemsObj").commit();
    }

    /**
     * Offline opportunity record responses are stored under shared_pref_oppRecordCreate_response.
     */
    public static void saveOfflineRecordOppResponse(Context context, String offlineOppResponse) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_oppRecordCreate_response), offlineOppResponse).commit();

    }

    /**
     * Reads the offline opportunity response, or "".
     */
    public static String getOfflineRecordOppResponse(Context context) {
            new Encrypt();
            SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
            return sharedPref.getString(context.getString(R.string.shared_pref_oppRecordCreate_response), "");

    }
    /**
     * Clears a hard-coded key; it affects the saved value only while
     * shared_pref_oppRecordCreate_response resolves to that same text.
     */
    public static void removeOfflineRecordOppsResponse(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        sharedPref.edit().remove("SutiHR_Shared_Preference_oppRecordCreateResponse").commit();
    }

    /**
     * Offline contacts record responses use shared_pref_contactsRecordCreate_response.
     */
    public static void saveOfflineRecordsContactsResponse(Context context, String offlineResForContacts) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_contactsRecordCreate_response), offlineResForContacts).commit();

    }

    /**
     * Counterpart of saveOfflineRecordsContactsResponse; "" when absent.
     */
    public static String getOfflineRecordContactsResponse(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_contactsRecordCreate_response), "");

    }

    /**
     * Literal-key removal; it matches the contacts response key only while
     * shared_pref_contactsRecordCreate_response resolves to that same text.
     */
    public static void removeOfflineRecordContactsResponse(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        sharedPref.edit().remove("SutiHR_Shared_Preference_contactsRecordCreateResponse").commit();
    }

    /**
     * Stores the module names list as one string; getModuleNamesList reads it back.
     */
    public static void saveModuleNamesList(Context context, String saveList){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_moduleslist), saveList).commit();
    }

    /**
     * Reads the products list written by saveProductsList, or "".
     */
    public static String getProductsList(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_productslist), "");
    }

    /**
     * Offline opportunity list, stored under shared_pref_offline_oppList and separate from
     * saveOppList's key.
     */
    public static void saveOppListForOffline(Context context, String oppList) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_offline_oppList), oppList).commit();
    }

    /**
     * Returns the offline opportunity list, or "".
     */
    public static String getOppListForOffline(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_offline_oppList), "");
    }

    /**
     * Returns the module names text from saveModuleNamesList, or "" before it runs.
     */
    public static String getModuleNamesList(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_moduleslist), "");
    }

    /**
     * Reads the contacts notes list; the writer, saveContactsNotesList, follows.
     */
    public static String getContactsNotesList(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_contactsnoteslist), "");
    }

    /**
     * Writes contacts notes under shared_pref_contactsnoteslist.
     */
    public static void saveContactsNotesList(Context context, String notesList) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_contactsnoteslist), notesList).commit();
    }
    /**
     * Reads the invoice notes list written by saveInvoiceNotesList; "" when absent.
     */
    public static String getInvoiceNotesList(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_invoicenoteslist), "");
    }

    /**
     * Writes invoice notes under their own key, shared_pref_invoicenoteslist.
     */
    public static void saveInvoiceNotesList(Context context, String notesList) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_invoicenoteslist), notesList).commit();
    }

    /**
     * Despite its name this writes rather than tests: it stores the given string under
     * is_sync_text, which getIsSync reads.
     */
    public static void isSync(Context context,String isSyncNotes) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.is_sync_text), isSyncNotes).commit();
    }

    /**
     * Returns the sync text saved by isSync, or "" before any save.
     */
    public static String getIsSync(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.is_sync_text), "");
    }

    /**
     * Stores the opportunity sync text under is_opp_sync_text; read by getOppIsSync.
     */
    public static  void  isOppSync(Context context,String isSyncOpps){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.is_opp_sync_text), isSyncOpps).commit();
    }
    /**
     * Counterpart of isOppSync; returns "" when nothing has been saved.
     */
    public  static String getOppIsSync(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.is_opp_sync_text), "");
    }

    /**
     * Stores the leads sync text under is_lead_sync_text; read by getLeadsIsSync.
     */
    public static void isLeadsSync(Context context,String isSyncLeads) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.is_lead_sync_text), isSyncLeads).commit();
    }

    /**
     * Counterpart of isLeadsSync; "" when absent.
     */
    public static String getLeadsIsSync(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.is_lead_sync_text), "");
    }

    /**
     * The parameter is named isSyncLeads but the value goes under is_contacts_sync_text, the key
     * getContactsIsSync reads.
     */
    public static void isContactsSync(Context context,String isSyncLeads) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.is_contacts_sync_text), isSyncLeads).commit();
    }
    /**
     * Returns the contacts sync text, or "".
     */
    public static String getContactsIsSync(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.is_contacts_sync_text), "");
    }
    /**
     * Stores the invoice sync text under is_invoice_sync_text.
     */
    public static void isInvoiceSync(Context context,String isSyncInvoice) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.is_invoice_sync_text), isSyncInvoice).commit();
    }
    /**
     * Counterpart of isInvoiceSync; "" when absent.
     */
    public static String getInvoiceIsSync(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.is_invoice_sync_text), "");
    }
    /**
     * All lookups data is kept as one string under all_lookups_data and replaced whole on each
     * save.
     */
    public static void saveAllLookupsData(Context context, String lookupsList) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.all_lookups_data), lookupsList).commit();
    }

    /**
     * Returns the lookups text, or "" before the first save.
     */
    public static String getAllLookupsData(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.all_lookups_data), "");
    }
    /**
     * Reads the accounts notes list; its writer, saveAccountsNotesList, appears further down.
     */
    public static String getAccountsNotesList(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_accountsnoteslist), "");
    }

    /**
     * Stores the edit marker as a string; removeIsFromEdit uses the same resource key, so removal
     * always clears it.
     */
    public static void saveIsFromEdit(Context context,String isEdit){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_isEdit), isEdit).commit();

    }

    /**
     * Returns "" both when nothing was saved and after removeIsFromEdit.
     */
    public static String getIsFromEdit(Context context){
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_isEdit), "");
    }
    public static void removeIsFromEdit(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        sharedPref.edit().remove(context.getString(R.string.shared_pref_isEdit)).commit();
    }

    /**
     * Stores an int position with putInt; reading this key with any getter other than getInt would
     * throw ClassCastException.
     */
    public static void saveEditOfflinePosition(Context context, int editOffPos) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putInt(context.getString(R.string.shared_pref_saveOffPos), editOffPos).commit();

    }

    public static int getEditOfflinePosition(Context context){
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        // A missing entry reads as 1285, so a stored 1285 cannot be told apart from "nothing
        // saved".
        int offlinePosition= sharedPref.getInt(context.getString(R.string.shared_pref_saveOffPos), 1285);

        return offlinePosition;
    }

    /**
     * Uses the resource key, so after this getEditOfflinePosition returns its 1285 default.
     */
    public static void removeEditOfflinePosition(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        sharedPref.edit().remove(context.getString(R.string.shared_pref_saveOffPos)).commit();
    }

    /**
     * Contacts activities list text, stored under shared_pref_contacts_activitieslist.
     */
    public static void saveContactsActivitiesList(Context context, String activitiesList) {
        new Encrypt();
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_contacts_activitieslist),activitiesList ).commit();
    }

    /**
     * Returns the contacts activities text, or "".
     */
    public static String getContactsActivitiesList(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_contacts_activitieslist), "");
    }

    /**
     * Invoice activities have their own key, so they never replace the contacts or leads
     * activities lists.
     */
    public static void saveInvoiceActivitiesList(Context context, String activitiesList) {
        new Encrypt();
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_invoice_activitieslist),activitiesList ).commit();
    }

    /**
     * Counterpart of saveInvoiceActivitiesList; "" when absent.
     */
    public static String getInvoiceActivitiesList(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_invoice_activitieslist), "");
    }

    /**
     * Writes the general activities list, read by getActivitiesList further down.
     */
    public static void saveActivitiesList(Context context, String activitiesList) {
        new Encrypt();
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_activitieslist),activitiesList ).commit();
    }

    /**
     * Reads shared_pref_leadsactivitieslist; its writer is saveleadsActivitiesList, just below.
     */
    public static String getLeadsActivitiesList(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_leadsactivitieslist), "");
    }

    /**
     * Writes leads activities under their own key, read by getLeadsActivitiesList.
     */
    public static void saveleadsActivitiesList(Context context, String activitiesList) {
        new Encrypt();
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_leadsactivitieslist),activitiesList ).commit();
    }

    /**
     * The argument is named accountsList but is stored under shared_pref_accountsnoteslist, the
     * key getAccountsNotesList reads.
     */
    public static void saveAccountsNotesList(Context context,String accountsList){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_accountsnoteslist), accountsList).commit();
    }

    /**
     * Returns the general activities list from saveActivitiesList, or "".
     */
    public static String getActivitiesList(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_activitieslist), "");
    }

    /**
     * Accounts activities list, under shared_pref_accounts_activitieslist.
     */
    public static void saveAccountsActivitiesList(Context context, String activitiesList) {
        new Encrypt();
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.shared_pref_accounts_activitieslist),activitiesList ).commit();
    }
    /**
     * Counterpart of saveAccountsActivitiesList; "" when absent.
     */
    public static String getAccountsActivitiesList(Context context) {
        new Encrypt();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.shared_pref_accounts_activitieslist), "");
    }

    /**
     * The pin is stored exactly as passed, without the Encrypt step the password and user name go
     * through; removeLoggedInUserDetails deletes this key.
     */
    public static void saveUserGeneratedPin(Context context, String password) {
        SharedPreferences.Editor editor =context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.prefs_loggedIn_user_pin), password).commit();
    }

    /**
     * Returns the stored pin, or "" when none is saved or after removeLoggedInUserDetails.
     */
    public static String getUserGeneratedPin(Context context){
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPrefs.getString(context.getString(R.string.prefs_loggedIn_user_pin), "");
    }

    /**
     * Serializes the whole LoginDataModel with Gson first, then stores the encrypt output of that
     * JSON text, so reading needs both steps reversed in the opposite order.
     */
    public static void saveLoggedInUserDetails(Context context, LoginDataModel loginDataModel) {
        Encrypt encrypt = new Encrypt();
        Gson gson = new Gson();
        String json = gson.toJson(loginDataModel);
        // Encryption is applied to the complete JSON string, not to individual fields, so the
        // stored entry is one opaque value.
        json = encrypt.encrypt(json);
        SharedPreferences.Editor editor =context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.prefs_loggedIn_user_details), json).commit();
    }

    /**
     * Reverses saveLoggedInUserDetails: read the encrypted text, decrypt it back to JSON, then let
     * Gson rebuild the LoginDataModel.
     */
    public static LoginDataModel getLoggedInUserDetails(Context context) {
        Gson gson = new Gson();
        Encrypt encrypt = new Encrypt();
        LoginDataModel loginDataModel = null;
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        // A null default is used here, so when nothing is saved (or after
        // removeLoggedInUserDetails) null is what reaches decrypt.
        String json = sharedPrefs.getString(context.getString(R.string.prefs_loggedIn_user_details), null);
        // Decryption must come before fromJson, since the stored text is encrypted JSON rather
        // than JSON itself.
        json = encrypt.decrypt(json);
        Type type = new TypeToken<LoginDataModel>() {
        }.getType();
        // Gson.fromJson returns null for a null string, so the result is null whenever decrypt
        // hands back null.
        loginDataModel = gson.fromJson(json, type);
        return loginDataModel;
    }

    /**
     * Clears the password resource key, the pin and the login details, but leaves the user name,
     * user id, access token, remember flag and the literal password key to their own methods.
     */
    public static void removeLoggedInUserDetails(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        // Each removal is its own edit and commit, so three separate writes run in sequence.
        sharedPref.edit().remove(context.getString(R.string.prefs_loggedIn_user_password)).commit();
        sharedPref.edit().remove(context.getString(R.string.prefs_loggedIn_user_pin)).commit();
        sharedPref.edit().remove(context.getString(R.string.prefs_loggedIn_user_details)).commit();
    }

    /**
     * Stores the base URL text as given; getBaseUrl reads it back with "" as the default.
     */
    public static void saveBaseUrl(Context context, String baseUrl) {
        SharedPreferences.Editor editor =context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.prefs_baseUrl), baseUrl).commit();
    }

    /**
     * Returns "" until saveBaseUrl has run, so callers must treat an empty string as "no base URL
     * stored".
     */
    public static String getBaseUrl(Context context){
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPrefs.getString(context.getString(R.string.prefs_baseUrl), "");
    }

    /**
     * Stores the notes name under prefs_notesName.
     */
    public static void saveNotesName(Context context, String notesName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.prefs_notesName), notesName).commit();
    }

    /**
     * Counterpart of saveNotesName; "" when absent.
     */
    public static String getNotesName(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.prefs_notesName), "");
    }

    /**
     * Stored with putBoolean; getNetworkState, further down, reads it with a true default.
     */
    public static void saveNetworkState(Context context, boolean networkState) {
        SharedPreferences.Editor editor =context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putBoolean(context.getString(R.string.prefs_NetworkState),networkState).commit();
    }


    /**
     * Opportunity block name text under prefs_oppBlockName, read by getOppBlockName.
     */
    public static void saveoppBlockName(Context context, String oppBlockName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.prefs_oppBlockName), oppBlockName).commit();
    }


    /**
     * Returns the opportunity block name, or "".
     */
    public static String getOppBlockName(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.prefs_oppBlockName), "");
    }


    /**
     * The parameter is named oppBlockName but the value goes under prefs_leadsBlockName, the leads
     * key.
     */
    public static void saveLeadsBlockName(Context context, String oppBlockName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.prefs_leadsBlockName), oppBlockName).commit();
    }


    /**
     * Reads the leads block name, or "" before any save.
     */
    public static String getLeadsBlockName(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.prefs_leadsBlockName), "");
    }

    /**
     * Accounts block name, under accounts_blockname.
     */
    public static void saveAccountsBlockName(Context context, String accBlockName){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.accounts_blockname), accBlockName).commit();

    }

    /**
     * Counterpart of saveAccountsBlockName; "" when absent.
     */
    public static String getAccountsBlockName(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.accounts_blockname), "");
    }

    /**
     * Stores the Firebase messaging token text; a later call replaces the earlier token.
     */
    public static void saveFirebaseToken(Context context, String token){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.firebase_token), token).commit();
    }
    /**
     * Returns the stored token, or "" if none has been saved yet.
     */
    public static String getFirebaseToken(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.firebase_token), "");
    }

    /**
     * Writes the contacts_blocknames key, which differs by resource name from contacts_blockname
     * used by saveContactsName.
     */
    public static void saveContactsBlockName(Context context, String contactsBlockName){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.contacts_blocknames), contactsBlockName).commit();

    }

    /**
     * Reads contacts_blocknames, the value written by saveContactsBlockName.
     */
    public static String getContactsBlockName(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.contacts_blocknames), "");
    }

    /**
     * Writes the contacts_blockname resource key, not contacts_blocknames, so it is separate from
     * saveContactsBlockName.
     */
    public static void saveContactsName(Context context, String contactsName){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.contacts_blockname), contactsName).commit();
    }

    /**
     * Reads the contacts_blockname value from saveContactsName, or "".
     */
    public static String getContactsName(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.contacts_blockname), "");
    }


    /**
     * Leads display name under leads_name.
     */
    public static void saveLeadsName(Context context, String leadsDyName){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.leads_name), leadsDyName).commit();
    }

    /**
     * Counterpart of saveLeadsName; "" when absent.
     */
    public static String getLeadsName(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.leads_name), "");
    }


    /**
     * Invoice block name under invoice_blockname.
     */
    public static void saveInvoiceBlockName(Context context, String invBlockname){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.invoice_blockname), invBlockname).commit();

    }
    /**
     * Returns the invoice block name, or "".
     */
    public static String getInvoiceBlockName(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.invoice_blockname), "");
    }

    /**
     * Accounts display name under accounts_name, separate from the accounts block name key.
     */
    public static void saveAccountsDynamicName(Context context, String accName){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.accounts_name), accName).commit();
    }

    /**
     * Counterpart of saveAccountsDynamicName; "" when absent.
     */
    public static String getAccountsDynamicName(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.accounts_name), "");
    }

    /**
     * Tasks display name under tasks_name.
     */
    public static void saveTasksDynamicName(Context context, String tasksName){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.tasks_name), tasksName).commit();
    }

    /**
     * Returns the tasks display name, or "".
     */
    public static String getTasksDynamicName(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.tasks_name), "");
    }

    /**
     * The parameter is named tasksName but the value is stored under opp_name, the key getOppName
     * reads.
     */
    public static void saveOppName(Context context, String tasksName){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.opp_name), tasksName).commit();
    }

    /**
     * Returns the opportunity display name, or "".
     */
    public static String getOppName(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.opp_name), "");
    }

    /**
     * Invoice display name under invoice_name.
     */
    public static void saveInvoiceName(Context context, String invName){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.invoice_name), invName).commit();
    }

    /**
     * Counterpart of saveInvoiceName; "" when absent.
     */
    public static String getInvoiceName(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.invoice_name), "");
    }

    /**
     * Default opportunity filter id, separate from the dashboard opportunity filter written by
     * saveDashOppFilterId.
     */
    public static void saveOppDefFilterId(Context context, String defFilterId){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.prefs_opp_def_filter_id), defFilterId).commit();
    }

    /**
     * Returns the default filter id, or "".
     */
    public static String getOppDefFilterId(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.prefs_opp_def_filter_id), "");
    }

    /**
     * Stores the opportunity total-detail text under prefs_opp_TotalDet_text.
     */
    public static void saveOppTotalDetText(Context context, String oppTotalDet){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.prefs_opp_TotalDet_text), oppTotalDet).commit();
    }

    /**
     * Counterpart of saveOppTotalDetText; "" when absent.
     */
    public static String getOppTotalDetText(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.prefs_opp_TotalDet_text), "");
    }

    /**
     * The email, events, call logs, tasks and documents label texts below each have their own key
     * and a getter returning "" when unset.
     */
    public static void saveEmailText(Context context, String email){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.prefs_email_text), email).commit();
    }

    /**
     * Returns the saved email text, or "".
     */
    public static String getEmailText(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.prefs_email_text), "");
    }

    /**
     * Events text under prefs_events_text.
     */
    public static void saveEventsText(Context context, String events){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.prefs_events_text), events).commit();
    }

    /**
     * Returns the saved events text, or "".
     */
    public static String getEventsText(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.prefs_events_text), "");
    }

    /**
     * Call logs text under prefs_callLogs_text.
     */
    public static void saveCallLogsText(Context context, String callLogs){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.prefs_callLogs_text), callLogs).commit();
    }

    /**
     * Returns the saved call logs text, or "".
     */
    public static String getCallLogsText(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.prefs_callLogs_text), "");
    }

    /**
     * Tasks text under prefs_tasks_text, separate from the tasks display name key.
     */
    public static void saveTasksText(Context context, String tasks){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.prefs_tasks_text), tasks).commit();
    }

    /**
     * Returns the saved tasks text, or "".
     */
    public static String getTasksText(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.prefs_tasks_text), "");
    }

    /**
     * Documents text under prefs_documents_text.
     */
    public static void saveDocumentsText(Context context, String documents){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.prefs_documents_text), documents).commit();
    }

    /**
     * Returns the saved documents text, or "".
     */
    public static String getDocumentsText(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getString(context.getString(R.string.prefs_documents_text), "");
    }

    /**
     * User URL stored under save_user_url; removeUserUrl uses the same resource key, so removal
     * always matches.
     */
    public static void saveUserUrl(Context context, String url) {
        SharedPreferences.Editor editor =context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.save_user_url), url).commit();
    }

    /**
     * Returns "" both before the first save and after removeUserUrl.
     */
    public static String getUserUrl(Context context){
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPrefs.getString(context.getString(R.string.save_user_url), "");
    }

    public static void removeUserUrl(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        sharedPref.edit().remove(context.getString(R.string.save_user_url)).commit();
    }

    /**
     * Boolean flag; getNotesDeletePrivilage defaults it to false, so the privilege reads as absent
     * until stored as true.
     */
    public static void saveNotesDeletePrivilage(Context context, boolean hasDelPrivilage){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putBoolean(context.getString(R.string.prefs_notes_delete_privilage), hasDelPrivilage).commit();

    }

    public static boolean getNotesDeletePrivilage(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getBoolean(context.getString(R.string.prefs_notes_delete_privilage), false);

    }

    /**
     * Events, tasks, documents, call log and email privileges each get their own boolean key, and
     * each getter defaults to false.
     */
    public static void saveEventsPrivilage(Context context, boolean userHasEventsPrevilage){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref),Context.MODE_PRIVATE).edit();
        editor.putBoolean(context.getString(R.string.prefs_notes_opp_events_privilage),userHasEventsPrevilage).commit();

    }

    /**
     * Returns false unless saveEventsPrivilage stored true.
     */
    public static boolean getEventsPrivilege (Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_pref),Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(context.getString(R.string.prefs_notes_opp_events_privilage),false);
    }
    /**
     * Tasks privilege under prefs_notes_opp_tasks_privilage.
     */
    public static void saveTaskPrivilage(Context context, boolean userHasTasksPrevilage){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref),Context.MODE_PRIVATE).edit();
        editor.putBoolean(context.getString(R.string.prefs_notes_opp_tasks_privilage),userHasTasksPrevilage).commit();

    }

    /**
     * Returns false until saveTaskPrivilage stores true.
     */
    public static boolean getTasksPrivilege (Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_pref),Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(context.getString(R.string.prefs_notes_opp_tasks_privilage),false);
    }
    /**
     * Documents privilege under prefs_notes_opp_documents_privilage.
     */
    public static void saveDocumentsPrivilege(Context context,boolean userHasDocPrivilage ){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref),Context.MODE_PRIVATE).edit();
        editor.putBoolean(context.getString(R.string.prefs_notes_opp_documents_privilage),userHasDocPrivilage).commit();
    }

    /**
     * Defaults to false when nothing is stored.
     */
    public static boolean getDocumentsPrivilege (Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_pref),Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(context.getString(R.string.prefs_notes_opp_documents_privilage),false);
    }

    /**
     * Call log privilege under its own boolean key.
     */
    public static void saveCallLogPrivilege(Context context,boolean userHasCallLogPrivilage ){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref),Context.MODE_PRIVATE).edit();
        editor.putBoolean(context.getString(R.string.prefs_notes_opp_callLog_privilage),userHasCallLogPrivilage).commit();
    }

    /**
     * Defaults to false when nothing is stored.
     */
    public static boolean getCallLogPrivilege (Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_pref),Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(context.getString(R.string.prefs_notes_opp_callLog_privilage),false);
    }

    /**
     * Email privilege under prefs_notes_opp_email_privilage.
     */
    public static void saveEmailPrivilege(Context context,boolean userHasEmailPrivilage ){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref),Context.MODE_PRIVATE).edit();
        editor.putBoolean(context.getString(R.string.prefs_notes_opp_email_privilage),userHasEmailPrivilage).commit();
    }

    /**
     * Defaults to false when nothing is stored.
     */
    public static boolean getEmailPrivilege (Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_pref),Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(context.getString(R.string.prefs_notes_opp_email_privilage),false);
    }

    /**
     * Stores whether the notes module is shown, as a boolean under prefs_notes_show_privilage.
     */
    public static void saveIsShowNotesModule(Context context, boolean isShow){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref),Context.MODE_PRIVATE).edit();
        editor.putBoolean(context.getString(R.string.prefs_notes_show_privilage),isShow).commit();

    }

    /**
     * Defaults to false, so the module reads as hidden until saveIsShowNotesModule stores true.
     */
    public static boolean getIsShowNotesModule(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPref.getBoolean(context.getString(R.string.prefs_notes_show_privilage), false);
    }

    public static boolean getNetworkState(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        // Unlike the other boolean getters this defaults to true, so before saveNetworkState runs
        // the state reads as true.
        return sharedPref.getBoolean(context.getString(R.string.prefs_NetworkState), true);
    }


    /**
     * Stores the width as an int; getDeviceWidth returns 0 until this has run.
     */
    public static void saveDeviceWidth(Context context, int deviceWidth){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putInt(context.getString(R.string.prefs_deviceWidth), deviceWidth).commit();
    }

    public static int getDeviceWidth(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        // The 0 default means "not stored yet"; callers that divide or scale by it need a stored
        // value first.
        return sharedPref.getInt(context.getString(R.string.prefs_deviceWidth), 0);
    }


    /**
     * Stores the height as an int, paired with getDeviceHeight.
     */
    public static void saveDeviceHeight(Context context, int deviceHeight){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putInt(context.getString(R.string.prefs_deviceHeight), deviceHeight).commit();
    }

    public static int getDeviceHeight(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        // Returns 0 when the height was never saved.
        return sharedPref.getInt(context.getString(R.string.prefs_deviceHeight), 0);
    }


    /**
     * Stores the approvals count as an int, replacing the previous count.
     */
    public static void saveApprovalsCount(Context context, int approvalsCount){
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putInt(context.getString(R.string.prefs_approvalsCount), approvalsCount).commit();
    }

    public static int getApprovalsCount(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        // Returns 0 when no count has been saved, the same as a saved count of zero.
        return sharedPref.getInt(context.getString(R.string.prefs_approvalsCount), 0);
    }

    /**
     * Serializes the log list with Gson into JSON array text under prefs_VisitedFragmentsLog, e.g.
     * a list of "A" and "B" becomes ["A","B"].
     */
    public static void saveVisitedFragmentsLog(Context context, ArrayList<String> visitedFragmentsLog) {

        Gson gson= new Gson();
        String json = gson.toJson(visitedFragmentsLog);

        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.prefs_VisitedFragmentsLog), json).commit();
    }

    /**
     * Never returns null: a missing entry gives a null string, Gson turns that into null, and the
     * null check below swaps in a new empty list.
     */
    public static ArrayList<String> getVisitedFragmentsLog(Context context) {
        Gson gson = new Gson();
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        String json = sharedPreferences.getString(context.getString(R.string.prefs_VisitedFragmentsLog), null);
        Type type = new TypeToken<ArrayList<String>>(){}.getType();

        // fromJson(null) returns null, which is the case the following check handles.
        ArrayList<String> newArr= gson.fromJson(json, type);
        if(newArr != null){
            return newArr;
        }
        else {
            // The returned list is a new object, so changes to it are not stored until
            // saveVisitedFragmentsLog is called with it.
            return new ArrayList<>();
        }
    }

    /**
     * Uses the same resource key as the writer; afterwards getVisitedFragmentsLog returns an empty
     * list.
     */
    public static void removeVisitedFragmentsLog(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        sharedPreferences.edit().remove(context.getString(R.string.prefs_VisitedFragmentsLog)).commit();
    }



    /**
     * Stores the user id text under prefs_logedin_user_id; removeLoggedInUserDetails leaves this
     * key in place.
     */
    public static void saveUserId(Context context, String userId) {
        SharedPreferences.Editor editor =context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.prefs_logedin_user_id), userId).commit();
    }

    /**
     * Returns the stored user id, or "".
     */
    public static String getUserId(Context context){
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPrefs.getString(context.getString(R.string.prefs_logedin_user_id), "");
    }




    /**
     * The parameter is named userId but holds the value saved under prefs_logedin_user_name, the
     * key getUserName reads.
     */
    public static void saveUserName(Context context, String userId) {
        SharedPreferences.Editor editor =context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.prefs_logedin_user_name), userId).commit();
    }

    /**
     * Returns the stored user name, or "".
     */
    public static String getUserName(Context context){
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPrefs.getString(context.getString(R.string.prefs_logedin_user_name), "");
    }




    /**
     * The parameter is named userId but the value goes under prefs_logedin_user_image, read by
     * getUserImage.
     */
    public static void saveUserImage(Context context, String userId) {
        SharedPreferences.Editor editor =context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.prefs_logedin_user_image), userId).commit();
    }

    /**
     * Returns the stored user image value, or "".
     */
    public static String getUserImage(Context context){
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPrefs.getString(context.getString(R.string.prefs_logedin_user_image), "");
    }

    /**
     * The parameter is named userId but is stored as the access token under
     * prefs_logedin_user_access_token, unencrypted.
     */
    public static void saveAccessToken(Context context, String userId) {
        SharedPreferences.Editor editor =context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        editor.putString(context.getString(R.string.prefs_logedin_user_access_token), userId).commit();
    }

    /**
     * Returns the stored access token, or "" when none has been saved.
     */
    public static String getAccessToken(Context context){
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        return sharedPrefs.getString(context.getString(R.string.prefs_logedin_user_access_token), "");
    }
    public static boolean getRememberCheckBoxIsChecked(Context context){
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        // Uses a literal key with a false default, so the checkbox reads as unchecked until
        // saveRememberCheckBoxIsChecked stores true.
        return sharedPrefs.getBoolean("Remember_checkbox", false);
    }
    public static void saveRememberCheckBoxIsChecked(Context context, boolean isChecked){
        context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        SharedPreferences.Editor editor =context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE).edit();
        // Writes the same literal key the getter reads, so the pair always match.
        editor.putBoolean("Remember_checkbox", isChecked).commit();
    }
    public static void removeLoggedInUserPassword(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.shared_pref), MODE_PRIVATE);
        // Removes the same literal key that saveLoggedInUserPassword writes, so this always clears
        // the stored password; afterwards getLoggedInUserPassword reads the empty default.
        sharedPref.edit().remove("SutiCRM_LooggedIn_Password").commit();
    }

}
