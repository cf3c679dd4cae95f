/*
 * Binds the fragment's inputSources list to the rows of the input list, one row per Function, and
 * reuses rows through InputViewHolder. Each bind wires the row's toggle, name and test links to
 * listener objects that act on the same Function and on the shared fragment state. Drawing a
 * selected entry marks the fragment's inputs as loaded, so its menu buttons appear. The synthetic
 * "source_scroll" entry is drawn in blue with the "not in list" text instead of its own name.
 */
package com.vellavio.singlecue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.Function;

final class InputListAdapter extends BaseAdapter {

    /**
     * Read directly by the listener classes to reach inputSources, codeset and selectedDevice.
     */
    final SelectInputFragment fragment;

    private InputListAdapter(SelectInputFragment fragment) {
        this.fragment = fragment;
    }

    InputListAdapter(SelectInputFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final int getCount() {
        return this.fragment.inputSources.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.getFunction(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    private Function getFunction(int position) {
        return this.fragment.inputSources.get(position);
    }

    @Override
    public final View getView(int position,
                              View row,
                              ViewGroup parent) {

        // A new row gets a holder that stores itself as the row tag, so the cast below works for
        // new and recycled rows alike.
        if (row == null) {
            row = View.inflate(this.fragment.getMqttActivity().getApplicationContext(), R.layout.item_list_input_select, null);
            new InputViewHolder(row);
        }
        InputViewHolder holder = (InputViewHolder) row.getTag();

        String inputName;
        Function function = getFunction(position);
        if ("source_scroll".equals(function.getId())) {
            inputName = this.fragment.getActivity().getResources().getString(R.string.activities_inputs_not_in_list);

            // When the "not in list" entry is the only row, there is nothing above it to separate
            // it from.
            if (getCount() == 1) {
                holder.separator.setVisibility(View.GONE);
            } else {
                holder.separator.setVisibility(View.VISIBLE);
            }
        } else {
            inputName = function.getName().toUpperCase();
            holder.separator.setVisibility(View.GONE);
        }
        InputToggleListener listener = new InputToggleListener(this, function);
        // With a single entry, that entry is selected automatically, so the user can move on
        // without tapping it.
        if (getCount() == 1) {
            function.setSelected(true);
            this.fragment.selectedDevice.setInputSource(function);
            this.fragment.inputsLoaded = true;
            this.fragment.getMqttActivity().invalidateOptionsMenu();
        }
        // The checked state is applied before this row's listener is attached, since a recycled
        // row still carries the listener of the entry it showed before.
        holder.toggleButton.setCheckedNoUpdate(function.isSelected());
        holder.toggleButton.setOnCheckedChangeListener(listener);

        if (function.isSelected()) {
            this.fragment.inputsLoaded = true;
            this.fragment.getMqttActivity().invalidateOptionsMenu();
        }

        holder.nameText.setText(inputName);
        if ("source_scroll".equals(function.getId())) {
            holder.nameText.setTextColor(this.fragment.getResources().getColor(
                    R.color.single_cue_blue_text));
        } else {
            holder.nameText.setTextColor(this.fragment.getResources().getColor(
                    R.color.white));
        }
        holder.nameText.setOnClickListener(new ToggleClickListener(listener));
        // An input is testable only when the device's codeset has a code under the input's id; the
        // test link is driven by testable and not yet tested.
        boolean hasCode = ((this.fragment.codeset != null)
                && (this.fragment.codeset.getCode(function.getId()) != null));
        if (hasCode) {
            holder.testedText.setVisibility(Utils.booleanToInvisible(function
                    .isTested()));
        } else {
            holder.testedText.setVisibility(Utils.booleanToInvisible(false));
        }

        holder.testText.setVisibility(Utils
                .booleanToInvisible((hasCode && !function.isTested())));
        holder.testText.setOnClickListener(new InputTestClickListener(this, function, listener));

        holder.testedText.setOnClickListener(new TestButtonClickListener(this, listener, function));
        return row;
    }

}
