/*
 * Carries a named event with an optional text message and extras, built by chained setters and
 * sent through the default EventBus by post or postSticky.
 */
package com.zenvatra.corelib.event;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

/**
 * A named event between screens, posted on the default EventBus. The base screens receive it in
 * onUiEvent (activities) or onUIEvent (fragments).
 */
public class UIEvent {
    private final String event;
    private String message;
    private Bundle bundle;

    public UIEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public String getMessage() {
        return message;
    }

    public UIEvent setMessage(String message) {
        this.message = message;
        return this;
    }

    public Bundle getBundle() {
        // The Bundle is made on first read, so getBundle never returns null and every putExtra
        // writes into it; setBundle(null) only makes the next read start a fresh Bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        return bundle;
    }

    public UIEvent setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public UIEvent putExtra(String key, String value) {
        getBundle().putString(key, value);
        return this;
    }

    public UIEvent putExtra(String key, boolean value) {
        getBundle().putBoolean(key, value);
        return this;
    }

    public UIEvent putExtra(String key, Serializable value) {
        getBundle().putSerializable(key, value);
        return this;
    }

    public void post() {
        EventBus.getDefault().post(this);
    }

    /**
     * A sticky post is also kept by the bus, so a subscriber that registers later still receives
     * the last such event.
     */
    public void postSticky() {
        EventBus.getDefault().postSticky(this);
    }
}
