/*
 * A Serializable record for one log entry, made entirely of public String fields that default to
 * null. The fields fall into an identity group (source, organisation, user, device, client IP), an
 * event group (title, method, target codes, content, description, position) and six spare strings.
 * The three constructors fill either the identity group or the event group; all other fields are
 * set through setters or direct field access. toString prints only a subset of the fields.
 */
package com.zalterix.sdk.log;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field makes instances serialized before the change fail to deserialize.
 */
public class LogEntity implements Serializable {

    /**
     * The fields are public as well as having accessors, so callers may bypass the setters. No
     * setter validates, trims or converts its value.
     */
    public String source;
    public String orgid;

    /**
     * ActivityLifeCycle copies the annotation's positionid into both this field and target.
     */
    public String getPositionid() {
        return positionid;
    }

    public void setPositionid(String positionid) {
        this.positionid = positionid;
    }

    public String positionid;
    //由US生成
    public String usercnname;//修改为用微服务储存中文姓名
    //首次打开新App时由mobile生成，其他值以UUID方式生成
    public String ouid;
    public String orgname;
    //事件的名称
    public String logtitle;
    //服务端的ip
    public String serverip;
    //手机的ip
    public String clientip;
    //使用人
    public String userid;
    //使用人名称
    public String username;
    //人员的性别
    public String sex;
    //客户端浏览器
    public String useragent;
    //客户端访问哪个页面路径，有多个逗号分隔
    public String pageuri;
    //页面上哪个元素被点击
    public String actionurl;
    /**
     * The only field in its group without an explanatory comment; it is a plain string like the
     * rest.
     */
    public String querystring;
    //REFER_URL
    public String referurl;
    //方法
//        1:query 查询
//        2:create 创建
//        3:delete 删除
//        4:update 更新
//        5:nav   导航
    public String method;
    //操作的类型 ,枚举如下：
//        1	分享
//        2	公众号
//        3	搜索
//        4	课程
//        5	考试
//        6	资讯
//        7	考试中心
//        8	讨论区
//        9	积分系统
    public String target;
    /**
     * 操作的子类型 ,枚举如下：(用于额外归类)
     * 操作作用的对象：
     * 1	海量咨询
     * 2	牛人素材库
     * 3	我的考试
     * 4	知识研习
     * 5	课程等级
     * 6	兴趣课程
     * 7	ASP课程
     * 8	必修课程
     * 9	会议课程
     * 10	勋章征集令
     * 11	随心考
     * 12	创基考试
     * 13	练功房
     * 14	我的考试
     * 15	知识研习
     * 16	积分商城
     * 17	分类查询
     * 18	关键字查询
     * 19	自动推送到包月的公众号
     * 20	来源于公众号
     * 21	图书馆
     * 22	工作圈
     * 23	明星推广
     * 24	考试转播间
     */
    public String subtarget;
    /**
     * 操作的内容 ,枚举如下：
     * 内容的归类
     * 1	课程
     * 2	文件
     * 3	知识研习
     * 4	考试
     * 5	咨询
     * 6	讨论
     * 7	题目
     * 8	话题
     * 9	评论
     * 10	点赞
     * 11	奖状
     * 12	勋章墙
     * 13	积分
     */
    public String attribute;
    //服务端的返回值
    public String description;
    //来源APiLog
    public String body;
    //错误信息
    public String errorMessage;
    //错误信息详情
    public String errorMessageDetails;
    //时间
    public String logtime;

    //纬度
    public String latitude;
    //经度
    public String longitude;

    //每条记录的详情
    public String logcontent;

    //预留字段1
    public String referstr1;
    //预留字段2
    public String referstr2;
    //预留字段3
    public String referstr3;
    //预留字段4
    public String referstr4;
    //预留字段5
    public String referstr5;
    //预留字段6
    public String referstr6;

    /**
     * Leaves every field null. ActivityLifeCycle uses this constructor and then fills the title,
     * content, description, referstr1, positionid and target.
     */
    public LogEntity() {}

    /**
     * Fills the identity group and leaves every event field null. The parameter order differs from
     * the field order: useragent comes before usercnname, and clientip comes last. Swapping two
     * adjacent String arguments still compiles and silently misplaces the values.
     */
    public LogEntity(String source, String orgid, String orgname, String userid, String username, String useragent, String usercnname, String clientip) {
        this.source = source;
        this.orgid = orgid;
        this.orgname = orgname;
        this.userid = userid;
        this.username = username;
        this.useragent = useragent;
        this.usercnname = usercnname;
        this.clientip = clientip;
    }

