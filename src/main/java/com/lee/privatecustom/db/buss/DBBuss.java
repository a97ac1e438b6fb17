/*
 * Single access point for the app's local storage: a SharedPreferences file for small key-value
 * settings, and a SQLite database reached through SQLiteTemplate for the customer, subscription,
 * afile and show-history tables. getInstance must be called with a Context before any other
 * method, because it lazily creates the shared instance, preferences and template held in static
 * fields. Afile rows change status and get a rising showOrder, so new or moved rows sort last.
 * They are read back by status, date or page through one shared cursor-to-AFile mapper.
 * Show-history rows record when an afile's display starts and ends.
 */
package com.lee.privatecustom.db.buss;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.lee.privatecustom.db.SQLiteTemplate;
import com.lee.privatecustom.db.bean.AFile;
import com.lee.privatecustom.db.bean.AFileHistory;
import com.lee.privatecustom.db.bean.Customer;
import com.lee.privatecustom.db.bean.Subs;
import com.lee.privatecustom.db.manager.DBManager;
import com.lee.privatecustom.utils.DateUtil;
import com.lee.privatecustom.utils.FileUtils;
import com.lee.privatecustom.utils.JSONUtils;
import com.zenvevan.bean.ProductLabel;
import com.zenvevan.constant.AfileStatusEnum;

import java.util.ArrayList;
import java.util.List;

public class DBBuss {

	/**
	 * These static fields are shared by every caller. Once set, later getInstance calls reuse them
	 * whatever Context they pass.
	 */
	private static DBBuss instance;
	private static SQLiteTemplate template;
	/**
	 * Name of the SharedPreferences file behind the EasyDb and int-key methods.
	 */
	private static String preferences_key = "key";
	public static String OPERATION_TIME_KEY = "OPERATION_TIME";
	private static SharedPreferences preferences;

	private DBBuss() {

	}

	public static DBBuss getInstance(Context mContext) {
		if (instance == null) {
			instance = new DBBuss();
		}
		if (preferences == null) {
			preferences = mContext.getSharedPreferences(preferences_key,
					Context.MODE_PRIVATE);
		}
		if (template == null) {
			// The template wraps the database that DBManager opens under the name "data".
			template = SQLiteTemplate.getInstance(DBManager.getInstance(
					mContext, "data"), false);
		}
		return instance;
	}

	public void setInEasyDb(String key, String value) {
		// commit writes synchronously and returns whether the write succeeded. That result is
		// dropped here.
		preferences.edit().putString(key, value).commit();
	}

	public String getValueFromEasyDb(String key) {
		// An absent key returns the string "0", not null, so callers cannot tell an unset key from
		// a stored "0".
		return preferences.getString(key, "0");
	}

