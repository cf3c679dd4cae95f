/*
 * A ToggleButton whose checked state can change without notifying the caller. It registers itself
 * with the superclass as the checked-change listener and forwards to the caller's listener, which
 * it holds in its own field; setCheckedNoUpdate and onRestoreInstanceState null that field around
 * the state change and then put it back.
 */
package com.vellavio.singlecue.components;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

public class ToggleButton2 extends ToggleButton implements CompoundButton.OnCheckedChangeListener {
	private OnCheckedChangeListener onCheckedChangeListener = null;

	public ToggleButton2(Context context) {
		super(context);
		super.setOnCheckedChangeListener(this);
	}

	public ToggleButton2(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnCheckedChangeListener(this);
	}

	public ToggleButton2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// buttonView is passed through unchanged, so the caller sees this button as the source.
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
		// Only the field is set: the superclass keeps this object as its listener, and
		// setCheckedNoUpdate silences the caller by clearing this field.
		onCheckedChangeListener = listener;
	}
	
}
