/*
 * One application condition: its display name and the isok flag that ShopApplyAdapter tests
 * against 1.
 */
package com.solberix.main.bean;

public class ShopApplyBean {
    public String name;
    public int isok;
}
