/*
 * Receives the list a request produced; hasItems tells a non-null, non-empty list from null or an
 * empty one.
 */
package com.belbero.ddzhaofang.image;

import java.util.List;

public abstract class HttpCallback {
    public abstract void onResult(List list);

    public final boolean hasItems(List items) {
        return (items != null) && (items.size() != 0);
    }
}
