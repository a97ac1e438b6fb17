package com.lee.privatecustom.ui.four;

/**
 * 精彩视频 tab of the class space (FourFragment1) and of the messages screen, as in FourFragment.
 */
public class FragmentJcspList extends FragmentClassVideo {
}
