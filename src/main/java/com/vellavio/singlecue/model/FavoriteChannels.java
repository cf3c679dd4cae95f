/*
 * Wraps an ordered list of favourite channels. The copy constructor builds an independent list of
 * copied channels, while getList and setList hand over the live list itself.
 */
package com.vellavio.singlecue.model;

import java.util.ArrayList;
import java.util.List;

public class FavoriteChannels {
    private List<FavoriteChannel> list;

    public FavoriteChannels() {
        list = new ArrayList<>();
    }

    /**
     * Deep copy: editing a channel in the new list does not touch the source.
     */
    public FavoriteChannels(FavoriteChannels favoriteChannels) {
        list = new ArrayList<>();
        for (FavoriteChannel favoriteChannel : favoriteChannels.list) {
            list.add(new FavoriteChannel(favoriteChannel));
        }
    }

    public void add(FavoriteChannel channel) {
        list.add(channel);
    }

    public FavoriteChannel get(int position) {
        return list.get(position);
    }

    public List<FavoriteChannel> getList() {
        return list;
    }

    public void setList(List<FavoriteChannel> list) {
        this.list = list;
    }

    public int size() {
        return list.size();
    }
}
