/*
 * Keeps offline copies of CRM data in one SQLite database opened through SQLiteOpenHelper. There
 * are four kinds of table: one snapshot row per list screen, one cached edit or notes response per
 * record id, queued create payloads keyed by a timestamp, and invoice previews and signatures
 * keyed by invoice id, plus three lead tables. Inserting an existing primary key fails without
 * replacing the row, so callers first ask the matching count or presence method and then choose
 * add or update. Readers map cursor columns by position into model objects, so they depend on the
 * column order in onCreate. Writers usually close the shared database after each write; readers
 * close only their cursor.
 */
package com.RaldaVex.suticrm.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.RaldaVex.suticrm.models.AccountsNotesModel;
import com.RaldaVex.suticrm.models.ContactsNotesModel;
import com.RaldaVex.suticrm.models.OfflineAccountListModel;
import com.RaldaVex.suticrm.models.OfflineAccoutsEditModel;
import com.RaldaVex.suticrm.models.OfflineContactsEditModel;
import com.RaldaVex.suticrm.models.OfflineContactsListModel;
import com.RaldaVex.suticrm.models.OfflineCreateContactsModel;
import com.RaldaVex.suticrm.models.OfflineOppEditModel;
import com.RaldaVex.suticrm.models.OfflineOppListModel;
import com.RaldaVex.suticrm.models.OppNotesModel;
import com.RaldaVex.suticrm.models.invoice_models.OfflineInvoiceEditModel;
import com.RaldaVex.suticrm.models.invoice_models.PreviewOfflinePdfModel;
import com.RaldaVex.suticrm.models.offline_create_models.AccountInvoiceOfflineMapModel;
import com.RaldaVex.suticrm.models.offline_create_models.OfflineCreateAccountModel;
import com.RaldaVex.suticrm.models.offline_create_models.OfflineCreateInvoiceModel;
import com.RaldaVex.suticrm.models.offline_create_models.OfflineCreateOppModel;
import com.RaldaVex.suticrm.models.offline_create_models.OfflineInvoiceListModel;
import com.RaldaVex.suticrm.models.offline_create_models.OfflineSignModel;

import java.util.ArrayList;

/**
 * Class for offline support
 */

public class OfflineDB extends SQLiteOpenHelper {
    /**
     * Name of the database file that SQLiteOpenHelper creates or opens in the app's database
     * directory.
     */
    private static final String DATABASE_NAME = "oppListDatabase.db";

    /**
     * SQLiteOpenHelper compares this number with the one stored in the file. Raising it makes the
     * helper call onUpgrade, which rebuilds every table except the three lead tables.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * The four list-snapshot tables. Each readers' query selects only the row whose id is 1, so in
     * practice each table holds one snapshot of its list screen.
     */
    private static final String TABLE_NAME_OPP = "crm_oppListDb";
    private static final String TABLE_NAME_INVOICE = "crm_invoiceListDb";
    private static final String TABLE_NAME_ACCOUNTS = "crm_accountListDb";
    private static final String TABLE_NAME_CONTACTS = "crm_contactListDb";
    /**
     * The edit tables cache one edit response per record. Each is keyed by that record's own id
     * column, not by ID.
     */
    private static final String TABLE_NAME_EDIT_OPP = "crm_oppEditDb";
    private static final String TABLE_NAME_EDIT_INVOICE = "crm_invoiceEditDb";
    private static final String TABLE_NAME_EDIT_ACCOUNTS = "crm_accountsEditDb";
    private static final String TABLE_NAME_EDIT_CONTACTS = "crm_contactsEditDb";
    /**
     * The notes tables hold one notes response per record, keyed the same way as the edit tables.
     */
    private static final String TABLE_NAME_ACCOUNT_NOTES = "crm_accountNotes";
    private static final String TABLE_NAME_OPP_NOTES = "crm_oppNotes";
    private static final String TABLE_NAME_CONTACTS_NOTES = "crm_contactsNotes";
    /**
     * Create tables queue records made offline. Each is keyed by crm_timeStamp, declared as an
     * INTEGER PRIMARY KEY.
     */
    private static final String TABLE_NAME_CREATE_ACCOUNTS = "crm_createAccounts";
    /**
     * This table is declared without any key column, so several rows may carry the same account
     * name.
     */
    private static final String TABLE_NAME_ACCOUNTS_INVOICE_OFFLINE_MAP = "accountsInvoiceOfflineMap";
    private static final String TABLE_NAME_CREATE_CONTACTS = "crm_createContacts";
    private static final String TABLE_NAME_CREATE_INVOICE = "crm_createInvoice";
    private static final String TABLE_NAME_CREATE_OPP = "crm_createOpp";
    /**
     * The preview table and both signature tables are keyed by invoiceId, so each holds at most
     * one row per invoice.
     */
    private static final String TABLE_NAME_PREVIEW_INVOICE = "crm_previewInvoice";
    private static final String TABLE_NAME_CUSTOMER_SIGN = "crm_customerSign";
    private static final String TABLE_NAME_COMPANY_SIGN = "crm_companySign";
    /**
     * ID is the key column of the four list tables only. The other tables key on the per-entity
     * columns that follow.
     */
    private static final String ID = "id";
    private static final String INVOICE_ID = "invoiceId";
    private static final String ACCOUNTS_ID = "accountsId";
    private static final String CONTACTS_ID = "contactsId";
    private static final String OPP_ID = "oppId";
    /**
     * The key column of all four create tables. Lookups and deletes by timestamp match against it.
     */
    private static final String TIME_STAMP = "crm_timeStamp";
    private static final String TOTAL_SIZE = "totalSize";
    private static final String INVOICE_LIST = "invoiceList";
    private static final String CONTACT_LIST = "contactList";
    /**
     * Only the contacts list table uses the plural column. The other three list tables use
     * DEF_FILTER_ID, and addRow and updateRow choose between the two by table name.
     */
    private static final String DEF_FILTER_IDS = "defFilterIds";
    private static final String DEF_FILTER_ID = "defFilterId";
    private static final String FILTER_LIST = "filterList";
    private static final String FILTER_MAP = "filterMap";
    private static final String COUNTER_TEXT = "counterText";
    private static final String OFFSET = "offset";
    private static final String OPP_LIST = "oppList";
    private static final String EDIT_OPP_RESPONSE = "editOppResponse";
    private static final String EDIT_ACCOUNTS_RESPONSE = "editAccountsResponse";
    private static final String EDIT_INVOICE_RESPONSE = "editInvoiceResponse";
    private static final String EDIT_CONTACTS_RESPONSE = "editContactsResponse";
    /**
     * The stored column name is spelled isNotesModVisiible. Any raw SQL that names this column has
     * to use that exact spelling.
     */
    private static final String IS_NOTES_MOD_VISIBLE = "isNotesModVisiible";
    private static final String ACCOUNT_NOTES_RESPONSE = "accounts_notesResponse";
    private static final String OPP_NOTES_RESPONSE = "opp_notesResponse";
    private static final String CONTACTS_NOTES_RESPONSE = "contacts_notesResponse";
    private static final String ACCOUNT_RESPONSE = "accountResponse";
    private static final String ACCOUNT_NAME = "accountsName";
    private static final String ACCOUNT_CREATE_RESPONSE = "accountCreateResponse";
    private static final String CONTACTS_CREATE_RESPONSE = "contactsCreateResponse";
    private static final String OPP_CREATE_RESPONSE = "oppCreateResponse";
    private static final String INVOICE_CREATE_RESPONSE = "invoiceCreateResponse";
    /**
     * This holds the same string as INVOICE_CREATE_RESPONSE, so the preview table's text column is
     * called invoiceCreateResponse. For that reason insertPreviewPdf and updatePreviewPdf, which
     * put values under INVOICE_CREATE_RESPONSE, write to that column.
     */
    private static final String PREVIEW_INVOICE_RESPONSE = "invoiceCreateResponse";
    private static final String CUSTOMER_SIGN = "invoiceCustomerSign";
    private static final String COMPANY_SIGN = "invoiceCompanySign";

    /**
     * The item column of the accounts list table. In addRow and updateRow it is the else-branch
     * column, used for every table name other than the contacts one.
     */
    private static final String ACCOUNT_LIST = "accountList";

