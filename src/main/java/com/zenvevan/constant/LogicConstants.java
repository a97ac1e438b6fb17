/*
 * Holds one public, non-final static path string that any class can read or reassign.
 */
package com.zenvevan.constant;

public class LogicConstants {
    public static String A_FILE_LOCAL_PATH = "";
}
