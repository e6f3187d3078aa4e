/*
 * Groups a titled section with a subtitle and a raw list of items. SectionItem gives one item its
 * own title, subtitle and an optional Detail that holds text. Each String getter converts its raw
 * Object field through SignUtils.asString on every call, while items and detail are returned as
 * stored.
 */
package chat.message;

import java.util.List;
import sdk.chat.util.SignUtils;

public class Section {
	private Object title;
	private Object subtitle;
	private List items;

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public String getSubtitle() {
		return SignUtils.asString(subtitle);
	}

	public void setSubtitle(Object subtitle) {
		this.subtitle = subtitle;
	}

	public String getTitle() {
		return SignUtils.asString(title);
	}

	public void setTitle(Object title) {
		this.title = title;
	}

	public static class SectionItem {
		private Object title;
		private Object subtitle;
		/**
		 * Null until setDetail is called, so callers of getDetail have to handle a missing detail.
		 */
		private Detail detail;

		public Detail getDetail() {
			return detail;
		}

		public void setDetail(Detail detail) {
			this.detail = detail;
		}

		public String getTitle() {
			return SignUtils.asString(title);
		}

		public void setTitle(Object title) {
			this.title = title;
		}

		public String getSubtitle() {
			return SignUtils.asString(subtitle);
		}

		public void setSubtitle(Object subtitle) {
			this.subtitle = subtitle;
		}

		public static class Detail {
			private Object text;

			public String getText() {
				return SignUtils.asString(text);
			}

			public void setText(Object text) {
				this.text = text;
			}
		}
	}
}
