package com.RaldaVex.suticrm.acivities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.invoice_models.CreateInvoiceDataModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class CreateNewInvoiceActivity extends AppCompatActivity implements View.OnClickListener {

    CreateInvoiceDataModel createInvoiceDataModel;
    DatePickerDialog datePickerDialog;
    Calendar myCalendar = Calendar.getInstance();
    Button moreBtn;
    TextInputEditText countryEditText,alternateCountryET;

    ArrayList<DropDownModel> primeryCountryList,alternateCountryList;
    String lookUpText = null;
    ArrayAdapter adapter = null;

    String primaryCountryId = "";
    String alternateCountryId = "";
    String selectedCountryId;
    String selectedAlternateCountryId = "";

    // Date Picker Dialog
    public void showDatePicker( final TextView edittext) {

        // Only installs a tap handler; the picker opens when the field is tapped, not when this
        // method is called.
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // myCalendar is shared by every field passed to showDatePicker, so each picker
                // opens on the date last chosen in any of them.
                int year = myCalendar.get(Calendar.YEAR);
                int month = myCalendar.get(Calendar.MONTH);
                int day = myCalendar.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(CreateNewInvoiceActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        String date = "";
                        // Calendar.MONTH is zero-based like the picker's month, so it is stored as
                        // is; January arrives as 0.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, month);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        System.out.println("CreateNewInvoiceActivitymonth,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,.onDateSet" + month);

                        String mont_ = "";
                        if (month < 9) {

                            mont_ = "0" + (month + 1);
                        } else {
                            mont_ = String.valueOf(month + 1);
                        }

                        String dayy = "";
                        if (dayOfMonth <= 9) {
                            dayy = "0" + dayOfMonth;
                        } else {
                            dayy = String.valueOf(dayOfMonth);
                        }

                        // The field shows the date in the pattern supplied by
                        // createInvoiceDataModel, not a fixed one, so the model must be loaded
                        // before any date is picked.
                        SimpleDateFormat sdf = new SimpleDateFormat(createInvoiceDataModel.getDateformat().toString());
                        date = sdf.format(myCalendar.getTime());
                        edittext.setText(date);
                    }
                }, year, month, day);
                datePickerDialog.show();


            }
        });
    }

    // Create Dialog For Primary Country
    private void createDialogForCountry() {
        lookUpText = "Country";

        final Dialog lookUpDialog = new Dialog(CreateNewInvoiceActivity.this);
        // The no-title feature has to be requested before setContentView, or Android rejects the
        // request.
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the lookup layout's own background and shape show.
        lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lookUpDialog.setContentView(R.layout.lookup_dialog);
        Button moreButton = lookUpDialog.findViewById(R.id.moreBtn);
        moreButton.setVisibility(View.GONE);

        TextView lookuplabel = lookUpDialog.findViewById(R.id.headerTV);
        lookuplabel.setText("Primary Country");
        final ListView lookUpLV = lookUpDialog.findViewById(R.id.lookUpLV);
        lookUpLV.setTextFilterEnabled(true);
        final EditText searchBox=lookUpDialog.findViewById(R.id.searchBox);

        ImageView imageView = lookUpDialog.findViewById(R.id.closeDialogIcon);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUpDialog.dismiss();
            }
        });

        // Names are copied in list order, so before any filtering adapter position i is
        // primeryCountryList index i.
        String[] moduleList = new String[primeryCountryList.size()];
        String[] moduleId = new String[primeryCountryList.size()];
        for (int f = 0; f < primeryCountryList.size(); f++) {
            moduleList[f] = primeryCountryList.get(f).getCategory();
            moduleId[f] = primeryCountryList.get(f).getId();
        }

        adapter = new ArrayAdapter<String>(CreateNewInvoiceActivity.this, android.R.layout.simple_list_item_1, moduleList);
        lookUpLV.setAdapter(adapter);

        searchTextListener(searchBox,lookUpDialog);

        lookUpDialog.show();
        lookUpLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's text is matched back to the list by name rather than by
                // position, because once the search box filters the adapter, position counts only
                // the visible rows and no longer matches an index in primeryCountryList.
                AppCompatTextView textView = (AppCompatTextView) view;
                String category = (String) textView.getText();

                countryEditText.setText(category);

                int index=getIndexOfCountry(primeryCountryList,category);

                // Both ids receive the same value from the matched entry.
                selectedCountryId = primeryCountryList.get(index).getId();
                primaryCountryId = primeryCountryList.get(index).getId();
                lookUpDialog.dismiss();
            }
        });
    }

    /**
     * Returns the index of the first entry whose trimmed category equals prefix ignoring case, or
     * -1 when none matches. Only the stored category is trimmed, not prefix.
     */
    public int getIndexOfCountry(ArrayList<DropDownModel> primeryCountryList, String prefix) {
        for (DropDownModel s:primeryCountryList) {

            if(s.getCategory().trim().equalsIgnoreCase(prefix)){
                return primeryCountryList.indexOf(s);
            }

        }
        return  -1;
    }

    public void searchTextListener(final EditText editText, final Dialog dialog){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters whatever adapter the field holds when the text changes, which is the one
                // built by the most recently created lookup dialog.
                adapter.getFilter().filter(s);

            }
        });
        dialog.show();
    }

    // Create Dialog For Alternate Country
    private void createDialogForAlternateCountry() {
        lookUpText = "Country";

        final Dialog lookUpDialog = new Dialog(CreateNewInvoiceActivity.this);
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lookUpDialog.setContentView(R.layout.lookup_dialog);
        Button moreButton = lookUpDialog.findViewById(R.id.moreBtn);
        moreButton.setVisibility(View.GONE);

        TextView lookuplabel = lookUpDialog.findViewById(R.id.headerTV);
        lookuplabel.setText("Alternate Country");
        final ListView lookUpLV = lookUpDialog.findViewById(R.id.lookUpLV);
        lookUpLV.setTextFilterEnabled(true);
        final EditText searchBox=lookUpDialog.findViewById(R.id.searchBox);

        ImageView imageView = lookUpDialog.findViewById(R.id.closeDialogIcon);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUpDialog.dismiss();
            }
        });

        // Built in alternateCountryList order, so unfiltered positions match list indexes.
        String[] moduleList = new String[alternateCountryList.size()];
        String[] moduleId = new String[alternateCountryList.size()];
        for (int f = 0; f < alternateCountryList.size(); f++) {
            moduleList[f] = alternateCountryList.get(f).getCategory();
            moduleId[f] = alternateCountryList.get(f).getId();
        }

        // Reassigning the shared field points searchTextListener at this dialog's list.
        adapter = new ArrayAdapter<String>(CreateNewInvoiceActivity.this, android.R.layout.simple_list_item_1, moduleList);
        lookUpLV.setAdapter(adapter);

        searchTextListener(searchBox,lookUpDialog);

        lookUpDialog.show();
        lookUpLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Matched by row text for the same reason as the primary list: positions shift
                // when the search filter is applied.
                AppCompatTextView textView = (AppCompatTextView) view;
                String category = (String) textView.getText();

                alternateCountryET.setText(category);

                int index=getIndexOfCountry(alternateCountryList,category);

                selectedAlternateCountryId = alternateCountryList.get(index).getId();
                alternateCountryId = alternateCountryList.get(index).getId();
                lookUpDialog.dismiss();
            }
        });
    }

}
