/*
 * Builds a premsg extension element whose premsg attribute carries the value field, which starts
 * as "true" and has no setter.
 */
package cn.udesk.xml;

import org.jivesoftware.smack.packet.PacketExtension;

public class PremsgElement implements PacketExtension {

	public static final String TAG = "premsg";

	String value = "true";

	@Override
	public String getElementName() {
		return TAG;
	}

	@Override
	public CharSequence toXML() {
		// Yields <premsg xmlns="udesk:premsg" premsg= "true"></premsg> with an explicit closing
		// tag.
		return "<" + getElementName() + " xmlns=\"" + getNamespace() + "\" premsg= \"" + getValue() + "\"></" + getElementName() + ">";
	}

	@Override
	public String getNamespace() {
		return "udesk:" + getElementName();
	}

	public String getValue() {
		return value;
	}

}
