// Stand-in for Apache HttpCore's BasicNameValuePair (org.apache.http.message), which android-all 15 lacks: one name and its value.
package org.apache.http.message;

public class BasicNameValuePair {
    private final String name;
    private final String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value == null ? name : name + "=" + value;
    }
}
