/*
 * Holds a title, a count and a raw list of items. Title and count are stored as raw Objects and
 * converted by SignUtils each time they are read.
 */
package chat.message;

import java.util.List;
import sdk.chat.util.SignUtils;

public class Summary {
	private Object title;
	private Object count;
	private List items;

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public String getTitle() {
		return SignUtils.asString(title);
	}

	public void setTitle(Object title) {
		this.title = title;
	}

	public int getCount() {
		return SignUtils.asInt(count);
	}

	public void setCount(Object count) {
		this.count = count;
	}

}
