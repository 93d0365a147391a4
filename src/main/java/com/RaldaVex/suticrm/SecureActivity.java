/*
 * Gates entry to MainActivity behind a four-digit PIN, working in one of two modes chosen from the
 * "camefrom" intent extra. In new-PIN mode both input fields show, and a matching pair is saved
 * through CRMSharedPreferences. In verify mode only the second field shows, and its value is
 * compared with the stored PIN. The confirm button and the keyboard's Done action both run
 * newPinGenerationCheck, which validates the input and hands off to saveNewPin or validatePin. The
 * newPingeneration flag is shared state: onCreate sets it before initializeUi reads it, and the
 * forgot-PIN dialog flips it to true once the stored login password is matched.
 */
package com.RaldaVex.suticrm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.CustomInputField;
import com.RaldaVex.suticrm.utils.Validation;

public class SecureActivity extends Activity {
	
	/**
	 * Top field holds the new PIN and is shown only in new-PIN mode.
	 */
	CustomInputField pinEditView;
	/**
	 * Bottom field is the PIN confirmation in new-PIN mode, or the only PIN entry in verify mode;
	 * its value is read in both modes.
	 */
	CustomInputField reEnterPinEditView;
	Button confirmPinButton;
	String enteredPinValue;
	String reEnteredPinValue;
	/**
	 * One builder is reused for every validation message, and each use resets the message and
	 * button before showing.
	 */
	AlertDialog.Builder alertDialog;
	TextView forgotPinTextView;
	TextView loginHeadingTextView,dialogMsgTextView;
	String classCameFrom;
	/**
	 * True while the screen is creating a PIN rather than checking one; it decides both the layout
	 * in initializeUi and the branch taken in newPinGenerationCheck.
	 */
	boolean newPingeneration=false;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secure_pin);
		alertDialog=new AlertDialog.Builder(this, 5);
		// Only the value "LoginActivity", in any letter case, selects new-PIN mode; every other
		// value selects verify mode.
		classCameFrom=getIntent().getStringExtra("camefrom");
		if(classCameFrom.equalsIgnoreCase("LoginActivity")){
			newPingeneration=true;
		}else{
			newPingeneration=false;
		}
		// initializeUi must run after the mode is known, since it shows or hides fields by it, and
		// before uIOnClickActions, which attaches listeners to the views it looks up.
		initializeUi();
		uIOnClickActions();
		
	}
	public void initializeUi(){
		pinEditView=(CustomInputField)findViewById(R.id.userNameEditView);
		pinEditView.setHintForPin(R.string.pintext_hint);
		pinEditView.setImageResource(R.drawable.key);
		// Numeric keypad with masked digits; the next call caps the length at 4.
		pinEditView.inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		pinEditView.setEditTextMaxLength(4);
		reEnterPinEditView=(CustomInputField)findViewById(R.id.passwordEditView);
		reEnterPinEditView.setHintForPin(R.string.reenter_pintext_hint);
		reEnterPinEditView.setImageResource(R.drawable.key);
		reEnterPinEditView.inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		reEnterPinEditView.setEditTextMaxLength(4);
		forgotPinTextView=(TextView)findViewById(R.id.forgotPinTextView);
		loginHeadingTextView=(TextView)findViewById(R.id.loginHeadingTextView);
		// New-PIN mode shows both fields and hides the forgot link; verify mode hides the top
		// field, relabels the bottom one with the plain PIN hint and offers the forgot link.
		if(newPingeneration){
			loginHeadingTextView.setText(getResources().getString(R.string.securePin));
			pinEditView.setVisibility(View.VISIBLE);
			reEnterPinEditView.setHintForPin(R.string.reenter_pintext_hint);
			forgotPinTextView.setVisibility(View.GONE);
		}else{
			loginHeadingTextView.setText(getResources().getString(R.string.app_name));
			reEnterPinEditView.setHintForPin(R.string.pintext_hint);
			pinEditView.setVisibility(View.GONE);
			forgotPinTextView.setVisibility(View.VISIBLE);
		}
	
		confirmPinButton=(Button)findViewById(R.id.logInButton);
		confirmPinButton.setText(getResources().getString(R.string.confirm));


	}
	public void uIOnClickActions(){
		confirmPinButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				newPinGenerationCheck();
			}
		});
		// Returning false lets the editor still apply its default Done handling after the check
		// runs.
		reEnterPinEditView.inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					newPinGenerationCheck();
				}
				return false;
			}
		});		 		
		forgotPinTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openAlert();			
			}
		});

	}
	/**
	 * Reads the bottom field in both modes, and in new-PIN mode the top field too, then shows the
	 * first failing message and stops, or passes on to saveNewPin or validatePin. Only the top
	 * field's length is checked here: top "1234" with bottom "12" passes this step but fails the
	 * equality test in saveNewPin.
	 */
	public void newPinGenerationCheck(){
		reEnteredPinValue=reEnterPinEditView.getText();
		if(newPingeneration){
				enteredPinValue=pinEditView.getText();
				if(!Validation.isNotNull(enteredPinValue)){
					alertDialog.setMessage("Please Enter 4 Digit Pin Number");
					alertDialog.setPositiveButton("OK",null);			
					alertDialog.show();				
				}else if(!Validation.isNotNull(reEnteredPinValue)){
					alertDialog.setMessage("Re-Enter Pin field should not be empty");
					alertDialog.setPositiveButton("OK",null);			
					alertDialog.show();				
				}else{
						if(enteredPinValue.length()!=4){
							alertDialog.setMessage("Please enter 4 digits for pin");
							alertDialog.setPositiveButton("OK",null);			
							alertDialog.show();
						}else{
							saveNewPin();
						}
					}
	
		}else{
			// In verify mode the single field must pass Validation.isNotNull and be exactly 4
			// characters before it is compared with the stored PIN.
			if(Validation.isNotNull(reEnteredPinValue)){
				
				if(reEnteredPinValue.length()!=4){
					alertDialog.setMessage("Please enter 4 digits for pin");
					alertDialog.setPositiveButton("OK",null);			
					alertDialog.show();
				}else{
					validatePin();
				}
		
			}else{
				alertDialog.setMessage("Please Enter 4 Digit Pin Number");
				alertDialog.setPositiveButton("OK",null);			
				alertDialog.show();
			}
			
			
		}
}
	/**
	 * Compares the bottom field with the PIN saved earlier by saveNewPin; on a match MainActivity
	 * opens and this screen finishes, so Back does not return to it.
	 */
	public void validatePin(){
	String userGeneratedPin=CRMSharedPreferences.getUserGeneratedPin(this);
		if(userGeneratedPin.equalsIgnoreCase(reEnteredPinValue)){
			Intent intent = new Intent();
			intent.setClass(SecureActivity.this, MainActivity.class);
			startActivity(intent);
			this.finish();
		}else{
			alertDialog.setMessage("Invalid Pin");
			alertDialog.setPositiveButton("OK",null);			
			alertDialog.show();
		}
	}
	/**
	 * Saves only when both entries match, so a PIN saved here has passed the 4-character check
	 * made on the top field; it then opens MainActivity and finishes this screen.
	 */
	public void saveNewPin(){
		if(reEnteredPinValue.equalsIgnoreCase(enteredPinValue)){
			CRMSharedPreferences.saveUserGeneratedPin(this, enteredPinValue);
			Intent intent = new Intent();
			intent.setClass(SecureActivity.this, MainActivity.class);
			startActivity(intent);
			this.finish();
		}else{
			alertDialog.setMessage("Pin and Re-Enter Pin are miss matching");
			alertDialog.setPositiveButton("OK",null);			
			alertDialog.show();
		}
	}
	/**
	 * Builds the forgot-PIN dialog, where the user types the login password; a match with the
	 * password stored in CRMSharedPreferences switches this screen into new-PIN mode without
	 * leaving it.
	 */
	private void openAlert(){
        final Dialog dialog = new Dialog(SecureActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.forgot_pin_alertdialog);
        dialogMsgTextView=(TextView)dialog.findViewById(R.id.dialogMsgTextView);
        final EditText pinAlertEditText=(EditText)dialog.findViewById(R.id.pinAlertEditText);
        // Caps the password entry at 15 characters.
        pinAlertEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(15)});
        TextView forgotPasswordTextView=(TextView)dialog.findViewById(R.id.forgotPasswordTextView);
        Button okButton=(Button)dialog.findViewById(R.id.alertOkButton);
        Button cancelButton=(Button)dialog.findViewById(R.id.alertCancelButton);
        forgotPasswordTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Swaps the same dialog over to the forgot-password layout, so the buttons for
				// that layout must be looked up again from the dialog here.
				dialog.setContentView(R.layout.forgot_password_alertdialog);
				TextView dialogPwdMsgTextView=(TextView)dialog.findViewById(R.id.dialogPwdMsgTextView);
				final EditText userNameAlertEditText=(EditText)dialog.findViewById(R.id.userNameAlertEditText);
				Button pwdOkButton=(Button)dialog.findViewById(R.id.alertPwdOkButton);
				Button pwdCancelButton=(Button)dialog.findViewById(R.id.alertPwdCancelButton);
				pwdOkButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(userNameAlertEditText==null || userNameAlertEditText.length()==0){
							Toast.makeText(SecureActivity.this, "UserName Field should not be empty", Toast.LENGTH_SHORT).show();
						}
						
						
					}
				});
				pwdCancelButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					  dialog.dismiss();
						
					}
				});
			}
		});
        
        okButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				String passWordString=pinAlertEditText.getText().toString();
				String loggedInUserPassword=CRMSharedPreferences.getLoggedInUserPassword(SecureActivity.this);
				// An empty entry and a wrong password each show a toast and keep the dialog open
				// for another try.
				if(passWordString!=null && passWordString.length()!=0){
					
					if(passWordString.equals(loggedInUserPassword)){
						
						// Mirrors the new-PIN layout from initializeUi and sets the flag, so the
						// next confirm runs saveNewPin and replaces the stored PIN.
						pinEditView.setVisibility(View.VISIBLE);
						pinEditView.requestFocus();
						pinEditView.setHintForPin(R.string.pintext_hint);
						reEnterPinEditView.setHintForPin(R.string.reenter_pintext_hint);
						forgotPinTextView.setVisibility(View.GONE);
						newPingeneration=true;
						dialog.dismiss();
					}else{
						Toast.makeText(SecureActivity.this, "Invalid Password", Toast.LENGTH_LONG).show();
					}
					
				}else{
					Toast.makeText(SecureActivity.this, "Password Field should not be empty", Toast.LENGTH_SHORT).show();
				}
				
				
			}
		});
        cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();				
			}
		});
        dialog.show();
	}
	
}
