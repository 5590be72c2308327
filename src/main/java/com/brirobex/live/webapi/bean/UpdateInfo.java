package com.brirobex.live.webapi.bean;

import java.util.List;

public class UpdateInfo {
    /**
     * needUpdate	boolean	是否需要升级	true表示需要
     */
    public boolean needUpdate;
    /**
     * force	boolean	是否需要强制升级	true表示需要
     */
    public boolean force;
    /**
     * title	String	升级信息标题
     */
    public String title;
    /**
     * url	String	升级地址
     */
    public String url;
    /**
     * qqUrl	String	qq群号
     */
    public String qqUrl;

    /**
     * String concatenation prints null fields and a null descrip as "null" rather than throwing.
     */
    @Override
    public String toString() {
        return "UpdateInfo{" +
                "needUpdate=" + needUpdate +
                ", force=" + force +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", descrip=" + descrip +
                ", qqUrl=" + qqUrl+
                '\''+
                '}';
    }

    /**
     * descrip	List<String>	详细文案
     */
    public List<String> descrip;
}
