/*
 * A ToggleButton that colours its text by state: blue when enabled and checked, white when enabled
 * and unchecked, gray when disabled. It registers itself with the superclass as the checked-change
 * listener and keeps the caller's listener in a separate field, so recolouring always runs and the
 * caller is told afterwards. setCheckedNoUpdate and state restoration detach only the caller's
 * listener, so the colour still follows the new state.
 */
package com.vellavio.singlecue.components;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.vellavio.singlecue.R;

public class SCToggleButton extends ToggleButton implements CompoundButton.OnCheckedChangeListener {
	private OnCheckedChangeListener onCheckedChangeListener = null;

	public SCToggleButton(Context context) {
		super(context);
		super.setOnCheckedChangeListener(this);
	}

	public SCToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnCheckedChangeListener(this);
	}

	public SCToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnCheckedChangeListener(this);
	}

	@Override
	public void invalidate() {
		super.invalidate();
		if (isEnabled() && isChecked()) {
			this.setTextColor(getResources().getColor(R.color.single_cue_text_blue_color));
		} else if (isEnabled()) {
			this.setTextColor(getResources().getColor(R.color.white));
		} else {
			this.setTextColor(getResources().getColor(R.color.gray));
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Uses the isChecked argument rather than isChecked() so the colour matches the state
		// being reported.
		if (isEnabled() && isChecked) {
			this.setTextColor(getResources().getColor(R.color.single_cue_text_blue_color));
		} else if (isEnabled()) {
			this.setTextColor(getResources().getColor(R.color.white));
		} else {
			this.setTextColor(getResources().getColor(R.color.gray));
		}
		if (onCheckedChangeListener != null) {
			onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
		}
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// Temporarily reset the onCheckedChangeListener, super might call setChecked()
		OnCheckedChangeListener temp = onCheckedChangeListener;
		onCheckedChangeListener = null;

		super.onRestoreInstanceState(state);

		onCheckedChangeListener = temp;
	}

	@Override
	public void setChecked(boolean isChecked) {
		super.setChecked(isChecked);
	}

	public void setCheckedNoUpdate(boolean isChecked) {
		// Setting a temporary onCheckedChangeListener to null
		OnCheckedChangeListener temp = onCheckedChangeListener;
		onCheckedChangeListener = null;

		super.setChecked(isChecked);

		// Afterwards, reset the onCheckedChangeListener
		onCheckedChangeListener = temp;
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		onCheckedChangeListener = listener;
	}
}
