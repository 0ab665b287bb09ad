/*
 * Carries the reply to a bucket creation as a JCE struct, with an stResult under tag 0, ctime
 * under tag 1 and four strings under tags 2 to 5. writeTo and readFrom walk the same tags in the
 * same order; null object fields are skipped on write and every tag is optional on read. stResult
 * is decoded against one static prototype shared by all instances.
 */
package FileCloud;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BucketCreateRsp extends JceStruct implements Cloneable {

	/**
	 * Null after the default constructor, so a default reply omits tag 0.
	 */
	public stResult result;

	/**
	 * Always written, even when 0.
	 */
	public long ctime;

	public String access_url;

	public String path;

	public String source_url;

	public String inner_source_url;

	/**
	 * Strings start empty, not null, so they are written; only result is left out.
	 */
	public BucketCreateRsp() {
		this.result = null;
		this.ctime = 0L;
		this.access_url = "";
		this.path = "";
		this.source_url = "";
		this.inner_source_url = "";
	}



	public BucketCreateRsp(stResult result, long ctime, String access_url,
		String path, String source_url, String inner_source_url) {
		this.result = result;
		this.ctime = ctime;
		this.access_url = access_url;
		this.path = path;
		this.source_url = source_url;
		this.inner_source_url = inner_source_url;
	}

	public String className() {
		return "FileCloud.BucketCreateRsp";
	}

	/**
	 * Returns the result of super.clone(), or null if CloneNotSupportedException is thrown and
	 * swallowed.
	 */
	public Object clone() {
		Object o = null;

		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}

		return o;
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);

		_ds.display(this.result, "result");
		_ds.display(this.ctime, "ctime");
		_ds.display(this.access_url, "access_url");
		_ds.display(this.path, "path");
		_ds.display(this.source_url, "source_url");
		_ds.display(this.inner_source_url, "inner_source_url");
	}

	/**
	 * Passes true for each field but inner_source_url, the last one written.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);

		_ds.displaySimple(this.result, true);
		_ds.displaySimple(this.ctime, true);
		_ds.displaySimple(this.access_url, true);
		_ds.displaySimple(this.path, true);
		_ds.displaySimple(this.source_url, true);
		_ds.displaySimple(this.inner_source_url, false);
	}

	/**
	 * All six fields must match under JceUtil.equals; a null argument yields false.
	 */
	public boolean equals(Object _o) {
		if (_o == null) {
			return false;
		}

		BucketCreateRsp _o1 = (BucketCreateRsp) _o;

		return JceUtil.equals(this.result, _o1.result)
			&& JceUtil.equals(this.ctime, _o1.ctime)
			&& JceUtil.equals(this.access_url, _o1.access_url)
			&& JceUtil.equals(this.path, _o1.path)
			&& JceUtil.equals(this.source_url, _o1.source_url)
			&& JceUtil.equals(this.inner_source_url, _o1.inner_source_url);
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return 0;
	}

	public String fullClassName() {
		return "FileCloud.BucketCreateRsp";
	}

	/**
	 * result is read by passing cache_result as the type sample and casting the outcome; ctime
	 * passes its current value as the fallback for an absent tag 1.
	 */
	public void readFrom(JceInputStream _is) {
		this.result = (stResult) _is.read(cache_result, 0, false);

		this.ctime = _is.read(this.ctime, 1, false);

		this.access_url = _is.readString(2, false);

		this.path = _is.readString(3, false);

		this.source_url = _is.readString(4, false);

		this.inner_source_url = _is.readString(5, false);
	}

	/**
	 * Tags and order mirror readFrom; ctime is the only field written without a null check.
	 */
	public void writeTo(JceOutputStream _os) {
		if (this.result != null) {
			_os.write(this.result, 0);
		}

		_os.write(this.ctime, 1);

		if (this.access_url != null) {
			_os.write(this.access_url, 2);
		}

		if (this.path != null) {
			_os.write(this.path, 3);
		}

		if (this.source_url != null) {
			_os.write(this.source_url, 4);
		}

		if (this.inner_source_url != null) {
			_os.write(this.inner_source_url, 5);
		}
	}

	public stResult getResult() {
		return this.result;
	}

	/**
	 * Setters store values as given; a null string or result makes writeTo drop that tag.
	 */
	public void setResult(stResult result) {
		this.result = result;
	}

	public long getCtime() {
		return this.ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public String getAccess_url() {
		return this.access_url;
	}

	public void setAccess_url(String access_url) {
		this.access_url = access_url;
	}

	public String getPath() {
		return this.path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSource_url() {
		return this.source_url;
	}

	public void setSource_url(String source_url) {
		this.source_url = source_url;
	}

	public String getInner_source_url() {
		return this.inner_source_url;
	}

	public void setInner_source_url(String inner_source_url) {
		this.inner_source_url = inner_source_url;
	}

	static stResult cache_result;

	static {
		// Built once when the class loads, before any readFrom call can use it.
		cache_result = new stResult();
	}
}
