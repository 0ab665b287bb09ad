/*
 * One step in a progress list: its status text is fixed, while its time and completion can be set
 * by a caller marking steps as done.
 */
package com.seltalix.android.ui.newmain.Bean;

/**
 * 云闪付办理进度的一步：状态、时间和是否已完成
 */
public class YunSfBean {

    private String processStatus;
    private String processTime;
    private boolean complete;

    public String getProcessStatus() {
        return processStatus;
    }

    public String getProcessTime() {
        return processTime;
    }

    public void setProcessTime(String processTime) {
        this.processTime = processTime;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
