/*
 * Image view that keeps the last URI it was given and, when that string names an existing file,
 * loads a bitmap for it from ImageCache at the view's layout size. referesh applies the bitmap
 * only while that URI is still current, then marks the view refreshed, stops any refresh timer,
 * hides an optional progress view and calls an optional download callback. Visibility changes
 * update the hidden flag that referesh consults.
 */
package com.ralbera.banche.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralbera.banche.common.cache.ImageCache;
import com.ralbera.banche.ui.callback.ImageDownloadOKCallBack;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("AppCompatCustomView")
public class MyImageView extends ImageView
{
	//刷新图片的频率
	private final int KHH_REFRESH_IMAGE_TIME = 2000;
	private ImageDownloadOKCallBack mDownloadOKcallBack = null;//图片下载成功后的回调
	private Handler mHandler = new Handler();
	
	private String mUrl = null;
	private boolean mIsFixXY = true;//默认拉宽显示
	private boolean isRefrshed = false;
	private boolean isHide = false;//是否隐藏
	//是否在显示时刷新图片，默认为false(不是真正缓存完后就不刷新)
	private boolean isNotRefreshAtShowing = false;

	private Timer mRefreshTimer = null;
	private TimerTask mRefreshTimerTask = null;
	private boolean mIsNeedStartTimer = true;
	private int mCount = 0;
	
	public MyImageView(Context context) 
	{
		super(context);
		mContext = context;
	}

	public MyImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
	}
	
	public MyImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mContext = context;
	}

	//设置URL，本地文件直接从缓存刷新
	public void setImageURI(Uri uri)
	{
		// A null URI only clears mUrl and redraws; the current drawable stays, and referesh
		// ignores any later call because mUrl is null.
		if(uri == null)
		{
			mUrl = null;
			invalidate();
			return;
		}
		
		mUrl = uri.toString();
		
		// Only an existing file path loads at once; overriding this method means the base
		// ImageView URI loading is never called.
		boolean isLocal = isLocalPath();
		if(isLocal)
		{
			referesh(mUrl, mUrl);
			
			return ; //不用刷新
		}
		
		if(mIsNeedStartTimer)
		{
		}
	}

	private Context mContext = null;

	private boolean isLocalPath()
	{
		boolean isLocal = false;
		try
		{
			// The full URI string is used as a file path; any exception is printed and the path
			// counts as not local.
			File file = new File(mUrl);

			if(file.exists())
			{
				isLocal = true;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return isLocal;
	}

	public void setImageURI(Uri uri, boolean isDelOld) 
	{
		// Passing true clears the old bitmap before the new URI is handled, so a stale image is
		// not shown while loading.
		if(isDelOld)
		{
			setImageBitmap(null);
		}
		setImageURI(uri);
	}
	
	public void setImageURI(Uri uri, boolean isDelOld, boolean isFixXY)
	{
		mIsFixXY = isFixXY;
		if(isDelOld)
		{
			setImageBitmap(null);
		}
		
		setImageURI(uri);
	}

	//图片下载成功后，调用回调
	public void setImageURI(Uri uri, boolean isDelOld, boolean isFixXY,
			ImageDownloadOKCallBack downloadOKcallBack)
	{
		mDownloadOKcallBack = downloadOKcallBack;

		mIsFixXY = isFixXY;
		if(isDelOld)
		{
			setImageBitmap(null);
		}

		setImageURI(uri);
	}
	
	public void setImageBitMap(Bitmap bitmap, boolean isFixXY)
	{
		mIsFixXY = isFixXY;
		setImageBitmap(bitmap);
	}
	
	//传入显示计时View，图片下载成功，会隐藏
	public void setImageURI(Uri uri, View progressBar)
	{
		mProgressBar = progressBar;
		setImageURI(uri);
	}
	
	//显示计时View,进度条
	private View mProgressBar = null;
	
	//更新图片
	private void referesh(String url, String urlKey)
	{
		if(urlKey == null || url == null || mUrl == null)
		{
			return ;
		}
		
		// The isNotRefreshAtShowing flag blocks an update only while the view is visible; a hidden
		// view still refreshes.
		if(!isHide)
		{
			if(isNotRefreshAtShowing)
			{
				return ;
			}
		}

		// Drops results for a URL that is no longer current, compared ignoring case.
		if(!mUrl.equalsIgnoreCase(url))
		{
			return ;
		}

		ImageCache cache = ImageCache.getInstance();
		if(cache == null)
		{
			return ;
		}

		ViewGroup.LayoutParams lp = getLayoutParams();
		if(lp == null)
		{
			return ;
		}

		// Raw layout sizes are passed, so MATCH_PARENT arrives as -1 and WRAP_CONTENT as -2.
		Bitmap bitmap = cache.getImageFromCache(urlKey, lp.width, lp.height);
		
		if(bitmap == null)
		{
			return ;
		}

		if(mIsFixXY)
		{
			setScaleType(ScaleType.FIT_XY);
		}
		
		setImageBitmap(bitmap);
		isRefrshed = true;
		invalidate();
		
		clearTimerAndTask();

		if(mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE)
			mProgressBar.setVisibility(View.GONE);
		
		if(mDownloadOKcallBack != null)
		{
			mDownloadOKcallBack.onDownloadOK();
		}
		//默认是不在显示的时候刷新
		isNotRefreshAtShowing = false;
	}

	
	
	public boolean getRefreshedFlag()
	{
		return isRefrshed;
	}

	private boolean mIsShowNetTips = true;
	public void setmIsShowNetTips(boolean isShow)
	{
		mIsShowNetTips = isShow;
	}
	
	private void clearTimerAndTask()
	{
		//停止刷新
		//先取消任务，再清除定时器
		if(mRefreshTimerTask != null)
		{
			// The task is cancelled before purge() so purge can drop it from the timer queue;
			// fields are nulled so a second call does nothing.
			mRefreshTimerTask.cancel();
			mRefreshTimerTask = null;
		}
		
		if(mRefreshTimer != null)
		{
			mRefreshTimer.purge();
			mRefreshTimer.cancel();
			mRefreshTimer = null;
		}
	}

	//是否需要开起定时器,默认为true
	public void setNeedStartTimer(boolean IsNeed)
	{
		mIsNeedStartTimer = IsNeed;
	}

	//设置是否在显示时刷新图片
	public void setNotRefreshAtShowing(boolean isNotRefreshAtShowing)
	{
		this.isNotRefreshAtShowing = isNotRefreshAtShowing;
	}

	//注意：只有view再次显示时，才会刷新
	@Override
	public void setVisibility(int visibility)
	{
		if(visibility == View.VISIBLE)
		{
			// A visible, already refreshed view is only redrawn here; no new load starts.
			isHide = false;
			if(isRefrshed)
			{
				invalidate();
			}
		}
		else
		{
			isHide = true;
			if(!isRefrshed)
			{
				if(!isNotRefreshAtShowing)
				{

				}
			}
		}

		super.setVisibility(visibility);
	}
}
