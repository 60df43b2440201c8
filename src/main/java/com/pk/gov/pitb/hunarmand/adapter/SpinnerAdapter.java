/*
 * Adapts a list of label-providing items to a spinner, showing one label in the closed spinner and
 * another in its drop-down. Every row is a TextView from R.layout.spinner_list_item. In the
 * drop-down, the first row is drawn without a background and every later row gets a rounded
 * background.
 */
package com.pk.gov.pitb.hunarmand.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.labels.ViewLabelProvider;

import java.util.ArrayList;

public class SpinnerAdapter<T extends ViewLabelProvider> extends ArrayAdapter<T> {

    /**
     * getCount and getItem read this same list, so changes to it are seen on the next redraw.
     */
    private ArrayList<T> items;
    private Context context;

    public SpinnerAdapter(Context context, ArrayList<T> items) {
        super(context, R.layout.spinner_list_item, items);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public TextView getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setTextColor(Color.DKGRAY);
        T item = getItem(position);
        if (view != null) {
            view.setTextColor(Color.DKGRAY);
            // Row 0 gets no background, unlike the other rows. Views are recycled, so the
            // background has to be reset here, or row 0 could reuse a rounded view.
            if (position != 0) {
                view.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_edittext));
            } else {
                view.setBackground(null);
            }
            view.setText(item.getDropDownViewLabel());
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        T item = getItem(position);
        if (view != null) {
            // The closed spinner uses getViewLabel, while the drop-down rows use
            // getDropDownViewLabel.
            view.setText(item.getViewLabel());
        }
        return view;
    }

}
