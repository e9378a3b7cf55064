package com.brisalia.guild.base;

import android.support.v4.app.Fragment;

/**
 * 首页各标签页 Fragment 的基类；子类自己在 onCreateView 里建界面
 */
public abstract class BaseFragment extends Fragment {
}
