/*
 * Static logging calls with tag-and-message and message-only overloads for verbose, debug, info,
 * warning and error. Every body is empty, so each call discards its arguments.
 */
package com.pritedex.countyoursteps.utils;

public class LogM {

    public static void v(String tag, String msg) {
    }

    public static void v(String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }
    public static void e(String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void w(String msg) {
    }

    public static void i(String msg) {
    }
}
