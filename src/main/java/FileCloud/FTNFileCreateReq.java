/*
 * Carries a request to create a file at a path and converts it to and from the JCE tagged format.
 * The fields are an stAuth block, the path, a sha string, a long size, a biz_attr string, two
 * behaviour flags, the client IP and an optional VideoFileInfo, under tags 0 to 8. writeTo and
 * readFrom must keep the same tag-to-field mapping. The two static prototypes are shared by all
 * instances and only tell readFrom which struct types to build. The display methods print the same
 * nine fields in tag order.
 */
package FileCloud;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FTNFileCreateReq extends JceStruct
  implements Cloneable
{
  static stAuth cache_auth;
  /**
   * Created eagerly at declaration, while cache_auth is set in the static block; both exist before
   * any readFrom call.
   */
  static VideoFileInfo cache_video_file_info = new VideoFileInfo();
  public stAuth auth = null;

  public String path = "";
  public String sha = "";
  public long file_sizes = 0L;
  public String biz_attr = "";
  /**
   * Both flags start true. Being primitives, they are written on every writeTo, so a sender that
   * never sets them sends true under tags 5 and 6.
   */
  public boolean to_over_write = true;
  public boolean auto_finish = true;
  public String client_ip = "";
  public VideoFileInfo video_file_info = null;

  static
  {
    cache_auth = new stAuth();
  }

  public FTNFileCreateReq()
  {
  }

  /**
   * Stores every argument as given, including nulls; a null object is later skipped by writeTo
   * rather than rejected here.
   */
  public FTNFileCreateReq(stAuth auth, String path, String sha, long file_sizes, String biz_attr, boolean to_over_write, boolean auto_finish, String client_ip, VideoFileInfo video_file_info)
  {
    this.auth = auth;
    this.path = path;
    this.sha = sha;
    this.file_sizes = file_sizes;
    this.biz_attr = biz_attr;
    this.to_over_write = to_over_write;
    this.auto_finish = auto_finish;
    this.client_ip = client_ip;
    this.video_file_info = video_file_info;
  }

  public String className()
  {
    return "FileCloud.FTNFileCreateReq";
  }

  /**
   * Returns super.clone(), or null if that throws CloneNotSupportedException; the stAuth and
   * VideoFileInfo objects are not copied by this method.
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
    displayer.display(this.auth, "auth");
    displayer.display(this.path, "path");
    displayer.display(this.sha, "sha");
    displayer.display(this.file_sizes, "file_sizes");
    displayer.display(this.biz_attr, "biz_attr");
    displayer.display(this.to_over_write, "to_over_write");
    displayer.display(this.auto_finish, "auto_finish");
    displayer.display(this.client_ip, "client_ip");
    displayer.display(this.video_file_info, "video_file_info");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.auth, true);
    displayer.displaySimple(this.path, true);
    displayer.displaySimple(this.sha, true);
    displayer.displaySimple(this.file_sizes, true);
    displayer.displaySimple(this.biz_attr, true);
    displayer.displaySimple(this.to_over_write, true);
    displayer.displaySimple(this.auto_finish, true);
    displayer.displaySimple(this.client_ip, true);
    displayer.displaySimple(this.video_file_info, false);
  }

  /**
   * Compares the fields in tag order through JceUtil.equals and stops at the first difference; a
   * null argument returns false before any field is compared.
   */
  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    FTNFileCreateReq other = (FTNFileCreateReq)obj;
    return (JceUtil.equals(this.auth, other.auth)) && (JceUtil.equals(this.path, other.path)) && (JceUtil.equals(this.sha, other.sha)) && (JceUtil.equals(this.file_sizes, other.file_sizes)) && (JceUtil.equals(this.biz_attr, other.biz_attr)) && (JceUtil.equals(this.to_over_write, other.to_over_write)) && (JceUtil.equals(this.auto_finish, other.auto_finish)) && (JceUtil.equals(this.client_ip, other.client_ip)) && (JceUtil.equals(this.video_file_info, other.video_file_info));
  }

  public String fullClassName()
  {
    return "FileCloud.FTNFileCreateReq";
  }

  public stAuth getAuth()
  {
    return this.auth;
  }

  public boolean getAuto_finish()
  {
    return this.auto_finish;
  }

  public String getBiz_attr()
  {
    return this.biz_attr;
  }

  public String getClient_ip()
  {
    return this.client_ip;
  }

  public long getFile_sizes()
  {
    return this.file_sizes;
  }

  public String getPath()
  {
    return this.path;
  }

  public String getSha()
  {
    return this.sha;
  }

  public boolean getTo_over_write()
  {
    return this.to_over_write;
  }

  public VideoFileInfo getVideo_file_info()
  {
    return this.video_file_info;
  }

  /**
   * Returns 0 for every instance after printing the stack trace of an exception it throws and
   * catches itself.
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
   * Reads tags 0 to 8 in the same order writeTo writes them, each as optional. Struct tags use the
   * shared prototypes as type hints, and primitive tags receive the current field value as the
   * default argument.
   */
  public void readFrom(JceInputStream stream)
  {
    this.auth = ((stAuth)stream.read(cache_auth, 0, false));
    this.path = stream.readString(1, false);
    this.sha = stream.readString(2, false);
    this.file_sizes = stream.read(this.file_sizes, 3, false);
    this.biz_attr = stream.readString(4, false);
    this.to_over_write = stream.read(this.to_over_write, 5, false);
    this.auto_finish = stream.read(this.auto_finish, 6, false);
    this.client_ip = stream.readString(7, false);
    this.video_file_info = ((VideoFileInfo)stream.read(cache_video_file_info, 8, false));
  }

  public void setAuth(stAuth auth)
  {
    this.auth = auth;
  }

  public void setAuto_finish(boolean auto_finish)
  {
    this.auto_finish = auto_finish;
  }

  public void setBiz_attr(String biz_attr)
  {
    this.biz_attr = biz_attr;
  }

  public void setClient_ip(String client_ip)
  {
    this.client_ip = client_ip;
  }

  public void setFile_sizes(long file_sizes)
  {
    this.file_sizes = file_sizes;
  }

  public void setPath(String path)
  {
    this.path = path;
  }

  public void setSha(String sha)
  {
    this.sha = sha;
  }

  public void setTo_over_write(boolean to_over_write)
  {
    this.to_over_write = to_over_write;
  }

  public void setVideo_file_info(VideoFileInfo video_file_info)
  {
    this.video_file_info = video_file_info;
  }

  /**
   * Strings and structs are written only when non-null, so their tags may be absent. file_sizes
   * and the two flags are written unconditionally under tags 3, 5 and 6.
   */
  public void writeTo(JceOutputStream stream)
  {
    if (this.auth != null)
      stream.write(this.auth, 0);
    if (this.path != null)
      stream.write(this.path, 1);
    if (this.sha != null)
      stream.write(this.sha, 2);
    stream.write(this.file_sizes, 3);
    if (this.biz_attr != null)
      stream.write(this.biz_attr, 4);
    stream.write(this.to_over_write, 5);
    stream.write(this.auto_finish, 6);
    if (this.client_ip != null)
      stream.write(this.client_ip, 7);
    if (this.video_file_info != null)
      stream.write(this.video_file_info, 8);
  }
}
