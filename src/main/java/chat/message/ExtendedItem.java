/*
 * Carries an index range, a state, an icon, a tag, a raw list of items and a WebConfig. The two
 * indexes are stored as raw Objects and become ints through SignUtils.asInt on each read. The tag,
 * icon, items and config are returned exactly as they were set.
 */
package chat.message;

import java.util.List;
import sdk.chat.util.SignUtils;

public class ExtendedItem extends BaseEntity {
	private Object icon;
	private Object tag;
	private Object startIndex;
	private Object endIndex;
	private Object state;
	private List items;
	private WebConfig config;

	/**
	 * Nothing checks that startIndex is at most endIndex, and each index is converted on its own.
	 */
	public int getStartIndex() {
		return SignUtils.asInt(startIndex);
	}

	public void setStartIndex(Object startIndex) {
		this.startIndex = startIndex;
	}

	public int getEndIndex() {
		return SignUtils.asInt(endIndex);
	}

	public void setEndIndex(Object endIndex) {
		this.endIndex = endIndex;
	}

	public void setState(Object state) {
		this.state = state;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getIcon() {
		return icon;
	}

	public void setIcon(Object icon) {
		this.icon = icon;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public WebConfig getConfig() {
		return config;
	}

	public void setConfig(WebConfig config) {
		this.config = config;
	}

}
