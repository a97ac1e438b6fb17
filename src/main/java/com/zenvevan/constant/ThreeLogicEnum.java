/*
 * Enumerates four display-counting rules, each pairing a string id with a readable description.
 * PicTypeFilter compares C's id against a label's third-logic value to decide whether to repeat a
 * picture.
 */
package com.zenvevan.constant;

public enum  ThreeLogicEnum {

    A("1","1.显示一次是一张，看了详情的话抛垃圾箱"),
    B("2","2.第一次显示，显示时间少于0.5秒，再显示一次才算一张（手绘纸上面有举例），看了详情的话抛垃圾箱"),
    C("3","3.显示3次算一张，看了详情的话抛垃圾箱"),
    D("4","4.显示一次是一张，看了详情不用抛垃圾箱,但是移动到队列最末尾");

    ThreeLogicEnum(String id, String des) {
        this.id = id;
        this.des = des;
    }

    private String id;

    private String des;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