    /**
     * Takes the same eight parameters in the same order, then sex and ouid appended at the end.
     */
    public LogEntity(String source, String orgid, String orgname, String userid, String username, String useragent, String usercnname, String clientip, String sex, String ouid) {
        this.source = source;
        this.orgid = orgid;
        this.orgname = orgname;
        this.userid = userid;
        this.username = username;
        this.useragent = useragent;
        this.usercnname = usercnname;
        this.clientip = clientip;
        this.sex = sex;
        this.ouid = ouid;
    }

    /**
     * Fills only the event group; identity fields such as source and userid remain null.
     */
    public LogEntity(String positionid, String logtitle, String method, String target, String description, String referstr1) {
        this.positionid = positionid;
        this.logtitle = logtitle;
        this.method = method;
        this.target = target;
        this.description = description;
        this.referstr1 = referstr1;
    }

    public String getUsercnname() {
        return usercnname;
    }

    public void setUsercnname(String usercnname) {
        this.usercnname = usercnname;
    }

    public String getOuid() {
        return ouid;
    }

    public void setOuid(String ouid) {
        this.ouid = ouid;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getLogtitle() {
        return logtitle;
    }

    public void setLogtitle(String logtitle) {
        this.logtitle = logtitle;
    }

    public String getServerip() {
        return serverip;
    }

    public void setServerip(String serverip) {
        this.serverip = serverip;
    }

    public String getClientip() {
        return clientip;
    }

    public void setClientip(String clientip) {
        this.clientip = clientip;
    }

    public String getPageuri() {
        return pageuri;
    }

    public void setPageuri(String pageuri) {
        this.pageuri = pageuri;
    }

    public String getActionurl() {
        return actionurl;
    }

    public void setActionurl(String actionurl) {
        this.actionurl = actionurl;
    }

    public String getQuerystring() {
        return querystring;
    }

    public void setQuerystring(String querystring) {
        this.querystring = querystring;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUseragent() {
        return useragent;
    }

    public void setUseragent(String useragent) {
        this.useragent = useragent;
    }

    public String getReferurl() {
        return referurl;
    }

    public void setReferurl(String referurl) {
        this.referurl = referurl;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getSubtarget() {
        return subtarget;
    }

    public void setSubtarget(String subtarget) {
        this.subtarget = subtarget;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessageDetails() {
        return errorMessageDetails;
    }

    public void setErrorMessageDetails(String errorMessageDetails) {
        this.errorMessageDetails = errorMessageDetails;
    }

    /**
     * Kept as a free-form string; no time format is imposed here.
     */
    public String getLogtime() {
        return logtime;
    }

    public void setLogtime(String logtime) {
        this.logtime = logtime;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLogcontent() {
        return logcontent;
    }

    public void setLogcontent(String logcontent) {
        this.logcontent = logcontent;
    }

    public String getReferstr1() {
        return referstr1;
    }

    public void setReferstr1(String referstr1) {
        this.referstr1 = referstr1;
    }

    public String getReferstr2() {
        return referstr2;
    }

    public void setReferstr2(String referstr2) {
        this.referstr2 = referstr2;
    }

    public String getReferstr3() {
        return referstr3;
    }

    public void setReferstr3(String referstr3) {
        this.referstr3 = referstr3;
    }

    public String getReferstr4() {
        return referstr4;
    }

    public void setReferstr4(String referstr4) {
        this.referstr4 = referstr4;
    }

    public String getReferstr5() {
        return referstr5;
    }

    public void setReferstr5(String referstr5) {
        this.referstr5 = referstr5;
    }

    public String getReferstr6() {
        return referstr6;
    }

    public void setReferstr6(String referstr6) {
        this.referstr6 = referstr6;
    }

    @Override
    public String toString() {
        // Omits source, orgid, orgname, userid, serverip, pageuri, actionurl, querystring,
        // referurl, subtarget, attribute, body, both error fields, latitude, longitude and
        // referstr2 to referstr6. A null field prints as 'null' in quotes.
        return "LogEntity{" +
                "positionid='" + positionid + '\'' +
                ", usercnname='" + usercnname + '\'' +
                ", ouid='" + ouid + '\'' +
                ", logtitle='" + logtitle + '\'' +
                ", clientip='" + clientip + '\'' +
                ", username='" + username + '\'' +
                ", sex='" + sex + '\'' +
                ", useragent='" + useragent + '\'' +
                ", method='" + method + '\'' +
                ", target='" + target + '\'' +
                ", description='" + description + '\'' +
                ", logtime='" + logtime + '\'' +
                ", logcontent='" + logcontent + '\'' +
                ", referstr1='" + referstr1 + '\'' +
                '}';
    }

}
