/*
 * Fixed positions 0 to 4 for the home, collect, category, interaction and setting fragments.
 */
package com.lee.privatecustom.utils;

public class ConstantValues {
    public static final int HOME_FRAGMENT_INDEX = 0;
    public static final int COLLECT_FRAGMENT_INDEX = 1;
    public static final int CATEGORY_FRAGMENT_INDEX = 2;
    public static final int INTERACTION_FRAGMENT_INDEX = 3;
    public static final int SETTING_FRAGMENT_INDEX = 4;
}
