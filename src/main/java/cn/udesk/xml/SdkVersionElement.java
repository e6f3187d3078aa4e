package cn.udesk.xml;

import l.d.b.a.s.f_2;

public class SdkVersionElement implements f_2 {

	public static final String TAG = "sdk_version";

	@Override
	public String a() {
		return "ignored";
	}

	@Override
	public CharSequence c() {
		return null;
	}

	@Override
	public String b() {
		// a() returns "ignored", not TAG, so this yields "urn:xmpp:ignored".
		return "urn:xmpp:" + a();
	}

	public void setVersion(String content) {

	}
}
