/*
 * Callback contract that receives the new count each time it changes.
 */
package com.brisalia.guild.manager;

/**
 * 监听数并刷新界面
 *
 */
public interface DownloadnumObserver {
	
	public void onDownloadnumChanged(int num);

}
