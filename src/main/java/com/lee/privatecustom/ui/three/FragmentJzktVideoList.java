package com.lee.privatecustom.ui.three;

import com.lee.privatecustom.fragment.VideoFragment;

/**
 * 博士视频 tab of the discover screen: the video list.
 */
public class FragmentJzktVideoList extends VideoFragment {
}
