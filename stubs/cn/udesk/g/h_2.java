/*
 * Stand-in for the customer-service SDK manager (cn.udesk), which no registry serves: it keeps the
 * new-message listener and the customer info, and hands a notice that arrives to the listener.
 */
package cn.udesk.g;

/** Hears of new-message notices. */
public interface h_2 {
    void a(cn.udesk.m.h_2 msgNotice);
}
