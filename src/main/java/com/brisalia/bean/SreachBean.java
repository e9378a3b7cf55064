/*
 * Stores one named search entry as an xUtils row whose id the caller assigns rather than the
 * database.
 */
package com.brisalia.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "SreachBean")
public class SreachBean {
    @Column(name = "id", isId = true, autoGen = false)
    public int id;
    @Column(name = "name")
    public String name;
}
