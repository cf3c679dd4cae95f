/*
 * Record whose string form is its Gson JSON, the form that DownloadStateStore saves and parses
 * back.
 */
package com.vellavio.singlecue;

import com.google.gson.Gson;

public class DownloadRecord {
    // Serialized as JSON
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
