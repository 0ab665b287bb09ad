// Small working replacement for the JCE (TAF) runtime: thrown on a missing required field or bad data.
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
