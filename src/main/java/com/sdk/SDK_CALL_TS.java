/*
 * Commands Java sends to JS; VALUE is the cmd string each message carries.
 */
package com.sdk;

enum SDK_CALL_TS {
    LOGIN_DONE("LOGIN_DONE"),
    LOGOUT_DONE("LOGOUT_DONE"),
    CLICK_BACK("CLICK_BACK");
    
    public final String VALUE;

    SDK_CALL_TS(String value) {
        this.VALUE = value;
    }
}
