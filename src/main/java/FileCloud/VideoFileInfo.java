/*
 * Carries a video's title and notify_url as a JCE struct. writeTo puts them under tags 0 and 1,
 * and readFrom reads the same tags back. display and displaySimple render them into a
 * StringBuilder. Both tags are optional on read, and writeTo leaves out a null field, so the tag
 * numbers must stay matched between the two methods and any peer.
 */
package FileCloud;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Video details of an uploaded file: its title and the address told when transcoding ends.
 */
public final class VideoFileInfo extends JceStruct implements Cloneable {

	public String title = "";

	public String notify_url = "";

	public String className() {
		return "FileCloud.VideoFileInfo";
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.title, "title");
		_ds.display(this.notify_url, "notify_url");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.title, true);
		_ds.displaySimple(this.notify_url, false);
	}

	public boolean equals(Object _o) {
		if (_o == null) {
			return false;
		}
		VideoFileInfo _o1 = (VideoFileInfo) _o;
		return JceUtil.equals(this.title, _o1.title)
			&& JceUtil.equals(this.notify_url, _o1.notify_url);
	}

	public void readFrom(JceInputStream _is) {
		// Tags here must match writeTo. A missing tag is not an error, because required is false.
		this.title = _is.readString(0, false);
		this.notify_url = _is.readString(1, false);
	}

	public void writeTo(JceOutputStream _os) {
		if (this.title != null) {
			_os.write(this.title, 0);
		}
		if (this.notify_url != null) {
			_os.write(this.notify_url, 1);
		}
	}
}
