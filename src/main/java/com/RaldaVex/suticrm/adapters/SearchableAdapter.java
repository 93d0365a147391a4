/*
 * Shows campaign names from a list of LookUpDataValues and filters them by a case-insensitive
 * substring. Both the originalData and filteredData fields start as the caller's list. The
 * adapter's count, items and views come from filteredData. ItemFilter scans originalData on each
 * query and hands back new objects for the matches. publishResults then makes those objects the
 * displayed list and triggers a redraw.
 */
package com.RaldaVex.suticrm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.LookUpDataValues;

import java.util.ArrayList;
import java.util.List;

public class SearchableAdapter extends BaseAdapter implements Filterable {

    private LayoutInflater mInflater;
    private List<LookUpDataValues> originalData = null;
    private List<LookUpDataValues> filteredData = null;

    /**
     * getFilter returns this same instance for every call.
     */
    private ItemFilter mFilter = new ItemFilter();

    public SearchableAdapter(Context context, List<LookUpDataValues> items) {
        this.filteredData = items;
        this.originalData = items;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return filteredData.size();
    }

    public Object getItem(int position) {
        return filteredData.get(position);
    }

    public long getItemId(int position) {
        // Ids are list positions, so they refer to the current filtered result, not to a stable
        // record.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only a newly inflated row gets its TextView looked up, and the holder stored in its tag
        // is reused when the row is recycled.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.product_list_item, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.product_list_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(this.filteredData.get(position).getCampaignName());

        return convertView;
    }

    public Filter getFilter() {
        return mFilter;
    }

    static class ViewHolder {
        TextView text;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The query and each campaign name are compared in lowercase, so "Gold" matches "old";
            // an empty query keeps every entry.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final List<LookUpDataValues> list = originalData;

            int count = list.size();
            final ArrayList<LookUpDataValues> nlist = new ArrayList<>(count);

            LookUpDataValues filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                if (filterableString.getCampaignName().toLowerCase().contains(filterString)) {
                    // A match is added as a new LookUpDataValues carrying only the campaign id and
                    // name.
                    nlist.add(new LookUpDataValues(list.get(i).getCampaignId(), list.get(i).getCampaignName()));
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter results are published back to the list here; the adapter is notified
            // afterwards so the rows are rebuilt from the new list.
            filteredData = (ArrayList<LookUpDataValues>) results.values;
            notifyDataSetChanged();
        }

    }

}
