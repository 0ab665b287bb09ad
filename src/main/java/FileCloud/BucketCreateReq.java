/*
 * Carries a bucket-creation request as a JCE struct: writeTo sends the ten fields under tags 0 to
 * 9 and readFrom reads them by the same tags. The nested values are stAuth and BucketVideoInfo
 * structs, three string lists and a string map, and reading them relies on static prototype
 * objects built once in the static block and shared by every instance. Object-valued fields that
 * are null are left out of the stream, while eauth and bucket_type are always written. The
 * constructor stores the lists and map as given, and the getters hand back those same references.
 */
package FileCloud;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class BucketCreateReq extends JceStruct implements Cloneable {

	/**
	 * Tag 0, null after the default constructor, so a default request carries no auth struct on
	 * the wire.
	 */
	public stAuth auth;

	public String path;

	public String biz_attr;

	public int eauth;

	/**
	 * Tags 4, 5 and 9 hold the three string lists; null, not an empty list, is the default, and a
	 * null list is not written at all.
	 */
	public ArrayList<String> refers;

	public ArrayList<String> cnames;

	public int bucket_type;

	public BucketVideoInfo bucket_video_info;

	/**
	 * Tag 8, a string-to-string map, decoded against cache_reserved_attrs.
	 */
	public Map<String, String> reserved_attrs;

	public ArrayList<String> blackrefers;

	/**
	 * Mixes defaults: path and biz_attr become empty strings and are written, whereas every
	 * struct, list and map starts null and is skipped by writeTo.
	 */
	public BucketCreateReq() {
		this.auth = null;
		this.path = "";
		this.biz_attr = "";
		this.eauth = 0;
		this.refers = null;
		this.cnames = null;
		this.bucket_type = 0;
		this.bucket_video_info = null;
		this.reserved_attrs = null;
		this.blackrefers = null;
	}

	public BucketCreateReq(stAuth auth, String path, String biz_attr,
		int eauth, ArrayList<String> refers, ArrayList<String> cnames,
		int bucket_type, BucketVideoInfo bucket_video_info,
		 Map<String, String> reserved_attrs,
		ArrayList<String> blackrefers) {
		this.auth = auth;
		this.path = path;
		this.biz_attr = biz_attr;
		this.eauth = eauth;
		this.refers = refers;
		this.cnames = cnames;
		this.bucket_type = bucket_type;
		this.bucket_video_info = bucket_video_info;
		this.reserved_attrs = reserved_attrs;
		this.blackrefers = blackrefers;
	}

	public String className() {
		return "FileCloud.BucketCreateReq";
	}

	/**
	 * Delegates to super.clone() and returns null if that throws CloneNotSupportedException.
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

		_ds.display(this.auth, "auth");
		_ds.display(this.path, "path");
		_ds.display(this.biz_attr, "biz_attr");
		_ds.display(this.eauth, "eauth");
		_ds.display(this.refers, "refers");
		_ds.display(this.cnames, "cnames");
		_ds.display(this.bucket_type, "bucket_type");
		_ds.display(this.bucket_video_info, "bucket_video_info");
		_ds.display(this.reserved_attrs, "reserved_attrs");
		_ds.display(this.blackrefers, "blackrefers");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);

		_ds.displaySimple(this.auth, true);
		_ds.displaySimple(this.path, true);
		_ds.displaySimple(this.biz_attr, true);
		_ds.displaySimple(this.eauth, true);
		_ds.displaySimple(this.refers, true);
		_ds.displaySimple(this.cnames, true);
		_ds.displaySimple(this.bucket_type, true);
		_ds.displaySimple(this.bucket_video_info, true);
		_ds.displaySimple(this.reserved_attrs, true);
		_ds.displaySimple(this.blackrefers, false);
	}

	/**
	 * Compares the ten fields in tag order with JceUtil.equals, stopping at the first difference;
	 * a null argument gives false.
	 */
	public boolean equals(Object _o) {
		if (_o == null) {
			return false;
		}

		BucketCreateReq _o1 = (BucketCreateReq) _o;

		return JceUtil.equals(this.auth, _o1.auth)
			&& JceUtil.equals(this.path, _o1.path)
			&& JceUtil.equals(this.biz_attr, _o1.biz_attr)
			&& JceUtil.equals(this.eauth, _o1.eauth)
			&& JceUtil.equals(this.refers, _o1.refers)
			&& JceUtil.equals(this.cnames, _o1.cnames)
			&& JceUtil.equals(this.bucket_type, _o1.bucket_type)
			&& JceUtil.equals(this.bucket_video_info, _o1.bucket_video_info)
			&& JceUtil.equals(this.reserved_attrs, _o1.reserved_attrs)
			&& JceUtil.equals(this.blackrefers, _o1.blackrefers);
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
		return "FileCloud.BucketCreateReq";
	}

	/**
	 * Each tag is read as optional. Struct, list and map tags are read by passing a static cache_
	 * prototype rather than the current field, which tells the stream what shape to decode, and
	 * the result is cast to the field type. eauth and bucket_type pass their current values as the
	 * fallback for an absent tag.
	 */
	public void readFrom(JceInputStream _is) {
		this.auth = (stAuth) _is.read(cache_auth, 0, false);

		this.path = _is.readString(1, false);

		this.biz_attr = _is.readString(2, false);

		this.eauth = _is.read(this.eauth, 3, false);

		this.refers = (ArrayList<String>) _is.read(cache_refers, 4, false);

		this.cnames = (ArrayList<String>) _is.read(cache_cnames, 5, false);

		this.bucket_type = _is.read(this.bucket_type, 6, false);

		this.bucket_video_info = (BucketVideoInfo) _is.read(cache_bucket_video_info, 7, false);

		this.reserved_attrs = (Map<String, String>) _is.read(cache_reserved_attrs, 8, false);

		this.blackrefers = (ArrayList<String>) _is.read(cache_blackrefers, 9, false);
	}

	/**
	 * Write order follows tag numbers 0 to 9, matching readFrom; only eauth and bucket_type are
	 * written unconditionally.
	 */
	public void writeTo(JceOutputStream _os) {
		if (this.auth != null) {
			_os.write(this.auth, 0);
		}

		if (this.path != null) {
			_os.write(this.path, 1);
		}

		if (this.biz_attr != null) {
			_os.write(this.biz_attr, 2);
		}

		_os.write(this.eauth, 3);

		if (this.refers != null) {
			_os.write(this.refers, 4);
		}

		if (this.cnames != null) {
			_os.write(this.cnames, 5);
		}

		_os.write(this.bucket_type, 6);

		if (this.bucket_video_info != null) {
			_os.write(this.bucket_video_info, 7);
		}

		if (this.reserved_attrs != null) {
			_os.write(this.reserved_attrs, 8);
		}

		if (this.blackrefers != null) {
			_os.write(this.blackrefers, 9);
		}
	}

	public stAuth getAuth() {
		return this.auth;
	}

	public void setAuth(stAuth auth) {
		this.auth = auth;
	}

	public String getPath() {
		return this.path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getBiz_attr() {
		return this.biz_attr;
	}

	public void setBiz_attr(String biz_attr) {
		this.biz_attr = biz_attr;
	}

	public int getEauth() {
		return this.eauth;
	}

	public void setEauth(int eauth) {
		this.eauth = eauth;
	}

	public ArrayList<String> getRefers() {
		return this.refers;
	}

	/**
	 * Setters keep the passed reference, so later changes to the caller's list or map show up in
	 * the next writeTo.
	 */
	public void setRefers(ArrayList<String> refers) {
		this.refers = refers;
	}

	public ArrayList<String> getCnames() {
		return this.cnames;
	}

	public void setCnames(ArrayList<String> cnames) {
		this.cnames = cnames;
	}

	public int getBucket_type() {
		return this.bucket_type;
	}

	public void setBucket_type(int bucket_type) {
		this.bucket_type = bucket_type;
	}

	public BucketVideoInfo getBucket_video_info() {
		return this.bucket_video_info;
	}

	public void setBucket_video_info(BucketVideoInfo bucket_video_info) {
		this.bucket_video_info = bucket_video_info;
	}

	public Map<String, String> getReserved_attrs() {
		return this.reserved_attrs;
	}

	public void setReserved_attrs(Map<String, String> reserved_attrs) {
		this.reserved_attrs = reserved_attrs;
	}

	public ArrayList<String> getBlackrefers() {
		return this.blackrefers;
	}

	public void setBlackrefers(ArrayList<String> blackrefers) {
		this.blackrefers = blackrefers;
	}

	/**
	 * cache_auth, cache_refers and the other object prototypes are passed to readFrom as type
	 * samples; being static, they are shared by every read on every instance.
	 */
	static stAuth cache_auth;

	static int cache_eauth;

	static ArrayList<String> cache_refers;

	static ArrayList<String> cache_cnames;

	static int cache_bucket_type;

	static BucketVideoInfo cache_bucket_video_info;

	static Map<String, String> cache_reserved_attrs;

	static ArrayList<String> cache_blackrefers;

	static {
		// Each list and the map get one empty-string entry so the stream has a sample from which
		// to take the element, key and value type; an empty collection would carry no such sample.
		cache_auth = new stAuth();
		cache_eauth = 0;
		cache_refers = new ArrayList<String>();
		cache_refers.add("");
		cache_cnames = new ArrayList<String>();
		cache_cnames.add("");
		cache_bucket_type = 0;
		cache_bucket_video_info = new BucketVideoInfo();
		cache_reserved_attrs = new HashMap<String, String>();
		cache_reserved_attrs.put("", "");
		cache_blackrefers = new ArrayList<String>();
		cache_blackrefers.add("");
	}
}
