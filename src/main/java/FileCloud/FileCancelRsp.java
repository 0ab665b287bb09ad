/*
 * Carries the reply to a cancel request and converts it to and from the JCE tagged format. It
 * holds a required stResult under tag 1 and an optional map from string keys to integer values
 * under tag 2. writeTo and readFrom use the same tag numbers. The static prototypes are shared by
 * all instances and only tell readFrom which types to build.
 */
package FileCloud;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class FileCancelRsp extends JceStruct
  implements Cloneable
{
  /**
   * Initialised at declaration, while cache_status is filled in the static block; both are ready
   * before readFrom can run.
   */
  static stResult cache_result = new stResult();
  static Map<String, Integer> cache_status;
  public stResult result = null;

  public Map<String, Integer> status = null;

  // prototype values that tell readFrom which types to decode
  static
  {
    cache_status = new HashMap();
    // Its single entry only marks the key and value types, String and Integer, for decoding.
    cache_status.put("", Integer.valueOf(0));
  }

  public FileCancelRsp()
  {
  }

  public FileCancelRsp(stResult result, Map<String, Integer> status)
  {
    this.result = result;
    this.status = status;
  }

  public String className()
  {
    return "FileCloud.FileCancelRsp";
  }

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
    displayer.display(this.status, "status");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.result, true);
    displayer.displaySimple(this.status, false);
  }

  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    FileCancelRsp other = (FileCancelRsp)obj;
    return (JceUtil.equals(this.result, other.result)) && (JceUtil.equals(this.status, other.status));
  }

  public String fullClassName()
  {
    return "FileCloud.FileCancelRsp";
  }

  public stResult getResult()
  {
    return this.result;
  }

  public Map<String, Integer> getStatus()
  {
    return this.status;
  }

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
   * Tag 1 is read as required and tag 2 as optional, so a reply without a status map still decodes
   * and sets result.
   */
  public void readFrom(JceInputStream stream)
  {
    this.result = ((stResult)stream.read(cache_result, 1, true));
    this.status = ((Map)stream.read(cache_status, 2, false));
  }

  public void setResult(stResult result)
  {
    this.result = result;
  }

  public void setStatus(Map<String, Integer> status)
  {
    this.status = status;
  }

  /**
   * result is written on every call, matching its required read, while status is written only when
   * non-null.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.result, 1);
    if (this.status != null)
      stream.write(this.status, 2);
  }
}
