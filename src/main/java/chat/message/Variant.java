/*
 * Pairs a text and a number kept as raw Objects; getText converts through SignUtils.asString and
 * getNumber through SignUtils.asInt.
 */
package chat.message;

import sdk.chat.util.SignUtils;

public class Variant {
    private Object text;
    private Object number;

    public String getText() {
        return SignUtils.asString(text);
    }

    public void setText(Object text) {
        this.text = text;
    }

    public int getNumber() {
        return SignUtils.asInt(number);
    }

    public void setNumber(Object number) {
        this.number = number;
    }
}
