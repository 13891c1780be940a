/*
 * Groups tasks into two separate lists, newbie and daily, each null until set. A reply with only
 * daily tasks leaves getNewbieTask returning null, not an empty list.
 */
package com.torbetro.hpx.response;

import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.entity.TaskEntity;

import java.util.List;

public class TaskListResponse extends BaseResponseEntity {

    private List<TaskEntity> newbieTask;
    private List<TaskEntity> dailyTask;

    public List<TaskEntity> getNewbieTask() {
        return newbieTask;
    }

    public void setNewbieTask(List<TaskEntity> newbieTask) {
        this.newbieTask = newbieTask;
    }

    public List<TaskEntity> getDailyTask() {
        return dailyTask;
    }

    public void setDailyTask(List<TaskEntity> dailyTask) {
        this.dailyTask = dailyTask;
    }



}
