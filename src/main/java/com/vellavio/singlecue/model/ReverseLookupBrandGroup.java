/*
 * Wraps one brand and its models, read from a JSON object. The mIsExpanded flag starts false and
 * changes only through setExpanded.
 */
package com.vellavio.singlecue.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReverseLookupBrandGroup {
    private Brand mBrand = new Brand();
    private SCModelList mSCModelList;
    private boolean mIsExpanded;

    /**
     * Reads BrandId, BrandTitle and Models in that order. If a key is missing, the JSONException
     * is printed and fields read before it keep their values, so mSCModelList stays null when
     * Models is absent. Models is passed on as a JSON string for SCModelList to parse.
     */
    public ReverseLookupBrandGroup(JSONObject json) {
        try {
            mBrand.setId(json.getString("BrandId"));
            mBrand.setName(json.getString("BrandTitle"));

            JSONArray modelsJsonArray =json.getJSONArray("Models");

            mSCModelList = new SCModelList(modelsJsonArray.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Brand getBrand() {
        return mBrand;
    }

    public SCModelList getSCModelList() {
        return mSCModelList;
    }

    public boolean isExpanded() {
        return mIsExpanded;
    }

    public void setBrand(Brand brand) {
        mBrand = brand;
    }

    public void setExpanded(boolean expanded) {
        mIsExpanded = expanded;
    }

    public void setSCModelList(SCModelList scModelList) {
        mSCModelList = scModelList;
    }
}