    /**
     * Opening is lazy. The file is created, or upgraded, on the first getReadableDatabase or
     * getWritableDatabase call, not in this constructor.
     */
    public OfflineDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Called by the helper when the file has no schema yet, and again at the end of onUpgrade. The
     * column order in each create statement fixes the cursor indices that the get...FromDB readers
     * use.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // The three lead tables are not dropped in onUpgrade. They keep whatever rows they hold
        // across version changes, since "if not exists" leaves them as they are when onUpgrade
        // calls onCreate.
        db.execSQL("create table if not exists leads(leadId INTEGER, name text, onlineoroffline text)");
        // Here id is an integer primary key, so it aliases the rowid. insertCreateLead leaves it
        // out, and SQLite then assigns the next free number.
        db.execSQL("create table if not exists createLeads(id integer primary key, leadData text)");
        // Like leads, saveLead has no key, so nothing stops two rows from sharing a leadId.
        db.execSQL("create table if not exists saveLead(leadId INTEGER, leadSaveData text,onlineoroffline text)");
        // Columns are stored in this order: id, contactList, filterList, counterText,
        // defFilterIds, offset, totalSize. getContacsListFromDB reads them by the positions 0 to
        // 6.
        db.execSQL("create table if not exists " + TABLE_NAME_CONTACTS + "(id integer primary key," + CONTACT_LIST + " text," + FILTER_LIST + " text," + COUNTER_TEXT + " text," + DEF_FILTER_IDS + " text," + OFFSET + " text,"+ TOTAL_SIZE + " text)");
        db.execSQL("create table if not exists " + TABLE_NAME_ACCOUNTS + "(id integer primary key," + ACCOUNT_LIST + " text," + FILTER_LIST + " text," + COUNTER_TEXT + " text," + DEF_FILTER_ID + " text," + OFFSET + " text,"+ TOTAL_SIZE + " text)");
        // SQLite treats TEXT and text the same, so this table has the same shape as the invoice
        // table. Only its item column is named oppList.
        db.execSQL("create table if not exists " + TABLE_NAME_OPP + "(id INTEGER PRIMARY KEY," + OPP_LIST + " TEXT," + FILTER_LIST + " text," + COUNTER_TEXT + " text," + DEF_FILTER_ID + " text," + OFFSET + " TEXT,"+ TOTAL_SIZE + " TEXT)");
        db.execSQL("create table if not exists " + TABLE_NAME_INVOICE + "(id integer primary key," + INVOICE_LIST + " text," + FILTER_LIST + " text," + COUNTER_TEXT + " text," + DEF_FILTER_ID + " text," + OFFSET + " text,"+ TOTAL_SIZE + " text)");

        // Each edit table has three columns: the record id (index 0), the response (index 1) and
        // the notes-module flag (index 2).
        db.execSQL("create table if not exists " + TABLE_NAME_EDIT_OPP + "(" + OPP_ID + " integer primary key," + EDIT_OPP_RESPONSE + " text," + IS_NOTES_MOD_VISIBLE + " text)");
        db.execSQL("create table if not exists " + TABLE_NAME_EDIT_ACCOUNTS + "(" + ACCOUNTS_ID + " integer primary key," + EDIT_ACCOUNTS_RESPONSE + " text," + IS_NOTES_MOD_VISIBLE + " text)");
        db.execSQL("create table if not exists " + TABLE_NAME_EDIT_CONTACTS + "(" + CONTACTS_ID + " integer primary key," + EDIT_CONTACTS_RESPONSE + " text," + IS_NOTES_MOD_VISIBLE + " text)");
        db.execSQL("create table if not exists " + TABLE_NAME_EDIT_INVOICE + "(" + INVOICE_ID + " integer primary key," + EDIT_INVOICE_RESPONSE + " text," + IS_NOTES_MOD_VISIBLE + " text)");

        // Each notes table has two columns: the record id (index 0) and the notes response (index
        // 1).
        db.execSQL("create table if not exists " + TABLE_NAME_ACCOUNT_NOTES + "(" + ACCOUNTS_ID + " integer primary key," + ACCOUNT_NOTES_RESPONSE + " text)");
        db.execSQL("create table if not exists " + TABLE_NAME_OPP_NOTES + "(" + OPP_ID + " integer primary key," + OPP_NOTES_RESPONSE + " text)");
        db.execSQL("create table if not exists " + TABLE_NAME_CONTACTS_NOTES + "(" + CONTACTS_ID + " integer primary key," + CONTACTS_NOTES_RESPONSE + " text)");

        // Because crm_timeStamp is an INTEGER PRIMARY KEY, it can only hold integers. A stamp
        // passed as a digit-only string is stored as a number, and a non-numeric string makes the
        // insert fail.
        db.execSQL("create table if not exists " + TABLE_NAME_CREATE_ACCOUNTS + "(" + TIME_STAMP + " integer primary key," + ACCOUNT_CREATE_RESPONSE + " text)");
        db.execSQL("create table if not exists " + TABLE_NAME_CREATE_CONTACTS + "(" + TIME_STAMP + " integer primary key," + CONTACTS_CREATE_RESPONSE + " text)");

        db.execSQL("create table if not exists " + TABLE_NAME_CREATE_OPP + "(" + TIME_STAMP + " integer primary key," + OPP_CREATE_RESPONSE + " text)");

