// Stand-in for the Tencent IM SDK (no IM service here): group info sync options (nothing syncs here).
package com.tencent;

import java.util.List;

public class TIMGroupSettings {
    /**
     * The options are ignored.
     */
    public void setGroupInfoOptions(Options options) {
    }

    public class Options {
        public void setCustomTags(List<String> tags) {
        }
    }
}
