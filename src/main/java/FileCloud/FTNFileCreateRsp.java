/*
 * Holds the reply to a file-create request and converts it to and from the JCE tagged format. The
 * reply has an stResult, a check_key, the server name and port, flags for an existing file and for
 * overwrite, a ctime, and four URL strings. These eleven fields map onto tags 0 to 10, written by
 * writeTo and read back by readFrom under the same numbers. The one static prototype,
 * cache_result, is shared by all instances and only tells readFrom to decode tag 0 as an stResult.
 * display prints labelled fields, and displaySimple prints bare values in the same order.
 */
package FileCloud;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FTNFileCreateRsp extends JceStruct
  implements Cloneable
{
  /**
   * Static and shared; assigned once in the static block below, before any instance can call
   * readFrom.
   */
  static stResult cache_result;
  public stResult result = null;

  public String check_key = "";
  public String server_name = "";
  /**
   * Declared long, so tag 3 is encoded and decoded with the JCE long read and write overloads.
   */
  public long server_port = 0L;
  /**
   * Both booleans start true and are written on every call, so a reply whose flags are never set
   * reports true under tags 4 and 6.
   */
  public boolean file_exists = true;
  public long ctime = 0L;
  public boolean is_over_write = true;
  public String access_url = "";
  public String preview_url = "";
  public String source_url = "";
  public String inner_source_url = "";

  static
  {
    cache_result = new stResult();
  }

  public FTNFileCreateRsp()
  {
  }

  /**
   * Assigns all eleven arguments directly; no argument is checked or copied.
   */
  public FTNFileCreateRsp(stResult result, String check_key, String server_name, long server_port, boolean file_exists, long ctime, boolean is_over_write, String access_url, String preview_url, String source_url, String inner_source_url)
  {
    this.result = result;
    this.check_key = check_key;
    this.server_name = server_name;
    this.server_port = server_port;
    this.file_exists = file_exists;
    this.ctime = ctime;
    this.is_over_write = is_over_write;
    this.access_url = access_url;
    this.preview_url = preview_url;
    this.source_url = source_url;
    this.inner_source_url = inner_source_url;
  }

  public String className()
  {
    return "FileCloud.FTNFileCreateRsp";
  }

  /**
   * Returns super.clone(), or null when that throws CloneNotSupportedException; the stResult
   * object held in result is not copied by this method.
   */
  public Object clone()
  {
    Object cloned = null;
    try
    {
      cloned = super.clone();
      return cloned;
    }
    catch (CloneNotSupportedException e)
    {
    }
    return cloned;
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.result, "result");
    displayer.display(this.check_key, "check_key");
    displayer.display(this.server_name, "server_name");
    displayer.display(this.server_port, "server_port");
    displayer.display(this.file_exists, "file_exists");
    displayer.display(this.ctime, "ctime");
    displayer.display(this.is_over_write, "is_over_write");
    displayer.display(this.access_url, "access_url");
    displayer.display(this.preview_url, "preview_url");
    displayer.display(this.source_url, "source_url");
    displayer.display(this.inner_source_url, "inner_source_url");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.result, true);
    displayer.displaySimple(this.check_key, true);
    displayer.displaySimple(this.server_name, true);
    displayer.displaySimple(this.server_port, true);
    displayer.displaySimple(this.file_exists, true);
    displayer.displaySimple(this.ctime, true);
    displayer.displaySimple(this.is_over_write, true);
    displayer.displaySimple(this.access_url, true);
    displayer.displaySimple(this.preview_url, true);
    displayer.displaySimple(this.source_url, true);
    // Only this last field passes false, which leaves no separator after inner_source_url.
    displayer.displaySimple(this.inner_source_url, false);
  }

  /**
   * Compares the eleven fields in tag order through JceUtil.equals and stops at the first
   * difference; a null argument returns false.
   */
  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    FTNFileCreateRsp other = (FTNFileCreateRsp)obj;
    return (JceUtil.equals(this.result, other.result)) && (JceUtil.equals(this.check_key, other.check_key)) && (JceUtil.equals(this.server_name, other.server_name)) && (JceUtil.equals(this.server_port, other.server_port)) && (JceUtil.equals(this.file_exists, other.file_exists)) && (JceUtil.equals(this.ctime, other.ctime)) && (JceUtil.equals(this.is_over_write, other.is_over_write)) && (JceUtil.equals(this.access_url, other.access_url)) && (JceUtil.equals(this.preview_url, other.preview_url)) && (JceUtil.equals(this.source_url, other.source_url)) && (JceUtil.equals(this.inner_source_url, other.inner_source_url));
  }

  public String fullClassName()
  {
    return "FileCloud.FTNFileCreateRsp";
  }

  public String getAccess_url()
  {
    return this.access_url;
  }

  public String getCheck_key()
  {
    return this.check_key;
  }

  public long getCtime()
  {
    return this.ctime;
  }

  public boolean getFile_exists()
  {
    return this.file_exists;
  }

  public String getInner_source_url()
  {
    return this.inner_source_url;
  }

  public boolean getIs_over_write()
  {
    return this.is_over_write;
  }

  public String getPreview_url()
  {
    return this.preview_url;
  }

  public stResult getResult()
  {
    return this.result;
  }

  public String getServer_name()
  {
    return this.server_name;
  }

  public long getServer_port()
  {
    return this.server_port;
  }

  public String getSource_url()
  {
    return this.source_url;
  }

  /**
   * Prints the stack trace of a self-thrown exception on every call, then returns 0 for every
   * instance.
   */
  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * Reads the eleven tags in order 0 to 10, all as optional, matching the numbers writeTo uses.
   * Tag 0 is decoded against the shared cache_result prototype, and primitive tags receive the
   * field's current value as the default argument.
   */
  public void readFrom(JceInputStream stream)
  {
    this.result = ((stResult)stream.read(cache_result, 0, false));
    this.check_key = stream.readString(1, false);
    this.server_name = stream.readString(2, false);
    this.server_port = stream.read(this.server_port, 3, false);
    this.file_exists = stream.read(this.file_exists, 4, false);
    this.ctime = stream.read(this.ctime, 5, false);
    this.is_over_write = stream.read(this.is_over_write, 6, false);
    this.access_url = stream.readString(7, false);
    this.preview_url = stream.readString(8, false);
    this.source_url = stream.readString(9, false);
    this.inner_source_url = stream.readString(10, false);
  }

  public void setAccess_url(String access_url)
  {
    this.access_url = access_url;
  }

  public void setCheck_key(String check_key)
  {
    this.check_key = check_key;
  }

  public void setCtime(long ctime)
  {
    this.ctime = ctime;
  }

  public void setFile_exists(boolean file_exists)
  {
    this.file_exists = file_exists;
  }

  public void setInner_source_url(String inner_source_url)
  {
    this.inner_source_url = inner_source_url;
  }

  public void setIs_over_write(boolean is_over_write)
  {
    this.is_over_write = is_over_write;
  }

  public void setPreview_url(String preview_url)
  {
    this.preview_url = preview_url;
  }

  public void setResult(stResult result)
  {
    this.result = result;
  }

  public void setServer_name(String server_name)
  {
    this.server_name = server_name;
  }

  public void setServer_port(long server_port)
  {
    this.server_port = server_port;
  }

  public void setSource_url(String source_url)
  {
    this.source_url = source_url;
  }

  /**
   * A null result and null strings are skipped, leaving their tags out of the stream. Tags 3 to 6
   * (port, both flags and ctime) are written on every call.
   */
  public void writeTo(JceOutputStream stream)
  {
    if (this.result != null)
      stream.write(this.result, 0);
    if (this.check_key != null)
      stream.write(this.check_key, 1);
    if (this.server_name != null)
      stream.write(this.server_name, 2);
    stream.write(this.server_port, 3);
    stream.write(this.file_exists, 4);
    stream.write(this.ctime, 5);
    stream.write(this.is_over_write, 6);
    if (this.access_url != null)
      stream.write(this.access_url, 7);
    if (this.preview_url != null)
      stream.write(this.preview_url, 8);
    if (this.source_url != null)
      stream.write(this.source_url, 9);
    // inner_source_url holds the highest tag. A new field would take the next free number, both
    // here and in readFrom, to keep the two methods aligned.
    if (this.inner_source_url != null)
      stream.write(this.inner_source_url, 10);
  }
}
