/*
 * Carries appid and sign as a JCE struct under tags 0 and 1. readFrom and writeTo must use the
 * same tags, and neither tag is required on read. display and displaySimple render the fields into
 * a StringBuilder.
 */
package FileCloud;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Caller credentials at tag 0 of every request: the app id and the signature made for it.
 */
public final class stAuth extends JceStruct implements Cloneable {

	public int appid = 0;

	public String sign = "";

	public String className() {
		return "FileCloud.stAuth";
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.appid, "appid");
		_ds.display(this.sign, "sign");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.appid, true);
		_ds.displaySimple(this.sign, false);
	}

	public boolean equals(Object _o) {
		if (_o == null) {
			return false;
		}
		stAuth _o1 = (stAuth) _o;
		return JceUtil.equals(this.appid, _o1.appid)
			&& JceUtil.equals(this.sign, _o1.sign);
	}

	public void readFrom(JceInputStream _is) {
		// The current appid is the default passed for tag 0, so an absent tag leaves 0 on a new
		// object.
		this.appid = _is.read(this.appid, 0, false);
		this.sign = _is.readString(1, false);
	}

	public void writeTo(JceOutputStream _os) {
		// appid is always written, even when 0. sign is skipped only when null.
		_os.write(this.appid, 0);
		if (this.sign != null) {
			_os.write(this.sign, 1);
		}
	}
}
