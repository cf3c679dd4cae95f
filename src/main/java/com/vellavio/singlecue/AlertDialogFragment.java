/*
 * Builds and shows a custom-styled alert dialog. Its title, message and up to two buttons are set
 * through setters but only applied when onCreateDialog runs, so every setter must be called before
 * show. onCreateDialog inflates the layout, applies fonts, and chooses the one-button or
 * two-button row based on which listeners are present. onClick sends each button to its listener
 * and then dismisses. The built AlertDialog is kept in the dialog field, passed to an optional
 * DialogCallback, and styled again by DialogShowListener when it is shown.
 */
package com.vellavio.singlecue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;

public final class AlertDialogFragment extends android.support.v4.app.DialogFragment implements View.OnClickListener {
    /**
     * Package-visible so DialogShowListener can reach it; it is null until onCreateDialog has run.
     */
    AlertDialog dialog;
    private Button leftButton;
    private LinearLayout oneButtonLayout;
    private DialogInterface.OnClickListener positiveListener;
    private CharSequence positiveText;
    private Button rightButton;
    private Button singleButton;
    private DialogInterface.OnClickListener negativeListener;
    private CharSequence negativeText;
    private String title;
    private String message;
    private DialogCallback dialogCallback;
    private LinearLayout twoButtonLayout;

    public final void setDialogCallback(DialogCallback dialogCallback2) {
        this.dialogCallback = dialogCallback2;
    }

    public final void setPositiveButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        this.positiveText = charSequence;
        this.positiveListener = onClickListener;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setNegativeButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        this.negativeText = charSequence;
        this.negativeListener = onClickListener;
    }

    public final void setMessage(String str) {
        this.message = str;
    }

    /**
     * Returns the field set in onCreateDialog rather than the base class's dialog, so the result
     * is null before creation.
     */
    @Override
    public final Dialog getDialog() {
        return this.dialog;
    }

    @Override
    public final void onClick(View view) {
        if (view == this.singleButton) {
            if (this.positiveListener != null) {
                this.positiveListener.onClick(this.dialog, 1);
            } else if (this.negativeListener != null) {
                this.negativeListener.onClick(this.dialog, 2);
            }
            this.dialog.dismiss();
        } else if (view == this.leftButton) {
            if (this.positiveListener != null) {
                this.positiveListener.onClick(this.dialog, 1);
            }
            this.dialog.dismiss();
        } else if (view == this.rightButton) {
            if (this.negativeListener != null) {
                this.negativeListener.onClick(this.dialog, 2);
            }
            this.dialog.dismiss();
        }
    }

    @Override
    public final void show(android.support.v4.app.FragmentManager fragmentManager, String str) {
        try {
            android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, str);
            transaction.commitAllowingStateLoss();
        } catch (Exception unused) {
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View inflate = layoutInflater.inflate(R.layout.alert_custom_view_new, null);
        TextView textView = (TextView) inflate.findViewById(R.id.title_tv);
        TextView textView2 = (TextView) inflate.findViewById(R.id.message_tv);
        this.singleButton = (Button) inflate.findViewById(R.id.btn);
        this.leftButton = (Button) inflate.findViewById(R.id.btn_left);
        this.rightButton = (Button) inflate.findViewById(R.id.btn_right);
        this.oneButtonLayout = (LinearLayout) inflate.findViewById(R.id.layout_one_button);
        this.twoButtonLayout = (LinearLayout) inflate.findViewById(R.id.layout_two_buttons);
        textView.setText(this.title);
        textView2.setText(this.message);
        Utils.applyFontRecursive(getActivity(), inflate.findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(getActivity(), textView, Utils.boldFont);
        Utils.applyFontRecursive(getActivity(), this.oneButtonLayout, Utils.boldFont);
        Utils.applyFontRecursive(getActivity(), this.twoButtonLayout, Utils.boldFont);
        builder.setView(inflate);
        // If both listeners are set, the two-button row shows with positive on the left. If
        // exactly one is set, the single button shows that listener's text. If neither is set, no
        // visibility changes and no button gets a click listener, so the layout's own defaults
        // stay.
        if (this.positiveListener == null || this.negativeListener == null) {
            if (this.positiveListener != null) {
                this.twoButtonLayout.setVisibility(8);
                this.oneButtonLayout.setVisibility(0);
                this.singleButton.setOnClickListener(this);
                this.singleButton.setText(this.positiveText);
            } else if (this.negativeListener != null) {
                this.twoButtonLayout.setVisibility(8);
                this.oneButtonLayout.setVisibility(0);
                this.singleButton.setOnClickListener(this);
                this.singleButton.setText(this.negativeText);
            }
        } else {
            this.twoButtonLayout.setVisibility(0);
            this.oneButtonLayout.setVisibility(8);
            this.leftButton.setText(this.positiveText);
            this.rightButton.setText(this.negativeText);
            this.leftButton.setOnClickListener(this);
            this.rightButton.setOnClickListener(this);
        }
        // Keeps this instance across configuration changes; the texts and listeners live only in
        // fields and not in the saved bundle, so recreation would otherwise lose them.
        setRetainInstance(true);
        this.dialog = builder.create();
        this.dialog.setOnShowListener(new DialogShowListener(this));
        // The callback receives the dialog before it is shown, so its changes happen before
        // DialogShowListener runs.
        if (this.dialogCallback != null) {
            this.dialogCallback.onDialogCreated(this.dialog);
        }
        return this.dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }
}
