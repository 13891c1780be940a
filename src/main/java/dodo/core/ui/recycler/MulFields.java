package dodo.core.ui.recycler;

/**
 * Keys for the MulEntity field map. ITEM_TYPE and LEVEL are read back as int.
 */
public enum MulFields
{
    /**item 类型**/
    ITEM_TYPE,
    /**宽 瀑布流 占位符 占用 数量**/
    SPAN_SIZE,
    /**实体数据**/
    BEAN,
    /**文本**/
    TEXT,
    /**图片**/
    IMAGE,
    /**轮播图**/
    BANNER,
    /**标题**/
    TITLE,
    /**ID**/
    ID,
    /**名称**/
    NAME,
    /**标签**/
    TAG,
    /**数据**/
    DATA,
    /**当前位置**/
    CURRENT_INDEX,
    /**层级**/
    LEVEL
}
