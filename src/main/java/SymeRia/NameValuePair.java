/*
 * Holds a name and a value as a list item whose text and string form are both the value, not the
 * name.
 */
package SymeRia;

class NameValuePair extends ListItem {
	private String name, value;

	public NameValuePair(String name, String value) {
		this.name=name;
		this.value=value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String getText() {
		return value;
	}
	
	@Override
	public String toString() {
		return value;
	}
}
