/*
 * Feeds a spinner from a list of DropDownModel items and shows each item's category both in the
 * closed spinner and in its drop-down. Neither view method reuses the row passed in, so every call
 * inflates a fresh layout. getView casts the context to Activity to get its inflater, so the
 * adapter must be built with an Activity.
 */
package com.RaldaVex.suticrm.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.DropDownModel;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends BaseAdapter {

    Context context;

    ArrayList<DropDownModel> objects;

    public CustomSpinnerAdapter(Context context, ArrayList<DropDownModel> objects) {
        this.context = context;
        this.objects = objects;
    }



    public int getCount() {
        return (objects.size());
    }


    /**
     * Any exception from the list, such as an out-of-range position, is caught and turned into a
     * null result.
     */
    public Object getItem(int position) {
        try {
            return objects.get(position);
        } catch (Exception e) {
            return null;
        }
    }


    public long getItemId(int position) {
        // Every item reports the same id, 0.
        return (0);
    }


    public View getView(int position, View row, ViewGroup parent) {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        row = inflater.inflate(R.layout.spinner_list_item, parent, false);
        TextView label = (TextView) row.findViewById(R.id.spinner_item);
        if (position <= objects.size()) {
           label.setText(objects.get(position).getCategory());
        }
        return row;
    }


    public View getDropDownView(int position, View row, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Drop-down rows use the spinnerlist layout, while the closed spinner uses
        // spinner_list_item.
        row = inflater.inflate(R.layout.spinnerlist, parent, false);
        TextView label = (TextView) row.findViewById(R.id.spinner_item);
        // Padding is in pixels (20 left, 20 top, 10 right, 20 bottom) and applies only to
        // drop-down rows.
        label.setPadding(20, 20, 10, 20);

        label.setText(objects.get(position).getCategory());

        return row;

    }

}
