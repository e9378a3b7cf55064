// Stand-in for the kit's LinkAgeInfo: one item of a LinkAgeWindow.
package com.mc.developmentkit.bean;

public class LinkAgeInfo {
    public int id;
    public String name;
}
