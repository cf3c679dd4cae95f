package com.vellavio.singlecue.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Brand list parsed from a JSON array with Gson, with lookups by exact name or by prefix that
 * ignore case, and a conversion to an array of names.
 */
public class BrandList
{
  private List<Brand> mBrands;

  public BrandList(String json)
  {
    // The anonymous TypeToken keeps the element type List<Brand>, so Gson builds Brand objects.
    this.mBrands = ((List)new Gson().fromJson(json, new TypeToken<List<Brand>>()
    {
    }
    .getType()));
  }

  public boolean IsBrandNameExists(String name)
  {
    return getBrandByName(name) != null;
  }

  public boolean IsStartsWithSearchExists(String prefix)
  {
    Iterator iterator = this.mBrands.iterator();
    while (iterator.hasNext())
      if (((Brand)iterator.next()).getName().toLowerCase().startsWith(prefix.toLowerCase()))
        return true;
    return false;
  }

  public Brand getBrandByName(String name)
  {
    Iterator<Brand> iterator = this.mBrands.iterator();
    while (iterator.hasNext())
    {
      Brand brand = iterator.next();
      // Ignores case and surrounding spaces: a name of " abc " matches a brand named "ABC". The
      // first match in list order wins.
      if (brand.getName().toLowerCase().trim().equals(name.toLowerCase().trim()))
        return brand;
    }
    return null;
  }

  public List<Brand> getList()
  {
    return this.mBrands;
  }

  public String[] getStringArray()
  {
    ArrayList names = new ArrayList();
    Iterator iterator = this.mBrands.iterator();
    while (iterator.hasNext())
    {
      Brand brand = (Brand)iterator.next();
      names.add(brand.getName());
    }
    names.size();
    // Passing an empty array lets toArray allocate a String array of the right size.
    return (String[])names.toArray(new String[0]);
  }
}