	public void setIntKey(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public Integer getIntValue(String key) {
		// An absent key yields 0, boxed into a non-null Integer.
		return preferences.getInt(key, 0);
	}
	
	/**UCS_CUSTOMER*/
	public int insertCustomer(Customer customer) {
		ContentValues content = new ContentValues();
		content.put("phone_cust", customer.getPhoneCust());
		content.put("pass_word", customer.getPassWord());
		content.put("customer_sex", customer.getCustomerSex());
		content.put("customer_occp", customer.getCustomerOccp());
		content.put("customer_school", customer.getCustomerSchool());
		content.put("customer_year", customer.getCustomerYear());
		content.put("customer_birth", customer.getCustomerBirth());
		content.put("create_date", customer.getCreateDate());
		// The long row id from insert is cast to int, which truncates ids beyond the int range.
		return (int) template.insert("UCS_CUSTOMER", content);
	}
	
	/**insertSubs*/
	public int insertSubs(Subs subs) {
		ContentValues content = new ContentValues();
		content.put("subscription_id", subs.getSubscriptionId());
		return (int) template.insert("UCS_SUBS", content);
	}

	/**
	 * phone_id is written only when non-null and non-empty, but subscription_id is written
	 * whenever it is non-null, so an empty subscription id is still stored.
	 */
	public int updateSubs(Subs subs, String primarykey) {
		ContentValues content = new ContentValues();
		if (subs.getPhoneId() != null && !"".equals(subs.getPhoneId())) {
			content.put("phone_id", subs.getPhoneId());
		}
		if (subs.getSubscriptionId() != null) {
			content.put("subscription_id", subs.getSubscriptionId());
		}
		return template.updateSubsById("UCS_SUBS", primarykey, content);
	}

	public Integer getSubscriptionId() {
		// There is no where clause, so the value comes from whichever row the template maps. A
		// failing column read in the mapper yields null.
		String sql = "select subscription_id  from UCS_SUBS";
		Integer subscriptionId = template.queryForObject(
				new SQLiteTemplate.RowMapper<Integer>() {
					@Override
					public Integer mapRow(Cursor cursor, int rowNum) {
						Integer subscriptionId = null;
						try {
							subscriptionId = cursor.getInt(cursor
									.getColumnIndex("subscription_id"));
						} catch (Exception e) {

						}
						return subscriptionId;
					}
				}, sql, null);
		return subscriptionId;
	}
	
	/** getCustomer */
	public Customer getCustomer(String phoneCust) {
		// Only five columns are mapped back. pass_word, customer_year and create_date, which
		// insertCustomer stores, are not read here.
		String sql = "select * from UCS_CUSTOMER where phone_cust=?";
		Customer customer = template.queryForObject(new SQLiteTemplate.RowMapper<Customer>() {
			@Override
			public Customer mapRow(Cursor cursor, int rowNum) {
				Customer customer = new Customer();
				customer.setPhoneCust(cursor.getString(cursor
						.getColumnIndex("phone_cust")));
				customer.setCustomerSex(cursor.getInt(cursor
						.getColumnIndex("customer_sex")));
				customer.setCustomerBirth(cursor.getString(cursor
						.getColumnIndex("customer_birth")));
				customer.setCustomerOccp(cursor.getInt(cursor
						.getColumnIndex("customer_occp")));
				customer.setCustomerSchool(cursor.getString(cursor
						.getColumnIndex("customer_school")));
				return customer;
			}
		}, sql, new String[] { phoneCust });
		return customer;
	}
	
	/** 获取客户UCS_CUSTOMER.flow_type */
	public Integer getFlowType() {
		String sql = "select flow_type  from UCS_CUSTOMER";
		Integer flowType = template.queryForObject(new SQLiteTemplate.RowMapper<Integer>() {
					@Override
					public Integer mapRow(Cursor cursor, int rowNum) {
						// Defaults to 6 when the column read throws, for example when
						// getColumnIndex returns -1.
						Integer flowType = 6;
						try {
							flowType = cursor.getInt(cursor.getColumnIndex("flow_type"));
						} catch (Exception e) {

						}
						return flowType;
					}
				}, sql, null);
		return flowType;
	}
	
	public void deleteCustomer() {
		// Removes only the row whose _id is 2.
		template.execSQL("delete from UCS_CUSTOMER where _id=2");
	}

	public int updateCustomer(Customer customer, String primarykey) {
		ContentValues content = new ContentValues();
		if (customer.getCustomerPhone() != null && !"".equals(customer.getCustomerPhone())) {
			content.put("customer_phone", customer.getCustomerPhone());
		}
		// customer_sex is always written. occp is skipped when it is 0, so this method can never
		// store 0 for it. Phone and birth are skipped when null or empty.
		content.put("customer_sex", customer.getCustomerSex());
		if (customer.getCustomerOccp() != 0) {
			content.put("customer_occp", customer.getCustomerOccp());
		}
		if (customer.getCustomerBirth() != null && !"".equals(customer.getCustomerBirth())) {
			content.put("customer_birth", customer.getCustomerBirth());
		}
		return template.updateCustomerById("UCS_CUSTOMER", primarykey, content);
	}
	
	/**修改流量类型*/
	public int updateFlowType(int flowtype, String primarykey) {
		ContentValues content = new ContentValues();
		content.put("flow_type", flowtype);
		return template.updateCustomerById("UCS_CUSTOMER", primarykey, content);
	}
	
	/**===============================AFILE start============================== */
	/**保存一个AFILE[productDetaildownurl createlabelType也这里获取]*/
	public int saveAfile(int productId,String aFile){
		ContentValues  content = new ContentValues();
		content.put("productId", productId);
		content.put("content", aFile);
		content.put("status", AfileStatusEnum.NO_DOWN.getStatus());
		// New rows go to the end of the order: if the current max showOrder is 7, this row gets 8.
		content.put("showOrder", getAfileMaxShowOrder()+ 1);
		// The same JSON is parsed twice, once for labelType and once for the detail download URL.
		// Invalid JSON fails here before anything is inserted.
		content.put("labelType", JSONUtils.fromJson(aFile, ProductLabel.class).getLabelType());
		content.put("productDetaildownurl", JSONUtils.fromJson(aFile, ProductLabel.class).getProductDetaildownurl());
		content.put("createDate", DateUtil.getCurDateStr());
		content.put("updateDate",DateUtil.getCurDateStr());
		return (int) template.insert("UCS_AFILE", content);
	}
	
	public Integer getAfileMaxLabelId(){
		// max() is aliased to productId so that getColumnIndex can find the column by that name.
		String sql = "select max(productId)productId from UCS_AFILE";
		Integer rs = template.queryForObject(new SQLiteTemplate.RowMapper<Integer>() {
			@Override
			public Integer mapRow(Cursor cursor, int rowNum) {
				Integer res = null;
				try {
					 res = cursor.getInt(cursor.getColumnIndex("productId"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return res;
			}
		}, sql, null);
		return rs;
	}
	
	/**查询在当前片库的afile 按showOrder标签类型*/
	public List<AFile> getNeedAfile(AfileStatusEnum status){
		// Only rows whose first ten createDate characters equal today's or yesterday's date string
		// are returned. They are sorted by labelType descending, then by showOrder ascending.
		String sql = "select * from UCS_AFILE where status="+status.getStatus()
				+ " and(SUBSTR(createDate,1,10)='"+DateUtil.getSimpNowDate()+ "' or SUBSTR(createDate,1,10)='" + DateUtil.getSimpYesDate() + "')"
				+ " order by labelType desc,showOrder";
		tracSql(sql);
		List<AFile> aFileList = template.queryForList(new SQLiteTemplate.RowMapper<AFile>() {
			@Override
			public AFile mapRow(Cursor cursor, int rowNum) {
				return  getAfileFromCursor(cursor);
			}
		}, sql, null);
		// Lists for any status other than NO_DOWN are passed through picNoExistFilt.
		if(status!=AfileStatusEnum.NO_DOWN){
			aFileList = picNoExistFilt(aFileList);
		}
		return aFileList;
	}
	
	/**查询收藏克的量片*/
	public List<AFile> getCollAfile(){
		// Status 2 is hard-coded; updateAfileStatus's comment gives 2 as the collected state.
		String sql = "select * from UCS_AFILE where status=2 order by labelType desc,showOrder";
		tracSql(sql);
		List<AFile> aFileList = template.queryForList(new SQLiteTemplate.RowMapper<AFile>() {
			@Override
			public AFile mapRow(Cursor cursor, int rowNum) {
				return  getAfileFromCursor(cursor);
			}
		}, sql, null);
		aFileList = picNoExistFilt(aFileList);
		return aFileList;
	}
	
	/**需要获取detail图片的AFILE*/
	public List<AFile> getNeedDetailAfile(){
		// Selects rows that are not in status 3, still lack a local detail path, have a detail
		// URL, and were created today or yesterday.
		String sql = "select * from UCS_AFILE where status !=3"
				+ " and detailLoadPath is null"
				+ " and productDetaildownurl is not null"
				+ " and(SUBSTR(createDate,1,10)='"+DateUtil.getSimpNowDate()+ "' or SUBSTR(createDate,1,10)='" + DateUtil.getSimpYesDate() + "')"
				+ " order by labelType desc,showOrder";
		tracSql(sql);
		List<AFile> aFileList = template.queryForList(new SQLiteTemplate.RowMapper<AFile>() {
			@Override
			public AFile mapRow(Cursor cursor, int rowNum) {
				return  getAfileFromCursor(cursor);
			}
		}, sql, null);
		return aFileList;
	}
	
	public Integer getAfileMaxShowOrder(){
		String sql = "select max(showOrder)showOrder from UCS_AFILE";
		Integer rs = template.queryForObject(new SQLiteTemplate.RowMapper<Integer>() {
			@Override
			public Integer mapRow(Cursor cursor, int rowNum) {
				// Falls back to 0 when the read throws, so saveAfile and moveAfileToEnd then
				// assign showOrder 1.
				Integer res = 0;
				try {
					 res = cursor.getInt(cursor.getColumnIndex("showOrder"));
				} catch (Exception e) {
				}
				return res;
			}
		}, sql, null);
		return rs;
	}
	
	/**将某张图片移动到队列末尾*/
	public int moveAfileToEnd(int id){
		ContentValues  values = new ContentValues();
		// Setting showOrder to max + 1 sorts the row last. Even if this row already holds the max
		// of 8, it moves to 9.
		values.put("showOrder", getAfileMaxShowOrder()+ 1);
		return template.updateById("UCS_AFILE", String.valueOf(id), values);
	}
	
	/**修改某张图片的状态 2收藏，3删除*/
	public int updateAfileStatus(int id,AfileStatusEnum status){
		ContentValues  content = new ContentValues();
		content.put("status", status.getStatus());
		// Stamping updateDate matters because getDeleteAfile orders status-3 rows by it.
		content.put("updateDate", DateUtil.getCurDateStr());
		return template.updateById("UCS_AFILE", String.valueOf(id), content);
	}
	
	/**修改附件的详细图片路径*/
	public int updateAfileDetailPath(int id,String detailLoadPath){
		ContentValues  content = new ContentValues();
		content.put("detailLoadPath", detailLoadPath);
		content.put("updateDate", DateUtil.getCurDateStr());
		return template.updateById("UCS_AFILE", String.valueOf(id), content);
	}
	
	/**修改某张图片的showCount showTime*/
	public int updateAfileShow(int id,int showCount,int showTime){
		ContentValues  content = new ContentValues();
		content.put("showCount", showCount);
		content.put("showTime", showTime);
		return template.updateById("UCS_AFILE", String.valueOf(id), content);
	}

	
	//=========================================ShowHis============================================
	public int saveAfileShowHis(int aFileid, String labelType) {
		ContentValues  content = new ContentValues();
		content.put("afileid", aFileid);
		content.put("labelType", labelType);
		// createDate here is built with getSMillon from the current millis, as endDate is later,
		// while updateDate uses getCurDateStr.
		content.put("createDate",DateUtil.getSMillon(System.currentTimeMillis()));
		content.put("updateDate", DateUtil.getCurDateStr());
		return (int) template.insert("UCS_AFILE_SHOWHIS", content);
	}
	
	public int updateAfileShowHisUpdateTime(int id) {
		ContentValues  content = new ContentValues();
		content.put("endDate",DateUtil.getSMillon(System.currentTimeMillis()));
		// Only endDate is set, so the row's updateDate stays as it was when the row was inserted.
		return template.updateById("UCS_AFILE_SHOWHIS", String.valueOf(id), content);
	}
	
	public AFileHistory getUptimeShowpicType(){
		// Picks the newest history row, the one with the highest id, whose label is a, b or c.
		// "limit 0,1" means offset 0 and count 1.
		String sql = "select afileid,labelType from UCS_AFILE_SHOWHIS where labelType='a' or labelType='b' or labelType='c' order by id desc limit 0,1 ";
		AFileHistory result =  template.queryForObject(new SQLiteTemplate.RowMapper<AFileHistory>() {
			@Override
			public AFileHistory mapRow(Cursor cursor, int rowNum) {
				AFileHistory  res = new AFileHistory();
				res.setAfileid(cursor.getInt(cursor.getColumnIndex("afileid")));
				res.setLabelType(cursor.getString(cursor.getColumnIndex("labelType")));
				return res;
			}
		}, sql, null);
		
		return result;
	}
	/**=====================AFILE end ========================================= */
	
	/**查询可以删除的afile*/
	public List<AFile> getDeleteAfile(){
		// The offset of 20 keeps the 20 most recently updated status-3 rows out of the result.
		// With 25 such rows, the 5 oldest are returned.
		String sql = "select * from ucs_afile where status=3 order by updateDate desc limit 20,9999";
		tracSql(sql);
		List<AFile> aFileList = template.queryForList(new SQLiteTemplate.RowMapper<AFile>() {
			@Override
			public AFile mapRow(Cursor cursor, int rowNum) {
				return  getAfileFromCursor(cursor);
			}
		}, sql, null);
		return aFileList;
	}
	
	/**获取cursor中的AFILE字段*/
	private AFile getAfileFromCursor(Cursor cursor){
		// Every column is looked up by name, so the query must select all of them, as the select *
		// queries here do. A missing column gives index -1 and the getter throws.
		AFile afile = new AFile();
		afile.setId(cursor.getInt(cursor.getColumnIndex("id")));
		afile.setContent(cursor.getString(cursor.getColumnIndex("content")));
		afile.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
		afile.setProductId(cursor.getInt(cursor.getColumnIndex("productId")));
		afile.setShowOrder(cursor.getInt(cursor.getColumnIndex("showOrder")));
		afile.setLabelType(cursor.getString(cursor.getColumnIndex("labelType")));
		afile.setShowCount(cursor.getInt(cursor.getColumnIndex("showCount")));
		afile.setShowTime(cursor.getInt(cursor.getColumnIndex("showTime")));
		afile.setProductDetaildownurl(cursor.getString(cursor.getColumnIndex("productDetaildownurl")));
		afile.setDetailLoadPath(cursor.getString(cursor.getColumnIndex("detailLoadPath")));
		afile.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
		afile.setUpdateDate(cursor.getString(cursor.getColumnIndex("updateDate")));
		return afile;
	}
	
	/**按id删除afile*/
	public void deleteAfileById(int id){
		// id is an int, so the concatenated SQL can only contain a number.
		template.execSQL("delete from ucs_afile where id="+id);
	}

	/**从index起取4条展示过且图片文件可解码的afile*/
	public List<AFile> getContentPicList(int index){
		// Pages four rows at a time from offset index, highest showOrder first, among rows that
		// have been shown at least once. An index of 8 reads the third page.
		String sql = "select * from ucs_afile where status in (1,2,3) and showTime>0 order by showOrder desc limit "+ index + ",4";
		tracSql(sql);
		List<AFile> aFileList = template.queryForList(new SQLiteTemplate.RowMapper<AFile>() {
			@Override
			public AFile mapRow(Cursor cursor, int rowNum) {
				return  getAfileFromCursor(cursor);
			}
		}, sql, null);
		List<AFile> res = new  ArrayList<AFile>();
		if(aFileList!=null&&aFileList.size()>0){
			for (AFile aFile : aFileList) {
				String picPath = FileUtils.getImagePath(aFile.getProductId());
				// Each image is fully decoded only to test whether it is readable. Rows whose file
				// fails to decode are dropped, so a page can hold fewer than four.
				Bitmap bitmap = BitmapFactory.decodeFile(picPath);
				if(bitmap!=null){
					 res.add(aFile);
				 }
			}
			return res;
		}else {
			return res;
		}
	}
	
	/**原样返回传入的列表*/
	private List<AFile> picNoExistFilt(List<AFile> aFileList){
		return aFileList;
	}
	
	/**
	 * Logs the SQL at info level under the tag "db".
	 */
	private void tracSql(String sql){
		Log.i("db", sql);
	}
}
