/*
 * Serves as the object SdkVersionParser returns for an sdk_version element. TAG is the name the
 * parser matches, while getElementName reports a different name.
 */
package cn.udesk.xml;

import org.jivesoftware.smack.packet.PacketExtension;

public class SdkVersionElement implements PacketExtension {

	public static final String TAG = "sdk_version";

	@Override
	public String getElementName() {
		return "ignored";
	}

	@Override
	public CharSequence toXML() {
		return null;
	}

	@Override
	public String getNamespace() {
		// getElementName() returns "ignored", not TAG, so this yields "urn:xmpp:ignored".
		return "urn:xmpp:" + getElementName();
	}

	public void setVersion(String content) {

	}
}
