package com.RaldaVex.suticrm.acivities;

import android.app.AlertDialog;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import java.util.ArrayList;
import java.util.Iterator;

public class EditOppActivity extends AppCompatActivity implements View.OnClickListener {

	//field declaration
	LinearLayout linearLayout;
	AlertDialog.Builder alertDialog;
	TextView dynamicTextView;
	ConnectionDetector connectionDetector;
	boolean isInternetPresent;

	EditText dealSizeCalculatorTV;
    EditText emailEditText;
	TextView plusIconAddtextView;

	int plusIconClick = 0;
	String fieldName;
	boolean isProductSelected=true;
	ArrayList<String> dealsList;
	ArrayList<View> sectionViews = new ArrayList<>();
	String lookUpText = null;
	ArrayList<View> allViewInstance;
	private LinearLayout dealSizeRL;

	@Override
	public void onClick(View v) {
		// Connectivity is checked before the view type, so when offline every click shows the
		// alert instead.
		isInternetPresent = connectionDetector.isConnectingToInternet();
		if (isInternetPresent) {

		if(v instanceof TextView) {
			dynamicTextView = (TextView)v;
			// The tag is cast to String, so every clickable TextView must carry a String tag.
			String tag = (String) dynamicTextView.getTag();

			String checkPlusIcon = dynamicTextView.getText().toString();

			isInternetPresent = connectionDetector.isConnectingToInternet();

			// Tags are compared ignoring case. lookUpText must be set before the task runs,
			// because it selects which lookup the task loads.
			if (tag.equalsIgnoreCase("Campaign Name")) {

				lookUpText = "Campaign Name";
				if (isInternetPresent) {
					new GetOppCreateLookUpTask().execute();
				}
			}else if(tag.equalsIgnoreCase("Account")){
				lookUpText = "Account";
				if (isInternetPresent) {
					new GetOppCreateLookUpTask().execute();
				}
			}else if(tag.equalsIgnoreCase("Product Interested")){
				lookUpText ="Product Interested";
				if (isInternetPresent) {
					new GetOppCreateLookUpTask().execute();
				}
			}
			else if(tag.equalsIgnoreCase("Assigned To1")||tag.equalsIgnoreCase("Assigned To")){
				if(tag.equalsIgnoreCase("Assigned To1")){
					lookUpText = "Assigned To1";
				}else{
					lookUpText = "Assigned To";
				}
				if (isInternetPresent) {
					new GetOppCreateLookUpTask().execute();
				}
			}
			else if(tag.equalsIgnoreCase("Product Interested On Plus Icon")){
				lookUpText ="Product Interested On Plus Icon";
				if (isInternetPresent) {
					new GetOppCreateLookUpTask().execute();
				}
			}

			}else if(v instanceof ImageView) {
			ImageView imageView = (ImageView)v;
			if(imageView.getTag().equals("plus icon")) {
				boolean isPlusIconClick = true;
				// Adding a row is blocked while any view tagged "Product Interested" still shows
				// its placeholder.
				for (View view : allViewInstance) {

					if(view.getTag()!=null){
						if (view.getTag().equals("Product Interested")) {
							TextView textView = (TextView) view;
							String viewHintProductIntestName = textView.getText().toString();

							// the product field still shows its placeholder, so nothing is selected yet
							if (viewHintProductIntestName.equalsIgnoreCase("Product Interested")) {
								isPlusIconClick = false;
								Toast.makeText(EditOppActivity.this, "Please select product first", Toast.LENGTH_SHORT).show();
								break;
							}
						}
					}
				}
				if(isPlusIconClick==true){
					// The flag is reset right after, so each plus-icon click adds exactly one row.
					plusIconClick();
					isProductSelected = true;
				}
			}
		}
		}else{
						alertDialog.setTitle("Alert");
						alertDialog.setMessage("Please check your internet connection");
						alertDialog.setPositiveButton("ok", null);
						alertDialog.show();
			}
	}

