/*
 * Fetches a list of ClassBean entries (action orgList) on a worker thread and hands the outcome to
 * a Handler as message 200, 201 or 400. Message 200 fills a GridView with the entry names; tapping
 * a cell opens one of two activities and passes that entry's id. The worker writes list and bean,
 * and the handler and the click listener read them afterwards.
 */
package com.lee.privatecustom.ui.two;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.adapter.ClassGradviewAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.ClassBean;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FragmentJsqd2List extends BaseFragment {
 private GridView gridView;
 /**
  * Set by the worker before it sends message 200; the grid positions index into it.
  */
 private List<ClassBean> list;
 private View mView;
 /**
  * Kept as a field so that the 201 case can read the server's description after the worker thread
  * has finished.
  */
 private HttpResponseBean bean;

 @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container,
   Bundle savedInstanceState) {
  // The view, the listener and the request are set up only once; later calls return the cached
  // view.
  if (this.mView == null) {
   this.mView = inflater.inflate(R.layout.fragment__gridview, container,
     false);
   this.gridView = (GridView) mView.findViewById(R.id.gridView);
   this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1,
      int arg2, long arg3) {
	// An entry named "教学组" (case ignored) opens JiaoshiKaoqin2Activity; every other entry opens
	// JiaoshiKaoqinActivity.
	if(list.get(arg2).getName().equalsIgnoreCase("教学组")){
			Intent intent = new Intent(getActivity(),JiaoshiKaoqin2Activity.class);
	        intent.putExtra("id",list.get(arg2).getId());
	        startActivity(intent);
		}else{
			Intent intent = new Intent(getActivity(),JiaoshiKaoqinActivity.class);
			intent.putExtra("id",list.get(arg2).getId());
			startActivity(intent);
		}
    }
   });
   Thread thread = new Thread(new Runnable() {
    @Override
    public void run() {
     try {
      List<NameValuePair> param = new ArrayList<NameValuePair>();
      param.add(new BasicNameValuePair("action", "orgList"));
      param.add(new BasicNameValuePair("userId", AppApplication.userId));
      String jsonStr = HttpUtil.HttpResquest(Constant.BJURL,param);
      System.out.println(jsonStr);
      bean = GsonUtil.getObject(jsonStr,
        HttpResponseBean.class);
      if(bean.getCode().equals("1")){
       // TypeToken captures the generic List<ClassBean> type, which a plain class literal cannot
       // express.
       Type data_type = new TypeToken<List<ClassBean>>(){}.getType();
       list=GsonUtil.getGson().fromJson(bean.getData(), data_type);
       handler.sendEmptyMessage(200);
      }else{
       handler.sendEmptyMessage(201);
      } 
     } catch (Exception e) {
      e.printStackTrace();
      // Any failure in the request or the parsing, including an exception from reading bean, ends
      // up as message 400.
      handler.sendEmptyMessage(400);
     }
    }
   });
   thread.start();
  }
  ViewGroup parent = (ViewGroup) this.mView.getParent();
  if (parent != null)
   parent.removeView(this.mView);
  return this.mView;
 }

 /**
  * Keeps the list's order, so grid cell n shows list entry n and the click handler finds the
  * matching id.
  */
 private List<String> getData() {
  List<String> names = new ArrayList<String>();
  for (int i = 0; i < list.size(); i++) {
   names.add(list.get(i).getName());
  }
  return names;
 }

 /**
  * Bound to the looper of the thread that constructs the fragment, so handleMessage runs there
  * rather than on the worker.
  */
 Handler handler = new Handler() {
  @Override
  public void handleMessage(Message msg) {
   switch (msg.what) {
   // Each entry becomes one cell; for example, three ClassBeans give three cells.
   case 200: 
    ClassGradviewAdapter adapter = new ClassGradviewAdapter(getActivity(),
      getData());
    gridView.setAdapter(adapter);
    break;
   case 201:
    // Shows the server's description.
    Toast.makeText(getActivity(), bean.getDescription(), Toast.LENGTH_LONG).show();
    break;
   case 400:
    Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_LONG).show();
    break;
   default:
    break;
   }
  }
 };
 @Override
	public String getFragmentName() {
		return null;
	}
}
