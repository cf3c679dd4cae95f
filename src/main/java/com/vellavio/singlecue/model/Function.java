/*
 * Describes one remote function by id, display name and priority, plus flags for minimal-list
 * membership, testing and selection. Building from an id alone gives a function outside the
 * minimal list with a name derived from the id, while the three-argument form builds one already
 * in the minimal list.
 */
package com.vellavio.singlecue.model;

public class Function {
    private String id;
    private String name;
    private int priority;
    private boolean isInMinimalList;
    private boolean isTested;
    private boolean isSelected;

    public Function(Function other) {
        id = other.id;
        name = other.name;
        priority = other.priority;
        isInMinimalList = other.isInMinimalList;
        isTested = other.isTested;
        isSelected = other.isSelected;
    }

    /**
     * Lowercases the id, strips a leading "source_input " prefix with its trailing space (13
     * characters) or else "source_" (7), then turns underscores into spaces; SOURCE_HDMI_1 gets
     * the name hdmi 1 while id keeps its original case. Priority starts at 1000.
     */
    public Function(String id) {
        String id_l = id.toLowerCase();
        String name = id_l;
        if (id_l.startsWith("source_input ")) {
            name = id_l.substring(13);
        } else if (id_l.startsWith("source_")) {
            name = id_l.substring(7);
        }
        name = name.replace("_", " ");

        this.id = id;
        this.name = name;
        this.priority = 1000;
        this.isInMinimalList = false;
        this.isTested = false;
        this.isSelected = false;
    }

    public Function(String id, String name, int priority) {
        this.id = id;
        this.name = name;
        this.priority = priority;
        this.isInMinimalList = true;
        this.isTested = false;
        this.isSelected = false;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isInMinimalList() {
        return isInMinimalList;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isTested() {
        return isTested;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsInMinimalList(boolean inMinimalList) {
        isInMinimalList = inMinimalList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTested(boolean tested) {
        isTested = tested;
    }
}
