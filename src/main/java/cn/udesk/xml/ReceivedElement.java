/*
 * Writes a self-closing received element in the receipts namespace, whose id attribute carries the
 * receipt id set beforehand.
 */
package cn.udesk.xml;

import org.jivesoftware.smack.packet.PacketExtension;

public class ReceivedElement implements PacketExtension {

	public static final String TAG = "received";

	private String receiptId = "";

	@Override
	public String getElementName() {
		return TAG;
	}

	@Override
	public CharSequence toXML() {
		// With id "m1" this gives <received xmlns="urn:xmpp:receipts" id= "m1"/>, and an unset id
		// writes id= "".
		return "<" + getElementName() + " xmlns=\"" + getNamespace() + "\" id= \"" + getReceiptId() + "\"/>";
	}

	@Override
	public String getNamespace() {
		// The namespace is fixed here rather than derived from getElementName().
		return "urn:xmpp:receipts";
	}

	public void setReceiptId(String receiptId) {
		this.receiptId = receiptId;
	}

	public String getReceiptId() {
		return receiptId;
	}
}
