package cn.udesk.xml;

import l.d.b.a.s.f_2;

public class ReceivedElement implements f_2 {

	public static final String TAG = "received";

	private String receiptId = "";

	@Override
	public String a() {
		return TAG;
	}

	@Override
	public CharSequence c() {
		// For id "m1", this gives <received xmlns="urn:xmpp:receipts" id= "m1"/>.
		return "<" + a() + " xmlns=\"" + b() + "\" id= \"" + getReceiptId() + "\"/>";
	}

	@Override
	public String b() {
		// The namespace is fixed here rather than derived from a().
		return "urn:xmpp:receipts";
	}

	public void setReceiptId(String receiptId) {
		this.receiptId = receiptId;
	}

	public String getReceiptId() {
		return receiptId;
	}
}
