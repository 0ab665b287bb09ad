// Stand-in for the AnyThink ad SDK core: an ad error (code and description).
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getFullErrorInfo() {
        return "code[" + code + "],desc[" + desc + "]";
    }

    /** The error as text (AnyThink's form; nothing is thrown). */
    public String printStackTrace() {
        return getFullErrorInfo();
    }
}
