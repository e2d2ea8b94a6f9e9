/*
 * Holds the fields of a login response: a return code and message, access and pay tokens, openid,
 * platform keys, a proxy code, expiry values and several cost timings. The private fields keep
 * snake_case names, while other classes reach them only through camelCase getters and setters.
 * Each accessor reads or writes exactly one field. Nothing here checks, converts or derives a
 * value.
 */
package com.garsalor.data.model;

public class QQLoginModel {

    /**
     * Return code kept as received; this class gives none of its values any meaning.
     */
    private int ret;
    private String msg;
    /**
     * An int kept independently of the long expires_time; nothing here keeps the two consistent.
     */
    private int expires_in;
    private String pay_token;
    private String pfkey;
    private String pf;
    private String code;
    private String access_token;
    /**
     * The cost fields mix types: authority_cost and login_cost are int, while query_authority_cost
     * is long.
     */
    private int authority_cost;
    private long expires_time;
    private int login_cost;
    private String openid;
    private String proxy_code;
    private int proxy_expires_in;
    private long query_authority_cost;

    public String getAccessToken() {
        return access_token;
    }

    public int getAuthorityCost() {
        return authority_cost;
    }

    public String getCode() {
        return code;
    }

    public int getExpiresIn() {
        return expires_in;
    }

    public long getExpiresTime() {
        return expires_time;
    }

    public int getLoginCost() {
        return login_cost;
    }

    public String getMsg() {
        return msg;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPayToken() {
        return pay_token;
    }

    public String getPf() {
        return pf;
    }

    public String getPfkey() {
        return pfkey;
    }

    public String getProxyCode() {
        return proxy_code;
    }

    public int getProxyExpiresIn() {
        return proxy_expires_in;
    }

    public long getQueryAuthorityCost() {
        return query_authority_cost;
    }

    public int getRet() {
        return ret;
    }

    public void setAccessToken(String accessToken) {
        this.access_token = accessToken;
    }

    public void setAuthorityCost(int authorityCost) {
        this.authority_cost = authorityCost;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExpiresIn(int expiresIn) {
        this.expires_in = expiresIn;
    }

    public void setExpiresTime(long expiresTime) {
        this.expires_time = expiresTime;
    }

    public void setLoginCost(int loginCost) {
        this.login_cost = loginCost;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPayToken(String payToken) {
        this.pay_token = payToken;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public void setPfkey(String pfkey) {
        this.pfkey = pfkey;
    }

    public void setProxyCode(String proxyCode) {
        this.proxy_code = proxyCode;
    }

    public void setProxyExpiresIn(int proxyExpiresIn) {
        this.proxy_expires_in = proxyExpiresIn;
    }

    public void setQueryAuthorityCost(long queryAuthorityCost) {
        this.query_authority_cost = queryAuthorityCost;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
