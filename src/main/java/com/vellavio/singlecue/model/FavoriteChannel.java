/*
 * Holds one favourite channel as a label and a channel number, with a copy constructor and a
 * setter that parses the number from text.
 */
package com.vellavio.singlecue.model;

public class FavoriteChannel {

    private String Lable;
    private int Number;

    public FavoriteChannel() {
    }

    public FavoriteChannel(FavoriteChannel favoriteChannel) {
        Lable = favoriteChannel.Lable;
        Number = favoriteChannel.Number;
    }

    public String getLable() {
        return Lable;
    }

    public int getNumber() {
        return Number;
    }

    public void setLable(String label) {
        Lable = label;
    }

    public void setNumber(int number) {
        Number = number;
    }

    /**
     * Integer.parseInt throws NumberFormatException on non-numeric text, leaving Number unchanged.
     */
    public void setNumber(String number) {
        this.Number = Integer.parseInt(number);
    }
}
