/*
 * Describes a device model; SCModelList fills it from JSON through Gson, so the capitalised field
 * names are the JSON keys. The display name falls back to Name when ModelDisplayName is null, and
 * toString uses the same rule, so anything that prints a model shows that name.
 */
package com.vellavio.singlecue.model;

/**
 *This POJO class represents the SingleCue model.
 */
public class SCModel {

    private static final String[] EMPTY_TAGS = new String[0];

    private String Id;

    private String ModelDisplayName;

    private String Key;

    /**
     * Has no getter and is read only through the display-name fallback.
     */
    private String Name;

    private String[] Tags;

    private boolean Tested;

    private boolean ConfirmChannel;


    public String getId() {
        return Id;
    }

    public String getKey() {
        return Key;
    }

    public String getModelDisplayName() {
        return (ModelDisplayName != null) ? ModelDisplayName : Name;
    }

    /**
     * Never returns null: a missing tag array gives one shared array of length zero.
     */
    public String[] getTags() {
        return (Tags == null) ? EMPTY_TAGS : Tags;
    }

    public boolean isConfirmChannel() {
        return ConfirmChannel;
    }

    public boolean isTested() {
        return Tested;
    }

    public void setConfirmChannel(boolean confirmChannel) {
        ConfirmChannel = confirmChannel;
    }

    public void setId(String id) {
        Id = id;
    }
    public void setKey(String key) {
        Key = key;
    }

    public void setModelDisplayName(String modelDisplayName) {
        ModelDisplayName = modelDisplayName;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setTags(String[] tags) {
        Tags = tags;
    }

    public void setTested(boolean tested) {
        Tested = tested;
    }

    @Override
    public String toString() {
        return (ModelDisplayName != null) ? ModelDisplayName : Name;
    }

}
