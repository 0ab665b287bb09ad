// Small working replacement for the JCE (TAF) runtime: the wire type codes of a field head.
package com.qq.taf.jce;

final class JceType {
    static final int BYTE = 0, SHORT = 1, INT = 2, LONG = 3, FLOAT = 4, DOUBLE = 5, STRING1 = 6, STRING4 = 7,
            MAP = 8, LIST = 9, STRUCT_BEGIN = 10, STRUCT_END = 11, ZERO = 12, BYTES = 13;

    private JceType() {
    }
}
