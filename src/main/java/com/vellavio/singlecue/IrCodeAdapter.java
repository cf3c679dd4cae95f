/*
 * Feeds the fragment's list of IR codes into a list view. Each row shows the code's icon and name
 * and a button whose label decides what a click does. Codes holding a code or a Pronto string get
 * the test label, the menu dots and a transparent background, and modified ones are drawn in
 * green. Codes with neither get the learn label, hidden dots and the fragment's menu colour. Rows
 * are recycled through a view holder kept in the view's tag, and only rows with a stored code take
 * item clicks.
 */
package com.vellavio.singlecue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.DeviceIRCode;

/** IR Code adapter. */
final class IrCodeAdapter extends BaseAdapter {

    /**
     * The adapter reads fragment.codes on each call, so replacing that list and calling
     * notifyDataSetChanged is enough to show new data.
     */
    final IrCodesFragment fragment;

    /**
     * Init the adapter.
     * @param manualSetupFragment the fragment
     */
    IrCodeAdapter(final IrCodesFragment manualSetupFragment) {
        this.fragment = manualSetupFragment;
    }

    /**
     * get ir code object based on position.
     * @param position position
     * @return the ir code
     */
    public final DeviceIRCode getIrCode(final int position) {
        // A position outside the list throws IndexOutOfBoundsException; isEnabled catches this.
        return this.fragment.codes.get(position);
    }

    @Override
    public final int getCount() {
        return this.fragment.codes.size();
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        final IrCodeViewHolder currentCellHolder;

        // A row is inflated only when none is recycled; the holder's constructor stores itself in
        // the view's tag, which the else branch reads back.
        if (view == null) {
            view = View.inflate(this.fragment.getMqttActivity().getApplicationContext(),
                    R.layout.item_list_ir_code, null);
            currentCellHolder = new IrCodeViewHolder(this, view);

        } else {
            currentCellHolder = (IrCodeViewHolder) view.getTag();
        }

        // set the corresponding value
        final DeviceIRCode currentCode = getIrCode(position);
        currentCellHolder.icon.setImageDrawable(this.fragment.getResources().
                getDrawable(currentCode.getIcon(this.fragment.getActivity())));
        currentCellHolder.nameText.setText(currentCode.getDisplayName());

        // The row's current position rides on the button's tag, so the holder's single click
        // listener finds the code this row shows now, not the one it showed first.
        currentCellHolder.testButton.setTag(position);
        currentCellHolder.testButton.setOnClickListener(currentCellHolder.clickListener);

        // Label, dots, background, text colour and tint are set in every branch because a recycled
        // row keeps whatever the previous code set.
        if (currentCode.hasCode() || currentCode.hasPronto()) {
            currentCellHolder.testButton.setText(this.fragment.getString(R.string.test));

            currentCellHolder.menuIcon.setVisibility(View.VISIBLE);

            currentCellHolder.itemLayout.
                    setBackgroundColor(this.fragment.getResources().
                            getColor(R.color.transparent));

            // color edited codes
            if (currentCode.isModified()) {
                currentCellHolder.nameText.
                        setTextColor(this.fragment.getResources().
                                getColor(R.color.green));
                Utils.tintDrawable(currentCellHolder.icon.getDrawable(),
                        this.fragment.getResources().getColor(R.color.green));
            } else {
                currentCellHolder.nameText.setTextColor(Color.WHITE);
                Utils.tintDrawable(currentCellHolder.icon.getDrawable(), Color.WHITE);
            }

        } else {
            currentCellHolder.testButton.
                    setText(this.fragment.getString(R.string.learn));
            currentCellHolder.menuIcon.setVisibility(View.INVISIBLE);

            currentCellHolder.itemLayout.
                    setBackgroundColor(this.fragment.menuColor);

            // color edited codes
            if (currentCode.isModified()) {
                currentCellHolder.nameText.setTextColor(Color.WHITE);
                Utils.tintDrawable(currentCellHolder.icon.getDrawable(), Color.WHITE);
            } else {
                currentCellHolder.nameText.setTextColor(Color.WHITE);
                Utils.tintDrawable(currentCellHolder.icon.getDrawable(), Color.WHITE);
            }
        }
        Utils.applyFontRecursive(this.fragment.getMqttActivity(), view, Utils.defaultFont);
        return view;
    }

    @Override
    public final Object getItem(final int position) {
        return getIrCode(position);
    }

    @Override
    public final long getItemId(final int position) {
        // The position is used as the id, so ids change whenever the list is replaced.
        return position;
    }

    @Override
    public final boolean isEnabled(final int position) {
        //avoid clicks on list items when they should not be enabled
        try {
            final DeviceIRCode device =  getIrCode(position);

            // A code with neither a code nor a Pronto string can only be learned through its
            // button, so its row is disabled; an invalid position also reports disabled instead of
            // throwing.
            if (!(device.hasCode() || device.hasPronto())) {
                return false;
            }

        } catch (Exception ex) {
            return false;
        }
        return true;

    }
}
