/*
 * Carries a cancel request, made of an stAuth block and a list of session strings, in the JCE
 * tagged format under tags 1 and 2. Unlike the optional tags in the create request, both tags are
 * required on read, and writeTo writes both without checks. The static prototypes are shared by
 * all instances and only guide decoding.
 */
package FileCloud;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class FileCancelReq extends JceStruct
  implements Cloneable
{
  static stAuth cache_auth;
  /**
   * Its single empty string marks the list elements as strings for readFrom.
   */
  static ArrayList<String> cache_session;
  public stAuth auth = null;

  public ArrayList<String> session = null;

  // prototype values that tell readFrom which types to decode
  static
  {
    cache_auth = new stAuth();
    cache_session = new ArrayList();
    cache_session.add("");
  }

  public FileCancelReq()
  {
  }

  public FileCancelReq(stAuth auth, ArrayList<String> session)
  {
    this.auth = auth;
    this.session = session;
  }

  public String className()
  {
    return "FileCloud.FileCancelReq";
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
    displayer.display(this.auth, "auth");
    displayer.display(this.session, "session");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.auth, true);
    displayer.displaySimple(this.session, false);
  }

  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    FileCancelReq other = (FileCancelReq)obj;
    return (JceUtil.equals(this.auth, other.auth)) && (JceUtil.equals(this.session, other.session));
  }

  public String fullClassName()
  {
    return "FileCloud.FileCancelReq";
  }

  public stAuth getAuth()
  {
    return this.auth;
  }

  public ArrayList<String> getSession()
  {
    return this.session;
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
   * Both reads pass true, so the JCE reader treats a stream missing tag 1 or tag 2 as an error.
   */
  public void readFrom(JceInputStream stream)
  {
    this.auth = ((stAuth)stream.read(cache_auth, 1, true));
    this.session = ((ArrayList)stream.read(cache_session, 2, true));
  }

  public void setAuth(stAuth auth)
  {
    this.auth = auth;
  }

  public void setSession(ArrayList<String> session)
  {
    this.session = session;
  }

  /**
   * There are no null checks here, unlike the optional fields in the other types, so auth and
   * session must be set before writeTo is called.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.auth, 1);
    stream.write(this.session, 2);
  }
}
