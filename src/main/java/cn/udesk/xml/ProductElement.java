package cn.udesk.xml;

import l.d.b.a.s.f_2;

public class ProductElement implements f_2 {

	public static final String TAG = "product";

	private String content = "";

	@Override
	public String a() {
		return TAG;
	}

	@Override
	public CharSequence c() {
		// For content "abc", this gives <product xmlns="udesk:product">abc</product>. Empty
		// content gives an empty element body.
		return "<" + a() + " xmlns=\"" + b() + "\">" + getContent() + "</" + a() + ">";
	}

	@Override
	public String b() {
		return "udesk:" + a();
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
