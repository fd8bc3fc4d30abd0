package com.example.administrator.mojingquyou.model.bean.scenicsList;

/**
 * Reply to a heat count (look-over or entering): type 1 counted.
 */
public class ScenicHotValue {

    private int type;

    public int getType() {
        return type;
    }
}
