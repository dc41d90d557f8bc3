/*
 * Caches app data as strings and one flag under the "datacache" preference name, through a single
 * shared instance. Setters ignore null or empty input, so an empty value never overwrites a stored
 * one. Only the search history can be cleared, by removing its key. The province, city, address
 * and country getters fall back to a bundled asset file when nothing is stored. Every string
 * getter turns an empty result into null, so callers only need to test for null.
 */
package com.ralbera.banche.common.preference;

import android.content.Context;
import android.text.TextUtils;

import com.ralbera.banche.common.utils.FileUtils;

/**
 * 缓存
 *
 */
public class DataCachePreference extends BasePreferences{

    // 筛选
    private static final String PREFS_KEY_PARTY_FILTER = "partyfilter";
    //搜索
    private static final String PREFS_KEY_PARTY_SEARCH = "partysearch";
    
    private static final String PREFS_KEY_PROVIBCE_LIST = "provincelist";
    
    private static final String PREFS_KEY_CITY_LIST = "citylist";
    
    private static final String PREFS_KEY_ADDRESS_LIST = "addresslist";
    
    private static final String PREFS_KEY_COUNTRY_LIST = "countrylist";
    //是否补传数据
    private static final String PREFS_KEY_HAS_UPLOAD = "hasupload";

    //关注的活动数量
    private static final String PREFS_KEY_PARTY_FOLLOW_COUNT = "followcount";

    //我的关注
    private static final String PREFS_KEY_PARTY_MY_FOLLOW = "myFollow";

    //活动列表第一页缓存
    private static final String PREFS_KEY_PARTY_LIST_PAGEONE = "partylistpageone";

    //搜索历史
    private static final String PREFS_KEY_PARTY_SEARCH_HISTORY = "partysearchhistory";


    //活动添加评论记录
    private static final String PREFS_KEY_PARTY_ADD_COMMENT = "addCommnet";


    //主页面我的消息红点标记
    private static final String PREFS_KEY_MAIN_REDPOINT = "mainredpoint";

    private String PREF_NAME_DATA_CACHE = "datacache";
    
    @Override
	protected String getPreferenceName() {
		return PREF_NAME_DATA_CACHE;
	}
    
    /**
     * The first call creates the instance and keeps its Context; later calls return that same
     * instance and ignore the context they pass.
     */
    public static DataCachePreference getInstance(Context context){
        if(mInstatnce == null){
            mInstatnce = new DataCachePreference(context);
        }
        return mInstatnce;
    }
    
    private static DataCachePreference mInstatnce;
    
    /**
     * Private, so instances come only from getInstance; mContext is kept because the list getters
     * read assets through it.
     */
    private DataCachePreference(Context context){
        super();
        this.mContext = context;
    }

    /**
     * A null or empty filter is ignored and any earlier value stays in place.
     */
    public void setPartyFilter(String filter){
        if(!TextUtils.isEmpty(filter)){
            setString(PREFS_KEY_PARTY_FILTER, filter);
        }
    }

    /**
     * Same empty-input rule as setPartyFilter.
     */
    public void setPartySearch(String search){
        if(!TextUtils.isEmpty(search)){
            setString(PREFS_KEY_PARTY_SEARCH, search);
        }
    }
    
    /**
     * Once a non-empty list is stored here, getCityList returns it instead of the bundled asset.
     */
    public void setCityList(String cityList){
        if(!TextUtils.isEmpty(cityList)){
            setString(PREFS_KEY_CITY_LIST, cityList);
        }
    }
    
    /**
     * The stored value is used first; if it is missing or empty, "provice_default.xml" is read
     * from assets, and an empty asset read gives null. For example, with nothing stored and an
     * empty asset read, the result is null.
     */
    public String getProvinceList(){
        String list = getString(PREFS_KEY_PROVIBCE_LIST);
        if(TextUtils.isEmpty(list)){
            list = FileUtils.getFileFromAssets(mContext, "provice_default.xml");
            if(TextUtils.isEmpty(list)){
                list = null;
            }
        }
        return list;
    }

