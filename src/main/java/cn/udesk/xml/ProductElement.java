/*
 * Wraps a text body in a product extension element in the udesk namespace. The body set with
 * setContent goes between the tags and is empty by default.
 */
package cn.udesk.xml;

import org.jivesoftware.smack.packet.PacketExtension;

public class ProductElement implements PacketExtension {

	public static final String TAG = "product";

	private String content = "";

	@Override
	public String getElementName() {
		return TAG;
	}

	@Override
	public CharSequence toXML() {
		// An unset body gives <product xmlns="udesk:product"></product>.
		return "<" + getElementName() + " xmlns=\"" + getNamespace() + "\">" + getContent() + "</" + getElementName() + ">";
	}

	@Override
	public String getNamespace() {
		return "udesk:" + getElementName();
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
