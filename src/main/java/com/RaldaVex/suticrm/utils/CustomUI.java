/*
 * Builds either a custom toast or a blocking progress dialog for an activity, chosen by the which
 * argument without regard to case. Only the matching views are created, so showToast needs an
 * instance made with "toast" and showDialog one made with "dialog"; any other value builds
 * neither.
 */
package com.RaldaVex.suticrm.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RaldaVex.suticrm.R;

public class CustomUI {
    TextView customToastTextView, customDialogTextView;
    Toast toast;
    Dialog progressDialog;

    @SuppressLint("InflateParams")
    public CustomUI(Activity activity, String which) {
        if (which.equalsIgnoreCase("toast")) {

            LayoutInflater inflater = activity.getLayoutInflater();
            View layout = inflater.inflate(R.layout.custom_toast, null);
            customToastTextView = (TextView) layout.findViewById(R.id.customToastTextView);
            // Alpha runs from 0 to 255, so 130 leaves the background about half opaque.
            layout.getBackground().setAlpha(130);

            toast = new Toast(activity);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);

        } else if (which.equalsIgnoreCase("dialog")) {

            progressDialog = new Dialog(activity, android.R.style.Theme_Translucent);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.custom_progressdialog);
            RelativeLayout relLayout = (RelativeLayout) progressDialog
                    .findViewById(R.id.progres);
            relLayout.getBackground().setAlpha(150);
            customDialogTextView = (TextView) progressDialog.findViewById(R.id.progress_text);
            // Not cancelable, so the back key does not close the dialog.
            progressDialog.setCancelable(false);

        }
    }

    public void showToast(String message) {

        customToastTextView.setText(message);
        toast.show();

    }

    public void showDialog(String message) {

        customDialogTextView.setText(message);
        progressDialog.show();
    }

    public void dismissDialog() {

        // The null check lets an instance built in toast mode call this without failing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
