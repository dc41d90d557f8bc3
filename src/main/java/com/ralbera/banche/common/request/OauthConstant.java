/*
 * Sign-in settings for QQ, WeChat and Weibo: app ids and keys, the user-info endpoint for each,
 * Weibo's redirect address, and permission scopes for Weibo and Renren.
 */
package com.ralbera.banche.common.request;

public class OauthConstant {
	// app qq登录id
	public static final String TENCENT_APP_ID = "YOUR_TENCENT_APP_ID";
	// app qq 密钥
	public static final String TENCENT_APP_KEY = "YOUR_TENCENT_APP_KEY";
	// qq获取用户信息 通过code提换token时
	public static final String URL_TENCENT_USER = "https://graph.qq.com/user/get_user_info";

	public static final String APP_ID_WX = "YOUR_WX_APP_ID";
	public static final String APP_KEY_WX = "YOUR_WX_APP_KEY";
	// wx获取用户信息 通过code提换token时
	public static final String URL_WX_USER = "https://api.weixin.qq.com/sns/userinfo";

	public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
	public static final String SINA_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
	/**
	 * Each concatenated piece but the last ends with the list separator, a comma here and a space
	 * in RENREN_SCOPE, so dropping one would merge two scope names.
	 */
	public static final String SINA_SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";
	// 获取用户信息 可以获取用户头像信息
	public static final String URL_SINA_USER = "https://api.weibo.com/2/users/show.json";

	public static final String RENREN_SCOPE = "read_user_blog read_user_photo read_user_status read_user_album "
			+ "read_user_comment read_user_share publish_blog publish_share send_notification "
			+ "photo_upload status_update create_album publish_comment publish_feed";
}
