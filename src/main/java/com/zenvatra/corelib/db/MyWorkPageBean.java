package com.zenvatra.corelib.db;

/**
 * The answer of the old work-desk request (cme.intelligentPeople.info.getMyWork): its state and
 * message.
 */
public class MyWorkPageBean {
    private int state;
    private String message;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }
}
