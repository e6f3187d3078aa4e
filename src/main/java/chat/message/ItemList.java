/*
 * Wraps a raw list of items. The nested KeyValue holds a key, a value and an extra, and its
 * getters return key and value as set, with no conversion.
 */
package chat.message;

import java.util.List;

public class ItemList extends BaseEntity {
	private List items;

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public static class KeyValue {
		private Object key;
		private Object value;
		private Object extra;

		public Object getValue() {
			return value;
		}

		public void setValue(Object value) {
			this.value = value;
		}

		public Object getKey() {
			return key;
		}

		public void setKey(Object key) {
			this.key = key;
		}

		public void setExtra(Object extra) {
			this.extra = extra;
		}
	}
}
