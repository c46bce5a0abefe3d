/*
 * Serializable bean holding id and type strings plus an isClick flag.
 */
package com.lc.huozhuhuoyun.model;

import java.io.Serializable;

public class CarTypeBean implements Serializable {
    public String id,type;
    public boolean isClick;
}
