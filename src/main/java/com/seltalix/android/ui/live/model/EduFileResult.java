package com.seltalix.android.ui.live.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder of room details plus a list of EduBean items, which are Serializable too, so
 * the whole result can be written as one object.
 */
public class EduFileResult implements Serializable {


    private static final long serialVersionUID = 1L;


    public String roomid;
    public String livename;
    public String url;
    public String createtime;
    public String sequence;
    public String imgid;
    public String courseware;


    public List<EduBean> coursewareimgs;

}
