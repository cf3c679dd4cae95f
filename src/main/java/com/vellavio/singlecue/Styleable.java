package com.vellavio.singlecue;

/**
 * The attribute arrays of the app's custom views (res/values/attrs.xml), under the names the views
 * use. The views read the values by position: FlowLayout [0] horizontalSpacing, [1]
 * verticalSpacing; FlowLayout_LayoutParams [0] layout_newLine, [1] layout_spacing;
 * SCEditTextUnderLine [0] android:maxLength, [1] android:inputType, [2] android:imeOptions;
 * ToggleImageButton [0] android:checked.
 */
public final class Styleable {
    public static final int[] FlowLayout = R.styleable.FlowLayout;
    public static final int[] FlowLayout_LayoutParams = R.styleable.FlowLayout_LayoutParams;
    public static final int[] SCEditTextUnderLine = R.styleable.SCEditTextUnderLine;
    public static final int[] ToggleImageButton = R.styleable.ToggleImageButton;

    private Styleable() {
    }
}
