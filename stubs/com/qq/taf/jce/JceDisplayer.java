// Small working replacement for the JCE (TAF) runtime: prints a struct's fields, one per line
// (display) or on one line separated by '|' (displaySimple).
package com.qq.taf.jce;

import java.util.Collection;
import java.util.Map;

public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    public JceDisplayer display(Object value, String name) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (name != null) {
            sb.append(name).append(": ");
        }
        if (value instanceof JceStruct) {
            sb.append("{\n");
            ((JceStruct) value).display(sb, level + 1);
            indent().append("}\n");
        } else if (value instanceof Collection || value instanceof Map) {
            Collection<?> items = value instanceof Map ? ((Map<?, ?>) value).entrySet() : (Collection<?>) value;
            sb.append(items.size()).append(", [\n");
            for (Object o : items) {
                if (o instanceof Map.Entry) {
                    new JceDisplayer(sb, level + 1).display(((Map.Entry<?, ?>) o).getKey(), null);
                    new JceDisplayer(sb, level + 2).display(((Map.Entry<?, ?>) o).getValue(), null);
                } else {
                    new JceDisplayer(sb, level + 1).display(o, null);
                }
            }
            indent().append("]\n");
        } else {
            // Arrays reach this branch and print as an identity string, unlike the JCE runtime,
            // which lists array elements and shows byte arrays as hex.
            sb.append(value).append('\n');
        }
        return this;
    }

    private StringBuilder indent() {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        return sb;
    }

    public JceDisplayer displaySimple(Object value, boolean separator) {
        if (value instanceof JceStruct) {
            sb.append('{');
            ((JceStruct) value).displaySimple(sb, level + 1);
            sb.append('}');
        } else if (value instanceof Collection) {
            sb.append('[');
            boolean first = true;
            for (Object o : (Collection<?>) value) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                new JceDisplayer(sb, level + 1).displaySimple(o, false);
            }
            sb.append(']');
        } else {
            sb.append(value);
        }
        if (separator) {
            sb.append('|');
        }
        return this;
    }
}
