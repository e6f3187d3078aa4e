package cn.udesk.xml;

import java.io.IOException;

import l.d.b.a.s.f_2;
import l.d.b.a.u.b_2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SdkVersionParser implements b_2 {

	@Override
	public f_2 a(XmlPullParser parser) throws IOException, XmlPullParserException {
		boolean done = false;
		SdkVersionElement mUdeskCardElement = null;
		// nextText() leaves the parser on the closing tag, which ends the loop
		while (!done) {
			int eventType = parser.getEventType();
			String name = parser.getName();
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if (SdkVersionElement.TAG.equals(name)) {
					String content = parser.nextText();
					mUdeskCardElement = new SdkVersionElement();
					mUdeskCardElement.setVersion(content);
				}
				break;
			case XmlPullParser.END_TAG:
				if (name.equals(SdkVersionElement.TAG)) {
					done = true;
				}
				break;
			default:
				break;
			}
		}

		// This is null if an sdk_version end tag arrives without a matching start tag.
		return mUdeskCardElement;
	}
}
