package com.torrofen.bancoob;

/**
 * Runs on its own thread: moves the upload progress dialog on with computeProgress until 100,
 * then closes it. The dialog is updated on the main thread through the activity's handler.
 */
class ProgressRunnable implements Runnable {
    final ConfigurarActivity activity;

    ProgressRunnable(ConfigurarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.progress < 100) {
            activity.progress = activity.computeProgress();
            final int value = activity.progress;
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.progressDialog.setProgress(value);
                }
            });
        }
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.progressDialog.dismiss();
            }
        });
    }
}
