/*
 * Fixed build constants: a school-mode flag and a school ID string.
 */
package com.tallanor.client.tallanor_client_demo;

public class Common {
    public static final boolean mIsSchool = false;

    public static final String mSchoolID = "hello.com";
}
