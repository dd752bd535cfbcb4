/*
 * Runnable posted to the UI thread that reports the task's request type and request to
 * ErrorHandler with code 0.
 */
package com.dortevel.master.net;

import com.dortevel.master.error.ErrorHandler;

class ExceptionNotifier implements Runnable{
    final HttpTask task;
    ExceptionNotifier(HttpTask task){
    this.task = task;
  }
    @Override
    public void run() {
    ErrorHandler.getInstance().onError(task.requestType,task.request, (byte) 0);
  }
}
