/*
 * Runs the app once under Robolectric as a hand-started entry point and prints the visible texts
 * of each screen it reaches. start() picks the server URL, then signs in only when a user property
 * is given, passes the PIN screen with 1234 and waits for MainActivity. print walks each
 * activity's view tree depth first. A CrmStubServer is started only when no server URL is given,
 * and it is stopped once start() finishes.
 */
package com.RaldaVex.suticrm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.RaldaVex.suticrm.utils.CustomInputField;
import com.RaldaVex.suticrm.utils.CustomPasswordField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.CrmStubServer;

/**
 * Starts the app in its host here: LoginActivity under Robolectric, printing the texts each screen
 * shows. Not part of the test run (README: "Start the app").
 * -Dsuticrm.server=URL: the CRM server (default: a stand-in server on a free loopback port);
 * -Dsuticrm.user and -Dsuticrm.password: sign in with them, set the PIN 1234 and show the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String url = System.getProperty("suticrm.server", "");
        // Port 0 lets the system choose a free port, and baseUrl() gives the URL that is later
        // typed into the server field.
        CrmStubServer stub = url.isEmpty() ? CrmStubServer.start(0) : null;
        if (stub != null) {
            url = stub.baseUrl();
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        print(login);
        String user = System.getProperty("suticrm.user", "");
        // Without a user, only the login screen is printed.
        if (!user.isEmpty()) {
            ((CustomInputField) login.findViewById(R.id.serverEditView)).setText(url);
            ((CustomInputField) login.findViewById(R.id.userNameEditView)).setText(user);
            ((CustomPasswordField) login.findViewById(R.id.passwordEditView)).setText(System.getProperty("suticrm.password", ""));
            login.findViewById(R.id.logInButton).performClick();
            Intent next = AppTestBase.nextStarted(login);
            SecureActivity pin = AppTestBase.launch(SecureActivity.class, next);
            print(pin);
            ((CustomInputField) pin.findViewById(R.id.userNameEditView)).setText("1234");
            ((CustomInputField) pin.findViewById(R.id.passwordEditView)).setText("1234");
            pin.findViewById(R.id.logInButton).performClick();
            MainActivity main = AppTestBase.launch(MainActivity.class, AppTestBase.nextStarted(pin));
            // About one second of waiting (50 rounds of 20 ms) idles the main looper between real
            // sleeps. This gives background loading time to post its results before the main
            // screen is printed.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            print(main);
        }
        if (stub != null) {
            stub.stop();
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint in parentheses, so an empty field hinted
            // "Password" prints "(Password)"; a view with neither text nor hint prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            // Children are visited in order, so the printed lines follow the layout from top to
            // bottom.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
