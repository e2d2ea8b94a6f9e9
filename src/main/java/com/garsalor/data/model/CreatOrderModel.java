package com.garsalor.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat prepay order. The JSON key package is a Java keyword, so it is read into packageX.
 */
public class CreatOrderModel {
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private long timestamp;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
