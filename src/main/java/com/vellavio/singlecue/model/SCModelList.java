/*
 * Holds models that are either added one by one or parsed by Gson from a JSON array into SCModel
 * objects; getStringArray lists their display names in list order.
 */
package com.vellavio.singlecue.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * This POJO class represents a list of models
 */
public class SCModelList {

    private List<SCModel> mModels;

    public SCModelList() {
        mModels = new ArrayList<SCModel>();
    }

    public SCModelList(String jason) {

        mModels = new Gson().fromJson(jason, new TypeToken<List<SCModel>>() {}.getType());

    }

    public void add(SCModel model) {
        mModels.add(model);
    }

    public int getCount() {
        // Reports 0 when the parsed list is null, which Gson gives for JSON null.
        return (mModels == null) ? 0 : mModels.size();
    }

    public List<SCModel> getList() {
        return mModels;
    }

    public String[] getStringArray() {

        ArrayList<String> models = new ArrayList<String>();

        for (SCModel model : mModels) {
            models.add(model.getModelDisplayName());
        }

        models.size();

        return models.toArray(new String[] {});

    }

}
