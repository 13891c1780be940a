/*
 * Holds the link, logo, title, text, local image path and mini-program query for one share, filled
 * by fastjson from a server reply or by the four-argument constructor. getDefaultInstance then
 * replaces any blank link, logo, title or text with a fixed value.
 */
package com.torbetro.hpx.share;

public class ShareInfo {

    /**
     * These four fields match the keys fastjson maps from the reply, and they are the only ones
     * getDefaultInstance fills.
     */
    protected String linkurl;
    protected String linklogo;
    protected String sharetitle;
    protected String shareinfo;
    //本地图片地址
    private String localImagePath;
    /**
     * The query string appended after "?" in the Wechat mini-program path when the cat is "8" or
     * "6".
     */
    private String miniParam;
    /**
     * The fallback title and text that getDefaultInstance puts in place of a null or empty
     * sharetitle or shareinfo.
     */
    public static String STABLE_TITLE = "示例课堂，助力医学考试";
    public static String STABLE_CONTENT = "医学考试资料、高清视频、考试题库永久免费！【医考必备App】示例课堂覆盖医学培训领域的全部课程包括执业医师，助理医师，执业药师，医师资格，护士资格考试，护师，主管护师，临床医学检验技术，主治医师，药师，主管药师，中药师，主管中药师，口腔中级，放射医学，卫生资格，乡村全科等高清视频+考试题库+在线答疑全免费，如果您不想把学习当成烦恼、负担就赶快和小伙伴们一起吧！";

    public ShareInfo() {
    }

    public ShareInfo(String linkurl,
                     String linklogo,
                     String sharetitle,
                     String shareinfo) {
        this.linkurl = linkurl;
        this.linklogo = linklogo;
        this.sharetitle = sharetitle;
        this.shareinfo = shareinfo;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getLinklogo() {
        return linklogo;
    }

    public void setLinklogo(String linklogo) {
        this.linklogo = linklogo;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getShareinfo() {
        return shareinfo;
    }

    public void setShareinfo(String shareinfo) {
        this.shareinfo = shareinfo;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public String getMiniParam() {
        return miniParam;
    }

    public void setMiniParam(String miniParam) {
        this.miniParam = miniParam;
    }

    @Override
    public String toString() {
        // miniParam is not included in this text.
        return "ShareInfo{" +
                "linklogo='" + linklogo + '\'' +
                ", linkurl='" + linkurl + '\'' +
                ", sharetitle='" + sharetitle + '\'' +
                ", shareinfo='" + shareinfo + '\'' +
                ", localImagePath='" + localImagePath + '\'' +
                '}';
    }

    /**
     * 获取默认的分享信息
     */
    public ShareInfo getDefaultInstance() {
        // Mutates this object and returns it: each null or empty field gets its fallback, and
        // non-empty ones stay. Example: new ShareInfo(url, null, "", "x") keeps url and "x", and
        // gains the fixed logo and STABLE_TITLE.
        linkurl = linkurl == null || linkurl.isEmpty() ? "http://a.app.qq.com/o/simple.jsp?pkgname=com.torbetro.hpx#opened" : linkurl;
        linklogo = linklogo == null || linklogo.isEmpty() ? "https://oss.example/data/upload/hyMay/5b0b64233bcdc.png" : linklogo;
        sharetitle = sharetitle == null || sharetitle.isEmpty() ? STABLE_TITLE : sharetitle;
        shareinfo = shareinfo == null || shareinfo.isEmpty() ? STABLE_CONTENT : shareinfo;
        return this;
    }

}
