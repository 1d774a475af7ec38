/*
 * Checks that putting the same URL twice and then a second URL into a cache of size 16 leaves each
 * URL mapped to its own path.
 */
package com.torrofen.bancoob;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ImageUrlCacheTest {

    @Test
    public void urlPutAgainCountsItsPathOnce() {
        ImageUrlCache cache = new ImageUrlCache(16);
        cache.put("http://a", "/tmp/a");
        cache.put("http://a", "/tmp/a");
        cache.put("http://b", "/tmp/b");
        assertEquals("/tmp/a", cache.get("http://a"));
        assertEquals("/tmp/b", cache.get("http://b"));
    }
}
