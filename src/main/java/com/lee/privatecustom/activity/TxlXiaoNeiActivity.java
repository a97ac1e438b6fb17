package com.lee.privatecustom.activity;

import java.util.List;

/**
 * 校内通讯录: the school's people from the phone book; the ticked ones go into IssuedNotice.idsList.
 */
public class TxlXiaoNeiActivity extends TxlBanJiActivity {

	@Override
	protected String getTitleText() {
		return "校内通讯录";
	}

	@Override
	protected String getAction() {
		return "xnTxl";
	}

	@Override
	protected List<String> getIdsList() {
		return IssuedNotice.idsList;
	}
}
