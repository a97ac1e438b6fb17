/*
 * Holds the SQL CREATE TABLE statements for the app's local tables as string constants built by
 * concatenation. A static initializer gathers eight of them into DB_CREATE_LIST when the class
 * loads. None of the statements uses IF NOT EXISTS, so running one against a database that already
 * has that table raises an error.
 */
package com.lee.privatecustom.db.constant;

import java.util.ArrayList;
import java.util.List;

public class DBConstants {

	/**
	 * Only subscription_id is constrained, so every other column may be null. The final column is
	 * joined straight to the closing parenthesis, since a trailing comma there would break the
	 * statement.
	 */
	public static final String DB_UCS_SUBS = "create table "+"UCS_SUBS" +
			"("
			+ "subscription_id"+"  INTEGER PRIMARY KEY"+","//INTEGER --主键
			+ "phone_id"+"            NVARCHAR(20)"+","//号码标识
			+ "phone_cust"+"           NVARCHAR(20)"+","//客户号码
			+ "phone_type"+"       NVARCHAR(20)"+","//号码类型
			+ "account_id"+"    NVARCHAR(9)"+","//account_id 帐号编号
			+ "subscrib_gprs"+"    INTEGER"+","// 是否开通短信
			+ "subscription_day"+" INTEGER"+","//不够的时候,人工手动充值
			+ "acct_name"+"       NVARCHAR(128)"+","//帐号名称
			+ "acct_passwd"+"    NVARCHAR(20)"+","//密码
			+ "acct_bank_code"+" NVARCHAR(20)"+","//银行卡编号
			+ "acct_bank_name"+" NVARCHAR(20)"+","//银行卡户名
			+ "acct_blance"+"      INTEGER"+","//帐户余额
			+ "acct_charge"+"      INTEGER"+","//是否开通充值
			+ "subs_channel"+"     NVARCHAR(20)"+//用户渠道
			")";

	public static final String DBNAME = "data";
	
	public static final String DB_PRODUCT_LABEL = "";

	/**
	 * Every column but the key is CHAR(10) not null, so an insert must supply all seven values,
	 * including effect_time as a date-only string.
	 */
	public static final String DB_UCS_SUBS_LOVE = "create table "+"UCS_SUBS_LOVE" +
			"("
			+ "subscription_id"+" INTEGER PRIMARY KEY"+","
			+ "label_id"+"        CHAR(10) not null"+","
			+ "label_name"+"      CHAR(10) not null"+","
			+ "product_id"+"      CHAR(10) not null"+","
			+ "product_name"+"    CHAR(10) not null"+","
			+ "effect_time"+"     CHAR(10) not null"+","//生效日期 纯日期格式
			+ "product_l"+"       CHAR(10) not null"+","//套包等级 ：中介用户等级：笨 普 酷  天神
			+ "product_love"+"    CHAR(10) not null"+""//喜欢 还是 不喜欢 yes no unknow
			+ ")";
	
	//业务的变更
	public static final String DB_UCS_SUBS_EXCHANGE = "create table "+ "UCS_SUBS_EXCHANGE" +
			"("
			+ "account_id"+"   INTEGER PRIMARY KEY"+","//account_id 帐号编号
			+ "label_id"+"     INTEGER not null"+","
			+ "label_name"+"   NVARCHAR(64) not null"+","
			+ "product_id"+"   INTEGER not null"+","//产品id
			+ "product_name"+" NVARCHAR(64) not null"+","//产品名称
			+ "effect_time"+"  TIMESTAMP not null"+""//生效日期
			+ ")";
	/**
	 * account_id is the primary key here, so the table holds at most one income row per account.
	 * The three amounts are decimal(18,2): up to 16 digits before the point and 2 after.
	 */
	public static final String DB_UCS_SUBS_INCOME = "create table "+ "UCS_SUBS_INCOME" +
			"("
			+ "account_id"+"   INTEGER PRIMARY KEY"+","
			+ "gross_income"+"     decimal(18,2) not null"+","//总收入
			+ "exchange_rate"+"   decimal(18,2) not null"+","//兑换比例
			+ "accumlated_earnings"+"   decimal(18,2) not null"+""//累计收入
			+ ")";

	/**
	 * The tabs and spaces between each column name and its type are only layout inside the SQL
	 * text and are read as whitespace. The 22 columns besides the key are all not null, so every
	 * insert must fill each one.
	 */
	public static final String DB_UCS_PIC_INFO = "create table "+"UCS_PIC_INFO" +
			"("
			+ "PHONE_CUST"+"  \t  \t\t\t\tINTEGER PRIMARY KEY"+","
			+ "name"+"    \t\t\t\tNVARCHAR(30) \tnot null"+","
			+ "type"+"   \t\t\t\tCHAR(2) \t\tnot null"+","
			+ "highResolutionPath"+"    NVARCHAR(64) \tnot null"+","
			+ "lowResolutionPath"+" \tNVARCHAR(64) \tnot null"+","
			+ "showTimeLimit"+"  \t\tINTEGER \t\tnot null"+","
			+ "beginTime"+" \t  \t\tTIMESTAMP\t\tnot null"+","
			+ "endTime"+"    \t\t\tTIMESTAMP \t\tnot null"+","
			+ "threeLogic"+"   \t\t\tCHAR(2)         not null"+","
			+ "picDownLoadIsend"+"      CHAR(1) \t\tnot null"+","
			+ "detailDownLoadIsend"+" \tCHAR(1) \t\tnot null"+","
			+ "detailPath"+" \t\t\tNVARCHAR(64) \tnot null"+","//上传的
			+ "colorAndLocation"+"  \tCHAR(10) \t\tnot null"+","
			+ "showTime"+" \t  \t\t\tINTEGER\t\t\tnot null"+","
			+ "showPic"+"    \t\t\tINTEGER \t\tnot null"+","
			+ "showPicStep"+"   \t\tINTEGER         not null"+","
			+ "isBelong"+"    \t\t\tCHAR(1) \t\tnot null"+","
			+ "showOrder"+" \t\t\tINTEGER \t\tnot null"+","
			+ "detailDownLoadPath"+"  \tNVARCHAR(64) \tnot null"+","//上传的
			+ "detailUrl"+"   \t\t\tNVARCHAR(64)    not null"+","
			+ "flowLimit"+"    \t\t\tINTEGER \t\tnot null"+","
			+ "createDate"+" \t\t\tTIMESTAMP \t\tnot null"+","
			+ "updateDate"+"  \t\t\tTIMESTAMP \t\tnot null"+""
			+ ")";
	
