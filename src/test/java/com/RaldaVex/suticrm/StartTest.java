/*
 * Covers signing in against the test server: a successful sign-in with PIN setup, a refused
 * sign-in, and opening a module from the drawer. The assertions read the saved session through
 * CRMSharedPreferences rather than from the screens.
 */
package com.RaldaVex.suticrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.RaldaVex.suticrm.utils.CRMSharedPreferences;

import android.support.v4.app.Fragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** Sign in, keep the session, set the PIN and reach the main screen. */
public class StartTest extends AppTestBase {

    @Test
    public void signInKeepsTheSessionAndSettingThePinOpensTheMainScreen() {
        Intent main = signInAndSetPin();
        Context any = RuntimeEnvironment.getApplication();
        // A non-empty token shows the session was stored. The password is stored as well, and
        // PinTest's forgot-PIN check compares against it.
        assertTrue(!CRMSharedPreferences.getAccessToken(any).isEmpty());
        assertEquals("admin123", CRMSharedPreferences.getLoggedInUserPassword(any));
        assertEquals("1234", CRMSharedPreferences.getUserGeneratedPin(any));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void aRefusedSignInShowsTheServersMessage() {
        fillLogin("admin", "wrong");
        // The alert appears only after the server replies, so the condition is polled. The message
        // must match the server's text exactly.
        waitUntil("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Invalid username or password".equals(
                        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    @Test
    public void theDrawerListsTheModulesNamedAtLoginAndOpensOne() {
        MainActivity main = openMain();
        Fragment leads = openFromDrawer(main, "Leads");
        assertTrue(leads instanceof com.RaldaVex.suticrm.fragments.leads.LeadsList);
    }
}
