package com.lee.privatecustom.ui;

import com.lee.privatecustom.fragment.Peopledata;

/**
 * The home screen's 人物 tab: the notable children and teachers of Peopledata.
 */
public class OneMingxingFragment extends Peopledata {
}
