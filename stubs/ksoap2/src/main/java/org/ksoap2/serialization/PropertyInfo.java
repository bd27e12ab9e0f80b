// Stand-in for ksoap2-android (not served by any registry here): only the members the app uses.
package org.ksoap2.serialization;

public class PropertyInfo {

	private String name;
	private Object value;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void setType(Object type) {
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	@Override
	public String toString() {
		return name + " : " + value;
	}
}
