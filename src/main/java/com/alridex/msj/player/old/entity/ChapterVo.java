/*
 * Serializable chapter holding a name and its PeriodsVo list through plain getters and setters;
 * periods stays null, not empty, until it is set.
 */
package com.alridex.msj.player.old.entity;

import java.io.Serializable;
import java.util.List;

public class ChapterVo implements Serializable {
    private String name;
    private List<PeriodsVo> periods;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PeriodsVo> getPeriods() {
        return periods;
    }

    public void setPeriods(List<PeriodsVo> periods) {
        this.periods = periods;
    }
}
