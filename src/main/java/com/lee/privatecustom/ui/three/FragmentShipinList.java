package com.lee.privatecustom.ui.three;

import com.lee.privatecustom.ui.OneShipinList;

/**
 * The class space's 跃赏视界 tab: the school's pictures of OneShipinList.
 */
public class FragmentShipinList extends OneShipinList {
}
