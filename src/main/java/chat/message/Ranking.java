/*
 * Models a ranked entry with a title, subtitle and a raw list of items, plus a nested Option
 * holding a caption and a label. Rank becomes an int through SignUtils.asInt, and title and label
 * become Strings through SignUtils.asString, each time they are read.
 */
package chat.message;

import java.util.List;
import sdk.chat.util.SignUtils;

public class Ranking {
	private Object rank;
	private Object title;
	private Object subtitle;
	private List items;

	public int getRank() {
		return SignUtils.asInt(rank);
	}

	public void setRank(Object rank) {
		this.rank = rank;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public String getTitle() {
		return SignUtils.asString(title);
	}

	public void setSubtitle(Object subtitle) {
		this.subtitle = subtitle;
	}

	public void setTitle(Object title) {
		this.title = title;
	}

	public static class Option {
		private Object caption;
		private Object label;

		public String getLabel() {
			return SignUtils.asString(label);
		}

		public void setCaption(Object caption) {
			this.caption = caption;
		}

		public void setLabel(Object label) {
			this.label = label;
		}
	}
}
