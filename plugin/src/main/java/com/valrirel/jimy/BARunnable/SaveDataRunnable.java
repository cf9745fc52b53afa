/*
 * Keeps a name and quit flag from construction and hands both to DataUtil.saveData when run, so a
 * save can be scheduled as a task.
 */
package com.valrirel.jimy.BARunnable;

import com.valrirel.jimy.ConfigUtils.DataUtil;

public class SaveDataRunnable implements Runnable{
    private String name;
    private boolean isQuit;

    public SaveDataRunnable(String name, boolean isQuit){
        this.name = name;
        this.isQuit = isQuit;
    }

    @Override
    public void run() {
        DataUtil.saveData(name,isQuit);
    }
}
