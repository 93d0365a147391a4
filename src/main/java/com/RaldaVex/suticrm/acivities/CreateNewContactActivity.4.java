package com.RaldaVex.suticrm.acivities;

import android.app.Dialog;
import android.graphics.Color;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.DropDownModel;
import java.util.ArrayList;

public class CreateNewContactActivity extends AppCompatActivity {

    ArrayList<DropDownModel> primeryCountryList, alternateCountryList;
    ArrayAdapter adapter = null;
    TextInputEditText countryEditText, alternateCountryET;
    String selectedCountryId;
    /**
     * Unlike selectedCountryId, which starts null, this starts as an empty string until an
     * alternate country is picked.
     */
    String selectedAlternateCountryId = "";
    EditText enterAccountNameET;
    Button moreBtn;
    LinearLayout emailPlusIconViewRL;
    ArrayList<View> sectionViews;
    ArrayList<View> allViewInstance = new ArrayList<>();

    String lookUpText;

    public void plusAccountPopUp() {
        final Dialog lookUpDialog = new Dialog(this);
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lookUpDialog.setContentView(R.layout.dialog_account_plus_layout);
        // This is kept in a field, so it always refers to the field of the most recently opened
        // dialog.
        enterAccountNameET = (EditText) lookUpDialog.findViewById(R.id.enterAccountET);
        final TextView saveAccoountName = (TextView) lookUpDialog.findViewById(R.id.saveAccountsTV);
        enterAccountNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Save shows grey while the name is empty and cyan once anything is typed, to
                // match the check on save.
                if (s.length() == 0) {
                    saveAccoountName.setTextColor(Color.parseColor("#808080"));
                } else {
                    saveAccoountName.setTextColor(Color.parseColor("#33E9FF"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        TextView cancleTV = (TextView) lookUpDialog.findViewById(R.id.cancelTV);
        cancleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUpDialog.dismiss();
            }
        });

        saveAccoountName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name does nothing and leaves the dialog open. Text made only of spaces
                // still counts as non-empty.
                if (enterAccountNameET.getText().toString().length() > 0) {
                    new GetCreatePopUpTask().execute();
                    lookUpDialog.dismiss();
                }

            }
        });
        lookUpDialog.show();
    }


    ArrayList<View> emailOptViews;

    /**
     * Adds one email row with a field, a state toggle and a delete icon. sectionViews and
     * emailOptViews are not created here and must already be set before the first call.
     */
    public void plusIconClick() {
        final RelativeLayout.LayoutParams params, lp2, lp3;
        RelativeLayout rl = new RelativeLayout(this);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // setMargins takes raw pixels, so the gap above each row varies with screen density.
        params.setMargins(0, 30, 0, 0);
        rl.setLayoutParams(params);

        lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        final ImageView checkImage = new ImageView(this);
        // Each row's delete icon is placed LEFT_OF this id. Every row is its own RelativeLayout,
        // so reusing 1000 across rows does not mix up their layout rules.
        checkImage.setId(1000);
        checkImage.setTag("email");
        checkImage.setLayoutParams(lp3);
        // The rules are added after setLayoutParams, and they still take effect because the view
        // holds this same params object and reads it at layout time.
        lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp3.addRule(RelativeLayout.CENTER_VERTICAL);
        checkImage.setPadding(10, 10, 20, 10);
        checkImage.setImageResource(R.drawable.email_icon);


        lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        final ImageView deleteImage = new ImageView(this);
        deleteImage.setLayoutParams(lp2);
        lp2.addRule(RelativeLayout.LEFT_OF, 1000);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        deleteImage.setPadding(10, 10, 20, 10);
        deleteImage.setImageResource(R.drawable.delete_icon);


        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        final TextInputLayout linearLayout = new TextInputLayout(this);
        linearLayout.setTag("email");
        linearLayout.setLayoutParams(lp);
        linearLayout.setHint("Email*");
        final TextInputEditText emailEditText = new TextInputEditText(this);
        emailEditText.setTag("email");
        linearLayout.addView(emailEditText);
        emailEditText.setMaxLines(1);
        emailEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        allViewInstance.add(emailEditText);
        sectionViews.add(linearLayout);


        rl.addView(linearLayout);
        rl.addView(checkImage);
        rl.addView(deleteImage);

        emailOptViews.add(checkImage);
        emailPlusIconViewRL.addView(rl);


        sectionViews.add(rl);
        sectionViews.add(emailPlusIconViewRL);

        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The clicked icon's parent is this row's RelativeLayout, so the whole row is
                // removed from the container.
                emailPlusIconViewRL.removeView((ViewGroup) v.getParent());
                allViewInstance.remove(emailEditText);
                sectionViews.remove(emailEditText);


            }
        });


        // Toggles the row between "email" and "noEmail" states
        checkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag string holds the row's state, and the icon is swapped to match it. Code
                // that reads emailOptViews sees the state through the tag.
                if (view.getTag().toString().equalsIgnoreCase("email")) {
                    ImageView imageView = (ImageView) view;
                    imageView.setTag("noEmail");
                    imageView.setImageResource(R.drawable.no_email);
                } else {
                    ImageView imageView = (ImageView) view;
                    imageView.setTag("email");
                    imageView.setImageResource(R.drawable.email_icon);
                }

            }
        });

    }


    /**
     * Shows the primary country list with a search box. Picking a row fills countryEditText,
     * stores the matching id and closes the dialog.
     */
    private void createDialogForCountry() {
        lookUpText = "Country";
        final Dialog lookUpDialog = new Dialog(this);
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lookUpDialog.setContentView(R.layout.lookup_dialog);
        Button moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
        moreBtn.setVisibility(View.GONE);
        TextView headerTV = (TextView) lookUpDialog.findViewById(R.id.headerTV);
        headerTV.setText("Primary Country");
        ListView lookUpLV = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
        lookUpLV.setTextFilterEnabled(true);
        final EditText searchBox = (EditText) lookUpDialog.findViewById(R.id.searchBox);
        ImageView closeDialogIcon = (ImageView) lookUpDialog.findViewById(R.id.closeDialogIcon);
        closeDialogIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUpDialog.dismiss();
            }
        });

        String countryName[] = new String[primeryCountryList.size()];
        String countryID[] = new String[primeryCountryList.size()];
        for (int i = 0; i < primeryCountryList.size(); i++) {
            countryName[i] = primeryCountryList.get(i).getCategory();
            countryID[i] = primeryCountryList.get(i).getId();
        }
        // The shared adapter field is replaced each time a country dialog opens. It then belongs
        // to whichever dialog opened last.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, countryName);
        lookUpLV.setAdapter(adapter);
        searchTextListener(searchBox, lookUpDialog);
        lookUpDialog.show();
        lookUpLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // The row's text is matched back to the source list by name instead of using
                // position i. With text filtering enabled, a position counts only the rows still
                // shown, so it can differ from the index in primeryCountryList.
                String dpData = (String) ((AppCompatTextView) view).getText();
                countryEditText.setText(dpData);
                int idd = getIndexOfCountry(primeryCountryList, dpData);
                selectedCountryId = primeryCountryList.get(idd).getId();
                lookUpDialog.dismiss();
            }
        });

    }

    /**
     * Returns the index of the entry whose trimmed name equals keyword, ignoring case, or -1 when
     * none matches. Only the list names are trimmed, not keyword. The first match in list order
     * wins.
     */
    public int getIndexOfCountry(ArrayList<DropDownModel> primeryCountryList, String keyword) {
        for (DropDownModel dm : primeryCountryList) {
            String name = dm.getCategory();
            if (name.trim().equalsIgnoreCase(keyword)) {
                return primeryCountryList.indexOf(dm);
            }
        }
        return -1;

    }


    /**
     * Same flow as the primary dialog, but it reads alternateCountryList and writes
     * alternateCountryET and selectedAlternateCountryId.
     */
    private void createDialogForAlternateCountry() {
        lookUpText = "Country";
        final Dialog lookUpDialog = new Dialog(this);
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lookUpDialog.setContentView(R.layout.lookup_dialog);
        Button moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
        moreBtn.setVisibility(View.GONE);
        TextView headerTV = (TextView) lookUpDialog.findViewById(R.id.headerTV);
        headerTV.setText("Alternate Country");
        ListView lookUpLV = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
        lookUpLV.setTextFilterEnabled(true);
        final EditText searchBox = (EditText) lookUpDialog.findViewById(R.id.searchBox);
        ImageView closeDialogIcon = (ImageView) lookUpDialog.findViewById(R.id.closeDialogIcon);
        closeDialogIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUpDialog.dismiss();
            }
        });

        String countryName[] = new String[alternateCountryList.size()];
        String countryID[] = new String[alternateCountryList.size()];
        for (int i = 0; i < alternateCountryList.size(); i++) {
            countryName[i] = alternateCountryList.get(i).getCategory();
            countryID[i] = alternateCountryList.get(i).getId();
        }
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, countryName);
        lookUpLV.setAdapter(adapter);
        searchTextListener(searchBox, lookUpDialog);
        lookUpDialog.show();
        lookUpLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // Looked up by name for the same reason as the primary country list: positions in
                // a filtered list do not line up with alternateCountryList.
                String dpData = (String) ((AppCompatTextView) view).getText();
                alternateCountryET.setText(dpData);
                int idd = getIndexOfCountry(alternateCountryList, dpData);
                selectedAlternateCountryId = alternateCountryList.get(idd).getId();
                lookUpDialog.dismiss();
            }
        });

    }


}
