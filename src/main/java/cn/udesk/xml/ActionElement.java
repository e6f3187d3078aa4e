/*
 * Holds a type attribute and a text body for an action extension, and writes both out as one XML
 * element. The namespace is built from the tag, so the values set before sending decide the
 * output.
 */
package cn.udesk.xml;

import org.jivesoftware.smack.packet.PacketExtension;

public class ActionElement implements PacketExtension {

	public static final String TAG = "action";

	String type = "";

	String content = "";

	@Override
	public String getElementName() {
		return TAG;
	}

	@Override
	public CharSequence toXML() {
		// With type "x" and content "y" this yields <action xmlns="udesk:action" type=
		// "x">y</action>.
		return "<" + getElementName() + " xmlns=\"" + getNamespace() + "\" type= \"" + getType() + "\">" + getContent() + "</" + getElementName() + ">";
	}

	@Override
	public String getNamespace() {
		return "udesk:" + getElementName();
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
