/*
 * Typed get and save pairs over a preference store named "huozhuhuoyun", holding the login
 * account, user id, membership flag, chosen province, city and area, push alias and customer
 * phone. Each getter returns "" (or false for the membership flag) when its key was never saved,
 * so callers get an empty value rather than null.
 */
package com.lc.huozhuhuoyun;

import com.fenrilio.helper.app.AppPreferences;

public class BasePreferences extends AppPreferences {

    public BasePreferences() {
        super("huozhuhuoyun");
    }

    public void saveUid(String uid) {
        putString("uid", uid);
    }

    /**
     * Returns "" until a uid has been saved, and requests built from it then carry an empty user
     * id.
     */
    public String getUid() {
        return getString("uid", "");
    }

    public void savePro(String pro) {
        putString("pro", pro);
    }

    public String getPro() {
        return getString("pro", "");
    }

    public void saveCity(String city) {
        putString("city", city);
    }

    public String getCity() {
        return getString("city", "");
    }

    public void saveArea(String area) {
        putString("area", area);
    }

    public String getArea() {
        return getString("area", "");
    }

    public void savePassword(String pwd) {
        putString("pwd", pwd);
    }

    public String getPassword() {
        return getString("pwd", "");
    }

    public void saveAccount(String account) {
        putString("account", account);
    }

    public String getAccount() {
        return getString("account", "");
    }

    public void saveIsMember(boolean ismember) {
        putBoolean("ismember", ismember);
    }

    /**
     * Returns a boxed Boolean from the primitive lookup, defaulting to false.
     */
    public Boolean getIsMember() {
        return getBoolean("ismember", false);
    }


    /**
     * Ids are kept under keys separate from the names ("pro" versus "proId"), so saving one does
     * not change the other and callers must update both together.
     */
    public void saveProId(String proid){
        putString("proId", proid);
    }

    public String getProId() {
        return getString("proId", "");
    }


    public void saveCityId(String cityId){
        putString("cityId", cityId);
    }

    public String getCityId() {
        return getString("cityId", "");
    }


    public void saveAreaId(String areaId){
        putString("areaId", areaId);
    }

    public String getAreaId() {
        return getString("areaId", "");
    }

    public void saveMobile(String mobile) {
        putString("mobile", mobile);
    }

    public String getMobile() {
        return getString("mobile", "");
    }

    public void saveJPushAlias(String alias) {
        putString("alias", alias);
    }

    public String getJPushAlias() {
        return getString("alias", "");
    }

    public void saveCustomerPhone(String customer) {
        putString("customerPhone", customer);
    }

    public String getCustomerPhone() {
        return getString("customerPhone", "");
    }
}
