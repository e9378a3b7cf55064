/*
 * Opens the app's one xUtils database at version 1, with transactions allowed, in the platform's
 * standard database folder.
 */
package com.brisalia.Tools;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 全应用共用的一个 xUtils 数据库（用户、设置、下载记录、关于我们……）
 */
public class DbUtils {

    public static DbManager getDB() {
        try {
            // x.getDb 按库名与目录缓存同一个 DbManager；目录取自当前应用，换了应用（如测试）就是另一个库
            return x.getDb(new DbManager.DaoConfig()
                    .setDbName("guild.db")
                    .setDbDir(x.app().getDatabasePath("guild.db").getParentFile())
                    .setDbVersion(1)
                    .setAllowTransaction(true));
        } catch (DbException e) {
            // An open failure becomes unchecked, so callers don't have to handle DbException just
            // to get the manager.
            throw new IllegalStateException("打开数据库失败", e);
        }
    }
}
