/*
 * Array adapter for a plain list of strings that applies the app's default font to the text of
 * each row.
 */
package com.vellavio.singlecue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;

final class NetworkListAdapter extends ArrayAdapter<String> {
// ------------------------------ FIELDS ------------------------------

    private SingleCueWFNetworksActivity activity;

// --------------------------- CONSTRUCTORS ---------------------------

    NetworkListAdapter(SingleCueWFNetworksActivity activity, Context context, String[] values) {
        // Each row uses R.layout.simple_list_item_1. Its text view must carry the id
        // android.R.id.text1, because getView looks it up by that id, and ArrayAdapter fills it
        // with the string at the position.
        super(context, R.layout.simple_list_item_1, values);
        this.activity = activity;
    }

// ------------------------ OVERRIDDEN METHODS ------------------------


// --------------------- Interface Adapter ---------------------

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        // The font is applied on every call, recycled rows included, so each visible row keeps the
        // default font.
        Utils.applyFontRecursive(this.activity, textView, Utils.defaultFont);

        return view;
    }
}
