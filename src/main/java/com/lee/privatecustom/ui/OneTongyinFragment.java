package com.lee.privatecustom.ui;

import com.lee.privatecustom.fragment.TongYinFragment;

/**
 * The home screen's 童印 tab: the school's pictures of TongYinFragment.
 */
public class OneTongyinFragment extends TongYinFragment {
}