        db.execSQL("create table if not exists " + TABLE_NAME_CREATE_INVOICE + "(" + TIME_STAMP + " integer primary key," + INVOICE_CREATE_RESPONSE + " text)");
        // The second column name comes from PREVIEW_INVOICE_RESPONSE, which resolves to
        // invoiceCreateResponse.
        db.execSQL("create table if not exists " + TABLE_NAME_PREVIEW_INVOICE + "(" + INVOICE_ID + " integer primary key," + PREVIEW_INVOICE_RESPONSE + " text)");
        db.execSQL("create table if not exists " + TABLE_NAME_CUSTOMER_SIGN + "(" + INVOICE_ID + " integer primary key," + CUSTOMER_SIGN + " text)");
        db.execSQL("create table if not exists " + TABLE_NAME_COMPANY_SIGN + "(" + INVOICE_ID + " integer primary key," + COMPANY_SIGN + " text)");
        // With no declared key, rows here are addressed only by accountsName or by the implicit
        // rowid.
        db.execSQL("create table if not exists " + TABLE_NAME_ACCOUNTS_INVOICE_OFFLINE_MAP + "(" + ACCOUNT_NAME + " text," + ACCOUNT_RESPONSE + " text)");

    }

    /**
     * Neither oldVersion nor newVersion is inspected. Any version step performs the same full drop
     * and rebuild.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Cached tables are dropped rather than migrated, so their stored data is discarded on
        // upgrade. onCreate then builds them again, empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_OPP);
        db.execSQL("drop table if exists " + TABLE_NAME_ACCOUNTS);
        db.execSQL("drop table if exists " + TABLE_NAME_CONTACTS);
        db.execSQL("drop table if exists " + TABLE_NAME_INVOICE);

        db.execSQL("drop table if exists " + TABLE_NAME_EDIT_OPP);
        db.execSQL("drop table if exists " + TABLE_NAME_EDIT_ACCOUNTS);
        db.execSQL("drop table if exists " + TABLE_NAME_EDIT_CONTACTS);
        db.execSQL("drop table if exists " + TABLE_NAME_EDIT_INVOICE);

        db.execSQL("drop table if exists " + TABLE_NAME_OPP_NOTES);
        db.execSQL("drop table if exists " + TABLE_NAME_ACCOUNT_NOTES);
        db.execSQL("drop table if exists " + TABLE_NAME_CONTACTS_NOTES);

        db.execSQL("drop table if exists " + TABLE_NAME_CREATE_ACCOUNTS);
        db.execSQL("drop table if exists " + TABLE_NAME_CREATE_CONTACTS);
        db.execSQL("drop table if exists " + TABLE_NAME_CREATE_OPP);
        db.execSQL("drop table if exists " + TABLE_NAME_CREATE_INVOICE);
        db.execSQL("drop table if exists " + TABLE_NAME_PREVIEW_INVOICE);
        db.execSQL("drop table if exists " + TABLE_NAME_CUSTOMER_SIGN);
        db.execSQL("drop table if exists " + TABLE_NAME_COMPANY_SIGN);
        db.execSQL("drop table if exists " + TABLE_NAME_ACCOUNTS_INVOICE_OFFLINE_MAP);
        // This has to come after the drops. Run first, its if-not-exists statements would find the
        // old tables and keep them with their old columns.
        onCreate(db);

    }

    /**
     * Returns the helper's cached read-write database and reopens it if it was closed. Many
     * methods call this a second time only to close that same object.
     */
    public SQLiteDatabase getWritePermission() {
        return this.getWritableDatabase();
    }

    /**
     * Returns the helper's readable database. Normally this is the same read-write object that
     * getWritePermission returns.
     */
    public SQLiteDatabase getReadPermission() {
        return this.getReadableDatabase();
    }

    /**
     * leads has no key, so calling this twice with the same checkId leaves two rows. For example,
     * two inserts with 7 make isRefIdPresent(7) return 2.
     */
    public void insertLeadsList(String lead, int checkId,
                                String offline) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("leadId", checkId);
        values.put("name", lead);
        values.put("onlineoroffline", offline);

        db.insert("leads", null, values);
        // This closes the helper's shared connection. The next get...Database call opens it again.
        db.close();

    }

    /**
     * The where clause is built by concatenating the int. Every leads row with that leadId is
     * rewritten, and none is added if no row matches.
     */
    public void updateLeadsList(String lead, int checkId,
                                String offline) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("leadId", checkId);
        values.put("name", lead);
        values.put("onlineoroffline", offline);

        db.update("leads", values, "leadId" + "=" + checkId, null);
        db.close();

    }

    /**
     * Counts the leads rows whose leadId equals refId. The result is 0 when the id is absent and
     * may exceed 1 because the table has no key.
     */
    public int isRefIdPresent(int refId) {
        String selectQuery = "select leadId from leads where leadId=" + refId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }



    /**
     * The id is bound as text. Because leadId has INTEGER affinity, SQLite compares the argument
     * numerically, so "7" matches rows stored as 7.
     */
    public void deleteLeadsListUsingLeadId(String leadID) {
        SQLiteDatabase wDb = this.getWritePermission();
        wDb.delete("leads", "leadId=?", new String[]{String.valueOf(leadID)});
        wDb.close();
    }

    /**
     * Returns an open cursor over every leads row. The caller owns it and must close it, and the
     * database is left open for that reason.
     */
    public Cursor getLeadsList() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db
                .rawQuery("select * from leads", null);
        return cursor;
    }

    /**
     * Returns an open cursor over all saveLead rows. The caller has to close it.
     */
    public Cursor getSavedLeadsList() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from saveLead", null);
        return cursor;
    }

    /**
     * Removes every row of leads. The database handle is left open.
     */
    public void deleteLeadsList() {
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("delete from leads");
    }

    /**
     * Each call appends a new row. Its id is assigned by SQLite because the primary key is not
     * supplied.
     */
    public void insertCreateLead(String lead) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("leadData", lead);

        db.insert("createLeads", null, values);
        db.close();

    }

    /**
     * Returns an open cursor over every queued lead. Column 0 is the id and column 1 is leadData.
     * The caller closes the cursor.
     */
    public Cursor getCreateLeadData() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from createLeads", null);
        return cursor;
    }

    /**
     * Empties createLeads. The table is not declared AUTOINCREMENT, so once it is empty, later
     * inserts are numbered from 1 again.
     */
    public void deleteCreateLeadList() {
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("delete from createLeads");
    }

    /**
     * Appends a saveLead row. Saving the same refId again adds a second row rather than replacing
     * the first; updateSaveLead is the replacing path.
     */
    public void insertSaveLead(int refId, String lead, String offline) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("leadId", refId);
        values.put("leadSaveData", lead);
        values.put("onlineoroffline", offline);

        db.insert("saveLead", null, values);
        db.close();

    }

    /**
     * invoiceId is the primary key, so a second insert for the same invoice fails and keeps the
     * old row. Check isPreviewPdfPresent first and use updatePreviewPdf when it returns 1. The
     * database is not closed here.
     */
    public void insertPreviewPdf(int invoiceId, String previewPdfResponse) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(INVOICE_ID, invoiceId);
        values.put(INVOICE_CREATE_RESPONSE, previewPdfResponse);

        db.insert(TABLE_NAME_PREVIEW_INVOICE, null, values);

    }

    /**
     * Returns an open cursor over every saveLead row with that leadId. There may be several, since
     * the table has no key.
     */
    public Cursor getSavedLead(int refId) {
        String selectQuery = "select * from saveLead where leadId=" + refId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        return cursor;
    }

    /**
     * Rewrites all saveLead rows for refId. It adds nothing when none exist, so a first save must
     * go through insertSaveLead.
     */
    public void updateSaveLead(int refId, String lead, String offline) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("leadId", refId);
        values.put("leadSaveData", lead);
        values.put("onlineoroffline", offline);

        db.update("saveLead", values, "leadId" + "=" + refId, null);
        db.close();

    }

    /**
     * Changes only an existing row. When isPreviewPdfPresent(invoiceId) is 0, this matches nothing
     * and stores nothing.
     */
    public void updatePreviewPdf(int invoiceId, String previewPdfResponse) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(INVOICE_ID, invoiceId);
        values.put(INVOICE_CREATE_RESPONSE, previewPdfResponse);

        db.update(TABLE_NAME_PREVIEW_INVOICE, values, INVOICE_ID+"=?", new String[]{String.valueOf(invoiceId)});

    }


    /**
     * Deletes every saveLead row with the given leadId. The text argument is compared numerically
     * against the INTEGER-affinity column.
     */
    public void deleteOfflineSavedLead(String savedId) {
        SQLiteDatabase db = this.getReadableDatabase();
        db.delete("saveLead", "leadId =?", new String[]{String.valueOf(savedId)});
    }

    /**
     * Writes the same three columns with the same where clause as updateLeadsList; only the
     * parameter name differs.
     */
    public void UpdateLeadsList(String lead, int refId, String onlineoroffline) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("leadId", refId);
        values.put("name", lead);
        values.put("onlineoroffline", onlineoroffline);

        db.update("leads", values, "leadId" + "=" + refId, null);
        db.close();

    }

    /**
     * Despite its name, returns a row count: 1 when the opportunity snapshot row with id 1 exists
     * and 0 otherwise. It can never be more than 1 because id is the primary key.
     */
    public int opportunityColumnCount() {
        String countQuery = "select * from "+TABLE_NAME_OPP+" where id=1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    /**
     * Same row check for the invoice snapshot: 1 when row id 1 exists, else 0.
     */
    public int invoiceColumnCount() {
        String countQuery = "select * from "+TABLE_NAME_INVOICE+" where id=1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    /**
     * Same row check for the contacts snapshot: 1 when row id 1 exists, else 0.
     */
    public int contactsColumnCount() {
        String countQuery = "select * from "+TABLE_NAME_CONTACTS+" where id=1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    /**
     * Same row check for the accounts snapshot: 1 when row id 1 exists, else 0.
     */
    public int accountsColumnCount() {
        String countQuery = "select * from "+TABLE_NAME_ACCOUNTS+" where id=1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    /**
     * Returns 1 when an edit response is cached for this opportunity id and 0 otherwise. oppId is
     * the primary key, so no other count is possible.
     */
    public int getEditOppColumnCount(int id) {
        String selectQuery = "select * from " + TABLE_NAME_EDIT_OPP + " where oppId=" + id;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    /**
     * Returns 1 or 0 for a cached account edit response, keyed by accountsId.
     */
    public int getEditAccountsColumnCount(int id) {
        String selectQuery = "select * from " + TABLE_NAME_EDIT_ACCOUNTS + " where accountsId=" + id;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    /**
     * Returns 1 or 0 for a cached invoice edit response, keyed by invoiceId.
     */
    public int getEditInvoiceColumnCount(int id) {
        String selectQuery = "select * from " + TABLE_NAME_EDIT_INVOICE + " where invoiceId=" + id;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    /**
     * Returns 1 or 0 for a cached contact edit response, keyed by contactsId.
     */
    public int getEditContactsColumnCount(int id) {
        String selectQuery = "select * from " + TABLE_NAME_EDIT_CONTACTS + " where contactsId=" + id;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    /**
     * Returns 1 or 0 for cached opportunity notes with this id.
     */
    public int getOppNotesColumnCount(int id) {
        String selectQuery = "select * from " + TABLE_NAME_OPP_NOTES + " where oppId=" + id;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    /**
     * Returns 1 or 0 for cached account notes with this id.
     */
    public int getAccountNotesColumnCount(int id) {
        String selectQuery = "select * from " + TABLE_NAME_ACCOUNT_NOTES + " where accountsId=" + id;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    /**
     * Returns 1 or 0 for cached contact notes with this id.
     */
    public int getContactsNotesColumnCount(int id) {
        String selectQuery = "select * from " + TABLE_NAME_CONTACTS_NOTES + " where contactsId=" + id;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    /**
     * Counts every queued offline account, not one record. A result of 0 means nothing is waiting.
     */
    public int getCreateAccountsColumnCount() {
        String selectQuery = "select * from " + TABLE_NAME_CREATE_ACCOUNTS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    /**
     * Counts customer signatures across all invoices. isCustomerSignPresent answers the same
     * question for a single invoice.
     */
    public int getCustomerSignColumnCount() {
        String selectQuery = "select * from " + TABLE_NAME_CUSTOMER_SIGN;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    /**
     * Counts company signatures across all invoices. isCompanySignPresent is the per-invoice
     * check.
     */
    public int getCompanySignColumnCount() {
        String selectQuery = "select * from " + TABLE_NAME_COMPANY_SIGN;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    /**
     * Counts every queued offline invoice.
     */
    public int getCreateInvoiceColumnCount() {
        String selectQuery = "select * from " + TABLE_NAME_CREATE_INVOICE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    /**
     * Counts every queued offline opportunity.
     */
    public int getCreateOppColumnCount() {
        String selectQuery = "select * from " + TABLE_NAME_CREATE_OPP;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    /**
     * Counts every queued offline contact.
     */
    public int getCreateContactsColumnCount() {
        String selectQuery = "select * from " + TABLE_NAME_CREATE_CONTACTS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    /**
     * Counts rows in the account-invoice map. Duplicate account names are each counted, since the
     * table has no key.
     */
    public int getInvoiceMapColumnCount() {
        String selectQuery = "select * from " + TABLE_NAME_ACCOUNTS_INVOICE_OFFLINE_MAP;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Puts the opportunity list's columns into whatever table is named, so tableName has to be a
     * table that has an oppList column. Argument order is counterText, defFilterId, offset,
     * totalSize, unlike addInvoiceRow. Readers select id 1 only, and an insert for an id that
     * already exists fails; updateOppRow replaces it.
     */
    public void addOppRow(String tableName, int id, String oppList, String filterList, String counterText, String defFilterId, String offset,String totalSize) {

        ContentValues values = new ContentValues();
        values.put(ID, id);
        values.put(OPP_LIST, oppList);
        values.put(FILTER_LIST, filterList);
        values.put(OFFSET, offset);
        values.put(COUNTER_TEXT, counterText);
        values.put(DEF_FILTER_ID, defFilterId);
        values.put(TOTAL_SIZE, totalSize);
        SQLiteDatabase db = getWritableDatabase();
        db.insert(tableName, null, values);
        // This fetches the same cached database that the insert used and closes it.
        getWritePermission().close();


    }

    /**
     * Argument order here is offset, totalSize, defFilterId, counterText, which differs from
     * addOppRow and addRow. Mixing them up stores each value in the wrong column. When row id
     * already exists the insert fails, and updateInvoiceRow is needed instead.
     */
    public void addInvoiceRow(int id, String invoiceList, String filterList, String offset,String totalSize, String defFilterId, String counterText) {

        ContentValues values = new ContentValues();
        values.put(ID, id);
        values.put(INVOICE_LIST, invoiceList);
        values.put(FILTER_LIST, filterList);
        values.put(OFFSET, offset);
        values.put(TOTAL_SIZE, totalSize);
        values.put(DEF_FILTER_ID, defFilterId);
        values.put(COUNTER_TEXT, counterText);

        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE_NAME_INVOICE, null, values);
        getWritePermission().close();
    }

    /**
     * Stores the sign string as given, one row per invoice. A second add for the same invoiceId
     * fails; updateCustomerSignRow is the replacing path.
     */
    public void addCustomerSignRow(int invoiceId, String signBitmap) {

        ContentValues values = new ContentValues();
        values.put(INVOICE_ID, invoiceId);
        values.put(CUSTOMER_SIGN, signBitmap);


        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE_NAME_CUSTOMER_SIGN, null, values);
        getWritePermission().close();
    }

    /**
     * Same as addCustomerSignRow but for the company signature table, also limited to one row per
     * invoice.
     */
    public void addCompanySignRow(int invoiceId, String signBitmap) {

        ContentValues values = new ContentValues();
        values.put(INVOICE_ID, invoiceId);
        values.put(COMPANY_SIGN, signBitmap);


        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE_NAME_COMPANY_SIGN, null, values);
        getWritePermission().close();
    }

    /**
     * Shared insert for the accounts and contacts list tables. The table name is compared
     * case-insensitively, so "CRM_CONTACTLISTDB" also selects the contacts columns. Argument order
     * matches addOppRow.
     */
    public void addRow(String tableName, int id, String itemList, String filterList, String counterText, String defFilterId, String offset,String totalSize) {

        ContentValues values = new ContentValues();
        values.put(ID, id);
        values.put(FILTER_LIST, filterList);
        values.put(COUNTER_TEXT, counterText);
        // The contacts table stores the filter id in its plural column and its items in
        // contactList.
        if (tableName.equalsIgnoreCase(TABLE_NAME_CONTACTS)){
            values.put(DEF_FILTER_IDS,defFilterId);
            values.put(CONTACT_LIST,itemList);
        }else {
            values.put(ACCOUNT_LIST,itemList);
            values.put(DEF_FILTER_ID,defFilterId);
        }

        values.put(OFFSET, offset);
        values.put(TOTAL_SIZE, totalSize);

        // getWritePermission returns the same object as getWritableDatabase.
        SQLiteDatabase db = getWritePermission();
        db.insert(tableName, null, values);
        getWritePermission().close();
    }

    /**
     * tag is stored in the isNotesModVisiible column next to the response. The insert fails if
     * this oppId is already cached; use updateColumnForEditOpp then.
     */
    public void addOppColumn(int id, String responseData, String tag) {

        ContentValues values = new ContentValues();
        values.put(OPP_ID, id);
        values.put(EDIT_OPP_RESPONSE, responseData);
        values.put(IS_NOTES_MOD_VISIBLE, tag);
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE_NAME_EDIT_OPP, null, values);
        getWritePermission().close();
        getEditOppColumnCount(id);

    }

    /**
     * Caches an account's edit response and notes flag under accountsId. An existing accountsId
     * makes the insert fail; updateColumnForAccountsOpp is the replacing path.
     */
    public void addEditAccountColumn(int id, String responseData, String tag) {

        ContentValues values = new ContentValues();
        values.put(ACCOUNTS_ID, id);
        values.put(EDIT_ACCOUNTS_RESPONSE, responseData);
        values.put(IS_NOTES_MOD_VISIBLE, tag);

        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE_NAME_EDIT_ACCOUNTS, null, values);
        getWritePermission().close();
        getEditOppColumnCount(id);

    }

    /**
     * Caches an invoice's edit response and notes flag under invoiceId. An existing row makes the
     * insert fail; use updateColumnForInvoice.
     */
    public void addEditInvoiceColumn(int id, String responseData, String tag) {

        ContentValues values = new ContentValues();
        values.put(INVOICE_ID, id);
        values.put(EDIT_INVOICE_RESPONSE, responseData);
        values.put(IS_NOTES_MOD_VISIBLE, tag);


        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE_NAME_EDIT_INVOICE, null, values);
        getWritePermission().close();
        getEditOppColumnCount(id);

    }

    /**
     * Caches a contact's edit response and notes flag under contactsId. An existing row makes the
     * insert fail; use updateColumnForContacts.
     */
    public void addEditContactsColumn(int id, String responseData, String tag) {

        ContentValues values = new ContentValues();
        values.put(CONTACTS_ID, id);
        values.put(EDIT_CONTACTS_RESPONSE, responseData);
        values.put(IS_NOTES_MOD_VISIBLE, tag);

        SQLiteDatabase db = getWritePermission();
        db.insert(TABLE_NAME_EDIT_CONTACTS, null, values);
        getWritePermission().close();
        getEditContactsColumnCount(id);

    }

    /**
     * Caches opportunity notes under oppId, one row per opportunity. An existing row needs
     * updateColumnForOppNotes.
     */
    public void addOppNotesColumn(int id, String responseData) {

        ContentValues values = new ContentValues();
        values.put(OPP_ID, id);
        values.put(OPP_NOTES_RESPONSE, responseData);

        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE_NAME_OPP_NOTES, null, values);
        getWritePermission().close();
        getEditOppColumnCount(id);

    }

    /**
     * Caches account notes under accountsId, one row per account. An existing row needs
     * updateColumnForAccountsNotes.
     */
    public void addAccountsNotesColumn(int id, String responseData) {

        ContentValues values = new ContentValues();
        values.put(ACCOUNTS_ID, id);
        values.put(ACCOUNT_NOTES_RESPONSE, responseData);

        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE_NAME_ACCOUNT_NOTES, null, values);
        getWritePermission().close();
        getEditOppColumnCount(id);

    }

    /**
     * Caches contact notes under contactsId, one row per contact. An existing row needs
     * updateColumnForContactsNotes.
     */
    public void addContactsNotesColumn(int id, String responseData) {

        ContentValues values = new ContentValues();
        values.put(CONTACTS_ID, id);
        values.put(CONTACTS_NOTES_RESPONSE, responseData);

        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE_NAME_CONTACTS_NOTES, null, values);
        getWritePermission().close();
        getEditContactsColumnCount(id);

    }

    /**
     * Queues an account created offline under its timestamp. The stamp must be a whole number,
     * because it fills an INTEGER PRIMARY KEY. A repeated stamp fails the insert and leaves the
     * first payload in place.
     */
    public void addCreateAccountsColumn(String timeStamp, String responseJsonString) {

        ContentValues values = new ContentValues();
        values.put(TIME_STAMP, timeStamp);
        values.put(ACCOUNT_CREATE_RESPONSE, responseJsonString);

        SQLiteDatabase db = getWritePermission();
        db.insert(TABLE_NAME_CREATE_ACCOUNTS, null, values);
        getWritePermission().close();

    }

    /**
     * The argument is matched against crm_timeStamp, not against the payload, so the stamp must be
     * passed in. Unlike most writers, this leaves the database open.
     */
    public void deleteRowFromAccount(String responseJsonString) {

        this.getWritePermission().delete(TABLE_NAME_CREATE_ACCOUNTS,TIME_STAMP+"=?",
                new String[] {responseJsonString});

    }

    /**
     * Adds an account-invoice map row. Adding the same account name twice creates two rows, and a
     * later update or delete by that name then affects both.
     */
    public void addAccountInvoiceOfflineMapColumns(String accountName, String responseJsonString) {

        ContentValues values = new ContentValues();
        values.put(ACCOUNT_NAME, accountName);
        values.put(ACCOUNT_RESPONSE, responseJsonString);

        SQLiteDatabase db = getWritePermission();
        db.insert(TABLE_NAME_ACCOUNTS_INVOICE_OFFLINE_MAP, null, values);
        getWritePermission().close();

    }

    /**
     * Queues an invoice created offline under its integer timestamp. A repeated stamp fails and
     * keeps the earlier row.
     */
    public void addCreateInvoiceColumn(String timeStamp, String responseJsonString) {

        ContentValues values = new ContentValues();
        values.put(TIME_STAMP, timeStamp);
        values.put(INVOICE_CREATE_RESPONSE, responseJsonString);

        SQLiteDatabase db = getWritePermission();
        db.insert(TABLE_NAME_CREATE_INVOICE, null, values);
        getWritePermission().close();

    }

    /**
     * Queues an opportunity created offline under its integer timestamp. A repeated stamp fails
     * and keeps the earlier row.
     */
    public void addCreateOppColumn(String timeStamp, String responseJsonString) {

        ContentValues values = new ContentValues();
        values.put(TIME_STAMP, timeStamp);
        values.put(OPP_CREATE_RESPONSE, responseJsonString);

        SQLiteDatabase db = getWritePermission();
        db.insert(TABLE_NAME_CREATE_OPP, null, values);
        getWritePermission().close();

    }

    /**
     * Queues a contact created offline under its integer timestamp. A repeated stamp fails and
     * keeps the earlier row.
     */
    public void addCreateContactsColumn(String timeStamp, String responseJsonString) {

        ContentValues values = new ContentValues();
        values.put(TIME_STAMP, timeStamp);
        values.put(CONTACTS_CREATE_RESPONSE, responseJsonString);

        SQLiteDatabase db = getWritePermission();
        db.insert(TABLE_NAME_CREATE_CONTACTS, null, values);
        getWritePermission().close();

    }

    /**
     * Replaces the payload of the queued account with this stamp. The key column is written back
     * with its own value, so the row keeps its identity. A stamp with no row changes nothing.
     */
    public void updateCreateAccountsColumn(String timeStamp, String responseJsonString) {

        ContentValues values = new ContentValues();
        values.put(TIME_STAMP, timeStamp);
        values.put(ACCOUNT_CREATE_RESPONSE, responseJsonString);
        getWritePermission().update(TABLE_NAME_CREATE_ACCOUNTS, values, TIME_STAMP + "=?", new String[]{String.valueOf(timeStamp)});

        this.getWritePermission().close();


    }

    /**
     * Rewrites every map row with this account name. It adds nothing when the name is missing.
     */
    public void updateOfflineAccountInvoiceMapColumn(String accountName, String responseJsonString) {

        ContentValues values = new ContentValues();
        values.put(ACCOUNT_NAME, accountName);
        values.put(ACCOUNT_RESPONSE, responseJsonString);
        getWritePermission().update(TABLE_NAME_ACCOUNTS_INVOICE_OFFLINE_MAP, values, ACCOUNT_NAME + "=?", new String[]{String.valueOf(accountName)});

        this.getWritePermission().close();


    }

    /**
     * Replaces the customer sign string for one invoice. It does nothing if no row for that
     * invoice exists yet.
     */
    public void updateCustomerSignRow(int invoiceId, String bitmapString) {

        ContentValues values = new ContentValues();
        values.put(INVOICE_ID, invoiceId);
        values.put(CUSTOMER_SIGN, bitmapString);
        getWritePermission().update(TABLE_NAME_CUSTOMER_SIGN, values, INVOICE_ID + "=?", new String[]{String.valueOf(invoiceId)});

        this.getWritePermission().close();


    }

    /**
     * Replaces the company sign string for one invoice. It does nothing if no row for that invoice
     * exists yet.
     */
    public void updateCompanySignRow(int invoiceId, String bitmapString) {

        ContentValues values = new ContentValues();
        values.put(INVOICE_ID, invoiceId);
        values.put(COMPANY_SIGN, bitmapString);
        getWritePermission().update(TABLE_NAME_COMPANY_SIGN, values, INVOICE_ID + "=?", new String[]{String.valueOf(invoiceId)});

        this.getWritePermission().close();


    }



    /**
     * Replaces the payload of the queued invoice with this stamp. A null stamp becomes the text
     * "null", which no integer key matches.
     */
    public void updateCreateInvoiceColumn(String timeStamp, String responseJsonString) {

        ContentValues values = new ContentValues();
        values.put(TIME_STAMP, timeStamp);
        values.put(INVOICE_CREATE_RESPONSE, responseJsonString);
        getWritePermission().update(TABLE_NAME_CREATE_INVOICE, values, TIME_STAMP + "=?", new String[]{String.valueOf(timeStamp)});
        this.getWritePermission().close();


    }

    /**
     * Replaces the payload of the queued opportunity with this stamp. It does nothing when the
     * stamp is not queued.
     */
    public void updateCreateOppColumn(String timeStamp, String responseJsonString) {

        ContentValues values = new ContentValues();
        values.put(TIME_STAMP, timeStamp);
        values.put(OPP_CREATE_RESPONSE, responseJsonString);
        getWritePermission().update(TABLE_NAME_CREATE_OPP, values, TIME_STAMP + "=?", new String[]{String.valueOf(timeStamp)});
        this.getWritePermission().close();


    }

    /**
     * Replaces the payload of the queued contact with this stamp. It does nothing when the stamp
     * is not queued.
     */
    public void updateCreateContactsColumn(String timeStamp, String responseJsonString) {

        ContentValues values = new ContentValues();
        values.put(TIME_STAMP, timeStamp);
        values.put(CONTACTS_CREATE_RESPONSE, responseJsonString);
        getWritePermission().update(TABLE_NAME_CREATE_CONTACTS, values, TIME_STAMP + "=?", new String[]{String.valueOf(timeStamp)});
        this.getWritePermission().close();


    }

    /**
     * Rewrites the snapshot row whose id matches, using the same columns and argument order as
     * addOppRow. It does not insert, so the first snapshot must come from addOppRow.
     */
    public void updateOppRow(String tableName, int id, String oppList, String filterList, String counterText, String defFilterId, String offset,String totalSize) {

        ContentValues values = new ContentValues();
        values.put(ID, id);
        values.put(OPP_LIST, oppList);
        values.put(FILTER_LIST, filterList);
        values.put(COUNTER_TEXT, counterText);
        values.put(DEF_FILTER_ID, defFilterId);
        values.put(OFFSET, offset);
        values.put(TOTAL_SIZE, totalSize);
        getWritePermission().update(tableName, values, ID + "=?", new String[]{String.valueOf(id)});
        this.getWritePermission().close();

    }

    /**
     * Rewrites the invoice snapshot row with this id, using addInvoiceRow's argument order. It
     * changes nothing if that row does not exist.
     */
    public void updateInvoiceRow(int id, String invoiceList, String filterList, String offset,String totalSize, String defFilterId, String counterText) {

        ContentValues values = new ContentValues();
        values.put(ID, id);
        values.put(INVOICE_LIST, invoiceList);
        values.put(FILTER_LIST, filterList);
        values.put(OFFSET, offset);
        values.put(TOTAL_SIZE, totalSize);
        values.put(DEF_FILTER_ID, defFilterId);
        values.put(COUNTER_TEXT, counterText);

        getWritePermission().update(TABLE_NAME_INVOICE, values, ID + "=?", new String[]{String.valueOf(id)});
        this.getWritePermission().close();

    }

    /**
     * Update counterpart of addRow, with the same case-insensitive table-name branch. For the
     * contacts table the filter id goes to defFilterIds; for any other name it goes to
     * defFilterId.
     */
    public void updateRow(String tableName, int id, String itemList, String filterList, String counterText, String defFilterId, String offset,String totalSize) {

        ContentValues values = new ContentValues();
        values.put(ID, id);
        values.put(FILTER_LIST, filterList);
        values.put(COUNTER_TEXT, counterText);
        values.put(OFFSET, offset);
        values.put(TOTAL_SIZE, totalSize);
        if (tableName.equalsIgnoreCase(TABLE_NAME_CONTACTS)){
            values.put(DEF_FILTER_IDS,defFilterId);
            values.put(CONTACT_LIST,itemList);

        }else {
            values.put(ACCOUNT_LIST,itemList);
            values.put(DEF_FILTER_ID,defFilterId);
        }
        getWritePermission().update(tableName, values, ID + "=?", new String[]{String.valueOf(id)});
        this.getWritePermission().close();

    }

    /**
     * Replaces an opportunity's cached edit response and notes flag. It changes nothing when the
     * id is not cached.
     */
    public void updateColumnForEditOpp(int id, String editOpp, String isNotesModVisible) {
        ContentValues values = new ContentValues();
        values.put(OPP_ID, id);
        values.put(EDIT_OPP_RESPONSE, editOpp);
        values.put(IS_NOTES_MOD_VISIBLE, isNotesModVisible);
        getWritePermission().update(TABLE_NAME_EDIT_OPP, values, OPP_ID + "=?", new String[]{String.valueOf(id)});

        this.getWritePermission().close();

    }

    /**
     * Has the same effect as updateColumnForEditOpp: same columns, same table, same where clause.
     */
    public void updateColumnForEditOpportunity(int id, String editOpp, String isNotesModVisible) {
        ContentValues values = new ContentValues();
        values.put(OPP_ID, id);
        values.put(EDIT_OPP_RESPONSE, editOpp);
        values.put(IS_NOTES_MOD_VISIBLE, isNotesModVisible);
        getWritePermission().update(TABLE_NAME_EDIT_OPP, values, OPP_ID + "=?", new String[]{String.valueOf(id)});

        this.getWritePermission().close();

    }

    /**
     * Replaces an account's cached edit response and notes flag, matched by accountsId.
     */
    public void updateColumnForAccountsOpp(int id, String editAccounts, String isNotesModVisible) {
        ContentValues values = new ContentValues();
        values.put(ACCOUNTS_ID, id);
        values.put(EDIT_ACCOUNTS_RESPONSE, editAccounts);
        values.put(IS_NOTES_MOD_VISIBLE, isNotesModVisible);
        getWritePermission().update(TABLE_NAME_EDIT_ACCOUNTS, values, ACCOUNTS_ID + "=?", new String[]{String.valueOf(id)});
        this.getWritePermission().close();

    }

    /**
     * Replaces an invoice's cached edit response and notes flag, matched by invoiceId.
     */
    public void updateColumnForInvoice(int id, String editInvoice, String isNotesModVisible) {
        ContentValues values = new ContentValues();
        values.put(INVOICE_ID, id);
        values.put(EDIT_INVOICE_RESPONSE, editInvoice);
        values.put(IS_NOTES_MOD_VISIBLE, isNotesModVisible);

        getWritePermission().update(TABLE_NAME_EDIT_INVOICE, values, INVOICE_ID + "=?", new String[]{String.valueOf(id)});
        this.getWritePermission().close();

    }

    /**
     * Replaces a contact's cached edit response and notes flag, matched by contactsId.
     */
    public void updateColumnForContacts(int id, String editContacts, String isNotesModVisible) {
        ContentValues values = new ContentValues();
        values.put(CONTACTS_ID, id);
        values.put(EDIT_CONTACTS_RESPONSE, editContacts);
        values.put(IS_NOTES_MOD_VISIBLE, isNotesModVisible);

        getWritePermission().update(TABLE_NAME_EDIT_CONTACTS, values, CONTACTS_ID + "=?", new String[]{String.valueOf(id)});
        this.getWritePermission().close();
        getEditContactsColumnCount(id);

    }

    /**
     * Replaces the cached notes for one opportunity. It adds nothing when none are stored.
     */
    public void updateColumnForOppNotes(int id, String oppNotes) {
        ContentValues values = new ContentValues();
        values.put(OPP_ID, id);
        values.put(OPP_NOTES_RESPONSE, oppNotes);

        getWritePermission().update(TABLE_NAME_OPP_NOTES, values, OPP_ID + "=?", new String[]{String.valueOf(id)});
        this.getWritePermission().close();

    }

    /**
     * Replaces the cached notes for one account. It adds nothing when none are stored.
     */
    public void updateColumnForAccountsNotes(int id, String accountNotes) {
        ContentValues values = new ContentValues();
        values.put(ACCOUNTS_ID, id);
        values.put(ACCOUNT_NOTES_RESPONSE, accountNotes);

        getWritePermission().update(TABLE_NAME_ACCOUNT_NOTES, values, ACCOUNTS_ID + "=?", new String[]{String.valueOf(id)});
        this.getWritePermission().close();

    }

    /**
     * Replaces the cached notes for one contact. It adds nothing when none are stored.
     */
    public void updateColumnForContactsNotes(int id, String contactsNotes) {
        ContentValues values = new ContentValues();
        values.put(CONTACTS_ID, id);
        values.put(CONTACTS_NOTES_RESPONSE, contactsNotes);

        getWritePermission().update(TABLE_NAME_CONTACTS_NOTES, values, CONTACTS_ID + "=?", new String[]{String.valueOf(id)});
        this.getWritePermission().close();

    }


    /**
     * Returns null when no preview is stored for the invoice. Otherwise column 0 is read as an int
     * and turned into text, so invoice 42 comes back as "42", and column 1 is the stored response.
     */
    public PreviewOfflinePdfModel getPreviewPdfResponseFromDB(int invoiceID) {

        PreviewOfflinePdfModel model = null;
        String selectQuery = "select * from crm_previewInvoice where invoiceId=" + invoiceID;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {

            model = new PreviewOfflinePdfModel();
            model.setInvoiceId(String.valueOf(cursor.getInt(0)));
            model.setPreviewPdfResponse(cursor.getString(1));

        }
        cursor.close();
        return model;
    }

    /**
     * Reads only snapshot row id 1 and returns null when it is missing. Indices 0 to 6 follow the
     * create order: id, oppList, filterList, counterText, defFilterId, offset, totalSize.
     */
    public OfflineOppListModel getOppListDataFromDB() {

        OfflineOppListModel model = null;
        String selectQuery = "select * from crm_oppListDb where id=1";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            model = new OfflineOppListModel();
            model.setId(cursor.getInt(0));
            model.setOppList(cursor.getString(1));
            model.setFilterList(cursor.getString(2));
            model.setCounterText(cursor.getString(3));
            model.setDefFilterId(cursor.getString(4));
            model.setOffset(cursor.getString(5));
            model.setTotalSize(cursor.getString(6));

        }

        cursor.close();
        return model;
    }

    /**
     * Reads accounts snapshot row id 1 by position, following the accounts table's create order,
     * and returns null when it is absent.
     */
    public OfflineAccountListModel getAccountListFromDB() {

        OfflineAccountListModel model = null;
        String selectQuery = "select * from crm_accountListDb where id=1";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            model = new OfflineAccountListModel();
            model.setId(cursor.getInt(0));
            model.setAccountList(cursor.getString(1));
            model.setFilterList(cursor.getString(2));
            model.setCounterText(cursor.getString(3));
            model.setDefFilterId(cursor.getString(4));
            model.setOffset(cursor.getString(5));
            model.setTotalSize(cursor.getString(6));

        }

        cursor.close();
        return model;
    }

    /**
     * Column 0 is accountsName and column 1 is the stored response, matching the table's two
     * declared columns.
     */
    public AccountInvoiceOfflineMapModel getAccountInvoiceMapListFromDB() {

        AccountInvoiceOfflineMapModel model = null;
        // The map table has no id column, so the row is picked by rowid 1. Returns null when no
        // row has that rowid.
        String selectQuery = "select * from accountsInvoiceOfflineMap where rowid=1";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            model = new AccountInvoiceOfflineMapModel();
            model.setAccountName(cursor.getString(0));
            model.setAccountResponse(cursor.getString(1));

        }

        cursor.close();
        return model;
    }

    /**
     * Reads invoice snapshot row id 1 by position and returns null when it is absent.
     */
    public OfflineInvoiceListModel getInvoiceListFromDB() {

        OfflineInvoiceListModel model = null;
        String selectQuery = "select * from crm_invoiceListDb where id=1";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            model = new OfflineInvoiceListModel();
            model.setId(cursor.getInt(0));
            model.setInvoiceList(cursor.getString(1));
            model.setFilterList(cursor.getString(2));
            model.setCounterText(cursor.getString(3));
            model.setDefFilterId(cursor.getString(4));
            model.setOffset(cursor.getString(5));
            model.setTotalSize(cursor.getString(6));

        }

        cursor.close();
        return model;
    }

    /**
     * Index 4 here is the contacts table's defFilterIds column, which is handed to setDefFilterId.
     * Returns null when row id 1 is absent.
     */
    public OfflineContactsListModel getContacsListFromDB() {

        OfflineContactsListModel model = null;
        String selectQuery = "select * from crm_contactListDb where id=1";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            model = new OfflineContactsListModel();
            model.setId(cursor.getInt(0));
            model.setContactsList(cursor.getString(1));
            model.setFilterList(cursor.getString(2));
            model.setCounterText(cursor.getString(3));
            model.setDefFilterId(cursor.getString(4));
            model.setOffset(cursor.getString(5));
            model.setTotalSize(cursor.getString(6));

        }

        cursor.close();
        return model;
    }

    /**
     * Returns null when the opportunity is not cached. Index 2 is the isNotesModVisiible flag
     * stored by addOppColumn.
     */
    public OfflineOppEditModel getOppEditFromDB(int id) {

        OfflineOppEditModel model = null;
        String selectQuery = "select * from crm_oppEditDb where oppId=" + id;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {

            model = new OfflineOppEditModel();
            model.setOppId(cursor.getInt(0));
            model.setEditOppResponse(cursor.getString(1));
            model.setNotesModuleVisible(cursor.getString(2));

        }

        cursor.close();
        return model;
    }

    /**
     * Returns null when no edit response is cached for this account id.
     */
    public OfflineAccoutsEditModel getAccountsEditFromDB(int id) {

        OfflineAccoutsEditModel model = null;
        String selectQuery = "select * from crm_accountsEditDb where accountsId=" + id;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            model = new OfflineAccoutsEditModel();
            model.setAccountId(cursor.getInt(0));
            model.setEditAccountsResponse(cursor.getString(1));
            model.setIsNoteModuleVisible(cursor.getString(2));

        }

        cursor.close();
        return model;
    }

    /**
     * Returns null when no edit response is cached for this invoice id.
     */
    public OfflineInvoiceEditModel getInvoiceEditFromDB(int id) {

        OfflineInvoiceEditModel model = null;
        String selectQuery = "select * from crm_invoiceEditDb where invoiceId=" + id;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            model = new OfflineInvoiceEditModel();
            model.setInvoiceId(cursor.getInt(0));
            model.setEditInvoiceResponse(cursor.getString(1));
            model.setIsNoteModuleVisible(cursor.getString(2));

        }

        cursor.close();
        return model;
    }

    /**
     * Returns null when no edit response is cached for this contact id.
     */
    public OfflineContactsEditModel getContactsEditFromDB(int id) {

        OfflineContactsEditModel model = null;
        String selectQuery = "select * from crm_contactsEditDb where contactsId=" + id;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            model = new OfflineContactsEditModel();
            model.setContactsId(cursor.getInt(0));
            model.setContacstsEditResponse(cursor.getString(1));
            model.setIsNotesModuleVisible(cursor.getString(2));

        }

        cursor.close();
        return model;
    }

    /**
     * Returns null when no notes are cached for this opportunity.
     */
    public OppNotesModel getOppNotesFromDB(int id) {

        OppNotesModel model = null;
        String selectQuery = "select * from crm_oppNotes where oppId=" + id;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            model = new OppNotesModel();
            model.setOppId(cursor.getInt(0));
            model.setOppNotesResponse(cursor.getString(1));

        }

        cursor.close();
        return model;
    }

    /**
     * The notes text from column 1 is stored through setEditContactsResponse. Returns null when no
     * notes are cached.
     */
    public ContactsNotesModel getContactsNotesFromDB(int id) {

        ContactsNotesModel model = null;
        String selectQuery = "select * from crm_contactsNotes where contactsId=" + id;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            model = new ContactsNotesModel();
            model.setContactsId(cursor.getInt(0));
            model.setEditContactsResponse(cursor.getString(1));

        }

        cursor.close();
        return model;
    }

    /**
     * The notes text from column 1 is stored through setAccountsEditResponse. Returns null when no
     * notes are cached.
     */
    public AccountsNotesModel getAccountsNotesFromDB(int id) {

        AccountsNotesModel model = null;
        String selectQuery = "select * from crm_accountNotes where accountsId=" + id;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            model = new AccountsNotesModel();
            model.setAccountsId(cursor.getInt(0));
            model.setAccountsEditResponse(cursor.getString(1));

        }

        cursor.close();
        return model;
    }

    /**
     * Unlike the list readers, this never returns null: with an empty queue it returns a model
     * whose fields were never set. The query has no ORDER BY, so "last" means the last row the
     * query happens to return.
     */
    public OfflineCreateAccountModel getCreateAccountResponseFromDB() {
        OfflineCreateAccountModel model = new OfflineCreateAccountModel();
        String selectQuery = "select * from crm_createAccounts";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToLast()) {
            model.setTimeStamp(cursor.getString(0));
            model.setCreateAccountResponse(cursor.getString(1));
        }

        cursor.close();
        return model;
    }

    /**
     * Returns the last queued invoice row the query yields, or an unfilled model when the queue is
     * empty.
     */
    public OfflineCreateInvoiceModel getCreateInvoiceResponseFromDB() {
        OfflineCreateInvoiceModel model = new OfflineCreateInvoiceModel();
        String selectQuery = "select * from crm_createInvoice";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToLast()) {
            model.setTimeStamp(cursor.getString(0));
            model.setCreateInvoiceResponse(cursor.getString(1));
        }

        cursor.close();
        return model;
    }

    /**
     * Returns the last queued opportunity row the query yields, or an unfilled model when the
     * queue is empty.
     */
    public OfflineCreateOppModel getCreateOppResponseFromDB() {
        OfflineCreateOppModel model = new OfflineCreateOppModel();
        String selectQuery = "select * from crm_createOpp";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToLast()) {
            model.setTimeStamp(cursor.getString(0));
            model.setCreateOppResponse(cursor.getString(1));
        }

        cursor.close();
        return model;
    }

    /**
     * Returns the last queued contact row the query yields, or an unfilled model when the queue is
     * empty.
     */
    public OfflineCreateContactsModel getCreateContactsResponseFromDB() {
        OfflineCreateContactsModel model = new OfflineCreateContactsModel();
        String selectQuery = "select * from crm_createContacts";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToLast()) {
            model.setTimeStamp(cursor.getString(0));
            model.setCreateContactsResponse(cursor.getString(1));
        }

        cursor.close();
        return model;
    }

    /**
     * Returns 1 when a preview row exists for the invoice and 0 otherwise. This picks between
     * insertPreviewPdf and updatePreviewPdf.
     */
    public int isPreviewPdfPresent(int invoiceId) {
        String selectQuery = "select * from crm_previewInvoice where invoiceId=" + invoiceId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns 1 if an account is queued under this stamp and 0 otherwise. The stamp is an int
     * here, while the add, update and delete methods take it as a String.
     */
    public int isAccountRecordPresent(int timeStamp) {
        String selectQuery = "select * from crm_createAccounts where crm_timeStamp=" + timeStamp;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns 1 when a customer signature exists for the invoice and 0 otherwise.
     */
    public int isCustomerSignPresent(int invoiceId) {
        String selectQuery = "select * from crm_customerSign where invoiceId=" + invoiceId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns 1 when a company signature exists for the invoice and 0 otherwise.
     */
    public int isCompanySignPresent(int invoiceId) {
        String selectQuery = "select * from crm_companySign where invoiceId=" + invoiceId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns 1 if an opportunity is queued under this int stamp and 0 otherwise.
     */
    public int isOpportunityRecordPresent(int timeStamp) {
        String selectQuery = "select * from crm_createOpp where crm_timeStamp=" + timeStamp;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns 1 if a contact is queued under this int stamp and 0 otherwise.
     */
    public int isContactsRecordPresent(int timeStamp) {
        String selectQuery = "select * from crm_createContacts where crm_timeStamp=" + timeStamp;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns 1 if an invoice is queued under this int stamp and 0 otherwise.
     */
    public int isInvoiceRecordPresent(int timeStamp) {
        String selectQuery = "select * from crm_createInvoice where crm_timeStamp=" + timeStamp;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * The stamp is the primary key, so at most one row matches and moveToLast lands on it. With no
     * match the model comes back with its fields unset rather than as null.
     */
    public OfflineCreateAccountModel getCreateAccountResponseDataById(int timeStamp) {
        OfflineCreateAccountModel model = new OfflineCreateAccountModel();
        String selectQuery = "select * from crm_createAccounts where crm_timeStamp=" + timeStamp;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToLast()) {
            model.setTimeStamp(cursor.getString(0));
            model.setCreateAccountResponse(cursor.getString(1));
        }

        cursor.close();
        return model;
    }


    /**
     * At most one row per invoice. Column 0, the invoice id, is read as text. An unfilled model is
     * returned when no signature is stored.
     */
    public OfflineSignModel getCustomerSignById(int invoiceId) {
        OfflineSignModel model = new OfflineSignModel();
        String selectQuery = "select * from crm_customerSign where invoiceId=" + invoiceId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToLast()) {
            model.setInvoiceId(cursor.getString(0));
            model.setSign(cursor.getString(1));
        }

        cursor.close();
        return model;
    }

    /**
     * Company-signature counterpart of getCustomerSignById, with the same empty-model result when
     * nothing is stored.
     */
    public OfflineSignModel getCompanySignById(int invoiceId) {
        OfflineSignModel model = new OfflineSignModel();
        String selectQuery = "select * from crm_companySign where invoiceId=" + invoiceId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToLast()) {
            model.setInvoiceId(cursor.getString(0));
            model.setSign(cursor.getString(1));
        }

        cursor.close();
        return model;
    }

    /**
     * Returns the queued opportunity for this stamp, or an unfilled model when none exists.
     */
    public OfflineCreateOppModel getCreateOppResponseDataById(int timeStamp) {
        OfflineCreateOppModel model = new OfflineCreateOppModel();
        String selectQuery = "select * from crm_createOpp where crm_timeStamp=" + timeStamp;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToLast()) {
            model.setTimeStamp(cursor.getString(0));
            model.setCreateOppResponse(cursor.getString(1));
        }

        cursor.close();
        return model;
    }

    /**
     * Returns the queued invoice for this stamp, or an unfilled model when none exists.
     */
    public OfflineCreateInvoiceModel getCreateInvoiceResponseDataById(int timeStamp) {
        OfflineCreateInvoiceModel model = new OfflineCreateInvoiceModel();
        String selectQuery = "select * from crm_createInvoice where crm_timeStamp=" + timeStamp;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToLast()) {
            model.setTimeStamp(cursor.getString(0));
            model.setCreateInvoiceResponse(cursor.getString(1));
        }

        cursor.close();
        return model;
    }

    /**
     * Returns the queued contact for this stamp, or an unfilled model when none exists.
     */
    public OfflineCreateContactsModel getCreateContactsResponseById(int timeStamp) {
        OfflineCreateContactsModel model = new OfflineCreateContactsModel();
        String selectQuery = "select * from crm_createContacts where crm_timeStamp=" + timeStamp;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToLast()) {
            model.setTimeStamp(cursor.getString(0));
            model.setCreateContactsResponse(cursor.getString(1));
        }

        cursor.close();
        return model;
    }

    /**
     * Copies every queued account into a new list. An empty table yields an empty list, never
     * null. The do-while runs only after moveToFirst has found a first row.
     */
    public ArrayList<OfflineCreateAccountModel> getCreateAccountsAllRecord() {
        ArrayList<OfflineCreateAccountModel> list = new ArrayList<OfflineCreateAccountModel>();
        String selectQuery = "select * from crm_createAccounts";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                OfflineCreateAccountModel model = new OfflineCreateAccountModel();
                model.setTimeStamp(cursor.getString(0));
                model.setCreateAccountResponse(cursor.getString(1));
                list.add(model);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return list;
    }

    /**
     * Copies every map row, duplicates included, into a list. The list is empty when the table is.
     */
    public ArrayList<AccountInvoiceOfflineMapModel> getOfflineAccountInvoiceMapAllRecords() {
        ArrayList<AccountInvoiceOfflineMapModel> list = new ArrayList<AccountInvoiceOfflineMapModel>();
        String selectQuery = "select * from accountsInvoiceOfflineMap";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                AccountInvoiceOfflineMapModel model = new AccountInvoiceOfflineMapModel();
                model.setAccountName(cursor.getString(0));
                model.setAccountResponse(cursor.getString(1));
                list.add(model);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return list;
    }


    /**
     * Lists every stored customer signature with its invoice id as text. The list is empty when
     * none are stored.
     */
    public ArrayList<OfflineSignModel> getAllCustomerSignsFromDB() {
        ArrayList<OfflineSignModel> list = new ArrayList<OfflineSignModel>();
        String selectQuery = "select * from crm_customerSign";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                OfflineSignModel model = new OfflineSignModel();
                model.setInvoiceId(cursor.getString(0));
                model.setSign(cursor.getString(1));
                list.add(model);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return list;
    }

    /**
     * Lists every stored company signature with its invoice id as text. The list is empty when
     * none are stored.
     */
    public ArrayList<OfflineSignModel> getAllCompanySignsFromDB() {
        ArrayList<OfflineSignModel> list = new ArrayList<OfflineSignModel>();
        String selectQuery = "select * from crm_companySign";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                OfflineSignModel model = new OfflineSignModel();
                model.setInvoiceId(cursor.getString(0));
                model.setSign(cursor.getString(1));
                list.add(model);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return list;
    }



    /**
     * Lists every queued invoice with its stamp and payload. The list is empty when nothing is
     * queued.
     */
    public ArrayList<OfflineCreateInvoiceModel> getCreateInvoiceAllRecords() {
        ArrayList<OfflineCreateInvoiceModel> list = new ArrayList<OfflineCreateInvoiceModel>();
        String selectQuery = "select * from crm_createInvoice";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                OfflineCreateInvoiceModel model = new OfflineCreateInvoiceModel();
                model.setTimeStamp(cursor.getString(0));
                model.setCreateInvoiceResponse(cursor.getString(1));
                list.add(model);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return list;
    }

    /**
     * Lists every queued opportunity with its stamp and payload. The list is empty when nothing is
     * queued.
     */
    public ArrayList<OfflineCreateOppModel> getCreateOppAllRecord() {
        ArrayList<OfflineCreateOppModel> list = new ArrayList<OfflineCreateOppModel>();
        String selectQuery = "select * from crm_createOpp";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                OfflineCreateOppModel model = new OfflineCreateOppModel();
                model.setTimeStamp(cursor.getString(0));
                model.setCreateOppResponse(cursor.getString(1));
                list.add(model);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return list;
    }

    /**
     * Lists every queued contact with its stamp and payload. The list is empty when nothing is
     * queued.
     */
    public ArrayList<OfflineCreateContactsModel> getCreateContactsAllRecords() {
        ArrayList<OfflineCreateContactsModel> list = new ArrayList<OfflineCreateContactsModel>();
        String selectQuery = "select * from crm_createContacts";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                OfflineCreateContactsModel model = new OfflineCreateContactsModel();
                model.setTimeStamp(cursor.getString(0));
                model.setCreateContactsResponse(cursor.getString(1));
                list.add(model);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return list;
    }

    /**
     * Removes the queued account with this stamp, if there is one, then closes the database.
     */
    public void deleteRowFromAccountsCreateByTimeStamp(String timeStamp) {
        getWritePermission().delete("crm_createAccounts", "crm_timeStamp=?", new String[]{String.valueOf(timeStamp)});
        this.getWritePermission().close();
    }

    /**
     * Has the same effect as deleteRowFromAccountsCreateByTimeStamp.
     */
    public void deleteRowFromAccountsCreate(String timeStamp) {
        getWritePermission().delete("crm_createAccounts", "crm_timeStamp=?", new String[]{String.valueOf(timeStamp)});
        this.getWritePermission().close();
    }

    /**
     * Removes every map row with this account name, which can be more than one.
     */
    public void deleteRowFromAccountsInvoiceMap(String accountName) {
        getWritePermission().delete("accountsInvoiceOfflineMap", "accountsName=?", new String[]{String.valueOf(accountName)});
        this.getWritePermission().close();
    }

    /**
     * Removes the queued invoice with this stamp, if there is one.
     */
    public void deleteRowFromInvoiceCreate(String timeStamp) {
        getWritePermission().delete("crm_createInvoice", "crm_timeStamp=?", new String[]{String.valueOf(timeStamp)});
        this.getWritePermission().close();
    }

    /**
     * Removes the customer signature for this invoice. The text id is compared against the integer
     * invoiceId key.
     */
    public void deleteRowFromCustomerSign(String invoiceId) {
        getWritePermission().delete("crm_customerSign", "invoiceId=?", new String[]{String.valueOf(invoiceId)});
        this.getWritePermission().close();
    }

    /**
     * Removes the company signature for this invoice.
     */
    public void deleteRowFromCompanySign(String invoiceId) {
        getWritePermission().delete("crm_companySign", "invoiceId=?", new String[]{String.valueOf(invoiceId)});
        this.getWritePermission().close();
    }

    /**
     * Removes the queued opportunity with this stamp, if there is one.
     */
    public void deleteRowFromOppCreate(String timeStamp) {
        getWritePermission().delete("crm_createOpp", "crm_timeStamp=?", new String[]{String.valueOf(timeStamp)});
        this.getWritePermission().close();
    }

    /**
     * Removes the queued contact with this stamp, if there is one.
     */
    public void deleteRowFromContactsCreate(String timeStamp) {
        getWritePermission().delete("crm_createContacts", "crm_timeStamp=?", new String[]{String.valueOf(timeStamp)});
        this.getWritePermission().close();
    }

}
