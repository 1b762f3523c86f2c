package ttl.android.winvest.model.enums;

/**
 * Argument values for CMS requests and responses. Some codes are hyphen-joined compounds, such as
 * "comment-comment_node_node_posts". Some are bare digits, "1" to "3".
 */
public enum CmsReqOrRespArgType {

    // 搜索股票
    SEARCH_INSTRUMENT("instrument"),

    // 搜索用户
    SEARCH_CLIENT_ACCOUNT("client_account"),

    // 投资者关注投资组合
    JOIN_TRADING_ACTIVITY("trading_activity"),

    // 帖子,评论
    ACTION_COMMENT("comment"),

    // 点赞 点踩
    ACTION_LIKE("like"),

    // 获取帖子列表
    NODE_POSTS("node_posts"),

    // 获取股票帖子列表 参数type, 股票源code
    NODE_POSTS_INSTRUMENT("node_posts_instrument"),

    // 获取股票帖子列表 参数type, 股票源code
    NODE_NODE_POSTS_INSTRUMENT("node-node_posts_instrument"),

    // 获取投资组合的帖子列表 参数trade_instructions_id, 投资组合id
    FILED_POSTS_FILE("field_posts_file"),

    //交易记录-交易筛选
    TRADING_BS_INSTRUCTIONS("trading_bs_instructions"),

    //交易记录-所有交易筛选
    FILLED_INSTRUCTIONS("filled_instructions"),

    //资讯-评论消息列表
    COMMENT_MESSAGES("comment_messages"),

    //资讯-点赞消息列表
    LIKE_MESSAGES("like_messages"),

    //举报动态类型
    POSTS_REPORT_TYPE("node-node_posts"),

    //举报评论类型
    COMMENT_REPORT_TYPE("comment-comment_node_node_posts"),

    //举报评论类型
    COMMENT_REPORT_TYPE_INSTRUMENT("comment-comment_node_node_posts_instrument"),

    //帖子点赞/踩
    POSTS_COMMENT_LIKE("comment_node_posts_like"),

    //帖子点赞/踩
    POSTS_LIKE("node_posts_like"),

    //投资组合交易调仓点赞/踩
    TRADING_BS_INSTRUCTIONS_LIKE("trading_bs_instructions_like"),

    //投资组合交易调仓评论点赞/踩
    TRADING_INSTRUCTIONS_COMMENTS_LIKE("comment_trade_instructions_like"),

    //帖子收藏/取消收藏
    POSTS_FAVORITE("node_posts_favorite"),

    //投资组合交易调仓收藏/取消收藏
    TRADING_BS_INSTRUCTIONS_FAVORITE("trading_bs_instructions_favorite"),

    //资讯收藏/取消收藏
    NEWS_FAVORITE("bocm_news_favorite"),

    //资讯收藏/取消收藏 V2
    NEWS_FAVORITEV2("flag_favorite_news"),

    //获取收藏帖子类型列表
    POST_INCLUDE_COMMENTS("1"),

    //获取收藏帖子类型列表
    POST_INCLUDE_REPLY("2"),

    //获取收藏帖子类型列表
    POST_INCLUDE_COMMENTS_REPLY("3"),

    //用户关系列表-我的关注列表
    COMMENT_FOLLOWS_LIST("follows"),

    //用户关系列表-我的粉丝列表
    COMMENT_FANS_LIST("fans"),

    //社區 &字符串
    COMMENT_CLIENT_MAIN("client_main"),

    //个股 &字符串
    COMMENT_CLIENT_TRADING_PORTFILIO("client_trading_portfolio"),

    //社区-热门列表
    COMMUNITY_HOT("latest1"),

    //社区-关注列表
    COMMUNITY_FOLLOWINGS("friends")
    ;

    private String code;

    CmsReqOrRespArgType(String code) {
        this.code = code;
    }

    /**
     * Returns the code exactly as declared. This enum has no lookup from code back to constant.
     */
    public String getCode() {
        return code;
    }
}
