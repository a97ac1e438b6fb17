package com.lee.privatecustom.bean;

import java.util.List;

/**
 * A survey question with its options (isMult 1 = several may be chosen), or one option.
 */
public class Diaocha2Bean {

	private String id;
	private String name;
	private int isMult;
	private List<Diaocha2Bean> optionList;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getIsMult() {
		return isMult;
	}

	public List<Diaocha2Bean> getOptionList() {
		return optionList;
	}
}
