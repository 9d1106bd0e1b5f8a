/*
 * Singleton that cancels background tasks held in the task list it inherits from ApiBase. It can
 * cancel all of them at once, or one task found by its UUID. A task is interrupted and removed
 * from that list only if it was not already cancelled; a task that was already cancelled is only
 * logged and stays in the list.
 */
package com.hzy.tvmao.utils;

import android.os.AsyncTask;

import com.hzy.tvmao.control.ApiBase;
import com.seldeno.sdk.ir.Logger;

import java.util.Iterator;
import java.util.List;

public final class TaskManager extends ApiBase {
    private static TaskManager instance = new TaskManager();

    public static TaskManager getInstance() {
        return instance;
    }

    /**
     * Returns the first task whose taskUUID equals uuid, or null when the list or uuid is null or
     * nothing matches; a task with a null taskUUID never matches.
     */
    private NamedControlTask getTaskByUUID(String uuid) {
        List<NamedControlTask> tasks = ApiBase.mTasks;
        if (tasks == null || uuid == null) return null;
        for (NamedControlTask task : tasks) {
            if (uuid.equals(task.taskUUID)) return task;
        }
        return null;
    }

    public void cancelAllTask() {
        Iterator<NamedControlTask> iterator = ApiBase.mTasks.iterator();
        while (iterator.hasNext()) {
            AsyncTask task = iterator.next();
            if (task != null) task.cancel(true);
        }
        ApiBase.mTasks.clear();
    }

    public void cancelTask(NamedControlTask task) {
        if (task != null) {
            if (!task.isCancelled()) {
                task.cancel(true);
                boolean removed = ApiBase.mTasks.remove(task);
                Logger.debug("cancelTask " + task.taskUUID + ": " + removed);
            } else {
                Logger.error("cancelTask " + task.taskUUID + " before start");
            }
        }
    }

    public void cancelTask(String uuid) {
        cancelTask(getTaskByUUID(uuid));
    }
}
