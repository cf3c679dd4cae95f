/*
 * A Button that handles its own touches to tell a tap from a hold. Action 0 posts
 * LongPressButtonTask to run after 300 ms; action 1 cancels it and calls the long-press listener
 * when longPressed is set, or the click listener otherwise. Because onTouch returns true for every
 * event, the standard click path is bypassed and clicks are delivered from onTouch instead.
 */
package com.vellavio.singlecue.components;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

public class LongPressButton extends Button implements View.OnClickListener, View.OnTouchListener {
	private OnClickListener onClickListener;
	OnLongPressListener onLongPressListener;
	private Handler handler;
	private Runnable longPressTask;
	boolean longPressed;

	public LongPressButton(Context context) {
		super(context);
		// Passing null still registers this object with the superclass, so both hooks point back
		// into this class from construction on.
		setOnClickListener(null);
		setOnTouchListener(null);
		init();
	}

	public LongPressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(null);
		setOnTouchListener(null);
		init();
	}

	public LongPressButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOnClickListener(null);
		setOnTouchListener(null);
		init();
	}

	private void init() {
		longPressed = false;
		handler = new Handler();
		longPressTask = new LongPressButtonTask(this);
	}

	public OnLongPressListener getOnLongTouchListener() {
		return onLongPressListener;
	}

	public void onClick(View v) {
		if (onClickListener != null) {
			onClickListener.onClick(this);
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case 0:
			handler.postDelayed(longPressTask, 300);
			break;
		case 1:
			handler.removeCallbacks(longPressTask);
			// This class only ever resets longPressed to false. The listener receives the action
			// code being handled, 1 or 3.
			if (longPressed) {
				if (onLongPressListener != null) {
					onLongPressListener.onLongPress(this, 1);
				}
			} else {
				onClick(this);
			}
			longPressed = false;
			break;
		case 3:
			handler.removeCallbacks(longPressTask);
			if (longPressed) {
				if (onLongPressListener != null) {
					onLongPressListener.onLongPress(this, 3);
				}
			}
			longPressed = false;
			break;
		}
		return true;
	}

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
		super.setOnClickListener(this);
	}

	public void setOnLongTouchListener(OnLongPressListener onLongTouchListener) {
		onLongPressListener = onLongTouchListener;
	}

	/**
	 * The argument is ignored, so no outside touch listener can replace this handler.
	 */
	public void setOnTouchListener(OnTouchListener otl) {
		super.setOnTouchListener(this);
	}
}
