package com.lee.privatecustom.ui.four;

/**
 * The admins' class list of the class space tab (FourFragment1), as in FourFragment.
 */
public class FragmentClassMould3 extends FragmentClassMould2 {
}
