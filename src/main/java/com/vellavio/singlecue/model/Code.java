package com.vellavio.singlecue.model;

/**
 * One named IR code entry with two code strings and a minimum repeat count, filled by Gson from
 * JSON keys that match the field names.
 */
public class Code
{
  private String Code1;
  private String Code2;
  private int MinRepeat;
  private String Name;

  public void fixCodes()
  {
    // For example, Code1 "A" with Code2 "" becomes Code1 "A" and Code2 "A", so Code2 is never left
    // empty after this call.
    if ((this.Code2 == null) || (this.Code2.equals("")))
      this.Code2 = this.Code1;
  }

  public String getCode1()
  {
    return this.Code1;
  }

  public String getCode2()
  {
    return this.Code2;
  }

  public int getMinRepeat()
  {
    return this.MinRepeat;
  }

  public String getName()
  {
    return this.Name;
  }

  public void setCode1(String code1)
  {
    this.Code1 = code1;
  }

  public void setCode2(String code2)
  {
    this.Code2 = code2;
  }

  public void setMinRepeat(int minRepeat)
  {
    this.MinRepeat = minRepeat;
  }

  public void setName(String name)
  {
    this.Name = name;
  }
}
