/*
 * An ImageButton that tells a tap from a hold by handling its own touches. Action 0 schedules
 * LongPressImageButtonTask for 300 ms later; action 1 removes it and then reports a long press if
 * longPressed is set, or a click if not, while action 3 reports only a long press. onTouch
 * consumes every event, so clicks come from onTouch rather than the standard click handling.
 */
package com.vellavio.singlecue.components;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

public class LongPressImageButton extends ImageButton implements View.OnClickListener, View.OnTouchListener {
	private OnClickListener onClickListener;
	OnLongPressListener onLongPressListener;
	private Handler handler;
	private Runnable longPressTask;
	boolean longPressed;

	public LongPressImageButton(Context context) {
		super(context);
		// Even with null, this registers the object itself with the superclass as click and touch
		// listener.
		setOnClickListener(null);
		setOnTouchListener(null);
		init();
	}

	public LongPressImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(null);
		setOnTouchListener(null);
		init();
	}

	public LongPressImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOnClickListener(null);
		setOnTouchListener(null);
		init();
	}

	private void init() {
		longPressed = false;
		handler = new Handler();
		longPressTask = new LongPressImageButtonTask(this);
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
			// longPressed is only cleared in this class; the listener gets the current action
			// code, 1 or 3, as its second argument.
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
	 * The given listener is discarded; this object always stays the touch listener.
	 */
	public void setOnTouchListener(OnTouchListener otl) {
		super.setOnTouchListener(this);
	}
}