    /**
     * Same lookup as getProvinceList, with "citylist_default.xml" as the fallback asset.
     */
    public String getCityList(){
        String list = getString(PREFS_KEY_CITY_LIST);
        if(TextUtils.isEmpty(list)){
            list = FileUtils.getFileFromAssets(mContext, "citylist_default.xml");
            if(TextUtils.isEmpty(list)){
                list = null;
            }
        }
        return list;
    }

    /**
     * Same lookup as getProvinceList, with "address_default.xml" as the fallback asset.
     */
    public String getAddressList(){
        String list = getString(PREFS_KEY_ADDRESS_LIST);
        if(TextUtils.isEmpty(list)){
            list = FileUtils.getFileFromAssets(mContext, "address_default.xml");
            if(TextUtils.isEmpty(list)){
                list = null;
            }
        }
        return list;
    }
    
    /**
     * Nothing sets a country list, so this gives the bundled country asset.
     */
    public String getCountryList(){
        String list = getString(PREFS_KEY_COUNTRY_LIST);
        if(TextUtils.isEmpty(list)){
            list = FileUtils.getFileFromAssets(mContext, "country_default.xml");
            if(TextUtils.isEmpty(list)){
                list = null;
            }
        }
        return list;
    }
    
    public void setHasUpload(boolean hasUpload){
        setBoolean(PREFS_KEY_HAS_UPLOAD, hasUpload);
    }
    
    /**
     * Reads false when the flag was never set.
     */
    public boolean getHasUpload(){
        return getBoolean(PREFS_KEY_HAS_UPLOAD, false);
    }

    /**
     * The count is stored as text, not as a number, and empty input is ignored.
     */
    public void setFollowCount(String followcount){
        if(!TextUtils.isEmpty(followcount)){
            setString(PREFS_KEY_PARTY_FOLLOW_COUNT, followcount);
        }
    }

    /**
     * There is no asset fallback here; a missing or empty value gives null.
     */
    public String getFollowCount(){
        String followcount = getString(PREFS_KEY_PARTY_FOLLOW_COUNT);
        if(TextUtils.isEmpty(followcount)){
            followcount = null;
        }
        return followcount;
    }

    public void setMyFollow(String myfollow){
        if(!TextUtils.isEmpty(myfollow)){
            setString(PREFS_KEY_PARTY_MY_FOLLOW, myfollow);
        }
    }

    /**
     * Like getFollowCount, a missing or empty value gives null.
     */
    public String getMyFollow(){
        String myfollow = getString(PREFS_KEY_PARTY_MY_FOLLOW);
        if(TextUtils.isEmpty(myfollow)){
            myfollow = null;
        }
        return myfollow;
    }

    public void setPartyListPageone(String partylist){
        if(!TextUtils.isEmpty(partylist)){
            setString(PREFS_KEY_PARTY_LIST_PAGEONE, partylist);
        }
    }

    /**
     * A missing or empty first-page cache gives null, so callers must handle having no cached
     * list.
     */
    public String getPartyListPageone(){
        String pageone = getString(PREFS_KEY_PARTY_LIST_PAGEONE);
        if(TextUtils.isEmpty(pageone)){
            pageone = null;
        }
        return pageone;
    }

    /**
     * The history is kept as one string, so each call replaces the whole value rather than adding
     * to it.
     */
    public void setPartySearchHistory(String history){
        if(!TextUtils.isEmpty(history)){
            setString(PREFS_KEY_PARTY_SEARCH_HISTORY, history);
        }
    }

    /**
     * Removing the key is the only way in this class to empty a stored entry, because the setters
     * skip empty strings.
     */
    public void clearPartySearchHistory(){
        remove(PREFS_KEY_PARTY_SEARCH_HISTORY);
    }
    
}
