/*
 * Keeps four unread counters, for party messages, party comments, system messages and order
 * status, as ints under the "redpoint" preference name, through one shared instance. Each setter
 * overwrites its counter and each getter returns 0 when nothing was stored. Clearing a badge
 * therefore means setting its counter to 0.
 */
package com.ralbera.banche.common.preference;

import android.content.Context;

public class RedPointPreferences extends BasePreferences{
	
	 //活动消息提醒红点标记
    private static final String PREFS_KEY_PARTY_MSG_NUM = "partymsgnum";
    
    //活动评论提醒红点标记
    private static final String PREFS_KEY_PARTY_COMMENT_NUM = "partycommentnum";
    
    //系统消息提醒红点
    private static final String PREFS_KEY_SYSTEM_MSG_NUM = "systemmsgnum";
    
    //订单状态提醒红点
    private static final String PREFS_KEY_ORDER_STATUS_NUM = "orderstatusnum";
    
    private String PREF_NAME_REDPOINT = "redpoint";
    
    @Override
	protected String getPreferenceName() {
		return PREF_NAME_REDPOINT;
	}
    
    /**
     * The first call fixes the instance and its Context; later calls ignore their argument.
     */
    public static RedPointPreferences getInstance(Context context){
        if(mInstatnce == null){
            mInstatnce = new RedPointPreferences(context);
        }
        return mInstatnce;
    }
    
    private static RedPointPreferences mInstatnce;
    
    private RedPointPreferences(Context context){
        super();
        this.mContext = context;
    }
    
	/**
	 * Replaces the value rather than adding to it, so callers must pass the new total.
	 */
	public  void setPartyMsgNum(int num){
        setInt(PREFS_KEY_PARTY_MSG_NUM, num);
    }
    
    public  int getPartyMsgNum(){
    	return getInt(PREFS_KEY_PARTY_MSG_NUM, 0);
    }
    
    public  void setPartyCommentNum(int num){
    	setInt(PREFS_KEY_PARTY_COMMENT_NUM, num);
    }
    
    public  int getPartyCommentNum(){
    	return getInt(PREFS_KEY_PARTY_COMMENT_NUM, 0);
    }
    
    public  void setSystemMsgNum(int num){
    	setInt(PREFS_KEY_SYSTEM_MSG_NUM, num);
    }
    
    public  int getSystemMsgNum(){
    	return getInt(PREFS_KEY_SYSTEM_MSG_NUM, 0);
    }
    
    public  void setOrderStatusNum(int num){
    	setInt(PREFS_KEY_ORDER_STATUS_NUM, num);
    }
    
    public  int getOrderStatusNum(){
    	return getInt(PREFS_KEY_ORDER_STATUS_NUM, 0);
    }
}
