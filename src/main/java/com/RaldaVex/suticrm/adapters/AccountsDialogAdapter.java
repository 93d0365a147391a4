/*
 * Lists LookUpDataValues entries by campaign name and narrows them by a typed substring, ignoring
 * case. The constructor points originalData and filteredData at the same list. getCount, getItem
 * and getView read filteredData. ItemFilter searches originalData on every query, so each new
 * query starts again from the full list rather than from the last result. publishResults swaps the
 * matches into filteredData and redraws the list, and rows are reused through a ViewHolder kept in
 * each row's tag.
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

public class AccountsDialogAdapter extends BaseAdapter implements Filterable {

    private LayoutInflater mInflater;
    private List<LookUpDataValues> originalData = null;
    private List<LookUpDataValues> filteredData = null;

    /**
     * A single filter instance serves every query that getFilter hands out.
     */
    private ItemFilter mFilter = new ItemFilter();

    public AccountsDialogAdapter(Context context, List<LookUpDataValues> items) {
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
        // The position doubles as the id, so ids follow the filtered order and change whenever the
        // filter result changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
        // run only when a row is first inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.accounts_list_item, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.product_list_item);
            holder.nameValueTV = (TextView) convertView.findViewById(R.id.nameValueTV);
            holder.ownerValueTV = (TextView) convertView.findViewById(R.id.ownerValueTV);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the campaign name is written; nameValueTV and ownerValueTV are looked up but keep
        // whatever the layout gives them.
        holder.text.setText(this.filteredData.get(position).getCampaignName());

        return convertView;
    }

    public Filter getFilter() {
        return mFilter;
    }

    static class ViewHolder {
        TextView text;
        TextView nameValueTV;
        TextView ownerValueTV;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both the query and each name are lowercased before contains, so "spr" matches
            // "Spring Sale", and an empty query matches every name.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final List<LookUpDataValues> list = originalData;

            int count = list.size();
            final ArrayList<LookUpDataValues> nlist = new ArrayList<>(count);

            LookUpDataValues filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                if (filterableString.getCampaignName().toLowerCase().contains(filterString)) {
                    // Each match is added as a new LookUpDataValues built from just the source's
                    // id and name.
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
            // This replaces the list that getCount and getView read, then notifies the view so the
            // rows redraw with the new result.
            filteredData = (ArrayList<LookUpDataValues>) results.values;
            notifyDataSetChanged();
        }

    }

}
