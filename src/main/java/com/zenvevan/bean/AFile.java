/*
 * Holds a product picture's id, name, type, label type, three image addresses, productMax and a
 * link address, with a getter and setter over each private field. Two static factories build fixed
 * sample entries. It is a separate class from the database AFile that HttpBuss and PicShowBuss
 * import from com.lee.privatecustom.db.bean.
 */
package com.zenvevan.bean;

/**
 * 存储到本地的图片信息
 */
public class AFile {
	/**
	 * The id is kept as an int here, whereas ProductLabel carries productId as a String.
	 */
	private int product_id;
	private String product_name;
	private String product_type;
	private String label_type;
	/**
	 * There are three image addresses: high, normal and low. Both sample factories set the normal
	 * and low addresses to the same value.
	 */
	private String product_high_adr;
	private String product_adr;
	private String product_low_adr;
	/**
	 * productMax is held as a String, and the sample entries use 7.
	 */
	private String product_max;
	private String product_taob;
	
	/**
	 * Builds a sample entry with id 34001 and product type b. All nine fields are set, so no
	 * getter returns null on it.
	 */
	public static AFile getTestInstants1(){
		AFile res = new AFile();
		res.setLabel_type("创意");
		res.setProduct_adr("http://i2.tietuku.com/a824f7e170c5053f.jpg");
		res.setProduct_high_adr("http://i2.tietuku.com/022e469fd52a1f53.jpg");
		res.setProduct_id(34001);
		res.setProduct_low_adr("http://i2.tietuku.com/a824f7e170c5053f.jpg");
		res.setProduct_max("7");
		res.setProduct_name("早安");
		res.setProduct_taob("http://mp.weixin.qq.com/s?__biz=MjM5NzU2MzYxOQ==&mid=200819730&idx=1&sn=379eb8b90612d0a8a0ac9107c602524e#rd");
		res.setProduct_type("b");
		return res;
	}
	
	/**
	 * Same shape as getTestInstants1, with id 34002 and product type c. A new object is created on
	 * every call.
	 */
	public static AFile getTestInstants2(){
		AFile res = new AFile();
		res.setLabel_type("爱");
		res.setProduct_adr("http://i2.tietuku.com/c0c25d7321914e8d.jpg");
		res.setProduct_high_adr("http://i2.tietuku.com/5b031021b7c7c1ea.jpg");
		res.setProduct_id(34002);
		res.setProduct_low_adr("http://i2.tietuku.com/c0c25d7321914e8d.jpg");
		res.setProduct_max("7");
		res.setProduct_name("爱在北京，梦想和你一起老去");
		res.setProduct_taob("http://mp.weixin.qq.com/s?__biz=MjM5NzU2MzYxOQ==&mid=200565997&idx=1&sn=1328d82503e3f809ea2eb094653b885b#rd");
		res.setProduct_type("c");
		return res;
	}
	
	public int getProduct_id() {
		return product_id;
	}
	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public String getProduct_type() {
		return product_type;
	}
	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}
	public String getLabel_type() {
		return label_type;
	}
	public void setLabel_type(String label_type) {
		this.label_type = label_type;
	}
	public String getProduct_high_adr() {
		return product_high_adr;
	}
	public void setProduct_high_adr(String product_high_adr) {
		this.product_high_adr = product_high_adr;
	}
	public String getProduct_adr() {
		return product_adr;
	}
	public void setProduct_adr(String product_adr) {
		this.product_adr = product_adr;
	}
	public String getProduct_low_adr() {
		return product_low_adr;
	}
	public void setProduct_low_adr(String product_low_adr) {
		this.product_low_adr = product_low_adr;
	}
	public String getProduct_max() {
		return product_max;
	}
	public void setProduct_max(String product_max) {
		this.product_max = product_max;
	}
	public String getProduct_taob() {
		return product_taob;
	}
	public void setProduct_taob(String product_taob) {
		this.product_taob = product_taob;
	}
}
