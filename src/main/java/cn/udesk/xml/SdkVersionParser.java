/*
 * Turns an sdk_version element into an SdkVersionElement by reading its text and stopping at the
 * matching end tag. Unlike ActionParser, parse and IO errors propagate to the caller.
 */
package cn.udesk.xml;

import java.io.IOException;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SdkVersionParser implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws IOException, XmlPullParserException {
		boolean done = false;
		SdkVersionElement versionElement = null;
		// nextText() leaves the parser on the closing tag, which ends the loop
		while (!done) {
			// Nothing here calls next(), so the parser is expected to start on the sdk_version
			// start tag for nextText() to advance it.
			int eventType = parser.getEventType();
			String name = parser.getName();
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if (SdkVersionElement.TAG.equals(name)) {
					String content = parser.nextText();
					versionElement = new SdkVersionElement();
					versionElement.setVersion(content);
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

		// Null when the loop reached the sdk_version end tag without first seeing its start tag.
		return versionElement;
	}
}
