/*
 * Saves a settings switch. One listener can serve several switches, because it picks the
 * SettingInfo field by the switch's id. It writes 1 or 0 there and saves the whole record back to
 * the database.
 */
package com.brisalia.guild.manager;

import android.content.Context;
import android.widget.CompoundButton;

import com.brisalia.Tools.DbUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.SettingInfo;
import com.brisalia.guild.R;

import org.xutils.ex.DbException;

/**
 * 设置页开关的监听：把开关状态存进设置（wangluo→网络提示 wlti，delete→下载完删除安装包，anzhuang→tan）
 */
public class CheckedChangeLis implements CompoundButton.OnCheckedChangeListener {

    public CheckedChangeLis(Context context) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingInfo info = Utils.getSettingBean();
        // Without a stored settings record, nothing is changed or saved.
        if (info == null) {
            return;
        }
        int value = isChecked ? 1 : 0;
        switch (buttonView.getId()) {
            case R.id.wangluo:
                info.wlti = value;
                break;
            case R.id.delete:
                info.delete = value;
                break;
            case R.id.anzhuang:
                info.tan = value;
                break;
            // Switches with any other id return before any database write.
            default:
                return;
        }
        try {
            DbUtils.getDB().saveOrUpdate(info);
        } catch (DbException e) {
            // A failed save only shows a message.
            Utils.TS("保存设置失败");
        }
    }
}
