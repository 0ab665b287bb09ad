// Stand-in for the Baidu location SDK: request settings, kept but unused by the stand-in.
package com.baidu.location;

public class LocationClientOption {
    private String coorType;
    private boolean needAddress;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
