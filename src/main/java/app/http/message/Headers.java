/*
 * Stores headers as a name-to-values map in insertion order. The first spelling of a name becomes
 * its key, and later names that differ only in case join that key's list. Lookups scan the keys
 * with a case-insensitive compare, so each call is linear in the number of distinct names.
 * toString writes one "Name: value" line per value, each ending in CRLF.
 */
package app.http.message;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * HTTP headers, kept in the order they were added; names compare case-insensitively.
 */
public class Headers {
    private Map<String, List<String>> values;

    public Headers() {
        values = new LinkedHashMap<>();
    }

    /**
     * Adds every value of the given map after the ones already held; null is ignored.
     */
    public void setAll(Map<String, List<String>> all) {
        if (all == null) {
            return;
        }
        for (Map.Entry<String, List<String>> entry : all.entrySet()) {
            for (String value : entry.getValue()) {
                add(entry.getKey(), value);
            }
        }
    }

    public void add(String name, String value) {
        String key = find(name);
        if (key == null) {
            key = name;
            // A new name gets an empty list that the next line fills, so no held list is ever
            // empty.
            values.put(key, new ArrayList<String>());
        }
        values.get(key).add(value);
    }

    /**
     * The last value of the header, or null when it is absent.
     */
    public String get(String name) {
        String key = find(name);
        if (key == null) {
            return null;
        }
        List<String> list = values.get(key);
        // Indexing size minus one cannot fail here because every list holds at least one value;
        // e.g. after add("X-A", "1") and add("x-a", "2"), get("X-A") returns "2".
        return list.get(list.size() - 1);
    }

    public Map<String, List<String>> toMap() {
        // Returns the live map, not a copy, so writes through it bypass the case-insensitive
        // merging done by add.
        return values;
    }

    private String find(String name) {
        for (String key : values.keySet()) {
            if (key.equalsIgnoreCase(name)) {
                return key;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : values.entrySet()) {
            for (String value : entry.getValue()) {
                builder.append(entry.getKey()).append(": ").append(value).append("\r\n");
            }
        }
        return builder.toString();
    }
}
