/*
 * Stores views under string keys for a UserListAdapter. The typed getView casts with clazz.cast,
 * which returns null for a missing key and throws ClassCastException for a view of another type.
 */
package com.torrofen.bancoob;

import android.view.View;

import java.util.Hashtable;

class ViewCache {
    final UserListAdapter adapter;
    private Hashtable<String, View> views;

    ViewCache(UserListAdapter adapter) {
        this.adapter = adapter;
        this.views = new Hashtable<>();
    }

    /**
     * Hashtable rejects a null key or view with NullPointerException.
     */
    public void putView(String key, View view) {
        this.views.put(key, view);
    }

    public View getView(String key) {
        return this.views.get(key);
    }

    public <T> T getView(String key, Class<T> clazz) {
        return clazz.cast(getView(key));
    }
}
