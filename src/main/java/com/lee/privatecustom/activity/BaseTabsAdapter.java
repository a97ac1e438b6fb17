package com.lee.privatecustom.activity;

/**
 * The tabs' adapter, named by Peopledata as a field type only.
 */
public class BaseTabsAdapter {
}
