/*
 * Public name and value String pair with no accessors or checks; both start as null.
 */
package chat.message;

public class NameValue {
	public String name;
	public String value;
}
