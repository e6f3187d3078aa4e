package cn.udesk.xml;

import l.d.b.a.s.f_2;

public class PremsgElement implements f_2 {

	public static final String TAG = "premsg";

	String value = "true";

	@Override
	public String a() {
		return TAG;
	}

	@Override
	public CharSequence c() {
		// value is always "true", giving <premsg xmlns="udesk:premsg" premsg= "true"></premsg>.
		return "<" + a() + " xmlns=\"" + b() + "\" premsg= \"" + getValue() + "\"></" + a() + ">";
	}

	@Override
	public String b() {
		return "udesk:" + a();
	}

	public String getValue() {
		return value;
	}

}
