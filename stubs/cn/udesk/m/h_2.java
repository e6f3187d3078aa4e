/*
 * Stand-in for the customer-service SDK manager (cn.udesk), which no registry serves: it keeps the
 * new-message listener and the customer info, and hands a notice that arrives to the listener.
 */
package cn.udesk.m;

/** A new-message notice: a() is its text. */
public class h_2 {
    private final String content;

    public h_2(String content) {
        this.content = content;
    }

    public String a() {
        return content;
    }
}
