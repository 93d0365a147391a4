package com.RaldaVex.suticrm.acivities;

import android.support.design.widget.TextInputEditText;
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
import com.RaldaVex.suticrm.sqlite.OfflineDB;

import java.math.BigInteger;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateNewOpportunityActivity extends AppCompatActivity implements View.OnClickListener
{

    LinearLayout linearLayout ;
    RelativeLayout relativeLayout;
    ImageView minusIcon = null;
    private LinearLayout dealSizeRL;
    ArrayList<View> dealSizeViews;
    ArrayList<String> dealsList;
    ArrayList<View> productIntViews;
    ArrayList<View> allViewInstance = new ArrayList<View>();
    int plusIconClick = 0;
    ArrayList<View> sectionViews = new ArrayList<View>();
    TextView plusIconAddtextView;
    String fieldName;
    TextInputEditText emailEditText;
    EditText dealSizeCalculatorTV;
    boolean isProductSelected;
    OfflineDB offlineDB;
    String offAccountId = "";
    /**
     * Sums the fields in dealSizeViews, where an empty field counts as 0. Text that Float cannot
     * parse throws NumberFormatException. Rows are added to dealSizeViews only when an offline
     * opportunity record parsed as JSON.
     */
    public float calculateOfflineTotalDealSize()
    {
        float totalSum = 0;
        for(int i=0;i<dealSizeViews.size();i++)
        {
            totalSum = totalSum+(((EditText) dealSizeViews.get(i)).getText().toString().isEmpty()? 0: Float.valueOf(((EditText) dealSizeViews.get(i)).getText().toString()));
        }
        return  totalSum;
    }
    /*for get sum of deal size*/
    public BigInteger getAllDealSizeSum()
    {
        BigInteger sum = new BigInteger("0");
        for (View views :
                allViewInstance) {
            if(views instanceof TextInputEditText)
            {
                TextInputEditText edit = (TextInputEditText)views;
                if(edit.getHint()!=null && views.getTag()!=null)
                {
                    if(edit.getHint().equals("Deal Size")){
                        emailEditText = (TextInputEditText) views;
                        if(!emailEditText.getText().toString().equalsIgnoreCase("deal size") && !emailEditText.getText().toString().isEmpty())
                        sum = sum.add(new BigInteger(emailEditText.getText().toString()));
                        else
                            sum = sum.add(new BigInteger("0"));
                    }
                }

            }
        }
        return  sum;
    }
    /**
     * Adds one deal-size row per product selection. isProductSelected is cleared here, so another
     * row needs a new selection; otherwise only a toast is shown.
     */
    public void plusIconClick()
    {
        if(isProductSelected)
        {
            isProductSelected = false;
            plusIconClick++;
            relativeLayout = new RelativeLayout(CreateNewOpportunityActivity.this);
            RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeParam.setMargins(0, 20, 0, 0);
            relativeLayout.setLayoutParams(relativeParam);

            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.setMargins(0, 10, 0, 0);
            plusIconAddtextView = new TextView(CreateNewOpportunityActivity.this);
            // Every row's label gets id 1. The BELOW rules resolve only among siblings in the same
            // RelativeLayout, so the repeated id does not clash between rows.
            plusIconAddtextView.setId(1);
            plusIconAddtextView.setPadding(10, 10, 10, 10);
            plusIconAddtextView.setLayoutParams(layoutParams1);
            plusIconAddtextView.setTextSize(16f);
            plusIconAddtextView.setText(fieldName);
            plusIconAddtextView.setTag(fieldName);

            RelativeLayout.LayoutParams viewLayoutParam = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.WRAP_CONTENT, 2);
            viewLayoutParam.setMargins(0, 2, 0, 0);
            View view = new View(CreateNewOpportunityActivity.this);
            viewLayoutParam.addRule(RelativeLayout.BELOW, plusIconAddtextView.getId());
            view.setLayoutParams(viewLayoutParam);
            view.setBackgroundColor(ContextCompat.getColor(CreateNewOpportunityActivity.this, R.color.black));

            RelativeLayout.LayoutParams minusIconParams = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            minusIconParams.setMargins(10, 10, 10, 0);

            minusIcon = new ImageView(CreateNewOpportunityActivity.this);
            minusIcon.setPadding(10, 10, 10, 10);
            minusIcon.setLayoutParams(minusIconParams);
            minusIconParams = (RelativeLayout.LayoutParams) minusIcon.getLayoutParams();
            // -1 is the value RelativeLayout uses for true in a rule that takes no anchor.
            minusIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            minusIcon.setBackgroundResource(R.drawable.delete);
            // Tag is the row's position among dealSizeRL's children at the moment it is created.
            minusIcon.setTag((Integer) dealSizeRL.getChildCount());
            minusIcon.setLayoutParams(minusIconParams);


            RelativeLayout textInputRelat = new RelativeLayout(CreateNewOpportunityActivity.this);
            RelativeLayout.LayoutParams textInputParam = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            textInputParam.setMargins(0, 10, 0, 0);
            textInputParam.addRule(RelativeLayout.BELOW,plusIconAddtextView.getId());

            TextInputLayout dealSizeOpportunity = new TextInputLayout(CreateNewOpportunityActivity.this);
            dealSizeOpportunity.setHint("Deal Size");
            TextInputEditText edit = new TextInputEditText(CreateNewOpportunityActivity.this);
            dealSizeOpportunity.setLayoutParams(textInputParam);
            edit.setLayoutParams(textInputParam);
            edit.setTag("deal size");
            edit.setHint("Deal Size");
            edit.setInputType(InputType.TYPE_CLASS_NUMBER);
            dealsList = new ArrayList<>();


            // Each keystroke recomputes the total from all deal-size fields instead of adjusting
            // it by the change.
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {

                        if(offAccountId!=null && !offAccountId.isEmpty())
                        {
                            dealSizeCalculatorTV.setText(String.valueOf(getAllDealSizeSum()));
                        }
                        else
                        {
                            dealSizeCalculatorTV.setText(String.valueOf(getAllDealSizeSum()));
                        }

                }

                @Override
                public void afterTextChanged(Editable s)
                {

                }
            });




            // The order of addView fixes child indices: 0 label, 1 minus icon, 2 edit field, 3
            // divider. The minus listener relies on indices 0 and 2.
            relativeLayout.addView(plusIconAddtextView);
            relativeLayout.addView(minusIcon);
            relativeLayout.addView(edit);
            relativeLayout.addView(view);

            JSONObject oppResponseObj = null;
            // Rows are tracked in the offline lists only when the account id is non-empty and an
            // offline record exists. If the stored JSON fails to parse, oppResponseObj stays null
            // and the row is not tracked.
            if(offAccountId!=null && !offAccountId.isEmpty() && offlineDB.isOpportunityRecordPresent(Integer.valueOf(offAccountId))>0)
            {
                String offResponse = offlineDB.getCreateOppResponseDataById(Integer.valueOf(offAccountId)).getCreateOppResponse();
                try {
                    oppResponseObj = new JSONObject(offResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if(oppResponseObj!=null)
            {
                dealSizeViews.add(edit);
                productIntViews.add((TextView) plusIconAddtextView);
            }
            allViewInstance.add(plusIconAddtextView);
            allViewInstance.add(edit);
            sectionViews.add(plusIconAddtextView);
            sectionViews.add(dealSizeOpportunity);

            plusIconAddtextView.setOnClickListener(this);
            dealSizeRL.addView(relativeLayout,dealSizeRL.getChildCount());
            // Removing and re-adding linearLayout keeps it as the last child, below the newly
            // added row.
            dealSizeRL.removeView(linearLayout);
            dealSizeRL.addView(linearLayout,dealSizeRL.getChildCount());
            sectionViews.add(dealSizeRL);

            minusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    JSONObject oppResponseObj = null;
                    if(offAccountId!=null && !offAccountId.isEmpty() && offlineDB.isOpportunityRecordPresent(Integer.valueOf(offAccountId))>0)
                    {
                        String offResponse = offlineDB.getCreateOppResponseDataById(Integer.valueOf(offAccountId)).getCreateOppResponse();
                        try {
                            oppResponseObj = new JSONObject(offResponse);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Removing the row from dealSizeRL does not detach the icon from the row, so
                    // v.getParent() below still returns the row.
                    dealSizeRL.removeView((View)v.getParent());
                    dealSizeRL.removeView(linearLayout);
                    dealSizeRL.addView(linearLayout,dealSizeRL.getChildCount());
                    sectionViews.add(dealSizeRL);

                    ViewGroup vg = (ViewGroup) v.getParent();
                    for (int j = 0; j<((ViewGroup) v.getParent()).getChildCount(); j++)
                    {
                        View childView = ((ViewGroup) v.getParent()).getChildAt(j);
                        if (j == 0)
                        {
                            allViewInstance.remove(childView);
                            sectionViews.remove(childView);
                            // Removal from the offline lists must match the condition under which
                            // the row was added to them.
                            if(oppResponseObj!=null)
                            {
                                dealSizeViews.remove(childView);
                                productIntViews.remove(childView);
                            }
                            continue;
                        }
                        if(j==2)
                        {
                            EditText editText = (EditText) childView;
                            String val = editText.getText().toString();
                            allViewInstance.remove(childView);
                            sectionViews.remove(childView);
                            if(oppResponseObj!=null)
                            {
                                dealSizeViews.remove(childView);
                                productIntViews.remove(childView);
                            }
                            // An empty field counts as 0 when it is subtracted.
                            if(val.isEmpty())
                                val = "0";
                            // Subtracts this row's value from the displayed total instead of
                            // re-summing. The displayed total is parsed as a float and rounded;
                            // for example, "150" minus "40" gives 110. Text that cannot be parsed
                            // throws NumberFormatException.
                            int finalVal = Math.round(Float.valueOf(dealSizeCalculatorTV.getText().toString().isEmpty()? "0":dealSizeCalculatorTV.getText().toString())) - Integer.valueOf(val);
                            dealSizeCalculatorTV.setText(String.valueOf(finalVal));
                        }
                    }
                }
            });
        }
        else {
            Toast.makeText(CreateNewOpportunityActivity.this, "Please select product first", Toast.LENGTH_LONG).show();
        }

    };



}
