/*
 * Wraps an EditText, an underline bar and an error label, inflated from merge_edit_text_underline
 * into this LinearLayout. The view registers itself as the EditText's text watcher, focus listener
 * and click listener and forwards each event to its own listeners with itself as the source. The
 * underline shows the state: white when the text is empty, blue when it has text and red while an
 * error is shown, and any text change clears the error.
 */
package com.vellavio.singlecue.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavio.singlecue.R;
import com.vellavio.singlecue.Styleable;

public class SCEditTextUnderLine extends LinearLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

	private EditText editText;
    private LinearLayout underline;
    private TextView errorText;
    
    private boolean hasError = false;
    private OnClickListener onClickListener;
    private OnEditTextChangeListener textChangeListener = null;
    private OnFocusChangeListener onFocusChangeListener;

    public SCEditTextUnderLine(Context context) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root adds the merged views directly to this layout, so
        // findViewById finds them. This constructor reads no attributes, so no length limit or
        // hint is set.
        mInflater.inflate(R.layout.merge_edit_text_underline, this);
        
        editText = (EditText) findViewById(R.id.edit_text_1);
        underline = (LinearLayout) findViewById(R.id.underline_ll);
        errorText = (TextView) findViewById(R.id.error_text);
        
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(this);
        editText.setOnClickListener(this);
    }
    public SCEditTextUnderLine(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = mInflater.inflate(R.layout.merge_edit_text_underline, this);
        editText = (EditText) rootView.findViewById(R.id.edit_text_1);
        
        underline = (LinearLayout) findViewById(R.id.underline_ll);
        errorText = (TextView) findViewById(R.id.error_text);

        if (editText != null) {

        	editText.addTextChangedListener(this);
        	editText.setOnFocusChangeListener(this);
        	editText.setOnClickListener(this);

        	setAttributeSet(attrs);
        }
    }
    public SCEditTextUnderLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.merge_edit_text_underline, this);
        
        editText = (EditText) findViewById(R.id.edit_text_1);
        underline = (LinearLayout) findViewById(R.id.underline_ll);
        errorText = (TextView) findViewById(R.id.error_text);
        
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(this);
        editText.setOnClickListener(this);

        setAttributeSet(attrs);
    }

	public final void setOnEditTextChangeListener(OnEditTextChangeListener onEditTextChangeListener) {
		textChangeListener = onEditTextChangeListener;
	}

	public final boolean isError() {
		return hasError;
	}

	public void afterTextChanged(Editable allTxtEdit) {
		// Typing always removes a shown error before the outer listener hears about the change.
		clearError();
		if (allTxtEdit.toString().equals("")) {
			underline.setBackgroundColor(getResources().getColor(R.color.single_cue_channels_text_view_under_white));
		} else {
			underline.setBackgroundColor(getResources().getColor(R.color.single_cue_channels_text_view_under_blue));
		}
		
		// Skipped while setTextNoTextWatcher has the listener detached.
		if (textChangeListener != null) {
			textChangeListener.onTextChanged(this, allTxtEdit.toString());
		}
	}

	public final void clearError() {
		hasError = false;
		errorText.setText("");
		errorText.setVisibility(View.INVISIBLE);
		if (editText.getText().toString().equals("")) {
			underline.setBackgroundColor(getResources().getColor(R.color.single_cue_channels_text_view_under_white));
		} else {
			underline.setBackgroundColor(getResources().getColor(R.color.single_cue_channels_text_view_under_blue));
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	public EditText getEditText() {
		return editText;
	}

	public String getText() {
        return editText.getText().toString();
	}

	public void onClick(View v) {
		if (onClickListener != null) {
			onClickListener.onClick(this);
		}
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (onFocusChangeListener != null) {
			onFocusChangeListener.onFocusChange(this, hasFocus);
		}
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) { }

	public void setAttributeSet(AttributeSet attrs) {
		// Attribute index 1 is the input type (default plain text), 0 the maximum length (default
		// 4) and 2 the IME options (default IME_NULL). Applying the length replaces every filter
		// on the EditText.
		TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.SCEditTextUnderLine);
		editText.setInputType(a.getInt(1, InputType.TYPE_CLASS_TEXT));
		setMaxLength(a.getInt(0, 4));
		setImeOptions(a.getInt(2, EditorInfo.IME_NULL));
		a.recycle();
	}

	/**
	 * The error stays until clearError runs, which happens on the next text change.
	 */
	public void setError(String error) {
		hasError = true;
		errorText.setText(error);
		errorText.setVisibility(View.VISIBLE);
		underline.setBackgroundColor(getResources().getColor(R.color.red));
	}

	/**
	 * setMaxLength later replaces these filters with one length filter, and this call likewise
	 * drops any length filter set before.
	 */
	public void setFilters(InputFilter[] inputFilters) {
        editText.setFilters(inputFilters);
	}

	public final void setHint(CharSequence hint) {
		editText.setHint(hint);
	}

	public void setImeOptions(int imeOptions) {
		editText.setImeOptions(imeOptions);
	}

	public void setInputType(int inputType) {
		editText.setInputType(inputType);
	}

	public void setMaxLength(int maxLength) {
		// Only limits 3 and 4 get a placeholder hint, one # per allowed character; other limits
		// keep the earlier hint. When the limit becomes 3, text of exactly 4 characters is
		// cleared, while shorter text is kept.
		InputFilter[] filterArray = new InputFilter[1];
		filterArray[0] =  new InputFilter.LengthFilter(maxLength);
		editText.setFilters(filterArray);

        if (maxLength == 3) {
        	editText.setHint("###");
        } else if (maxLength == 4) {
        	editText.setHint("####");
        }
        if (editText.getText().toString().length() == 4 && maxLength == 3) {
            editText.setText("");
        }
	}

	/**
	 * Only stored: clicks reach it through the EditText's click listener, not through this
	 * layout's own click handling.
	 */
	public void setOnClickListener(OnClickListener ocl) {
		onClickListener = ocl;
	}
	/**
	 * Likewise only the EditText's focus changes are reported, with this view as the source.
	 */
	public void setOnFocusChangeListener(OnFocusChangeListener ofcl) {
		onFocusChangeListener = ofcl;
	}

	public void setText(CharSequence text) {
		editText.setText(text);
	}

	/**
	 * The EditText still runs afterTextChanged, so the error is cleared and the underline
	 * recoloured, but the outer listener is not called. The old listener can be restored right
	 * after because setText notifies its watchers before returning.
	 */
	public void setTextNoTextWatcher(CharSequence text) {
		OnEditTextChangeListener textListener = textChangeListener;
		textChangeListener = null;
		editText.setText(text);
		textChangeListener = textListener;
	}
}
