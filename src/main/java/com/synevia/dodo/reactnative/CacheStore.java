/*
 * Keeps string key-value pairs in memory for the life of the process through one lazily created
 * shared instance, which the bridge's cache methods read and write.
 */
package com.synevia.dodo.reactnative;

import java.util.HashMap;

public class CacheStore {
    private static CacheStore instance;
    private HashMap<String,String> cache  = null;

    private CacheStore(){
        if(cache == null)
        cache = new HashMap<String,String>();
    }

    public static CacheStore getInstance(){
        if(instance == null ){
            instance = new CacheStore();
        }
        return instance;
    }

    public String get(String key) {
        // Returns null for a key that was never put or has been removed.
        return cache.get(key);
    }

    public void put(String key,String value){
        cache.put(key,value);
    }

    public void remove(String key){
        cache.remove(key);
    }

}
