/*
 * Describes a language pack by its folder and an enabled flag; fromJson fills both through Gson,
 * which maps the JSON keys folder and enable onto the fields.
 */
package com.vellavio.singlecue.model;

import com.google.gson.Gson;

/**
 * This POJO class is used to encapsulate the language pack (locale).
 */

public class SCLocale {

    private String folder;

    private boolean enable;

    public static SCLocale fromJson(String jason) {
        return new Gson().fromJson(jason, SCLocale.class);
    }

    public String getFolder() {
        return folder;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

}
