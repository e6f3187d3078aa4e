/*
 * Describes one menu entry with a code, label, description, position index and a raw list of child
 * entries. Code, label and description are read through SignUtils.asString, and index through
 * SignUtils.asInt.
 */
package chat.message;

import java.util.List;
import sdk.chat.util.SignUtils;

public class MenuEntry {
	private Object code;
	private Object label;
	private Object index;
	private Object description;
	/**
	 * Raw list of child entries, so the element type is not enforced when it is set or read.
	 */
	private List entries;

	public int getIndex() {
		return SignUtils.asInt(index);
	}

	public void setIndex(Object index) {
		this.index = index;
	}

	public String getLabel() {
		return SignUtils.asString(label);
	}

	public void setLabel(Object label) {
		this.label = label;
	}

	public List getEntries() {
		return entries;
	}

	public void setEntries(List entries) {
		this.entries = entries;
	}

	public String getCode() {
		return SignUtils.asString(code);
	}

	public void setCode(Object code) {
		this.code = code;
	}

	public String getDescription() {
		return SignUtils.asString(description);
	}

	public void setDescription(Object description) {
		this.description = description;
	}
}
