package com.RaldaVex.suticrm;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.RaldaVex.suticrm.interfaces.LoginUser;
import com.RaldaVex.suticrm.models.LoginDataModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.CustomInputField;
import com.RaldaVex.suticrm.utils.CustomPasswordField;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Signs the user in to the CRM server whose address is typed here, keeps the session and the
 * account's module names in preferences, and hands over to SecureActivity to set a PIN. With a
 * saved session (access token and PIN present) it goes straight to SecureActivity to unlock.
 */
public class LoginActivity extends AppCompatActivity implements LoginUser {

    CustomInputField serverEditView;
    CustomInputField userNameEditView;
    CustomPasswordField passwordEditView;
    CheckBox rememberCheckBox;
    Button logInButton;
    ProgressDialog progressDialog;
    AlertDialog.Builder alertDialog;
    LoginDataModel loginDataModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved session only needs the PIN, so the login form is skipped.
        if (!CRMSharedPreferences.getAccessToken(this).isEmpty()
                && !CRMSharedPreferences.getUserGeneratedPin(this).isEmpty()) {
            new ServiceUrls(CRMSharedPreferences.getUserUrl(this));
            Intent intent = new Intent(this, SecureActivity.class);
            intent.putExtra("camefrom", "SplashActivity");
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);
        alertDialog = new AlertDialog.Builder(this);
        initializeUi();
    }

    public void initializeUi() {
        serverEditView = (CustomInputField) findViewById(R.id.serverEditView);
        serverEditView.setHint(getString(R.string.login_server_hint));
        serverEditView.inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        userNameEditView = (CustomInputField) findViewById(R.id.userNameEditView);
        userNameEditView.setHint(getString(R.string.login_username_hint));
        passwordEditView = (CustomPasswordField) findViewById(R.id.passwordEditView);
        passwordEditView.setHint(getString(R.string.login_password_hint));
        rememberCheckBox = (CheckBox) findViewById(R.id.rememberCheckBox);
        logInButton = (Button) findViewById(R.id.logInButton);

        serverEditView.setText(CRMSharedPreferences.getBaseUrl(this));
        // Remember me refills the last user name, and the password until a logout or exit removes it.
        if (CRMSharedPreferences.getRememberCheckBoxIsChecked(this)) {
            rememberCheckBox.setChecked(true);
            userNameEditView.setText(CRMSharedPreferences.getLoggedInUserName(this));
            passwordEditView.setText(CRMSharedPreferences.getLoggedInUserPassword(this));
        }

        logInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    public void login() {
        String serverAddress = serverEditView.getText();
        String userName = userNameEditView.getText();
        String password = passwordEditView.getText();
        if (serverAddress.isEmpty()) {
            Toast.makeText(this, getString(R.string.login_empty_server), Toast.LENGTH_SHORT).show();
        } else if (userName.isEmpty()) {
            Toast.makeText(this, getString(R.string.login_empty_username), Toast.LENGTH_SHORT).show();
        } else if (password.isEmpty()) {
            Toast.makeText(this, getString(R.string.login_empty_password), Toast.LENGTH_SHORT).show();
        } else {
            new LoginTask(serverAddress, userName, password, rememberCheckBox.isChecked()).execute();
        }
    }

    /**
     * Opens SecureActivity so the user sets the PIN that later unlocks the app.
     */
    @Override
    public void goToMainActivity() throws Exception {
        Intent intent = new Intent(this, SecureActivity.class);
        intent.putExtra("camefrom", "LoginActivity");
        startActivity(intent);
        finish();
    }

    /**
     * Posts the user name and password to the login path. Returns "success" after the session is
     * saved (the lookups too when they load), "Fail" when the server refuses, "Unavailable" on any
     * other error.
     */
    private class LoginTask extends AsyncTask<Void, Void, String> {

        String serverAddress, userName, password;
        boolean remember;

        LoginTask(String serverAddress, String userName, String password, boolean remember) {
            // The web service lives under subUrl, so "http://host:8085/" and "http://host:8085"
            // give the same Url.
            while (serverAddress.endsWith("/")) {
                serverAddress = serverAddress.substring(0, serverAddress.length() - 1);
            }
            this.serverAddress = serverAddress;
            this.userName = userName;
            this.password = password;
            this.remember = remember;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                new ServiceUrls(serverAddress + ServiceUrls.subUrl);
                JSONObject sendJsonData = new JSONObject();
                sendJsonData.put("username", userName);
                sendJsonData.put("password", password);
                String response = CustomHttpClient.executeHttpPost(ServiceUrls.Url + "login", "", "", sendJsonData);
                loginDataModel = new LoginDataModel(response, LoginActivity.this);
                // A reply that is not JSON leaves the status code null.
                if (loginDataModel.getStatusCode() == null) {
                    return "Unavailable";
                }
                if (!"200".equals(loginDataModel.getStatusCode()) || !"success".equalsIgnoreCase(loginDataModel.getStatus())) {
                    return "Fail";
                }
                saveSession();
                // The products list reads the lookups that the list screens' GetLookupDataTask keeps.
                try {
                    String lookups = CustomHttpClient.httpGetLookUpData(ServiceUrls.Url + "invoices/LookUps", CRMSharedPreferences.getAccessToken(LoginActivity.this),
                            CRMSharedPreferences.getUserId(LoginActivity.this));
                    if (new JSONObject(lookups).get("statuscode").toString().equalsIgnoreCase("200")) {
                        CRMSharedPreferences.saveAllLookupsData(LoginActivity.this, lookups);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "success";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "Unavailable";
        }

        /**
         * Keeps what the other screens read back: the session, the server url, the user, the
         * module names for the drawer and the account's names for each module.
         */
        private void saveSession() {
            LoginActivity context = LoginActivity.this;
            CRMSharedPreferences.saveAccessToken(context, loginDataModel.getAccessToken());
            CRMSharedPreferences.saveUserId(context, loginDataModel.getUserId());
            CRMSharedPreferences.saveBaseUrl(context, serverAddress);
            CRMSharedPreferences.saveUserUrl(context, ServiceUrls.Url);
            CRMSharedPreferences.saveUserName(context, userName);
            CRMSharedPreferences.saveLoggedInUserName(context, userName);
            CRMSharedPreferences.saveLoggedInUserPassword(context, password);
            CRMSharedPreferences.saveRememberCheckBoxIsChecked(context, remember);
            CRMSharedPreferences.saveUserImage(context, loginDataModel.getUserImage());
            CRMSharedPreferences.saveLoggedInUserDetails(context, loginDataModel);

            // Drawer slots as MainActivity reads them: dashboard, leads, opportunities, accounts,
            // contacts, invoice, products, and the last row, which logs out.
            ArrayList<String> modulesNamesList = new ArrayList<String>();
            modulesNamesList.add(getString(R.string.login_menu_dashboard));
            modulesNamesList.add(emptyIfNull(loginDataModel.getLeadsName()));
            modulesNamesList.add(emptyIfNull(loginDataModel.getOppName()));
            modulesNamesList.add(emptyIfNull(loginDataModel.getAccountsName()));
            modulesNamesList.add(emptyIfNull(loginDataModel.getContactsName()));
            modulesNamesList.add(emptyIfNull(loginDataModel.getInvoiceName()));
            modulesNamesList.add(getString(R.string.login_menu_products));
            modulesNamesList.add(getString(R.string.login_menu_logout));
            CRMSharedPreferences.saveModuleNamesList(context, new Gson().toJson(modulesNamesList));

            // Singular names used in "Create ..." and "Update ..." titles.
            CRMSharedPreferences.saveLeadsName(context, loginDataModel.getLeadsdynamicName());
            CRMSharedPreferences.saveOppName(context, loginDataModel.getOpportunityDynamicName());
            CRMSharedPreferences.saveContactsName(context, loginDataModel.getContactsDynamicName());
            CRMSharedPreferences.saveAccountsDynamicName(context, loginDataModel.getAccountsDynamicName());
            CRMSharedPreferences.saveInvoiceName(context, loginDataModel.getInvoiceDynamicName());
            CRMSharedPreferences.saveTasksDynamicName(context, loginDataModel.getTasksDynamicName());

            // Tab and activity titles.
            CRMSharedPreferences.saveNotesName(context, loginDataModel.getNotesName());
            CRMSharedPreferences.saveTasksText(context, loginDataModel.getTasksPlural());
            CRMSharedPreferences.saveEventsText(context, loginDataModel.getEventsPlural());
            CRMSharedPreferences.saveCallLogsText(context, loginDataModel.getCallLogsPlural());
            CRMSharedPreferences.saveEmailText(context, loginDataModel.getEmailsPlural());
            CRMSharedPreferences.saveDocumentsText(context, loginDataModel.getDocumentsPlural());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("success")) {
                try {
                    goToMainActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(loginDataModel.getMessage());
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Service Temporarily Unavailable");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * MainActivity calls isEmpty on every drawer slot, so a module name the server left out is
     * kept as "", which hides that row.
     */
    private static String emptyIfNull(String name) {
        return name == null ? "" : name;
    }
}