	public int getAllDealSizeSum(){
		int sum=0;
		for(int i=0;i<allViewInstance.size();i++) {
			if(allViewInstance.get(i) instanceof EditText){

				if(((EditText)allViewInstance.get(i)).getHint()!=null ) {
					if(allViewInstance.get(i).getTag()!=null){

					// Only EditTexts with hint "Deal Size" and a non-null tag are counted. Empty
					// text or the literal "deal size" counts as 0, and any other text must parse
					// as an int.
					if (((EditText) allViewInstance.get(i)).getHint().toString().equals("Deal Size")) {
						emailEditText = (EditText) allViewInstance.get(i);
						if (emailEditText.getText().toString().equalsIgnoreCase("deal size") || emailEditText.getText().toString().isEmpty()) {
							sum = sum + 0;
						} else {
							sum = sum + Integer.valueOf(emailEditText.getText().toString()).intValue();
						}
					}
				}
			}
		}}
		return sum;
	}
	public void plusIconClick(){
		// Rows are added only while isProductSelected is true. It is cleared here and set again by
		// the caller.
		if(isProductSelected == true){
			plusIconClick++;

			isProductSelected = false;

			RelativeLayout relativeLayout = new RelativeLayout(EditOppActivity.this);
			RelativeLayout.LayoutParams relativeLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			relativeLayoutParam.setMargins(0, 15, 0, 0);
			relativeLayout.setLayoutParams(relativeLayoutParam);
				//select textview
				RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				textViewParams.setMargins(0, 5, 0, 0);
				plusIconAddtextView = new TextView(EditOppActivity.this);
				// Every added row reuses id 1. This works only because each row has its own
				// RelativeLayout, so the BELOW rules resolve within the row.
				plusIconAddtextView.setId(1);
				plusIconAddtextView.setPadding(10, 10, 10, 10);
				plusIconAddtextView.setLayoutParams(textViewParams);
				plusIconAddtextView.setTextSize(16);
				plusIconAddtextView.setHint(fieldName);
				plusIconAddtextView.setHintTextColor(EditOppActivity.this.getResources().getColor(R.color.grey));
				plusIconAddtextView.setText(fieldName);
				plusIconAddtextView.setTag(fieldName);
				RelativeLayout.LayoutParams imageViewLine = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 2);
				imageViewLine.setMargins(0, 2, 0, 0);
				View imageViewL = new View(EditOppActivity.this);
				imageViewLine.addRule(RelativeLayout.BELOW, plusIconAddtextView.getId());
				imageViewL.setLayoutParams(imageViewLine);
				imageViewL.setBackgroundColor(ContextCompat.getColor(EditOppActivity.this,R.color.black));
				//delete button
				RelativeLayout.LayoutParams imageViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				ImageView pictureImageView = new ImageView(EditOppActivity.this);
				pictureImageView.setLayoutParams(imageViewParam);
				imageViewParam = (RelativeLayout.LayoutParams) pictureImageView.getLayoutParams();
				imageViewParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				imageViewParam.setMargins(0, 10, 10, 0);
				pictureImageView.setBackgroundResource(R.drawable.delete_icon);
				pictureImageView.setLayoutParams(imageViewParam);
				RelativeLayout RLAddTextSecondRowtLay2 = new RelativeLayout(EditOppActivity.this);
				RelativeLayout.LayoutParams RLAddTextSecondRowRelativeLayoutParam2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

				RLAddTextSecondRowRelativeLayoutParam2.addRule(RelativeLayout.BELOW, plusIconAddtextView.getId());
				TextInputLayout textInputLayout = new TextInputLayout(EditOppActivity.this);
				textInputLayout.setHint("Deal Size");
				final EditText editText = new EditText(EditOppActivity.this);
				textInputLayout.setLayoutParams(RLAddTextSecondRowRelativeLayoutParam2);

				editText.setTag("deal size");
				editText.setHint("Deal Size");

				editText.setLayoutParams(RLAddTextSecondRowRelativeLayoutParam2);
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);

				dealsList = new ArrayList<String>();


					editText.addTextChangedListener(new TextWatcher() {
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							// The whole total is recomputed on each keystroke instead of adjusted
							// by the change.
							dealSizeCalculatorTV.setText(String.valueOf(getAllDealSizeSum()));

						}
						public void beforeTextChanged(CharSequence s, int start,
													  int count, int after) {
						}
						public void afterTextChanged(Editable s) {
						}
					});
				relativeLayout.addView(plusIconAddtextView);
				relativeLayout.addView(pictureImageView);
				relativeLayout.addView(editText);
				relativeLayout.addView(imageViewL);

				allViewInstance.add(plusIconAddtextView);
				allViewInstance.add(editText);
				sectionViews.add(textInputLayout);
				sectionViews.add(plusIconAddtextView);
				//plusIcon onClick listener
				plusIconAddtextView.setOnClickListener(this);
				// Append the new row, then move linearLayout to the end so it always stays below
				// every product row.
				dealSizeRL.addView(relativeLayout, dealSizeRL.getChildCount());
				dealSizeRL.removeView(linearLayout);
				// The same reordering as on add keeps linearLayout last after a row is deleted.
				dealSizeRL.addView(linearLayout, dealSizeRL.getChildCount());
				pictureImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removing the row from dealSizeRL does not detach its children, so
						// v.getParent() still returns the row for the loop below.
						dealSizeRL.removeView((ViewGroup) v.getParent());
						dealSizeRL.removeView(linearLayout);
						dealSizeRL.addView(linearLayout, dealSizeRL.getChildCount());
						ViewGroup viewGroup = (ViewGroup) v.getParent();
						int childInGroup = ((ViewGroup) v.getParent()).getChildCount();
						// child 0 is the product text view, child 2 the deal size field
						for (int i = 0; i < childInGroup; i++) {
							View masterChildLay = ((ViewGroup) v.getParent()).getChildAt(i);
							//eqals to select textview
							if (i == 0) {
								allViewInstance.remove(masterChildLay);
							} else if (i == 2) {
								allViewInstance.remove(masterChildLay);
								String childDealSize = ((EditText) masterChildLay).getText().toString();
								if(childDealSize.isEmpty()){
									childDealSize = "0";
								}
								// The total may hold decimal text, so it is rounded before the
								// row's value is subtracted. For example, a total of "120" with a
								// row of "20" becomes 100. An empty row counts as 0.
								int valUpdateDealSize = Math.round(Float.valueOf(dealSizeCalculatorTV.getText().toString())) - Integer.valueOf(childDealSize);
								dealSizeCalculatorTV.setText(String.valueOf(valUpdateDealSize));
							}
						}
					}
				});

		}else{
			Toast.makeText(EditOppActivity.this,"Please select product first",Toast.LENGTH_LONG).show();
		}

	}
}
