/*
 * Holds a JCE struct of eleven fields on wire tags 0 through 10, pairing an stAuth struct and a
 * path with bucket attributes such as modflag, eauth, lists, a map and CORS rules. readFrom and
 * writeTo walk the fields in the same tag order, and the static cache_ samples at the end give the
 * decoder the types of the struct, list and map fields. Any tag change here must be matched by the
 * peer that reads or writes this struct.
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

public final class BucketUpdateReq extends JceStruct implements Cloneable {

	/**
	 * Reference fields default to null and are left off the wire by writeTo until set; path and
	 * biz_attr start empty and are written unless set to null.
	 */
	public stAuth auth = null;
	public String path = "";
	public int modflag = 0;
	public int eauth = 0;
	public String biz_attr = "";
	public ArrayList<String> refers = null;

	public ArrayList<String> cnames = null;

	public BucketVideoInfo bucket_video_info = null;

	public Map<String, String> reserved_attrs = null;

	public ArrayList<String> blackrefers = null;

	public ArrayList<BucketCorsRule> cors_rules = null;

	public BucketUpdateReq() {
	}

	/**
	 * Assigns each argument by reference; the lists, map and structs are shared with the caller
	 * rather than copied.
	 */
	public BucketUpdateReq(stAuth auth, String path, int modflag, int eauth, String biz_attr, ArrayList<String> refers,
			ArrayList<String> cnames, BucketVideoInfo bucket_video_info, Map<String, String> reserved_attrs,
			ArrayList<String> blackrefers, ArrayList<BucketCorsRule> cors_rules) {
		this.auth = auth;
		this.path = path;
		this.modflag = modflag;
		this.eauth = eauth;
		this.biz_attr = biz_attr;
		this.refers = refers;
		this.cnames = cnames;
		this.bucket_video_info = bucket_video_info;
		this.reserved_attrs = reserved_attrs;
		this.blackrefers = blackrefers;
		this.cors_rules = cors_rules;
	}

	/**
	 * Each read is optional; modflag and eauth pass their current values as defaults, so input
	 * lacking tag 2 or 3 keeps the prior value, zero on a new instance.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		// cache_auth tells the decoder to build an stAuth for tag 0.
		this.auth = (stAuth) _is.read(cache_auth, 0, false);
		this.path = _is.readString(1, false);
		this.modflag = _is.read(this.modflag, 2, false);
		this.eauth = _is.read(this.eauth, 3, false);
		this.biz_attr = _is.readString(4, false);
		// These casts depend on the cache samples carrying String elements, String key and value
		// pairs and BucketCorsRule elements respectively.
		this.refers = (ArrayList<String>) _is.read(cache_refers, 5, false);
		this.cnames = (ArrayList<String>) _is.read(cache_cnames, 6, false);
		this.bucket_video_info = (BucketVideoInfo) _is.read(cache_bucket_video_info, 7, false);
		this.reserved_attrs = (Map<String, String>) _is.read(cache_reserved_attrs, 8, false);
		this.blackrefers = (ArrayList<String>) _is.read(cache_blackrefers, 9, false);
		this.cors_rules = (ArrayList<BucketCorsRule>) _is.read(cache_cors_rules, 10, false);
	}

	/**
	 * Tags are emitted in ascending order; modflag and eauth are always written, while a null
	 * reference field is omitted entirely rather than written as an empty value.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (this.auth != null) {
			_os.write(this.auth, 0);
		}
		if (this.path != null) {
			_os.write(this.path, 1);
		}
		_os.write(this.modflag, 2);
		_os.write(this.eauth, 3);
		if (this.biz_attr != null) {
			_os.write(this.biz_attr, 4);
		}
		if (this.refers != null) {
			_os.write(this.refers, 5);
		}
		if (this.cnames != null) {
			_os.write(this.cnames, 6);
		}
		if (this.bucket_video_info != null) {
			_os.write(this.bucket_video_info, 7);
		}
		if (this.reserved_attrs != null) {
			_os.write(this.reserved_attrs, 8);
		}
		if (this.blackrefers != null) {
			_os.write(this.blackrefers, 9);
		}
		if (this.cors_rules != null) {
			_os.write(this.cors_rules, 10);
		}
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.auth, "auth");
		_ds.display(this.path, "path");
		_ds.display(this.modflag, "modflag");
		_ds.display(this.eauth, "eauth");
		_ds.display(this.biz_attr, "biz_attr");
		_ds.display(this.refers, "refers");
		_ds.display(this.cnames, "cnames");
		_ds.display(this.bucket_video_info, "bucket_video_info");
		_ds.display(this.reserved_attrs, "reserved_attrs");
		_ds.display(this.blackrefers, "blackrefers");
		_ds.display(this.cors_rules, "cors_rules");
	}

	/**
	 * Only the final field passes false, so no separator trails cors_rules.
	 */
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.auth, true);
		_ds.displaySimple(this.path, true);
		_ds.displaySimple(this.modflag, true);
		_ds.displaySimple(this.eauth, true);
		_ds.displaySimple(this.biz_attr, true);
		_ds.displaySimple(this.refers, true);
		_ds.displaySimple(this.cnames, true);
		_ds.displaySimple(this.bucket_video_info, true);
		_ds.displaySimple(this.reserved_attrs, true);
		_ds.displaySimple(this.blackrefers, true);
		_ds.displaySimple(this.cors_rules, false);
	}

	/**
	 * Matches only when all eleven fields are equal under JceUtil.equals.
	 */
	@Override
	public boolean equals(Object _o) {
		if (_o == null) {
			return false;
		}
		BucketUpdateReq _obj = (BucketUpdateReq) _o;
		return JceUtil.equals(this.auth, _obj.auth) && JceUtil.equals(this.path, _obj.path)
				&& JceUtil.equals(this.modflag, _obj.modflag) && JceUtil.equals(this.eauth, _obj.eauth)
				&& JceUtil.equals(this.biz_attr, _obj.biz_attr) && JceUtil.equals(this.refers, _obj.refers)
				&& JceUtil.equals(this.cnames, _obj.cnames)
				&& JceUtil.equals(this.bucket_video_info, _obj.bucket_video_info)
				&& JceUtil.equals(this.reserved_attrs, _obj.reserved_attrs)
				&& JceUtil.equals(this.blackrefers, _obj.blackrefers)
				&& JceUtil.equals(this.cors_rules, _obj.cors_rules);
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

	/**
	 * Hard-coded name strings; keep them in step with the package and class name.
	 */
	public String className() {
		return "FileCloud.BucketUpdateReq";
	}

	public String fullClassName() {
		return "FileCloud.BucketUpdateReq";
	}

	public stAuth getAuth() {
		return auth;
	}

	public void setAuth(stAuth auth) {
		this.auth = auth;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getModflag() {
		return modflag;
	}

	public void setModflag(int modflag) {
		this.modflag = modflag;
	}

	public int getEauth() {
		return eauth;
	}

	public void setEauth(int eauth) {
		this.eauth = eauth;
	}

	public String getBiz_attr() {
		return biz_attr;
	}

	public void setBiz_attr(String biz_attr) {
		this.biz_attr = biz_attr;
	}

	public ArrayList<String> getRefers() {
		return refers;
	}

	public void setRefers(ArrayList<String> refers) {
		this.refers = refers;
	}

	public ArrayList<String> getCnames() {
		return cnames;
	}

	public void setCnames(ArrayList<String> cnames) {
		this.cnames = cnames;
	}

	public BucketVideoInfo getBucket_video_info() {
		return bucket_video_info;
	}

	public void setBucket_video_info(BucketVideoInfo bucket_video_info) {
		this.bucket_video_info = bucket_video_info;
	}

	public Map<String, String> getReserved_attrs() {
		return reserved_attrs;
	}

	public void setReserved_attrs(Map<String, String> reserved_attrs) {
		this.reserved_attrs = reserved_attrs;
	}

	public ArrayList<String> getBlackrefers() {
		return blackrefers;
	}

	public void setBlackrefers(ArrayList<String> blackrefers) {
		this.blackrefers = blackrefers;
	}

	/**
	 * Returns the live list; edits through it change what writeTo encodes next.
	 */
	public ArrayList<BucketCorsRule> getCors_rules() {
		return cors_rules;
	}

	public void setCors_rules(ArrayList<BucketCorsRule> cors_rules) {
		this.cors_rules = cors_rules;
	}

	/**
	 * Shared sample used as the decode template for tag 0, created once at class initialization.
	 */
	static stAuth cache_auth;
	static {
		cache_auth = new stAuth();
	}
	static int cache_modflag;
	static {
		cache_modflag = 0;
	}
	static int cache_eauth;
	static ArrayList<String> cache_refers;
	static {
		cache_eauth = 0;
		// One "" element marks tag 5 as a list of String; cache_cnames and cache_blackrefers do
		// the same for tags 6 and 9.
		cache_refers = new ArrayList<String>();
		cache_refers.add("");
	}
	static ArrayList<String> cache_cnames;
	static {
		cache_cnames = new ArrayList<String>();
		cache_cnames.add("");
	}
	static BucketVideoInfo cache_bucket_video_info;
	static {
		cache_bucket_video_info = new BucketVideoInfo();
	}
	static Map<String, String> cache_reserved_attrs;
	static {
		// The "" to "" entry fixes String keys and values for the tag 8 map.
		cache_reserved_attrs = new HashMap<String, String>();
		cache_reserved_attrs.put("", "");
	}
	static ArrayList<String> cache_blackrefers;
	static {
		cache_blackrefers = new ArrayList<String>();
		cache_blackrefers.add("");
	}
	static ArrayList<BucketCorsRule> cache_cors_rules;
	static {
		// A default BucketCorsRule marks tag 10 as a list of that struct.
		cache_cors_rules = new ArrayList<BucketCorsRule>();
		cache_cors_rules.add(new BucketCorsRule());
	}
}
