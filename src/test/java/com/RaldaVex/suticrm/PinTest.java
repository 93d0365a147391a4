/*
 * Checks the PIN that guards a saved session: reopening the app, wrong and short PINs, the
 * forgot-PIN dialog, the idle timeout from MainActivity and logging out from the drawer. Each test
 * starts from the AppTestBase helpers. enterPin types into the PIN field, taps the button and
 * reads back the latest alert's message, which the assertions compare with the app's texts.
 */
package com.RaldaVex.suticrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.CustomInputField;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The PIN that guards a saved session, and what returns the user to it. */
public class PinTest extends AppTestBase {

    /** Signs in and sets the PIN, then starts the app again: LoginActivity hands over to unlock. */
    private SecureActivity reopenApp() {
        signInAndSetPin();
        // Building LoginActivity with setup() runs its lifecycle; with a saved session it starts
        // SecureActivity, and that intent is handed to launch.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        return launch(SecureActivity.class, nextStarted(login));
    }

    private static String enterPin(SecureActivity pin, String value) {
        ((CustomInputField) pin.findViewById(R.id.passwordEditView)).setText(value);
        click(pin.findViewById(R.id.logInButton));
        // Gives null when no alert has been shown yet, and otherwise the latest alert's message,
        // which may be one left over from an earlier call in the same test.
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void aSavedSessionUnlocksOnlyWithItsFourDigitPin() {
        SecureActivity pin = reopenApp();
        // The second field stays hidden while only the saved PIN is asked for; in the forgot-PIN
        // test it appears once a new PIN is to be set.
        assertEquals(View.GONE, pin.findViewById(R.id.userNameEditView).getVisibility());
        assertEquals("Please enter 4 digits for pin", enterPin(pin, "12"));
        assertEquals("Invalid Pin", enterPin(pin, "4321"));
        // A wrong PIN must start nothing. This is checked before the right PIN so that the intent
        // read below can only come from "1234".
        assertEquals(null, shadowOf(pin).getNextStartedActivity());
        enterPin(pin, "1234");
        assertEquals(MainActivity.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPinChecksTheSavedPasswordBeforeANewPinIsSet() {
        SecureActivity pin = reopenApp();
        click(pin.findViewById(R.id.forgotPinTextView));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = (EditText) dialog.findViewById(R.id.pinAlertEditText);
        password.setText("wrong");
        click(dialog.findViewById(R.id.alertOkButton));
        // The wrong password leaves the second field hidden, so no new PIN can be entered yet.
        assertEquals(View.GONE, pin.findViewById(R.id.userNameEditView).getVisibility());
        password.setText("admin123");
        click(dialog.findViewById(R.id.alertOkButton));
        assertEquals(View.VISIBLE, pin.findViewById(R.id.userNameEditView).getVisibility());
        ((CustomInputField) pin.findViewById(R.id.userNameEditView)).setText("5678");
        // The new PIN goes into both fields, and saving it must replace the stored PIN.
        enterPin(pin, "5678");
        assertEquals("5678", CRMSharedPreferences.getUserGeneratedPin(pin));
    }

    @Test
    public void twoMinutesWithoutInteractionReturnToThePin() {
        MainActivity main = openMain();
        // The interaction marks the moment from which the idle time is counted; idleFor then
        // advances the main looper's clock so that messages due within two minutes run.
        main.onUserInteraction();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        Intent secure = shadowOf(main).getNextStartedActivity();
        assertEquals(SecureActivity.class.getName(), secure.getComponent().getClassName());
        // Going back to the PIN screen also finishes MainActivity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void theDrawersLastRowLogsOut() {
        MainActivity main = openMain();
        openFromDrawer(main, "Log out");
        // Confirms the logout alert; idle() lets the posted work run before the started intent is
        // read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logging out leaves the saved PIN as the empty string.
        assertEquals("", CRMSharedPreferences.getUserGeneratedPin(RuntimeEnvironment.getApplication()));
        LoginActivity again = launch(LoginActivity.class, login);
        assertTrue(again.findViewById(R.id.logInButton) != null);
    }
}
