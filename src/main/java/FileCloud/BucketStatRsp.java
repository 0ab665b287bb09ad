/*
 * Holds a JCE struct of sixteen fields, an stResult followed by bucket attributes, mapped to wire
 * tags 0 through 15. readFrom decodes each tag into its field, writeTo encodes the fields back
 * under the same tags, and display and displaySimple render them as text. The static cache_ values
 * at the bottom are sample instances the decoder uses to learn the shape of the struct, list and
 * map fields; class initialization creates them before any readFrom can run. Tag numbers are
 * shared with whatever peer sends or reads this struct, so readFrom and writeTo must keep the same
 * field-to-tag mapping.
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

public final class BucketStatRsp extends JceStruct implements Cloneable {

	/**
	 * Struct, list and map fields start null, so writeTo leaves their tags out until they are set;
	 * the String fields start empty and are written unless set to null.
	 */
	public stResult result = null;
	public int eauth = 0;
	public String biz_attr = "";
	public long ctime = 0L;
	public long mtime = 0L;
	public ArrayList<String> refers = null;
	public ArrayList<String> cnames = null;
	public String access_url = "";
	public String path = "";
	public int bucket_type = 0;
	public BucketVideoInfo bucket_video_info = null;
	public Map<String, String> reserved_attrs = null;
	public ArrayList<String> blackrefers = null;
	public String source_url = "";
	public String inner_source_url = "";
	public ArrayList<BucketCorsRule> cors_rules = null;

	public BucketStatRsp() {
	}

	/**
	 * Stores each argument by reference; lists and maps are not copied, so later changes by the
	 * caller show here and in what writeTo encodes.
	 */
	public BucketStatRsp(stResult result, int eauth, String biz_attr, long ctime, long mtime, ArrayList<String> refers,
			ArrayList<String> cnames, String access_url, String path, int bucket_type,
			BucketVideoInfo bucket_video_info, Map<String, String> reserved_attrs, ArrayList<String> blackrefers,
			String source_url, String inner_source_url, ArrayList<BucketCorsRule> cors_rules) {
		this.result = result;
		this.eauth = eauth;
		this.biz_attr = biz_attr;
		this.ctime = ctime;
		this.mtime = mtime;
		this.refers = refers;
		this.cnames = cnames;
		this.access_url = access_url;
		this.path = path;
		this.bucket_type = bucket_type;
		this.bucket_video_info = bucket_video_info;
		this.reserved_attrs = reserved_attrs;
		this.blackrefers = blackrefers;
		this.source_url = source_url;
		this.inner_source_url = inner_source_url;
		this.cors_rules = cors_rules;
	}

	/**
	 * Every read passes false for the required flag, so a missing tag does not fail the decode;
	 * the primitive reads pass the current field value as the default, so an absent tag keeps what
	 * the field held before, zero on a fresh instance.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		// cache_result only tells the decoder which struct type tag 0 holds.
		this.result = (stResult) _is.read(cache_result, 0, false);
		this.eauth = _is.read(this.eauth, 1, false);
		this.biz_attr = _is.readString(2, false);
		this.ctime = _is.read(this.ctime, 3, false);
		this.mtime = _is.read(this.mtime, 4, false);
		// The unchecked cast relies on cache_refers holding String elements, which the decoder
		// uses as the element type; the same holds for the other list and map reads below.
		this.refers = (ArrayList<String>) _is.read(cache_refers, 5, false);
		this.cnames = (ArrayList<String>) _is.read(cache_cnames, 6, false);
		this.access_url = _is.readString(7, false);
		this.path = _is.readString(8, false);
		this.bucket_type = _is.read(this.bucket_type, 9, false);
		this.bucket_video_info = (BucketVideoInfo) _is.read(cache_bucket_video_info, 10, false);
		this.reserved_attrs = (Map<String, String>) _is.read(cache_reserved_attrs, 11, false);
		this.blackrefers = (ArrayList<String>) _is.read(cache_blackrefers, 12, false);
		this.source_url = _is.readString(13, false);
		this.inner_source_url = _is.readString(14, false);
		this.cors_rules = (ArrayList<BucketCorsRule>) _is.read(cache_cors_rules, 15, false);
	}

	/**
	 * Writes fields in ascending tag order; null references are skipped so their tags are simply
	 * absent on the wire, while eauth, ctime, mtime and bucket_type are written unconditionally
	 * because primitives cannot be null.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (this.result != null) {
			_os.write(this.result, 0);
		}
		_os.write(this.eauth, 1);
		if (this.biz_attr != null) {
			_os.write(this.biz_attr, 2);
		}
		_os.write(this.ctime, 3);
		_os.write(this.mtime, 4);
		if (this.refers != null) {
			_os.write(this.refers, 5);
		}
		if (this.cnames != null) {
			_os.write(this.cnames, 6);
		}
		if (this.access_url != null) {
			_os.write(this.access_url, 7);
		}
		if (this.path != null) {
			_os.write(this.path, 8);
		}
		_os.write(this.bucket_type, 9);
		if (this.bucket_video_info != null) {
			_os.write(this.bucket_video_info, 10);
		}
		if (this.reserved_attrs != null) {
			_os.write(this.reserved_attrs, 11);
		}
		if (this.blackrefers != null) {
			_os.write(this.blackrefers, 12);
		}
		if (this.source_url != null) {
			_os.write(this.source_url, 13);
		}
		if (this.inner_source_url != null) {
			_os.write(this.inner_source_url, 14);
		}
		if (this.cors_rules != null) {
			_os.write(this.cors_rules, 15);
		}
	}

	/**
	 * Appends one labelled entry per field to _os at indentation _level, in the same order as the
	 * tags.
	 */
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.result, "result");
		_ds.display(this.eauth, "eauth");
		_ds.display(this.biz_attr, "biz_attr");
		_ds.display(this.ctime, "ctime");
		_ds.display(this.mtime, "mtime");
		_ds.display(this.refers, "refers");
		_ds.display(this.cnames, "cnames");
		_ds.display(this.access_url, "access_url");
		_ds.display(this.path, "path");
		_ds.display(this.bucket_type, "bucket_type");
		_ds.display(this.bucket_video_info, "bucket_video_info");
		_ds.display(this.reserved_attrs, "reserved_attrs");
		_ds.display(this.blackrefers, "blackrefers");
		_ds.display(this.source_url, "source_url");
		_ds.display(this.inner_source_url, "inner_source_url");
		_ds.display(this.cors_rules, "cors_rules");
	}

	/**
	 * The boolean tells JceDisplayer whether a separator follows the value; only the last field,
	 * cors_rules, passes false so the output does not end with a trailing separator.
	 */
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.result, true);
		_ds.displaySimple(this.eauth, true);
		_ds.displaySimple(this.biz_attr, true);
		_ds.displaySimple(this.ctime, true);
		_ds.displaySimple(this.mtime, true);
		_ds.displaySimple(this.refers, true);
		_ds.displaySimple(this.cnames, true);
		_ds.displaySimple(this.access_url, true);
		_ds.displaySimple(this.path, true);
		_ds.displaySimple(this.bucket_type, true);
		_ds.displaySimple(this.bucket_video_info, true);
		_ds.displaySimple(this.reserved_attrs, true);
		_ds.displaySimple(this.blackrefers, true);
		_ds.displaySimple(this.source_url, true);
		_ds.displaySimple(this.inner_source_url, true);
		_ds.displaySimple(this.cors_rules, false);
	}

	/**
	 * Compares all sixteen fields pairwise with JceUtil.equals; two replies are equal only when
	 * every field matches.
	 */
	@Override
	public boolean equals(Object _o) {
		if (_o == null) {
			return false;
		}
		BucketStatRsp _obj = (BucketStatRsp) _o;
		return JceUtil.equals(this.result, _obj.result) && JceUtil.equals(this.eauth, _obj.eauth)
				&& JceUtil.equals(this.biz_attr, _obj.biz_attr) && JceUtil.equals(this.ctime, _obj.ctime)
				&& JceUtil.equals(this.mtime, _obj.mtime) && JceUtil.equals(this.refers, _obj.refers)
				&& JceUtil.equals(this.cnames, _obj.cnames) && JceUtil.equals(this.access_url, _obj.access_url)
				&& JceUtil.equals(this.path, _obj.path) && JceUtil.equals(this.bucket_type, _obj.bucket_type)
				&& JceUtil.equals(this.bucket_video_info, _obj.bucket_video_info)
				&& JceUtil.equals(this.reserved_attrs, _obj.reserved_attrs)
				&& JceUtil.equals(this.blackrefers, _obj.blackrefers)
				&& JceUtil.equals(this.source_url, _obj.source_url)
				&& JceUtil.equals(this.inner_source_url, _obj.inner_source_url)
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
	 * Both className and fullClassName return the package-qualified name as a fixed literal, so
	 * moving or renaming the class means updating both strings.
	 */
	public String className() {
		return "FileCloud.BucketStatRsp";
	}

	public String fullClassName() {
		return "FileCloud.BucketStatRsp";
	}

	public stResult getResult() {
		return result;
	}

	public void setResult(stResult result) {
		this.result = result;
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

	public long getCtime() {
		return ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public long getMtime() {
		return mtime;
	}

	public void setMtime(long mtime) {
		this.mtime = mtime;
	}

	/**
	 * Returns the live list rather than a copy; edits made through it change what the next writeTo
	 * sends.
	 */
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

	public String getAccess_url() {
		return access_url;
	}

	public void setAccess_url(String access_url) {
		this.access_url = access_url;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getBucket_type() {
		return bucket_type;
	}

	public void setBucket_type(int bucket_type) {
		this.bucket_type = bucket_type;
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

	public String getSource_url() {
		return source_url;
	}

	public void setSource_url(String source_url) {
		this.source_url = source_url;
	}

	public String getInner_source_url() {
		return inner_source_url;
	}

	public void setInner_source_url(String inner_source_url) {
		this.inner_source_url = inner_source_url;
	}

	public ArrayList<BucketCorsRule> getCors_rules() {
		return cors_rules;
	}

	public void setCors_rules(ArrayList<BucketCorsRule> cors_rules) {
		this.cors_rules = cors_rules;
	}

	/**
	 * Sample instance used as the type template for decoding tag 0, shared by every readFrom call
	 * on any instance.
	 */
	static stResult cache_result;
	static {
		cache_result = new stResult();
	}
	static int cache_eauth;
	static ArrayList<String> cache_refers;
	static {
		cache_eauth = 0;

		// The single empty-string element tells the decoder that tag 5 holds a list of String;
		// cache_cnames and cache_blackrefers do the same for tags 6 and 12.
		cache_refers = new ArrayList<String>();
		cache_refers.add("");
	}
	static ArrayList<String> cache_cnames;
	static {
		cache_cnames = new ArrayList<String>();
		cache_cnames.add("");
	}
	static int cache_bucket_type;
	static {
		cache_bucket_type = 0;
	}
	static BucketVideoInfo cache_bucket_video_info;
	static {
		cache_bucket_video_info = new BucketVideoInfo();
	}
	static Map<String, String> cache_reserved_attrs;
	static {
		// The one "" to "" entry gives the decoder the key and value types for the tag 11 map.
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
		// One default BucketCorsRule marks tag 15 as a list of that struct type.
		cache_cors_rules = new ArrayList<BucketCorsRule>();
		cache_cors_rules.add(new BucketCorsRule());
	}
}
