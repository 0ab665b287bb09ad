/*
 * Carries a watermark's url and position as a JCE struct under tags 0 and 1. readFrom and writeTo
 * must keep the same tag numbers, and display and displaySimple render both fields into a
 * StringBuilder. Both tags are optional when read.
 */
package FileCloud;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Watermark laid over a bucket's videos: the image's address and its corner (0 top-left to 3 bottom-right).
 */
public final class WaterMark extends JceStruct implements Cloneable {

	public String url = "";

	public int position = 0;

	public String className() {
		return "FileCloud.WaterMark";
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.url, "url");
		_ds.display(this.position, "position");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.url, true);
		_ds.displaySimple(this.position, false);
	}

	public boolean equals(Object _o) {
		if (_o == null) {
			return false;
		}
		WaterMark _o1 = (WaterMark) _o;
		return JceUtil.equals(this.url, _o1.url)
			&& JceUtil.equals(this.position, _o1.position);
	}

	public void readFrom(JceInputStream _is) {
		this.url = _is.readString(0, false);
		// The current position is passed as the default for tag 1, so a new object keeps 0 when
		// the tag is absent.
		this.position = _is.read(this.position, 1, false);
	}

	public void writeTo(JceOutputStream _os) {
		if (this.url != null) {
			_os.write(this.url, 0);
		}
		// position is an int and can't be null, so tag 1 is always written, even when it is 0.
		_os.write(this.position, 1);
	}
}
