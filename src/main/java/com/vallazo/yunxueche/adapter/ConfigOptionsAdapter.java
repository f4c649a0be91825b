/*
 * Shows ConfigOption rows in a single-choice list and checks rows by comparing values, not by list
 * position.
 */
package com.vallazo.yunxueche.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.vallazo.yunxueche.model.ConfigOption;

import java.util.List;

/**
 * 描述: 话题板块选项, the option whose value is the config value is checked
 */
public class ConfigOptionsAdapter extends ArrayAdapter<ConfigOption> {

    /**
     * Defaults to 0, so an option with value 0 shows as checked until setConfigValue() runs.
     */
    private int configValue;

    public ConfigOptionsAdapter(Context context, List<ConfigOption> options) {
        super(context, android.R.layout.simple_list_item_single_choice, options);
    }

    public void setConfigValue(int configValue) {
        this.configValue = configValue;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The single-choice layout's root is a CheckedTextView, which makes this cast valid;
        // ArrayAdapter fills its text from toString().
        CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
        // With configValue 2 over values 1, 2 and 3, only the second row is checked; rows that
        // share a value are all checked.
        view.setChecked(getItem(position).getValue() == configValue);
        return view;
    }
}
