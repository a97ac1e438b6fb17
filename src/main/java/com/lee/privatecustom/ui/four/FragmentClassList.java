package com.lee.privatecustom.ui.four;

/**
 * The admins' class list of the class space tab (FourFragment1): a tapped class opens its videos.
 */
public class FragmentClassList extends FragmentClassList2 {
}
