/*
 * Mutable holder for one hack, filled by setters from a server reply or from the store; as it is
 * Serializable, a whole hack can be put into a Bundle.
 */
package com.priviro.infotech.dailylifehacks.model;

/**
 * One hack: its id in the local store, its category and its text.
 */
public class Hacks implements java.io.Serializable {

    private int id;
    private String category;
    private String hacks;

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getHacks() {
        return hacks;
    }

    public void setHacks(String hacks) {
        this.hacks = hacks;
    }
}
