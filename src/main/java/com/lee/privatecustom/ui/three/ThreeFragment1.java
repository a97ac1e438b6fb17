/*
 * Builds a five-page tabbed pager whose pages are child fragments, one of them a chat
 * ConversationFragment pointed at a group conversation identified by AppApplication.schoolId. The
 * inflated view and the pager are built once, cached in mView, and returned again on later
 * onCreateView calls after being detached from their old parent. Two private helpers post action
 * getLtUserInfo to Constant.BJURL, parse the HttpResponseBean, and, when its code is "1", turn the
 * data into a UserBean. They store that UserBean in the userBean field and wrap it as either a
 * GroupUserInfo or a UserInfo.
 */
package com.lee.privatecustom.ui.three;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonSyntaxException;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.UserBean;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;
import com.lee.privatecustom.view.PagerSmallTabStrip2;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ThreeFragment1 extends BaseFragment{
 private final String TAG = "VolunteerContainerFragment";
 private Context context;
 ViewPager viewpager;
 private View mView;
 private ArrayList<Fragment> fragmentList;
 private PagerSmallTabStrip2 tab;
 private ArrayList<String> strList; 
 UserBean userBean;
 @Override
 public void onCreate(Bundle savedInstanceState) {
  Log.v(TAG, "onCreate ");
  super.onCreate(savedInstanceState);
  // onCreateView reads the package name through this context to build the conversation URI, so the
  // context must be set here first.
  context = getActivity();
 }
 @SuppressLint("ResourceAsColor") @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
  // The pages are built only on the first call; later calls reuse the cached view, the pager and
  // the child fragments it already holds.
  if(mView == null){
   mView = inflater.inflate(R.layout.fragment_expert_container2, container, false);
   tab = (PagerSmallTabStrip2) mView.findViewById(R.id.tab);
   viewpager = (ViewPager) mView.findViewById(R.id.pager);
   fragmentList = new ArrayList<Fragment>();
   strList = new ArrayList<String>();
   Fragment kdxt=new FragmentKdxt(); 
   Fragment jzkt=new FragmentJzktVideoList();
   Fragment faxianList = new FragmentFaxianList();
      
   Fragment qinziList = new FragmentQinziList();
   ConversationFragment  fragment = new ConversationFragment(); 
   Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName + "/conversation/group?targetId="
         + AppApplication.schoolId //聊天id
         + "&title=" + AppApplication.school).buildUpon()
         .build();  
   fragment.setUri(uri); 
   // The page order is faxianList, kdxt, fragment, jzkt, qinziList, which matches the five titles below.
   // Reorder the pages and the titles together.
   fragmentList.add(faxianList);
   fragmentList.add(kdxt);
   fragmentList.add(fragment);
   fragmentList.add(jzkt);
   fragmentList.add(qinziList);
   // The child fragment manager is used because these pages live inside this fragment rather than
   // directly in the activity.
   viewpager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
   viewpager.setCurrentItem(0);
   // Keeps up to two pages on each side of the current one alive; starting at page 0, pages 0 to 2
   // are created, and from page 2 all five are kept.
   viewpager.setOffscreenPageLimit(2);
   tab.setTabText(new String[]{"发现","学习吧","直播课堂","博士视频","亲子游戏"});
   tab.setViewPager(viewpager);
  }
  // A view can have only one parent, so the cached view is removed from its previous container
  // before it is returned for re-attachment.
  ViewGroup parent = (ViewGroup) mView.getParent();
  if (parent != null) {
      parent.removeView(mView);
  }
  return mView;
 }
 /**
  * The request result comes back as a string on the caller's thread. The method returns null
  * unless the code is "1"; any exception is printed and also yields null.
  */
 private GroupUserInfo getGroupUser(String userId){
  GroupUserInfo info=null;
  try {
    List<NameValuePair> param = new ArrayList<NameValuePair>();
    param.add(new BasicNameValuePair("action", "getLtUserInfo"));
    param.add(new BasicNameValuePair("ltId",userId));
    param.add(new BasicNameValuePair("userId",AppApplication.userId));
    String jsonStr = HttpUtil.HttpResquest(Constant.BJURL, param);
    System.out.println(jsonStr);
    HttpResponseBean bean = GsonUtil.getObject(jsonStr,
        HttpResponseBean.class);
    if(bean.getCode().equals("1")){
     this.userBean=GsonUtil.getGson().fromJson(bean.getData(),UserBean.class);
     // Uses the school id as the group id, together with the user's ltId and display name.
     info=new GroupUserInfo(AppApplication.schoolId, userBean.getLtId(), userBean.getUserName());
    }
   } catch (JsonSyntaxException e) {
    e.printStackTrace();  
   } catch (Exception e) {
    e.printStackTrace();
   }
   return info;
 }
 /**
  * Sends the same request as getGroupUser, but builds a plain UserInfo that carries the avatar
  * from imgurl.
  */
 private UserInfo getUserBean(String userId){
  UserInfo info=null;
  try {
    List<NameValuePair> param = new ArrayList<NameValuePair>();
    param.add(new BasicNameValuePair("action", "getLtUserInfo"));
    param.add(new BasicNameValuePair("ltId",userId));
    param.add(new BasicNameValuePair("userId",AppApplication.userId));
    String jsonStr = HttpUtil.HttpResquest(Constant.BJURL, param);
    System.out.println(jsonStr);
    HttpResponseBean bean = GsonUtil.getObject(jsonStr,
        HttpResponseBean.class);
    if(bean.getCode().equals("1")){
     this.userBean=GsonUtil.getGson().fromJson(bean.getData(),UserBean.class);
     // Uri.parse throws on a null imgurl; the catch below then returns null.
     info=new UserInfo(userBean.getLtId(), userBean.getUserName(),Uri.parse(userBean.getImgurl()));
    }
   } catch (JsonSyntaxException e) {
    e.printStackTrace(); 
   } catch (Exception e) {
    e.printStackTrace();
   }
   return info;
 }
 protected void handleMsg(Message msg) {
  
 }
	@Override
	public String getFragmentName() {
		return null;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Hands back the prebuilt instances by index. FragmentPagerAdapter calls getItem only for
	 * positions that have no fragment in the manager yet.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> list;
		public MyFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

	}
}
