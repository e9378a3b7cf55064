// Stand-in for the banner library's 1.4 OnBannerListener: told which banner item was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
