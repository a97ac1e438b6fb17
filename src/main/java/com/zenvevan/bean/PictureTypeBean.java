/*
 * Pairs a PicTypeEnum with a list of PictureBean. The constructor stores the given list reference
 * unchanged, so later changes to that list show through getList.
 */
package com.zenvevan.bean;

import com.zenvevan.constant.PicTypeEnum;

import java.util.List;

public class PictureTypeBean {
	private PicTypeEnum type;
	private List<PictureBean> list;

	public PictureTypeBean(PicTypeEnum type, List<PictureBean> list) {
		this.type = type;
		this.list = list;
	}

	public PicTypeEnum getType() {
		return type;
	}

	public void setType(PicTypeEnum type) {
		this.type = type;
	}

	public List<PictureBean> getList() {
		return list;
	}

	public void setList(List<PictureBean> list) {
		this.list = list;
	}

}
