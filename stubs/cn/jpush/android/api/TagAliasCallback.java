// Stand-in for JPush (cn.jpush.android.api), which no registry serves: the callback that reports
// the result of an alias/tags registration (0 = set, 6002 = timed out, retry).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
