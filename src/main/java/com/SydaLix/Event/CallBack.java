/*
 * Callback delivering one string result; AllEvent implements it.
 */
package com.SydaLix.Event;

public interface CallBack {
    void result(String argv);
}
