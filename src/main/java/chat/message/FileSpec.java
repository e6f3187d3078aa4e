/*
 * Plain pair of a file path and an integer size, with public fields and no checks.
 */
package chat.message;

public class FileSpec {
	public String path;

	public int size;
}
