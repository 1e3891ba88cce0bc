package com.example.bobocorn_sj.environment_tab;

import com.blankj.utilcode.util.SPUtils;

/**
 * The two preference stores that hold the server setting ("servers"): "switch" says whether one
 * is set, "public" holds it.
 */
public class SP {

    /**
     * Each name maps to its own file. Renaming either name reads a different, empty store.
     */
    public static SPUtils getSWITCH() {
        return SPUtils.getInstance("switch");
    }

    public static SPUtils getPublic() {
        return SPUtils.getInstance("public");
    }
}
