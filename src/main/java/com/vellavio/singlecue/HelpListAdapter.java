/*
 * Array adapter for the help entries that uses a one-line row layout with an android.R.id.text1
 * text view. Each row it returns gets the app's default font through Utils.applyFontRecursive.
 */
package com.vellavio.singlecue;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;

final class HelpListAdapter extends ArrayAdapter<String> {
    private HueSceneFragment fragment;

    HelpListAdapter(HueSceneFragment fragment, Context context, String[] items) {
        super(context, R.layout.simple_list_item_1, items);
        this.fragment = fragment;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or recycles the row and sets its text. The font is applied
        // afterwards on every call, so recycled rows get it as well.
        View row = super.getView(position, convertView, parent);
        int textId = android.R.id.text1;
        TextView textView = (TextView) row.findViewById(textId);
        FragmentActivity activity = this.fragment.getMqttActivity();
        Utils.applyFontRecursive(activity, textView, Utils.defaultFont);
        return row;
    }
}
