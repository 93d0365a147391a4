package com.RaldaVex.suticrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.RaldaVex.suticrm.models.NavigationMenuModel;
import com.RaldaVex.suticrm.utils.CustomInputField;
import com.RaldaVex.suticrm.utils.CustomPasswordField;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import stubserver.CrmStubServer;

/**
 * Runs the app from its start, LoginActivity, against the stand-in server on a free loopback port.
 * AsyncTasks run on real threads: waitUntil idles the main looper until their result shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected CrmStubServer server;

    @Before
    public void startServer() throws Exception {
        // The app's AsyncTasks run one after another, as on a device, on a thread of this test's own.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
        server = CrmStubServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The intent that the activity started next, waiting for it; it is taken off the queue. */
    protected static Intent nextStarted(Activity activity) {
        waitUntil("an activity started by " + activity.getClass().getSimpleName(),
                () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    protected LoginActivity fillLogin(String userName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CustomInputField) login.findViewById(R.id.serverEditView)).setText(server.baseUrl());
        ((CustomInputField) login.findViewById(R.id.userNameEditView)).setText(userName);
        ((CustomPasswordField) login.findViewById(R.id.passwordEditView)).setText(password);
        login.findViewById(R.id.logInButton).performClick();
        return login;
    }

    /** Signs in as the seeded user and sets the PIN 1234: the intent that opens MainActivity. */
    protected Intent signInAndSetPin() {
        Intent secure = nextStarted(fillLogin("admin", "admin123"));
        assertEquals(SecureActivity.class.getName(), secure.getComponent().getClassName());
        SecureActivity pin = launch(SecureActivity.class, secure);
        ((CustomInputField) pin.findViewById(R.id.userNameEditView)).setText("1234");
        ((CustomInputField) pin.findViewById(R.id.passwordEditView)).setText("1234");
        pin.findViewById(R.id.logInButton).performClick();
        Intent main = nextStarted(pin);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /** The app's main screen after sign-in and PIN, with the dashboard's first load done. */
    protected MainActivity openMain() {
        MainActivity main = launch(MainActivity.class, signInAndSetPin());
        waitUntil("the dashboard", () -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container) != null);
        return main;
    }

    /** Taps the drawer row with this name, as a user does, and waits for the screen it opens. */
    protected static Fragment openFromDrawer(MainActivity main, String name) {
        ListView menu = (ListView) main.findViewById(R.id.menuListView);
        int position = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((NavigationMenuModel) menu.getAdapter().getItem(i)).getName().equals(name)) {
                position = i;
            }
        }
        assertTrue("no drawer row " + name, position >= 0);
        shadowOf(menu).populateItems();
        menu.performItemClick(menu.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    protected static List<View> views(View root) {
        List<View> found = new ArrayList<>();
        found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    /** The form's text box whose hint (its TextInputLayout's, else its own) is hint, or null. */
    protected static EditText field(View root, String hint) {
        for (View view : views(root)) {
            if (view instanceof TextInputLayout && hint.equals(String.valueOf(((TextInputLayout) view).getHint()))) {
                return ((TextInputLayout) view).getEditText();
            }
        }
        for (View view : views(root)) {
            if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) {
                return (EditText) view;
            }
        }
        return null;
    }

    protected static EditText field(Activity activity, String hint) {
        return field(activity.getWindow().getDecorView(), hint);
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
