/*
 * Serializable bean holding id, pic and car_long strings plus an isClick flag.
 */
package com.lc.huozhuhuoyun.model;

import java.io.Serializable;

public class CarLongBean implements Serializable{
    public String id,pic,car_long;
    public boolean isClick;
}
