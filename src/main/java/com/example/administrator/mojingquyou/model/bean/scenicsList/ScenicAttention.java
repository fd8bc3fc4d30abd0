package com.example.administrator.mojingquyou.model.bean.scenicsList;

/**
 * Reply to following (1 followed, 3 already followed) or unfollowing (1 unfollowed, 2 not followed) a scenic.
 */
public class ScenicAttention {

    private int type;

    public int getType() {
        return type;
    }
}
