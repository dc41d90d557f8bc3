/*
 * A lazily filled cache holding values through SoftReferences in a HashMap. getFromCache returns a
 * live entry or builds one with the subclass's createCache and stores it. The garbage collector
 * may clear entries under memory pressure, and such entries are rebuilt on the next get. The other
 * methods drop, blank or store entries directly.
 */
package com.ralbera.banche.common.cache;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 实现自定义的Cache
 */

public abstract class BaseCache {
    /**
     * 缓存是否创建完成
     */
    protected boolean mIsBuildOk = false;
    /**
     * 用于存储缓存
     */
    protected HashMap<Object, SoftReference<Object>> mCache = null;

    public BaseCache() {
        mCache = new HashMap<Object, SoftReference<Object>>();
    }

    /**
     * 缓存是否创建完成
     */
    public boolean isBuildOk() {
        return mIsBuildOk;
    }

    /**
     * 从缓存集合中获取指定key的value值
     *
     * @param key 用于唯一标识数据的key 约定类型：String
     * @return 抽象value
     */
    public Object getFromCache(Object key) {
        if (key == null || mCache == null) {
            return null;
        }

        // An entry whose reference is null (set by updateCache(key)) or cleared by the collector
        // falls through and is rebuilt below.
        if (mCache.containsKey(key)) {
            SoftReference<Object> groupCache = mCache.get(key);

            if (groupCache != null) {
                if (groupCache.get() != null) {
                    return groupCache.get();
                }
            }
        }

        Object value = createCache(key);
        // A null result is not stored, so the next call tries createCache again.
        if (value == null) {
            return null;
        }

        SoftReference<Object> groupCache = new SoftReference<Object>(value);
        mCache.put(key, groupCache);

        return groupCache.get();
    }

    /**
     * 创建缓存时调用的方法  （如果缓存中没有结果并且 缓存创建失败可能返回为null）
     */
    protected abstract Object createCache(Object key);


    /**
     * 从缓存中清除  key的值
     */
    public void removeFromCache(Object key) {
        if (key == null || mCache == null) {
            return;
        }

        if (mCache.containsKey(key)) {
            mCache.remove(key);
        }
    }

    /**
     * 更新缓存 （如果key对应value发生变化 需要调用本方法）
     */
    public void updateCache(Object key) {
        if (key == null || mCache == null) {
            return;
        }

        if (mCache.containsKey(key)) {
            mCache.remove(key);
            // The key keeps a null reference, so getFromCache rebuilds it on the next request.
            mCache.put(key, null);
        }
    }

    /**
     * 更新缓存值
     */
    public void updateCache(Object key, Object object) {
        if (key == null || object == null || mCache == null) {
            return;
        }

        if (mCache.containsKey(key)) {
            mCache.remove(key);
        }

        mCache.put(key, new SoftReference<Object>(object));
    }

    /**
     * 添加新的key-value
     */
    public void addCache(Object key, Object object) {
        if (key == null || object == null || mCache == null) {
            return;
        }

        // Existing keys are never overwritten, even if their reference is null or cleared; use
        // updateCache(key, object) to replace.
        if (mCache.containsKey(key)) {
            return;
        }

        mCache.put(key, new SoftReference<Object>(object));
    }


}
