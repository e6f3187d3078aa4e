package cn.udesk.xml;

import l.d.b.a.s.f_2;

public class ActionElement implements f_2 {

	public static final String TAG = "action";

	String type = "";

	String content = "";

	@Override
	public String a() {
		return TAG;
	}

	@Override
	public CharSequence c() {
		// With type "x" and content "y", this gives <action xmlns="udesk:action" type=
		// "x">y</action>.
		return "<" + a() + " xmlns=\"" + b() + "\" type= \"" + getType() + "\">" + getContent() + "</" + a() + ">";
	}

	@Override
	public String b() {
		return "udesk:" + a();
	}

	public String getContent() {
		return content;
	}

	public String getType() {
		return type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setType(String type) {
		this.type = type;
	}
}
