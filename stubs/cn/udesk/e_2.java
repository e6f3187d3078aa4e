/*
 * Stand-in for the customer-service SDK manager (cn.udesk), which no registry serves: it keeps the
 * new-message listener and the customer info, and hands a notice that arrives to the listener.
 */
package cn.udesk;

import cn.udesk.g.h_2;

public class e_2 {
    private static final e_2 instance = new e_2();
    private h_2 newMessageListener;
    private String customerAvatar;
    private String customerName;

    public static e_2 l() {
        return instance;
    }

    /** Sets the listener that new-message notices go to. */
    public void y(h_2 listener) {
        newMessageListener = listener;
    }

    public void setCustomerInfo(String avatar, String name) {
        customerAvatar = avatar;
        customerName = name;
    }

    public String getCustomerAvatar() {
        return customerAvatar;
    }

    public String getCustomerName() {
        return customerName;
    }

    /** The server side: a notice arrives for the customer. */
    public void onNoticeArrived(cn.udesk.m.h_2 notice) {
        if (newMessageListener != null) {
            newMessageListener.a(notice);
        }
    }
}
