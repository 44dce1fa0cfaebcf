package com.vivo.mobilead.util;

/** Whether opening an ad's link worked, and why not. */
public class ClickResult {
    public boolean success = true;
    public int code;
    public String message;
}
