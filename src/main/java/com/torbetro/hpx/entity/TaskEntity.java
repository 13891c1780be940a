/*
 * Mutable holder for one task's id, name, icon string, score and status, each set on its own
 * through setters.
 */
package com.torbetro.hpx.entity;

/**
 * 积分任务；status 为完成状态
 */
public class TaskEntity {
    private int id;
    private String name;
    private String icon;
    /**
     * score is a plain int that defaults to 0.
     */
    private int score;
    /**
     * status defaults to 0 until set; its other values are not defined in this class.
     */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
