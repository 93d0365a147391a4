/*
 * Checks that the dashboard's tiles count only the signed-in user's records and that a tapped tile
 * opens its filtered list. addRecords replaces the server's leads, opportunities and contacts with
 * a small known set owned by user "1", the signed-in user, and user "2". dashboard waits for the
 * tiles and lays them out, and tile finds a shown tile by its title. A tapped tile starts
 * MainActivity with extras and stores its filter in shared preferences, and both are checked
 * before the filtered list is opened.
 */
package com.RaldaVex.suticrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.RaldaVex.suticrm.fragments.leads.DashBoardFragment;
import com.RaldaVex.suticrm.fragments.leads.LeadsList;
import com.RaldaVex.suticrm.models.LeadsModel;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.LocalDate;

/** The dashboard's tiles count the signed-in user's records, and a tile opens its filtered list. */
public class DashboardTest extends AppTestBase {

    @Test
    public void theDashboardCountsTheSignedInUsersRecords() {
        addRecords();
        RecyclerView tiles = dashboard(openMain());
        // Of the four leads, only Mine A and Mine B are both owned by user "1" and created this
        // month, so the count is 2.
        assertEquals("2", text(tile(tiles, "Leads This Month"), R.id.itemsCount));
        assertEquals("This Month", text(tile(tiles, "Leads This Month"), R.id.itemsMonth));
        // Of the signed-in user's two opportunities, only the Prospecting one counts as open;
        // Closed Won does not.
        assertEquals("1", text(tile(tiles, "Open Opportunities"), R.id.itemsCount));
        assertEquals("1", text(tile(tiles, "Created Contacts"), R.id.itemsCount));
        assertEquals("0", text(tile(tiles, "Converted Contacts"), R.id.itemsCount));
        // The test expects no tile for open tasks, so tile returns null.
        assertNull("the app leaves task tiles out", tile(tiles, "Open Tasks"));
    }

    @Test
    public void tappingATileOpensItsFilteredList() {
        addRecords();
        MainActivity main = openMain();
        click(tile(dashboard(main), "Leads This Month"));
        Intent opened = nextStarted(main);
        assertEquals("Leads", opened.getStringExtra("opening_fragment"));
        assertEquals("dashboard", opened.getStringExtra("coming_from_dashboard"));
        // The tile also stores its filter id in shared preferences, which the relaunched main
        // screen can use to filter the list.
        assertEquals("dash_leads_month", CRMSharedPreferences.getDashLeadFilterId(main));

        MainActivity list = launch(MainActivity.class, opened);
        Fragment shown = list.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertEquals(LeadsList.class, shown.getClass());
        TextView header = (TextView) shown.getView().findViewById(R.id.totalleadsCount);
        // The header is awaited because the filtered page arrives after the screen is shown.
        waitUntil("the filtered leads", () -> header.getText().toString().equals("Leads This Month 2 of 2"));
        ListView rows = (ListView) shown.getView().findViewById(R.id.addressBookListView);
        assertEquals(2, rows.getAdapter().getCount());
        // The two leads share a created date, and they are listed in the reverse of the order they
        // were added.
        assertEquals("Mine B", ((LeadsModel) rows.getAdapter().getItem(0)).getLastName());
        assertEquals("Mine A", ((LeadsModel) rows.getAdapter().getItem(1)).getLastName());
    }

    /**
     * Ids count up from 500 for each record that addRecords creates; JUnit makes a new test object
     * for each test, so every test starts again at 500.
     */
    private int nextId = 500;

    @Test
    public void theCreatedContactsTileOpensContactsWithItsOwnFilter() {
        addRecords();
        MainActivity main = openMain();
        click(tile(dashboard(main), "Created Contacts"));
        Intent opened = nextStarted(main);
        assertEquals("Contacts1", opened.getStringExtra("opening_fragment"));
        assertEquals("dash_contacts_created", CRMSharedPreferences.getDashCreatedContFilterId(main));
        assertEquals("Created Contacts", CRMSharedPreferences.getDashClickName(main));
    }

    /** Only these leads, opportunities and contacts, of the signed-in user "1" and of user "2". */
    private void addRecords() {
        // Records dated today fall in the current month, and Mine Old's fixed year long past keeps
        // it out of "This Month".
        String today = LocalDate.now().toString();
        for (String list : new String[]{"leads", "opportunities", "contacts"}) {
            // The seeded records are removed so that each tile's count rests only on the records
            // added below.
            server.records(list).clear();
        }
        server.records("leads").add(record("1", today, "last_name", "Mine A"));
        server.records("leads").add(record("1", today, "last_name", "Mine B"));
        server.records("leads").add(record("1", "2001-01-01", "last_name", "Mine Old"));
        server.records("leads").add(record("2", today, "last_name", "Theirs"));
        server.records("opportunities").add(record("1", today, "stage", "Prospecting"));
        server.records("opportunities").add(record("1", today, "stage", "Closed Won"));
        server.records("contacts").add(record("1", today, "last_name", "Contact"));
    }

    private JsonObject record(String ownerId, String createdDate, String key, String value) {
        JsonObject record = new JsonObject();
        record.addProperty("id", String.valueOf(nextId++));
        record.addProperty("ownerId", ownerId);
        record.addProperty("createdDate", createdDate);
        record.addProperty(key, value);
        return record;
    }

    /** The dashboard's tile list once the server's tiles are shown. */
    private static RecyclerView dashboard(MainActivity main) {
        // A one-element array lets the lambda hand back the view it found.
        RecyclerView[] tiles = new RecyclerView[1];
        waitUntil("the dashboard tiles", () -> {
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            // The frame may still hold another fragment, or one whose view is not yet created.
            if (!(shown instanceof DashBoardFragment) || shown.getView() == null) {
                return false;
            }
            tiles[0] = (RecyclerView) shown.getView().findViewById(R.id.recyclerView);
            return tiles[0].getAdapter() != null && tiles[0].getChildCount() > 0;
        });
        RecyclerView view = tiles[0];
        // A fixed size of 480 by 5000 pixels gives the list room to lay out its tiles as children,
        // since tile searches only those children.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 5000);
        return view;
    }

    /** The shown tile titled title, or null. */
    private static View tile(RecyclerView tiles, String title) {
        // Only child views are searched, so a tile that is not laid out is not found and null is
        // returned.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (title.equals(text(tiles.getChildAt(i), R.id.itemsTitle))) {
                return tiles.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View tile, int id) {
        // A missing tile fails here with a plain assertion instead of a null pointer error.
        assertNotNull(tile);
        return ((TextView) tile.findViewById(id)).getText().toString();
    }
}
