package com.zenvevan.constant;

/**
 * UCS_AFILE.status of a picture: the column's default 0 is a picture not yet downloaded.
 */
public enum AfileStatusEnum {

    NO_DOWN(0),
    DOWN(1),
    COLLECT(2),
    DUSTBIN(3);

    AfileStatusEnum(int status) {
        this.status = status;
    }

    private int status;

    public int getStatus() {
        return status;
    }
}
