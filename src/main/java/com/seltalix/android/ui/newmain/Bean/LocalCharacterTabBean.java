/*
 * Serializable holder for one tab: five String fields and a list of nested listData entries, each
 * holding four Strings, all read and written through plain accessors with no checks. toString
 * prints every outer field and the list.
 */
package com.seltalix.android.ui.newmain.Bean;

import java.io.Serializable;
import java.util.List;

public class LocalCharacterTabBean implements Serializable {
    private String specialShopId;
    private String name;
    private String tagInfo;
    private String jdGroupId;// 京东分组ID
    private String groupName;
    /**
     * Null until setList is called; getList returns the stored reference, so edits through it
     * change this bean.
     */
    private List<listData> list;


    public String getJdGroupId() {
        return jdGroupId;
    }

    public void setJdGroupId(String jdGroupId) {
        this.jdGroupId = jdGroupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<listData> getList() {
        return list;
    }

    public void setList(List<listData> list) {
        this.list = list;
    }

    public String getSpecialShopId() {
        return specialShopId;
    }

    public void setSpecialShopId(String specialShopId) {
        this.specialShopId = specialShopId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTagInfo() {
        return tagInfo;
    }

    public void setTagInfo(String tagInfo) {
        this.tagInfo = tagInfo;
    }

    /**
     * listData does not override toString, so the list part prints each element with Object's
     * default text of class name and hash code, not its field values.
     */
    @Override
    public String toString() {
        return "LocalCharacterTabBean{" +
                "specialShopId='" + specialShopId + '\'' +
                ", name='" + name + '\'' +
                ", tagInfo='" + tagInfo + '\'' +
                ", jdGroupId='" + jdGroupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * Implements Serializable so the outer bean can be serialized with a non-empty list; its four
     * Strings have no defaults and start null.
     */
    public static class listData implements Serializable{
        private String imageUrl;
        private String jdConfigId;
        private String keyWord;
        private String groupId;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * Getters and setters are grouped apart, which has no effect on behaviour; each setter
         * simply replaces its field.
         */
        public String getJdConfigId() {
            return jdConfigId;
        }

        public String getKeyWord() {
            return keyWord;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setJdConfigId(String jdConfigId) {
            this.jdConfigId = jdConfigId;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }


}
