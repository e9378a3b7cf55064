// Stand-in for the kit's LinkAgeListener: told the item picked in a LinkAgeWindow.
package com.mc.developmentkit.callback;

public interface LinkAgeListener {
    void checkedResult(String name, int id);
}
