/*
 * Commands JS may send; receiveJsMessage compares each VALUE with the incoming cmd string.
 */
package com.sdk;

enum TS_CALL_SDK {
    SHOW_LOGIN("SHOW_LOGIN"),
    SWITCH_LOGIN("SWITCH_LOGIN"),
    EXIT_GAME("EXIT_GAME"),
    PAY_INAPP("PAY_INAPP"),
    RESTART_GAME("RESTART_GAME");
    
    public final String VALUE;

    TS_CALL_SDK(String value) {
        this.VALUE = value;
    }
}
