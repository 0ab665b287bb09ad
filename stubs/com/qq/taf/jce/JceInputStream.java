// Small working replacement for the JCE (TAF) runtime: reads tagged JCE binary fields; a prototype value
// tells which type (struct, list, map and their element types) to decode.
package com.qq.taf.jce;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JceInputStream {
    private final byte[] buf;
    private int pos;
    private int type;
    private int tag;

    public JceInputStream(byte[] bytes) {
        this.buf = bytes;
    }

    private int headLength(int at) {
        return (buf[at] & 0xF0) == 0xF0 ? 2 : 1;
    }

    private void peekHead(int at) {
        int b = buf[at] & 0xFF;
        type = b & 0x0F;
        tag = b >> 4;
        if (tag == 15) {
            tag = buf[at + 1] & 0xFF;
        }
    }

    private void readHead() {
        peekHead(pos);
        pos += headLength(pos);
    }

    private long raw(int bytes) {
        long v = buf[pos++];
        for (int i = 1; i < bytes; i++) {
            v = (v << 8) | (buf[pos++] & 0xFF);
        }
        return v;
    }

    private boolean skipToTag(int wanted) {
        while (pos < buf.length) {
            peekHead(pos);
            if (type == JceType.STRUCT_END || tag > wanted) {
                return false;
            }
            pos += headLength(pos);
            if (tag == wanted) {
                return true;
            }
            skipField(type);
        }
        return false;
    }

    private void skipField(int t) {
        switch (t) {
            case JceType.BYTE: pos += 1; break;
            case JceType.SHORT: pos += 2; break;
            case JceType.INT: case JceType.FLOAT: pos += 4; break;
            case JceType.LONG: case JceType.DOUBLE: pos += 8; break;
            case JceType.STRING1: { int len = (int) (raw(1) & 0xFF); pos += len; break; }
            case JceType.STRING4: { int len = (int) raw(4); pos += len; break; }
            case JceType.MAP: case JceType.LIST: {
                int n = (int) readNumber(0, true, 0) * (t == JceType.MAP ? 2 : 1);
                for (int i = 0; i < n; i++) {
                    readHead();
                    skipField(type);
                }
                break;
            }
            case JceType.STRUCT_BEGIN: skipToStructEnd(); break;
            case JceType.ZERO: break;
            case JceType.BYTES: { readHead(); int len = (int) readNumber(0, true, 0); pos += len; break; }
            default: throw new JceDecodeException("bad JCE type " + t);
        }
    }

    private void skipToStructEnd() {
        while (true) {
            readHead();
            if (type == JceType.STRUCT_END) {
                return;
            }
            skipField(type);
        }
    }

    private boolean find(int wanted, boolean required) {
        if (skipToTag(wanted)) {
            return true;
        }
        if (required) {
            throw new JceDecodeException("required tag " + wanted + " not found");
        }
        return false;
    }

    private long readNumber(int wanted, boolean required, long def) {
        if (!find(wanted, required)) {
            return def;
        }
        switch (type) {
            case JceType.ZERO: return 0;
            case JceType.BYTE: return raw(1);
            case JceType.SHORT: return raw(2);
            case JceType.INT: return raw(4);
            case JceType.LONG: return raw(8);
            default: throw new JceDecodeException("tag " + wanted + " is not a number");
        }
    }

    public boolean read(boolean b, int tag, boolean required) {
        return readNumber(tag, required, b ? 1 : 0) != 0;
    }

    public int read(int n, int tag, boolean required) {
        return (int) readNumber(tag, required, n);
    }

    public long read(long n, int tag, boolean required) {
        return readNumber(tag, required, n);
    }

    public String readString(int tag, boolean required) {
        if (!find(tag, required)) {
            return null;
        }
        int len;
        if (type == JceType.STRING1) {
            len = (int) (raw(1) & 0xFF);
        } else if (type == JceType.STRING4) {
            len = (int) raw(4);
        } else {
            throw new JceDecodeException("tag " + tag + " is not a string");
        }
        String s = new String(buf, pos, len, StandardCharsets.UTF_8);
        pos += len;
        return s;
    }

    /**
     * Only String, Boolean, Integer, Long, byte[], JceStruct, List and Map prototypes are decoded
     * here. Any other prototype, such as Short, Float, Double or an array, ends in a
     * JceDecodeException, as does a FLOAT or DOUBLE field read as a number. The JCE runtime reads
     * these types too.
     */
    public Object read(Object proto, int tag, boolean required) {
        if (proto instanceof String) {
            return readString(tag, required);
        } else if (proto instanceof Boolean) {
            return read(false, tag, required);
        } else if (proto instanceof Integer) {
            return read(0, tag, required);
        } else if (proto instanceof Long) {
            return read(0L, tag, required);
        }
        if (!find(tag, required)) {
            return null;
        }
        if (proto instanceof byte[] && type == JceType.BYTES) {
            readHead();
            byte[] b = new byte[(int) readNumber(0, true, 0)];
            System.arraycopy(buf, pos, b, 0, b.length);
            pos += b.length;
            return b;
        } else if (proto instanceof JceStruct && type == JceType.STRUCT_BEGIN) {
            JceStruct s;
            try {
                s = (JceStruct) proto.getClass().newInstance();
            } catch (Exception e) {
                throw new JceDecodeException(e.toString());
            }
            s.readFrom(this);
            skipToStructEnd();
            return s;
        } else if (proto instanceof List && type == JceType.LIST) {
            Object element = ((List<?>) proto).get(0);
            int n = (int) readNumber(0, true, 0);
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                list.add(read(element, 0, true));
            }
            return list;
        } else if (proto instanceof Map && type == JceType.MAP) {
            Map.Entry<?, ?> entry = ((Map<?, ?>) proto).entrySet().iterator().next();
            int n = (int) readNumber(0, true, 0);
            Map<Object, Object> map = new HashMap<>();
            for (int i = 0; i < n; i++) {
                Object k = read(entry.getKey(), 0, true);
                map.put(k, read(entry.getValue(), 1, true));
            }
            return map;
        }
        throw new JceDecodeException("tag " + tag + " has type " + type + ", not " + proto.getClass().getSimpleName());
    }
}
