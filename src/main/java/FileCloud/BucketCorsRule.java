/*
 * Holds one CORS rule as a JCE struct and moves it through tagged binary streams: writeTo emits
 * the fields under tags 1 to 6 and readFrom reads them back by the same tags, so the two must
 * change together. String fields start as empty strings and are left out of the stream when null,
 * while credentials and max_age are written on every call. display and displaySimple render the
 * same six fields in tag order as text.
 */
package FileCloud;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BucketCorsRule extends JceStruct implements Cloneable {

	public String origin;

	public String methods;

	public boolean credentials;

	public String allow_headers;

	public String expose_headers;

	public long max_age;

	/**
	 * Empty strings rather than null, so a freshly built rule writes all six tags.
	 */
	public BucketCorsRule() {
		this.origin = "";
		this.methods = "";
		this.credentials = false;
		this.allow_headers = "";
		this.expose_headers = "";
		this.max_age = 0L;
	}

	public BucketCorsRule(String origin, String methods, boolean credentials,
		String allow_headers, String expose_headers, long max_age) {
		this.origin = origin;
		this.methods = methods;
		this.credentials = credentials;
		this.allow_headers = allow_headers;
		this.expose_headers = expose_headers;
		this.max_age = max_age;
	}

	public String className() {
		return "FileCloud.BucketCorsRule";
	}

	/**
	 * Delegates to super.clone(); a CloneNotSupportedException is swallowed and null is returned
	 * instead.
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

		_ds.display(this.origin, "origin");
		_ds.display(this.methods, "methods");
		_ds.display(this.credentials, "credentials");
		_ds.display(this.allow_headers, "allow_headers");
		_ds.display(this.expose_headers, "expose_headers");
		_ds.display(this.max_age, "max_age");
	}

	/**
	 * Passes true for every field except max_age, the last one written.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);

		_ds.displaySimple(this.origin, true);
		_ds.displaySimple(this.methods, true);
		_ds.displaySimple(this.credentials, true);
		_ds.displaySimple(this.allow_headers, true);
		_ds.displaySimple(this.expose_headers, true);
		_ds.displaySimple(this.max_age, false);
	}

	/**
	 * Compares all six fields through JceUtil.equals; a null argument gives false.
	 */
	public boolean equals(Object _o) {
		if (_o == null) {
			return false;
		}

		BucketCorsRule _o1 = (BucketCorsRule) _o;

		return JceUtil.equals(this.origin, _o1.origin)
			&& JceUtil.equals(this.methods, _o1.methods)
			&& JceUtil.equals(this.credentials, _o1.credentials)
			&& JceUtil.equals(this.allow_headers, _o1.allow_headers)
			&& JceUtil.equals(this.expose_headers, _o1.expose_headers)
			&& JceUtil.equals(this.max_age, _o1.max_age);
	}

	/**
	 * Prints a stack trace on each call and returns 0 for every instance.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return 0;
	}

	public String fullClassName() {
		return "FileCloud.BucketCorsRule";
	}

	/**
	 * Every tag is read as optional (false). For credentials and max_age the current field value
	 * is passed as the value to use when the tag is absent, so on a freshly constructed rule a
	 * missing tag leaves false or 0.
	 */
	public void readFrom(JceInputStream _is) {
		this.origin = _is.readString(1, false);

		this.methods = _is.readString(2, false);

		this.credentials = _is.read(this.credentials, 3, false);

		this.allow_headers = _is.readString(4, false);

		this.expose_headers = _is.readString(5, false);

		this.max_age = _is.read(this.max_age, 6, false);
	}

	/**
	 * Tags must match readFrom: null strings are skipped, so a reader sees those tags as absent,
	 * while the two primitive fields always go out.
	 */
	public void writeTo(JceOutputStream _os) {
		if (this.origin != null) {
			_os.write(this.origin, 1);
		}

		if (this.methods != null) {
			_os.write(this.methods, 2);
		}

		_os.write(this.credentials, 3);

		if (this.allow_headers != null) {
			_os.write(this.allow_headers, 4);
		}

		if (this.expose_headers != null) {
			_os.write(this.expose_headers, 5);
		}

		_os.write(this.max_age, 6);
	}

	public String getOrigin() {
		return this.origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getMethods() {
		return this.methods;
	}

	public void setMethods(String methods) {
		this.methods = methods;
	}

	public boolean getCredentials() {
		return this.credentials;
	}

	public void setCredentials(boolean credentials) {
		this.credentials = credentials;
	}

	public String getAllow_headers() {
		return this.allow_headers;
	}

	public void setAllow_headers(String allow_headers) {
		this.allow_headers = allow_headers;
	}

	public String getExpose_headers() {
		return this.expose_headers;
	}

	public void setExpose_headers(String expose_headers) {
		this.expose_headers = expose_headers;
	}

	public long getMax_age() {
		return this.max_age;
	}

	public void setMax_age(long max_age) {
		this.max_age = max_age;
	}
}
