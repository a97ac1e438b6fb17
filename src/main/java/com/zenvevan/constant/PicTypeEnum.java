package com.zenvevan.constant;

/**
 * Label types of a picture. PicTypeFilter matches a label type contained in the id, so CBA takes
 * the a, b and c pictures together.
 */
public enum PicTypeEnum {

    A("a"),
    B("b"),
    C("c"),
    D("d"),
    E("e"),
    CBA("cba");

    PicTypeEnum(String id) {
        this.id = id;
    }

    private String id;

    public String getId() {
        return id;
    }
}
