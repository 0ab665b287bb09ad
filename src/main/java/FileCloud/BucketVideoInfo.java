/*
 * Holds a bucket's video-processing settings and converts them to and from the JCE tagged binary
 * format: a notify flag and URL, a list of integer format codes, a watermark flag and a WaterMark.
 * writeTo and readFrom must use the same tag numbers, here 1 to 5, so that a value written under
 * one tag is read back into the same field. The static prototypes are shared by all instances and
 * only guide decoding. display and displaySimple render the five fields in the same order for text
 * output.
 */
package FileCloud;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class BucketVideoInfo extends JceStruct
  implements Cloneable
{
  /**
   * Prototype only: its single Integer element marks the element type of the tag-3 list for
   * readFrom, and it is shared by every instance.
   */
  static ArrayList<Integer> cache_video_formats;
  static WaterMark cache_water_mark;
  public boolean need_notify = false;

  public String notify_url = "";
  public ArrayList<Integer> video_formats = null;
  public boolean need_watermark = false;
  public WaterMark water_mark = null;

  // prototype values that tell readFrom which types to decode
  static
  {
    cache_video_formats = new ArrayList();
    cache_video_formats.add(Integer.valueOf(0));
    cache_water_mark = new WaterMark();
  }

  public BucketVideoInfo()
  {
  }

  public BucketVideoInfo(boolean need_notify, String notify_url, ArrayList<Integer> video_formats, boolean need_watermark, WaterMark water_mark)
  {
    this.need_notify = need_notify;
    this.notify_url = notify_url;
    this.video_formats = video_formats;
    this.need_watermark = need_watermark;
    this.water_mark = water_mark;
  }

  public String className()
  {
    return "FileCloud.BucketVideoInfo";
  }

  /**
   * Delegates to super.clone(); if that throws CloneNotSupportedException the exception is
   * swallowed and null is returned, so callers must be ready for a null result.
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
    displayer.display(this.need_notify, "need_notify");
    displayer.display(this.notify_url, "notify_url");
    displayer.display(this.video_formats, "video_formats");
    displayer.display(this.need_watermark, "need_watermark");
    displayer.display(this.water_mark, "water_mark");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    // Passing true asks the displayer for a separator after the value; only the last field passes
    // false, so no trailing separator is written.
    displayer.displaySimple(this.need_notify, true);
    displayer.displaySimple(this.notify_url, true);
    displayer.displaySimple(this.video_formats, true);
    displayer.displaySimple(this.need_watermark, true);
    displayer.displaySimple(this.water_mark, false);
  }

  /**
   * Compares all five fields in declaration order with JceUtil.equals and stops at the first
   * mismatch; a null argument returns false without comparing.
   */
  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    BucketVideoInfo other = (BucketVideoInfo)obj;
    return (JceUtil.equals(this.need_notify, other.need_notify)) && (JceUtil.equals(this.notify_url, other.notify_url)) && (JceUtil.equals(this.video_formats, other.video_formats)) && (JceUtil.equals(this.need_watermark, other.need_watermark)) && (JceUtil.equals(this.water_mark, other.water_mark));
  }

  public String fullClassName()
  {
    return "FileCloud.BucketVideoInfo";
  }

  public boolean getNeed_notify()
  {
    return this.need_notify;
  }

  public boolean getNeed_watermark()
  {
    return this.need_watermark;
  }

  public String getNotify_url()
  {
    return this.notify_url;
  }

  public ArrayList<Integer> getVideo_formats()
  {
    return this.video_formats;
  }

  public WaterMark getWater_mark()
  {
    return this.water_mark;
  }

  /**
   * Every call prints the stack trace of an exception it throws and catches itself, then returns
   * 0, so all instances share one hash code.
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
   * Tag numbers here must mirror writeTo. Each tag is read as optional, and the list and watermark
   * reads pass the shared prototypes as type hints.
   */
  public void readFrom(JceInputStream stream)
  {
    this.need_notify = stream.read(this.need_notify, 1, false);
    this.notify_url = stream.readString(2, false);
    this.video_formats = ((ArrayList)stream.read(cache_video_formats, 3, false));
    this.need_watermark = stream.read(this.need_watermark, 4, false);
    this.water_mark = ((WaterMark)stream.read(cache_water_mark, 5, false));
  }

  public void setNeed_notify(boolean need_notify)
  {
    this.need_notify = need_notify;
  }

  public void setNeed_watermark(boolean need_watermark)
  {
    this.need_watermark = need_watermark;
  }

  public void setNotify_url(String notify_url)
  {
    this.notify_url = notify_url;
  }

  public void setVideo_formats(ArrayList<Integer> video_formats)
  {
    this.video_formats = video_formats;
  }

  public void setWater_mark(WaterMark water_mark)
  {
    this.water_mark = water_mark;
  }

  /**
   * The boolean tags 1 and 4 are written on every call. The string, list and watermark are written
   * only when non-null, so a null field leaves its tag out of the stream, and readFrom reads that
   * tag as optional.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.need_notify, 1);
    if (this.notify_url != null)
      stream.write(this.notify_url, 2);
    if (this.video_formats != null)
      stream.write(this.video_formats, 3);
    stream.write(this.need_watermark, 4);
    if (this.water_mark != null)
      stream.write(this.water_mark, 5);
  }
}