	/**
	 * showOrder, showCount, showTime and status default to 0, so an insert may omit them.
	 * createDate and updateDate are kept as NVARCHAR(32) text rather than TIMESTAMP.
	 */
	public static final String DB_UCS_AFILE = "create table "+"UCS_AFILE" +
			"("
			+ "id"+"  \t  \t\t\t\tINTEGER PRIMARY KEY"+","
			+ "productId"+"    \t\t\tINTEGER \tnot null"+","
			+ "content"+"    \t\t\tNVARCHAR(1024) \tnot null"+","//上传的
			+ "showOrder"+"    \t\t\tINTEGER \tnot null default 0"+","
			+ "labelType"+"    \t\t\tNVARCHAR(2) \tnot null"+","
			+ "showCount"+"    \t\t\tINTEGER \tnot null default 0"+","
			+ "showTime"+"   \t\t\tINTEGER \tnot null default 0"+","
			+ "status"+"    \t\t\tINTEGER \tnot null default 0"+","
			+ "productDetaildownurl"+"  NVARCHAR(128) "+","//上传的
			+ "detailLoadPath"+"        NVARCHAR(64) "+","//上传的
			+ "createDate"+" \t\t\tNVARCHAR(32) "+",\t"
			+ "updateDate"+"  \t\t\tNVARCHAR(32) "+""
			+ ")   ";

	
	/**
	 * afileid is a plain INTEGER with no foreign-key constraint, so the database does not check
	 * that the UCS_AFILE row it points at exists.
	 */
	public static final String DB_UCS_AFILE_SHOWHIS = "create table "+"UCS_AFILE_SHOWHIS" +
			"("
			+ "id"+"  \t  \t\t\t\tINTEGER PRIMARY KEY"+","
			+ "afileid"+"    \t\t\tINTEGER \tnot null"+","
			+ "labelType"+"    \t\t\tNVARCHAR(2) \tnot null"+","
			+ "createDate"+" \t\t\tNVARCHAR(32) "+",\t"
			+ "endDate"+" \t\t\t\tNVARCHAR(32) "+",\t"
			+ "updateDate"+"  \t\t\tNVARCHAR(32) "+""
			+ ")   ";
	
	
	
	/**
	 * Unlike most tables here, the key phone_cust is text. customer_sex, customer_year and
	 * customer_occp are not null, so a row cannot be inserted without them. flow_type falls back
	 * to 6 when omitted.
	 */
	public static final String DB_UCS_CUSTOMER = "create table "+"UCS_CUSTOMER"+"("
			+ "phone_cust       NVARCHAR(20) PRIMARY KEY not null,"			
			+ "customer_level   INTEGER,"						
			+ "customer_name    NVARCHAR(128),"					
			+ "customer_zip     NVARCHAR(8),"					
			+ "customer_addr    NVARCHAR(256),"					
			+ "customer_email   NVARCHAR(60),"					
			+ "customer_loc     INTEGER,"					
			+ "customer_phone   NVARCHAR(20),"					
			+ "create_date      TIMESTAMP,"					
			+ "customer_birth   TIMESTAMP,"					
			+ "customer_sex     INTEGER not null,"					
			+ "customer_year    NVARCHAR(3) not null,"			
			+ "customer_occp    INTEGER not null,"					
			+ "customer_reson   NVARCHAR(20),"					
			+ "customer_city    NVARCHAR(20),"					
			+ "customer_school  NVARCHAR(20),"					
			+ "customer_balance NVARCHAR(20),"					
			+ "flow_type        INTEGER default 6,"				
			+ "gprs_ads         NVARCHAR(20),"					
			+ "pass_word        NVARCHAR(20),"					
			+ "product_city     NVARCHAR(20))";						
	
	/**
	 * Public, mutable and non-final, so other code can append to it or clear it. The static block
	 * below fills it once, in list order.
	 */
	public static List<String> DB_CREATE_LIST = new ArrayList<String>();

	public static String SETTING_SMART_BG="setting_smart_bg";//存储的样式


	static {
		// None of the listed statements declares a foreign key, so the order of these adds creates
		// no dependency between tables.
		DB_CREATE_LIST.add(DB_UCS_CUSTOMER);
		DB_CREATE_LIST.add(DB_UCS_SUBS);
		DB_CREATE_LIST.add(DB_UCS_SUBS_LOVE);
		DB_CREATE_LIST.add(DB_UCS_SUBS_EXCHANGE);
		DB_CREATE_LIST.add(DB_UCS_PIC_INFO);//首屏大图
		DB_CREATE_LIST.add(DB_UCS_SUBS_INCOME);
		
		DB_CREATE_LIST.add(DB_UCS_AFILE);
		DB_CREATE_LIST.add(DB_UCS_AFILE_SHOWHIS);
	}
}
