package com.lee.privatecustom.ui.four;

/**
 * 照片墙 tab of the class space (FourFragment1) for teachers and parents, as in FourFragment.
 */
public class FragmentZpq2 extends FragmentPhotoGridview {
}
