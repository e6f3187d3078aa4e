/*
 * Builds an ActionElement from an incoming action element. It reads the type attribute and the
 * text body at the start tag, then stops once the parser sits on the action end tag. Any exception
 * is printed, and whatever was built so far, possibly null, is returned.
 */
package cn.udesk.xml;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ActionParser implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) {
		boolean done = false;
		ActionElement actionElement = null;
		try {
			// nextText() leaves the parser on the closing tag, which ends the loop
			while (!done) {
				// Nothing here calls next(), so the first event must be the action start tag for
				// nextText() to move the parser at all.
				int eventType = parser.getEventType();
				String name = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (ActionElement.TAG.equals(name)) {
						// getAttributeValue returns null when the attribute is absent, and setType
						// then stores that null over the empty default.
						String type = parser.getAttributeValue("", "type");
						String content = parser.nextText();
						actionElement = new ActionElement();
						actionElement.setType(type);
						actionElement.setContent(content);
					}
					break;
				case XmlPullParser.END_TAG:
					if (name.equals(ActionElement.TAG)) {
						done = true;
					}
					break;
				default:
					break;
				}
			}
			return actionElement;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return actionElement;
	}
}
