/*
 * Holds a named group of items with a count, keeping name and count as raw Objects and converting
 * them through SignUtils only when read.
 */
package chat.message;

import java.util.List;
import sdk.chat.util.SignUtils;

public class Bundle2 {
	private Object name;
	private Object count;
	private Object tag;
	private List items;

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	/**
	 * The stored count is converted by SignUtils.asInt on every call rather than once in setCount.
	 */
	public int getCount() {
		return SignUtils.asInt(count);
	}

	public void setCount(Object count) {
		this.count = count;
	}

	public String getName() {
		return SignUtils.asString(name);
	}

	public void setName(Object name) {
		this.name = name;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
}
