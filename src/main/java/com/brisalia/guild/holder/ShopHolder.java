/*
 * Fills a shop row with an item's name, image and price, using views looked up with findViewById
 * in initView rather than through Butter Knife. refreshView reads the data field it inherits, not
 * its shopBean argument, and loads the image rounded, with the same fallback image while loading
 * and on error. getUser opens the database on first use and returns the first UserInfo row whose
 * dl column is 2.
 */
package com.brisalia.guild.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brisalia.Tools.DbUtils;
import com.brisalia.Tools.GlideRoundImage;
import com.brisalia.bean.ShopBean;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseHolder;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class ShopHolder extends BaseHolder<ShopBean> {


    private DbManager db;
    private Activity act;
    private TextView duihuan;
    private ImageView tu;
    private TextView name;
    private TextView jifen;
    protected Object user;

    @Override
    protected void refreshView(ShopBean shopBean, int pos, Activity act) {
        name.setText(data.name);
        Glide.with(x.app())
                .load(data.icon)
                .placeholder(R.mipmap.wdtou)
                .error(R.mipmap.wdtou)
                .transform(new GlideRoundImage(x.app()))
                .into(tu);
        jifen.setText(data.price);

    }

    @Override
    protected View initView() {
        View inflate = LinearLayout.inflate(x.app(), R.layout.holder_shop, null);
        tu = (ImageView) inflate.findViewById(R.id.tu);
        name = (TextView) inflate.findViewById(R.id.name);
        jifen = (TextView) inflate.findViewById(R.id.jifen);
        duihuan = (TextView) inflate.findViewById(R.id.duihuan);
        return inflate;
    }
  public  UserInfo getUser() {
      UserInfo info = null;
      if (db == null) {
          db = DbUtils.getDB();
      }
      try {
          // Returns null when no row matches or a DbException is thrown.
          info = db.selector(UserInfo.class).where("dl", "=", 2).findFirst();
      }catch(DbException e){
          e.printStackTrace();
      }
      return info;
    }
}
