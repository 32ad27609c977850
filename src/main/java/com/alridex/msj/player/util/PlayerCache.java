/*
 * Holds one process-wide list of CacheEntity records, created by the holder class on first use.
 * getEntries returns the list itself, so any changes a caller makes are seen by all others.
 */
package com.alridex.msj.player.util;

import com.alridex.msj.obox.boxbean.CacheEntity;

import java.util.ArrayList;
import java.util.List;

public class PlayerCache {
    public final static PlayerCache getInstance(){
        return InstanceHolder.INSTANCE;
    }

    private List<CacheEntity> entries = new ArrayList<>();

    private PlayerCache(){

    }

    public List<CacheEntity> getEntries(){
        return entries;
    }

    private static class InstanceHolder{
        private static final PlayerCache INSTANCE = new PlayerCache();
    }
}
