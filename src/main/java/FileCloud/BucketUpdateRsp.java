/*
 * Carries a single stResult under JCE tag 0; writeTo omits the tag when result is null, and
 * readFrom decodes it using cache_result as the type template.
 */
package FileCloud;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BucketUpdateRsp extends JceStruct implements Cloneable {

	public stResult result = null;

	public BucketUpdateRsp() {
	}

	public BucketUpdateRsp(stResult result) {
		this.result = result;
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.result = (stResult) _is.read(cache_result, 0, false);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (this.result != null) {
			_os.write(this.result, 0);
		}
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.result, "result");
	}

	/**
	 * With only one field, false is passed so no separator follows the value.
	 */
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.result, false);
	}

	@Override
	public boolean equals(Object _o) {
		if (_o == null) {
			return false;
		}
		BucketUpdateRsp _obj = (BucketUpdateRsp) _o;
		return JceUtil.equals(this.result, _obj.result);
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	public String className() {
		return "FileCloud.BucketUpdateRsp";
	}

	public String fullClassName() {
		return "FileCloud.BucketUpdateRsp";
	}

	public stResult getResult() {
		return result;
	}

	public void setResult(stResult result) {
		this.result = result;
	}

	/**
	 * Shared stResult sample created at class load; it tells readFrom which struct type tag 0
	 * holds.
	 */
	static stResult cache_result;
	static {
		cache_result = new stResult();
	}
}
