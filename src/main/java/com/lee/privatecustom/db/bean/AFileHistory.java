/*
 * Holds one show-history row, an afile id and its label type, as filled by
 * DBBuss.getUptimeShowpicType.
 */
package com.lee.privatecustom.db.bean;

public class AFileHistory {
	
	public Integer afileid;
	public String labelType;
	public Integer getAfileid() {
		return afileid;
	}
	public void setAfileid(Integer afileid) {
		this.afileid = afileid;
	}
	public String getLabelType() {
		return labelType;
	}
	public void setLabelType(String labelType) {
		this.labelType = labelType;
	}

}
