/*
 * An ImageButton that acts as a checkbox, storing its checked state as the View's selected state.
 * A click toggles the state before the normal click handling runs; setChecked notifies an
 * OnToggleChangeListener, while setCheckedNoUpdate does not. In radio-group-only mode a click can
 * check the button but never uncheck it.
 */
package com.vellavio.singlecue.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageButton;

import com.vellavio.singlecue.Styleable;

public class ToggleImageButton extends ImageButton implements Checkable {
	private boolean radioGroupOnly = false;
	private OnToggleChangeListener onToggleChangeListener;

	public ToggleImageButton(Context context) {
		super(context);
	}

	public ToggleImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChecked(attrs);
	}

	public ToggleImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setChecked(attrs);
	}

	private void setChecked(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.ToggleImageButton);
		// Styled attribute index 0 gives the initial checked state, default false; no listener
		// exists yet during construction. The one-argument constructor skips this and starts
		// unchecked.
		setChecked(a.getBoolean(0, false));
		a.recycle();
	}

	public OnToggleChangeListener getOnCheckedChangeListener() {
		return onToggleChangeListener;
	}

	public boolean isChecked() {
		return this.isSelected();
	}

	public boolean performClick() {
		this.toggle();
		return super.performClick();
	}

	@Override
	public void setChecked(boolean checked) {
		setSelected(checked);
		if (onToggleChangeListener != null)
			onToggleChangeListener.onToggleChanged(this, checked);
	}

	public void setCheckedNoUpdate(boolean checked) {
		setSelected(checked);
	}

	public void setOnCheckedChangeListener(OnToggleChangeListener onToggleChangeListener) {
		this.onToggleChangeListener = onToggleChangeListener;
	}

	public void setRadioGroupOnly(boolean radioGroupOnly) {
		this.radioGroupOnly = radioGroupOnly;
	}

	@Override
	public void toggle() {
		// Example: with radioGroupOnly true, a checked button stays checked on click and an
		// unchecked one becomes checked; with it false, every click flips the state.
		if (!this.radioGroupOnly || !isChecked())
			this.setChecked(!isChecked());
	}
}
