/*
 * An image view subclass carrying public fields that record where its picture comes from: a
 * local-image flag, a URL and a file path. The two-argument constructor passes default style 0 to
 * the three-argument one.
 */
package com.ralbera.banche.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.custom.view.MyImageView;

public  class YanchedanImageView extends  MyImageView {
	
	public YanchedanImageView(Context context) {  
        super(context);
    } 

    public YanchedanImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);  
     } 
    public YanchedanImageView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }
    public  boolean blocalimage = false;
	public  String  imgurl = null;
	public  String  imgpath = null;

}
