/*
 * Holds a list of models; setList keeps the caller's list and getList returns it live, so both
 * callers share one list.
 */
package com.vellavio.singlecue.model;

import java.util.ArrayList;
import java.util.List;

/**
 * SingleCue models list
 */
public class SCModels {

    private List<SCModel> models = new ArrayList<SCModel>();

    public int getCount() {
        return models.size();
    }

    public List<SCModel> getList() {
        return models;
    }

    public void setList(List<SCModel> scModels) {
        this.models = scModels;
    }

}
