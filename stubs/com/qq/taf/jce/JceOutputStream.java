// Small working replacement for the JCE (TAF) runtime: writes values as tagged JCE binary fields.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    private void head(int type, int tag) {
        if (tag < 15) {
            out.write((tag << 4) | type);
        } else {
            out.write(0xF0 | type);
            out.write(tag);
        }
    }

    private void raw(long v, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) {
            out.write((int) (v >> (8 * i)));
        }
    }

    public void write(boolean b, int tag) {
        write((long) (b ? 1 : 0), tag);
    }

    public void write(int n, int tag) {
        write((long) n, tag);
    }

    public void write(long n, int tag) {
        if (n == 0) {
            head(JceType.ZERO, tag);
        } else if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE) {
            head(JceType.BYTE, tag);
            raw(n, 1);
        } else if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE) {
            head(JceType.SHORT, tag);
            raw(n, 2);
        } else if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) {
            head(JceType.INT, tag);
            raw(n, 4);
        } else {
            head(JceType.LONG, tag);
            raw(n, 8);
        }
    }

    public void write(String s, int tag) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        if (b.length > 255) {
            head(JceType.STRING4, tag);
            raw(b.length, 4);
        } else {
            head(JceType.STRING1, tag);
            raw(b.length, 1);
        }
        out.write(b, 0, b.length);
    }

    public void write(byte[] b, int tag) {
        head(JceType.BYTES, tag);
        head(JceType.BYTE, 0);
        write(b.length, 0);
        out.write(b, 0, b.length);
    }

    public void write(JceStruct s, int tag) {
        head(JceType.STRUCT_BEGIN, tag);
        s.writeTo(this);
        head(JceType.STRUCT_END, 0);
    }

    public void write(Collection<?> list, int tag) {
        head(JceType.LIST, tag);
        write(list.size(), 0);
        for (Object o : list) {
            write(o, 0);
        }
    }

    public void write(Map<?, ?> map, int tag) {
        head(JceType.MAP, tag);
        write(map.size(), 0);
        for (Map.Entry<?, ?> e : map.entrySet()) {
            write(e.getKey(), 0);
            write(e.getValue(), 1);
        }
    }

    public void write(Object o, int tag) {
        if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof Boolean) {
            write(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Number) {
            // Every Number, Float and Double included, is written through longValue here, so a
            // fraction is cut off and the value is written as an integer field, unlike the JCE
            // runtime, which writes Float and Double with their FLOAT and DOUBLE types.
            write(((Number) o).longValue(), tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else if (o instanceof Collection) {
            write((Collection<?>) o, tag);
        } else if (o instanceof Map) {
            write((Map<?, ?>) o, tag);
        } else {
            throw new IllegalArgumentException("JCE cannot write " + o);
        }
    }
}
