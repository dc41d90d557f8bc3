package com.ralbera.banche.common.base;

import android.support.v4.app.Fragment;

/**
 * 不同角色的context接口，定义不同角色主界面的布局及内容
 * 
 */
public interface IRoleContext {
    /**
     * 实例化不同角色fragment的主内容部分
     */
    public Fragment inflateContent();
     
}
