package com.vellavio.singlecue.model;

/**
 * Brand entry that Gson fills from JSON; the keys match the field names Id and Name. isManualBrand
 * starts as false and is set only through its setter.
 */
public class Brand
{
  private String Id;
  private String Name;
  private boolean isManualBrand = false;

  public Brand()
  {
  }

  public Brand(String id, String name)
  {
    this.Id = id;
    this.Name = name;
    this.isManualBrand = false;
  }

  public String getId()
  {
    return this.Id;
  }

  public String getName()
  {
    return this.Name;
  }

  public boolean isManualBrand()
  {
    return this.isManualBrand;
  }

  public void setId(String id)
  {
    this.Id = id;
  }

  public void setManualBrand(boolean manualBrand)
  {
    this.isManualBrand = manualBrand;
  }

  public void setName(String name)
  {
    this.Name = name;
  }
}
