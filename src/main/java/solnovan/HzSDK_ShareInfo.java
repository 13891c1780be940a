/*
 * ShareInfo subclass whose getDefaultInstance fills its own link, image, title and content fields
 * and then returns itself. The link comes from the inherited linkurl when that is set, and the
 * other fields fall back to fixed defaults. The four-argument constructor passes its values to
 * ShareInfo in title, link, content, icon order, so this class's private fields start out null.
 */
package solnovan;

import com.torbetro.hpx.share.ShareInfo;

public class HzSDK_ShareInfo extends ShareInfo {
    private String linkUrl;
    private String imgUrl;
    private String title;
    private String content;

    public HzSDK_ShareInfo(){}

    public HzSDK_ShareInfo(String linkUrl, String title, String content,String iconUrl) {
        super( title, linkUrl,  content, iconUrl) ;
    }

    @Override
    public HzSDK_ShareInfo getDefaultInstance() {

        // linkurl is the inherited field, not linkUrl. The other three checks read this class's
        // own fields, so after either constructor they are null and take the defaults.
        if (linkurl == null || linkurl.isEmpty())
            this.linkUrl = "http://www.portal.example";
        else
            this.linkUrl = linkurl;

        if (imgUrl == null || imgUrl.isEmpty())
            this.imgUrl = "https://assets.portal.example/data/upload/hyMay/5b0b64233bcdc.png";
        else
            this.imgUrl = imgUrl;

        if (title == null || title.isEmpty())
            this.title = "分享";
        else
            this.title = title;

        if (content == null || content.isEmpty())
            this.content = "示例公司";
        else
            this.content = content;

        return this;
    }
}
