/*
 * Carries a result code and message as a JCE struct under tags 0 and 1. readFrom and writeTo must
 * agree on these tags, and neither tag is required when read. display and displaySimple render
 * both fields into a StringBuilder.
 */
package FileCloud;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Outcome at the head of every response: code 0 is success, msg says why otherwise.
 */
public final class stResult extends JceStruct implements Cloneable {

	public int code = 0;

	public String msg = "";

	public String className() {
		return "FileCloud.stResult";
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.code, "code");
		_ds.display(this.msg, "msg");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.code, true);
		_ds.displaySimple(this.msg, false);
	}

	public boolean equals(Object _o) {
		if (_o == null) {
			return false;
		}
		stResult _o1 = (stResult) _o;
		return JceUtil.equals(this.code, _o1.code)
			&& JceUtil.equals(this.msg, _o1.msg);
	}

	public void readFrom(JceInputStream _is) {
		// The current code is passed as the default, so a missing tag 0 on a new object reads as
		// 0.
		this.code = _is.read(this.code, 0, false);
		this.msg = _is.readString(1, false);
	}

	public void writeTo(JceOutputStream _os) {
		// code is always written; msg is left out only when it is null.
		_os.write(this.code, 0);
		if (this.msg != null) {
			_os.write(this.msg, 1);
		}
	}
}
