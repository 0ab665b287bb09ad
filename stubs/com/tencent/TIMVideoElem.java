// Stand-in for the Tencent IM SDK (no IM service here): a video element with its snapshot.
package com.tencent;

public class TIMVideoElem extends TIMElem {
    private String videoPath = "";
    private String snapshotPath = "";
    private TIMVideo video = new TIMVideo();
    private TIMSnapshot snapshot = new TIMSnapshot();

    public TIMVideoElem() {
        type = TIMElemType.Video;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        video.path = videoPath;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
        snapshot.path = snapshotPath;
    }

    public TIMVideo getVideoInfo() {
        return video;
    }

    /**
     * Unlike the SDK, setVideo and setSnapshot overwrite the given object's path with this
     * element's local path.
     */
    public void setVideo(TIMVideo video) {
        video.path = videoPath;
        this.video = video;
    }

    public TIMSnapshot getSnapshotInfo() {
        return snapshot;
    }

    public void setSnapshot(TIMSnapshot snapshot) {
        snapshot.path = snapshotPath;
        this.snapshot = snapshot;
    }
}
