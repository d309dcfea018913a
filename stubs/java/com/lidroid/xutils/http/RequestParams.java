// Stand-in for xUtils 2's http.RequestParams: keeps the body parameters added to it.
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    /** A single name/value body parameter. */
    public static class NameValue {
        public final String name;
        public final String value;

        NameValue(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    private final List<NameValue> bodyParams = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new NameValue(name, value));
    }
}
