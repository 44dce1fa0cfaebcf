package com.vivo.mobilead.util;

// The outcome of opening an ad's target: whether it opened, else the code and message of the failure.
public class ClickResult {
    public boolean success;
    public int code;
    public String message;
}
