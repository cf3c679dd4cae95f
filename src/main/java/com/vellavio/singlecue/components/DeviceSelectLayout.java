/*
 * A row of up to three toggle buttons with a separator strip, built by inflating a merge layout
 * into this LinearLayout and keeping references to the four child views. Callers set each button's
 * label, choose how many buttons show with setNumItems, and hide the separator on the final row
 * with setIsLastLine. A label is written as both the on and off text, so a button reads the same
 * whether it is checked or not.
 */
package com.vellavio.singlecue.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.vellavio.singlecue.R;

public final class DeviceSelectLayout
  extends LinearLayout
{
  private SCToggleButton btn1;
  private SCToggleButton btn2;
  private SCToggleButton btn3;
  private LinearLayout separator;

  public DeviceSelectLayout(Context context)
  {
    super(context);
    ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.merge_activities_device_select_1, this);
    this.btn1 = ((SCToggleButton)findViewById(R.id.device_select_1_sctb));
    this.btn2 = ((SCToggleButton)findViewById(R.id.device_select_2_sctb));
    this.btn3 = ((SCToggleButton)findViewById(R.id.device_select_3_sctb));
    this.separator = ((LinearLayout)findViewById(R.id.device_select_seperator_ll));
  }

  public final SCToggleButton getBtn1()
  {
    return this.btn1;
  }

  public final SCToggleButton getBtn2()
  {
    return this.btn2;
  }

  public final SCToggleButton getBtn3()
  {
    return this.btn3;
  }

  public final String getBtnText2()
  {
    return null;
  }

  public final String getBtnText3()
  {
    return null;
  }

  public final String getmBtnText1()
  {
    return null;
  }

  @Override
  public final void invalidate()
  {
    super.invalidate();
    this.btn1.invalidate();
    this.btn2.invalidate();
    this.btn3.invalidate();
  }

  public final void setBtnText1(String text)
  {
    this.btn1.setTextOff(text);
    this.btn1.setTextOn(text);
    this.btn1.invalidate();
  }

  public final void setBtnText2(String text)
  {
    this.btn2.setTextOff(text);
    this.btn2.setTextOn(text);
    this.btn2.invalidate();
  }

  public final void setBtnText3(String text)
  {
    this.btn3.setTextOff(text);
    this.btn3.setTextOn(text);
    this.btn3.invalidate();
  }

  public final void setIsLastLine(boolean isLastLine)
  {
    if (isLastLine)
    {
      // 8 is View.GONE, so the separator takes no space on the last row; 0 is View.VISIBLE.
      this.separator.setVisibility(8);
      return;
    }
    this.separator.setVisibility(0);
  }

  public final void setNumItems(int count)
  {
    // Hidden buttons use 4 (View.INVISIBLE), so they keep their space and the visible ones stay in
    // place. For example, a count of 2 shows btn1 and btn2 and leaves an empty slot for btn3. Any
    // count other than 1 or 2, including 0 or a negative number, shows all three.
    switch (count)
    {
    case 1:
      this.btn1.setVisibility(0);
      this.btn2.setVisibility(4);
      this.btn3.setVisibility(4);
      break;
    case 2:
      this.btn1.setVisibility(0);
      this.btn2.setVisibility(0);
      this.btn3.setVisibility(4);
      break;
    case 3:
      this.btn1.setVisibility(0);
      this.btn2.setVisibility(0);
      this.btn3.setVisibility(0);
      break;
    default:
      this.btn1.setVisibility(0);
      this.btn2.setVisibility(0);
      this.btn3.setVisibility(0);
      break;
    }
    // Calls the overridden invalidate above, so the buttons redraw too.
    invalidate();
  }
}
